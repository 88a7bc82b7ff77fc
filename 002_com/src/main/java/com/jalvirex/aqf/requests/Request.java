/*
 * Base for request classes that run as scheduler callbacks. Its static getJsonData turns a
 * Parameter into a RequestBean and hands it to the NetWorkService singleton, so results and errors
 * come back only through the given listener. The protocol is SOCKET only when the config value
 * INTERFACE_COMMUNICATION_PROTOCOL equals "1" and urlName is one of three names; every other case
 * uses HTTP.
 */
package com.jalvirex.aqf.requests;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

/**
 * 请求网络的处理类
 *
 */
public abstract class Request implements CallBack.SchedulerCallBack{

	/**
	 * 功能: 获取JSON数据
	 */
	public static void getJsonData(Parameter parameter, final ResponseListener listener) {
		RequestBean requestBean = new RequestBean();
		// For example, config "1" with urlName "HQ_URL_HTTP" gives SOCKET, while config "1" with
		// "INFO_URL", or a null config value, falls through to HTTP.
		if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL")) && "HQ_URL_HTTP".equals(parameter.getString("urlName"))) {
			requestBean.setProtocolType(ProtocolType.SOCKET);
		} else if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL")) && "BOND_FUTURES_URL".equals(parameter.getString("urlName"))) {
			requestBean.setProtocolType(ProtocolType.SOCKET);
		} else if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL")) && "HK_URL_SOCKET_HTTP".equals(parameter.getString("urlName"))) {
			requestBean.setProtocolType(ProtocolType.SOCKET);
		} else {
			requestBean.setProtocolType(ProtocolType.HTTP);
		}
		requestBean.setParam(parameter.getParams());
		requestBean.setUrlName(parameter.getString("urlName"));
		NetWorkService.getInstance().request(requestBean, listener);
	}

}
