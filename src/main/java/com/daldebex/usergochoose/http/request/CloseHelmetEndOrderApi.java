/*
 * Carries vehicle number, order number, order id and customer id as a JSON body to the helmet
 * end-order path. Each setter stores one value and returns this, so the calls chain in any order.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class CloseHelmetEndOrderApi implements IRequestApi, IRequestType {
    public String vehicleNumber;
    public String orderNumber;
    public String orderId;
    public String customerId;

    public CloseHelmetEndOrderApi setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
        return this;
    }

    public CloseHelmetEndOrderApi setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        return this;
    }

    public CloseHelmetEndOrderApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public CloseHelmetEndOrderApi setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    @Override
    public String getApi() {
        return "/order/helmet/closeHelmetEndOrder";
    }

    /**
     * JSON is chosen here, so the four id fields go out together as one object; a field with no
     * setter call stays null.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
