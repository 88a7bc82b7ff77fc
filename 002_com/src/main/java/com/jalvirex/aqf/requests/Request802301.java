/*
 * Builds a request for function 802301 against the address named HQ_SYSC_OPTIONAL_URL, sends it
 * without caching when the scheduler calls handler, and turns the JSON reply into a parcelable
 * bean list. The constructor writes the routing keys into the caller's Parameter and keeps the
 * mapper and bean class that BeanUtils needs for the conversion. Both results and network failures
 * go back through MessageAction.transferAction to the stored ResponseAction.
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

public class Request802301 extends RequestHttpCache {

	public static final String BUNDLE_KEY = "Request802301";
	private Parameter param;
	private ResponseAction mAction;
	private Map mMapper = new HashMap();
	private Class mClazz = null;

	public Request802301(Parameter param, ResponseAction action, Map mapper, Class clazz) {
		super();
		// These keys are added to the Parameter object that was passed in, so the caller's
		// instance carries them afterwards too.
		param.addParameter("funcNo", "802301");
		param.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
		this.param = param;
		this.mAction = action;
		this.mMapper = mapper;
		this.mClazz = clazz;
	}

	@Override
	public void handler(MessageAction action) {
		final MessageAction messageAction = action;
		RequestHttpNoCache.getJsonData(param, new ResponseListener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// When "results" is missing or is not an array, nothing is sent to mAction, so the
				// caller gets no callback for that reply.
				JSONArray jsonArray = response.optJSONArray("results");
				if(jsonArray != null){
					ArrayList list = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList(BUNDLE_KEY, list);
					messageAction.transferAction(MessageAction.ACTION_OK,bundle,mAction);
				}
			}
			@Override
			public void onErrorResponse(Exception error) {
				Bundle errorMessage = new Bundle();
				errorMessage.putString("errorInfo", VolleyErrorHelper.getMessage(error, null));
				errorMessage.putString("errorCode", "");
				messageAction.transferAction(MessageAction.ACTION_NET_ERROR,
						errorMessage, mAction);
			}
		});
	}
}
