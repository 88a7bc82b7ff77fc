/*
 * Static helpers that read device and network facts, read a file to text, gzip a string and
 * encrypt bytes with a key derived from a stamp. The identity values come from DeviceInfo and MD5.
 * The network type and MAC address come from system services and fall back to "none" or "" instead
 * of throwing. The file, gzip and encrypt helpers chain: text from readFileToString goes into
 * gzipCompress, and its bytes go into encryptWithKey.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.common.data.CFBaseRequestData;
import com.common.util.Base64;
import com.common.util.DeviceInfo;
import com.common.util.MD5;
import com.common.util.NetworkUtil;
import com.common.util.Security;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Device facts and file, zip and crypto helpers of the statistics upload (Analytics).
 */
public class DeviceUtil2 {

    public static String getAndroidId(Context context) {
        return DeviceInfo.getAndroidId(context);
    }

    public static String getImei(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    /** A stable id of this device: md5 of IMEI (or ANDROID_ID) and the package. */
    public static String getUniqueId(Context context) {
        // The package name is appended before hashing, so two apps on the same device get
        // different ids.
        return MD5.computeMD5(DeviceInfo.getDeviceId(context) + context.getPackageName());
    }

    public static String getMacAddress(Context context) {
        try {
            // Any failure in the lookup, such as a SecurityException, returns an empty string.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            // String.valueOf turns a null address from the system into the text "null", so this
            // never returns null.
            return info == null ? "" : String.valueOf(info.getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    /** "wifi", "mobile", or "none" when not connected. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as "none". Any connected type other
        // than wifi, such as ethernet, reports "mobile".
        if (info == null || !info.isConnected()) return "none";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static String readFileToString(File file) {
        // Returns null for a missing file or any read error, so callers can tell that apart from
        // an empty file, which gives "".
        if (file == null || !file.exists()) return null;
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks into memory and decodes as UTF-8 only at the end, so a
            // multi-byte character split across two chunks still decodes correctly.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] gzipCompress(String data) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            // The try block closes the gzip stream before toByteArray runs, which writes the gzip
            // trailer. Reading the buffer earlier would give a truncated archive.
            gzip.write(data.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** 3DES with the request key derived for the stamp, Base64 text. */
    public static String encryptWithKey(String stamp, byte[] data) {
        // The key mixes the fixed base key with the stamp, so decrypting needs the same stamp.
        return Base64.encode(Security.encrypt(data, Security.genCroptyKey(CFBaseRequestData.BASE_KEY_SEC, stamp), "DESede"));
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Exceptions from close are dropped so that cleanup never replaces the caller's
                // own result or exception.
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }
}
