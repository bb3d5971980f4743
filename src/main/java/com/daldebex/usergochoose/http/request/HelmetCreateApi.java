/*
 * Creates a helmet record for a vehicle and order, with a status flag, a reason and picture URLs,
 * all posted as one JSON body. Setters chain and may run in any order.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class HelmetCreateApi implements IRequestApi, IRequestType {
    public String electrombileNumber;
    public String orderNumber;
    /**
     * Sent as false unless setOrderStatus(true) is called.
     */
    public boolean orderStatus;
    public String reason;
    /**
     * Picture URLs are one string here, while FeedBackApi takes a list.
     */
    public String picUrls;

    public HelmetCreateApi setElectrombileNumber(String electrombileNumber) {
        this.electrombileNumber = electrombileNumber;
        return this;
    }

    public HelmetCreateApi setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        return this;
    }

    public HelmetCreateApi setOrderStatus(boolean orderStatus) {
        this.orderStatus = orderStatus;
        return this;
    }

    public HelmetCreateApi setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public HelmetCreateApi setPicUrls(String picUrls) {
        this.picUrls = picUrls;
        return this;
    }

    @Override
    public String getApi() {
        return "/electrombile/helmetCreate";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
