/*
 * Stores, reads and removes single values in the private "choose_sp_data" preferences file. The
 * typed SharedPreferences accessor is picked by the runtime class of the value or the default.
 * Writes go through EditorCompat, which calls apply by reflection when it exists and otherwise
 * commits.
 */
package app.share;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPrefs {

    public static void putPreference(Context context, String key, Object value) {
        SharedPreferences preferences = context.getSharedPreferences(
                "choose_sp_data", Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = preferences.edit();
        // Strings, Integers, Booleans, Floats and Longs keep their type. Anything else, such as a
        // Double, is stored as its toString text. A null value throws NullPointerException.
        if (value instanceof String) {
            editor.putString(key, (String)value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer)value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean)value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float)value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long)value);
        } else {
            editor.putString(key, value.toString());
        }
        EditorCompat.applyEditor(editor);
    }
    public static Object getPreference(Context context, String key, Object defaultObject) {
        SharedPreferences preferences = context.getSharedPreferences(
                "choose_sp_data", Context.MODE_PRIVATE
        );
        // The default's class picks the getter, so a key must be read with a default of the type
        // it was written with; SharedPreferences throws ClassCastException on a mismatch. A null
        // or unsupported default returns null.
        if (defaultObject instanceof String) {
            return preferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preferences.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    public static void removePreference(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(
                "choose_sp_data", Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        EditorCompat.applyEditor(editor);
    }

    public static class EditorCompat {
        /**
         * Resolved once when the class loads; null when Editor has no public apply method.
         */
        public static final Method applyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {

            }
            return null;
        }

        // 优先用 apply 异步提交，失败时退回 commit
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply is absent or its invocation throws. commit writes synchronously
            // on the calling thread, so the change is still saved.
            editor.commit();
        }
    }
}
