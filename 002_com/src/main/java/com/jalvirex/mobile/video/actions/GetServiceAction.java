/*
 * Builds the callback that receives the server-address reply for offline video upload and hands
 * its fields to the OfflineVideoActivity instance obtained statically. On code 0 it reads eight
 * strings from the bundle and passes them, in a fixed order, to SLBAuthen. Note that the play path
 * comes from the "fileName" key. On code 2 it shows a network-error toast and finishes the
 * activity, and any other code does nothing.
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
 * 功能描述：获取服务器地址
 * 文件名：GetServiceAction.java
 */
public class GetServiceAction implements ActionConstant
{
    public CallBack.MessageCallBack update()
    {
        return new CallBack.MessageCallBack()
        {

            @Override
            public void handler(Context context, int responseCode,
                    Bundle bundle)
            {
                OfflineVideoActivity currentActivity = OfflineVideoActivity.getInstance();
                switch (responseCode)
                {
                    case 0:
                        // A key absent from the bundle yields null here, and that null is passed
                        // through to SLBAuthen unchanged.
                        String serUrl = bundle.getString("serverUrl");
                        String playPath = bundle.getString("fileName");
                        String filePath = bundle.getString("filePath");
                        String fileType = bundle.getString("fileType");
                        String authId = bundle.getString("authId");
                        String before = bundle.getString("before");
                        String sign = bundle.getString("sign");
                        String urlSign = bundle.getString("urlSign");
                        // The argument order must match SLBAuthen's parameters; since all eight
                        // are strings, a swapped pair would still compile.
                        currentActivity.SLBAuthen(serUrl, playPath,
                                filePath, fileType, authId, before, sign,
                                urlSign);
                        break;

                    case 2:
                        Toast.makeText(context, "网络不给力，请重试！",
                                Toast.LENGTH_LONG).show();
                        // On this path SLBAuthen is never called, so finishing the activity is the
                        // only way the flow ends.
                        currentActivity.finish();
                        break;
                    default:
                        break;
                }

            }
        };
    }
}
