/*
 * Stand-in for the video-witness SDK's apply screen (queue for a witness seat, then the video call
 * with the witness). No witness service can be reached here: every application is answered as the
 * SDK answers an unreachable service, a network error to CheckApplyAcceptedAction, and leaving the
 * screen broadcasts the video result (no witness) to the page that opened it.
 */
package com.jalvirex.mobile.video.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.TKActivity;
import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.video.actions.CheckApplyAcceptedAction;
import com.jalvirex.mobile.video.constants.ActionConstant;
import com.jalvirex.mobile.video.controller.ApplyVideoController;

public class ApplyVideoActivity extends TKActivity {
    private static ApplyVideoActivity sInstance;
    public boolean ifQuerySeat;
    public boolean ifGetStaffShow;
    public boolean ifQueryQueueShow;
    public boolean ifCheckApplyShow;
    public String applyFlag = "0";
    private boolean mPollingSuccess;
    private boolean mTaskScheduled;
    private Button mApplyVideo;
    private final Handler mHandler = new Handler();

    public static ApplyVideoActivity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        findViews();
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void findViews() {
        mApplyVideo = new Button(this);
        mApplyVideo.setId(R.id.btn_apply_video);
        setContentView(mApplyVideo);
    }

    @Override
    protected void initViews() {
        mApplyVideo.setText("取消排队");
    }

    @Override
    protected void setListeners() {
        registerListener(7974913, mApplyVideo, new ApplyVideoController());
    }

    @Override
    protected void initData() {
        queryStaff();
    }

    /** 申请坐席：没有见证服务可连，按网络错误回给轮询 */
    public void queryStaff() {
        ifQuerySeat = true;
        applyFlag = "1";
        mTaskScheduled = true;
        startTask(new CallBack.SchedulerCallBack() {
            @Override
            public void handler(MessageAction messageAction) {
                messageAction.transferAction(ActionConstant.NETWORK_ERROR, null, new CheckApplyAcceptedAction().update());
            }
        });
    }

    public void cancelQueueRequest() {
        applyFlag = "0";
        mTaskScheduled = false;
    }

    public void timerCancel() {
        mTaskScheduled = false;
    }

    public void resetStatus() {
        applyFlag = "0";
        ifQuerySeat = false;
        mApplyVideo.setBackgroundResource(android.R.color.holo_blue_dark);
        mApplyVideo.setText("重新申请视频见证");
        mApplyVideo.setClickable(true);
    }

    public void notifyThread() {
        mPollingSuccess = false;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public Button getmApplyVideo() {
        return mApplyVideo;
    }

    public void setPollingSuccess(boolean pollingSuccess) {
        mPollingSuccess = pollingSuccess;
    }

    public void setTaskScheduled(boolean taskScheduled) {
        mTaskScheduled = taskScheduled;
    }

    @Override
    public void finish() {
        Intent intent = new Intent(ActionConstant.ACTION_VIDEO_RESULT);
        intent.setPackage(getPackageName());
        intent.putExtra("moduleName", getIntent().getStringExtra("moduleName"));
        intent.putExtra("user_id", getIntent().getStringExtra("user_id"));
        intent.putExtra("witness", mPollingSuccess ? "1" : "0");
        sendBroadcast(intent);
        sInstance = null;
        super.finish();
    }
}
