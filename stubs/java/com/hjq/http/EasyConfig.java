// Stand-in for the EasyHttp library (com.hjq.http, not served): the members the app calls, doing real HTTP with OkHttp.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

import com.hjq.http.config.IRequestHandler;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/** Global settings: client, server host, result handler and headers sent with every request. */
public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;
    private String mServer;
    private IRequestHandler mHandler;
    private boolean mLogEnabled = true;
    private final Map<String, String> mHeaders = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig is not initialized");
        }
        return sConfig;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public EasyConfig setServer(String host) {
        mServer = host;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        return this;
    }

    public EasyConfig addHeader(String key, String value) {
        if (key != null && value != null) {
            mHeaders.put(key, value);
        }
        return this;
    }

    /**
     * Only a missing handler is rejected in this stub; EasyHttp's into also throws
     * IllegalArgumentException when the client or the server is missing.
     */
    public void into() {
        if (mHandler == null) {
            throw new IllegalArgumentException("The request handler is not set");
        }
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public String getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }

    public boolean isLogEnabled() {
        return mLogEnabled;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }
}
