/*
 * Sends a request over the socket protocol with disk caching on and a cache timeout of 10800,
 * delivering the reply to the given listener. Apart from protocol and timeout, it matches
 * RequestHttpCache.
 */
package com.jalvirex.aqf.requests;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;

public abstract class RequestSoketCache  implements CallBack.SchedulerCallBack{
	public static void getJsonData(Parameter param, final ResponseListener responseListener){
		RequestBean bean = new RequestBean();
		bean.setProtocolType(ProtocolType.SOCKET);
		bean.setCacheType(CacheType.DISKANDUPDATE);
		bean.setShouldCache(true);
		bean.setCacheTimeout(10800L);
		bean.setParam(param.getParams());
		// urlName both travels among the parameters and names the address the service connects to.
		bean.setUrlName(param.getString("urlName"));
		NetWorkService.getInstance().request(bean, responseListener);
	}
}
