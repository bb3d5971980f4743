/*
 * Describes a JSON request that checks the distance between the user and a vehicle. It takes the
 * vehicle number plus the user's longitude and latitude, all as strings, and its setters return
 * this so they can be chained.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestType;
import com.hjq.http.config.IRequestApi;

/**
 * 验证与车辆的距离
 */
public class VerificationDistanceApi implements IRequestApi, IRequestType {
    public String electrombileNumber;
    public String lng;
    public String lat;

    public VerificationDistanceApi setElectrombileNumber(String electrombileNumber) {
        this.electrombileNumber = electrombileNumber;
        return this;
    }

    public VerificationDistanceApi setLng(String lng) {
        this.lng = lng;
        return this;
    }

    public VerificationDistanceApi setLat(String lat) {
        this.lat = lat;
        return this;
    }

    /**
     * Declaring JSON here makes the library send the fields as a JSON body instead of using its
     * default body type.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/electrombile/verificationDistance";
    }
}
