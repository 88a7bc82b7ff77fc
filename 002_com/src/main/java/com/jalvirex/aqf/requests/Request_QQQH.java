/*
 * Sends an uncached socket request like RequestSoketNOCache, but first writes a debug log line
 * with the resolved address and the parameters.
 */
package com.jalvirex.aqf.requests;

import android.util.Log;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;

public abstract class Request_QQQH  implements CallBack.SchedulerCallBack{
	public static void getJsonData(Parameter param, final ResponseListener responseListener){
		// The address comes from ConfigManager keyed by urlName, and the Parameter is appended in
		// its string form, so the log shows the target next to the request parameters.
		Log.d("行情请求","行情发送请求:"+ConfigManager.getInstance().getAddressConfigValue(param.getString("urlName"))+param);
		RequestBean bean = new RequestBean();
			    bean.setProtocolType(ProtocolType.SOCKET);
			    bean.setParam(param.getParams());
				bean.setUrlName(param.getString("urlName"));
				NetWorkService.getInstance().request(bean, responseListener);
		
	}
}
