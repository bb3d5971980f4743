/*
 * Callback base for HTTP requests: onLoad and onParseRspData only log by default, while each
 * subclass must implement onSuccess.
 */
package pay.http.core;

import com.fuiou.pay.utils.LogUtils;

public abstract class HttpCallback {

    public void onLoad() {
        LogUtils.d("HttpCallback load...");
    }

    public abstract void onSuccess(HttpResult result);

    public void onParseRspData(HttpResult result) {
        LogUtils.d("HttpCallback onParseRspData...");
    }
}
