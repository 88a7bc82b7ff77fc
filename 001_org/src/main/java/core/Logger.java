/*
 * Static logger that sends every message to logcat, prefixed with the calling class, method, file
 * and line. Depending on logLevel, it also appends the message to a file through LogWriter. The
 * file path is built once, on the first message, and kept in currentLogPath for the rest of the
 * process.
 */
package core;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * LOG工具类
 * 
 */
public final class Logger {
	public static String TAG = "SPARK";
	protected static boolean enabled = true;
	protected static String logDir = "/mnt/sdcard/spark/android/log";
	protected static String logPrefix = "unknow";
	protected static String logExt = "log";
	protected static String currentLogPath = "";

	/**
	 * 0 keeps file output off; 1 writes only WARN, 2 only ERROR, and 3 every level.
	 */
	protected static int logLevel = 0;

	private static String formatLog(LogLevel level, String tag, String msg) {
		// The path is fixed on the first call as dir/prefix-timestamp.ext, with a slash added only
		// when logDir lacks one, and its parent directory is created if missing.
		if (TextUtils.isEmpty(currentLogPath)) {
			String dir = logDir;
			String prefix = logPrefix;
			String ext = logExt;
			if (!TextUtils.isEmpty(dir)) {
				logDir = dir;
			}
			if (!TextUtils.isEmpty(prefix)) {
				logPrefix = prefix;
			}
			if (!TextUtils.isEmpty(ext)) {
				logExt = ext;
			}
			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			String currdate = formatter.format(date);

			StringBuffer sb = new StringBuffer();

			sb.append(dir);
			if (!dir.endsWith("/")) {
				sb.append("/");
			}
			sb.append(prefix);
			sb.append("-");
			sb.append(currdate);
			sb.append(".");
			sb.append(ext);

			currentLogPath = sb.toString();

			if (TextUtils.isEmpty(currentLogPath)) {
				Log.e("Error", "The path is not valid.");
			} else {
				File file = new File(currentLogPath);

				if (!file.getParentFile().exists()) {
					if (!file.getParentFile().mkdirs()) {
						Log.e("Error", "The Log Dir can not be created!");
					} else {
						Log.i("Success", "The Log Dir was successfully created! -"
								+ file.getParent());
					}
				}

			}
		}
		// This gets a StackTrace and finds the call to the Logger
		StackTraceElement[] ste = new Throwable().fillInStackTrace().getStackTrace();
		// Index 0 is formatLog and 1 the public log method, so index 2 is the code that called the
		// logger.
		StackTraceElement caller = ste[2];
		boolean bFileOut = false;
		switch (logLevel) {
		case 1:

			if (level == LogLevel.WARN) {
				bFileOut = true;
			}
			break;
		case 2:

			if (level == LogLevel.ERROR) {
				bFileOut = true;
			}
			break;
		case 3:
			bFileOut = true;
			break;

		}

		StringBuffer sb = new StringBuffer();

		sb.append(caller.getClassName());
		sb.append(".");
		sb.append(caller.getMethodName());
		sb.append("( ");
		sb.append(caller.getFileName());
		sb.append(": ");
		sb.append(caller.getLineNumber());
		sb.append(")");
		sb.append(" : ");
		sb.append(msg);

		// The file line puts the level name and tag, each followed by four spaces, in front of the
		// logcat text.
		if (bFileOut) {

			StringBuffer outsb = new StringBuffer();
			outsb.append(level.name());
			outsb.append("    ");
			outsb.append(tag);
			outsb.append("    ");
			outsb.append(sb);
			LogWriter.write(currentLogPath, outsb.toString());
		}

		return sb.toString();
	}

	/**
	 * @param msg
	 */
	public static void logError(String msg) {
		if (enabled) {
			Log.e(TAG, formatLog(LogLevel.ERROR, TAG, msg));
		}
	}

	/**
	 * @param tag
	 * @param msg
	 */
	public static void logTagged(String tag, String msg) {
		if (enabled) {
			// Both branches log at INFO under TAG; the fallback goes through logInfo, so the
			// reported caller frame is this method rather than its caller.
			if (null != tag && tag != "") {
				Log.i(TAG, formatLog(LogLevel.INFO, TAG, msg));
			} else {
				logInfo(msg);
			}

		}
	}

	public static void setEnabled(boolean enable) {
		enabled = enable;
	}

	public static void logInfo(String msg) {
		if (enabled) {
			Log.i(TAG, formatLog(LogLevel.INFO, TAG, msg));
		}
	}
}
