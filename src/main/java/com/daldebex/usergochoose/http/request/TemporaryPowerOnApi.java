/*
 * Sends a device number and a riding code, both strings, to /positionInfo/comeBackOperate. Each
 * has its own chained setter.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class TemporaryPowerOnApi implements IRequestApi {

    public String deviceNo;

    public String ridingCode;

    public TemporaryPowerOnApi setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
        return this;
    }

    public TemporaryPowerOnApi setRidingCode(String ridingCode) {
        this.ridingCode = ridingCode;
        return this;
    }

    @Override
    public String getApi() {
        return "/positionInfo/comeBackOperate";
    }
}
