// Stands in for the CCB pay SDK's logger (app.sdk.Logger).
package app.sdk;

import android.util.Log;

public final class Logger {

    private Logger() {}

    public static void log(String tag, String msg) {
        Log.d("CCBPay", tag + " " + msg);
    }
}
