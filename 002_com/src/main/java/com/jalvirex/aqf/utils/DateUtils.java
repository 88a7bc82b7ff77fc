/*
 * Date helpers that format dates and turn minute counts into "HH:mm" strings. They also test
 * whether a timestamp falls in a market's refresh window, and whether a yyyyMMdd string is the
 * first day of a month or a week. The formatting methods share one static formatter, and each
 * applies its pattern right before formatting.
 */
package com.jalvirex.aqf.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期帮助类
 */
public class DateUtils {

    /**
     * Shared by getDay, getMouth, getYear and getDateString. Each call replaces the pattern before
     * use, so no earlier pattern carries over.
     */
    private static SimpleDateFormat format = new SimpleDateFormat();

    public static String getDay(Date date) {
        format.applyPattern("dd");
        return format.format(date);
    }

    public static String getMouth(Date date) {
        format.applyPattern("MM");
        return format.format(date);
    }

    public static String getYear(Date date) {
        format.applyPattern("yyyy");
        return format.format(date);
    }

    public static String getDay() {
        return getDay(new Date());
    }

    public static String getMouth() {
        return getMouth(new Date());
    }

    public static String getYear() {
        return getYear(new Date());
    }

    public static String getDateString(Date date, String pattern) {
        format.applyPattern(pattern);
        return format.format(date);

    }

    public static String getDateString(String pattern) {

        return getDateString(new Date(), pattern);

    }

    public static Date toDate(long time) {
        return new Date(time);
    }

    /**
     * Example: 90 minutes gives 5,400,000 ms, which formats to "1:30" and is padded to "01:30".
     * The int product overflows above 35,791 minutes.
     */
    public static String getTimeByMinute(int minute) {
        String vr = "";
        int ms = minute * 60 * 1000;
        vr = formatLongToTimeStr(ms);
        vr = fillZero(vr);
        return vr;
    }

    /**
     * Hours are not wrapped at 24, so 1500 minutes gives "25:0".
     */
    private static String formatLongToTimeStr(int ms) {
        int ss = 1000;
        int hour = 0;
        int minute = 0;
        int second = ms / ss;
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strHour = "" + hour;
        String strMinute = "" + minute;
        return strHour + ":" + strMinute;
    }

    /**
     * Pads each part below 10 with a leading zero. Input without a colon returns an empty string.
     */
    private static String fillZero(String str) {
        String vr = "";
        String[] times = str.split(":");
        if (times.length > 1) {
            String hour = times[0];
            String min = times[1];
            String strHour = (Integer.parseInt(hour) < 10) ? ("0" + hour) : hour;
            String strMinute = (Integer.parseInt(min) < 10) ? ("0" + min) : min;
            vr = strHour + ":" + strMinute;
        }
        return vr;
    }

    /**
     * 将字符串型的时间转换为Int
     *
     * @param time
     * @return
     */
    public static int getIntDate(String time) {
        // Converts "H:M" to minutes since midnight, so "09:30" gives 9*60+30 = 570. Input without
        // a colon throws ArrayIndexOutOfBoundsException.
        return Integer.parseInt(time.split(":")[0]) * 60 + Integer.parseInt(time.split(":")[1]);
    }

    public static boolean isRefreshTime(long mdate, String market) {
        boolean isRefreshTime = false;
        // Uses the default time zone, so the hour is local wall-clock time.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String sd = sdf.format(new Date(mdate));
        // "HH:mm" always gives five characters, so indexes 0-1 hold the hour and 3-4 hold the
        // minute.
        int hour = Integer.parseInt(sd.substring(0, 2));
        int minute = Integer.parseInt(sd.substring(3, sd.length()));
        switch (hour) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                isRefreshTime = false;
                break;
            case 9:
                // HK counts the whole 9 o'clock hour. Every other market starts at 9:15.
                if (market.equals("HK"))
                    isRefreshTime = true;
                else if (minute >= 15) {
                    isRefreshTime = true;
                }
                break;
            case 10:
                isRefreshTime = true;
                break;
            case 11:
                if (market.equals("HK"))
                    isRefreshTime = true;
                else if (minute <= 30) {
                    isRefreshTime = true;
                }
                break;
            case 12:
                isRefreshTime = false;
                break;
            case 13:
            case 14:
                isRefreshTime = true;
                break;
            // Only HK refreshes between 15:00 and 15:59. For other markets the flag stays false.
            case 15:
                if (market.equals("HK"))
                    isRefreshTime = true;
                break;
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                isRefreshTime = false;
                break;
            // "HH" only yields 0-23, so every hour matches an explicit case above.
            default:
                isRefreshTime = true;
                break;
        }
        return isRefreshTime;
    }

    /**
     * 判断传入的时间是否是月初第一天
     *
     * @param date 时间戳 yyyyMMdd格式
     * @return
     */
    public static boolean isMonthFirstDAY(String date) {
        String day_format = "01";
        // Indexes 6 and 7 hold the day in yyyyMMdd, so "xxxxxx01" returns true. Strings shorter
        // than 8 characters throw StringIndexOutOfBoundsException.
        String day = date.substring(6, 8);
        if (day_format.equals(day)) {
            return true;
        }
        return false;
    }

    /**
     * 判断传入的时间戳是否为周初第一天
     *
     * @param date 时间戳 yyyyMMdd格式
     * @return
     */
    public static boolean isWeekFirstDAY(String date) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            cal.setTime(sdf.parse(date));
            // DAY_OF_WEEK 1 is Calendar.SUNDAY, so Sunday counts as the first day whatever the
            // locale. An unparsable string is logged and returns false.
            if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
