package app.prefs;

import android.text.TextUtils;

import java.util.List;

public class PrefsConverter {

    /**
     * Joins the items with single spaces, the form the liveness settings are stored and split in.
     */
    public static String listToString(List<String> list) {
        // An item containing a space comes back split. An empty list gives an empty string.
        return TextUtils.join(" ", list);
    }
}
