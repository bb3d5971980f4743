// Stands in for the CCB pay SDK's HTTP client (app.sdk.HttpClient): the bank gateway is not reached
// from here; each request answers "not paid" unless a test has queued a reply with setNextReply.
package app.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class HttpClient {

    public interface HttpCallback {
        void onSuccess(String result);

        void onFailure(Exception exception);
    }

    private static String nextReply;

    private HttpClient() {}

    /** Test hook: the body the next request answers with (the bank's JSON reply). */
    public static void setNextReply(String reply) {
        nextReply = reply;
    }

    /** Answers on the main thread, as the SDK does. */
    public static void post(String url, String data, final HttpCallback callback) {
        String reply = nextReply;
        nextReply = null;
        if (reply == null) {
            try {
                reply = new JSONObject()
                        .put("SUCCESS", "false")
                        .put("ERRCODE", "-1")
                        .put("ERRMSG", "未支付")
                        .toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        final String result = reply;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }
}
