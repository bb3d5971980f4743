/*
 * Describes a JSON-body request to /order/finish/balancePay that pays an order from the account
 * balance. It has the same fields and setter names as AliPaymentApi but a different endpoint, and
 * each setter stores one field and returns this for chaining.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 *    desc   : 余额支付
 */
public class BalancePaymentApi implements IRequestApi, IRequestType {
    /**
     * The eight int fields hold 0 until their setters run; customerId stays null until set.
     */
    public int activityId;
    public int activityType;
    public int cardCouponId;
    public int cardCouponType;
    public int cardCouponUseEnum;
    public String customerId;
    public int orderId;
    public int payOrderType;
    public int terminalType;
    @Override
    public String getApi() {
        return "/order/finish/balancePay";
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    public BalancePaymentApi setActivityId(int activityId) {
        this.activityId = activityId;
        return this;
    }
    public BalancePaymentApi setActivityType(int activityType) {
        this.activityType = activityType;
        return this;
    }
    public BalancePaymentApi setCardCouponId(int cardCouponId) {
        this.cardCouponId = cardCouponId;
        return this;
    }
    public BalancePaymentApi setCardCouponUseEnum(int cardCouponUseEnum) {
        this.cardCouponUseEnum = cardCouponUseEnum;
        return this;
    }
    /**
     * setCrdCouponType writes the cardCouponType field; there is no setter spelled
     * setCardCouponType.
     */
    public BalancePaymentApi setCrdCouponType(int cardCouponType) {
        this.cardCouponType = cardCouponType;
        return this;
    }
    public BalancePaymentApi setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }
    public BalancePaymentApi setOrderId(int orderId) {
        this.orderId = orderId;
        return this;
    }
    public BalancePaymentApi setPayOrderType(int payOrderType) {
        this.payOrderType = payOrderType;
        return this;
    }
    public BalancePaymentApi setTerminalType(int terminalType) {
        this.terminalType = terminalType;
        return this;
    }
}
