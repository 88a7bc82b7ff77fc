/*
 * Requests function 60001, version 1, from the HQ_NDO_URL address through the inherited
 * Request.getJsonData. It converts the "results" array into beans of the given class using the
 * supplied field mapper. The constructor adds funcno, version and urlName to the caller's
 * Parameter and stores the callback target. handler then sends the request and reports either a
 * parcelable list under BUNDLE_KEY with ACTION_OK or an error bundle with ACTION_NET_ERROR.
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

public class RequestNDO60001 extends Request{
	
	public static final String BUNDLE_KEY = "RequestNDO60001";
	private Parameter param;
	private ResponseAction mAction;
	private Map mMapper = new HashMap();
	private Class mClazz = null;

	public RequestNDO60001(Parameter param, ResponseAction action, Map mapper, Class clazz){
		super();
		param.addParameter("funcno", "60001");
		param.addParameter("version", "1");
		param.addParameter("urlName","HQ_NDO_URL");
		this.param = param;
		this.mAction = action;
		this.mMapper = mapper;
		this.mClazz = clazz;
	}
	
	@Override
	public void handler(MessageAction action) {
		final MessageAction messageAction = action;
		Request.getJsonData(param, new ResponseListener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// A reply without a "results" array produces no transfer at all, so mAction is not
				// called.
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
				// errorInfo holds the text that VolleyErrorHelper derives from the exception.
				errorMessage.putString("errorInfo", VolleyErrorHelper.getMessage(error, null));
				errorMessage.putString("errorCode", "");
				messageAction.transferAction(MessageAction.ACTION_NET_ERROR,
						errorMessage, mAction);
			}
		});
	}

}
