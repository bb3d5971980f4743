/*
 * Does double arithmetic through BigDecimal built from each value's decimal string, so 0.1 plus
 * 0.2 is summed as written decimals before being turned back into a double. ChargeCalculator uses
 * add2 and multiply2 to total its fees.
 */
package app.share;

import java.math.BigDecimal;

//这个类都是计算金额的

public class AmountUtils {

    //加法运算
    public static double add2(double d1, double d2){
        BigDecimal b1=new BigDecimal(Double.toString(d1));
        BigDecimal b2=new BigDecimal(Double.toString(d2));
        return b1.add(b2).doubleValue();
    }
    //乘法运算
    public static double multiply2(double d1, double d2){
        BigDecimal b1=new BigDecimal(Double.toString(d1));
        BigDecimal b2=new BigDecimal(Double.toString(d2));
        return b1.multiply(b2).doubleValue();
    }
    //减法运算
    public static double subtract2(double d1, double d2){
        BigDecimal b1=new BigDecimal(Double.toString(d1));
        BigDecimal b2=new BigDecimal(Double.toString(d2));
        return b1.subtract(b2).doubleValue();
    }
    //除法运算，保留10位小数，四舍五入
    public static double divide2(double d1, double d2){
        BigDecimal b1=new BigDecimal(Double.toString(d1));
        BigDecimal b2=new BigDecimal(Double.toString(d2));
        // Scale 10 keeps quotients such as 1/3 from throwing; a zero d2 still throws
        // ArithmeticException.
        return b1.divide(b2, 10, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
