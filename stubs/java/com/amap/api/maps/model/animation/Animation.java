// Stand-in for the AMap map SDK's marker Animation (com.amap.api.maps.model.animation, not runnable
// here): keeps its settings; nothing is drawn.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {

    private long mDuration = 250;
    private Interpolator mInterpolator;
    private boolean mStarted;

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public Interpolator getInterpolator() {
        return mInterpolator;
    }

    /** Stand-in only: called by Marker.startAnimation(). */
    public void start() {
        mStarted = true;
    }

    public boolean isStarted() {
        return mStarted;
    }
}
