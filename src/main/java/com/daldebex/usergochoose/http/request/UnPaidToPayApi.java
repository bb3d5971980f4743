/*
 * Sends one string order id to /order/finish/unPaidToPay. Its setter returns this instance for
 * chaining.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class UnPaidToPayApi implements IRequestApi {

    public String orderId;

    public UnPaidToPayApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    @Override
    public String getApi() {
        return "/order/finish/unPaidToPay";
    }
}
