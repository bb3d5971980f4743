/*
 * Describes a request that asks the server for no-parking areas around a vehicle and a map point
 * within a search distance. Each setter stores one value and returns the same object, so calls can
 * be chained before sending.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class UserNoParkingRegionApi implements IRequestApi {
    //车牌号
    public String vehicleNumber;
    //纬度
    public String lat;
    //经度
    public String lng;
    //搜索的距离
    public String meter;

    public UserNoParkingRegionApi setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
        return this;
    }

    public UserNoParkingRegionApi setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public UserNoParkingRegionApi setLng(String lng) {
        this.lng = lng;
        return this;
    }

    public UserNoParkingRegionApi setMeter(String meter) {
        this.meter = meter;
        return this;
    }

    @Override
    public String getApi() {
        // The path is fixed. The coordinates and search distance are strings, so callers format
        // the numbers themselves.
        return "/positionInfo/userTerminalVehicleNearNoPark";
    }
}
