/*
 * Info request for function 200022, routed through RequestCache.getJsonData with the INFO_URL url
 * name. The "results" array of a good reply is mapped into mClazz beans with mMapper, and the
 * resulting list reaches mAction with ACTION_OK under BUNDLE_KEY. A failed call sends status 3
 * with an empty errorCode and an errorInfo produced by VolleyErrorHelper.getMessage.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.VolleyErrorHelper;
import com.jalvirex.aqf.utils.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request200022 extends RequestHttpCache {
	public static final String BUNDLE_KEY = "Request200022";
	private Parameter param;
	private ResponseAction mAction;
	private Map mMapper = new HashMap<String, String>();
	private Class mClazz = null;

	public Request200022(Parameter param, ResponseAction action, Map mapper,
			Class clazz) {
		// The key is "funcNo" rather than "funcno", and no version is added; the Parameter passed
		// in is modified directly.
		param.addParameter("funcNo", "200022");
		param.addParameter("urlName", "INFO_URL");
		this.param = param;
		this.mAction = action;
		this.mMapper = mapper;
		this.mClazz = clazz;
	}

	@Override
	public void handler(final MessageAction messageAction) {
		RequestCache.getJsonData(param, new ResponseListener<JSONObject>() {
			@Override
			public void onResponse(JSONObject data) {
				JSONArray jsonArray = data.optJSONArray("results");
				// When "results" is absent, neither a success nor an error message is sent.
				if (jsonArray != null) {
					ArrayList rtArrayList = BeanUtils.createBeanList(mMapper,
							mClazz, jsonArray);
					Bundle mBundle = new Bundle();
					mBundle.putParcelableArrayList(BUNDLE_KEY, rtArrayList);
					messageAction.transferAction(MessageAction.ACTION_OK,
							mBundle, mAction);
				}
			}

			@Override
			public void onErrorResponse(Exception error) {
				Bundle mBundle = new Bundle();
				mBundle.putString("errorInfo",
						VolleyErrorHelper.getMessage(error, null));
				mBundle.putString("errorCode", "");
				messageAction.transferAction(
						3, mBundle, mAction);
			}
		});
	}
}
