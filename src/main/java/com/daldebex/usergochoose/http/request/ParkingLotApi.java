/*
 * Asks /positionInfo/getParkElectrombileList for parking data. The request carries a coordinate
 * pair, a vehicle number, a type and a meter value. Every field is a String with its own chained
 * setter, so a caller can fill any subset of them.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 停车点请求
 */
public final class ParkingLotApi implements IRequestApi {

    /**
     * Coordinates are held as text, so the caller formats any numeric latitude before passing it
     * in.
     */
    public String lat;

    public String lng;

    public String electrombileNumber;

    public String type;

    public String meter;

    public ParkingLotApi setElectrombileNumber(String electrombileNumber) {
        this.electrombileNumber = electrombileNumber;
        return this;
    }

    public ParkingLotApi setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public ParkingLotApi setLng(String lng) {
        this.lng = lng;
        return this;
    }

    public ParkingLotApi setMeter(String meter) {
        this.meter = meter;
        return this;
    }

    public ParkingLotApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/positionInfo/getParkElectrombileList";
    }

}
