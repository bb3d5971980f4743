/*
 * Describes the request to /order/choosePayType for an order id and the amount due. Without
 * IRequestType it uses the framework's default body type, and both setters return this for
 * chaining.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 还车支付接口
 */
public class ChoosePayTypeApi implements IRequestApi {

    public int orderId;
    public double needPayMoney;


    @Override
    public String getApi() {
        return "/order/choosePayType";
    }

    public ChoosePayTypeApi setOrderId(int orderId) {
        this.orderId = orderId;
        return this;
    }
    public ChoosePayTypeApi setNeedPayMoney(double needPayMoney) {
        this.needPayMoney = needPayMoney;
        return this;
    }
}
