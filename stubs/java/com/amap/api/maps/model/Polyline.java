// Stand-in for the AMap map SDK's Polyline (com.amap.api.maps.model, not runnable here): a line the
// map keeps (nothing is drawn).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final AMap mMap;
    private final List<LatLng> mPoints;
    private final float mWidth;
    private final int mColor;
    private boolean mVisible;

    /**
     * This stub keeps only the points, width, colour and visibility from the options; the SDK's
     * Polyline also keeps the dotted-line and geodesic settings.
     */
    public Polyline(AMap map, PolylineOptions options) {
        mMap = map;
        mPoints = new ArrayList<>(options.getPoints());
        mWidth = options.getWidth();
        mColor = options.getColor();
        mVisible = options.isVisible();
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public float getWidth() {
        return mWidth;
    }

    public int getColor() {
        return mColor;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void remove() {
        mMap.removePolyline(this);
    }
}
