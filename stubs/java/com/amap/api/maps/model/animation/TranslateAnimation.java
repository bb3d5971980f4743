// Stand-in for the AMap map SDK's TranslateAnimation (com.amap.api.maps.model.animation, not
// runnable here): a marker moving towards a point.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {

    public final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }
}
