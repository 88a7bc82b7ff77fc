/*
 * Embeds a web page for one stock in the stock detail screen and lets that page ask the app to
 * open links in a separate activity. Each newInstance factory stores the base address, the stock
 * code and either a type or a name and market. It then picks the address mode and registers the
 * fragment as module hqDetailWebInfo. onCreateView inflates the layout and finds the web view;
 * onActivityCreated configures it, builds the address and loads it. Host scroll views are linked
 * through setScrollView and setScrollViewChange.
 */
package com.jalvirex.android.quotation.info.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.thinkive.framework.js.BaseJsInterface;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.util.DeviceUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.ScreenUtil;
import com.android.thinkive.framework.view.MyWebView;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.activities.WebLoadActivity;
import com.jalvirex.android.quotation.info.views.InfoWebView;
import com.jalvirex.aqf.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 股票详情中F10界面 列表
 */
public class InfohtmlFragment extends TKFragment implements IModule {
	/**
	 * Base address used as the prefix by both addUrl forms; each newInstance overwrites it.
	 */
	public String url = "http://203.0.113.10/mobileF10View/";
	public static final int ZX = 0;
	public static final int F10 = 1;
	private InfoWebView mWebView;
	private View root;
	private String theme = "black";

	/**
	 * Page type appended after the base address in mode 0. If it is empty, addUrl appends the code
	 * directly instead.
	 */
	private String type = "1";
	private String NUM = "1";
	private String code = "";
	private String infoUrl = "";
	private String name = "";
	private String market = "";
	private ScrollView mScrollView;
	/**
	 * 0 builds the address from code and type; 1 builds it from code, market and name. The value
	 * is set by whichever newInstance was used.
	 */
	private int urlMode = 0;

	@Override
	protected void findViews() {
		mWebView = (InfoWebView)root.findViewById(R.id.info_webView_view);

	}

	@Override
	protected void initData() {
		// initData runs after findViews in onCreateView because it needs mWebView. The critical
		// point is 465 dp converted to pixels for this screen.
		mWebView.setCriticalPoint((int) ScreenUtil.dpToPx(getActivity(), 465));

    }

    @Override
    protected void initViews() {

    }


