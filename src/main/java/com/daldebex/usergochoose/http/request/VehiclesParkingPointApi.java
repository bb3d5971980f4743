/*
 * Describes a request for parking points near a vehicle and a position, within a search distance.
 * Chained setters fill the fields, and getApi gives the fixed path.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 搜索车辆周近停车点
 */
public class VehiclesParkingPointApi implements IRequestApi {
    //车牌号
    public String electrombileNumber;
    //纬度
    public String lat;
    //经度
    public String lng;
    //搜索的距离
    public String meter;

    /**
     * The number is stored in electrombileNumber, not in vehicleNumber as in the no-parking
     * request. The two classes cannot be swapped without changing the field that carries it.
     */
    public VehiclesParkingPointApi setElectrombileNumber(String electrombileNumber) {
        this.electrombileNumber = electrombileNumber;
        return this;
    }

    public VehiclesParkingPointApi setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public VehiclesParkingPointApi setLng(String lng) {
        this.lng = lng;
        return this;
    }

    public VehiclesParkingPointApi setMeter(String meter) {
        this.meter = meter;
        return this;
    }

    @Override
    public String getApi() {
        return "/positionInfo/userTerminalVehicleNearPark";
    }


}
