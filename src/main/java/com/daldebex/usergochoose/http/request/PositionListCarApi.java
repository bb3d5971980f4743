/*
 * Asks /positionInfo/getPositionListByElectronicCar for positions using a vehicle number and a
 * type, both strings set through chained setters.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class PositionListCarApi implements IRequestApi {

    public String electrombileNumber, type;

    public PositionListCarApi setElectrombileNumber(String electrombileNumber) {
        this.electrombileNumber = electrombileNumber;
        return this;
    }

    public PositionListCarApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/positionInfo/getPositionListByElectronicCar";
    }
}
