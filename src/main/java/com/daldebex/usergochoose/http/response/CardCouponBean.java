/*
 * Wraps one coupon or card offered against an order. It holds a selection flag, a card row reused
 * from CardBagBean, a coupon-order model with a nested user coupon, a commodity type, an id and a
 * deduction amount. The selection flag is the only field given an explicit initial value, and
 * every other field starts at its Java default. Getters return stored references directly, so
 * nested models and lists are shared with callers. Several nested types repeat the shapes found in
 * CardBagBean but are separate classes, so values must be copied field by field to move between
 * them.
 */
package com.daldebex.usergochoose.http.response;

import java.util.List;

public class CardCouponBean {

    /**
     * The explicit false matches the Java default. The flag changes only through setSelect or a
     * direct assignment.
     */
    public boolean select=false;
    /**
     * This field is typed as CardBagBean.RowsBean, so one card row class serves both the card bag
     * and this wrapper. setUserCardModel stores the reference it is given, so a row placed both
     * here and in a CardBagBean is the same object in both places.
     */
    public CardBagBean.RowsBean userCardModel;
    public CouponOrderModelBean couponOrderModel;
    public CommodityTypeBean commodityType;
    /**
     * useCardCouponId is a plain int that defaults to 0, and no check ties it to the id inside
     * couponOrderModel.
     */
    public int useCardCouponId;
    /**
     * This deductionAmount is separate from the ones in RowsBean and UserCouponBean, and setting
     * one never updates the others.
     */
    public double deductionAmount;

    public CardBagBean.RowsBean getUserCardModel() {
        return userCardModel;
    }

    public void setUserCardModel(CardBagBean.RowsBean userCardModel) {
        this.userCardModel = userCardModel;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public CouponOrderModelBean getCouponOrderModel() {
        return couponOrderModel;
    }

    public CommodityTypeBean getCommodityType() {
        return commodityType;
    }

    public int getUseCardCouponId() {
        return useCardCouponId;
    }

    public double getDeductionAmount() {
        return deductionAmount;
    }

    public void setCouponOrderModel(CouponOrderModelBean couponOrderModel) {
        this.couponOrderModel = couponOrderModel;
    }

    public void setCommodityType(CommodityTypeBean commodityType) {
        this.commodityType = commodityType;
    }

    public void setUseCardCouponId(int useCardCouponId) {
        this.useCardCouponId = useCardCouponId;
    }

    public void setDeductionAmount(double deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public static class CouponOrderModelBean {

        /**
         * useState is typed Object, so it holds whatever value is assigned. Code reading it must
         * check the runtime type before casting, or a ClassCastException is thrown.
         */
        public Object useState;
        public int id;
        public UserCouponBean userCoupon;

        public Object getUseState() {
            return useState;
        }

        public int getId() {
            return id;
        }

        public UserCouponBean getUserCoupon() {
            return userCoupon;
        }

        public void setUseState(Object useState) {
            this.useState = useState;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUserCoupon(UserCouponBean userCoupon) {
            this.userCoupon = userCoupon;
        }

        public static class UserCouponBean {
            /**
             * The amounts in the user coupon are independent doubles. For example, setting
             * couponDeduction to 3.0 changes neither deductionAmountMax nor orderAvailableAmount.
             */
            public double deductionAmountMax;

            public ActivityTypeBean activityType;
            public UseStateBeanX useState;
            /**
             * obtainType and timeType are typed Object, unlike the typed obtainType in RowsBean.
             * They accept any value and give the compiler no shape to check.
             */
            public Object obtainType;
            public Object timeType;
            public String userName;
            public String couponName;
            public double orderAvailableAmount;
            public CouponTypeBean couponType;
            public String useStartTime;
            public int effectDay;
            public String useEndTime;
            public int couponId;
            public double couponDeduction;
            public String userPhone;


            /**
             * Because the ids list is List<?>, setManageRegionIds accepts a list of any element
             * type, and reading it yields elements only as Object. The names list is List<String>,
             * and nothing keeps the two lists in step.
             */
            public List<?> manageRegionIds;
            public List<String> manageRegionNames;

            public double getCouponDeduction() {
                return couponDeduction;
            }

            public void setCouponDeduction(double couponDeduction) {
                this.couponDeduction = couponDeduction;
            }

            public List<?> getManageRegionIds() {
                return manageRegionIds;
            }

            public List<String> getManageRegionNames() {
                return manageRegionNames;
            }

            public void setManageRegionIds(List<?> manageRegionIds) {
                this.manageRegionIds = manageRegionIds;
            }

            public void setManageRegionNames(List<String> manageRegionNames) {
                this.manageRegionNames = manageRegionNames;
            }

            public ActivityTypeBean getActivityType() {
                return activityType;
            }

            public UseStateBeanX getUseState() {
                return useState;
            }

            public Object getObtainType() {
                return obtainType;
            }

            public Object getTimeType() {
                return timeType;
            }

            public String getUserName() {
                return userName;
            }

            public String getCouponName() {
                return couponName;
            }

            public double getOrderAvailableAmount() {
                return orderAvailableAmount;
            }

            public CouponTypeBean getCouponType() {
                return couponType;
            }

            public String getUseStartTime() {
                return useStartTime;
            }

            public int getEffectDay() {
                return effectDay;
            }

            public String getUseEndTime() {
                return useEndTime;
            }

            public double getDeductionAmountMax() {
                return deductionAmountMax;
            }

            public int getCouponId() {
                return couponId;
            }

            public String getUserPhone() {
                return userPhone;
            }


            public void setActivityType(ActivityTypeBean activityType) {
                this.activityType = activityType;
            }

            public void setUseState(UseStateBeanX useState) {
                this.useState = useState;
            }

            public void setObtainType(Object obtainType) {
                this.obtainType = obtainType;
            }

            public void setTimeType(Object timeType) {
                this.timeType = timeType;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public void setOrderAvailableAmount(double orderAvailableAmount) {
                this.orderAvailableAmount = orderAvailableAmount;
            }

            public void setCouponType(CouponTypeBean couponType) {
                this.couponType = couponType;
            }


            public void setUseStartTime(String useStartTime) {
                this.useStartTime = useStartTime;
            }


            public void setEffectDay(int effectDay) {
                this.effectDay = effectDay;
            }

            public void setUseEndTime(String useEndTime) {
                this.useEndTime = useEndTime;
            }

            public void setDeductionAmountMax(double deductionAmountMax) {
                this.deductionAmountMax = deductionAmountMax;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            /**
             * This ActivityTypeBean is separate from CardBagBean.RowsBean.ActivityTypeBean. They
             * have the same fields but are distinct types, so one cannot be assigned to the other.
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
             * Another name/value type, distinct from the UseStateBean nested in CouponTypeBean,
             * which has no fields.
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

            /**
             * Has the same fields as CardBagBean's CardTypeBean except for remaining. Its nested
             * GetDetailsBean and UseStateBean declare no fields, so only their presence or absence
             * can be recorded.
             */
            public static class CouponTypeBean {

                public GetDetailsBean getDetails;
                public String name;
                public UseStateBean useState;
                public int value;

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

                public static class GetDetailsBean {

                }

                public static class UseStateBean {
                }
            }
        }
    }

    /**
     * The commodity type is a name plus an int value, each set independently without any check
     * that they match.
     */
    public static class CommodityTypeBean {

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
