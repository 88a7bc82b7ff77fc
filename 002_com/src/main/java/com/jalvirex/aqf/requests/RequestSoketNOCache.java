/*
 * Sends an uncached request over the socket protocol and leaves the reply to the given listener.
 * It is the socket counterpart of RequestHttpNoCache.
 */
package com.jalvirex.aqf.requests;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;

public abstract class RequestSoketNOCache  implements CallBack.SchedulerCallBack{
	public static void getJsonData(Parameter param, final ResponseListener responseListener){
		RequestBean bean = new RequestBean();
		// No cache type or timeout is set, so the bean keeps whatever defaults RequestBean has.
		bean.setProtocolType(ProtocolType.SOCKET);
		bean.setParam(param.getParams());
		bean.setUrlName(param.getString("urlName"));
		NetWorkService.getInstance().request(bean, responseListener);
	}
}
