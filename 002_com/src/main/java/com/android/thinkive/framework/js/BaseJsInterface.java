/*
 * Object exposed to page script. callMessage parses the page's JSON text, wraps it in an
 * AppMessage whose id is funcNo, attaches the WebView, and returns MessageManager's reply string.
 * Text that is not a JSON object gets an error reply built with code -1.
 */
package com.android.thinkive.framework.js;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页调原生的接口：网页以 external.callMessage(json) 发消息（json 带 funcNo），交给消息分发，返回其结果
 */
public class BaseJsInterface {
    private Context mContext;
    private WebView mWebView;

    public BaseJsInterface(Context context, WebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /**
     * WebView calls JavascriptInterface methods on its own background thread, not the main thread,
     * so nothing reached from here may assume the main thread.
     */
    @JavascriptInterface
    public String callMessage(String json) {
        try {
            JSONObject content = new JSONObject(json);
            // optInt gives 0 when funcNo is missing or not a number.
            AppMessage message = new AppMessage(content.optInt("funcNo"), content);
            message.setWebView(mWebView);
            return MessageManager.getInstance(mContext).sendMessage(message);
        } catch (JSONException e) {
            return MessageManager.getInstance(mContext).buildMessageReturn(-1, "消息格式错误", null);
        }
    }
}
