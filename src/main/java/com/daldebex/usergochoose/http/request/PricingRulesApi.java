/*
 * Asks /hint/findByElectrombileIdOrLatLng for pricing, using a vehicle number and a coordinate
 * pair, all strings. The setters are independent and chainable, so a caller can fill the number,
 * the coordinates, or both.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 定价规则
 */
public class PricingRulesApi implements IRequestApi {

    public String electrombileNumber;

    public String lat;

    public String lng;

    public PricingRulesApi setElectrombileNumber(String electrombileNumber) {
        this.electrombileNumber = electrombileNumber;
        return this;
    }

    public PricingRulesApi setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public PricingRulesApi setLng(String lng) {
        this.lng = lng;
        return this;
    }

    @Override
    public String getApi() {
        return "/hint/findByElectrombileIdOrLatLng";
    }
}
