// Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location, no GPS here): it
// reports the position set by a test (setTestLocation) or the start command (system property
// "usergochoose.location" = "lat,lng[,province,city[,address]]"). Without a set position it reports
// error 13 (no fix); without a location permission, error 12. Reports arrive on the main looper:
// once, or every interval until stopLocation() when the option is not "once".
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String LOCATION_PROPERTY = "usergochoose.location";

    private static volatile AMapLocation sTestLocation;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            AMapLocation location = locate();
            if (mOption.isOnceLocation()) {
                mStarted = false;
            } else {
                mHandler.postDelayed(this, mOption.getInterval());
            }
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
        }
    };

    /**
     * The constructor throws only for a null context, unlike AMap's client, which also throws when
     * the app has not first reported privacy consent with updatePrivacyShow and
     * updatePrivacyAgree; this stub makes no such check.
     */
    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        mContext = context.getApplicationContext();
    }

    /** Test hook: the position every client reports from now on (null: back to the property). */
    public static void setTestLocation(double latitude, double longitude, String province, String city, String address) {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setProvince(province != null ? province : "");
        location.setCity(city != null ? city : "");
        location.setAddress(address != null ? address : "");
        sTestLocation = location;
    }

    /** Test hook: forget the position set by setTestLocation. */
    public static void clearTestLocation() {
        sTestLocation = null;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option != null ? option : new AMapLocationClientOption();
    }

    public void startLocation() {
        mHandler.removeCallbacks(mReport);
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * This stub returns the position set by a test or the property, even before any report and
     * without a permission check, unlike AMap's client, which returns the last fix it has cached.
     */
    public AMapLocation getLastKnownLocation() {
        AMapLocation location = configuredLocation();
        return location != null ? copy(location) : null;
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private AMapLocation locate() {
        AMapLocation result;
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            result = new AMapLocation("lbs");
            result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            result.setErrorInfo("缺少定位权限");
            return result;
        }
        AMapLocation configured = configuredLocation();
        if (configured == null) {
            result = new AMapLocation("lbs");
            result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES);
            result.setErrorInfo("定位失败，没有可用的定位信息");
            return result;
        }
        result = copy(configured);
        result.setTime(System.currentTimeMillis());
        if (!mOption.isNeedAddress()) {
            result.setProvince("");
            result.setCity("");
            result.setAddress("");
        }
        return result;
    }

    private static AMapLocation configuredLocation() {
        AMapLocation location = sTestLocation;
        if (location != null) {
            return location;
        }
        String property = System.getProperty(LOCATION_PROPERTY, "").trim();
        if (property.isEmpty()) {
            return null;
        }
        String[] parts = property.split(",");
        try {
            AMapLocation parsed = new AMapLocation("lbs");
            parsed.setLatitude(Double.parseDouble(parts[0].trim()));
            parsed.setLongitude(Double.parseDouble(parts[1].trim()));
            parsed.setProvince(parts.length > 2 ? parts[2].trim() : "");
            parsed.setCity(parts.length > 3 ? parts[3].trim() : "");
            parsed.setAddress(parts.length > 4 ? parts[4].trim() : "");
            return parsed;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static AMapLocation copy(AMapLocation source) {
        AMapLocation location = new AMapLocation(source.getProvider());
        location.setLatitude(source.getLatitude());
        location.setLongitude(source.getLongitude());
        location.setProvince(source.getProvince());
        location.setCity(source.getCity());
        location.setAddress(source.getAddress());
        location.setErrorCode(source.getErrorCode());
        location.setErrorInfo(source.getErrorInfo());
        return location;
    }
}
