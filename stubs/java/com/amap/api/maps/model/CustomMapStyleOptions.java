// Stand-in for the AMap map SDK's CustomMapStyleOptions (com.amap.api.maps.model, not runnable
// here): keeps the style data it is given.
package com.amap.api.maps.model;

public final class CustomMapStyleOptions {

    private boolean mEnable = true;
    private byte[] mStyleData;
    private byte[] mStyleExtraData;

    public CustomMapStyleOptions setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public CustomMapStyleOptions setStyleData(byte[] data) {
        mStyleData = data;
        return this;
    }

    public byte[] getStyleData() {
        return mStyleData;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] data) {
        mStyleExtraData = data;
        return this;
    }

    public byte[] getStyleExtraData() {
        return mStyleExtraData;
    }
}
