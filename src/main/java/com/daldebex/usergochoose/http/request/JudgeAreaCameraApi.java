/*
 * Runs the same finish-area check as JudgeAreaApi, with identical fields and JSON body, but
 * against the AI camera variant of the path. A caller switches between the two classes by choosing
 * the path; the fields themselves are set the same way.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 *    desc   : 校验车辆是否进入禁停区
 */
public class JudgeAreaCameraApi implements IRequestApi, IRequestType {
    public String orderId;
    public double phoneLat;
    public double phoneLng;
    public String roadStudListStr;
    public boolean bluetooth;
    /**
     * Stays false unless seBluetoothOpen(true) is called; setOrderId does not change it.
     */
    public boolean bluetoothOpen;

    public JudgeAreaCameraApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public JudgeAreaCameraApi setPhoneLat(double phoneLat) {
        this.phoneLat = phoneLat;
        return this;
    }

    public JudgeAreaCameraApi setPhoneLng(double phoneLng) {
        this.phoneLng = phoneLng;
        return this;
    }

    public JudgeAreaCameraApi setRoadStudListStr(String roadStudListStr) {
        this.roadStudListStr = roadStudListStr;
        return this;
    }

    public JudgeAreaCameraApi setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
        return this;
    }

    public JudgeAreaCameraApi seBluetoothOpen(boolean bluetoothOpen) {
        this.bluetoothOpen = bluetoothOpen;
        return this;
    }

    @Override
    public String getApi() {
        // This path is the only difference from JudgeAreaApi.
        return "/order/finish/finishAreaCheckAICamera";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
