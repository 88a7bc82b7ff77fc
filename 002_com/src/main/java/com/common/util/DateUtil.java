/*
 * Formats millisecond timestamps with patterns in the AppConfig.defloc locale and the device's
 * default time zone, and counts calendar days between two instants. Each call builds its own
 * SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.common.util;

import com.common.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    public static String formatDate(long time) {
        return formatDate(time, "yyyy-MM-dd");
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, AppConfig.defloc).format(new Date(time));
    }

    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, AppConfig.defloc).format(date);
    }

    /**
     * 毫秒数的字符串按 pattern 输出, 其它字符串原样返回
     */
    public static String formatDate(String time, String pattern) {
        // A null input gives "", and a numeric string such as " 0 " is trimmed and formatted. Any
        // other text, such as "abc", comes back unchanged.
        if (time == null) {
            return "";
        }
        try {
            return formatDate(Long.parseLong(time.trim()), pattern);
        } catch (NumberFormatException e) {
            return time;
        }
    }

    public static String parseDate(String time, SimpleDateFormat format) {
        // The input is not trimmed; null or non-numeric input makes Long.parseLong throw
        // NumberFormatException, and the method then gives "".
        try {
            return format.format(new Date(Long.parseLong(time)));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 两个日期相差的自然日数 (to - from)
     */
    public static int getDayGap(Date from, Date to) {
        // The result is negative when to falls before from; 23:59 on one day to 00:01 on the next
        // counts as 1.
        return (int) Math.round((dayStart(to) - dayStart(from)) / (24.0 * 60 * 60 * 1000));
    }

    public static int getDayGap(long from, long to) {
        return getDayGap(new Date(from), new Date(to));
    }

    private static long dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // 取当天中午, 相减后四舍五入, 避开夏令时的一小时误差
        return c.getTimeInMillis() + 12L * 60 * 60 * 1000;
    }
}
