/*
 * Encrypts and decrypts text with AES, either with a 128-bit key derived from a seed string and
 * carried as uppercase hex, or with raw key bytes given directly. Key derivation seeds a SHA1PRNG
 * SecureRandom from the Crypto provider and lets KeyGenerator draw the key from it.
 */
package com.common.util;

import android.annotation.SuppressLint;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AES {
	public AES() {
		super();
	}

	private final static String HEX = "0123456789ABCDEF";

	public static String encrypt(String seed, String cleartext)
			throws Exception {
		// getBytes and new String use the platform default charset, so both sides must share it.
		byte[] rawKey = getRawKey(seed.getBytes());
		byte[] result = encrypt(rawKey, cleartext.getBytes());
		return bytesToHex(result);
	}

	public static String decrypt(String seed, String encrypted)
			throws Exception {
		byte[] rawKey = getRawKey(seed.getBytes());
		byte[] enc = hexToBytes(encrypted);
		byte[] result = decrypt(rawKey, enc);
		return new String(result);
	}

	public static String decryptWithRawKey(String rawKey, byte[] cipherData)
			throws Exception {
		// The string's bytes are used as the key unchanged, so their length must be a valid AES
		// key size such as 16.
		byte[] result = decrypt(rawKey.getBytes(), cipherData);
		return new String(result);
	}

	@SuppressLint("TrulyRandom")
	private static byte[] getRawKey(byte[] seed) throws Exception {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		// Seeding happens before init draws from sr, so the generated key comes from the supplied
		// seed.
		sr.setSeed(seed);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		return skey.getEncoded();
	}

	public static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		// Plain "AES" leaves mode and padding to the provider default; decrypt uses the same
		// transformation so the two match.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		return cipher.doFinal(clear);
	}

	public static byte[] decrypt(byte[] raw, byte[] encrypted)
			throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		return cipher.doFinal(encrypted);
	}

	public static byte[] hexToBytes(String str) {
		// Two characters per byte, and an odd trailing character is dropped, e.g. "0A1F" gives
		// bytes 0x0A and 0x1F.
		int len = str.length()/2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			String hex = str.substring((2*i), (2*i)+2);
			result[i] = Integer.valueOf(hex, 16).byteValue();
		}
		return result;
	}

	private static String bytesToHex(byte[] buf) {
		if (buf == null)
			return "";
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

	private static void appendHex(StringBuffer sb, byte b) {
		// Masking with 0x0f undoes the sign extension of the shift, e.g. byte -1 gives indices 15
		// and 15, so "FF".
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}
}
