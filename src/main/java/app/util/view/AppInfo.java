/*
 * Returns fixed build identity values: the application id, the version code and name, and a debug
 * flag that is always false.
 */
package app.util.view;

/**
 * 应用信息
 */
public final class AppInfo {

    public static String getApplicationId() {
        return "com.daldebex.usergochoose";
    }

    public static int getVersionCode() {
        return 146;
    }

    public static String getVersionName() {
        return "1.5.6";
    }

    public static boolean isDebug() {
        return false;
    }
}
