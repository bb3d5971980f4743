/*
 * Holds the figures of one order after payment: many money amounts as doubles, ids for the order
 * and the customer, an order number, a rent time and a travel distance, plus two nested types for
 * the pay channel and the status. Every field is public and also has a plain getter and setter, so
 * reading or writing either way gives the same result. No accessor validates, rounds or derives
 * anything. Unset numbers stay 0 or 0.0 and unset references stay null, so a reader cannot tell an
 * absent amount from a real zero.
 */
package com.daldebex.usergochoose.http.response;

/**
 * No constructor is declared, so Java supplies the no-argument default one. Every field starts at
 * its type default until a setter or a direct assignment fills it.
 */
public class AfterPayOrderBean {

    /**
     * The money fields are independent doubles, and nothing here ties totalMoney to the sum of the
     * other amounts. For example, setting activityMoney to 2.0 and orderRideMoney to 5.0 leaves
     * totalMoney at 0.0 unless it is set too.
     */
    public double activityMoney;
    public double balanceMoneyPay;
    public double buyCouponMoney;
    public double customerBalance;
    public double customerGive;
    /**
     * customerId and orderId are plain ints, so a bean that never received them reports 0 for
     * both.
     */
    public int customerId;
    public double dispatchMoneyPay;
    /**
     * Stored as a String and returned as given, with no trimming or format check.
     */
    public String electrombileNumber;
    public double giveMoneyPay;
    public double helmetMoneyPay;
    public double lastOrderMoney;
    public int orderId;
    public String orderNumber;
    public double orderRideMoney;
    /**
     * The field's type is the nested class payChannelBean, whose name starts with a lower-case
     * letter. Code elsewhere must use that exact spelling, as in AfterPayOrderBean.payChannelBean.
     */
    public payChannelBean payChannel;
    public double platformJuanMoney;
    public double removeMoneyPay;
    /**
     * rentTime is plain text, and no parsing to a date or duration happens here. Callers that need
     * arithmetic on it must parse it themselves.
     */
    public String rentTime;
    public StatusBean status;
    public double totalMoney;
    /**
     * The distance is kept as given, and no unit conversion or link to the ride money is made
     * here.
     */
    public double travelDistance;

    public double getActivityMoney() {
        return activityMoney;
    }

    public double getBalanceMoneyPay() {
        return balanceMoneyPay;
    }

    public double getBuyCouponMoney() {
        return buyCouponMoney;
    }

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

    public double getGiveMoneyPay() {
        return giveMoneyPay;
    }

    public double getHelmetMoneyPay() {
        return helmetMoneyPay;
    }

    public double getLastOrderMoney() {
        return lastOrderMoney;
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

    /**
     * Returns the stored object itself, so changing its fields through the returned reference also
     * changes this bean's pay channel.
     */
    public AfterPayOrderBean.payChannelBean getPayChannel() {
        return payChannel;
    }

    public double getPlatformJuanMoney() {
        return platformJuanMoney;
    }

    public double getRemoveMoneyPay() {
        return removeMoneyPay;
    }

    public String getRentTime() {
        return rentTime;
    }

    public StatusBean getStatus() {
        return status;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public double getTravelDistance() {
        return travelDistance;
    }

    public void setActivityMoney(double activityMoney) {
        this.activityMoney = activityMoney;
    }

    public void setBalanceMoneyPay(double balanceMoneyPay) {
        this.balanceMoneyPay = balanceMoneyPay;
    }

    public void setBuyCouponMoney(double buyCouponMoney) {
        this.buyCouponMoney = buyCouponMoney;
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

    public void setGiveMoneyPay(double giveMoneyPay) {
        this.giveMoneyPay = giveMoneyPay;
    }

    public void setHelmetMoneyPay(double helmetMoneyPay) {
        this.helmetMoneyPay = helmetMoneyPay;
    }

    public void setLastOrderMoney(double lastOrderMoney) {
        this.lastOrderMoney = lastOrderMoney;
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

    public void setPayChannel(AfterPayOrderBean.payChannelBean payChannel) {
        this.payChannel = payChannel;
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

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setTravelDistance(double travelDistance) {
        this.travelDistance = travelDistance;
    }

    /**
     * Describes the pay channel as a text plus two int codes. The codes are stored raw and are not
     * checked against any set of allowed values.
     */
    public static class payChannelBean {
        public String desc;
        public int payTypeEnum;
        public int status;

        public String getDesc() {
            return desc;
        }

        public int getPayTypeEnum() {
            return payTypeEnum;
        }

        public int getStatus() {
            return status;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPayTypeEnum(int payTypeEnum) {
            this.payTypeEnum = payTypeEnum;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Describes the status as a text and an int code. desc and value are set separately, so
     * nothing keeps the text matching the code.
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
}
