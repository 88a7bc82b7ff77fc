/*
 * Cryptographic helpers: symmetric encryption of bytes, an MD5 fingerprint of the app's signing
 * certificate, derivation of a 24-byte key from a base key and a string, and SHA-1 hex digests.
 * Failures come back as null results rather than exceptions, except that the SHA-1 text must not
 * be null.
 */
package com.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Security {
    public static byte[] encrypt(byte[] data, byte[] key, String algorithm) {
        if (data == null || key == null) {
            return null;
        }
        byte[] buf = null;
        try {
            SecretKeySpec sk = new SecretKeySpec(key, algorithm);
            // The algorithm name serves as both the key type and the cipher prefix, with ECB mode
            // and PKCS5 padding; null data or key, or any cipher error, returns null.
            Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, sk);
            buf = cipher.doFinal(data);
        } catch (Exception e) {
        }
        return buf;
    }

    /**
     * 提取APK签名内容
     *
     * @param context
     * @return MD5的签名摘要
     */
    public static String getSignInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;

            // Only the first signature is used; its bytes are parsed as an X.509 certificate and
            // the encoded certificate is hashed into 32 hex characters.
            Signature sign = signs[0];
            CertificateFactory certFactory =
                    CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(sign.toByteArray()));
            return MD5.computeMD5(cert.getEncoded());

        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] genCroptyKey(byte[] cryptoKey, String S) {
        if (cryptoKey == null) {
            return null;
        }

        byte[] result = null;
        byte[] skey = new byte[24];
        byte[] key = S.getBytes();
        int kl = cryptoKey.length;
        int sl = key.length;
        // Requires exactly 24 key bytes and a string of 8 to 20 bytes in the default charset; any
        // other input returns null.
        if (kl == 24 && sl >= 8 && sl <= 20) {
            int l = kl - sl;
            for (int i = 0; i < key.length; i++) {
                skey[i] = key[i];
            }
            int k = 1;
            // Repeats the string bytes until 24 are filled: with 10 bytes, l starts at 14, the
            // first pass copies into indices 10 to 19, and the second copies 4 bytes into 20 to
            // 23.
            while (l > 0) {
                if (l > sl) {
                    for (int i = 0; i < sl; i++) {
                        skey[i + sl * k] = key[i];
                    }
                    k++;
                } else {
                    for (int i = 0; i < l; i++) {
                        skey[i + sl * k] = key[i];
                    }
                }
                l = l - sl;
            }
            result = new byte[24];
            for (int i = 0; i < kl; i++) {
                // Positions cycle through AND, OR, XOR: index 0 uses AND, index 1 OR, index 2 XOR,
                // then index 3 AND again.
                switch ((i + 1) % 3) {
                    case 0:
                        // ^
                        result[i] = (byte) (cryptoKey[i] ^ skey[i]);
                        break;
                    case 1:
                        // &
                        result[i] = (byte) (cryptoKey[i] & skey[i]);
                        break;
                    case 2:
                        // |
                        result[i] = (byte) (cryptoKey[i] | skey[i]);
                        break;
                }
            }
        }
        return result;
    }


    /**
     * 通过sha1算法将源字符串转成加密后的字符串
     *
     * @param text 明文
     * @return 密文
     **/
    public static String sha1Encrypt(String text) {
        byte[] shaBytes = text.getBytes();
        String sha1 = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(shaBytes);
            sha1 = bytes2Hex(messageDigest.digest());
        } catch (Exception e) {
            sha1 = null;
        }
        return sha1;
    }

    /**
     * 将二进制转换成16进制
     **/
    public static String bytes2Hex(byte[] bytes) {
        String hex = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking gives the unsigned value and single digits are padded, so 0x0F becomes 0f; a
            // SHA-1 digest yields 40 characters.
            String hexString = Integer.toHexString(bytes[i] & 0xFF);
            if (hexString.length() == 1) {
                hex = hex + "0";
            }
            hex = hex + hexString;
        }
        return hex;
    }

}
