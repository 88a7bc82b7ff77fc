/*
 * Entry Application. onCreate records the static instance, then runs ThinkiveInitializer's setup.
 * getScheduler and exit just forward to that singleton.
 */
package com.android.thinkive.framework;

import android.app.Application;

import com.android.thinkive.framework.compatible.TaskScheduler;

/**
 * 启动框架的Application
 */
public class CoreApplication extends Application {
    private static CoreApplication sInstance;

    public static CoreApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs; it is set before initialze, so code
        // called from it already sees the instance.
        sInstance = this;
        ThinkiveInitializer.getInstance().initialze(this);
    }

    public TaskScheduler getScheduler() {
        return ThinkiveInitializer.getInstance().getScheduler();
    }

    public void exit() {
        ThinkiveInitializer.getInstance().exit();
    }
}
