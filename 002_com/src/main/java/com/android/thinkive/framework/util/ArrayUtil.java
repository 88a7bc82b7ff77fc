/*
 * Joins and slices byte arrays, each time into a new array.
 */
package com.android.thinkive.framework.util;

public class ArrayUtil {

    /** 两个字节数组首尾相接 */
    public static byte[] addArray(byte[] first, byte[] second) {
        // Example: lengths 3 and 2 give a 5-byte result, with second starting at index 3.
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /** 截取[start, end)之间的字节 */
    public static byte[] cutArray(byte[] src, int start, int end) {
        // Requires 0 <= start <= end <= src.length; an end below start throws
        // NegativeArraySizeException.
        byte[] result = new byte[end - start];
        System.arraycopy(src, start, result, 0, end - start);
        return result;
    }
}
