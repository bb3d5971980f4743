/*
 * Describes a JSON-body request to /advertManage/advertUserList carrying ad position, ad type,
 * client type and coordinates. Every setter stores one field and returns this for chaining.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 *    desc   : 广告位
 */
public class AdvertisingListApi implements IRequestApi, IRequestType {

    public String adPosition;
    /**
     * adTypes is an int, so it holds 0 unless setAdTypes is called; the other fields are strings
     * and stay null until set.
     */
    public int adTypes;
    public String clientType;
    public String lat;
    public String lng;
    @Override
    public String getApi() {
        return "/advertManage/advertUserList";
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    public AdvertisingListApi setAdPosition(String adPosition) {
        this.adPosition = adPosition;
        return this;
    }
    public AdvertisingListApi setAdTypes(int adTypes) {
        this.adTypes = adTypes;
        return this;
    }
    public AdvertisingListApi setClientType(String clientType) {
        this.clientType = clientType;
        return this;
    }
    public AdvertisingListApi setLat(String lat) {
        this.lat = lat;
        return this;
    }
    public AdvertisingListApi setLng(String lng) {
        this.lng = lng;
        return this;
    }
}
