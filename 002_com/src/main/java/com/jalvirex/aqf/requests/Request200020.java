/*
 * Info request for function 200020, sent through RequestCache.getJsonData to the INFO_URL url name
 * rather than through the base class helper. On success the "results" array becomes a list of
 * mClazz beans built with mMapper and is delivered to mAction with ACTION_OK under BUNDLE_KEY. On
 * failure mAction receives status 3 with a bundle whose errorInfo comes from
 * VolleyErrorHelper.getMessage and whose errorCode is empty.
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

public class Request200020 extends RequestHttpCache {
	public static final String BUNDLE_KEY = "Request200020";
	private Parameter param;
	private ResponseAction mAction;
	private Map mMapper = new HashMap<String, String>();
	private Class mClazz = null;

	public Request200020(Parameter param, ResponseAction action, Map mapper,
			Class clazz) {
		// The key here is "funcNo", not the "funcno" used by the quote requests, and no version is
		// added; the caller's Parameter is changed in place.
		param.addParameter("funcNo", "200020");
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
