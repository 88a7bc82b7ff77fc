/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS5 padding, building a new Cipher
 * for each call.
 */
package com.android.thinkive.framework.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * socket包体的AES加解密（ECB, PKCS5补位）
 */
public class AESUtil {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key must be 16, 24 or 32 bytes long, or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Throws when the data length is not a multiple of 16 or the padding does not check out,
        // as happens with a different key.
        return cipher.doFinal(data);
    }
}
