// Stand-in for the AMap map SDK's MapView (com.amap.api.maps, not runnable here): an empty view holding
// one AMap that keeps what it is given; the lifecycle calls only track the state.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap mMap = new AMap(this);
    private boolean mCreated;
    private boolean mResumed;
    private boolean mDestroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
        mCreated = true;
    }

    public void onResume() {
        mResumed = true;
    }

    public void onPause() {
        mResumed = false;
    }

    public void onDestroy() {
        mResumed = false;
        mDestroyed = true;
    }

    /**
     * Saves nothing here; the SDK keeps the map's state in outState.
     */
    public void onSaveInstanceState(Bundle outState) {}

    /** Stand-in only: created, resumed and not yet destroyed. */
    public boolean isRunning() {
        return mCreated && mResumed && !mDestroyed;
    }
}
