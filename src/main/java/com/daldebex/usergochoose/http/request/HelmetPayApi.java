/*
 * Starts an online helmet payment with an amount, a pay source and a pay channel, using the
 * default body type.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 安全帽用在线支付接口
 */
public class HelmetPayApi implements IRequestApi {

    public String money;
    /**
     * Both ints default to 0 when their setters are not called.
     */
    public int paySource;
    public int payChannel;

    public HelmetPayApi seMoney(String money) {
        this.money = money;
        return this;
    }

    public HelmetPayApi setPaySource(int paySource) {
        this.paySource = paySource;
        return this;
    }

    public HelmetPayApi setPayChannel(int payChannel) {
        this.payChannel = payChannel;
        return this;
    }

    @Override
    public String getApi() {
        return "/rechargeBalance/onlinePayHelmet";
    }
}
