/*
 * Callbacks of WebViewActivity: onActivityCreate before the first load, and onPageStarted and
 * onPageFinished for each page (finished comes after the mapp injection). The title and button are
 * passed so the listener can change them.
 */
package com.netease.plugin.webcontainer.service;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

/**
 * Told of the web container screen's events.
 */
public interface WebViewEventListener {
    void onPageStarted(TextView title, Button right, WebView appView, String url);

    void onPageFinished(TextView title, Button right, WebView appView, String url);

    void onActivityCreate(TextView title, Button right, WebView appView);

    void onActivityDestroy();
}