	/**
	 * Configures the given web view for the page and returns it. The context is passed to the
	 * JavaScript bridge.
	 */
	private MyWebView buildWebView(InfoWebView infoWebView,Context context) {
		// One app-private directory named database holds the app cache, geolocation and web
		// database files.
		String cachePath = infoWebView.getContext().getApplicationContext().getDir("database", 0).getPath();
		// The scroll view is attached here only if setScrollView ran earlier. When setScrollView
		// runs later, it passes the scroll view to the web view itself.
		if (mScrollView != null) {
			infoWebView.setScrollView(mScrollView);
		}
		// Height is the screen height minus 115 dp. For example, a 1920 px screen at density 3
		// gives 1920 - 345 = 1575 px.
		LinearLayout.LayoutParams scrollLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(ScreenUtil.getScreenHeight(getActivity()) - ScreenUtil.dpToPx(getActivity(), (float)(115))));
		/** setLayoutParams */
		infoWebView.setLayoutParams(scrollLP);
		/** 打开js */
		infoWebView.getSettings().setJavaScriptEnabled(true);
		infoWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		infoWebView.getSettings().setDomStorageEnabled(true);
		infoWebView.getSettings().setAppCachePath(cachePath);
		infoWebView.getSettings().setAllowFileAccess(true);
		infoWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		infoWebView.getSettings().setAppCacheEnabled(true);
		infoWebView.getSettings().setGeolocationDatabasePath(cachePath);
		infoWebView.getSettings().setGeolocationEnabled(true);
		// setAllowFileAccessFromFileURLs exists only from API 16, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			infoWebView.getSettings().setAllowFileAccessFromFileURLs(false);
		}

		infoWebView.getSettings().setDatabaseEnabled(true);
		infoWebView.getSettings().setDatabasePath(cachePath);

		infoWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		if ((infoWebView.getContext().getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			}

		}
		// SSL errors cancel the load instead of continuing.
		infoWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				return super.shouldInterceptRequest(view, request);
			}

			// Every link is handled here, and returning true stops the WebView from navigating by
			// itself. http and https links load in this view. file links load only when the
			// current page is also a file page. Any other scheme is dropped.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("http://") || url.startsWith("https://")) {
					view.loadUrl(url);
				} else if (url.startsWith("file://")) {
					String current = view.getUrl();
					if (current != null && current.startsWith("file://")) {
						view.loadUrl(url);
					}
				}
				return true;
			}
		});
		infoWebView.setVerticalScrollBarEnabled(false);
		// setAcceptThirdPartyCookies is available only from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptCookie(true);
			CookieManager.getInstance().setAcceptThirdPartyCookies(infoWebView, true);
		}
		// The server sees the default user agent followed by /jalvirex_android and /version_ plus
		// the SDK version.
		String old_user_agent = infoWebView.getSettings().getUserAgentString();
		String version="/version_"+ DeviceUtil.getSdkVersion();
		// The bridge is exposed to page scripts as the global object external and is also handed
		// to InfoWebView.
		BaseJsInterface jsInterface = new BaseJsInterface(context, infoWebView);
		infoWebView.addJavascriptInterface(jsInterface, "external");
		infoWebView.setJsInterface(jsInterface);
		infoWebView.getSettings().setUserAgentString(old_user_agent + "/jalvirex_android"+version);
		return infoWebView;
	}
	/**
	 * 添加参数
	 */
	private String addUrl(String key, String stockCodeType) {
		// For example, base B, type 1 and code C give B1&code=C; with an empty type the result is
		// BC.
		StringBuffer buffer = new StringBuffer();
		if(TextUtils.isEmpty(stockCodeType)){

		buffer.append(url).append(key);
		}else{

		buffer.append(url).append(stockCodeType).append("&code=").append(key);

		}
		return buffer.toString();
	}
	/**
	 * For example, base B, code C, market M and name N give BC&market=M&stockName=N&type=gg.
	 * Values are appended exactly as given.
	 */
	private String addUrl(String key, String market, String stockName) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(url).append(key).append("&market=").append(market).append("&stockName=").append(stockName).append("&type=gg");
		return buffer.toString();
	}


	/**
	 * 初始化
	 */
	private void initObject() {
		if(urlMode == 0) {
			infoUrl = addUrl(code, type);
		}else{
			infoUrl = addUrl(code, market, name);
		}
	}

	/**
	 * 加载Url
	 */
	private void loadUrl() {
		// A null or empty code shows a toast and loads nothing. Otherwise the address built by
		// initObject is loaded.
		if ((code == null) || (code.equals(""))) {
			ToastUtils.Toast(getActivity(), "股票代码不能为空");
		}else {
			if (mWebView != null) {
				try {
					Log.d( "------info----" + infoUrl);
					// Any exception from the load is printed and not rethrown.
					mWebView.loadUrl(infoUrl.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 从资讯到详情的实体
	 */
	public static final InfohtmlFragment newInstance(String url,String code,String type) {
		InfohtmlFragment fragment = new InfohtmlFragment();
		fragment.url = url;
		fragment.code = code;
		fragment.type = type;
		fragment.urlMode = 0;
		// Registering under hqDetailWebInfo routes messages for that module name to
		// onMessageReceive. It happens when the object is created, before the fragment is
		// attached.
		ModuleManager.getInstance().registerModule(fragment, "hqDetailWebInfo");

		return fragment;
	}

	/**
	 * Mode 1 builds the address from market and name instead of type.
	 */
	public static final InfohtmlFragment newInstance(String url, String code, String name,String market) {
		InfohtmlFragment fragment = new InfohtmlFragment();
		fragment.url = url;
		fragment.code = code;
		fragment.name = name;
		fragment.market = market;
		fragment.urlMode = 1;
		ModuleManager.getInstance().registerModule(fragment, "hqDetailWebInfo");
		return fragment;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// This runs after onCreateView has set mWebView, so the web view is configured, the
		// address is built and the page is loaded in that order.
		super.onActivityCreated(savedInstanceState);
		buildWebView(mWebView,getActivity());
		initObject();
		loadUrl();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		// The root is inflated only once and reused if the view is created again; findViews and
		// initData still run every time.
		if (root == null) {
			root = inflater.inflate(R.layout.info_webview, null);
		}
		findViews();
		initData();
		return root;
	}

	@Override
	protected void setListeners() {
		
	}

	@Override
	public String onMessageReceive(AppMessage appMessage) {
		// Without an attached activity, every message is answered with -1.
		if (getActivity() == null) {
			return MessageManager.getInstance(getActivity()).buildMessageReturn(-1, null, null);
		}
		JSONObject object = appMessage.getContent();
		// Only function 50101 for module hqDetailWebInfo is handled. A params object containing
		// openUrl starts WebLoadActivity with that address under the LoadUrl extra. The reply is 0
		// even when params or openUrl is missing, and every other message gets -1.
		switch (object.optInt("funcNo")) {
		case 50101:
			String moduleName = object.optString("moduleName");
			if (moduleName.equals("hqDetailWebInfo")) {
				if (object.has("params")) {
					try {
						JSONObject parameter = object.getJSONObject("params");
						if (parameter.has("openUrl")) {
							// intent传值url
							String url = parameter.optString("openUrl");
							Intent intent = new Intent(getActivity(), WebLoadActivity.class);
							intent.putExtra("LoadUrl", url);
							getActivity().startActivity(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return MessageManager.getInstance(getActivity()).buildMessageReturn(0, null, null);
			}
			break;
		}

		return MessageManager.getInstance(getActivity()).buildMessageReturn(-1, null, null);
	}

	/**
	 * 从新设置滚动到头
	 */
	public void reSetScrollHead() {
		// This and the two scroll methods below do nothing to the web view before findViews has
		// set it.
		if (mWebView != null) {
			mWebView.resetScrollTop();
		}
	}

	/**
	 * 设置滚动对象
	 * @param scrollView
	 */
	public void setScrollView(ScrollView scrollView) {
		mScrollView = scrollView;
		if (mWebView != null) {
			mWebView.setScrollView(scrollView);
		}
	}
	
	/**
	 * 设置滚动同行
	 * @param tanslationY
	 * @param currenState
	 */
	public void setScrollViewChange(int tanslationY, int currenState) {
		if (mWebView != null) {
			mWebView.setPosition(tanslationY, currenState);
		}
	}
}
