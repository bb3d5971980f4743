/*
 * Sends one riding code to /positionInfo/getCheckRidingRedis, set through a chainable setter.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class RidingDialogApi implements IRequestApi {

    public String ridingCode;

    public RidingDialogApi setRidingCode(String ridingCode) {
        this.ridingCode = ridingCode;
        return this;
    }

    @Override
    public String getApi() {
        return "/positionInfo/getCheckRidingRedis";
    }
}
