/*
 * Converts between bytes and standard Base64 text using the '+' and '/' alphabet with '=' padding.
 * encode packs each three input bytes into a 24-bit value and emits four 6-bit characters, then
 * pads a one- or two-byte tail. decode collects into a byte buffer what decodeToStream writes;
 * decodeToStream reads four characters at a time and maps each through decodeChar.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64编解码工具类
 */
public class Base64Codec {
	private static final char base64Alphabet[] = {'A', 'B', 'C', 'D', 'E', 'F',
		'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
		'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
		'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
		'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
		'+', '/'};


	/**
	 * Example: the two bytes 0x41 0x42 form no full group, so i == len - 2 and d = 0x414200, which
	 * gives "QUI=". An empty array returns an empty string.
	 */
	public static String encode(byte[] data) {
		int len = data.length;
		StringBuffer buf = new StringBuffer((data.length * 3) / 2);
		int end = len - 3;
		int i = 0;
		for (; i <= end;) {
			// Masking with 0x0ff keeps a negative byte from sign-extending into the upper bits of
			// d.
			int d = ((((int) data[i]) & 0x0ff) << 16)
					| ((((int) data[i + 1]) & 0x0ff) << 8)
					| (((int) data[i + 2]) & 0x0ff);
			buf.append(base64Alphabet[(d >> 18) & 63]);
			buf.append(base64Alphabet[(d >> 12) & 63]);
			buf.append(base64Alphabet[(d >> 6) & 63]);
			buf.append(base64Alphabet[d & 63]);
			i += 3;
		}
		if (i == (len - 2)) {
			int d = ((((int) data[i]) & 0x0ff) << 16)
					| ((((int) data[i + 1]) & 255) << 8);
			buf.append(base64Alphabet[(d >> 18) & 63]);
			buf.append(base64Alphabet[(d >> 12) & 63]);
			buf.append(base64Alphabet[(d >> 6) & 63]);
			buf.append("=");
		} else if (i == (len - 1)) {
			int d = (((int) data[i]) & 0x0ff) << 16;
			buf.append(base64Alphabet[(d >> 18) & 63]);
			buf.append(base64Alphabet[(d >> 12) & 63]);
			buf.append("==");
		}
		return buf.toString();
	}


	/**
	 * An IOException from decodeToStream becomes a RuntimeException with no message, and an
	 * invalid character surfaces as the RuntimeException thrown by decodeChar.
	 */
	public static byte[] decode(String data) {
		byte[] bytes;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			decodeToStream(data, buf);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		bytes = buf.toByteArray();
		try {
			buf.close();
		} catch (IOException e) {
			System.err.println("Error while decoding BASE64: " + e.toString());
		}
		return bytes;
	}


	private static int decodeChar(char c) {
		if (c >= 'A' && c <= 'Z') {
			return c - 'A';
		}
		if (c >= 'a' && c <= 'z') {
			return c - 'a' + 26;
		}

		if (c >= '0' && c <= '9') {
			return c - '0' + 26 + 26;
		}

		switch (c) {
		case '+':
			return 62;
		case '/':
			return 63;
		// Padding counts as zero here, and decodeToStream stops before writing the bytes that
		// padding fills.
		case '=':
			return 0;
		default:
			throw new RuntimeException("unexpected code: " + c);
		}
	}


	private static void decodeToStream(String s, OutputStream out)
			throws IOException {
			int i = 0;
			int len = s.length();
			for (;;) {
				// Characters at or below space, such as newlines and tabs, are skipped only
				// between four-character groups, not inside one.
				while (i < len && s.charAt(i) <= ' ') {
					i++;
				}
				if (i == len) {
					break;
				}
				// Each group needs four characters; a shorter tail makes charAt throw
				// StringIndexOutOfBoundsException.
				int tri = (decodeChar(s.charAt(i)) << 18) + (decodeChar(s.charAt(i + 1)) << 12) + (decodeChar(s.charAt(i + 2)) << 6) + decodeChar(s.charAt(i + 3));
				out.write((tri >> 16) & 255);
				// '=' in the third position leaves one data byte and in the fourth leaves two;
				// either one ends decoding, so any text after padding is ignored.
				if (s.charAt(i + 2) == '=') {
					break;
				}
				out.write((tri >> 8) & 255);
				if (s.charAt(i + 3) == '=') {
					break;
				}
				out.write(tri & 255);
				i += 4;
			}
	}

}
