/*
 * Sends a funcno 20031 request and forwards the reply's "results" array, as JSON text, to the
 * stored action under BUNDLE_KEY. Only the array is forwarded; no flag or other reply field goes
 * into the bundle. Failures are reported to the same action through the shared error helper.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.aqf.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *进行判断选股器是否成功了 是否有数据
 */
public class Request20031 extends RequestCache {

	public static final String BUNDLE_KEY = "Request20031";
	private Parameter param;
	private ResponseAction mAction;
	private Map mMapper = new HashMap();
	@SuppressWarnings("UnusedDeclaration")
	private Class mClazz = null;

	/**
	 * Adds the fixed fields to the caller's Parameter and keeps that object for the request
	 * started in handler.
	 */
	public Request20031(Parameter param, ResponseAction action) {
		//添加必要字段，后续一律由Request家族对象类添加
		param.addParameter("version", "1");
		param.addParameter("funcno", "20031");
		param.addParameter("urlName", "HQ_URL_HTTP");
		this.param = param;
		mAction = action;
	}

	@Override
	public void handler(final MessageAction messageAction) {
		Request.getJsonData(param, new ResponseListener<JSONObject>() {
			@Override
			public void onResponse(JSONObject data) {
				//results
				JSONArray array = data.optJSONArray("results");
				// A missing or non-array "results" gives null from optJSONArray, and then the
				// action receives no message.
				if (array != null) {
					Bundle bundle = new Bundle();
					// The receiver gets the array only as text and has to parse it to inspect the
					// entries.
					bundle.putString(BUNDLE_KEY, array.toString());
					messageAction.transferAction(MessageAction.ACTION_OK, bundle, mAction);

				}
			}

			@Override
			public void onErrorResponse(Exception error) {
				// Failures reach the action through the shared helper.
				RequestUtil.doErrorResponse(messageAction, error, mAction);
			}
		});
	}
}
