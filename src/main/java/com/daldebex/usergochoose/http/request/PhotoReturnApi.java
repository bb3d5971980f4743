/*
 * Builds the photo-return request for /electrombile/carReturnCreate. It carries an order number, a
 * vehicle number, picture addresses and an audit type. All four are strings set through chained
 * setters, and the request declares a JSON body.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestType;
import com.hjq.http.config.IRequestApi;

public class PhotoReturnApi implements IRequestApi, IRequestType {

    public String orderNumber;

    public String electrombileNumber;

    /**
     * This is a single String, not a list: whatever text the caller passes to setPicUrls is sent
     * exactly as given.
     */
    public String picUrls;

    public String auditType;

    public PhotoReturnApi setAuditType(String auditType) {
        this.auditType = auditType;
        return this;
    }

    public PhotoReturnApi setElectrombileNumber(String electrombileNumber) {
        this.electrombileNumber = electrombileNumber;
        return this;
    }

    public PhotoReturnApi setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        return this;
    }

    public PhotoReturnApi setPicUrls(String picUrls) {
        this.picUrls = picUrls;
        return this;
    }

    /**
     * Makes the library send the four fields as a JSON object instead of its default encoding.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/electrombile/carReturnCreate";
    }


}
