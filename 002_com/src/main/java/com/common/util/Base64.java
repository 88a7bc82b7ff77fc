/*
 * Thin wrapper over android.util.Base64 using NO_WRAP, so encoded text has no line breaks; a null
 * argument returns null instead of reaching the library.
 */
package com.common.util;

/**
 * Base64 编解码 (无换行)
 */
public class Base64 {

    public static String encode(byte[] data) {
        return data == null ? null : android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return str == null ? null : android.util.Base64.decode(str, android.util.Base64.NO_WRAP);
    }
}
