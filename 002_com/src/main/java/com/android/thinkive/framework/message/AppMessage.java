/*
 * Holds one message between native code and a web page: a numeric message id and its JSON content,
 * both fixed at construction, plus a WebView and a source module name that can be set later.
 */
package com.android.thinkive.framework.message;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * 原生与网页之间的消息：消息号和json内容
 */
public class AppMessage {
    private int mMsgId;
    private JSONObject mContent;
    private WebView mWebView;
    /**
     * Module name; when no module answers, MessageManager.sendMessage hands the message to the web
     * module registered under this name.
     */
    private String mSourceModule;

    public AppMessage(int msgId, JSONObject content) {
        mMsgId = msgId;
        mContent = content;
    }

    /** 发给指定模块的消息 */
    public AppMessage(String sourceModule, int msgId, JSONObject content) {
        this(msgId, content);
        mSourceModule = sourceModule;
    }

    public int getMsgId() {
        return mMsgId;
    }

    public JSONObject getContent() {
        return mContent;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setWebView(WebView webView) {
        mWebView = webView;
    }

    public String getSourceModule() {
        return mSourceModule;
    }

    public void setSourceModule(String sourceModule) {
        mSourceModule = sourceModule;
    }
}
