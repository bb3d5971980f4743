/*
 * Builds the request that finishes a user's order: callers chain the setters, and getApi and
 * getType make the HTTP library post the public fields as one JSON body to the order-finish path.
 * Phone coordinates travel as strings here, while the area-check requests carry them as doubles.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 *    desc   : 结束订单接口
 */
public class CloseApi implements IRequestApi, IRequestType {

    public String orderId;
    public String phoneLat;
    public String phoneLng;
    public boolean bluetooth;
    public String roadStudListStr;
    public boolean bluetoothOpen;

    public CloseApi setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
        return this;
    }

    public CloseApi setOrderId(String orderId) {
        this.orderId = orderId;
        // Setting the order id also forces bluetoothOpen to true, so setBluetoothOpen(false) only
        // holds if it is called after setOrderId.
        setBluetoothOpen(true);
        return this;
    }

    public CloseApi setBluetoothOpen(boolean bluetoothOpen) {
        this.bluetoothOpen = bluetoothOpen;
        return this;
    }

    public CloseApi setPhoneLat(String phoneLat) {
        this.phoneLat = phoneLat;
        return this;
    }

    public CloseApi setPhoneLng(String phoneLng) {
        this.phoneLng = phoneLng;
        return this;
    }

    public CloseApi setRoadStudListStr(String roadStudListStr) {
        this.roadStudListStr = roadStudListStr;
        return this;
    }

    @Override
    public String getApi() {
        return "/order/finish/userFinishOrder";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
