/*
 * Wraps android.util.Log so every message goes out under one tag.
 */
package com.android.thinkive.framework.util;

/**
 * 框架日志，统一的tag
 */
public class Log {
    private static final String TAG = "thinkive";

    public static void d(String msg) {
        // String.valueOf turns a null message into "null", so the platform call never receives a
        // null string.
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        android.util.Log.v(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        android.util.Log.e(TAG, String.valueOf(msg), tr);
    }

    /**
     * Gives the throwable's stack trace as text, for example to pass to one of the single-argument
     * methods.
     */
    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }
}
