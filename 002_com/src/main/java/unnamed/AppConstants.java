/*
 * Holds shared static constants: a 24-byte encryption key array and the China locale.
 */
package unnamed;

import java.util.Locale;

public class AppConstants {
	
	// 加密key
	public static final byte[] keyBytes = { 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0 };
	
	/**
	 * 中国地域
	 */
	public static final Locale chinaLocale=Locale.CHINA;
}
