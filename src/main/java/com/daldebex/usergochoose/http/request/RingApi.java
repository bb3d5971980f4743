/*
 * Sends one vehicle number to /positionInfo/ringBell. The value is set only through
 * setSlectrombileNumber, which returns this instance.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class RingApi implements IRequestApi {

    public String electrombileNumber;

    public RingApi setSlectrombileNumber(String electrombileNumber) {
        this.electrombileNumber = electrombileNumber;
        return this;
    }

    @Override
    public String getApi() {
        return "/positionInfo/ringBell";
    }

}
