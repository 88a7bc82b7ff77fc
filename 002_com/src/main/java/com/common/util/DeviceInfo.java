/*
 * Reads screen metrics, the status bar height, external storage state and device identifiers from
 * the Android framework for the given Context.
 */
package com.common.util;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class DeviceInfo {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the system has no status_bar_height resource, the lookup id is 0 and the method
        // returns 0 rather than throwing.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDPath() {
        // Returns null whenever external storage is not mounted.
        return hasSdCard() ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备号: 取不到 IMEI (无权限或无电话模块) 时用 ANDROID_ID
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            id = null;
        }
        // An empty IMEI string is treated like null. If ANDROID_ID is also null, the method
        // returns "", so callers never receive null.
        if (StringUtil.isEmpty(id)) {
            id = getAndroidId(context);
        }
        return id == null ? "" : id;
    }
}
