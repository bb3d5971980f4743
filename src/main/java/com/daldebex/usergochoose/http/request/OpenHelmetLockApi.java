/*
 * Sends an integer order id to /order/helmet/openHelmetLock. The id stays 0 if setOrderId is never
 * called.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class OpenHelmetLockApi implements IRequestApi {

    public int orderId;

    public OpenHelmetLockApi setOrderId(int orderId) {
        this.orderId = orderId;
        return this;
    }

    @Override
    public String getApi() {
        return "/order/helmet/openHelmetLock";
    }
}
