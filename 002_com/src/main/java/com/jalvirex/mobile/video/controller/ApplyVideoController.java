/*
 * Handles taps on the apply-video button by driving the public fields and methods of the hosting
 * ApplyVideoActivity directly. The button's current label picks the action. One label cancels the
 * queue and closes the page. Any other label resets the activity's query flags, starts a new staff
 * query, and greys out and disables the button. register must be called with the matching widget
 * id before any click reaches onClick.
 */
package com.jalvirex.mobile.video.controller;

import android.view.View;
import android.widget.Button;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;

public class ApplyVideoController extends ListenerControllerAdapter implements View.OnClickListener {
    private ApplyVideoActivity mActivity;

    @Override
    public void onClick(View v) {
        // The context is read again on each click and must be an ApplyVideoActivity, or the cast
        // throws ClassCastException.
        mActivity = (ApplyVideoActivity) getContext();
        if (v.getId() == R.id.btn_apply_video) {
            Button btn = (Button) v;
            // The choice rests on the exact label text, so any label that differs from this one
            // falls through to the re-apply branch.
            if (btn.getText().toString().equals("\u53d6\u6d88\u6392\u961f")) {
                // 取消排队并关闭页面
                mActivity.cancelQueueRequest();
                mActivity.finish();
            } else {
                // 重新申请前将状态全部初始化
                mActivity.ifQuerySeat = false; // 是否查询坐席
                mActivity.ifGetStaffShow = false;
                mActivity.ifQueryQueueShow = false; // 是否查询排队显示
                mActivity.ifCheckApplyShow = false; // 是否查询申请视频显示
                mActivity.applyFlag = "0";
                // The query flags and applyFlag are cleared before queryStaff starts; the polling
                // and scheduled-task flags are reset only after it.
                mActivity.queryStaff();
                mActivity.setPollingSuccess(false); // 是否轮询成功
                mActivity.setTaskScheduled(false); // 是否定时任务成功
                mActivity.getmApplyVideo().setBackgroundResource(R.color.global_dislable_fontcolor);
                mActivity.getmApplyVideo().setText("\u6b63\u5728\u7533\u8bf7\u89c6\u9891\u89c1\u8bc1...");
                // This blocks repeat taps, and nothing in this controller makes the button
                // clickable again.
                mActivity.getmApplyVideo().setClickable(false);
            }
        }
    }

    @Override
    public void register(int widgetId, View widget) {
        // Only this one widget id gets the controller as its click listener; any other id is
        // ignored.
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
