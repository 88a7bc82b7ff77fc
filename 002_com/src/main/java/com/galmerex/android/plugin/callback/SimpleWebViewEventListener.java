/*
 * Implements every WebViewEventListener callback with an empty body, so a subclass can override
 * only the page-start, page-finish, activity-create or activity-destroy hooks it needs.
 */
package com.galmerex.android.plugin.callback;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.netease.plugin.webcontainer.service.WebViewEventListener;

/**
 * 提供WebView事件的空实现
 */

public class SimpleWebViewEventListener implements WebViewEventListener {


	@Override
	public void onPageFinished(TextView title, Button right, WebView appView, String url) {
	}

	@Override
	public void onPageStarted(TextView title, Button right, WebView appView, String url) {
		
	}

	@Override
	public void onActivityCreate(TextView title, Button right, WebView appView) {
		
	}

	@Override
	public void onActivityDestroy() {
		
	}

}
