/*
 * Describes a request to the judgeRiding endpoint for one order id. The id is held as a string
 * here, whereas WXPaymentApi keeps order ids as int.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class WhetherOrderApi implements IRequestApi {

    public String orderId;

    public WhetherOrderApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    @Override
    public String getApi() {
        return "/order/judgeRiding";
    }
}
