/*
 * Base activity that subclasses extend with view, data and listener setup hooks. On creation it
 * can tint the status bar, and it registers itself with the ThinkiveInitializer singleton; on
 * destroy it unregisters under the same class name. Start and stop are reported to
 * ApplicationStateMonitor, and onCreate is wrapped in TraceMachine enter and exit calls. Starting
 * a task and registering a listener both go through the singleton's TaskScheduler.
 */
package com.android.thinkive.framework.compatible;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.Instrumented;
import com.netease.mam.agent.android.tracing.TraceMachine;

@Instrumented
public abstract class TKActivity extends Activity {

    protected abstract void initViews();

    protected abstract void findViews();

    protected abstract void initData();

    protected abstract void setListeners();

    /**
     * The STATUS_BAR_COLOR config value wins over the subclass resource. A config string is parsed
     * by Color.parseColor (for example "#FF0000"), which throws on a malformed string. Without it,
     * initStatusBarColor's resource is applied. If neither is set, the window is left untouched.
     */
    private void initSystemBar(){
        String statusBarColor = ConfigManager.getInstance().getSystemConfigValue("STATUS_BAR_COLOR");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (!TextUtils.isEmpty(statusBarColor) || initStatusBarColor() != -1)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);

            if(TextUtils.isEmpty(statusBarColor)){
                if(initStatusBarColor() != -1){
                    tintManager.setStatusBarTintResource(initStatusBarColor());
                }
            }else{
                tintManager.setStatusBarTintColor(Color.parseColor(statusBarColor));
            }
        }
    }

    /**
     * 如果子类需要设置状态栏的颜色，需要返回对应的背景颜色资源
     */
    protected int initStatusBarColor(){
        // -1 is the sentinel for no resource; a subclass returns a color resource id to turn
        // tinting on.
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceMachine.enterMethod(getClass().getName(), "onCreate#(Landroid/os/Bundle;)V", null);

        super.onCreate(savedInstanceState);
        // enableStatusBarColor lets a subclass opt out; initSystemBar repeats the KITKAT check
        // itself.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && enableStatusBarColor())
            initSystemBar();
        // The activity is keyed by class name, so popActivity in onDestroy removes it by the same
        // key.
        ThinkiveInitializer.getInstance().pushActivity(getClass().getName(), this);

        TraceMachine.exitMethod();
    }

    protected boolean enableStatusBarColor(){
        return true;
    }

    @Override
    protected void onStop() {
        ApplicationStateMonitor.getInstance().activityStopped(getClass().getName(), "onStop#()V", null, this);
        super.onStop();
    }
    @Override
    protected void onStart() {
        ApplicationStateMonitor.getInstance().activityStarted(getClass().getName(), "onStart#()V", null, this);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThinkiveInitializer.getInstance().popActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private TaskScheduler getTaskScheduler(){
        return ThinkiveInitializer.getInstance().getScheduler();
    }

    public void startTask(final CallBack.SchedulerCallBack schedulerCallBack){
        getTaskScheduler().start(schedulerCallBack);
    }

    /**
     * Gives the controller the scheduler before registering the view for messageWhat, then sets
     * this activity as its context.
     */
    public void registerListener(int messageWhat, View view, ListenerController listenerController){
        listenerController.setTaskScheduler(getTaskScheduler());
        listenerController.register(messageWhat,view);
        listenerController.setContext(this);
    }
}
