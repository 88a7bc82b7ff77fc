/*
 * Waits for the H5 unzip-complete broadcast, then preloads the project index page and schedules
 * the launcher's switch to the main screen.
 */
package com.jalvirex.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.thinkive.framework.WebViewManager;

class LauncherReceiver extends BroadcastReceiver {

    final OpenLauncherActivity launcherActivity;

    LauncherReceiver(OpenLauncherActivity activity) {
        launcherActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.jalvirex.android.h5.unzip.complete")) {
            WebViewManager.getInstance().preLoad(
                    "www/m/project/index.html", "open", true);
            // 4096 equals OpenLauncherActivity.LAUNCHER_FLAG (1 << 12), so after one second
            // LauncherHandler calls startMainActivity.
            launcherActivity.mHandler.sendEmptyMessageDelayed(4096, 1000L);
        }
    }
}
