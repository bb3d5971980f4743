/*
 * Builds the paged list request for /specialDiscount/specialDisCountPage. It carries a page value
 * and a page size (ints), a coordinate pair and a client type (strings). Each has a chained
 * setter, and the request is sent as a JSON body.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestType;
import com.hjq.http.config.IRequestApi;

public class SpecialOfferListApi implements IRequestApi, IRequestType {

    /**
     * current and pageSize are primitive ints, so each defaults to 0 when its setter is not
     * called.
     */
    public int current;

    public int pageSize;

    public String lat;

    public String lng;

    public String clientType;

    public SpecialOfferListApi setClientType(String clientType) {
        this.clientType = clientType;
        return this;
    }

    public SpecialOfferListApi setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public SpecialOfferListApi setLng(String lng) {
        this.lng = lng;
        return this;
    }

    public SpecialOfferListApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public SpecialOfferListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        return "/specialDiscount/specialDisCountPage";
    }
}
