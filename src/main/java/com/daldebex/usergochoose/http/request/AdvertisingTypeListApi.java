/*
 * Describes a JSON-body request to /advertManage/advertUserDifTypeList. Unlike AdvertisingListApi,
 * it carries lists of positions and types, so several ad kinds can be asked for in one call. Each
 * setter stores one field and returns this for chaining.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

/**
 *    desc   : 多广告同时投放广告列表
 */
public class AdvertisingTypeListApi implements IRequestApi, IRequestType {

    /**
     * The setters store the given list object itself, so later changes to that list show up in
     * this request; a list that is never set stays null.
     */
    public List<Integer> adPosition;
    public List<Integer> adTypes;
    public String clientType;
    public String electrombileNumber;
    public String lat;
    public String lng;
    @Override
    public String getApi() {
        return "/advertManage/advertUserDifTypeList";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    public AdvertisingTypeListApi setAdPosition(List<Integer> adPosition) {
        this.adPosition = adPosition;
        return this;
    }
    public AdvertisingTypeListApi setAdTypes(List<Integer> adTypes) {
        this.adTypes = adTypes;
        return this;
    }
    public AdvertisingTypeListApi setClientType(String clientType) {
        this.clientType = clientType;
        return this;
    }
    public AdvertisingTypeListApi setElectrombileNumber(String electrombileNumber) {
        this.electrombileNumber = electrombileNumber;
        return this;
    }
    public AdvertisingTypeListApi setLat(String lat) {
        this.lat = lat;
        return this;
    }
    public AdvertisingTypeListApi setLng(String lng) {
        this.lng = lng;
        return this;
    }
}
