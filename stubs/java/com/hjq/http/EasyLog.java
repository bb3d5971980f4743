// Stand-in for the EasyHttp library (com.hjq.http, not served): the members the app calls, doing real HTTP with OkHttp.
package com.hjq.http;

import android.util.Log;

public final class EasyLog {

    private static final String TAG = "EasyHttp";

    public static void print(String log) {
        if (EasyConfig.getInstance().isLogEnabled()) {
            Log.d(TAG, log);
        }
    }

    public static void json(String json) {
        print(json);
    }
}
