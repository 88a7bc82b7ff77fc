/*
 * Sends a plain HTTP request with no cache settings on the bean and passes the reply to the given
 * listener. Request802301 uses this helper for its fetch.
 */
package com.jalvirex.aqf.requests;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;

public abstract class RequestHttpNoCache implements CallBack.SchedulerCallBack{
	public static void getJsonData(Parameter param, final ResponseListener responseListener){
		RequestBean bean = new RequestBean();
		bean.setProtocolType(ProtocolType.HTTP);
		bean.setParam(param.getParams());
		// The address is looked up by the "urlName" entry, so the Parameter is expected to hold it
		// before this call.
		bean.setUrlName(param.getString("urlName"));
		NetWorkService.getInstance().request(bean, responseListener);
	}
}
