/*
 * isNull is a plain null test; isEmptyStr is true only for null or exactly "", not for whitespace.
 */
package com.jalvirex.aqf.info.utils;

public class VerifyUtils {
    private VerifyUtils() {
    }

    public static boolean isNull(Object obj) {
        return obj == null ? true : false;
    }

    public static boolean isEmptyStr(String str) {
        return isNull(str) || "".equals(str) ? true : false;
    }
}
