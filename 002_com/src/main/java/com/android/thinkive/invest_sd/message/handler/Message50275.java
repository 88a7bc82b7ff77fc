/*
 * Starts VideoPlayerActivity from the main activity with the title and mediaUrl taken from the
 * message content. It returns code 1 once the activity has been launched.
 */
package com.android.thinkive.invest_sd.message.handler;

import android.content.Context;
import android.content.Intent;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.invest_sd.activities.TKMainActivity;
import com.android.thinkive.invest_sd.activities.VideoPlayerActivity;

import org.json.JSONObject;

/**
 *@Description: 原生播放视频
 *
 */

public class Message50275 implements IMessageHandler {
    TKMainActivity mMainActivity;

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        // The context is cast to TKMainActivity without a check, so any other caller context
        // throws ClassCastException.
        mMainActivity = (TKMainActivity)context;
        JSONObject objContent = message.getContent();
        String title = objContent.optString("title");//标题
        String mediaUrl = objContent.optString("mediaUrl");//播放地址
        String callBack;
        // Both fields are required: an empty or missing title alone also fails with -5027501, even
        // though the error text mentions only the video address.
        if(mediaUrl.isEmpty() || title.isEmpty()) {
            callBack = MessageManager.getInstance(context).buildMessageReturn(-5027501 , "视频文件地址不能为空", null);
        } else {
            Intent videoIntent = new Intent(mMainActivity, VideoPlayerActivity.class);
            videoIntent.putExtra("title", title);
            videoIntent.putExtra("mediaUrl", mediaUrl);
            mMainActivity.startActivity(videoIntent);
            callBack = MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        }
        return callBack;
    }
}
