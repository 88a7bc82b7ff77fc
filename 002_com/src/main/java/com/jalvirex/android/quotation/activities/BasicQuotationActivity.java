/*
 * Base activity for the quotation screens. It reads status bar behaviour from quotation config
 * keys, forces default resource configuration on every lookup, wires list listeners to the
 * framework's shared scheduler, and records each instance that starts another activity in a static
 * list that subclasses prune themselves. The switch animation type is static, so it is shared by
 * every subclass.
 */
package com.jalvirex.android.quotation.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.BaseListItemListener;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;

public abstract class BasicQuotationActivity extends TKFragmentActivity {

    public static final int LEFT_RIGHT_ANIM = 0; //左右切换动画
    public static final int TOP_BOTTOM_ANIM = 1; //上下切换动画
    public static final int ALPHA_FADE_ANIM = 2; //渐变消失

    /**
     * Shared by all instances; entries are added in startActivity, and subclasses are expected to
     * remove themselves, as DiagnoseActivity does in onDestroy.
     */
    public static ArrayList<BasicQuotationActivity> mList = new ArrayList<BasicQuotationActivity>();

    /**
     * Static, so a value set through any instance applies to every screen of this hierarchy.
     */
    private static int animType = LEFT_RIGHT_ANIM; //切换动画类型

    @Override
    protected boolean enableStatusBarColor() {
        // Only the exact string "false" disables it; a missing key or any other value leaves the
        // status bar color enabled.
        if ("false".equals(QuotationConfigUtils.getConfigValue("IS_NEED_SHOW_STATUS_BAR_COLOR"))) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public Resources getResources() {
        // Each call overwrites the configuration with defaults before returning, so user settings
        // such as font scale never reach the layouts.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected int initStatusBarColor() {
        // Uses a different key than enableStatusBarColor; only the exact string "true" selects the
        // theme color, otherwise -1 is returned.
        if ("true".equals(QuotationConfigUtils.getConfigValue("IS_SHOW_STATUS_BAR_COLOR"))) {
            return R.color.theme_color;
        } else {
            return -1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void registerListener(int taskId, ListModule listModule, BaseListItemListener listener) {
        // The scheduler is set before the list event is dispatched, and this activity is attached
        // as the context only after that call.
        listener.setTaskScheduler(ThinkiveInitializer.getInstance().getScheduler());
        listener.onListItemEvent(taskId, listModule);
        listener.setContext(this);
    }

    public void setAnimType(int animType) {
        // Writes the static field, not a per-instance value.
        BasicQuotationActivity.animType = animType;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // This activity is added to the shared static list the first time it starts another
        // activity, so one instance appears at most once.
        if (!mList.contains(this)) {
            mList.add(this);
        }
    }

}
