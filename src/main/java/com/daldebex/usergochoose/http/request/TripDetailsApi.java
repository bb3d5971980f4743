package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * Sends one string id to /order/findById through a chainable setter.
 */
public class TripDetailsApi implements IRequestApi {

    public String id;

    public TripDetailsApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "/order/findById";
    }
}
