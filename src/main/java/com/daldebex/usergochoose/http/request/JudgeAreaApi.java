/*
 * Checks whether the finish location of an order is allowed, posting order id, phone coordinates,
 * road-stud list string and two Bluetooth flags as JSON to the finish-area check path. It carries
 * the same fields as CloseApi, but the coordinates are doubles.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 *    desc   : 校验车辆是否进入禁停区
 */
public class JudgeAreaApi implements IRequestApi, IRequestType {
    public String orderId;
    /**
     * Coordinates are doubles, so an unset one is sent as 0.0 rather than null.
     */
    public double phoneLat;
    public double phoneLng;
    public String roadStudListStr;
    public boolean bluetooth;
    /**
     * Unlike CloseApi, setting the order id does not touch this flag, so it stays false unless
     * seBluetoothOpen(true) is called.
     */
    public boolean bluetoothOpen;

    /**
     * Each setter stores one field and returns this, so the calls chain in any order.
     */
    public JudgeAreaApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public JudgeAreaApi setPhoneLat(double phoneLat) {
        this.phoneLat = phoneLat;
        return this;
    }

    public JudgeAreaApi setPhoneLng(double phoneLng) {
        this.phoneLng = phoneLng;
        return this;
    }

    public JudgeAreaApi setRoadStudListStr(String roadStudListStr) {
        this.roadStudListStr = roadStudListStr;
        return this;
    }

    public JudgeAreaApi setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
        return this;
    }

    public JudgeAreaApi seBluetoothOpen(boolean bluetoothOpen) {
        this.bluetoothOpen = bluetoothOpen;
        return this;
    }

    @Override
    public String getApi() {
        return "/order/finish/finishAreaCheck";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
