// Stand-in for the AMap map SDK's Polygon (com.amap.api.maps.model, not runnable here): an area the
// map keeps (nothing is drawn); contains() tests a point against its corners.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {

    private final AMap mMap;
    private final List<LatLng> mPoints;
    private final float mStrokeWidth;
    private final int mStrokeColor;
    private final int mFillColor;
    private boolean mVisible;

    public Polygon(AMap map, PolygonOptions options) {
        mMap = map;
        mPoints = new ArrayList<>(options.getPoints());
        mStrokeWidth = options.getStrokeWidth();
        mStrokeColor = options.getStrokeColor();
        mFillColor = options.getFillColor();
        mVisible = options.isVisible();
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    /** Even-odd ray casting over the corners, longitude as x and latitude as y. */
    public boolean contains(LatLng point) {
        boolean inside = false;
        int n = mPoints.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            LatLng a = mPoints.get(i);
            LatLng b = mPoints.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    public void remove() {
        mMap.removePolygon(this);
    }
}
