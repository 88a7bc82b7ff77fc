/*
 * Info request for function 200021, sent through RequestCache.getJsonData under the INFO_URL url
 * name. A successful reply's "results" array is turned into a list of mClazz beans via mMapper and
 * handed to mAction with ACTION_OK under BUNDLE_KEY. An error reaches mAction as status 3 with an
 * empty errorCode and an errorInfo text built by VolleyErrorHelper.getMessage.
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

public class Request200021 extends RequestHttpCache {
	public static final String BUNDLE_KEY = "Request200021";
	private Parameter param;
	private ResponseAction mAction;
	private Map mMapper = new HashMap<String, String>();
	private Class mClazz = null;

	public Request200021(Parameter param, ResponseAction action, Map mapper,
			Class clazz) {
		// Uses the "funcNo" spelling and adds no version, unlike the quote requests; these keys
		// are written into the caller's own Parameter.
		param.addParameter("funcNo", "200021");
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
				// If "results" is missing, mAction gets no message at all.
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
