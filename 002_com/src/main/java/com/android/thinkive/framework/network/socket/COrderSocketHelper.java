/*
 * Holds the single COrder key state. buildAESKey builds the server's RSA public key from its
 * modulus and exponent and generates a random 16-character AES key, and AESPacket reads both to
 * send the key encrypted. Both getters return null until buildAESKey has run.
 */
package com.android.thinkive.framework.network.socket;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;

/**
 * COrder连接的AES密钥：认证应答给出服务器的RSA公钥（十六进制模数和指数），客户端生成AES密钥，用该公钥加密后发给服务器
 */
public class COrderSocketHelper {
    private static COrderSocketHelper sInstance;
    private String mAESKey;
    private PublicKey mServerPublicKey;

    public static synchronized COrderSocketHelper getInstance() {
        if (sInstance == null) {
            sInstance = new COrderSocketHelper();
        }
        return sInstance;
    }

    public void buildAESKey(String modulus, String exponent) throws Exception {
        // The modulus is parsed as hexadecimal and the exponent as decimal, so "65537" works,
        // while a hex "10001" would be read as ten thousand and one.
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulus.trim(), 16), new BigInteger(exponent.trim()));
        mServerPublicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
        String chars = "0123456789abcdefghijklmnopqrstuvwxyz";
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        // Sixteen characters from the 36-character alphabet, so the key's ASCII bytes are 16 long.
        for (int i = 0; i < 16; i++) {
            key.append(chars.charAt(random.nextInt(chars.length())));
        }
        mAESKey = key.toString();
    }

    public PublicKey getServerPublicKey() {
        return mServerPublicKey;
    }

    public String getAESKey() {
        return mAESKey;
    }
}
