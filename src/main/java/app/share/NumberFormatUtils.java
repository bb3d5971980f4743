/*
 * Formats doubles as text without a trailing .0.
 */
package app.share;

import java.math.BigDecimal;

public class NumberFormatUtils {
    public static String trimTrailingZero(double d) {
        BigDecimal b = new BigDecimal(d);
        double dd = b.doubleValue();
        // A whole value prints as a long, so 3.0 gives 3; other values use Double.toString, so 3.5
        // gives 3.5.
        if (Math.round(dd) - dd == 0) {
            return String.valueOf((long) dd);
        }
        return String.valueOf(dd);
    }

    public static String formatRounded(double d) {
        // Passes d and 10.0 to AmountUtils.divide2 and formats that result with trimTrailingZero.
        return trimTrailingZero(AmountUtils.divide2(d, 10 * 1.0));
    }

}
