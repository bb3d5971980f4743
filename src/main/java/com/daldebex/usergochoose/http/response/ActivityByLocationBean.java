/*
 * Holds one activity from a response: code, name, type, area ids and names, description, time
 * window, image and payment paths, and a count. It also holds a riding fee, a validity in days and
 * a list of rewards. The accessors only read and write the public fields, and each nested
 * RewardsBean describes one reward by its content, type, voucher name and voucher type.
 */
package com.daldebex.usergochoose.http.response;

import java.util.List;

public class ActivityByLocationBean {
    public String activityCode;
    public String activityName;
    public int activityType;
    /**
     * The element type is left open, so readers must cast each item to the type they expect.
     */
    public List<?> areaIdList;
    public String areaNames;
    public String description;
    /**
     * Start and end times are plain strings, and any parsing or comparison is up to the caller.
     */
    public String endTime;
    public int id;
    public String imgPath;
    /**
     * This is an int field, so an absent value reads as 0.
     */
    public int latestPaymentTime;
    public String notPayPath;
    public int num;
    public String payPath;
    /**
     * This is null until set, and getRewards returns this same list object.
     */
    public List<RewardsBean> rewards;
    /**
     * Stored as a double, so fee values are not exact decimal amounts.
     */
    public double ridingFee;
    public String startTime;
    /**
     * Validity is a whole number of days held as an int.
     */
    public int validDay;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public List<?> getAreaIdList() {
        return areaIdList;
    }

    public void setAreaIdList(List<?> areaIdList) {
        this.areaIdList = areaIdList;
    }

    public String getAreaNames() {
        return areaNames;
    }

    public void setAreaNames(String areaNames) {
        this.areaNames = areaNames;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getLatestPaymentTime() {
        return latestPaymentTime;
    }

    public void setLatestPaymentTime(int latestPaymentTime) {
        this.latestPaymentTime = latestPaymentTime;
    }

    public String getNotPayPath() {
        return notPayPath;
    }

    public void setNotPayPath(String notPayPath) {
        this.notPayPath = notPayPath;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPayPath() {
        return payPath;
    }

    public void setPayPath(String payPath) {
        this.payPath = payPath;
    }

    public List<RewardsBean> getRewards() {
        return rewards;
    }

    public void setRewards(List<RewardsBean> rewards) {
        this.rewards = rewards;
    }

    public double getRidingFee() {
        return ridingFee;
    }

    public void setRidingFee(double ridingFee) {
        this.ridingFee = ridingFee;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getValidDay() {
        return validDay;
    }

    public void setValidDay(int validDay) {
        this.validDay = validDay;
    }

    /**
     * One reward entry. Its vouName and vouType share names with fields of the voucher bean in the
     * coupon response, but the two classes are separate and not interchangeable.
     */
    public static class RewardsBean {

        public String content;
        public int type;
        public String vouName;
        public int vouType;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getVouName() {
            return vouName;
        }

        public void setVouName(String vouName) {
            this.vouName = vouName;
        }

        public int getVouType() {
            return vouType;
        }

        public void setVouType(int vouType) {
            this.vouType = vouType;
        }
    }
}
