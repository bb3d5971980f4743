/*
 * Builds the vehicle-opening request for /order/helmet/openVehicle. It carries a customer id, a
 * vehicle number, an order id and an order number, all strings with their own chained setters. Any
 * of these left unset stays null in this object.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestType;
import com.hjq.http.config.IRequestApi;

public class OpenVehicleApi implements IRequestApi, IRequestType {

    public String customerId;

    public String vehicleNumber;

    public String orderId;

    public String orderNumber;

    public OpenVehicleApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public OpenVehicleApi setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        return this;
    }

    public OpenVehicleApi setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public OpenVehicleApi setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
        return this;
    }

    /**
     * With the JSON body type, the library sends the four fields as one JSON object instead of
     * using its default encoding.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        return "/order/helmet/openVehicle";
    }
}
