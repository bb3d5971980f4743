// Stands in for the Fuiou pay SDK's logger (com.fuiou.pay.utils.LogUtils).
package com.fuiou.pay.utils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "FUPay";

    private LogUtils() {}

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
