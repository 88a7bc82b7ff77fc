/*
 * Checks whether a given activity class is at the top of the most recent task.
 */
package com.android.thinkive.gesturelock.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Utils {

    /** 指定类名的页面是否在最前面 */
    public static boolean isTopActivity(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the most recent task; from API 21 getRunningTasks is deprecated and may
        // list only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        // Compares the full class name; the null and empty checks make a missing task give false.
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }
}
