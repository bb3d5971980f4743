/*
 * Wraps android.util.Log so messages are written only while the enabled flag is set. The
 * one-argument variants use the tag "you". debug and info delegate to their two-argument forms,
 * while error repeats the check itself.
 */
package app.share;

import android.util.Log;

import app.util.view.AppInfo;

public class LogUtils2 {

    /**
     * Read from AppInfo.isDebug() once, when the class loads; since it is public and mutable, it
     * can be switched at runtime.
     */
    public static boolean enabled = AppInfo.isDebug();

    public static void error(String msg) {
        if (enabled) {
            Log.e("you", msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void debug(String msg) {
        LogUtils2.debug("you", msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void info(String msg) {
        LogUtils2.info("you", msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }



}
