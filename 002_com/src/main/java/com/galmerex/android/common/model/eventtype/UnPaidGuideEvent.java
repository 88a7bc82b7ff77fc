/*
 * Describes either an Activity state change or a Fragment, tagged by type. The Activity
 * constructor sets TYPE_ACTIVITY, the state and an activity reference; the Fragment constructor
 * sets TYPE_FRAGMENT and a fragment reference only. Receivers should check getType first, because
 * the other kind's reference is null and activityState stays 0 for fragments. Both hosts are held
 * weakly, so get() can return null after collection.
 */
package com.galmerex.android.common.model.eventtype;

import android.app.Activity;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * 未支付订单引导事件类
 */

public class UnPaidGuideEvent {

    /**
     * Has source retention only, so it guides lint and the compiler but does not exist at run
     * time.
     */
    @IntDef({TYPE_ACTIVITY, TYPE_FRAGMENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_FRAGMENT = 2;

    private int type;

    private WeakReference<Activity> activityWeakReference;

    private WeakReference<Fragment> fragmentWeakReference;

    @IntDef({ACTIVITY_CREATED, ACTIVITY_DESTROYED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActivityState {
    }

    public static final int ACTIVITY_CREATED = 17;//Activity 创建
    public static final int ACTIVITY_DESTROYED = 18;//Activity 摧毁

    private int activityState;

    public UnPaidGuideEvent(@NonNull Activity activity, @ActivityState int activityState) {
        type = TYPE_ACTIVITY;
        this.activityState = activityState;
        activityWeakReference = new WeakReference<>(activity);
    }

    public UnPaidGuideEvent(@NonNull Fragment fragment) {
        type = TYPE_FRAGMENT;
        fragmentWeakReference = new WeakReference<>(fragment);
    }

    public int getActivityState() {
        return activityState;
    }

    public int getType() {
        return type;
    }

    public WeakReference<Activity> getActivityWeakReference() {
        return activityWeakReference;
    }

    public WeakReference<Fragment> getFragmentWeakReference() {
        return fragmentWeakReference;
    }
}
