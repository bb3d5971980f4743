// Stand-in for the AMap map SDK's AMap (com.amap.api.maps, not runnable here): a map that keeps the
// markers, polygons, polylines, camera and settings it is given, without drawing anything. Tests read
// them back (getMapScreenMarkers, getPolygons, getPolylines, getCameraPosition, getInfoWindowView)
// and drive it (performMapClick, performMarkerClick).
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final View mMapView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final List<Polygon> mPolygons = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    /** The SDK's default camera: Beijing at zoom 10. */
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private CustomMapStyleOptions mCustomMapStyle;
    private MyLocationStyle mMyLocationStyle;
    private boolean mMyLocationEnabled;
    private OnMapClickListener mOnMapClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnCameraChangeListener mOnCameraChangeListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    private Marker mInfoWindowMarker;
    private View mInfoWindowView;

    AMap(View mapView) {
        mMapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        mPolylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        mPolygons.add(polygon);
        return polygon;
    }

    /** Removes every marker, line and area (the SDK's clear()). */
    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
        mPolygons.clear();
        mInfoWindowMarker = null;
        mInfoWindowView = null;
    }

    public List<Marker> getMapScreenMarkers() {
        // Every marker is listed, on screen or not; the SDK lists only markers inside the visible
        // area.
        return new ArrayList<>(mMarkers);
    }

    /** Stand-in only: the lines on the map. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(mPolylines);
    }

    /** Stand-in only: the areas on the map. */
    public List<Polygon> getPolygons() {
        return new ArrayList<>(mPolygons);
    }

    public void removeMarker(Marker marker) {
        mMarkers.remove(marker);
        hideInfoWindow(marker);
    }

    public void removePolyline(Polyline polyline) {
        mPolylines.remove(polyline);
    }

    public void removePolygon(Polygon polygon) {
        mPolygons.remove(polygon);
    }

    // Camera

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update.apply(mCamera, mapWidth(), mapHeight());
        if (mOnCameraChangeListener != null) {
            mOnCameraChangeListener.onCameraChange(mCamera);
            mOnCameraChangeListener.onCameraChangeFinish(mCamera);
        }
    }

    /** No animation here: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(mCamera, mapWidth(), mapHeight());
    }

    private int mapWidth() {
        return mMapView != null && mMapView.getWidth() > 0 ? mMapView.getWidth() : 1080;
    }

    private int mapHeight() {
        return mMapView != null && mMapView.getHeight() > 0 ? mMapView.getHeight() : 1920;
    }

    // Settings

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        mCustomMapStyle = options;
    }

    public CustomMapStyleOptions getCustomMapStyle() {
        return mCustomMapStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return mMyLocationStyle;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    // Listeners

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    /** The stand-in has nothing to load: the listener hears of it on the next main-loop turn. */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener != null) {
            mHandler.post(listener::onMapLoaded);
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    /** Stand-in only: a tap on the map at this point. */
    public void performMapClick(LatLng latLng) {
        hideInfoWindow(mInfoWindowMarker);
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(latLng);
        }
    }

    /** Stand-in only: a tap on this marker; unless the listener takes it, its info window opens. */
    public boolean performMarkerClick(Marker marker) {
        if (mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker)) {
            return true;
        }
        marker.showInfoWindow();
        return false;
    }

    // Info window

    public void showInfoWindow(Marker marker) {
        // With no adapter the view stays null; the SDK shows its default window with title and
        // snippet.
        View view = null;
        if (mInfoWindowAdapter != null) {
            view = mInfoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = mInfoWindowAdapter.getInfoContents(marker);
            }
        }
        mInfoWindowMarker = marker;
        mInfoWindowView = view;
    }

    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == mInfoWindowMarker) {
            mInfoWindowMarker = null;
            mInfoWindowView = null;
        }
    }

    /** Stand-in only: the marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return mInfoWindowMarker;
    }

    /** Stand-in only: the open info window's view as the adapter built it, or null. */
    public View getInfoWindowView() {
        return mInfoWindowView;
    }
}
