/*
 * Splash screen that attaches the framework's fixed web views, preloads the project index page
 * and, after a one-second delay, opens OpenMainActivity and finishes. When H5 upgrade is supported
 * and unzipping is not finished, it does not schedule the switch itself; LauncherReceiver does the
 * same preload and delay once the unzip-complete broadcast arrives. Pressing back cancels a
 * pending switch and exits the framework. The receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.jalvirex.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.android.thinkive.framework.view.MyWebView;
import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.Instrumented;
import com.netease.mam.agent.android.tracing.TraceMachine;
import com.jalvirex.mobile.account.R;

import java.util.List;

/**
 * A launch screen that offers to open a new webView
 * 
 * Show a image for a minimum period of time and a new webView initialization.
 */
@Instrumented
public class OpenLauncherActivity extends Activity {

    private static final int LAUNCHER_TIME = 1000;

    /**
     * The handler and receiver both hold this activity; the handler's delayed message moves the
     * app on to the main screen.
     */
    Handler mHandler = new LauncherHandler(this);
    /**
     * 4096, the same code that LauncherHandler matches and LauncherReceiver sends.
     */
    private static final int LAUNCHER_FLAG = 1 << 12;
    private BroadcastReceiver mReceiver = new LauncherReceiver(this);

    private FrameLayout mContainer;
    public static final String IS_FIRST_LAUNCHER = "is_first_launcher";

    public static boolean isFirstLauncher(Context context) {
        // Returns true when the preference has never been stored.
        return PreferencesUtil.getBoolean(context, IS_FIRST_LAUNCHER, true);
    }

    final void startMainActivity() {
        Intent intent = new Intent(this, OpenMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Detaches the fixed web views added in onCreate, since a view that still has a parent
        // cannot be added to another layout.
        while (0 < mContainer.getChildCount()) {
            mContainer.removeViewAt(0);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removing the pending message keeps the main activity from starting after the user has
        // backed out.
        if (mHandler.hasMessages(LAUNCHER_FLAG)) {
            mHandler.removeMessages(LAUNCHER_FLAG);
        }
        ThinkiveInitializer.getInstance().exit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceMachine.enterMethod(this.getClass().getName(), "onCreate#(Landroid/os/Bundle;)V", null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_activity_launcher);
        mContainer = (FrameLayout) findViewById(R.id.fv_webview_container);
        // The views are added in list order; an empty list leaves the container empty.
        List<MyWebView> list = WebViewManager.getInstance().getFixedWebViewList();
        for (MyWebView view : list) {
            mContainer.addView(view);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvirex.android.h5.unzip.complete");
        // Registering before the unzip state is read means a completion broadcast that arrives
        // during this check can still be caught.
        registerReceiver(mReceiver, filter);

        if (WebViewManager.getInstance().isSupportH5Upgrade()) {
            WebViewManager.unZipState unZipState =
                    WebViewManager.getInstance().getH5UnZipState();
            // For any other state nothing is scheduled here, and the launcher waits for
            // LauncherReceiver.
            if (unZipState == WebViewManager.unZipState.STATUS_FINISHED) {
                WebViewManager.getInstance().preLoad("www/m/project/index.html", "open", true);
                mHandler.sendEmptyMessageDelayed(LAUNCHER_FLAG, LAUNCHER_TIME);
            }
            Log.e("unZipState = " + unZipState.ordinal());
        } else {
            WebViewManager.getInstance().preLoad("www/m/project/index.html", "open", true);
            mHandler.sendEmptyMessageDelayed(LAUNCHER_FLAG, LAUNCHER_TIME);
        }
        TraceMachine.exitMethod();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName(), "onStart#()V", null, this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName(), "onStop#()V", null, this);
    }
}
