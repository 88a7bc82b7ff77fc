/*
 * Produces lowercase hexadecimal MD5 digests of strings, encoded as UTF-8, or of byte arrays; null
 * input or any failure gives null.
 */
package com.common.util;

import java.security.MessageDigest;

public class MD5 {

	private final static String HEX = "0123456789abcdef";

	public static String bytesToHex(byte[] raw) {
		if (raw == null) {
			return null;
		}

		final StringBuilder hex = new StringBuilder(2 * raw.length);
		for (final byte b : raw) {
			// Masking lets negative bytes index correctly: byte 0xAB gives indices 10 and 11,
			// appending ab.
			hex.append(HEX.charAt((b & 0xF0) >> 4)).append(
					HEX.charAt((b & 0x0F)));
		}
		return hex.toString();
	}

	public static String computeMD5(String string) {
		String md5 = null;
		if (string != null) {
			try {
				byte[] bytes = string.getBytes("UTF8");
				md5 =computeMD5(bytes);
			} catch (Exception e) {
			}
		}

		return md5;
	}

	public static String computeMD5(byte[] bytes) {
		String md5 = null;
		if (bytes != null) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				byte[] enc = md.digest(bytes);
				md5 = bytesToHex(enc);
			} catch (Exception e) {
			}
		}
		return md5;
	}
}
