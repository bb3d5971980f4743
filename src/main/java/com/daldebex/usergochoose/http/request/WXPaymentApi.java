/*
 * Describes a JSON request that pays an order through WeChat, with the customer, terminal type,
 * order, activity and card coupon details. Every setter stores one field and returns this for
 * chaining.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestType;
import com.hjq.http.config.IRequestApi;

/**
 * Every id except customerId is an int, so an order, activity or coupon id that is never set stays
 * 0 rather than null.
 */
public class WXPaymentApi implements IRequestApi, IRequestType {

    public String customerId;//支付用户ID
    public int terminalType;//支付终端类型
    public int orderId;//订单ID
    public int activityId;//活动ID
    public int payOrderType;//支付订单类型
    public int activityType;//活动类型
    public int cardCouponId;//卡券id
    public int cardCouponUseEnum;//卡券使用场景
    public int cardCouponType;//卡券类型

    public WXPaymentApi setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public WXPaymentApi setTerminalType(int terminalType) {
        this.terminalType = terminalType;
        return this;
    }

    public WXPaymentApi setOrderId(int orderId) {
        this.orderId = orderId;
        return this;
    }

    public WXPaymentApi setActivityId(int activityId) {
        this.activityId = activityId;
        return this;
    }

    public WXPaymentApi setPayOrderType(int payOrderType) {
        this.payOrderType = payOrderType;
        return this;
    }

    public WXPaymentApi setActivityType(int activityType) {
        this.activityType = activityType;
        return this;
    }

    /**
     * The three coupon fields are independent. Setting the coupon id does not set its use scene or
     * type, which each need their own call.
     */
    public WXPaymentApi setCardCouponId(int cardCouponId) {
        this.cardCouponId = cardCouponId;
        return this;
    }

    public WXPaymentApi setCardCouponUseEnum(int cardCouponUseEnum) {
        this.cardCouponUseEnum = cardCouponUseEnum;
        return this;
    }

    public WXPaymentApi setCrdCouponType(int cardCouponType) {
        this.cardCouponType = cardCouponType;
        return this;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        // The path is fixed, and no field changes which endpoint is called.
        return "/order/finish/fuiouWxAppPay";
    }
}
