/*
 * Describes a JSON request that pays a deposit through WeChat, carrying the pay type, amount,
 * terminal type, channel and recharge source. The setters chain by returning this, and any int
 * field not set stays 0.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestType;
import com.hjq.http.config.IRequestApi;

/**
 * 押金充值
 * */
public class WXDepositRechargeApi implements IRequestApi, IRequestType {
    //支付方式
    public int payType;
    //充值金额
    public String money;
    //支付终端
    public int paymentType;
    // 渠道号
    public int payChannel;
    //充值来源
    public int rechargeSource;

    public WXDepositRechargeApi sePayType(int payType) {
        this.payType = payType;
        return this;
    }

    /**
     * Money is kept as a string and passed along unchanged.
     */
    public WXDepositRechargeApi seMoney(String money) {
        this.money = money;
        return this;
    }
    public WXDepositRechargeApi setPaymentType(int paymentType) {
        this.paymentType = paymentType;
        return this;
    }
    /**
     * Unlike the balance recharge, this request carries no activity id and no location.
     */
    public WXDepositRechargeApi setPayChannel(int payChannel) {
        this.payChannel = payChannel;
        return this;
    }
    public WXDepositRechargeApi setRechargeSource(int rechargeSource) {
        this.rechargeSource = rechargeSource;
        return this;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/rechargePledge/wxPayPledge";
    }
}
