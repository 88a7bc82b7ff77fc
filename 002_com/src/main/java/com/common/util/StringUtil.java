/*
 * Static helpers that check strings against patterns (11-digit mobile numbers, digits only, email
 * addresses), parse text to numbers with a zero fallback, format amounts, test for null or empty,
 * and split on a single character. Each method stands alone except isEmailValid and isNotEmpty,
 * which reuse isEmpty.
 */
package com.common.util;

import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/****
 * 字符串基础操作
 * 
 * 
 */
public class StringUtil {
	/**
	 * 校验手机格式是否正确
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isMobileNO(String str) {
		// Accepts exactly eleven digits and nothing else, with no check of the leading digits.
		Pattern p = Pattern.compile("^\\d{11}$");
		Matcher m = p.matcher(str);
		return m.matches();
	}
	/**
	 * 校验只能是数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		// The star also accepts the empty string, so "" counts as numeric.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher m = pattern.matcher(str);
		return m.matches();
	}

	/*
	 * 验证邮箱地址是否正确
	 */
	public static boolean isEmailValid(String email) {
		boolean isValid = false;
		// Null or empty input returns false without running the pattern.
		if (!isEmpty(email)) {
			String expression = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
			CharSequence inputStr = email;
			Pattern pattern = Pattern.compile(expression);
			Matcher matcher = pattern.matcher(inputStr);
			isValid = matcher.matches();
		}
		return isValid;
	}

	public static float strToFloat(String str) {
		float result = 0;
		try {
			// Any parse failure, including null input, prints the trace and leaves the result at
			// 0.
			result = Float.parseFloat(str);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	public static int strToInt(Object obj) {
        int result = 0;
        try {
            // Concatenating turns null into "null" and a Double 12.0 into "12.0"; both fail to
            // parse and quietly give 0.
            result = Integer.parseInt("" + obj);
        } catch (Exception e) {
        }
        return result;

    }
	
	/**
	 * 缩短人民币数字
	 ***/
   public static String shortenRMB(double num) {
	   
        String result = "";
        try {
        	
        	// Whole values print without decimals (12.0 gives "12"); others keep one decimal
        	// (12.34 gives "12.3").
        	if (num == (long)num) {
				// 请求不带小数点的整数
        		result = String.format(Locale.CHINA, "%d", (long) num);
			} else {
				// 保留一位小数
				result = String.format(Locale.CHINA, "%.1f", num);
			}
		} catch (Exception e) {
		}
        return result;
    }
	
	public static boolean isEmpty(final String src) {
		return src == null || src.length() == 0;
	}

	public static boolean isNotEmpty(String src) {
		return !isEmpty(src);
	}

	/**
	 * The delimiter is a character code passed to indexOf(int). "a,,b" split on ',' gives "a", "",
	 * "b"; a trailing delimiter adds a final "", and an empty source gives one "".
	 */
	public static String[] Split(String sourceStr, int splitStr) {
		Vector<String> splitStringvector = new Vector<String>();

		while (true) {
			int index = sourceStr.indexOf(splitStr);

			if (index > 0) {
				splitStringvector.addElement(sourceStr.substring(0, index));
				sourceStr = sourceStr.substring(index + 1);
			} else if (index == 0) {
				splitStringvector.addElement("");
				sourceStr = sourceStr.substring(index + 1);
			} else {
				splitStringvector.addElement(sourceStr);
				break;
			}
		}
		String[] desStr = new String[splitStringvector.size()];
		splitStringvector.copyInto(desStr);

		return desStr;
	}
	
    public static String null2Empty(String src){
        return src == null ? "" : src;
    }
}
