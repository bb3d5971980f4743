/*
 * Stores one trip record: order identifiers, vehicle number, start and end places, times, a nested
 * status, a total and a set of payment and refund amounts, plus a distance and a djsTime value.
 * Every accessor only reads or assigns a public field, and no amount is derived from another here,
 * so keeping totals and their parts consistent is the job of whoever fills the object.
 */
package com.daldebex.usergochoose.http.response;

public class TripBean {

    /**
     * orderId is an int while orderNumber further down is a String; the two are stored
     * independently and never checked against each other.
     */
    public int orderId;
    public String electrombileNumber;
    public String endAddress;
    /**
     * Start and end places are split into county and address Strings, alongside a separate
     * endAddress; the class fills none of them from the others.
     */
    public String rentStartCounty;
    public String rentStartAddress;
    public String rentEndCounty;
    public String rentEndAddress;
    /**
     * startTime, endTime and rentTime are all Strings, so durations cannot be computed here
     * without parsing them first.
     */
    public String startTime;
    public String endTime;
    /**
     * status is an OrderStatus object, not a primitive, so it is null when unset and must be
     * checked before reading its value or desc.
     */
    public OrderStatus status;
    public double totalMoney;
    public int orderSource;
    public String rentTime; //行程耗时

    /**
     * Each paid amount (give, helmet, balance, dispatch, remove) is a separate double, and its
     * refundable counterpart is another field; for example dispatchMoneyPay and
     * dispatchRefundMoney are each set on their own, and the class applies no bound between them.
     */
    public double giveMoneyPay;//赠送余额
    public double helmetMoneyPay;//头盔金额
    public double balanceMoneyPay;//剩余并可退部分余额
    public double totalRefundMoney;//折算订单费用后的最终的退款金额
    public double dispatchMoneyPay;//调度费
    public double dispatchRefundMoney;//当前调度费可退金额（一对一确认后项上退一部分）
    public double removeMoneyPay;//异地调度费
    public double removeRefundMoney;//异地调度费可退金额

    /**
     * refundBalance, refundGive and refundHelmet are held apart from totalRefundMoney; the class
     * does not sum them into it or check that they match it.
     */
    public double refundBalance;//退充值余额
    public double refundGive;//退赠送余额
    public double refundHelmet; //退头盔金额


    public String orderNumber;//行程编号
    /**
     * lastOrderMoney and travelDistance read 0.0 when not assigned.
     */
    public double lastOrderMoney;
    public double travelDistance;
    /**
     * djsTime is explicitly initialised to 0, the same as a long's default, so a fresh TripBean
     * reads 0 here until it is set.
     */
    public long djsTime=0;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getElectrombileNumber() {
        return electrombileNumber;
    }

    public void setElectrombileNumber(String electrombileNumber) {
        this.electrombileNumber = electrombileNumber;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getRentStartCounty() {
        return rentStartCounty;
    }

    public void setRentStartCounty(String rentStartCounty) {
        this.rentStartCounty = rentStartCounty;
    }

    public String getRentStartAddress() {
        return rentStartAddress;
    }

    public void setRentStartAddress(String rentStartAddress) {
        this.rentStartAddress = rentStartAddress;
    }

    public String getRentEndCounty() {
        return rentEndCounty;
    }

    public void setRentEndCounty(String rentEndCounty) {
        this.rentEndCounty = rentEndCounty;
    }

    public String getRentEndAddress() {
        return rentEndAddress;
    }

    public void setRentEndAddress(String rentEndAddress) {
        this.rentEndAddress = rentEndAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * OrderStatus pairs a numeric value with its text desc; neither is checked against the other,
     * so both must be set together to stay in step.
     */
    public static class OrderStatus {

        public String desc;
        public int value;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public double getGiveMoneyPay() {
        return giveMoneyPay;
    }

    public void setGiveMoneyPay(double giveMoneyPay) {
        this.giveMoneyPay = giveMoneyPay;
    }

    public double getHelmetMoneyPay() {
        return helmetMoneyPay;
    }

    public void setHelmetMoneyPay(double helmetMoneyPay) {
        this.helmetMoneyPay = helmetMoneyPay;
    }

    public double getBalanceMoneyPay() {
        return balanceMoneyPay;
    }

    public void setBalanceMoneyPay(double balanceMoneyPay) {
        this.balanceMoneyPay = balanceMoneyPay;
    }

    public double getTotalRefundMoney() {
        return totalRefundMoney;
    }

    public void setTotalRefundMoney(double totalRefundMoney) {
        this.totalRefundMoney = totalRefundMoney;
    }

    public double getDispatchMoneyPay() {
        return dispatchMoneyPay;
    }

    public void setDispatchMoneyPay(double dispatchMoneyPay) {
        this.dispatchMoneyPay = dispatchMoneyPay;
    }

    public double getDispatchRefundMoney() {
        return dispatchRefundMoney;
    }

    public void setDispatchRefundMoney(double dispatchRefundMoney) {
        this.dispatchRefundMoney = dispatchRefundMoney;
    }

    public double getRemoveMoneyPay() {
        return removeMoneyPay;
    }

    public void setRemoveMoneyPay(double removeMoneyPay) {
        this.removeMoneyPay = removeMoneyPay;
    }

    public double getRemoveRefundMoney() {
        return removeRefundMoney;
    }

    public void setRemoveRefundMoney(double removeRefundMoney) {
        this.removeRefundMoney = removeRefundMoney;
    }

    public String getRentTime() {
        return rentTime;
    }

    public void setRentTime(String rentTime) {
        this.rentTime = rentTime;
    }

    public double getRefundBalance() {
        return refundBalance;
    }

    public void setRefundBalance(double refundBalance) {
        this.refundBalance = refundBalance;
    }

    public double getRefundGive() {
        return refundGive;
    }

    public void setRefundGive(double refundGive) {
        this.refundGive = refundGive;
    }

    public double getRefundHelmet() {
        return refundHelmet;
    }

    public void setRefundHelmet(double refundHelmet) {
        this.refundHelmet = refundHelmet;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public double getLastOrderMoney() {
        return lastOrderMoney;
    }

    public void setLastOrderMoney(double lastOrderMoney) {
        this.lastOrderMoney = lastOrderMoney;
    }

    public long getDjsTime() {
        return djsTime;
    }

    public void setDjsTime(long djsTime) {
        this.djsTime = djsTime;
    }

    public double getTravelDistance() {
        return travelDistance;
    }

    public void setTravelDistance(double travelDistance) {
        this.travelDistance = travelDistance;
    }
}
