package com.android.thinkive.framework.util;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.interfaces.RSAKey;

import javax.crypto.Cipher;

/**
 * RSA分块加解密：PKCS1补位时每块明文最多 密钥字节数-11
 */
public class RSAUtil {

    public static byte[] encrypt(Key key, byte[] data, String transformation) throws Exception {
        // Key size in bytes comes from the modulus; a 1024-bit key gives 128, so plaintext goes in
        // 117-byte blocks to leave room for PKCS1 padding. A key that is not an RSAKey throws
        // ClassCastException.
        int keyBytes = ((RSAKey) key).getModulus().bitLength() / 8;
        return doFinal(key, Cipher.ENCRYPT_MODE, data, transformation, keyBytes - 11);
    }

    public static byte[] decrypt(Key key, byte[] data, String transformation) throws Exception {
        int keyBytes = ((RSAKey) key).getModulus().bitLength() / 8;
        // Each ciphertext block is one full key length, for example 128 bytes for a 1024-bit key.
        return doFinal(key, Cipher.DECRYPT_MODE, data, transformation, keyBytes);
    }

    private static byte[] doFinal(Key key, int mode, byte[] data, String transformation, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each block gets its own doFinal and the outputs are joined; 300 bytes at 117 per block
        // gives blocks of 117, 117 and 66, and 3 × 128 = 384 output bytes. Empty data gives an
        // empty array.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
