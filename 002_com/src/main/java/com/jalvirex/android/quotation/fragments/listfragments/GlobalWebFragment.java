/*
 * Shows a configured web page inside the framework web fragment. The page is loaded only when the
 * view has been created and the fragment is visible to the user, whichever happens last. A loading
 * layout sits at the front of the web container until a page finishes. In-page navigation is not
 * followed, and a finished URL containing '#' is opened in GlobalActivity while the WebView steps
 * back.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.thinkive.framework.view.BaseWebViewLinearlayout;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.GlobalActivity;
import com.jalvirex.android.trade_bz.TkContant;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

public class GlobalWebFragment extends BaseWebFragment {

	private BaseWebViewLinearlayout webContainer;

	/**
	 * Both flags are set by different callbacks; loadPageIfReady is called from each, so the load
	 * happens whichever callback fires second.
	 */
	private boolean viewCreated = false;
	private boolean userVisible = false;

	private LinearLayout loadingView;
	/**
	 * Read from the GLOBAL_URL config key when the fragment is constructed.
	 */
	private String globalUrl;

	public GlobalWebFragment() {
		globalUrl = QuotationConfigUtils.getConfigValue("GLOBAL_URL");
	}

	/**
	 * No separator is inserted between baseUrl and "p=". The stored UDID value is placed raw
	 * between two "&" characters, with no key name.
	 */
	private String buildPageUrl(String baseUrl) {
		MemoryStorage storage = new MemoryStorage();
		return baseUrl + "p=hsjy_1010" + "&" + storage.loadData(TkContant.UDID_KEY) + "&" + "t=" + "black";
	}

	private void loadPageIfReady() {
		// Loads again each time the fragment becomes visible after the view exists, not just the
		// first time.
		if (viewCreated && userVisible) {
			loadUrl(buildPageUrl(globalUrl));
		}
	}

	public void reloadPage() {
		if (getWebView() != null) {
			getWebView().reload();
		}
	}

	@Override
	public String returnWebViewName() {
		return null;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reads the hint back after super stores it, then updates the flag to match.
		if (getUserVisibleHint()) {
			userVisible = true;
			loadPageIfReady();
		} else {
			userVisible = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The loading view and container are created once and reused. The WebView client and
		// background are reapplied on every call.
		if (loadingView == null) {
			loadingView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.diagnoseloading, null);
		}

		if (webContainer == null) {
			webContainer = (BaseWebViewLinearlayout) createView();
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			loadingView.setLayoutParams(layoutParams);
			webContainer.addView(loadingView, 0);
		}

		// The background is set black and then its alpha is set to 0, so the WebView is drawn
		// transparent. Versions before Jelly Bean use setBackgroundDrawable.
		getWebView().setBackgroundColor(Color.parseColor("#000000"));
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				getWebView().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
			} else {
				getWebView().setBackground(new ColorDrawable(Color.parseColor("#000000")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getWebView().getBackground().setAlpha(0);

		// 监听
		getWebView().setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true means link clicks and redirects are never followed inside this
				// WebView.
				return true;
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// 隐藏loading view
				loadingView.setVisibility(View.GONE);
				// A URL with '#' is passed whole to GlobalActivity as the GLOBAL_URL extra. goBack
				// then returns this WebView to the previous page.
				if (!url.contains("#")) {
					super.onPageFinished(view, url);
				} else {
					Intent intent = new Intent(getActivity(), GlobalActivity.class);
					intent.putExtra("GLOBAL_URL", url);
					getActivity().startActivity(intent);
					getWebView().goBack();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});

		// Marks the view as created and tries to load at once, in case the fragment was already
		// visible.
		viewCreated = true;
		loadPageIfReady();

		return webContainer;
	}
}
