/*
 * Describes one recharge activity: its id, time window, name, details, participation count, a
 * custom-box flag, one default rule and a list of additional rules. The outer class only stores
 * these values; the nested DefaultRuleVoBean and AdditionalRuleVoBean hold the rule figures, and
 * every accessor simply reads or assigns a public field.
 */
package com.daldebex.usergochoose.http.response;

import java.util.List;

public class RechargeBean {

    public int id;
    /**
     * startTime and endTime are Strings, so the class cannot check that the window is ordered;
     * comparing them is up to the caller.
     */
    public String startTime;
    public String endTime;
    public String activityName;
    public String activityDetails;
    public int participationTimes;
    public boolean customBox;
    /**
     * defaultRuleVo is a single object and additionalRuleVo a list; either is null when unset, so
     * callers must check before reading nested values.
     */
    public DefaultRuleVoBean defaultRuleVo;
    public List<AdditionalRuleVoBean> additionalRuleVo;

    public int getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityDetails() {
        return activityDetails;
    }

    public int getParticipationTimes() {
        return participationTimes;
    }

    public boolean isCustomBox() {
        return customBox;
    }

    public List<AdditionalRuleVoBean> getAdditionalRuleVo() {
        return additionalRuleVo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityDetails(String activityDetails) {
        this.activityDetails = activityDetails;
    }

    public void setParticipationTimes(int participationTimes) {
        this.participationTimes = participationTimes;
    }

    public void setCustomBox(boolean customBox) {
        this.customBox = customBox;
    }

    public void setAdditionalRuleVo(List<AdditionalRuleVoBean> additionalRuleVo) {
        this.additionalRuleVo = additionalRuleVo;
    }

    /**
     * In each additional rule, recharge and give are Strings, unlike the int recharge in
     * DefaultRuleVoBean, so code mixing the two rule kinds has to convert between text and
     * numbers.
     */
    public static class AdditionalRuleVoBean {

        public String recharge;
        public String give;
        /**
         * select and custom are not part of the rule figures; they start false for every new
         * instance and change only through their setters or direct field writes.
         */
        public boolean select=false; //是否选中
        public boolean custom=false; //是不是自定义

        public String getRecharge() {
            return recharge;
        }

        public String getGive() {
            return give;
        }

        public void setRecharge(String recharge) {
            this.recharge = recharge;
        }

        public void setGive(String give) {
            this.give = give;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isCustom() {
            return custom;
        }

        public void setCustom(boolean custom) {
            this.custom = custom;
        }
    }

    public DefaultRuleVoBean getDefaultRuleVo() {
        return defaultRuleVo;
    }

    public void setDefaultRuleVo(DefaultRuleVoBean defaultRuleVo) {
        this.defaultRuleVo = defaultRuleVo;
    }

    public static class DefaultRuleVoBean {

        public int freeDeposit; //免押金
        public int recharge;//充值

        public int getFreeDeposit() {
            return freeDeposit;
        }

        public int getRecharge() {
            return recharge;
        }

        public void setFreeDeposit(int freeDeposit) {
            this.freeDeposit = freeDeposit;
        }

        public void setRecharge(int recharge) {
            this.recharge = recharge;
        }
    }
}
