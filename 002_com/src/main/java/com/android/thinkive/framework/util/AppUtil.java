/*
 * Reads the app's display name from its manifest.
 */
package com.android.thinkive.framework.util;

import android.content.Context;

/**
 * 应用信息
 */
public class AppUtil {

    /** 应用的名称(清单里的 label) */
    public static String getAppName(Context context) {
        // loadLabel resolves the label to text, and String.valueOf turns that CharSequence into a
        // String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
