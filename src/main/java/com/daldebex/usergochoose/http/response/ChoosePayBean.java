/*
 * Holds a balance-pay flag stored as an int, together with balance and give amounts, each read and
 * written through plain accessors.
 */
package com.daldebex.usergochoose.http.response;

public class ChoosePayBean {

    /**
     * Any int is accepted, and no mapping to true or false happens here.
     */
    public int isBalancePay;
    public double balanceMoney;
    public double giveMoney;

    public int getIsBalancePay() {
        return isBalancePay;
    }

    public double getBalanceMoney() {
        return balanceMoney;
    }

    public double getGiveMoney() {
        return giveMoney;
    }

    public void setIsBalancePay(int isBalancePay) {
        this.isBalancePay = isBalancePay;
    }

    public void setBalanceMoney(double balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public void setGiveMoney(double giveMoney) {
        this.giveMoney = giveMoney;
    }
}
