/*
 * Loads the address passed as the LoadUrl argument into the framework's base web fragment and
 * closes the host activity when the page asks. onCreateView disables the web view cache, registers
 * the fragment as module closeHqDetailWebInfo and builds the view. onActivityCreated makes the
 * background transparent, then loads the address or shows a toast if it is empty.
 */
package com.jalvirex.android.quotation.info.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.jalvirex.aqf.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载指定地址的网页
 */
public class WebLoadFragment extends BaseWebFragment implements IModule {
	private String loadUrl;
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getWebView().setBackgroundColor(Color.parseColor("#000000"));
		getWebView().setBackground(new ColorDrawable(Color.parseColor("#000000")));
		getWebView().getBackground().setAlpha(0);
		// Arguments must be set before this runs; otherwise getString is called on null and
		// throws.
		loadUrl = getArguments().getString("LoadUrl");
		if (!TextUtils.isEmpty(loadUrl)) {
			loadUrl(loadUrl);
		} else {
			ToastUtils.Toast(getActivity(), "加载地址为空！");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		// The cache must be disabled before createView builds the web view.
		setDisableWebViewCache(true);
		ModuleManager.getInstance().registerModule(this, "closeHqDetailWebInfo");
		return createView();
	}


	@Override
	public String onMessageReceive(AppMessage appMessage) {
		if (getActivity() == null) {
			return MessageManager.getInstance(getActivity()).buildMessageReturn(-1, null, null);
		}
		JSONObject object = appMessage.getContent();
		switch (object.optInt("funcNo")) {
		case 50101:
			String moduleName = object.optString("moduleName");
			// Function 50101 for closeHqDetailWebInfo finishes the activity only when params
			// contains data_refresh. It still replies 0 without that key, and every other message
			// gets -1.
			if (moduleName.equals("closeHqDetailWebInfo")) {
				if (object.has("params")) {
					try {
						JSONObject parameter = object.getJSONObject("params");
						if (parameter.has("data_refresh")) {
							// 关闭当前页面
							getActivity().finish();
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
	@Override
	public String returnWebViewName() {
		return null;
	}
}
