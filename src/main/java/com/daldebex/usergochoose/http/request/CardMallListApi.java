/*
 * Describes the request to /activityRide/queryCoupons with client type and coordinates as strings.
 * With no IRequestType it uses the framework's default body type, and each setter returns this for
 * chaining.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class CardMallListApi implements IRequestApi {
    public String clientType;

    public String lat;
    public String lng;

    @Override
    public String getApi() {
        return "/activityRide/queryCoupons";
    }

    public CardMallListApi setClientType(String clientType){
        this.clientType=clientType;
        return this;
    }

    public CardMallListApi setLat(String lat){
        this.lat=lat;
        return this;
    }

    public CardMallListApi setLng(String lng){
        this.lng=lng;
        return this;
    }
}
