/*
 * Reports whether an activity is excluded: any instance of BaseFragmentActivity or
 * BlackFragmentActivity is excluded, and otherwise the activity's simple class name is looked up
 * in a fixed list built once in the static initializer.
 */
package com.galmerex.android.biz.screenshots;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.galmerex.android.biz.pattern.GesturePatternSettingActivity;
import com.galmerex.android.biz.splash.SplashActivity;
import com.qiyukf.nim.uikit.common.activity.BaseFragmentActivity;
import com.qiyukf.nim.uikit.common.activity.BlackFragmentActivity;

import java.util.ArrayList;
import java.util.List;

final class ScreenshotActivityFilter {

    private static final List<String> excludedActivities;

    static {
        excludedActivities = new ArrayList<>();
        excludedActivities.add(SplashActivity.class.getSimpleName());
        excludedActivities.add(GesturePatternSettingActivity.class.getSimpleName());
    }

    static boolean isExcluded(@NonNull Activity activity) {
        if (activity instanceof BaseFragmentActivity
                || activity instanceof BlackFragmentActivity) {
            return true;

        } else {
            final Class<?> aClass = activity.getClass();
            // The match uses only the simple name, so any activity class sharing one of the listed
            // simple names, in any package, is also excluded.
            return excludedActivities.contains(aClass.getSimpleName());
        }
    }

}
