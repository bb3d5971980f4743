/*
 * Describes the request to /order/finish/getAfterPayOrder, keyed by one orderId string set through
 * a setter that returns this.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 支付成功返回订单数据
 */
public class AfterPayOrderApi implements IRequestApi {
    public String orderId;

    @Override
    public String getApi() {
        return "/order/finish/getAfterPayOrder";
    }

    public AfterPayOrderApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }
}
