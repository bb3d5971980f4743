/*
 * Checks that the decimal helpers give exact results, and checks the display formatters for
 * numbers, countdowns, hex, JSON and preference lists.
 */
package app.share;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import app.prefs.PrefsConverter;

@RunWith(RobolectricTestRunner.class)
public class AmountFormatTest {

    @Test
    public void amountsAreExactInDecimal() {
        // A delta of 0.0 demands exact equality, which plain doubles fail: 0.1 + 0.2 is
        // 0.30000000000000004.
        assertEquals(0.3, AmountUtils.add2(0.1, 0.2), 0.0);
        assertEquals(0.1, AmountUtils.subtract2(1.0, 0.9), 0.0);
        assertEquals(3.3, AmountUtils.multiply2(1.1, 3), 0.0);
        assertEquals(8.5, AmountUtils.divide2(85, 10), 0.0);
        // One third is expected cut to ten decimal places.
        assertEquals(0.3333333333, AmountUtils.divide2(1, 3), 0.0);
    }

    @Test
    public void numbersAreFormattedForDisplay() {
        assertEquals("5", NumberFormatUtils.trimTrailingZero(5.0));
        assertEquals("5.5", NumberFormatUtils.trimTrailingZero(5.5));
        // a discount of 85 shows as 8.5, 90 as 9
        assertEquals("8.5", NumberFormatUtils.formatRounded(85));
        assertEquals("9", NumberFormatUtils.formatRounded(90));
        // 555 s is 9 min 15 s, with both fields padded to two digits.
        assertEquals("09:15", CountdownFormatter.format(555));
        assertEquals("00:05", CountdownFormatter.format(5));
        // Each byte becomes two uppercase digits, and 0xFF prints as FF, not sign-extended.
        assertEquals("0A21FF", ConvertUtils.toHexString(new byte[]{0x0A, 0x21, (byte) 0xFF}));
        assertEquals("{\"a\":\"1\"}", ConvertUtils.toJson(Collections.singletonMap("a", "1")));
        assertEquals("BLINK MOUTH", PrefsConverter.listToString(Arrays.asList("BLINK", "MOUTH")));
    }
}
