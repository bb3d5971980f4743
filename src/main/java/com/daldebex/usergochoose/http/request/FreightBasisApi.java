/*
 * Looks up nearby vehicle details for one vehicle id, set through the single chained setter.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class FreightBasisApi implements IRequestApi {
    public String electrombileId;

    public FreightBasisApi setElectrombileId(String electrombileId) {
        this.electrombileId = electrombileId;
        return this;
    }

    @Override
    public String getApi() {
        return "/electrombile/nearByVehicleDetail";
    }
}
