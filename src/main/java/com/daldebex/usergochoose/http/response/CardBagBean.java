/*
 * Models one page of card records: four paging counters and a list of RowsBean rows. Each row
 * describes one card with its amounts, usability flag, validity window, region lists and user
 * details, along with several small name/value types. The counters and the rows are stored
 * independently, so nothing checks that rows.size() matches pageSize or that totalPage agrees with
 * total. Getters hand back the stored list and nested objects rather than copies, so changes made
 * through them show up in this bean. CardCouponBean also reuses RowsBean as its card model.
 */
package com.daldebex.usergochoose.http.response;

import java.util.List;

/**
 * No constructor is declared, so rows is null until it is set. A caller iterating getRows() on a
 * fresh bean must handle null.
 */
public class CardBagBean {

    /**
     * The paging values are plain ints that default to 0. For example, a bean where only rows was
     * set reports total 0 and totalPage 0 even though it holds rows.
     */
    public int total;
    public int pageSize;
    public int currentPage;
    public int totalPage;
    public List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Returns the same List object held in rows, so adding or removing through it alters this
     * bean's page.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Holds one card entry. The three amounts at the top are independent doubles that no method
     * compares, so a row with a deductionAmount of 8.0 and a deductionAmountMax of 5.0 is stored
     * as is.
     */
    public static class RowsBean {

        public double deductionAmount; //卡券抵扣金额


        public double deductionAmountMax;//卡券抵扣金额上限

        public double orderAmount;//满足订单金额

        /**
         * canUse defaults to false, so a row built without setting it reads as unusable.
         */
        public boolean canUse;


        public String cardName;
        public int activityId;
        /**
         * activityType, obtainType, useState and cardType start as null and are read without a
         * null check. Code that calls getName() or getValue() on them must test for null first.
         */
        public ActivityTypeBean activityType;
        public int activityOrderId;
        public int cardId;
        public int effectDay;
        public int remaining;
        /**
         * The region ids and the region names are two separate lists with no link enforced between
         * them. Their sizes and order may differ, and either may be null.
         */
        public List<Integer> manageRegionIds;
        public List<String> manageRegionNames;
        public int usedNumber;
        public ObtainTypeBean obtainType;
        public UseStateBeanX useState;
        public CardTypeBean cardType;
        /**
         * useStartTime and useEndTime are kept as strings. No parsing happens here, and nothing
         * checks that the start comes before the end.
         */
        public String useEndTime;
        public String useStartTime;
        public int userId;
        public String userName;
        public int id;
        /**
         * cardTime, effectDay, remaining and usedNumber are stored ints, and remaining is never
         * recalculated from usedNumber.
         */
        public int cardTime;
        public String userPhone;

        public int getActivityId() {
            return activityId;
        }

        public ActivityTypeBean getActivityType() {
            return activityType;
        }

        public int getActivityOrderId() {
            return activityOrderId;
        }

        public int getCardId() {
            return cardId;
        }

        public int getRemaining() {
            return remaining;
        }

        public int getUsedNumber() {
            return usedNumber;
        }

        public double getDeductionAmount() {
            return deductionAmount;
        }

        public double getDeductionAmountMax() {
            return deductionAmountMax;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public boolean isCanUse() {
            return canUse;
        }

        public ObtainTypeBean getObtainType() {
            return obtainType;
        }

        public UseStateBeanX getUseState() {
            return useState;
        }

        public CardTypeBean getCardType() {
            return cardType;
        }

        public String getUseEndTime() {
            return useEndTime;
        }

        public String getUseStartTime() {
            return useStartTime;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getId() {
            return id;
        }

        public int getCardTime() {
            return cardTime;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public void setActivityType(ActivityTypeBean activityType) {
            this.activityType = activityType;
        }

        public void setActivityOrderId(int activityOrderId) {
            this.activityOrderId = activityOrderId;
        }

        public void setCardId(int cardId) {
            this.cardId = cardId;
        }

        public void setRemaining(int remaining) {
            this.remaining = remaining;
        }

        public void setUsedNumber(int usedNumber) {
            this.usedNumber = usedNumber;
        }

        public void setObtainType(ObtainTypeBean obtainType) {
            this.obtainType = obtainType;
        }

        public void setUseState(UseStateBeanX useState) {
            this.useState = useState;
        }

        public void setCardType(CardTypeBean cardType) {
            this.cardType = cardType;
        }

        public void setUseEndTime(String useEndTime) {
            this.useEndTime = useEndTime;
        }

        public void setUseStartTime(String useStartTime) {
            this.useStartTime = useStartTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCardTime(int cardTime) {
            this.cardTime = cardTime;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public void setDeductionAmount(double deductionAmount) {
            this.deductionAmount = deductionAmount;
        }

        public void setDeductionAmountMax(double deductionAmountMax) {
            this.deductionAmountMax = deductionAmountMax;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public void setCanUse(boolean canUse) {
            this.canUse = canUse;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardName() {
            return cardName;
        }

        public void setEffectDay(int effectDay) {
            this.effectDay = effectDay;
        }

        public int getEffectDay() {
            return effectDay;
        }

        public void setManageRegionIds(List<Integer> manageRegionIds) {
            this.manageRegionIds = manageRegionIds;
        }

        public void setManageRegionNames(List<String> manageRegionNames) {
            this.manageRegionNames = manageRegionNames;
        }

        public List<Integer> getManageRegionIds() {
            return manageRegionIds;
        }

        public List<String> getManageRegionNames() {
            return manageRegionNames;
        }

        /**
         * The frequency field is declared further down the class. Java lets methods use a field
         * that is declared later, so getFrequency and setFrequency work on it like any other
         * field.
         */
        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public int frequency;

        /**
         * A name/value pair for how the card was obtained. It has the same shape as
         * ActivityTypeBean and UseStateBeanX but is a distinct type, so one cannot be assigned to
         * another.
         */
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
         * The row's useState uses this type. CardTypeBean has its own useState field of a
         * different, empty type, UseStateBean, so the two fields are not interchangeable.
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

        public static class CardTypeBean {


            public String name;
            public int value;

            /**
             * GetDetailsBean, RemainingBean and UseStateBean declare no fields, so their instances
             * carry no values. These three fields can only say whether such an object is present
             * or null.
             */
            public GetDetailsBean getDetails;
            public RemainingBean remaining;
            public UseStateBean useState;

            public GetDetailsBean getGetDetails() {
                return getDetails;
            }

            public String getName() {
                return name;
            }

            /**
             * This RemainingBean and the int remaining on RowsBean are unrelated fields on
             * different classes, and setting one leaves the other unchanged.
             */
            public RemainingBean getRemaining() {
                return remaining;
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

            public void setRemaining(RemainingBean remaining) {
                this.remaining = remaining;
            }

            public void setUseState(UseStateBean useState) {
                this.useState = useState;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public static class GetDetailsBean {
            }

            public static class RemainingBean {
            }

            public static class UseStateBean {
            }
        }

        /**
         * CardCouponBean declares its own ActivityTypeBean with the same two fields. The two are
         * separate types, so values must be copied field by field between them.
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
    }
}
