/*
 * Forwards log lines to android.util.Log at verbose, debug, info or error level, but only while
 * AppConfig.BUILD_DEBUG is true, which is checked on every call. Each message passes through
 * String.valueOf, so a null message is printed as the text "null".
 */
package com.common.Log;

import android.util.Log;

import com.common.config.AppConfig;

/**
 * 日志输出, 只在调试版本打印
 */
public class AppLog {

    public static void verbose(String tag, String msg) {
        if (AppConfig.BUILD_DEBUG) Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (AppConfig.BUILD_DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (AppConfig.BUILD_DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        if (AppConfig.BUILD_DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable e) {
        if (AppConfig.BUILD_DEBUG) Log.e(tag, String.valueOf(msg), e);
    }
}
