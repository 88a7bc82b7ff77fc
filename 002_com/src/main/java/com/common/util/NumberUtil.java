/*
 * Formats doubles as display strings. Each method builds a BigDecimal from the double's shortest
 * decimal string, so 0.1 stays 0.1 rather than its binary expansion, fixes the scale with an
 * explicit rounding mode, then applies a shared DecimalFormat pattern; NaN or infinite input makes
 * that constructor throw.
 */
package com.common.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtil {
    private static DecimalFormat keep2FormatDecimalFormat = null;
    private static DecimalFormat mostkeep2FormatDecimalFormat = null;
    private static DecimalFormat format2 = null;
    private static DecimalFormat format4 = null;
    private static DecimalFormat formatComma = null;

    static {
        keep2FormatDecimalFormat = new DecimalFormat("#,##0.00");
        mostkeep2FormatDecimalFormat = new DecimalFormat("#,##0.##");
        format2 = new DecimalFormat("#0.00");
        format4 = new DecimalFormat("#0.0000");
        formatComma = new DecimalFormat("#,###");
    }

    /**
     * 1.大于1万，逗号分格式,保留两位小数 ###,##0.00
     */
    public static String getDisplayNumberFraction2(double number) {
        BigDecimal bigDecimal = new BigDecimal(number+"");
        // ROUND_DOWN truncates toward zero: 12345.678 gives 12,345.67, while 1234.5 gives 1,234.50
        // and then loses its comma below, showing 1234.50.
        String display = keep2FormatDecimalFormat.format(bigDecimal.setScale(2, BigDecimal.ROUND_DOWN));
        if (number < 10000 && number > -10000) {
            display = display.replace(",", "");
        }

        return display;
    }

    /**
     * 1.大于1万，逗号分格式,最多保留两后小数
     */
    public static String getDisplayNumberFractionMax2(double number) {
        BigDecimal bigDecimal = new BigDecimal(number+"");
        // The ## pattern drops trailing zeros after truncation, so 1234.50 shows as 1234.5 and 3.0
        // as 3.
        String display = mostkeep2FormatDecimalFormat.format(bigDecimal.setScale(2, BigDecimal.ROUND_DOWN));
        if (number < 10000 && number > -10000) {
            display = display.replace(",", "");
        }
        return display;
    }

    public static String formatDouble2Delete0(double d) {
        String s = formatDouble2(d);
        // Strips only one trailing zero: 2.50 becomes 2.5 but 2.00 becomes 2.0.
        if('0' == s.charAt(s.length() - 1)){
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    public static String formatDouble2(double d) {
        BigDecimal bigDecimal = new BigDecimal(d+"");
        return format2.format(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * 2.大于1万，逗号分格式,保留两位小数
     */
    public static String formatDouble2Dot(double d) {
        BigDecimal bigDecimal = new BigDecimal(d+"");
        String display = keep2FormatDecimalFormat.format(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP));
        if (d < 10000 && d > -10000) {
            display = display.replace(",", "");
        }
        return display;
    }

    public static String formatAmount(double d) {
        BigDecimal bigDecimal = new BigDecimal(d+"");
        // Rounds half up to a whole number with grouping, so 1234.5 gives 1,235.
        return formatComma.format(bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP));
    }


    public static String formatDouble4(double d) {
        BigDecimal bigDecimal = new BigDecimal(d+"");
        return format4.format(bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP));
    }

}
