/*
 * Static helpers for emptiness checks, number formatting, dp-to-pixel conversion, input validation
 * and click wiring; the date and status-bar methods only delegate to DateUtil and DeviceInfo.
 * Every number format goes through one private helper that builds a fresh DecimalFormat with
 * AppConfig.defloc symbols and HALF_UP rounding. Several public methods are plain aliases of
 * others.
 */
package com.common.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.config.AppConfig;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 常用的判空、金额格式化、尺寸换算
 */
public class AppUtils {

    /**
     * Text counts as empty when it is blank after trimming, so "  " is empty. Collections, maps
     * and object arrays count as empty when they have no elements. Primitive arrays such as int[],
     * and every other non-null type, always count as non-empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        if (obj instanceof CharSequence) return ((CharSequence) obj).toString().trim().length() == 0;
        if (obj instanceof Collection) return ((Collection) obj).isEmpty();
        if (obj instanceof Map) return ((Map) obj).isEmpty();
        if (obj instanceof Object[]) return ((Object[]) obj).length == 0;
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String safeText(String str) {
        return nullToEmpty(str);
    }

    private static String format(String pattern, double value) {
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(AppConfig.defloc));
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    /** 金额, 千分位两位小数: 12,345.60 */
    public static String formatMoney(double amount) {
        return format("#,##0.00", amount);
    }

    /** 金额, 千分位, 去掉多余的 0: 12,345.6 */
    public static String formatAmount(double amount) {
        // Optional decimals vanish when zero: formatAmount(12) gives "12" and formatAmount(12.5)
        // gives "12.5".
        return format("#,##0.##", amount);
    }

    /** 两位小数, 不带千分位 */
    public static String formatDecimal(double value) {
        return format("0.00", value);
    }

    /** 利率, 两位小数 */
    public static String formatRate(double rate) {
        return format("0.00", rate);
    }

    public static String toMoneyText(double amount) {
        return formatMoney(amount);
    }

    public static String toAmountText(double amount) {
        return formatAmount(amount);
    }

    /** 输入框里的金额, 不带千分位 */
    public static String formatInputAmount(double amount) {
        // Uses up to two decimals and no grouping, so 1234.5 gives "1234.5" and 1234 gives "1234".
        return format("0.##", amount);
    }

    public static String formatDate(String time, String pattern) {
        return DateUtil.formatDate(time, pattern);
    }

    public static String formatDate(long time, String pattern) {
        return DateUtil.formatDate(time, pattern);
    }

    public static int daysBetween(Date from, Date to) {
        return DateUtil.getDayGap(from, to);
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28 px. Negative inputs are only truncated toward zero.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        return DeviceInfo.getStatusBarHeight(context);
    }

    public static boolean isEmail(String str) {
        return str != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str.trim());
    }

    public static boolean isMobile(String str) {
        // Spaces are removed before matching, so an eleven-digit number starting with 1 still
        // passes when written in groups.
        return str != null && Pattern.matches("^1\\d{10}$", str.replace(" ", ""));
    }

    public static boolean isPhone(String str) {
        // Accepts 7 to 20 characters that are digits or hyphens once spaces are removed.
        return str != null && Pattern.matches("^[\\d-]{7,20}$", str.replace(" ", ""));
    }

    /** 数字键盘: 每个按键都交给 listener */
    public static void setKeyboardListener(View keyboard, View.OnClickListener listener) {
        // Descends through every nested ViewGroup and sets the listener only on leaf views, so the
        // containers themselves get no click listener; a null view is ignored.
        if (keyboard instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) keyboard;
            for (int i = 0; i < group.getChildCount(); i++) {
                setKeyboardListener(group.getChildAt(i), listener);
            }
        } else if (keyboard != null) {
            keyboard.setOnClickListener(listener);
        }
    }

    public static void setClickListener(View keyboard, View.OnClickListener listener) {
        setKeyboardListener(keyboard, listener);
    }

    public static void setChildClickListener(View keyboard, View.OnClickListener listener) {
        setKeyboardListener(keyboard, listener);
    }

    public static void bindKeyBoard(View keyboard, View.OnClickListener listener) {
        setKeyboardListener(keyboard, listener);
    }
}
