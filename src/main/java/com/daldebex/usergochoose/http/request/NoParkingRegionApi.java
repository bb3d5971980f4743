/*
 * Requests the no-parking regions near a position from /positionInfo/userTerminalNearNoPark.
 * Latitude, longitude and meter are string fields, set by setters that return this instance for
 * chaining.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class NoParkingRegionApi implements IRequestApi {

    public String lat;

    public String lng;

    public String meter;

    public NoParkingRegionApi setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public NoParkingRegionApi setLng(String lng) {
        this.lng = lng;
        return this;
    }

    public NoParkingRegionApi setMeter(String meter) {
        this.meter = meter;
        return this;
    }

    @Override
    public String getApi() {
        return "/positionInfo/userTerminalNearNoPark";
    }
}
