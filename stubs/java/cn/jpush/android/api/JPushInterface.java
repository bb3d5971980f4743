// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface, not served): keeps the alias and the stopped state in memory; no push service is reached.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String sAlias;
    private static boolean sStopped;

    /** Binds the alias to this device; the sequence only tags the request. */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        sAlias = null;
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }
}
