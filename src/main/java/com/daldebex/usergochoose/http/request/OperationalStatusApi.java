/*
 * Asks /electrombile/queryOperationalStatus for the operational status at a coordinate pair.
 */
package com.daldebex.usergochoose.http.request;

import android.text.TextUtils;

import com.hjq.http.config.IRequestApi;

public class OperationalStatusApi implements IRequestApi {

    public String lat;

    public String lng;

    public OperationalStatusApi setLat(String lat) {
        // TextUtils.isEmpty treats null and "" alike. For example, setLat(null) and setLat("")
        // both store "0", while setLat("30.5") stores "30.5" unchanged.
        this.lat = TextUtils.isEmpty(lat) ? "0" : lat;
        return this;
    }

    public OperationalStatusApi setLng(String lng) {
        // The longitude gets the same fallback: a null or empty value becomes "0".
        this.lng = TextUtils.isEmpty(lng) ? "0" : lng;
        return this;
    }

    @Override
    public String getApi() {
        return "/electrombile/queryOperationalStatus";
    }
}
