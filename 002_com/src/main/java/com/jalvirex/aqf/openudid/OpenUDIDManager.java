/*
 * Keeps a device id in a static field. sync loads it from private preferences, or creates and
 * saves one; getOpenUDID returns it and is null until sync has run.
 */
package com.jalvirex.aqf.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备的OpenUDID：保存在openudid_prefs中(OpenUDIDService向其它应用提供它)，没有时生成一个
 */
public class OpenUDIDManager {
	private static String sOpenUDID = null;

	public static synchronized void sync(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		sOpenUDID = preferences.getString("openudid", null);
		if (sOpenUDID == null) {
			// A random UUID's 36 characters minus its 4 hyphens give a 32-character hex id.
			sOpenUDID = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString("openudid", sOpenUDID).apply();
		}
	}

	public static synchronized String getOpenUDID() {
		return sOpenUDID;
	}
}
