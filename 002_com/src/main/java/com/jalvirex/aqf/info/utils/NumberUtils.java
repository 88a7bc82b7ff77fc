/*
 * Turns numbers or numeric strings into text with a fixed number of decimals and no digit
 * grouping. format(d, type) maps an integer type code to 4, 3 or 2 decimals, and any unlisted code
 * gets 2; it then delegates to the (double, digits, flag) overload. That flag selects HALF_UP
 * rounding when true and FLOOR otherwise. The string overloads parse with Double.parseDouble
 * first. formatToChinese scales a value into 万亿, 亿 or 万 units and keeps the largest unit whose
 * rounded quotient is at least 1 in magnitude.
 */
package com.jalvirex.aqf.info.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * 数字工具
 *
 */
public class NumberUtils {

    /**
     * Example: format(12.34567, 3) gives "12.3457", and format(12.34567, 0) gives "12.35".
     */
    public static String format(final double d, final int type) {
        String result = "";

        // 按市场类型决定保留的小数位数
        switch (type) {
            case -3:
            case 3:
            case 11:
                result = format(d, 4, true);
                break;
            case -2:
            case 0:
            case 1:
            case 2:
            case 7:
            case 9:
            case 14:
            case 15:
            case 17:
            case 18:
            case 60:
            case 64:
            case 65:
            case 66:
                result = format(d, 2, true);
                break;
            case 4:
            case 6:
            case 10:
            case 12:
            case 13:
            case 16:
            case 19:
            case 20:
            case 30:
            case 61:
                result = format(d, 3, true);
                break;
            default:
                result = format(d, 2, true);
                break;
        }

        return result;
    }

    /**
     * Negative digit counts clamp to 0. Setting min equal to max pads with zeros, so 5 with 2
     * digits gives "5.00". FLOOR rounds toward negative infinity, so -1.234 gives "-1.24" while
     * HALF_UP gives "-1.23". DecimalFormat() uses the default locale's symbols.
     */
    public static String format(final double d, int decimalDigit, final boolean isAddComma) {
        DecimalFormat decimalFormat = new DecimalFormat();

        decimalDigit = decimalDigit < 0 ? 0 : decimalDigit;
        // 具体设置保留几位小数可以自己试验一下
        decimalFormat.setMaximumFractionDigits(decimalDigit);
        decimalFormat.setMinimumFractionDigits(decimalDigit);
        // 设置数字是否分组
        decimalFormat.setGroupingUsed(false);
        if (isAddComma)
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        else
            decimalFormat.setRoundingMode(RoundingMode.FLOOR);

        return decimalFormat.format(d);
    }

    /**
     * The float is what gets rounded, so its binary approximation can differ from the decimal it
     * was written as.
     */
    public static String format(final float f, int decimalDigit, final boolean isAddComma) {
        DecimalFormat decimalFormat = new DecimalFormat();

        decimalDigit = decimalDigit < 0 ? 0 : decimalDigit;
        // 具体设置保留几位小数可以自己试验一下
        decimalFormat.setMaximumFractionDigits(decimalDigit);
        decimalFormat.setMinimumFractionDigits(decimalDigit);
        // 设置数字是否分组
        decimalFormat.setGroupingUsed(false);

        if (isAddComma)
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        else
            decimalFormat.setRoundingMode(RoundingMode.FLOOR);

        return decimalFormat.format(f);
    }

    /**
     * Unparseable text prints a stack trace and returns "". Only NumberFormatException is caught,
     * so a null string throws NullPointerException from parseDouble.
     */
    public static String format(final String s, final int type) {
        double tempValue;

        try {
            tempValue = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }

        return format(tempValue, type);
    }

    public static String format(final String s, final int decimalDigit, final boolean isAddComma) {
        double v;

        try {
            v = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }

        return format(v, decimalDigit, isAddComma);
    }

    /**
     * 格式化中文，需要分等级显示
     *
     * @param dValue       (需要格式化的值)
     * @param decimalDigit (截取小数位个数)
     * @param isAddComma   (是否四舍五入，否则向下取整)
     */
    public static String formatToChinese(final double dValue, final int decimalDigit, final boolean isAddComma) {
        String value = "";
        try {
            // Each quotient is rounded before the unit is chosen. Example: 123456789 with 2 digits
            // gives "0.00" for 万亿 and "1.23" for 亿, so the result is "1.23亿". For 99999000,
            // HALF_UP gives "1.00亿", while FLOOR gives "0.99", which fails, and the result is
            // "9999.90万".
            String formatTrillion = format(dValue / 1000000000000l, decimalDigit, isAddComma);//万亿
            String formatHundredMillion = format(dValue / 100000000l, decimalDigit, isAddComma);//亿
            String formatUnit = format(dValue / 10000l, decimalDigit, isAddComma);//万

            // The formatted text is read back with the same default-locale DecimalFormat, so the
            // test uses the rounded value rather than the raw quotient.
            if (Math.abs(parseFormatted(formatTrillion)) >= 1) {
                value = formatTrillion + "万亿";
            } else if (Math.abs(parseFormatted(formatHundredMillion)) >= 1) {
                value = formatHundredMillion + "亿";
            } else if (Math.abs(parseFormatted(formatUnit)) >= 1) {
                value = formatUnit + "万";
            } else {
                value = format(dValue, decimalDigit, isAddComma);
            }
        } catch (NumberFormatException e) {
            value = "";
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 格式化中文，需要分等级显示
     *
     * @param value        (需要格式化的值)
     * @param decimalDigit (截取小数位数,不满指定位数就补零)
     * @param isAddComma   (是否四舍五入，否则向下取整)
     */
    public static String formatToChinese(final String value, final int decimalDigit, final boolean isAddComma) {
        // Unlike the other string overloads, unparseable text leaves dValue at 0, so the result is
        // the formatted zero, for example "0.00" with 2 digits, rather than "".
        double dValue = 0;

        try {
            dValue = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return formatToChinese(dValue, decimalDigit, isAddComma);
    }

    /**
     * A ParseException is rethrown as NumberFormatException so that formatToChinese's catch turns
     * it into an empty result.
     */
    private static double parseFormatted(final String s) {
        try {
            return new DecimalFormat().parse(s).doubleValue();
        } catch (ParseException e) {
            throw new NumberFormatException(s);
        }
    }

}
