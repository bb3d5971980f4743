/*
 * Holds one customer profile as nineteen public fields with plain accessors. They cover account
 * and identity strings, money amounts and ride totals as doubles, a login flag, an int real-name
 * status and several status strings. No method checks or derives anything, so every value reads
 * back exactly as set.
 */
package com.daldebex.usergochoose.http.response;

public class PersonalBean {
    public String account;
    /**
     * balanceMoney, cashPledge, dispatchMoney and giveMoney are separate doubles and no total is
     * computed here. For example, balance 10.0 plus give money 2.5 gives 12.5 only if the caller
     * adds them.
     */
    public double balanceMoney;
    public double cashPledge;
    /**
     * credit is text rather than a number, so any threshold test on it needs parsing first.
     */
    public String credit;
    /**
     * customerId is a String here, while NoPayOrderBean and OpenHelmetCreateOrderBean keep
     * customerId as an int. Moving an id between them needs Integer.parseInt or String.valueOf,
     * and Integer.parseInt throws NumberFormatException on null or non-digit text.
     */
    public String customerId;
    public String customerIdcard;
    public String customerMark;
    public String customerName;
    public double dispatchMoney;
    public double giveMoney;
    /**
     * Read through isLoginStatus, following the bean rule for booleans; false is also the unset
     * default.
     */
    public boolean loginStatus;
    public String mobile;
    public String openId;
    /**
     * This status is a string rather than an int or boolean, so callers compare text.
     */
    public String quicknessPayStatus;
    /**
     * The raw int has no named states in this class, and 0 doubles as the unset default.
     */
    public int realNameStatus;
    public double reduceEnergy;
    /**
     * Both ride totals are doubles with no unit fixed in this class, so fractional values pass
     * through unchanged.
     */
    public double rideTotalDistance;
    public double rideTotalTime;
    public String system;

    public String getAccount() {
        return account;
    }

    public double getBalanceMoney() {
        return balanceMoney;
    }

    public double getCashPledge() {
        return cashPledge;
    }

    public String getCredit() {
        return credit;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerIdcard() {
        return customerIdcard;
    }

    public String getCustomerMark() {
        return customerMark;
    }

    public String getCustomerName() {
        return customerName;
    }

    public double getDispatchMoney() {
        return dispatchMoney;
    }

    public double getGiveMoney() {
        return giveMoney;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOpenId() {
        return openId;
    }

    public String getQuicknessPayStatus() {
        return quicknessPayStatus;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public double getReduceEnergy() {
        return reduceEnergy;
    }

    public double getRideTotalDistance() {
        return rideTotalDistance;
    }

    public double getRideTotalTime() {
        return rideTotalTime;
    }

    public String getSystem() {
        return system;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBalanceMoney(double balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public void setCashPledge(double cashPledge) {
        this.cashPledge = cashPledge;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerIdcard(String customerIdcard) {
        this.customerIdcard = customerIdcard;
    }

    public void setCustomerMark(String customerMark) {
        this.customerMark = customerMark;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDispatchMoney(double dispatchMoney) {
        this.dispatchMoney = dispatchMoney;
    }

    public void setGiveMoney(double giveMoney) {
        this.giveMoney = giveMoney;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setQuicknessPayStatus(String quicknessPayStatus) {
        this.quicknessPayStatus = quicknessPayStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public void setReduceEnergy(double reduceEnergy) {
        this.reduceEnergy = reduceEnergy;
    }

    public void setRideTotalDistance(double rideTotalDistance) {
        this.rideTotalDistance = rideTotalDistance;
    }

    public void setRideTotalTime(double rideTotalTime) {
        this.rideTotalTime = rideTotalTime;
    }

    public void setSystem(String system) {
        this.system = system;
    }
}
