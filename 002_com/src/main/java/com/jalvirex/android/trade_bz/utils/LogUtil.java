/*
 * Writes log lines under the tag "trade" at the level named by a one-letter string.
 */
package com.jalvirex.android.trade_bz.utils;

import android.util.Log;

/**
 * 交易模块日志
 */
public class LogUtil {
    private static final String TAG = "trade";

    /** 按级别（d、i、w、e）打印日志 */
    public static void printLog(String level, String msg) {
        if ("e".equals(level)) {
            Log.e(TAG, msg);
        } else if ("w".equals(level)) {
            Log.w(TAG, msg);
        } else if ("i".equals(level)) {
            Log.i(TAG, msg);
        } else {
            // Any level other than e, w or i, including null, is logged as debug.
            Log.d(TAG, msg);
        }
    }

    /** 打印当前时间 */
    public static void time() {
        Log.d(TAG, "time " + System.currentTimeMillis());
    }
}
