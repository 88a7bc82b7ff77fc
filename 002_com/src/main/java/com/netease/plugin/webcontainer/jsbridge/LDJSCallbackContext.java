package com.netease.plugin.webcontainer.jsbridge;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Answers one bridge call of a page: the result goes back to the page's callback by its id.
 */
public class LDJSCallbackContext {
    private final String callbackId;
    private final WebView webView;

    public LDJSCallbackContext(String callbackId, WebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void success(int result) {
        sendResult(String.valueOf(result));
    }

    public void success(JSONObject result) {
        sendResult(result.toString());
    }

    private void sendResult(String result) {
        if (webView != null) {
            webView.loadUrl("javascript:mapp.execCallback(" + JSONObject.quote(callbackId) + "," + result + ");");
        }
    }
}
