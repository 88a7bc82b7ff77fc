/*
 * Gives the lower and upper bound of each picker column, from year down to minute, based on a
 * PickerConfig's minDate and maxDate. A getter uses a bound only when that bound's cached a()
 * result is false and every coarser value passed in equals the bound's fields.
 * PickerUtil.matchesDate does that comparison. Otherwise the getter returns the column's full
 * natural range.
 */
package unnamed;

import java.util.Calendar;

/**
 * Describes a pair of date bounds taken from the picker configuration.
 */
public class DateRangeLimiter {

    PickerConfig config;
    com.jzxiang.pickerview.data.a minDate;
    com.jzxiang.pickerview.data.a maxDate;

    /**
     * Computed once in the constructor, so later changes to the config's dates are not seen.
     */
    boolean minIsDefault;
    boolean maxIsDefault;

    public DateRangeLimiter(PickerConfig config) {
        this.config = config;

        minDate = config.minDate;
        maxDate = config.maxDate;

        minIsDefault = minDate.a();
        maxIsDefault = maxDate.a();
    }

    public int getMinYear() {
        if (minIsDefault) {
            // lower year bound when no minimum date is set
            return 2015;
        }
        return minDate.a;
    }

    public int getMaxYear() {
        if (maxIsDefault) {
            // Fifty years past getMinYear's result, whether that came from minDate or the fixed
            // fallback.
            return getMinYear() + 50;
        }
        return maxDate.a;
    }

    public int getMinMonth(int year) {
        // With a usable minDate, its month applies only in minDate's own year; any other year
        // starts at month 1.
        if (!minIsDefault && PickerUtil.matchesDate(minDate, year)) {
            return minDate.b;
        }
        return 1;
    }

    public int getMaxMonth(int year) {
        if (!maxIsDefault && PickerUtil.matchesDate(maxDate, year)) {
            return maxDate.b;
        }
        return 12;
    }

    public int getMinDay(int year, int month) {
        if (!minIsDefault && PickerUtil.matchesDate(minDate, year, month)) {
            return minDate.c;
        }
        return 1;
    }

    public int getMaxDay(int year, int month) {
        if (!maxIsDefault && PickerUtil.matchesDate(maxDate, year, month)) {
            return maxDate.c;
        }
        else {
            // Day of month is fixed to 1 so the current day, say the 31st, cannot roll a shorter
            // month forward. The month arrives 1-based while Calendar counts from 0, hence month -
            // 1; February of a leap year gives 29.
            Calendar maxDayCalendar = Calendar.getInstance();
            maxDayCalendar.set(Calendar.YEAR ,year);
            maxDayCalendar.set(Calendar.DAY_OF_MONTH, 1);
            maxDayCalendar.set(Calendar.MONTH, month - 1);
            int maxDayCount = maxDayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            return maxDayCount;
        }
    }

    public int getMinHour(int year, int month, int day) {
        if (!minIsDefault && PickerUtil.matchesDate(minDate, year, month, day)) {
            return minDate.d;
        }
        return 0;
    }

    public int getMaxHour(int year, int month, int day) {
        if (!maxIsDefault && PickerUtil.matchesDate(maxDate, year, month, day)) {
            return maxDate.d;
        }
        return 23;
    }

    public int getMinMinute(int year, int month, int day, int hour) {
        if (!minIsDefault && PickerUtil.matchesDate(minDate, year, month, day, hour)) {
            // E.g. a minDate minute field of 30 makes 31 the first selectable minute in that hour.
            return minDate.e + 1; // 不能包含起始时间！
        }
        return 0;
    }

    public int getMaxMinute(int year, int month, int day, int hour) {
        if (!maxIsDefault && PickerUtil.matchesDate(maxDate, year, month, day, hour)) {
            return maxDate.e;
        }
        return 59;
    }

    /**
     * Unlike the getters, these ignore minIsDefault and compare against minDate's fields directly.
     */
    public boolean isMinYear(int year) {
        return PickerUtil.matchesDate(minDate, year);
    }

    public boolean isMinMonth(int year, int month) {
        return PickerUtil.matchesDate(minDate, year, month);
    }

    public boolean isMinDay(int year, int month, int day) {
        return PickerUtil.matchesDate(minDate, year, month, day);
    }

    public boolean isMinHour(int year, int month, int day, int hour) {
        return PickerUtil.matchesDate(minDate, year, month, day, hour);
    }



    /**
     * Read from config on each call, not cached like minDate and maxDate.
     */
    public com.jzxiang.pickerview.data.a getDefaultDate() {
        return config.defaultDate;
    }
}
