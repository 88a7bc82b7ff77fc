/*
 * Static helpers for the trade screens: two independent click throttles, decimal formatting of
 * numeric strings, share amounts shortened with 万 or 亿, and trimming of price input in an
 * EditText.
 */
package com.jalvirex.android.trade_bz.utils;

import android.text.TextUtils;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Number formats, price input limits and click throttling of the trade screens.
 */
public class TradeUtils {

    /**
     * Each throttle keeps its own timestamp, shared by every caller in the process. Both start at
     * 0, so the first call always returns false.
     */
    private static long sLastClickTime;
    private static long sLastClickTime2;

    /** True when called again within half a second. */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        // The timestamp is updated even when the click counts as fast. Taps every 400 ms therefore
        // keep returning true until a gap of 500 ms or more.
        boolean fast = time - sLastClickTime < 500;
        sLastClickTime = time;
        return fast;
    }

    /** True when called again within one second. */
    public static synchronized boolean isFastClick2() {
        long time = System.currentTimeMillis();
        boolean fast = time - sLastClickTime2 < 1000;
        sLastClickTime2 = time;
        return fast;
    }

    private static String format(String value, String pattern) {
        // A null or empty input comes back unchanged.
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            // Parsing through BigDecimal keeps the decimal value exact before rounding. Text that
            // is not a number, such as "--", is returned as is instead of throwing.
            return new DecimalFormat(pattern).format(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * DecimalFormat rounds half to even: "12.5" becomes "12" and "13.5" becomes "14".
     * formatDouble2("2.345") gives "2.34".
     */
    public static String formatDouble0(String value) {
        return format(value, "0");
    }

    public static String formatDouble2(String value) {
        return format(value, "0.00");
    }

    public static String formatDouble2(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    public static String formatDouble3(String value) {
        return format(value, "0.000");
    }

    /** Amount in shares, shown with 万 or 亿 from ten thousand up. */
    public static String formateDataWithQUnit(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        double d;
        try {
            d = Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return value;
        }
        // Checks use the absolute value, so negatives get units too. Example: 123456 gives
        // "12.35万", 250000000 gives "2.50亿", and 9999 gives "9999".
        if (Math.abs(d) >= 100000000) {
            return new DecimalFormat("0.00").format(d / 100000000) + "亿";
        } else if (Math.abs(d) >= 10000) {
            return new DecimalFormat("0.00").format(d / 10000) + "万";
        }
        return new DecimalFormat("0").format(d);
    }

    /** Keeps at most intLength digits before the point and pointLength after it. */
    public static void onLimitAfterPoint(EditText editText, CharSequence s, int intLength, int pointLength) {
        String text = s.toString();
        // Only the first point splits the text. Example with limits 4 and 2: "12345.678" becomes
        // "1234.67", and "12345" becomes "1234".
        int dot = text.indexOf('.');
        String limited = text;
        if (dot >= 0) {
            String intPart = text.substring(0, dot);
            String pointPart = text.substring(dot + 1);
            if (intPart.length() > intLength) {
                intPart = intPart.substring(0, intLength);
            }
            if (pointPart.length() > pointLength) {
                pointPart = pointPart.substring(0, pointLength);
            }
            limited = intPart + "." + pointPart;
        } else if (text.length() > intLength) {
            limited = text.substring(0, intLength);
        }
        // setText notifies any TextWatcher on the field. Skipping it when nothing changed keeps a
        // watcher that calls this method from looping, and the cursor is moved to the end after a
        // rewrite.
        if (!limited.equals(text)) {
            editText.setText(limited);
            editText.setSelection(limited.length());
        }
    }
}
