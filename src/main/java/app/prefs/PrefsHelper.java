/*
 * Reads liveness settings from the "sp_liveness" preferences file, falling back to the given
 * default whenever the context, and therefore the preferences object, is null.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static String getActionSequence(Context context) {
        SharedPreferences sp = getPrefs(context);
        return getString(sp, "action_sequence", "");
    }

    /**
     * The caller's complexity argument is the fallback when detect_complexity is not stored.
     */
    public static String getDetectComplexity(Context context, String complexity) {
        SharedPreferences sp = getPrefs(context);
        return getString(sp, "detect_complexity", complexity);
    }

    public static String getString(SharedPreferences sp, String key, String defaultValue) {
        // Accepts null so callers can pass getPrefs' result straight in; a null context then
        // yields defaultValue instead of an exception.
        return sp != null ? sp.getString(key, defaultValue) : defaultValue;
    }

    public static boolean getBoolean(SharedPreferences sp, String key, boolean defaultValue) {
        return sp != null ? sp.getBoolean(key, defaultValue) : defaultValue;
    }

    public static String getOutputType(Context context, String type) {
        SharedPreferences sp = getPrefs(context);
        return getString(sp, "output_type", type);
    }

    public static boolean isMusicTipsEnabled(Context context) {
        SharedPreferences sp = getPrefs(context);
        // Music tips are on unless the key is stored as false.
        return getBoolean(sp, "music_tips_switch", true);
    }

    public static SharedPreferences getPrefs(Context context) {
        return context != null ? context.getSharedPreferences("sp_liveness", 0) : null;
    }
}
