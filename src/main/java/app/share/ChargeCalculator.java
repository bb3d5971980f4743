/*
 * Computes a fee string from an order's charge parameters and an elapsed time in seconds.
 * calculateFee deducts free and preferential time, hands the rest to calculateBasicFee (charge
 * type 1) or calculateGradientFee (any other type), and caps the result at the maximum amount.
 * Both fee methods turn configured time and unit pairs into seconds with toSeconds and combine
 * prices through AmountUtils. formatDuration separately renders a second count as a clock-style
 * string.
 */
package app.share;

import com.daldebex.usergochoose.http.response.OrderBean;

import java.util.List;
import java.util.stream.Collectors;

public class ChargeCalculator {


    /**
     * Unit 1 means minutes, 2 hours, any other code days; (30, 1) gives 1800. A null time or unit
     * throws NullPointerException on unboxing.
     */
    public static Long toSeconds(Long time, Integer unit) {
        long value;
        if (unit == 1) {
            value = 60L;
        } else if (unit == 2) {
            value = 3600L;
        } else {
            value = 86400L;
        }
        return time * value;
    }

    /**
     * Days and hours are written only when nonzero, while minutes and seconds always appear as two
     * digits: 3725 gives "01:02:05", 125 gives "02:05", 90061 gives "01:01:01:01". Zero or
     * negative gives "".
     */
    public static String formatDuration(long timeCount) {
        if (timeCount <= 0)
            return "";
        StringBuilder timerBuilder = new StringBuilder();
        long days = timeCount / 86400;
        long hours = timeCount % 86400 / 3600;
        long minutes = timeCount % 3600 / 60;
        long seconds = timeCount % 60;
        if (days < 1) {
            timerBuilder.append("");
        } else if (days < 10) {
            timerBuilder.append("0").append(days).append(":");
        } else {
            timerBuilder.append(days).append(":");
        }
        if (hours < 1) {
            timerBuilder.append("");
        } else if (hours < 10) {
            timerBuilder.append("0").append(hours).append(":");
        } else {
            timerBuilder.append(hours).append(":");
        }
        if (minutes < 1) {
            timerBuilder.append("00:");
        } else if (minutes < 10) {
            timerBuilder.append("0").append(minutes).append(":");
        } else {
            timerBuilder.append(minutes).append(":");
        }
        if (seconds < 1) {
            timerBuilder.append("00");
        } else if (seconds < 10) {
            timerBuilder.append("0").append(seconds).append("");
        } else {
            timerBuilder.append(seconds).append("");
        }
        return timerBuilder.toString();
    }

    /**
     * With free time 600 and preferential time 300, 500 s costs "0", while 1000 s is billed as 700
     * s.
     */
    public static String calculateFee(OrderBean.DataBean.ChargeParamRespVOBean chargeParamRespVO, Long duration) {
        Long seconds = duration;
        if (seconds <= chargeParamRespVO.getFreeTime())
            return "0";
        seconds = seconds - chargeParamRespVO.getPreferentialTime();
        if (seconds <= 0L)
            return "0";
        String charge;
        if (chargeParamRespVO.getChargeType() == 1) {
            charge = calculateBasicFee(chargeParamRespVO, seconds);
        } else {
            charge = calculateGradientFee(chargeParamRespVO, seconds);
        }
        // A limit that is null or not numeric makes parsing throw, and the uncapped fee is
        // returned.
        try {
            if (Double.parseDouble(charge) >= Double.parseDouble(chargeParamRespVO.getMaxLimitAmount()))
                charge = chargeParamRespVO.getMaxLimitAmount();
        } catch (Exception e) {

        }
        return charge;
    }

