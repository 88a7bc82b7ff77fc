/*
 * Compares a Joda DateTime with compact digit keys built from the year and the two-digit month and
 * day. Each method rebuilds only the digits it needs and compares them with the whole key or with
 * a fixed slice of it. The InKey methods skip the key's first four characters, where the full keys
 * hold the year.
 */
package unnamed;

import com.common.util.StringUtil;

import org.joda.time.DateTime;

public class DateTimeMatcher {

	/**
	 * An empty or null format never matches. Otherwise the year is followed by month and day, each padded
	 * to two digits. For example, on March 7th the result is the year followed by "0307".
	 */
	public static boolean matchesDate(DateTime dateTime, String format) {
		if(StringUtil.isEmpty(format)) {
			return false;
		}
		StringBuilder formatTime = new StringBuilder();

		formatTime.append(dateTime.getYear());
		if (dateTime.getMonthOfYear() < 10)
			formatTime.append("0" + dateTime.getMonthOfYear());
		else
			formatTime.append(dateTime.getMonthOfYear());
		if (dateTime.getDayOfMonth() < 10)
			formatTime.append("0" + dateTime.getDayOfMonth());
		else
			formatTime.append(dateTime.getDayOfMonth());
		return formatTime.toString().equals(format);
	}

	/**
	 * Year plus padded month, e.g. November gives the year followed by "11"; the key must equal
	 * that exactly.
	 */
	public static boolean matchesYearMonth(DateTime dateTime, String format) {
		if(StringUtil.isEmpty(format)) {
			return false;
		}
		StringBuilder formatTime = new StringBuilder();

		formatTime.append(dateTime.getYear());
		if (dateTime.getMonthOfYear() < 10)
			formatTime.append("0" + dateTime.getMonthOfYear());
		else
			formatTime.append(dateTime.getMonthOfYear());
		return formatTime.toString().equals(format);
	}

	/**
	 * Only characters 4 and 5 of the key are compared, so the year is ignored; a non-empty key
	 * shorter than six characters throws StringIndexOutOfBoundsException.
	 */
	public static boolean matchesMonthInKey(DateTime dateTime, String format) {
		if(StringUtil.isEmpty(format)) {
			return false;
		}
		StringBuilder builder = new StringBuilder();
		if (dateTime.getMonthOfYear() < 10)
			builder.append("0" + dateTime.getMonthOfYear());
		else
			builder.append(dateTime.getMonthOfYear());
		return builder.toString().equals(format.substring(4, 6));
	}

	/**
	 * Without the year: November 25th builds "1125", which must equal the whole key.
	 */
	public static boolean matchesMonthDay(DateTime dateTime, String format) {
		if(StringUtil.isEmpty(format)) {
			return false;
		}
		StringBuilder builder = new StringBuilder();
		if (dateTime.getMonthOfYear() < 10)
			builder.append("0" + dateTime.getMonthOfYear());
		else
			builder.append(dateTime.getMonthOfYear());
		if (dateTime.getDayOfMonth() < 10)
			builder.append("0" + dateTime.getDayOfMonth());
		else
			builder.append(dateTime.getDayOfMonth());
		return builder.toString().equals(format);
	}

	/**
	 * Compares characters 4 through 7 of the key, so any year matches; a non-empty key shorter
	 * than eight characters throws StringIndexOutOfBoundsException.
	 */
	public static boolean matchesMonthDayInKey(DateTime dateTime,
			String format) {
		if(StringUtil.isEmpty(format)) {
			return false;
		}
		StringBuilder builder = new StringBuilder();
		if (dateTime.getMonthOfYear() < 10)
			builder.append("0" + dateTime.getMonthOfYear());
		else
			builder.append(dateTime.getMonthOfYear());
		if (dateTime.getDayOfMonth() < 10)
			builder.append("0" + dateTime.getDayOfMonth());
		else
			builder.append(dateTime.getDayOfMonth());
		return builder.toString().equals(format.substring(4, 8));
	}

}
