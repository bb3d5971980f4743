/*
 * Describes the request to /rechargeActivities/getByLocation, with lat and lng held as strings.
 * Without IRequestType it uses the framework's default body type, and both setters return this for
 * chaining.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 营销活动-充值活动
 */
public class ActivityRechargeApi implements IRequestApi {


    public String lat;
    public String lng;
    @Override
    public String getApi() {
        return "/rechargeActivities/getByLocation";
    }

    public ActivityRechargeApi setLat(String lat) {
        this.lat = lat;
        return this;
    }
    public ActivityRechargeApi setLng(String lng) {
        this.lng = lng;
        return this;
    }
}
