/*
 * Sends one device number to /order/electrombileLockTemp, set through a chainable setter.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class TemporaryLockApi implements IRequestApi {

    public String deviceNo;

    public TemporaryLockApi setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
        return this;
    }

    @Override
    public String getApi() {
        return "/order/electrombileLockTemp";
    }
}
