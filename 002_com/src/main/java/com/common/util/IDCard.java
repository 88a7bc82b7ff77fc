/*
 * verify accepts a trimmed, upper-cased number of 15 digits, or 17 digits plus a digit or X. It
 * checks the embedded birth date strictly, and for 18 characters it compares the last one with a
 * weighted check character.
 */
package com.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号码校验：15 位或 18 位，出生日期有效，18 位的末位校验码正确。
 */
public class IDCard {

	private final static int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

	private final static String CHECK = "10X98765432";

	public boolean verify(String idCard) {
		if (idCard == null) {
			return false;
		}
		String id = idCard.trim().toUpperCase();
		String birthday;
		if (id.matches("\\d{15}")) {
			birthday = "19" + id.substring(6, 12);
		} else if (id.matches("\\d{17}[0-9X]")) {
			birthday = id.substring(6, 14);
		} else {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects impossible dates such as month 13; a date after now also
		// fails.
		format.setLenient(false);
		try {
			Date date = format.parse(birthday);
			if (date.after(new Date())) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		if (id.length() == 15) {
			return true;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHT[i];
		}
		// Each of the first 17 digits is multiplied by its WEIGHT entry, and the sum modulo 11
		// picks a character of CHECK; a remainder of 2 picks 'X'.
		return CHECK.charAt(sum % 11) == id.charAt(17);
	}
}
