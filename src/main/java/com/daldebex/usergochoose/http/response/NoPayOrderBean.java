/*
 * Holds one order's figures as plain public fields. Most are money amounts kept as doubles;
 * alongside them are ids, a plate string, a ride time string, a distance, a list of card items and
 * three small nested types, each pairing text with an int value. Every field has a getter and a
 * setter that only read or assign it, so direct field access and the accessors are
 * interchangeable. No method computes, checks or links the amounts, so any total, balance or
 * deduction has to be worked out by the caller from the stored values.
 */
package com.daldebex.usergochoose.http.response;

import java.util.List;

/**
 * Fields never set keep Java defaults: 0 or 0.0 for numbers, false for the boolean, and null for
 * the strings, the list and the nested objects. A real zero amount and a missing one therefore
 * look the same here.
 */
public class NoPayOrderBean {
    /**
     * 优惠活动金额
     */
    public double activityMoney;
    /**
     * 套餐类型
     */
    public CommodityTypeBean commodityType;
    /**
     * 用户卡卷包列表
     */
    public List<CardMallLisBean.CardsBean> couponMallVoList;
    /**
     * 客户余额
     */
    public double customerBalance;
    /**
     * 系统和客户还的金额
     */
    public double customerGive;
    /**
     * 客户id
     */
    public int customerId;
    /**
     * 取车费
     */
    public double dispatchMoneyPay;
    /**
     * 车牌
     */
    public String electrombileNumber;
    /**
     * 是否需要安全帽费用
     */
    public boolean helmetMoneyFee;
    /**
     * 安全帽金额
     */
    public double helmetMoneyPay;
    /**
     * 最后一笔订单金额
     */
    public double lastOrderMoney;
    /**
     * 总抵扣的金额
     */
    public double maxDeductionAmount;
    /**
     * 订单id
     */
    public int orderId;
    /**
     * 订单号
     */
    public String orderNumber;
    /**
     * 骑行金额
     */
    public double orderRideMoney;
    /**
     * 平台卡卷包抵扣金额
     */
    public double platformJuanMoney;
    /**
     * 移车费
     */
    public double removeMoneyPay;
    /**
     * 骑行时间
     */
    public String rentTime;
    /**
     * 当前订单状态
     */
    public StatusBean status;
    /**
     * 骑行距离
     */
    public double travelDistance;
    /**
     * 是否购买套餐
     */
    public UseBuyBean useBuy;
    /**
     * 用户使用的卡卷包id
     */
    public int useCardCouponId;


    public double getActivityMoney() {
        return activityMoney;
    }

    public CommodityTypeBean getCommodityType() {
        return commodityType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object. It is null until set, so check before iterating.
     */
    public List<CardMallLisBean.CardsBean> getCouponMallVoList() {
        return couponMallVoList;
    }

    /**
     * customerBalance and customerGive are separate doubles and nothing here adds them. For
     * example, a caller wanting balance plus given money must sum getCustomerBalance() and
     * getCustomerGive() itself.
     */
    public double getCustomerBalance() {
        return customerBalance;
    }

    public double getCustomerGive() {
        return customerGive;
    }

    public int getCustomerId() {
        return customerId;
    }

    public double getDispatchMoneyPay() {
        return dispatchMoneyPay;
    }

    public String getElectrombileNumber() {
        return electrombileNumber;
    }

    public double getHelmetMoneyPay() {
        return helmetMoneyPay;
    }

    public double getLastOrderMoney() {
        return lastOrderMoney;
    }

    public double getMaxDeductionAmount() {
        return maxDeductionAmount;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public double getOrderRideMoney() {
        return orderRideMoney;
    }

    public double getPlatformJuanMoney() {
        return platformJuanMoney;
    }

    public double getRemoveMoneyPay() {
        return removeMoneyPay;
    }

    /**
     * The ride time is kept as text rather than a number, so any duration arithmetic needs the
     * caller to parse it first, and it may be null.
     */
    public String getRentTime() {
        return rentTime;
    }

    public StatusBean getStatus() {
        return status;
    }

    public double getTravelDistance() {
        return travelDistance;
    }

    public UseBuyBean getUseBuy() {
        return useBuy;
    }

    /**
     * Reads 0 both when no id was stored and when 0 was stored, so this class cannot tell those
     * two cases apart.
     */
    public int getUseCardCouponId() {
        return useCardCouponId;
    }

    /**
     * The boolean uses the is-prefixed accessor, while the matching amount sits separately in
     * helmetMoneyPay. No accessor consults the flag, so reading the amount does not depend on it.
     */
    public boolean isHelmetMoneyFee() {
        return helmetMoneyFee;
    }

    public void setActivityMoney(double activityMoney) {
        this.activityMoney = activityMoney;
    }

    public void setCommodityType(CommodityTypeBean commodityType) {
        this.commodityType = commodityType;
    }

    /**
     * Keeps the caller's list reference as given, so later edits to that list by the caller change
     * what getCouponMallVoList returns.
     */
    public void setCouponMallVoList(List<CardMallLisBean.CardsBean> couponMallVoList) {
        this.couponMallVoList = couponMallVoList;
    }

    public void setCustomerBalance(double customerBalance) {
        this.customerBalance = customerBalance;
    }

    public void setCustomerGive(double customerGive) {
        this.customerGive = customerGive;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setDispatchMoneyPay(double dispatchMoneyPay) {
        this.dispatchMoneyPay = dispatchMoneyPay;
    }

    public void setElectrombileNumber(String electrombileNumber) {
        this.electrombileNumber = electrombileNumber;
    }

    public void setHelmetMoneyFee(boolean helmetMoneyFee) {
        this.helmetMoneyFee = helmetMoneyFee;
    }

    public void setHelmetMoneyPay(double helmetMoneyPay) {
        this.helmetMoneyPay = helmetMoneyPay;
    }

    public void setLastOrderMoney(double lastOrderMoney) {
        this.lastOrderMoney = lastOrderMoney;
    }

    /**
     * Stored as given with no check against orderRideMoney or the other amounts, so it may exceed
     * them.
     */
    public void setMaxDeductionAmount(double maxDeductionAmount) {
        this.maxDeductionAmount = maxDeductionAmount;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderRideMoney(double orderRideMoney) {
        this.orderRideMoney = orderRideMoney;
    }

    public void setPlatformJuanMoney(double platformJuanMoney) {
        this.platformJuanMoney = platformJuanMoney;
    }

    public void setRemoveMoneyPay(double removeMoneyPay) {
        this.removeMoneyPay = removeMoneyPay;
    }

    public void setRentTime(String rentTime) {
        this.rentTime = rentTime;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public void setTravelDistance(double travelDistance) {
        this.travelDistance = travelDistance;
    }

    public void setUseBuy(UseBuyBean useBuy) {
        this.useBuy = useBuy;
    }

    public void setUseCardCouponId(int useCardCouponId) {
        this.useCardCouponId = useCardCouponId;
    }

    /**
     * Text name with an int code. The int defaults to 0 when unset, so 0 cannot be told apart from
     * absent.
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

    /**
     * Same shape as the other two nested types but with desc instead of name. Nothing here maps
     * value to desc; each is set independently and they may disagree.
     */
    public static class StatusBean {
       public String desc;
       public int value;

        public String getDesc() {
            return desc;
        }

        public int getValue() {
            return value;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Text name with an int code, filled independently. A missing object leaves useBuy null, so
     * callers check it before reading value.
     */
    public static class UseBuyBean {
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
