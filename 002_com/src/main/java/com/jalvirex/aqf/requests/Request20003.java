/*
 * Quote request for function 20003 that yields a single bean rather than a list. The constructor
 * adds funcno, version and the HQ_URL_HTTP url name to the caller's Parameter, and handler sends
 * it via Request.getJsonData. Only the first entry of "results" is read; it is mapped with mMapper
 * into one mClazz object and delivered to mAction with ACTION_OK under BUNDLE_KEY.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;
import android.os.Parcelable;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.aqf.utils.BeanUtils;
import com.jalvirex.aqf.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request20003 extends Request {
	public static final String BUNDLE_KEY = "Request20003";
	private Parameter param;
	private ResponseAction mAction;
	private Map mMapper = new HashMap<String, String>();
	private Class mClazz = null;

	public Request20003(Parameter param, ResponseAction action, Map mapper, Class clazz) {
		param.addParameter("funcno", "20003");
		param.addParameter("version", "1");
		param.addParameter("urlName", "HQ_URL_HTTP");
		this.mAction = action;
		this.mMapper = mapper;
		this.mClazz = clazz;
		this.param = param;
	}

	@Override
	public void handler(final MessageAction messageAction) {
		getJsonData(param, new ResponseListener<JSONObject>() {
			@Override
			public void onResponse(JSONObject data) {
				JSONArray jsonArray = data.optJSONArray("results");
				if (jsonArray != null) {
					Object rtObject = null;
					try {
						// The first element must itself be a JSON array. An empty "results" or a
						// non-array entry throws JSONException, which is reported through
						// doErrorResponse and stops before any success message.
						rtObject = BeanUtils.createBean(mMapper, mClazz, jsonArray.getJSONArray(0));
					} catch (JSONException e) {
						e.printStackTrace();
						RequestUtil.doErrorResponse(messageAction, e, mAction);
						return;
					}
					Bundle mBundle = new Bundle();
					// The bean built from mClazz must implement Parcelable for this cast to
					// succeed.
					mBundle.putParcelable(BUNDLE_KEY, (Parcelable) rtObject);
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
