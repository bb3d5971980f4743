/*
 * Describes one activity offered for sale: its name, time window, rules text and id, a selection
 * flag, and three lists of CardsBean items for cards, vouchers and recommended items. All three
 * lists share the CardsBean element type, so code that shows or selects items can handle any of
 * them the same way. The activity and each item carry their own select flag, and nothing here
 * keeps those flags in step.
 */
package com.daldebex.usergochoose.http.response;

import java.util.List;

public class CardMallLisBean {

    public boolean select=false;
    public String activityName;
    /**
     * startTime and endTime are plain strings. Nothing parses them or checks that the start comes
     * before the end.
     */
    public String endTime;
    public String startTime;
    public int id;
    public String activityRules;
    /**
     * Each list starts as null, and its getter returns the stored list itself rather than a copy.
     */
    public List<CardsBean> cards;
    public List<CardsBean> vouchers;
    public List<CardsBean> recommendCardVoucherVos;

    public List<CardsBean> getRecommendCardVoucherVos() {
        return recommendCardVoucherVos;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getActivityRules() {
        return activityRules;
    }

    public List<CardsBean> getCards() {
        return cards;
    }

    public List<CardsBean> getVouchers() {
        return vouchers;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setActivityRules(String activityRules) {
        this.activityRules = activityRules;
    }

    public void setCards(List<CardsBean> cards) {
        this.cards = cards;
    }

    public void setVouchers(List<CardsBean> vouchers) {
        this.vouchers = vouchers;
    }

    public void setRecommendCardVoucherVos(List<CardsBean> recommendCardVoucherVos) {
        this.recommendCardVoucherVos = recommendCardVoucherVos;
    }

    /**
     * One purchasable item. price, originalPrice, reductionPrice and cyclingFeeReduction are
     * separate doubles, and none is derived from another. For example, a price of 10.0 and an
     * originalPrice of 15.0 do not make reductionPrice 5.0 unless it is set.
     */
    public static class CardsBean {
        public String name;
        public int expirationDate;
        public String couponDesc;
        public double reductionPrice;
        public double cyclingFeeReduction;
        public int id;
        /**
         * type and activityType are raw ints with no allowed set checked here, and both default to
         * 0.
         */
        public int type;
        public double price;
        /**
         * Because the list getters return shared lists, setting select on an item taken from
         * getCards() changes the item this bean holds.
         */
        public boolean select=false;
        public double originalPrice;
        public int activityType;
        public int activityId;
        /**
         * userAreaNames is a single string, unlike the list of region names in CardBagBean rows.
         */
        public String userAreaNames;
        public int currentManageRegionId;

        public int getCurrentManageRegionId() {
            return currentManageRegionId;
        }

        public void setCurrentManageRegionId(int currentManageRegionId) {
            this.currentManageRegionId = currentManageRegionId;
        }

        public String getUserAreaNames() {
            return userAreaNames;
        }

        public void setUserAreaNames(String userAreaNames) {
            this.userAreaNames = userAreaNames;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isSelect() {
            return select;
        }

        public String getName() {
            return name;
        }

        public int getExpirationDate() {
            return expirationDate;
        }

        public String getCouponDesc() {
            return couponDesc;
        }

        public double getReductionPrice() {
            return reductionPrice;
        }

        public double getCyclingFeeReduction() {
            return cyclingFeeReduction;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public double getPrice() {
            return price;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setExpirationDate(int expirationDate) {
            this.expirationDate = expirationDate;
        }

        public void setCouponDesc(String couponDesc) {
            this.couponDesc = couponDesc;
        }

        public void setReductionPrice(double reductionPrice) {
            this.reductionPrice = reductionPrice;
        }

        public void setCyclingFeeReduction(double cyclingFeeReduction) {
            this.cyclingFeeReduction = cyclingFeeReduction;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
