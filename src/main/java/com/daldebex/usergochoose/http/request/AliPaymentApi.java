/*
 * Describes a JSON-body request that pays for an order at the endpoint returned by getApi,
 * carrying activity, card-coupon, customer, order-type and terminal details. Each setter stores
 * one field and returns this for chaining. Its fields and setter names match BalancePaymentApi's;
 * only the endpoint differs.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 *    desc   : 还车支付接口
 */
public class AliPaymentApi implements IRequestApi, IRequestType {
    /**
     * The eight int fields hold 0 until their setters run; customerId is the only string and stays
     * null until set.
     */
    public int activityId;
    public int activityType;
    public int cardCouponId;
    public int cardCouponUseEnum;
    public int cardCouponType;
    public String customerId;
    public int orderId;
    public int payOrderType;
    public int terminalType;
    @Override
    public String getApi() {
        return "/order/finish/fuiouAliAppPay";
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    public AliPaymentApi setActivityId(int activityId) {
        this.activityId = activityId;
        return this;
    }
    public AliPaymentApi setActivityType(int activityType) {
        this.activityType = activityType;
        return this;
    }
    public AliPaymentApi setCardCouponId(int cardCouponId) {
        this.cardCouponId = cardCouponId;
        return this;
    }
    public AliPaymentApi setCardCouponUseEnum(int cardCouponUseEnum) {
        this.cardCouponUseEnum = cardCouponUseEnum;
        return this;
    }
    /**
     * setCrdCouponType is the setter for cardCouponType; there is no setCardCouponType.
     */
    public AliPaymentApi setCrdCouponType(int cardCouponType) {
        this.cardCouponType = cardCouponType;
        return this;
    }
    public AliPaymentApi setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }
    public AliPaymentApi setOrderId(int orderId) {
        this.orderId = orderId;
        return this;
    }
    public AliPaymentApi setPayOrderType(int payOrderType) {
        this.payOrderType = payOrderType;
        return this;
    }
    public AliPaymentApi setTerminalType(int terminalType) {
        this.terminalType = terminalType;
        return this;
    }
}
