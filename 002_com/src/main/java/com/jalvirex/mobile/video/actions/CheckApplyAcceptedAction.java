/*
 * Builds the callback that handles each reply to a poll on whether a video-authentication
 * application was accepted, acting on the ApplyVideoActivity instance obtained statically. A code
 * 0 reply whose flag is "true" posts message 1 to the activity's handler and marks polling as
 * succeeded. A code 2 reply shows a network-error toast, then cancels the activity's timer, resets
 * its status and notifies its waiting thread. All other codes are ignored.
 */
package com.jalvirex.mobile.video.actions;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.android.thinkive.framework.compatible.CallBack;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;
import com.jalvirex.mobile.video.constants.ActionConstant;

/**
 * 
 * 功能描述：申请视频认证轮询
 * 文件名：CheckApplyAcceptedAction.java
 */
public class CheckApplyAcceptedAction implements ActionConstant
{
    /**
     * Returns a fresh callback on every call; the callback holds no state of its own and looks up
     * the activity anew on each reply.
     */
    public CallBack.MessageCallBack update()
    {
        return new CallBack.MessageCallBack()
        {

            @Override
            public void handler(Context context, int responseID,
                    Bundle bundle1)
            {
                ApplyVideoActivity currentActivity = ApplyVideoActivity.getInstance();
                switch (responseID)
                {
                    case 0:
                        String accepted = bundle1.getString("flag");
                        // Putting the literal first means a missing flag, which yields null,
                        // simply counts as not accepted instead of throwing.
                        if ("true".equals(accepted))
                        {
                            currentActivity.getmHandler().sendEmptyMessage(1);
                            currentActivity.setPollingSuccess(true);
                        }
                        break;
                    case 2:
                        // The guard makes repeated failure replies toast and tear down only once,
                        // because it is set after the steps and later failures then skip them.
                        if (!currentActivity.ifCheckApplyShow)
                        {
                            Toast.makeText(currentActivity, "网络不给力，请重试！",
                                    Toast.LENGTH_LONG).show();
                            currentActivity.timerCancel();
                            currentActivity.resetStatus();
                            currentActivity.notifyThread();
                            currentActivity.ifCheckApplyShow = true;
                        }
                        break;
                    default:
                        break;
                }

            }

        };
    }

}
