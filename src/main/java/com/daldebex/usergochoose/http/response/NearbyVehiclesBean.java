/*
 * Holds one vehicle's id, an int colour type and a latitude/longitude pair as doubles, each with a
 * plain getter and setter.
 */
package com.daldebex.usergochoose.http.response;

public class NearbyVehiclesBean {

    public int colourType;
    public int electrombileId;
    /**
     * Coordinates are stored without range checks, so values outside -90..90 latitude or -180..180
     * longitude, or an unset 0.0 pair, pass through unchanged.
     */
    public double latitude;
    public double longitude;

    public int getColourType() {
        return colourType;
    }

    public int getElectrombileId() {
        return electrombileId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setColourType(int colourType) {
        this.colourType = colourType;
    }

    public void setElectrombileId(int electrombileId) {
        this.electrombileId = electrombileId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
