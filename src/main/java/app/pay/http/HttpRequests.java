/*
 * Builds request parameters and posts them through the shared HttpClientManager. init gives the
 * manager the Context and a network listener. send completes the params for an endpoint and posts
 * them as JSON, and every PayApi call except submitCmbWebUrl goes through it.
 */
package app.pay.http;

import android.content.Context;

import com.fuiou.pay.http.HttpUri;
import com.fuiou.pay.lib.httplibrary.okhttp.HttpParams;

import app.pay.sdk.AppConfig;
import pay.http.core.HttpCallback;
import pay.http.core.HttpClientManager;
import pay.http.core.NetworkStateListener;

public class HttpRequests {

    public static HttpParams createParams() {
        return createParams("");
    }

    public static HttpParams createParams(String tag) {
        HttpParams params = new HttpParams();
        initParams(params);
        return params;
    }

    public static void initParams(HttpParams params) {

    }

    public static void init(Context context) {
        HttpClientManager.getInstance().setNetworkListener(new NetworkStateListener() {
            @Override
            public void onEthernetChanged(boolean isConnected) {

            }

            @Override
            public void onWifiReady(boolean isReady) {

            }
        });
        HttpClientManager.getInstance().init(context);
    }

    /**
     * 发送请求
     */
    public static void send(String baseUrl, HttpUri httpUri, HttpParams params, HttpCallback callback) {
        // The tag comes from the endpoint. A null baseUrl falls back to AppConfig's default.
        // Signing uses AppConfig.signKey and happens only when enableSign is set, over the params
        // as they stand now. The URL is plain concatenation, so ALL_PAY with a null baseUrl gives
        // getDefaultBaseUrl() followed by ALL_PAY's toString().
        params.tag = httpUri.value;
        if (null == baseUrl) {
            baseUrl = AppConfig.getDefaultBaseUrl();
        }
        if (params.enableSign) {
            params.calcMacSign(AppConfig.signKey);
        }
        String url = baseUrl + httpUri.toString();
        HttpClientManager.getInstance().postJson(url, params, callback);
    }

}
