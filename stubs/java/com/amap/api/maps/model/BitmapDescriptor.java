// Stand-in for the AMap map SDK's BitmapDescriptor (com.amap.api.maps.model, not runnable here): an
// icon, kept as the resource, bitmap or view it was made from (nothing is drawn).
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {

    private final int mResourceId;
    private final Bitmap mBitmap;
    private final View mView;

    BitmapDescriptor(int resourceId, Bitmap bitmap, View view) {
        mResourceId = resourceId;
        mBitmap = bitmap;
        mView = view;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * A resource icon measures 0 here; the SDK loads its bitmap.
     */
    public int getWidth() {
        return mBitmap != null ? mBitmap.getWidth() : mView != null ? mView.getMeasuredWidth() : 0;
    }

    public int getHeight() {
        return mBitmap != null ? mBitmap.getHeight() : mView != null ? mView.getMeasuredHeight() : 0;
    }

    /** Stand-in only: the drawable/mipmap id the icon was made from, 0 if none. */
    public int getResourceId() {
        return mResourceId;
    }

    /** Stand-in only: the view the icon was made from (fromView), null if none. */
    public View getView() {
        return mView;
    }
}
