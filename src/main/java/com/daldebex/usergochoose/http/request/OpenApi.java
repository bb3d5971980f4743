/*
 * Sends a device number and an order source, both strings, to /order/open. Each has its own
 * chained setter, and either one is left null if its setter is skipped.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 开锁
 */
public class OpenApi implements IRequestApi {

    public String deviceNo;

    public String orderSource;

    public OpenApi setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
        return this;
    }

    public OpenApi setOrderSource(String orderSource) {
        this.orderSource = orderSource;
        return this;
    }

    @Override
    public String getApi() {
        return "/order/open";
    }
}
