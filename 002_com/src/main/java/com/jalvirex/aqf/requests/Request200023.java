/*
 * Info request for function 200023, issued through RequestCache.getJsonData under the INFO_URL url
 * name. On success each row of "results" becomes an mClazz bean via mMapper, and the list goes to
 * mAction with ACTION_OK under BUNDLE_KEY. On error mAction receives status 3 with errorInfo from
 * VolleyErrorHelper.getMessage and an empty errorCode.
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

public class Request200023 extends RequestHttpCache {
	public static final String BUNDLE_KEY = "Request200023";
	private Parameter param;
	private ResponseAction mAction;
	private Map mMapper = new HashMap<String, String>();
	private Class mClazz = null;

	public Request200023(Parameter param, ResponseAction action, Map mapper,
			Class clazz) {
		// Writes "funcNo" rather than "funcno" and no version; these keys land in the caller's
		// Parameter object itself.
		param.addParameter("funcNo", "200023");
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
				// A reply lacking "results" leaves mAction without any message.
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
