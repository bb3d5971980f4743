/*
 * Builds the detail request for /specialDiscount/specialDisCountDetail from an id, a coordinate
 * pair and a client type, all strings. Each has a chained setter, and the request declares a JSON
 * body.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestType;
import com.hjq.http.config.IRequestApi;

public class SpecialOfferDetailsApi implements IRequestApi, IRequestType {

    public String id;

    public String lat;

    public String lng;

    public String clientType;

    public SpecialOfferDetailsApi setClientType(String clientType) {
        this.clientType = clientType;
        return this;
    }

    public SpecialOfferDetailsApi setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public SpecialOfferDetailsApi setLng(String lng) {
        this.lng = lng;
        return this;
    }

    public SpecialOfferDetailsApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * The JSON body type makes the library send id, lat, lng and clientType as one JSON object.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/specialDiscount/specialDisCountDetail";
    }
}
