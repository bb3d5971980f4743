// Stand-in for the AMap map SDK's CameraUpdate (com.amap.api.maps, not runnable here): a camera move,
// worked out against the current camera and the map's size.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
