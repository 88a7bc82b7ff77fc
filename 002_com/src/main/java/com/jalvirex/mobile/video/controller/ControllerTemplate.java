/*
 * A skeleton controller. register attaches it as the click listener for one widget id. onClick
 * only fetches the hosting activity and reads the clicked view's id, without acting on either.
 */
package com.jalvirex.mobile.video.controller;

import android.view.View;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TKActivity;

/**
 * 控制器代码模板
 */
public class ControllerTemplate extends ListenerControllerAdapter implements View.OnClickListener {

    private TKActivity mActivity;

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException if the context is not a TKActivity.
        mActivity = (TKActivity) getContext();
        v.getId();
    }

    @Override
    public void register(int widgetId, View widget) {
        switch (widgetId) {
            case 7974913:
                // 注册点击事件
                widget.setOnClickListener(this);
                break;
            default:
                break;
        }
    }
}
