/*
 * Asks the immediate-location path to locate one device number, using the default body type.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class LocateNowApi implements IRequestApi {
    public String deviceNo;

    public LocateNowApi setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
        return this;
    }

    @Override
    public String getApi() {
        return "/order/immediatelyLocation";
    }
}
