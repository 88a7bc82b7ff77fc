/*
 * Formats numbers for quote display. Every path ends in format(double, int, boolean), which rounds
 * half-up to a fixed number of decimals with no grouping. The digit overloads map a code to 2, 3
 * or 4 decimals. The formatToChinese variants scale by 10^4, 10^8 or 10^12 and append the matching
 * Chinese unit. String overloads parse first and return "" on text that is not a number;
 * parseDouble and parseFloat return 0 instead of failing.
 */
package com.jalvirex.aqf.utils;

import android.annotation.TargetApi;
import android.os.Build;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {
    /**
     * 格式化
     *
     * @param value     需要格式化的数值
     * @param newScale  保留多少个小数点
     * @param isPadZero 是否需要位数不够的用0填充（当前总是填充）
     * @return String
     */

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String format(double value, int newScale, boolean isPadZero) {
        // The no-argument DecimalFormat uses the default locale's symbols, so the decimal
        // separator follows the device locale.
        DecimalFormat decimalFormat = new DecimalFormat();
        // A negative scale is clamped to 0, giving a whole number.
        if (newScale < 0) {
            newScale = 0;
        }
        decimalFormat.setMaximumFractionDigits(newScale);
        // Setting the minimum equal to the maximum always pads with zeros, so 1.5 at scale 2
        // becomes "1.50"; isPadZero is never read.
        decimalFormat.setMinimumFractionDigits(newScale);
        decimalFormat.setGroupingUsed(false);
        // HALF_UP rounds ties away from zero: 0.125 at scale 2 gives "0.13".
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(value);
    }

    public static String format(String value, int newScale, boolean isPadZero) {
        double da;
        try {
            da = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
        return format(da, newScale, isPadZero);
    }

    /******************************
     * 公用方法按小数点位数格式化
     */
    public static String format(double value, int digit) {
        // Code 60 gives 2 decimals, -3 gives 4, the listed group gives 3, and every other code,
        // listed or not, falls to the default of 2.
        switch (digit) {
            case 60:
                return format(value, 2, true);
            case -3:
                return format(value, 4, true);
            case -2:
            case 3:
            case 4:
            case 6:
            case 10:
            case 11:
            case 12:
            case 13:
            case 16:
            case 19:
            case 20:
            case 21:
            case 61:
            case 22:
            case 23:
            case 24:
            case 30:
                return format(value, 3, true);
            case 0:
            case 1:
            case 2:
            case 7:
            case 9:
            case 14:
            case 15:
            case 17:
            case 18:
            case 25:
            case 26:
            case 27:
            case 64:
            case 65:
            case 66:
            default:
                return format(value, 2, true);
        }
    }

    public static String format(String value, int digit) {
        double da;
        try {
            da = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
        return format(da, digit);
    }

    /**
     * 数据为0,不格式化（消除掉）
     */
    public static String format(String value, int digit, String dval) {
        String dvalnew = dval;
        // A value that parses to zero returns dval untouched, so "0.00" with dval "--" gives "--".
        if (Double.parseDouble(value) != 0) {
            double da;
            try {
                da = Double.parseDouble(value);
                dvalnew = NumberUtils.format(da, digit);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                dvalnew = "";
            }
        }
        return dvalnew;
    }

    /**
     * 格式化成中文万、亿(含小数)
     */
    public static String formatToChinese(final double value, final int newScale, final boolean isPadZero) {
        String result;
        try {
            // Checks the largest unit first, comparing absolute values so negatives scale too:
            // 123456789 at scale 2 gives 1.23456789, formatted as "1.23亿", and -50000 gives
            // "-5.00万".
            if (Math.abs(value / 1000000000000L) >= 1.0) {
                result = format(value / 1000000000000L, newScale, isPadZero) + "万亿";
            } else if (Math.abs(value / 100000000L) >= 1.0) {
                result = format(value / 100000000L, newScale, isPadZero) + "亿";
            } else if (Math.abs(value / 10000L) >= 1.0) {
                result = format(value / 10000L, newScale, isPadZero) + "万";
            } else {
                result = format(value, newScale, isPadZero);
            }
            return result;
        } catch (NumberFormatException e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 价格只保留一位小数
     */
    public static String formatToChinesePri(final double value) {
        String result;
        try {
            // Values of 10^8 and above keep one decimal; below that they are rounded to whole
            // numbers.
            if (Math.abs(value / 100000000L) >= 1.0) {
                result = format(value / 100000000L, 1, true) + "亿";
            } else if (Math.abs(value / 10000L) >= 1.0) {
                // 15000 becomes 1.5, which rounds half-up to "2万".
                result = format(value / 10000L, 0, true) + "万";
            } else {
                result = format(value, 0, true);
            }
            return result;
        } catch (NumberFormatException e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 数量格式化成中文万、亿，保留两位小数
     */
    public static String formatToChineseCount(final double value) {
        String result;
        try {
            // Both units keep two decimals: 25000 gives "2.50万"; values below 10^4 show as whole
            // numbers.
            if (Math.abs(value / 100000000L) >= 1.0) {
                result = format(value / 100000000L, 2, true) + "亿";
            } else if (Math.abs(value / 10000L) >= 1.0) {
                result = format(value / 10000L, 2, true) + "万";
            } else {
                result = format(value, 0, true);
            }
            return result;
        } catch (NumberFormatException e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }


    public static String formatToChineseGb(final double value) {
        String result;
        try {
            // Same thresholds as formatToChineseCount, except that 万 values show no decimals:
            // 25000 gives "3万".
            if (Math.abs(value / 100000000L) >= 1.0) {
                result = format(value / 100000000L, 2, true) + "亿";
            } else if (Math.abs(value / 10000L) >= 1.0) {
                result = format(value / 10000L, 0, true) + "万";
            } else {
                result = format(value, 0, true);
            }
            return result;
        } catch (NumberFormatException e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }

    public static String formatToChineseSide(final double value) {
        String result;
        try {
            // 万 values keep three decimals: 12345 gives "1.235万"; 亿 values keep two.
            if (Math.abs(value / 100000000L) >= 1.0) {
                result = format(value / 100000000L, 2, true) + "亿";
            } else if (Math.abs(value / 10000L) >= 1.0) {
                result = format(value / 10000L, 3, true) + "万";
            } else {
                result = format(value, 0, true);
            }
            return result;
        } catch (NumberFormatException e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }

    public static String formatToChineseWc(final double value) {
        String result;
        try {
            // Same output as formatToChineseCount.
            if (Math.abs(value / 100000000L) >= 1.0) {
                result = format(value / 100000000L, 2, true) + "亿";
            } else if (Math.abs(value / 10000L) >= 1.0) {
                result = format(value / 10000L, 2, true) + "万";
            } else {
                result = format(value, 0, true);
            }
            return result;
        } catch (NumberFormatException e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 格式化成中文万、亿(含小数)
     */
    public static String formatToChinese(String value, final int newScale, final boolean isPadZero) {
        double da;
        try {
            da = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Unparsable text is treated as 0, so the result is the zero value at the requested
            // scale, such as "0.00", rather than "".
            da = 0;
        }
        return formatToChinese(da, newScale, isPadZero);
    }

    public static double parseDouble(String value) {
        double result = 0;
        // Returns 0 when StringUtils.isEmptyAsString reports the text as empty, so the caller
        // cannot tell an empty value from a literal 0.
        if (!StringUtils.isEmptyAsString(value)) {
            try {
                result = Double.parseDouble(value);
            } catch (Exception e) {
                result = 0;
            }
        }
        return result;
    }


    /**
     * Float counterpart of parseDouble with the same fallbacks to 0.
     */
    public static float parseFloat(String value) {
        float result = 0;
        if (!StringUtils.isEmptyAsString(value)) {
            try {
                result = Float.parseFloat(value);
            } catch (Exception e) {
                result = 0;
            }
        }
        return result;
    }
}
