/*
 * Shows a stock's web information page inside the framework's base web fragment and resizes it
 * when the page reports its document height. newInstance stores the base address, code, load type
 * and context. onCreateView registers the fragment as module hqDetailWebInfo and builds the view.
 * onActivityCreated restores saved state, gives the web view a transparent background, reads the
 * code, market and name arguments and loads the page. Messages for hqDetailWebInfo open links in
 * WebLoadActivity, and hqDetailWebInfoHeight messages make the view taller.
 */
package com.jalvirex.android.quotation.info.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.ScreenUtil;
import com.android.thinkive.framework.view.BaseWebViewLinearlayout;
import com.jalvirex.android.quotation.info.activities.WebLoadActivity;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 股票详情中F10界面 列表
 */
public class LInfoHtmlFragment extends BaseWebFragment implements IModule {
	/**
	 * Load types: 4 builds the address from market and name; any other value is appended as the
	 * type parameter.
	 */
	public static final int NEWSLAOD = 1;
	public static final int GONGGAOLAOD = 2;
	public static final int YANBAOLAOD = 3;
	public static final int F10LAOD = 4;
	private Context mContext;
	private BaseWebViewLinearlayout view;
	private String name = "";
	private String code = "";
	private String market = "";
	/**
	 * Web view height in dp. It starts at 400 and only grows when the page reports a larger
	 * document height.
	 */
	private int documentHeight = 400;
	private int loadType = 1;
	private String infohtmlUrl = QuotationConfigUtils.getConfigValue("INFO_GETF10_URL");
	/**
	 * Base address prefixed to every built address. It is set by newInstance or restored from
	 * saved state.
	 */
	private String url;

	/**
	 * 添加参数
	 */
	private String addUrl(String key, String stockCodeType) {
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
		// When arguments exist, they overwrite code with stockCode; a missing key yields null.
		// Market and name come only from here.
		if(getArguments() != null) {
			code = getArguments().getString("stockCode");
			market = getArguments().getString("stockMarket");
			name = getArguments().getString("stockName");
		}
	}

	/**
	 * 加载Url
	 */
	private void loadUrl() {
		// Both code and market must be non-empty. Type 4 uses the market and name form. Other
		// types use their number as text, so type 2 with base B and code C gives B2&code=C.
		if ((code == null) || (code.equals("")) || (market == null) || (market.equals(""))) {
			ToastUtils.Toast(mContext, "股票代码不能为空");
		}else {
			String mInfoUrl = null;
			if(loadType == F10LAOD) {
				mInfoUrl = addUrl(code, market, name);
			}else{
				mInfoUrl = addUrl(code, loadType + "");
			}
			loadUrl(mInfoUrl.toString());
		}
	}

	/**
	 * 从资讯到详情的实体
	 */
	public static final LInfoHtmlFragment newInstance(String url, String code, Context mContext, int loadType) {
		LInfoHtmlFragment fragment = new LInfoHtmlFragment();
		fragment.url = url;
		fragment.code = code;
		fragment.loadType = loadType;
		// A context passed here takes priority; onAttach fills it in only when none was given.
		fragment.mContext = mContext;
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (mContext == null) {
			mContext = activity;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Base address, code and load type are saved so onActivityCreated can restore them after
		// recreation. Market and name are read again from the arguments instead.
		outState.putString("infoUrl", url);
		outState.putString("infoCode", code);
		outState.putInt("infoLoadType", loadType);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(" @@@  onActivityCreated  " + this);
		if (savedInstanceState != null && savedInstanceState.containsKey("infoUrl")) {
			url = savedInstanceState.getString("infoUrl");
			code = savedInstanceState.getString("infoCode");
			loadType = savedInstanceState.getInt("infoLoadType", loadType);
		}
		getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// The starting height is documentHeight dp, which is 400 unless it has already grown.
		getWebView().setLayoutParams(new LinearLayout.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtil.dpToPx(getActivity(), documentHeight)));
		getWebView().setBackgroundColor(Color.parseColor("#000000"));
		getWebView().setBackground(new ColorDrawable(Color.parseColor("#000000")));
		// Alpha 0 makes the black background fully transparent.
		getWebView().getBackground().setAlpha(0);
		initObject();
		loadUrl();

	}

	public String getCode() {
		return code;
	}

	public void setCode(String newCode) {
		code = newCode;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		// The fragment registers again each time its view is created.
		ModuleManager.getInstance().registerModule(this, "hqDetailWebInfo");
		setDisableWebViewCache(true);
		view = (BaseWebViewLinearlayout) createView();
		return view;
	}

	@Override
	public String onMessageReceive(AppMessage appMessage) {
		Log.d(" @@@ onMessageReceive  " + this);
		// Without a context, every message is answered with -1.
		if (mContext == null) {
			return MessageManager.getInstance(mContext).buildMessageReturn(-1, null, null);
		}
		JSONObject object = appMessage.getContent();
		switch (object.optInt("funcNo")) {
			case 50101:
				String moduleName = object.optString("moduleName");
				// For hqDetailWebInfo, a params object containing openUrl starts WebLoadActivity
				// with that address under LoadUrl. The reply is 0 even when params or openUrl is
				// missing.
				if (moduleName.equals("hqDetailWebInfo")) {
					if (object.has("params")) {
						try {
							JSONObject parameter = object.getJSONObject("params");
							if (parameter.has("openUrl")) {
								// intent传值url
								String url = parameter.optString("openUrl");
								Intent intent = new Intent(mContext, WebLoadActivity.class);
								intent.putExtra("LoadUrl", url);
								mContext.startActivity(intent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					return MessageManager.getInstance(mContext).buildMessageReturn(0, null, null);
				} else if(moduleName.equals("hqDetailWebInfoHeight") && object.has("params")){
					try {
						JSONObject parameter = object.getJSONObject("params");
						if (parameter.has("module")) {
						}

						// The larger of the current height and the reported height is kept. A
						// reported 300 leaves 400 unchanged, while 900 becomes 900 dp, which is
						// 2700 px at density 3.
						if(parameter.has("documentHeight")) {
							int documentHeight = parameter.optInt("documentHeight");
							if(this.documentHeight < documentHeight ) {
								this.documentHeight = documentHeight;
							}
						}
						final Activity activity = getActivity();
						// The layout change is posted to the UI thread. If the activity is gone,
						// the height is still stored but the view is not resized, and the reply is
						// 0 in both cases.
						if (activity != null) activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (getWebView() != null) {
									LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getWebView().getLayoutParams();
									layoutParams.height = (int) ScreenUtil.dpToPx(activity, documentHeight);
									getWebView().setLayoutParams(layoutParams);
									Log.d( "------##--------------- getHeight  " + getWebView().getHeight() +
									"   documentHeight =" + documentHeight);
								}
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return MessageManager.getInstance(mContext).buildMessageReturn(0, null, null);
				}
				break;
		}
		return MessageManager.getInstance(mContext).buildMessageReturn(-1, null, null);
	}


	/**
	 * 重新加载页面
	 */
	public void reload(){
		getWebView().reload();
	}
	@Override
	public String returnWebViewName() {
		return null;
	}
}
