/*
 * Hashes text or bytes with MD5 into lowercase hex.
 */
package com.android.thinkive.framework.util;

import java.security.MessageDigest;

public class EncryptUtil {

    public static String encryptToMD5(String str) throws Exception {
        // Text is hashed as its UTF-8 bytes.
        return encryptToMD5(str.getBytes("UTF-8"));
    }

    /** 32位小写十六进制MD5 */
    public static String encryptToMD5(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff drops the sign and %02x pads to two digits, so -1 gives "ff", 5
            // gives "05", and 16 bytes give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
