/*
 * Asks for the helmet lock status of one vehicle and order, sent as a JSON body built from the two
 * chained setters.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class HelmetLockStatusApi implements IRequestApi, IRequestType {
    public String electrombileNumber;
    public String orderNumber;

    public HelmetLockStatusApi setElectrombileNumber(String electrombileNumber) {
        this.electrombileNumber = electrombileNumber;
        return this;
    }

    public HelmetLockStatusApi setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        return this;
    }

    @Override
    public String getApi() {
        return "/electrombile/helmet/queryHelmetLockStatus";
    }

    /**
     * JSON sends both numbers in one object; an unset number stays null.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