    /**
     * With two or more tiers, the first tier longer than the duration is chosen, or the last tier
     * if none is. The tier before it is then used instead when the duration minus outTime still
     * fits in that earlier tier.
     */
    public static String calculateGradientFee(OrderBean.DataBean.ChargeParamRespVOBean chargeParamRespVO, Long duration) {
        OrderBean.DataBean.ChargeGradientReqVO chargeGradientRespVO;
        List<OrderBean.DataBean.ChargeGradientReqVO> list = chargeParamRespVO.getGradientList();
        // An empty list takes the else branch and fails on get(-1).
        if (list.size() == 1) {
            chargeGradientRespVO = list.get(0);
        } else {
            List<OrderBean.DataBean.ChargeGradientReqVO> applyGradientS = list.stream().filter(chargeGradient -> {
                return toSeconds(chargeGradient.getTime(), chargeGradient.getUnit()) > duration;
            }).collect(Collectors.toList());
            if (applyGradientS.isEmpty()) {
                chargeGradientRespVO = chargeParamRespVO.getGradientList().get(chargeParamRespVO.getGradientList().size() - 1);
                OrderBean.DataBean.ChargeGradientReqVO pre = chargeParamRespVO.getGradientList().get(chargeParamRespVO.getGradientList().size() - 2);
                if (duration - chargeParamRespVO.getOutTime() < toSeconds(pre.getTime(), pre.getUnit()))
                    chargeGradientRespVO = pre;
            } else {
                chargeGradientRespVO = applyGradientS.get(0);
                if (chargeGradientRespVO.getGradient() != 1) {
                    // getGradient() is used as the tier's 1-based list position. With tiers of
                    // 3600 and 7200 s, outTime 300 and a duration of 3800, the 7200 tier is found
                    // first. Because 3500 < 3600, the first tier's price is used.
                    OrderBean.DataBean.ChargeGradientReqVO pre = list.get(chargeGradientRespVO.getGradient() - 2);
                    if (duration - chargeParamRespVO.getOutTime() < toSeconds(pre.getTime(), pre.getUnit()))
                        chargeGradientRespVO = pre;
                }
            }
        }
        // For a single tier of 3600 s at 5, outTime 300 and 1800 s at 2 per period, 7500 s gives
        // over = 3900, 2 periods (3900 % 1800 = 300 doesn't exceed outTime), so 9.0.
        Long temp = toSeconds(chargeGradientRespVO.getTime(), chargeGradientRespVO.getUnit());
        // Extra periods apply only when the duration passes the tier end by more than outTime.
        // overDuration is measured from the tier end.
        if (duration - chargeParamRespVO.getOutTime() > temp) {
            Long overDuration = duration - temp;
            //超过出场时间
            if (overDuration > chargeParamRespVO.getOutTime()) {
                Long cumulativeSeconds = toSeconds(chargeParamRespVO.getCumulativeTme(), chargeParamRespVO.getCumulativeTimeUnit());
                // A leftover above outTime counts as one more period. A zero period length throws
                // ArithmeticException.
                Long cumulativeTimes = overDuration / cumulativeSeconds;
                if (overDuration % cumulativeSeconds > chargeParamRespVO.getOutTime())
                    cumulativeTimes++;
                return "" + AmountUtils.add2(chargeGradientRespVO.getPrice(),
                        AmountUtils.multiply2(chargeParamRespVO.getCumulativePrice(), cumulativeTimes));
            } else {
                return "" + chargeGradientRespVO.getPrice();
            }
        } else {
            return "" + chargeGradientRespVO.getPrice();
        }
    }

    /**
     * Basic period 3600 s, pricing unit 1800 s at 2, cumulative 1800 s at 3, outTime 300, duration
     * 6000: the basic part is 2 units = 4.0. The 2400 s left is 1 period plus 600 > 300, so 2
     * periods = 6.0, and the total is 10.0.
     */
    public static String calculateBasicFee(OrderBean.DataBean.ChargeParamRespVOBean chargeParamRespVO, Long duration) {
        double totalCharge;
        if (duration > toSeconds(chargeParamRespVO.getBasicTime(), chargeParamRespVO.getBasicTimeUnit())) {
            // 基础单元数
            double basicUnitTimes = toSeconds(chargeParamRespVO.getBasicTime(),
                    chargeParamRespVO.getBasicTimeUnit()).doubleValue() / toSeconds(chargeParamRespVO.getBasicUnitPriceTime(),
                    chargeParamRespVO.getBasicPriceTimeUnit());

            Long otherDuration;
            Long cumulativeTimes;
            // 基础价格
            double basicCharge = AmountUtils.multiply2(chargeParamRespVO.getBasicPrice(), basicUnitTimes);

            otherDuration = duration - toSeconds(chargeParamRespVO.getBasicTime(), chargeParamRespVO.getBasicTimeUnit());

            cumulativeTimes = otherDuration / toSeconds(chargeParamRespVO.getCumulativeTme(), chargeParamRespVO.getCumulativeTimeUnit());

            if (otherDuration % toSeconds(chargeParamRespVO.getCumulativeTme(), chargeParamRespVO.getCumulativeTimeUnit()) > 0 &&
                    otherDuration % toSeconds(chargeParamRespVO.getCumulativeTme(), chargeParamRespVO.getCumulativeTimeUnit()) > chargeParamRespVO.getOutTime())
                cumulativeTimes++;
            //超过出场时间
            double otherCharge = AmountUtils.multiply2(cumulativeTimes, chargeParamRespVO.getCumulativePrice());

            totalCharge = AmountUtils.add2(basicCharge, otherCharge);

        } else {
            // Rounds up only when the unit remainder is nonzero and exceeds outTime; at least one
            // unit is always billed. A zero unit length throws ArithmeticException.
            Long baseTime = duration / toSeconds(chargeParamRespVO.getBasicUnitPriceTime(), chargeParamRespVO.getBasicPriceTimeUnit());
            if (duration % toSeconds(chargeParamRespVO.getBasicUnitPriceTime(), chargeParamRespVO.getBasicPriceTimeUnit()) > 0 &&
                    duration % toSeconds(chargeParamRespVO.getBasicUnitPriceTime(), chargeParamRespVO.getBasicPriceTimeUnit()) > chargeParamRespVO.getOutTime())
                baseTime++;
            totalCharge = AmountUtils.multiply2(baseTime == 0 ? 1 : baseTime, chargeParamRespVO.getBasicPrice());

        }


        // Double's text form, such as "10.0", which calculateFee parses to compare against the
        // cap.
        return "" + totalCharge;
    }

}
