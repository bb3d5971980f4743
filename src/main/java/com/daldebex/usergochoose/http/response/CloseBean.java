/*
 * Holds one order's amounts, customer and vehicle fields plus a nested status pair, with no logic
 * of its own. Each of the twenty fields is public and also has a getter and setter that only read
 * or assign it, so both paths see the same value. Fields never set keep Java defaults: 0, 0.0 or
 * null.
 */
package com.daldebex.usergochoose.http.response;

public class CloseBean {

    /**
     * Declared int, while the pay and dispatch amounts beside it are double, so it carries whole
     * values only; a double passed to setBalanceMoney needs an explicit cast that drops the
     * fraction, e.g. (int) 12.9 gives 12.
     */
    public int balanceMoney;
    /**
     * Amounts held as double follow binary floating point: 0.1 + 0.2 gives 0.30000000000000004, so
     * round before showing or comparing sums of these fields.
     */
    public double balanceMoneyPay;
    public String customerName;
    public String customerPhone;
    public double dispatchMoney;
    public double dispatchMoneyPay;
    public int electrombileId;
    public String electrombileNumber;
    /**
     * Both give amounts are int, unlike the double amounts around them, so neither can hold a
     * fractional value.
     */
    public int giveMoney;
    public int giveMoneyPay;
    public double lastOrderMoney;
    public int orderId;
    public String orderNumber;
    public int possibleActivityId;
    public double removeMoneyPay;
    /**
     * rentTime, startTime and travelDistance are kept as raw text; nothing here parses them or
     * checks a format, so any arithmetic on them must parse first and handle a null or malformed
     * value.
     */
    public String rentTime;
    public String startTime;
    /**
     * Null until setStatus is called, so getStatus().getValue() throws NullPointerException on a
     * bean whose status was never filled.
     */
    public OrderStatus status;
    public double totalMoney;
    public String travelDistance;

    public int getBalanceMoney() {
        return balanceMoney;
    }

    public double getBalanceMoneyPay() {
        return balanceMoneyPay;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public double getDispatchMoney() {
        return dispatchMoney;
    }

    public double getDispatchMoneyPay() {
        return dispatchMoneyPay;
    }

    public int getElectrombileId() {
        return electrombileId;
    }

    public String getElectrombileNumber() {
        return electrombileNumber;
    }

    public int getGiveMoney() {
        return giveMoney;
    }

    public int getGiveMoneyPay() {
        return giveMoneyPay;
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

    public int getPossibleActivityId() {
        return possibleActivityId;
    }

    public double getRemoveMoneyPay() {
        return removeMoneyPay;
    }

    public String getRentTime() {
        return rentTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public String getTravelDistance() {
        return travelDistance;
    }

    public void setBalanceMoney(int balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public void setBalanceMoneyPay(double balanceMoneyPay) {
        this.balanceMoneyPay = balanceMoneyPay;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setDispatchMoney(double dispatchMoney) {
        this.dispatchMoney = dispatchMoney;
    }

    public void setDispatchMoneyPay(double dispatchMoneyPay) {
        this.dispatchMoneyPay = dispatchMoneyPay;
    }

    public void setElectrombileId(int electrombileId) {
        this.electrombileId = electrombileId;
    }

    public void setElectrombileNumber(String electrombileNumber) {
        this.electrombileNumber = electrombileNumber;
    }

    public void setGiveMoney(int giveMoney) {
        this.giveMoney = giveMoney;
    }

    public void setGiveMoneyPay(int giveMoneyPay) {
        this.giveMoneyPay = giveMoneyPay;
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

    public void setPossibleActivityId(int possibleActivityId) {
        this.possibleActivityId = possibleActivityId;
    }

    public void setRemoveMoneyPay(double removeMoneyPay) {
        this.removeMoneyPay = removeMoneyPay;
    }

    public void setRentTime(String rentTime) {
        this.rentTime = rentTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setTravelDistance(String travelDistance) {
        this.travelDistance = travelDistance;
    }

    /**
     * Static nested, so it can be created without an outer CloseBean; desc and value are set
     * independently and nothing here keeps them consistent with each other.
     */
    public static class OrderStatus {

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
