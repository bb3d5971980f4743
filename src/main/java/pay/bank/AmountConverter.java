/*
 * Converts fen to yuan by dividing by 100, rounded half-up to two places, and formats the result
 * as "0.00".
 */
package pay.bank;

public class AmountConverter {

    public static String formatYuan(Object fen) {
        return DecimalHelper.formatDecimal(AmountConverter.fenToYuan(fen), 2, true);
    }

    public static double fenToYuan(Object fen) {
        DecimalHelper.Amount yuan = DecimalHelper.wrapAmount(fen);
        yuan.divideBy(100, 2);
        return yuan.toDouble();
    }
}
