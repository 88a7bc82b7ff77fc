/*
 * Requests function 1002005 from INFO_URL and converts the reply's results array into a list of
 * beans of the given class, with beanMap passed to BeanUtils.createBeanList for the conversion.
 * The constructor stamps the function number and URL name onto the caller's Parameter and keeps
 * the receiver. handler sends the request and delivers the list under the key "Request1002005" as
 * ACTION_OK, or sends ACTION_NET_ERROR when results is absent or the request fails.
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
 * 请求1002005接口, 将results转换为bean列表返回
 */
public class Request1002005Action extends BaseRequestAction {

	private Parameter parameter;
	private ResponseAction responseAction;
	private Map beanMap = new HashMap();
	private Class beanClass = null;

	/**
	 * parameter_ is changed in place, and that same object is what request2 later sends.
	 */
	public Request1002005Action(Parameter parameter_, ResponseAction responseAction_, Map beanMap, Class beanClass_){
		// "funcno" is used when the info interface flag is "1", the same flag that makes request2
		// use socket for INFO_URL; otherwise "funcNo".
		if("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))){
			parameter_.addParameter("funcno", "1002005");
		}else{
			parameter_.addParameter("funcNo", "1002005");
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
				// optJSONArray returns null when results is missing or is not an array, which
				// selects the error branch; an empty array still takes the success branch.
				if (json.optJSONArray("results") != null) {
					ArrayList list = BeanUtils.createBeanList(beanMap, beanClass, json.optJSONArray("results"));
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("Request1002005", list);
					action.transferAction(MessageAction.ACTION_OK,
							bundle, responseAction);
				} else {
					Bundle bundle = new Bundle();
					// Unlike the request-failure path, errorInfo is empty here.
					bundle.putString("errorInfo", "");
					bundle.putString("errorCode", "");
					action.transferAction(MessageAction.ACTION_NET_ERROR,
							bundle, responseAction);
				}
			}

			@Override
			public void onErrorResponse(Exception error) {
				final Bundle bundle_ = new Bundle();
				// The error text comes from VolleyErrorHelper for the exception passed in.
				bundle_.putString("errorInfo", VolleyErrorHelper.getMessage(error, null));
				bundle_.putString("errorCode", "");
				action.transferAction(MessageAction.ACTION_NET_ERROR, bundle_, responseAction);
			}
		});
	}

}
