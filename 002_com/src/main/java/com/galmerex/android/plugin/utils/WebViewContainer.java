/*
 * Keeps one shared instance holding weak references to a WebView and a Button, so other code can
 * reach them without keeping them alive. Each getter returns null until its setter is first
 * called, and again once the referent has been collected.
 */
package com.galmerex.android.plugin.utils;

import android.webkit.WebView;
import android.widget.Button;

import java.lang.ref.WeakReference;

public class WebViewContainer
{
	public static class SingletonFactory
	{
		private static WebViewContainer	sInstance	= new WebViewContainer();
	}
	
	private WebViewContainer()
	{
		
	}

	public static WebViewContainer getInstance()
	{
		return SingletonFactory.sInstance;
	}
	
	private WeakReference<Button>	buttonRef;
	
	public Button getWebviewRightButton()
	{
		return buttonRef == null ? null : buttonRef.get();
	}

	public void setWebviewRightButton(Button btn)
	{	
		buttonRef = new WeakReference<Button>(btn);
	}
	
	
	private WeakReference<WebView>	mWebViewRef;
	
	public WebView getWebview()
	{	
		return mWebViewRef == null ? null : mWebViewRef.get();
	}

	public void setWebview(WebView webView)
	{
		mWebViewRef = new WeakReference<WebView>(webView);
	}
	
	
}
