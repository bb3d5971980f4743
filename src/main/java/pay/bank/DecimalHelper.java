/*
 * Wraps loosely typed amounts in BigDecimal for exact division, reading null or empty as zero, and
 * formats doubles through DecimalFormat patterns.
 */
package pay.bank;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DecimalHelper {
    public DecimalHelper() {
    }

    public static String formatDecimal(double value, int decimalPlaces, boolean isZeroFill) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("0.");

        // Builds "0." plus one character per place: two zero-filled places give "0.00", so 1.5
        // prints "1.50"; otherwise "0.##" prints "1.5".
        for(int format = 0; format < decimalPlaces; ++format) {
            buffer.append(isZeroFill ? "0" : "#");
        }

        DecimalFormat decimalFormat = new DecimalFormat(buffer.toString());
        return decimalFormat.format(value);
    }

    public static DecimalHelper.Amount wrapAmount(Object value) {
        return new DecimalHelper.Amount(value);
    }

    public static class Amount {
        public BigDecimal value;

        public Amount(Object value) {
            // Parses the value's string form; non-numeric text throws NumberFormatException.
            this.value = new BigDecimal("" + this.orZero(value));
        }

        public double toDouble() {
            return this.value.doubleValue();
        }

        // Rounding mode 4 is ROUND_HALF_UP.
        public DecimalHelper.Amount divideBy(Object amount, int decimalPlace) {
            // A zero divisor, including null or empty, throws ArithmeticException; the quotient
            // replaces value in place.
            this.value = this.value.divide(new BigDecimal("" + this.orZero(amount)), decimalPlace, 4);
            return this;
        }

        public final Object orZero(Object value) {
            return value != null && !"".equals("" + value) ? value : "0";
        }
    }
}
