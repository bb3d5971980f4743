/*
 * Sends one device number to /order/openStatus. Its setter returns this instance so the call can
 * be chained.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 判断开锁状态
 */
public class OpenStatusApi implements IRequestApi {

    public String deviceNo;

    public OpenStatusApi setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
        return this;
    }

    @Override
    public String getApi() {
        return "/order/openStatus";
    }
}
