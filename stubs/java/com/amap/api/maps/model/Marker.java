// Stand-in for the AMap map SDK's Marker (com.amap.api.maps.model, not runnable here): a marker the
// map keeps (nothing is drawn); its info window is built through the map's InfoWindowAdapter.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {

    private final AMap mMap;
    private LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private BitmapDescriptor mIcon;
    private boolean mVisible;
    private Object mObject;
    private Animation mAnimation;
    private boolean mRemoved;

    /**
     * Anchor and flat from the options are not kept here; the SDK's marker keeps them and is drawn
     * by them.
     */
    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
        mIcon = options.getIcon();
        mVisible = options.isVisible();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    /** Nothing is drawn here: the animation only counts as started. */
    public boolean startAnimation() {
        if (mAnimation == null) {
            return false;
        }
        mAnimation.start();
        return true;
    }

    public void showInfoWindow() {
        if (!mRemoved) {
            mMap.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        mMap.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return mMap.getInfoWindowMarker() == this;
    }

    public void remove() {
        mRemoved = true;
        mMap.removeMarker(this);
    }

    public boolean isRemoved() {
        return mRemoved;
    }
}
