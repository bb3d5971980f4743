/*
 * Queries the helmet lock for a vehicle number and an int type, using the default body type.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class HelmetGuideApi implements IRequestApi {
    public String electrombileNumber;
    /**
     * Defaults to 0 if setType is not called.
     */
    public int type;

    public HelmetGuideApi setElectrombileNumber(String electrombileNumber) {
        this.electrombileNumber = electrombileNumber;
        return this;
    }

    public HelmetGuideApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/electrombile/queryHelmetLock";
    }
}
