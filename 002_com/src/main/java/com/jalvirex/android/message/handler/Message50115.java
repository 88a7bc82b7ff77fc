/*
 * Opens an in-app web page when a framework message asks for it. It reads the module name, url,
 * title and status colour from the message content. When the module name and url are both present,
 * it posts a task to the framework handler that starts a WebViewActivity with those values as
 * extras. It replies with code 1 once the task is posted, which is before the activity actually
 * starts, or with -5011501 when either field is empty.
 */
package com.jalvirex.android.message.handler;

import android.content.Context;
import android.content.Intent;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.android.ui.OpenMainActivity;
import com.android.thinkive.invest_sd.activities.WebViewActivity;

import org.json.JSONObject;

/**
 *
 * 内部跳转处理
 *
 * @className Message50115
 */
public class Message50115 implements IMessageHandler {
    OpenMainActivity mMainActivity;

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        // The context must be an OpenMainActivity; the field holds it for the posted Runnable to
        // use later.
        mMainActivity = (OpenMainActivity)context;

        final JSONObject params = message.getContent();
        String moduleName = params.optString("moduleName");
        final String url = params.optString("url");
        final String statusColor = params.optString("statusColor");
        final String title = params.optString("title");
        String result = null;

        // optString yields an empty string for missing keys, so absent and empty values are both
        // rejected here. The title and colour are passed on even when empty.
        if (!moduleName.isEmpty() && !url.isEmpty()) {

            // Posting defers the launch, so this method returns its reply without waiting for the
            // activity to start.
            ThinkiveInitializer.getInstance().getHandler()
            .post(new Runnable() {

                @Override
                public void run() {

                    Intent intentInner = new Intent(mMainActivity, WebViewActivity.class);
                    intentInner.putExtra("url", url);
                    intentInner.putExtra("title", title);
                    intentInner.putExtra("statusColor", statusColor);
                    mMainActivity.startActivity(intentInner);
                }
            });

            result = MessageManager.getInstance(context).buildMessageReturn(1, null, null);

        } else {
            result = MessageManager.getInstance(context).buildMessageReturn(-5011501, "链接地址不能为空", null);

        }

        return result;
    }
}
