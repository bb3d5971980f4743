/*
 * Reads app settings through PrefsHelper, always passing the application context. getChannel
 * returns the stored action sequence. When that is null or empty, it returns instead the converted
 * form of a default list that holds only BLINK. The other two getters each pass a fixed string
 * along with the context.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;

import app.prefs.PrefsConverter;
import app.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class AppConfigUtils {


    public static String getChannel(Context context) {
        String word = PrefsHelper.getActionSequence(context.getApplicationContext());
        if (TextUtils.isEmpty(word)) {
            word = PrefsConverter.listToString(getDefaultList());
        }
        return word;
    }

    /**
     * A new mutable list is built on each call, so callers may change it.
     */
    public static List<String> getDefaultList() {
        List<String> list = new ArrayList<>();
        list.add("BLINK");
        return list;
    }

    public static String getEasyValue(Context context) {
        return PrefsHelper.getDetectComplexity(context.getApplicationContext(), "easy");
    }

    public static String getMultiImgValue(Context context) {
        return PrefsHelper.getOutputType(context.getApplicationContext(), "multiImg");
    }
}
