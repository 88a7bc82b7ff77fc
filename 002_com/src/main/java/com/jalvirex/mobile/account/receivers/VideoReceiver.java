/*
 * Turns a broadcast into an app message: the user_id and witness extras go into a JSON object,
 * sent as message 60051 to the module named by the moduleName extra.
 */
package com.jalvirex.mobile.account.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频见证结果（com.jalvirex.mobile.video广播）交给打开视频页面的模块：消息60051
 */
public class VideoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        JSONObject result = new JSONObject();
        // An absent extra is null, and put with null leaves the key out; a JSONException is only
        // logged, so the message is still sent.
        try {
            result.put("user_id", intent.getStringExtra("user_id"));
            result.put("witness", intent.getStringExtra("witness"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MessageManager.getInstance(context).sendMessage(new AppMessage(intent.getStringExtra("moduleName"), 60051, result));
    }
}
