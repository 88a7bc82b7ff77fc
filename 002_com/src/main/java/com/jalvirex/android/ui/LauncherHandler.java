/*
 * On message code 1 << 12 (4096) it asks the owning launcher activity to open the main screen; it
 * ignores every other code.
 */
package com.jalvirex.android.ui;

import android.os.Handler;
import android.os.Message;

class LauncherHandler extends Handler {

    final OpenLauncherActivity launcherActivity;

    LauncherHandler(OpenLauncherActivity activity) {
        launcherActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case (1 << 12):
                launcherActivity.startMainActivity();
                break;
        }
    }
}
