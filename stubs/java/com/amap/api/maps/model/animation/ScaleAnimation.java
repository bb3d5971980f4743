// Stand-in for the AMap map SDK's ScaleAnimation (com.amap.api.maps.model.animation, not runnable
// here): a marker growing or shrinking.
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {

    public final float fromX;
    public final float toX;
    public final float fromY;
    public final float toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }
}
