package unnamed;

import com.common.util.StringUtil;

import org.joda.time.DateTime;

public class DateTimeMatcher {

	/**
	 * An empty or null format never matches. Otherwise f() is followed by h() and i(), each padded
	 * to two digits. For example, with h()=3 and i()=7, the result is f() followed by "0307".
	 */
	public static boolean matchesDate(DateTime dateTime, String format) {
		if(StringUtil.isEmpty(format)) {
			return false;
		}
		StringBuilder formatTime = new StringBuilder();

		formatTime.append(dateTime.f());
		if (dateTime.h() < 10)
			formatTime.append("0" + dateTime.h());
		else
			formatTime.append(dateTime.h());
		if (dateTime.i() < 10)
			formatTime.append("0" + dateTime.i());
		else
			formatTime.append(dateTime.i());
		return formatTime.toString().equals(format);
	}

	/**
	 * Like matchesDate, but this builds only f() followed by a padded h().
	 */
	public static boolean matchesYearMonth(DateTime dateTime, String format) {
		if(StringUtil.isEmpty(format)) {
			return false;
		}
		StringBuilder formatTime = new StringBuilder();

		formatTime.append(dateTime.f());
		if (dateTime.h() < 10)
			formatTime.append("0" + dateTime.h());
		else
			formatTime.append(dateTime.h());
		return formatTime.toString().equals(format);
	}

	/**
	 * This compares the padded h() with characters 4 to 5 of format. A non-empty format shorter
	 * than 6 characters throws.
	 */
	public static boolean matchesMonthInKey(DateTime dateTime, String format) {
		if(StringUtil.isEmpty(format)) {
			return false;
		}
		StringBuilder builder = new StringBuilder();
		if (dateTime.h() < 10)
			builder.append("0" + dateTime.h());
		else
			builder.append(dateTime.h());
		return builder.toString().equals(format.substring(4, 6));
	}

	/**
	 * The padded h() and padded i() must equal the whole format. For example, "0307" matches
	 * h()=3, i()=7.
	 */
	public static boolean matchesMonthDay(DateTime dateTime, String format) {
		if(StringUtil.isEmpty(format)) {
			return false;
		}
		StringBuilder builder = new StringBuilder();
		if (dateTime.h() < 10)
			builder.append("0" + dateTime.h());
		else
			builder.append(dateTime.h());
		if (dateTime.i() < 10)
			builder.append("0" + dateTime.i());
		else
			builder.append(dateTime.i());
		return builder.toString().equals(format);
	}

	/**
	 * This compares the padded h() and i() with characters 4 to 7 of format. A non-empty format
	 * shorter than 8 characters throws.
	 */
	public static boolean matchesMonthDayInKey(DateTime dateTime,
			String format) {
		if(StringUtil.isEmpty(format)) {
			return false;
		}
		StringBuilder builder = new StringBuilder();
		if (dateTime.h() < 10)
			builder.append("0" + dateTime.h());
		else
			builder.append(dateTime.h());
		if (dateTime.i() < 10)
			builder.append("0" + dateTime.i());
		else
			builder.append(dateTime.i());
		return builder.toString().equals(format.substring(4, 8));
	}

}
