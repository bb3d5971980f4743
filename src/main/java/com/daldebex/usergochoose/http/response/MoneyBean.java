/*
 * Holds a customer's int id and name together with four double amounts, each public with a getter
 * and setter that only read or assign it. Nothing checks the sign of any amount or how the amounts
 * add up.
 */
package com.daldebex.usergochoose.http.response;

public class MoneyBean {

    public int customerId;
    public String customerName;
    /**
     * balanceMoney and giveMoney are double here, while CloseBean declares fields of the same
     * names as int, so copying from this bean into a CloseBean needs a cast that drops fractions.
     */
    public double balanceMoney;
    public double dispatchMoney;
    public double cashPledge;
    public double giveMoney;

    public double getBalanceMoney() {
        return balanceMoney;
    }

    public double getCashPledge() {
        return cashPledge;
    }

    public int getCustomerId() {
        return customerId;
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

    public void setBalanceMoney(double balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public void setCashPledge(double cashPledge) {
        this.cashPledge = cashPledge;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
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
}
