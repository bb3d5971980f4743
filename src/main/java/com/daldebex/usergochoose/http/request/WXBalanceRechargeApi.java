/*
 * Describes a JSON request that recharges the account balance by WeChat payment. It carries the
 * amount, activity, channel, pay and terminal types, recharge source and location. Each setter
 * stores one field and returns this, so the object is built in one chain, and any int field left
 * unset stays 0.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestType;
import com.hjq.http.config.IRequestApi;

/**
 * 微信充值余额
 * */
public class WXBalanceRechargeApi implements IRequestApi, IRequestType {
    //活动id
    public String activityId;
    //	渠道号
    public int payChannel;
    //充值金额
    public String money;
    //支付方式
    public String payType;
    //纬度
    public String lat;
    //经度
    public String lng;
    //支付终端类型
    public int paymentType;
    //充值来源
    public int rechargeSource;

    public WXBalanceRechargeApi seActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    public WXBalanceRechargeApi setPayChannel(int payChannel) {
        this.payChannel = payChannel;
        return this;
    }

    /**
     * The amount is a string, so its format is whatever the caller passes.
     */
    public WXBalanceRechargeApi seMoney(String money) {
        this.money = money;
        return this;
    }

    /**
     * payType is a String here, while the deposit recharge request stores it as an int.
     */
    public WXBalanceRechargeApi setPayType(String payType) {
        this.payType = payType;
        return this;
    }

    public WXBalanceRechargeApi setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public WXBalanceRechargeApi setLng(String lng) {
        this.lng = lng;
        return this;
    }

    /**
     * paymentType and payChannel are separate int codes, and neither has a default other than 0.
     */
    public WXBalanceRechargeApi setPaymentType(int paymentType) {
        this.paymentType = paymentType;
        return this;
    }

    public WXBalanceRechargeApi setRechargeSource(int rechargeSource) {
        this.rechargeSource = rechargeSource;
        return this;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/rechargeBalance/wxPayBalance";
    }
}
