/*
 * Requests the vehicles near a coordinate from /electrombile/nearbyBikeList. Latitude, longitude
 * and radius are strings set through chained setters.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestType;
import com.hjq.http.config.IRequestApi;

public class NearbyVehiclesApi implements IRequestApi, IRequestType {

    public String lat;

    public String lng;

    public String radius;

    public NearbyVehiclesApi setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public NearbyVehiclesApi setLng(String lng) {
        this.lng = lng;
        return this;
    }

    public NearbyVehiclesApi setRadius(String radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Sets the body type so the library sends lat, lng and radius as a JSON body instead of its
     * default encoding.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/electrombile/nearbyBikeList";
    }
}
