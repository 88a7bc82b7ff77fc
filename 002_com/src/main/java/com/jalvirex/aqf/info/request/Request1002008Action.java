/*
 * Requests function 1002008 from INFO_URL and converts the reply's results array into a list of
 * beanClass objects through BeanUtils.createBeanList with the given beanMap. The constructor adds
 * the function number and URL name to the caller's Parameter and stores the receiver. handler
 * sends the request; a reply with results is delivered under the key "Request1002008" as
 * ACTION_OK, and a failed request is delivered as ACTION_NET_ERROR.
 */
package com.jalvirex.aqf.info.request;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.VolleyErrorHelper;
import com.jalvirex.aqf.utils.BeanUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求1002008接口, 将results转换为bean列表返回
 */
public class Request1002008Action extends BaseRequestAction {

	private Parameter parameter;
	private ResponseAction responseAction;
	private Map beanMap = new HashMap();
	private Class beanClass = null;

	/**
	 * parameter_ is changed in place, and that same object is what request2 later sends.
	 */
	public Request1002008Action(Parameter parameter_, ResponseAction responseAction_, Map beanMap, Class beanClass_){
		// "funcno" is used when the info interface flag is "1", the same flag that makes request2
		// use socket for INFO_URL; otherwise "funcNo".
		if("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))){
			parameter_.addParameter("funcno", "1002008");
		}else{
			parameter_.addParameter("funcNo", "1002008");
		}
		parameter_.addParameter("urlName", "INFO_URL");
		parameter = parameter_;
		responseAction = responseAction_;
		this.beanMap = beanMap;
		this.beanClass = beanClass_;
	}

	@Override
	public void handler(final MessageAction action) {
		request2(parameter, new ResponseListener() {
			@Override
			public void onResponse(Object response) {
				onDataReceived((JSONObject) response);
			}

			public void onDataReceived(JSONObject json) {
				// When results is missing or is not an array, nothing is sent, so the receiver
				// gets neither a success nor an error.
				if (json.optJSONArray("results") != null) {
					ArrayList list = BeanUtils.createBeanList(beanMap, beanClass, json.optJSONArray("results"));
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("Request1002008", list);
					action.transferAction(MessageAction.ACTION_OK,
							bundle, responseAction);
				}
			}

			@Override
			public void onErrorResponse(Exception error) {
				final Bundle bundle_ = new Bundle();
				// The error text comes from VolleyErrorHelper; errorCode stays empty.
				bundle_.putString("errorInfo", VolleyErrorHelper.getMessage(error, null));
				bundle_.putString("errorCode", "");
				action.transferAction(MessageAction.ACTION_NET_ERROR, bundle_, responseAction);
			}
		});
	}

}
