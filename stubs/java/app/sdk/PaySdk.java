// Stands in for the CCB pay SDK's session (app.sdk.PaySdk): keeps the values a payment puts and
// hands the result to the ResultCallback stored under "listener".
package app.sdk;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.callback.ResultCallback;

public final class PaySdk {

    private static final PaySdk INSTANCE = new PaySdk();

    private final Map<String, Object> values = new HashMap<>();
    private boolean started;

    private PaySdk() {}

    public static PaySdk getInstance() {
        return INSTANCE;
    }

    public void init() {
        started = true;
    }

    public void finish() {
        started = false;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /** Value of key (e.g. "epccGwMsg=") in an "A=1&B=2" string, up to the next "&"; "" if absent. */
    public String extractParam(String params, String key) {
        if (params == null) {
            return "";
        }
        int start;
        if (params.startsWith(key)) {
            start = key.length();
        } else {
            int index = params.indexOf("&" + key);
            if (index < 0) {
                return "";
            }
            start = index + 1 + key.length();
        }
        int end = params.indexOf('&', start);
        return end < 0 ? params.substring(start) : params.substring(start, end);
    }

    public boolean isSuccess(JSONObject json) {
        return "true".equalsIgnoreCase(json.optString("SUCCESS"));
    }

    public Map<String, String> buildResult(String code, String message) {
        Map<String, String> result = new HashMap<>();
        result.put("CODE", code);
        result.put("MSG", message);
        return result;
    }

    @SuppressWarnings("unchecked")
    public void sendResult(Object result) {
        Object listener = values.get("listener");
        if (listener instanceof ResultCallback) {
            ((ResultCallback) listener).onCallBackResult((Map<String, String>) result);
        }
    }
}
