// Stand-in for the AMap map SDK's Projection (com.amap.api.maps, not runnable here): converts between
// map points and screen pixels with Web Mercator around the current camera.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {

    static final double TILE = 256;

    private final CameraPosition mCamera;
    private final int mWidth;
    private final int mHeight;

    Projection(CameraPosition camera, int width, int height) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
    }

    /**
     * This stub works only from the camera's target and zoom and ignores its tilt and bearing, so
     * its pixels differ from a real AMap projection whenever the map is tilted or rotated.
     */
    public Point toScreenLocation(LatLng point) {
        double scale = TILE * Math.pow(2, mCamera.zoom);
        double x = (mercatorX(point.longitude) - mercatorX(mCamera.target.longitude)) * scale + mWidth / 2.0;
        double y = (mercatorY(point.latitude) - mercatorY(mCamera.target.latitude)) * scale + mHeight / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = TILE * Math.pow(2, mCamera.zoom);
        double x = (point.x - mWidth / 2.0) / scale + mercatorX(mCamera.target.longitude);
        double y = (point.y - mHeight / 2.0) / scale + mercatorY(mCamera.target.latitude);
        return new LatLng(latitudeOf(y), x * 360.0 - 180.0);
    }

    /** 0..1 from west to east. */
    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** 0..1 from north to south. */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeOf(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }
}
