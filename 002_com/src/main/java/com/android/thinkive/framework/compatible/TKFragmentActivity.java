/*
 * Base FragmentActivity that, on Lollipop and later, colors the status bar from configuration or
 * from a subclass resource. It adds itself to ThinkiveInitializer's activity registry by class
 * name on create and removes itself on destroy. Tasks and listener registration go through the
 * shared TaskScheduler. Subclasses must implement the four abstract setup methods.
 */
package com.android.thinkive.framework.compatible;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.ConfigManager;

/**
 * 支持Fragment的TKActivity
 */
public abstract class TKFragmentActivity extends FragmentActivity {

    protected abstract void initViews();

    protected abstract void findViews();

    protected abstract void initData();

    protected abstract void setListeners();

    /**
     * 状态栏颜色：配置的STATUS_BAR_COLOR优先，其次子类返回的颜色资源
     */
    protected void initSystemBar() {
        // A configured value such as "#FF0000" is parsed by Color.parseColor, and a string it
        // cannot parse throws there.
        String statusBarColor = ConfigManager.getInstance().getSystemConfigValue("STATUS_BAR_COLOR");
        if (!TextUtils.isEmpty(statusBarColor)) {
            getWindow().setStatusBarColor(android.graphics.Color.parseColor(statusBarColor));
        } else if (initStatusBarColor() != -1) {
            getWindow().setStatusBarColor(getResources().getColor(initStatusBarColor()));
        }
    }

    /**
     * 如果子类需要设置状态栏的颜色，需要返回对应的背景颜色资源
     */
    protected int initStatusBarColor() {
        return -1;
    }

    /**
     * Subclasses return false to skip status bar tinting entirely.
     */
    protected boolean enableStatusBarColor() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop, so the version check must pass before
        // initSystemBar runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && enableStatusBarColor())
            initSystemBar();
        // The key is the class name, so every instance of the same subclass uses the same key.
        ThinkiveInitializer.getInstance().pushActivity(getClass().getName(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThinkiveInitializer.getInstance().popActivity(getClass().getName());
    }

    private TaskScheduler getTaskScheduler() {
        return ThinkiveInitializer.getInstance().getScheduler();
    }

    /**
     * Runs through the shared scheduler from ThinkiveInitializer.
     */
    public void startTask(final CallBack.SchedulerCallBack schedulerCallBack) {
        getTaskScheduler().start(schedulerCallBack);
    }

    /**
     * The order is scheduler first, then register, then context, so register runs before this
     * activity is set as the controller's context.
     */
    public void registerListener(int messageWhat, View view, ListenerController listenerController) {
        listenerController.setTaskScheduler(getTaskScheduler());
        listenerController.register(messageWhat, view);
        listenerController.setContext(this);
    }
}
