/*
 * Routes message 50262 by whether it carries a WebView. Without one, the message is handed to
 * ModuleManager for web-module delivery, aimed at the source module when one is named. With one,
 * its JSON content plus a "funcNo" field is pushed into the page through a javascript:callMessage
 * call posted to the shared Handler. Either way a code 1 result is returned at once.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 50262消息体 webview与app模块进行交互
 */
public class Message50262 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, final AppMessage appMessage) {
        final String sourceModule = appMessage.getSourceModule();
        final WebView webView = appMessage.getWebView();
        Log.d("50262 sourceModule = " + sourceModule
                + " appMessage content = " + appMessage.getContent());
        if (null == webView) {
            // TextUtils.isEmpty treats both null and "" as no source module, so both cases take
            // the one-argument overload.
            if (TextUtils.isEmpty(sourceModule)) {
                ModuleManager.getInstance().sendMessageByWebModule(appMessage);
            } else {
                ModuleManager.getInstance().sendMessageByWebModule(sourceModule, appMessage);
            }
        } else {
            // The script path matches handler 50251: content is null-checked inside the Runnable,
            // so a message with no content produces no script call.
            Handler mHandler = ThinkiveInitializer.getInstance().getHandler();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject dataSource = appMessage.getContent();
                    if (null != dataSource) {
                        try {
                            dataSource.put("funcNo", appMessage.getMsgId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        webView.loadUrl("javascript:callMessage(" + dataSource.toString() + ")");
                    }
                }
            });
        }
        // Returned on both routes, so nothing from ModuleManager or the page shows up in the
        // result.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
