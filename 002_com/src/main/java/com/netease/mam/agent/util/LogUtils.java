/*
 * Logs under the tag MAM at debug and info level; String.valueOf writes a null message as "null".
 */
package com.netease.mam.agent.util;

import android.util.Log;

/**
 * The agent's log.
 */
public class LogUtils {
	private static final String TAG = "MAM";

	public static void logConsole(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void logInfo(String message) {
		Log.i(TAG, String.valueOf(message));
	}
}
