/*
 * Asks /positionInfo/getPositionList for positions around a coordinate pair within a meter value.
 * All three values are strings.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class PositionListApi implements IRequestApi {

    /**
     * The three string fields are declared together on one line, and each still has its own
     * chained setter below.
     */
    public String lat, lng, meter;

    public PositionListApi setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public PositionListApi setLng(String lng) {
        this.lng = lng;
        return this;
    }

    public PositionListApi setMeter(String meter) {
        this.meter = meter;
        return this;
    }

    @Override
    public String getApi() {
        return "/positionInfo/getPositionList";
    }
}
