/*
 * Forwards message 50251's JSON content into the WebView carried by the message. On the shared
 * Handler it adds a "funcNo" field holding the message id, then loads a javascript: URL that calls
 * callMessage with the serialized object. The code 1 result is returned right after posting,
 * before the script runs.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 50251消息体 与webview进行交互
 */
public class Message50251 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, final AppMessage appMessage) {
        Log.d("50251 appMessage content = " + appMessage.getContent());
        final WebView webView = appMessage.getWebView();
        Handler mHandler = ThinkiveInitializer.getInstance().getHandler();
        // The WebView calls run inside the posted Runnable, on the shared Handler's thread, not on
        // the caller's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject dataSource = appMessage.getContent();
                // Null content means no script is loaded at all.
                if (null != dataSource) {
                    try {
                        dataSource.put("funcNo", appMessage.getMsgId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // For example, content {"a":1} becomes
                    // javascript:callMessage({"a":1,"funcNo":<msgId>}).
                    webView.loadUrl("javascript:callMessage(" + dataSource.toString() + ")");
                }
            }
        });
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
