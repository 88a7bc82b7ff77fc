/*
 * Sends a request over HTTP with disk caching on and hands the reply to the given listener. It
 * matches RequestCache except that the protocol is fixed rather than read from configuration.
 */
package com.jalvirex.aqf.requests;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;

public abstract class RequestHttpCache implements CallBack.SchedulerCallBack{
	public static void getJsonData(Parameter param, final ResponseListener responseListener){
		RequestBean bean = new RequestBean();
		bean.setProtocolType(ProtocolType.HTTP);
		bean.setCacheType(CacheType.DISKANDUPDATE);
		bean.setShouldCache(true);
		bean.setCacheTimeout(43200000L);// 缓存12小时
		bean.setParam(param.getParams());
		// The urlName entry selects which configured address the network service targets.
		bean.setUrlName(param.getString("urlName"));
		NetWorkService.getInstance().request(bean, responseListener);
	}
}
