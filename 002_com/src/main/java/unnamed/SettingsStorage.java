/*
 * putSetting and getSetting form a pair. A value is optionally AES-encrypted with the MD5 digest
 * of its own key, Base64-encoded and written to Settings.System. It goes into one shared, lazily
 * created FileProperties store only when that write fails. Reads check Settings.System first and
 * fall back to the file when the value is empty. The other static helpers hash strings with CRC32
 * or MD5, render bytes as hex and build a random MD5 token.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.common.util.AES;
import com.common.util.Base64;
import com.common.util.FileProperties;

import java.security.MessageDigest;
import java.util.Random;
import java.util.zip.CRC32;

/**
 * Key-value storage in the system settings with optional AES encryption,
 * falling back to a properties file when the system settings cannot be written.
 */
public class SettingsStorage {

    private static final char[] HEX_DIGITS = new char[]{'0', '1',
            '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static String storeName = "ntespush";
    private static String fileName = "settings.data";
    /**
     * Created on the first fallback by putSetting or getSetting and shared by both for the life of
     * the process.
     */
    private static FileProperties settingsFile = null;

    public static long crc32(String originString) {
        CRC32 crc32 = new CRC32();
        // getBytes() uses the platform default charset, so the same text can give different
        // checksums under different defaults.
        crc32.update(originString.getBytes());
        return crc32.getValue();
    }

    public static byte[] md5Bytes(String original) {
        // Stays null if MD5 is unavailable, since the exception is swallowed; callers then receive
        // null.
        byte[] digestBytes = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(original.getBytes());
            digestBytes = digest.digest();
        } catch (Exception e) {
        }
        return digestBytes;
    }

    public static boolean putSetting(Context context, String key, String value, boolean encode) {
        boolean isSaved = false;
        try {
            if (encode && !TextUtils.isEmpty(value)) {
                // The AES key is the 16-byte MD5 of the setting's key name, so getSetting must be
                // given the same key to decrypt. Empty values skip encryption and are stored as
                // is.
                byte[] aesKey = md5Bytes(key);
                byte[] byteValue = AES.encrypt(aesKey, value.getBytes());
                value = Base64.encode(byteValue);
            }
            // putString returns false when the write is refused. A thrown exception also leaves
            // isSaved false, and both lead to the file fallback below.
            isSaved = Settings.System.putString(context.getContentResolver(), key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isSaved) {
            if (settingsFile == null) {
                settingsFile = new FileProperties(context, storeName, fileName);
            }
            settingsFile.setProperty(key, value);
            settingsFile.commit();
        }
        // True only when Settings.System accepted the value; false means it went to the properties
        // file instead.
        return isSaved;
    }

    public static String getSetting(Context context, String key, boolean decode) {
        String value = Settings.System.getString(context.getContentResolver(), key);

        // An empty or missing system value counts as absent, so the file is consulted.
        if (TextUtils.isEmpty(value)) {
            if (settingsFile == null) {
                settingsFile = new FileProperties(context, storeName, fileName);
            }
            value = settingsFile.getProperty(key);
        }

        // Reverses putSetting: Base64 decode, then AES with the MD5 of the key. Any failure, or an
        // empty value, yields null rather than the stored text.
        if (decode) {
            if (!TextUtils.isEmpty(value)) {
                try {
                    byte[] aesKey = md5Bytes(key);
                    byte[] decodedBytes = Base64.decode(value);
                    byte[] decryptedBytes = AES.decrypt(aesKey, decodedBytes);
                    value = new String(decryptedBytes);
                } catch (Exception e) {
                    e.printStackTrace();
                    value = null;
                }
            } else {
                value = null;
            }
        }
        return value;
    }

    public static String toHex(byte[] buffer) {
        StringBuilder stringBuffer = new StringBuilder(buffer.length * 2);
        for (int i = 0; i < buffer.length; i++) {
            // High nibble first, in uppercase: byte 0x3A gives "3A", and masking with 0xF0 before
            // the shift keeps a negative byte such as 0xFA giving "FA".
            stringBuffer.append(HEX_DIGITS[(buffer[i] & 0xf0) >>> 4]);
            stringBuffer.append(HEX_DIGITS[buffer[i] & 0x0f]);
        }
        return stringBuffer.toString();
    }

    public static String md5Hex(String original) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(original.getBytes("UTF-8"));
            return toHex(messageDigest.digest()).toLowerCase();// 32 hex chars, lower case
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the input string is returned unchanged instead of a digest.
        return original;
    }

    public static String randomToken() {
        Random random = new Random();
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < 32; i++) {
            // r lies in 32..126 inclusive and is appended as decimal digits, not as a character;
            // 65 appends "65". md5Hex then reduces the digit string to 32 lowercase hex
            // characters.
            int r = 32 + random.nextInt(126 - 32 + 1);
            s.append(r);
        }
        return md5Hex(s.toString());
    }
}
