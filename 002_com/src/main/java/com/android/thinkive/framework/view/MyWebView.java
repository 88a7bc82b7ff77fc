/*
 * Sets up a WebView for the framework's pages, turning on JavaScript and DOM storage in every
 * constructor and keeping the JavaScript interface object it is given.
 */
package com.android.thinkive.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.thinkive.framework.js.BaseJsInterface;

/**
 * 框架的WebView：开启JavaScript与本地存储
 */
public class MyWebView extends WebView {
    private BaseJsInterface mJsInterface;

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors call this, so the view gets the same settings however it is built.
     */
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /** 网页调原生的接口 */
    public void setJsInterface(BaseJsInterface jsInterface) {
        mJsInterface = jsInterface;
    }
}
