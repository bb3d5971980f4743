/*
 * Sends one device number to /order/electrombileLockTempOpen, set through a chainable setter.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 一键临时开锁
 */
public class OpenTemporaryApi implements IRequestApi {

    public String deviceNo;

    public OpenTemporaryApi setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
        return this;
    }

    @Override
    public String getApi() {
        return "/order/electrombileLockTempOpen";
    }
}
