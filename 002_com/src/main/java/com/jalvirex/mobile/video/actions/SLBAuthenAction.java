/*
 * Builds a message callback that routes a tag-coded result to the OfflineVideoActivity instance.
 * Tag 0 passes the bundle's file, signing and end-time fields to the activity's upload. Tags 1, 2,
 * 4 and 5 show a long toast and close the activity. Any other tag, including 3, does nothing.
 */
package com.jalvirex.mobile.video.actions;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.android.thinkive.framework.compatible.CallBack;
import com.jalvirex.mobile.video.activities.OfflineVideoActivity;
import com.jalvirex.mobile.video.constants.ActionConstant;

/**
 * 视频压缩与上传结果的消息回调
 */
public class SLBAuthenAction implements ActionConstant {

    /**
     * Each call creates a new anonymous callback, which keeps no state of its own.
     */
    public CallBack.MessageCallBack update() {
        return new CallBack.MessageCallBack() {
            @Override
            public void handler(Context context, int tag, Bundle bundle) {
                // The activity is looked up for each message rather than captured when the
                // callback is built, so the message reaches whichever instance getInstance returns
                // at that moment.
                OfflineVideoActivity activity = OfflineVideoActivity.getInstance();
                switch (tag) {
                    case 0:
                        final String fileName = bundle.getString("fileName");
                        final String filePath = bundle.getString("filePath");
                        // The afterSign value becomes the userName argument. uploadVideo takes
                        // filePath first and fileName third, which differs from the order read
                        // here.
                        final String userName = bundle.getString("afterSign");
                        final String endTime = bundle.getString("endTime");
                        activity.uploadVideo(filePath, userName, fileName, endTime);
                        break;

                    case 1:
                        // Only tag 1 shows text carried in the bundle; tags 2, 4 and 5 show fixed
                        // messages.
                        Toast.makeText(context, bundle.getString("errorMessage"), Toast.LENGTH_LONG).show();
                        activity.finish();
                        break;

                    case 2:
                        Toast.makeText(context, "网络不给力，请重试！", Toast.LENGTH_LONG).show();
                        activity.finish();
                        break;

                    case 4:
                        Toast.makeText(context, "上传异常，请稍后再试！", Toast.LENGTH_LONG).show();
                        activity.finish();
                        break;

                    case 5:
                        // Tag 5 repeats tag 4's message and handling exactly.
                        Toast.makeText(context, "上传异常，请稍后再试！", Toast.LENGTH_LONG).show();
                        activity.finish();
                        break;

                }
            }
        };
    }
}
