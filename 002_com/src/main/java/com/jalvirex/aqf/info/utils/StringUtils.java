/*
 * Null, "null" in any letter case, and whitespace-only text count as empty. Trimmed text must also
 * match .{1,}, so text with an inner line break also counts as empty.
 */
package com.jalvirex.aqf.info.utils;

public class StringUtils {
    public static boolean isEmptyAsString(String s) {
        return !isNotEmptyAsString(s);
    }

    public static boolean isNotEmptyAsString(String s) {
        if (null == s)
            s = "";
        else if (s.equalsIgnoreCase("null"))
            s = "";
        else
            s = s.trim();

        return s.matches(".{1,}") ? true : false;
    }
}
