/*
 * Android screen that inflates the activity_pdf layout and reports its start, stop and creation
 * timing to a monitoring agent; the setup hooks it calls are empty.
 */
package com.android.jalvirex.invest_sd.activities;

import android.app.Activity;
import android.os.Bundle;

import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.Instrumented;
import com.netease.mam.agent.android.tracing.TraceMachine;
import com.jalvirex.test.zhangshangfuzun.R;

@Instrumented
public class PDFActivity extends Activity {

    @Override
    protected void onStart() {
        super.onStart();
        // The class name and method signature string identify this event to the monitor.
        ApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName(), "onStart#()V", null, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName(), "onStop#()V", null, this);
    }

    /**
     * Takes no argument, so it does not override Activity's setTheme(int); nothing here calls it.
     */
    protected void setTheme() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pairs with exitMethod below to bracket layout inflation and setup.
        TraceMachine.enterMethod(this.getClass().getName(), "onCreate#(Landroid/os/Bundle;)V", null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        // Only initViews then initData run here; findViews and setListeners are not called.
        initViews();
        initData();
        TraceMachine.exitMethod();
    }

    protected void findViews() {}

    protected void initViews() {

    }

    protected void initData() {

    }

    protected void setListeners() {

    }

}
