/*
 * Opens a web page in a MyWebView that fills the screen. The screen title comes from the intent's
 * "title" extra, the optional status bar colour from "statusColor", and the address from "url".
 */
package com.android.thinkive.invest_sd.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.view.MyWebView;

/**
 * 网页容器：打开url，标题为title，statusColor为状态栏颜色
 */
public class WebViewActivity extends TKFragmentActivity {
    private MyWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: findViews creates mWebView, which initData then uses to load the url,
        // so initData must not run first.
        findViews();
        initViews();
        initData();
        setListeners();
    }

    @Override
    protected void findViews() {
        mWebView = new MyWebView(this);
        setContentView(mWebView);
    }

    @Override
    protected void initViews() {
        setTitle(getIntent().getStringExtra("title"));
        String statusColor = getIntent().getStringExtra("statusColor");
        // An empty or missing colour keeps the theme's status bar. Color.parseColor takes forms
        // such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for text it cannot
        // parse.
        if (!TextUtils.isEmpty(statusColor)) {
            getWindow().setStatusBarColor(Color.parseColor(statusColor));
        }
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setListeners() {
    }
}
