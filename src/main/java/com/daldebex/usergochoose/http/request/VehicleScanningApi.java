/*
 * Describes a request that checks a scanned vehicle by its device number, together with the user's
 * latitude and longitude. The setters chain, and getApi supplies the fixed path.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

//车辆扫码状态
public class VehicleScanningApi implements IRequestApi {

    public String deviceNo;
    public String latitude;
    public String longitude;

    public VehicleScanningApi setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
        return this;
    }

    public VehicleScanningApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public VehicleScanningApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    @Override
    public String getApi() {
        // IRequestType is not implemented here, so the body type is left to the HTTP library's
        // default rather than set to JSON.
        return "/electrombile/electrombileIsNormal";
    }
}
