/*
 * Applies UI changes requested by message code on the handler's thread. 1005 and 1006 show or hide
 * the indicator, and 1007 switches tab and may load a page into a web fragment. 1008 and 1009
 * report a request's result for a path, as posted by PathResponseListener.
 */
package com.android.thinkive.invest_sd.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.fragment.BaseWebFragment;

import org.json.JSONObject;

class MainHandler extends Handler
{
	final TKMainActivity activity;
	
	MainHandler(TKMainActivity mainActivity)
	{
		activity = mainActivity;
	}
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			case 1005:
				activity.mIndicatorView.setVisibility(View.VISIBLE);
				break;
			case 1006:
				activity.mIndicatorView.setVisibility(View.GONE);
				break;
			case 1007:
				// The target tab index travels in arg1. obj may hold a JSON object with
				// "moduleName" and a nested "params" object.
				activity.mCurrentItem = msg.arg1;
				activity.mViewpager.setCurrentItem(msg.arg1, false);
				
				//获取传来的参数
				JSONObject params = (JSONObject) msg.obj;
				if(params != null)
				{
					JSONObject parameter = params.optJSONObject("params");
					String module = params.optString("moduleName");
					
					//根据toPage获取具体跳转页面html文件名
					if(parameter!=null)
					{
						String htmlPage = parameter.optString("toPage");
						if(!TextUtils.isEmpty(htmlPage))
						{
							// Page names get an "m" prefix unless they already start with one, so
							// toPage "index.html" becomes "mindex.html" after the H5_url_pre
							// address.
							if(!htmlPage.startsWith("m"))
								htmlPage = "m" + htmlPage;
							String url = ConfigManager.getInstance(activity).getAddressConfigValue("H5_url_pre") + htmlPage;
							//替换不同模块的url
							if(activity.mAdapter.getItem(msg.arg1)instanceof BaseWebFragment)
								((BaseWebFragment) activity.mAdapter.getItem(msg.arg1)).loadUrl(url);
						}
					}
				}
				break;
			case 1008:
				//请求成功
				Bundle bundle = msg.getData();
				String path = (String) bundle.get("path");
				// Success reports "0" and failure "-1" to sendMessage50274 with the same path. A
				// dialog error is only printed, so the message still finishes.
				activity.sendMessage50274("0", path);
				try
				{
					if(activity.dialog!=null)
						activity.dialog.unWaitDialog();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case 1009:
				//请求失败
				Bundle bundle2 = msg.getData();
				String path2 = (String) bundle2.get("path");
				activity.sendMessage50274("-1", path2);
				try
				{
					if(activity.dialog!=null)
						activity.dialog.unWaitDialog();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}
}
