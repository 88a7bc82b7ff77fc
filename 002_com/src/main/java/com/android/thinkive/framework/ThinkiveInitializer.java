/*
 * Lazily created singleton. initialze must run first, since before it the context, handler and
 * scheduler getters return null. Activities are recorded by name in a LinkedHashMap: the last
 * inserted counts as top, and exit finishes them all and clears the map.
 */
package com.android.thinkive.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.thinkive.framework.compatible.TaskScheduler;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.module.CommonModule;
import com.android.thinkive.framework.module.ModuleManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 框架初始化入口：读取配置，注册公共模块，提供主线程Handler、任务调度和页面栈
 */
public class ThinkiveInitializer {
    private static ThinkiveInitializer sInstance;

    private Context mContext;
    private Handler mHandler;
    private TaskScheduler mScheduler;
    /**
     * LinkedHashMap keeps insertion order; putting an existing name replaces its activity but
     * keeps its original position.
     */
    private final LinkedHashMap<String, Activity> mActivities = new LinkedHashMap<String, Activity>();

    private ThinkiveInitializer() {
    }

    public static synchronized ThinkiveInitializer getInstance() {
        if (sInstance == null) {
            sInstance = new ThinkiveInitializer();
        }
        return sInstance;
    }

    public void initialze(Context context) {
        // Falls back to the given context when it has no application context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The handler is bound to the main looper whatever thread calls initialze, so scheduled
        // work runs on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
        mScheduler = new TaskScheduler(mHandler);
        ConfigManager.getInstance(mContext);
        ModuleManager.getInstance().registerModule(new CommonModule(mContext));
    }

    public Context getContext() {
        return mContext;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public TaskScheduler getScheduler() {
        return mScheduler;
    }

    public void pushActivity(String name, Activity activity) {
        mActivities.put(name, activity);
    }

    public void popActivity(String name) {
        mActivities.remove(name);
    }

    /** 最后记录的页面 */
    public Activity getTopActivity() {
        // Walks all values and keeps the last; pushes "a" then "b" give b, and an empty map gives
        // null.
        Activity top = null;
        for (Activity activity : mActivities.values()) {
            top = activity;
        }
        return top;
    }

    /** 关闭所有记录的页面 */
    public void exit() {
        // Iterates a copy, so popActivity calls during the loop cannot disturb the iteration.
        for (Activity activity : new ArrayList<Activity>(mActivities.values())) {
            activity.finish();
        }
        mActivities.clear();
    }
}
