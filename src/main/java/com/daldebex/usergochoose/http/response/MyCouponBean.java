/*
 * Holds one page of coupon results: the page number and size plus a list of rows, each pairing a
 * typed use state with a coupon. The coupon type mirrors HomeCouponBean's fields by name but is a
 * separate class, and three of its fields are typed Object, so their contents depend on whatever
 * is assigned. Every class here only stores and returns values; no getter computes anything.
 */
package com.daldebex.usergochoose.http.response;

import java.util.List;

public class MyCouponBean {

    /**
     * currentPage and pageSize are stored as given; nothing here checks that either is positive or
     * that rows holds at most pageSize entries, so paging code must handle 0 or a short last page.
     */
    public int currentPage;
    public int pageSize;
    /**
     * Null until setRows is called, and getRows returns the stored list itself, so iterating
     * getRows() on an unfilled bean throws NullPointerException, and edits to the returned list
     * change this bean.
     */
    public List<RowsBean> rows;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Each row has two state sources, its own typed useState here and userCoupon.useState, which
     * is an Object; nothing keeps them consistent.
     */
    public static class RowsBean {

        public UseStateBean useState;
        public UserCouponBean userCoupon;

        public UseStateBean getUseState() {
            return useState;
        }

        public UserCouponBean getUserCoupon() {
            return userCoupon;
        }

        public void setUseState(UseStateBean useState) {
            this.useState = useState;
        }

        public void setUserCoupon(UserCouponBean userCoupon) {
            this.userCoupon = userCoupon;
        }

        /**
         * A name text and int value pair, distinct from HomeCouponBean.UseStateBeanX and from the
         * empty CouponTypeBean.UseStateBeanX below despite the similar names.
         */
        public static class UseStateBean {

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
         * Its field names match HomeCouponBean, but obtainType, useState and voucherNumber are
         * Object here; as a separate class, converting between the two means copying each field.
         */
        public static class UserCouponBean {

            public int activityId;
            public int activityOrderId;
            public ActivityTypeBean activityType;
            public boolean canUse;
            public double couponDeduction;
            public int couponId;
            public String couponName;
            public CouponTypeBean couponType;
            public double deductionAmountMax;
            public int effectDay;
            public int id;
            public List<Integer> manageRegionIds;
            public List<String> manageRegionNames;
            /**
             * As Objects, obtainType, useState and voucherNumber accept any value; reading one as
             * a number or a name/value pair needs an instanceof check and a cast, and a wrong cast
             * throws ClassCastException.
             */
            public Object obtainType;
            public double orderAvailableAmount;
            public String useEndTime;
            public String useStartTime;
            public Object useState;
            public int usedNumber;
            public String userName;
            public String userPhone;
            /**
             * Unlike usedNumber, voucherNumber can be null; unboxing a null voucherNumber via a
             * cast to Integer throws NullPointerException.
             */
            public Object voucherNumber;

            public int getActivityId() {
                return activityId;
            }

            public int getActivityOrderId() {
                return activityOrderId;
            }

            public ActivityTypeBean getActivityType() {
                return activityType;
            }

            /**
             * Named getCanUse rather than isCanUse as in HomeCouponBean, so code reading both
             * classes by getter name must use the two different names.
             */
            public boolean getCanUse() {
                return canUse;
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
             * Returns the stored list without copying; as in HomeCouponBean, the id and name lists
             * are independent, with no rule matching their sizes or order.
             */
            public List<Integer> getManageRegionIds() {
                return manageRegionIds;
            }

            public List<String> getManageRegionNames() {
                return manageRegionNames;
            }

            public Object getObtainType() {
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

            public Object getUseState() {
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

            public Object getVoucherNumber() {
                return voucherNumber;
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

            public void setObtainType(Object obtainType) {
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

            public void setUseState(Object useState) {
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

            public void setVoucherNumber(Object voucherNumber) {
                this.voucherNumber = voucherNumber;
            }

            /**
             * Same name/value shape as HomeCouponBean.ActivityTypeBean but a different class, so
             * an instance of one cannot be assigned to a field of the other.
             */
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

            /**
             * Its useState is the empty UseStateBeanX nested here, not RowsBean.UseStateBean, so
             * this coupon type's state carries no name or value.
             */
            public static class CouponTypeBean {

                public GetDetailsBean getDetails;
                public String name;
                public UseStateBeanX useState;
                public int value;

                public GetDetailsBean getGetDetails() {
                    return getDetails;
                }

                public String getName() {
                    return name;
                }

                public UseStateBeanX getUseState() {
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

                public void setUseState(UseStateBeanX useState) {
                    this.useState = useState;
                }

                public void setValue(int value) {
                    this.value = value;
                }

                /**
                 * Both empty nested types have no fields; an instance can only be present or null.
                 */
                public static class GetDetailsBean {
                }

                public static class UseStateBeanX {
                }
            }
        }
    }
}
