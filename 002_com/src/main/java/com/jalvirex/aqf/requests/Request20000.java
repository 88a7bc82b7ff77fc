/*
 * Quote request for function 20000. The constructor stamps version, funcno and the HQ_URL_HTTP url
 * name onto the caller's Parameter, and handler sends it through Request.getJsonData. The
 * "results" array of a successful reply is mapped row by row into mClazz beans using mMapper, and
 * the list goes to mAction with ACTION_OK under BUNDLE_KEY. Failures go to
 * RequestUtil.doErrorResponse.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.aqf.utils.BeanUtils;
import com.jalvirex.aqf.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request20000 extends Request {
	public static final String BUNDLE_KEY = "Request20000";
	private Parameter param;
	private ResponseAction mAction;
	/**
	 * This default empty map is always replaced by the constructor argument.
	 */
	private Map mMapper = new HashMap<String,String>();
	private Class mClazz = null;

	public Request20000(Parameter param, ResponseAction action, Map mapper, Class clazz) {
		param.addParameter("version", "1");
		param.addParameter("funcno", "20000");
		param.addParameter("urlName", "HQ_URL_HTTP");
		this.param = param;
		this.mAction = action;
		this.mMapper = mapper;
		this.mClazz = clazz;
	}

	@Override
	public void handler(final MessageAction messageAction) {
		getJsonData(param, new ResponseListener<JSONObject>() {
			@Override
			public void onResponse(JSONObject data) {
				JSONArray jsonArray = data.optJSONArray("results");
				// A reply without a "results" array sends nothing to mAction, neither success nor
				// error.
				if (jsonArray != null) {
					ArrayList rtArrayList = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
					Bundle mBundle = new Bundle();
					mBundle.putParcelableArrayList(BUNDLE_KEY, rtArrayList);
					messageAction.transferAction(MessageAction.ACTION_OK, mBundle, mAction);
				}
			}

			@Override
			public void onErrorResponse(Exception error) {
				RequestUtil.doErrorResponse(messageAction, error, mAction);
			}
		});
	}
}
