/*
 * Tests for non-blank text, treating null and the word "null" in any letter case as empty.
 */
package com.jalvirex.aqf.utils;

public class StringUtils {
    public StringUtils() {
    }

    public static boolean isEmptyAsString(String object) {
        return !isNotEmptyAsString(object);
    }

    public static boolean isNotEmptyAsString(String object) {
        if (object == null) {
            object = "";
        } else if (object.equalsIgnoreCase("null")) {
            object = "";
        } else {
            object = object.trim();
        }
        // After trimming, any character counts, but "." does not match line breaks, so "a\nb" is
        // reported as empty.
        return object.matches(".{1,}");
    }
}
