/*
 * Opens a WebViewActivity from the main activity, passing url, title and statusColor from the
 * message content as intent extras. Both moduleName and url must be non-empty. Otherwise error
 * code -5011501 is returned and nothing is started.
 */
package com.android.thinkive.invest_sd.message.handler;

import android.content.Context;
import android.content.Intent;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.invest_sd.activities.TKMainActivity;
import com.android.thinkive.invest_sd.activities.WebViewActivity;

import org.json.JSONObject;

/**
 * @Description: 打开原生webview
 *
 */

public class Message50115 implements IMessageHandler {
    TKMainActivity mMainActivity;

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        // The cast is unchecked, so a context other than TKMainActivity throws ClassCastException
        // before any field is read.
        mMainActivity = (TKMainActivity)context;
        JSONObject objContent = message.getContent();
        String moduleName = objContent.optString("moduleName");
        String url = objContent.optString("url");//模块完整的连接地址
        String statusColor = objContent.optString("statusColor");
        String title = objContent.optString("title");
        String callBack;
        // moduleName is only checked here and is not passed on to the web view. Title and
        // statusColor may be empty and are forwarded as empty strings.
        if(moduleName.isEmpty() || url.isEmpty()) {
            callBack = MessageManager.getInstance(context).buildMessageReturn(-5011501 , "链接地址不能为空", null);
        } else {
            Intent mIntent = new Intent(mMainActivity, WebViewActivity.class);
            mIntent.putExtra("url", url);
            mIntent.putExtra("title", title);
            mIntent.putExtra("statusColor", statusColor);
            mMainActivity.startActivity(mIntent);
            callBack = MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        }
        return callBack;
    }
}
