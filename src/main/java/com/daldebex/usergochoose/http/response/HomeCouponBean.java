/*
 * Describes one coupon as flat fields plus four nested name/value types for its use state, obtain
 * type, activity type and coupon type; the coupon type holds two further empty types. All 22
 * top-level fields are public, with getters and setters that only read or assign them. As a result
 * no rule ties fields together: usedNumber may exceed voucherNumber, and useEndTime may precede
 * useStartTime, with no error here.
 */
package com.daldebex.usergochoose.http.response;

import java.util.List;

public class HomeCouponBean {

    public boolean canUse;
    /**
     * id and couponId are separate ints with no link enforced here; both default to 0, so a 0
     * cannot tell an unset field from a real value.
     */
    public int id;
    public int couponId;
    public String couponName;
    /**
     * couponDeduction, deductionAmountMax and orderAvailableAmount are stored exactly as given;
     * nothing here compares them with each other or with any order total.
     */
    public double couponDeduction;
    public double deductionAmountMax;
    public double orderAvailableAmount;
    public UseStateBeanX useState;
    public String userPhone;
    public String userName;
    public ObtainTypeBean obtainType;
    public int voucherNumber;
    public int usedNumber;
    public String useStartTime;
    public String useEndTime;
    public int effectDay;
    public int activityId;
    public int activityOrderId;
    public ActivityTypeBean activityType;
    public CouponTypeBean couponType;
    /**
     * Region ids and names are two independent lists, both null until set; nothing keeps their
     * sizes or order aligned, so index i in one need not match index i in the other.
     */
    public List<Integer> manageRegionIds;
    public List<String> manageRegionNames;

    public int getActivityId() {
        return activityId;
    }

    public int getActivityOrderId() {
        return activityOrderId;
    }

    public ActivityTypeBean getActivityType() {
        return activityType;
    }

    public double getCouponDeduction() {
        return couponDeduction;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public CouponTypeBean getCouponType() {
        return couponType;
    }

    public double getDeductionAmountMax() {
        return deductionAmountMax;
    }

    public int getEffectDay() {
        return effectDay;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this bean;
     * setManageRegionIds likewise keeps the caller's list reference.
     */
    public List<Integer> getManageRegionIds() {
        return manageRegionIds;
    }

    public List<String> getManageRegionNames() {
        return manageRegionNames;
    }

    public ObtainTypeBean getObtainType() {
        return obtainType;
    }

    public double getOrderAvailableAmount() {
        return orderAvailableAmount;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public UseStateBeanX getUseState() {
        return useState;
    }

    public int getUsedNumber() {
        return usedNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public int getVoucherNumber() {
        return voucherNumber;
    }

    public boolean isCanUse() {
        return canUse;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityOrderId(int activityOrderId) {
        this.activityOrderId = activityOrderId;
    }

    public void setActivityType(ActivityTypeBean activityType) {
        this.activityType = activityType;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    public void setCouponDeduction(double couponDeduction) {
        this.couponDeduction = couponDeduction;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponType(CouponTypeBean couponType) {
        this.couponType = couponType;
    }

    public void setDeductionAmountMax(double deductionAmountMax) {
        this.deductionAmountMax = deductionAmountMax;
    }

    public void setEffectDay(int effectDay) {
        this.effectDay = effectDay;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setManageRegionIds(List<Integer> manageRegionIds) {
        this.manageRegionIds = manageRegionIds;
    }

    public void setManageRegionNames(List<String> manageRegionNames) {
        this.manageRegionNames = manageRegionNames;
    }

    public void setObtainType(ObtainTypeBean obtainType) {
        this.obtainType = obtainType;
    }

    public void setOrderAvailableAmount(double orderAvailableAmount) {
        this.orderAvailableAmount = orderAvailableAmount;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    public void setUseState(UseStateBeanX useState) {
        this.useState = useState;
    }

    public void setUsedNumber(int usedNumber) {
        this.usedNumber = usedNumber;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setVoucherNumber(int voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    /**
     * Name/value pair for the coupon's use state; UseStateBeanX, ObtainTypeBean and
     * ActivityTypeBean have the same shape but are distinct types, so one cannot be assigned where
     * another is expected without copying fields.
     */
    public static class UseStateBeanX {

        public String name;
        public int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public static class ObtainTypeBean {

        public String name;
        public int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Extends the name/value pair with two nested object fields; its useState is
     * CouponTypeBean.UseStateBean, a different type from the outer UseStateBeanX field.
     */
    public static class CouponTypeBean {

        public String name;
        public int value;
        public UseStateBean useState;
        public GetDetailsBean getDetails;

        public GetDetailsBean getGetDetails() {
            return getDetails;
        }

        public String getName() {
            return name;
        }

        public UseStateBean getUseState() {
            return useState;
        }

        public int getValue() {
            return value;
        }

        public void setGetDetails(GetDetailsBean getDetails) {
            this.getDetails = getDetails;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUseState(UseStateBean useState) {
            this.useState = useState;
        }

        public void setValue(int value) {
            this.value = value;
        }

        /**
         * This class and GetDetailsBean have no fields, so an instance carries no data; a caller
         * can only tell whether the reference is null or not.
         */
        public static class UseStateBean {
        }

        public static class GetDetailsBean {
        }
    }

    public static class ActivityTypeBean {

        public String name;
        public int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
