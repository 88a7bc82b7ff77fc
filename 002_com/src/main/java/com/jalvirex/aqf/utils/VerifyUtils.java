/*
 * Null and empty-string checks; a string made only of spaces counts as non-empty.
 */
package com.jalvirex.aqf.utils;

public class VerifyUtils {
    private VerifyUtils() {

    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isEmptyStr(String str) {
        return isNull(str) || "".equals(str);
    }
}
