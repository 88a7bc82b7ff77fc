/*
 * Stores strings and booleans in one private SharedPreferences file that all callers in the app
 * share.
 */
package com.android.thinkive.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    private static final String NAME = "thinkive_preferences";

    private static SharedPreferences sp(Context context) {
        // Each call looks the file up by name; Android hands back the same cached instance for the
        // same name.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key gives null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        // A key that holds a value of another type throws ClassCastException.
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes to disk before it returns, so the calling thread waits for the write.
        sp(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key gives false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }
}
