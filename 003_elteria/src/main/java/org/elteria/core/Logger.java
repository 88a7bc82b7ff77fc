/*
 * Static logging front end: each public method, while enabled, sends a line to Android's log under
 * tag and may also append it to a file. formatLog builds that line from the caller's class,
 * method, file and line, the message and an optional stack trace, and passes it to LogFileWriter
 * when level allows. The file path is fixed on the first call from logDir, logName, logExt and the
 * current time, so changing those fields takes effect only before any logging.
 */
package org.elteria.core;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Logger {
    public static String tag = "SPARK";
    protected static boolean enabled = true;
    protected static String logDir = "/mnt/sdcard/spark/android/log";
    protected static String logName = "sparklog";
    protected static String logExt = "log";
    protected static String currentPath = "";
    // 写入日志文件的级别: 0 不写, 1 仅 WARN, 2 仅 ERROR, 3 全部
    protected static int level = 0;

    private static String formatLog(LogLevel logLevel, String TAG, String log, Throwable tr) {
        boolean available = false;
        // Computed once, then reused: logDir "/a/log" gives
        // "/a/log/sparklog-<yyyy-MM-dd-HH-mm-ss>.log", with the slash added if missing.
        if (TextUtils.isEmpty(currentPath)) {
            String dir = logDir;
            String name = logName;
            String ext = logExt;

            if (!TextUtils.isEmpty(dir)) {
                logDir = dir;
            }

            if (!TextUtils.isEmpty(name)) {
                logName = name;
            }

            if (!TextUtils.isEmpty(ext)) {
                logExt = ext;
            }

            Date today = new Date();
            String date = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(today);

            StringBuffer builder = new StringBuffer();
            builder.append(dir);

            if (!dir.endsWith("/")) {
                builder.append("/");
            }

            builder.append(name).append("-").append(date).append(".").append(ext);

            currentPath = builder.toString();

            if (TextUtils.isEmpty(currentPath)) {
                Log.e("Error", "The path is not valid.");
            } else {
                File file = new File(currentPath);
                // A failure to create the directory is only logged; file writes are still
                // attempted later.
                if (!file.getParentFile().exists()) {
                    if (!file.getParentFile().mkdirs()) {
                        Log.e("Error", "The Log Dir can not be created!");
                    } else {
                        Log.i("Success", "The Log Dir was successfully created! -" + file.getParent());
                    }
                }
            }
        }

        StackTraceElement[] caller = new Throwable().fillInStackTrace().getStackTrace();
        // Frame 0 is formatLog, 1 the public log method and 2 its caller; when reached through a
        // WithTag method's fallback, frame 2 is that WithTag method.
        StackTraceElement traceElement = caller[2];

        // The public methods pass only INFO or ERROR, so level 2 writes errors, level 3 writes
        // both, and levels 0 and 1 write nothing to the file.
        switch (level) {
        case 1:
            available = (logLevel == LogLevel.WARN);
            break;
        case 2:
            available = (logLevel == LogLevel.ERROR);
            break;
        case 3:
            available = true;
            break;
        default:
            break;
        }

        StringBuffer builder = new StringBuffer();
        builder.append(traceElement.getClassName());
        builder.append(".");
        builder.append(traceElement.getMethodName());
        builder.append("( ");
        builder.append(traceElement.getFileName());
        builder.append(": ");
        builder.append(traceElement.getLineNumber());
        builder.append(")");
        builder.append(" : ");
        builder.append(log);

        if (tr != null) {
            builder.append(System.getProperty("line.separator"));
            builder.append(Log.getStackTraceString(tr));
        }

        if (available) {
            StringBuffer sBuffer = new StringBuffer();

            // File lines read as level, four spaces, tag, four spaces, then the located message.
            sBuffer.append(logLevel.name());
            sBuffer.append("    ");
            sBuffer.append(TAG);
            sBuffer.append("    ");
            sBuffer.append(builder);

            LogFileWriter.write(currentPath, sBuffer.toString());
        }

        // Logcat gets the line without the level and tag prefix.
        return builder.toString();
    }

    public static void logError(String log) {
        if (enabled)
            Log.e(tag, formatLog(LogLevel.ERROR, tag, log, null));
    }

    public static void logErrorWithTag(String TAG, String log, Throwable tr) {
        if (enabled)
            if (TAG != null && TAG != "")
                Log.e(tag, formatLog(LogLevel.ERROR, tag, log, tr), tr);
            else
                logThrowable(log, tr);
    }

    public static void logThrowable(String log, Throwable tr) {
        if (enabled)
            Log.e(tag, formatLog(LogLevel.ERROR, tag, log, tr), tr);
    }

    public static void logInfoWithTag(String TAG, String log) {
        if (enabled)
            if (TAG != null && TAG != "")
                Log.i(tag, formatLog(LogLevel.INFO, tag, log, null));
            else
                logInfo(log);
    }

    public static void logInfo(String log) {
        if (enabled)
            Log.i(tag, formatLog(LogLevel.INFO, tag, log, null));
    }

    public static void setEnabled(boolean flag) {
        // false also stops file output, since formatLog runs only inside the enabled checks.
        enabled = flag;
    }
}
