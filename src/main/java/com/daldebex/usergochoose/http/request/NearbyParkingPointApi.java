/*
 * Requests the parking points near a position from /positionInfo/userTerminalNearPark. The
 * latitude, longitude and meter value are all strings, each set through a chained setter that
 * returns this instance.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class NearbyParkingPointApi implements IRequestApi {

    public String lat;

    public String lng;

    public String meter;

    public NearbyParkingPointApi setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public NearbyParkingPointApi setLng(String lng) {
        this.lng = lng;
        return this;
    }

    public NearbyParkingPointApi setMeter(String meter) {
        this.meter = meter;
        return this;
    }

    @Override
    public String getApi() {
        return "/positionInfo/userTerminalNearPark";
    }
}
