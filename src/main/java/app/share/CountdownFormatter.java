/*
 * Turns a count of seconds into zero-padded minutes-and-seconds text for countdown labels.
 */
package app.share;

import java.util.Locale;

public class CountdownFormatter {

    /**
     * 倒计时文字：秒数转为 "分:秒"，例如 555 为 "09:15"，3600 为 "60:00"
     */
    public static String format(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
