/*
 * Builds the callback for the reply that settles how the video-authentication recording is
 * uploaded, acting on the OfflineVideoActivity instance obtained statically. Code 0 calls
 * choesUploadMethod with no arguments. Code 1 shows a server-error toast and code 2 a
 * network-error toast, and both then finish the activity. Other codes are ignored.
 */
package com.jalvirex.mobile.video.actions;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.android.thinkive.framework.compatible.CallBack;
import com.jalvirex.mobile.video.activities.OfflineVideoActivity;
import com.jalvirex.mobile.video.constants.ActionConstant;

/**
 * 
 * 功能描述：获取视频认证上传方式
 * 文件名：GetUploadTypeAction.java
 */
public class GetUploadTypeAction implements ActionConstant
{

    public CallBack.MessageCallBack update()
    {
        return new CallBack.MessageCallBack()
        {

            @Override
            public void handler(Context context, int responseCode,
                    Bundle bundle)
            {
                // The activity is fetched when the reply arrives, not when the callback is built,
                // so whichever instance getInstance returns at that moment is used.
                OfflineVideoActivity currentActivity = OfflineVideoActivity.getInstance();
                switch (responseCode)
                {
                    case 0:
                        String upType = bundle.getString("uploadType");
                        currentActivity.choesUploadMethod();
                        break;
                    // Codes 1 and 2 differ only in their toast text and both end with finish.
                    case 1:
                        Toast.makeText(context, "服务器异常，请重试！",
                                Toast.LENGTH_LONG).show();
                        currentActivity.finish();
                        break;
                    case 2:
                        Toast.makeText(context, "网络不给力，请重试！",
                                Toast.LENGTH_LONG).show();
                        currentActivity.finish();
                        break;
                    default:
                        break;
                }
            }

        };
    }

}
