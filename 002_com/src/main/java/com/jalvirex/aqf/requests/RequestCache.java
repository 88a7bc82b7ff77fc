/*
 * Sends a cached request whose transport depends on configuration. It uses a socket for two named
 * addresses when INTERFACE_COMMUNICATION_PROTOCOL is "1", and HTTP otherwise. The reply goes
 * straight to the given listener.
 */
package com.jalvirex.aqf.requests;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

public abstract class RequestCache implements CallBack.SchedulerCallBack{
	public static void getJsonData(Parameter param, final ResponseListener responseListener){
		RequestBean bean = new RequestBean();
		  // Both socket branches need the config value "1". For example, config "1" with urlName
		  // "HQ_NDO_URL" falls through to HTTP, and so does config "0" with "HQ_URL_HTTP".
		  if("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))&& "HQ_URL_HTTP".equals(param.getString("urlName"))){
				bean.setProtocolType(ProtocolType.SOCKET);
				
		  }else if("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))&&"BOND_FUTURES_URL".equals(param.getString("urlName"))){
			  bean.setProtocolType(ProtocolType.SOCKET);
		  }else{
			  
		
			bean.setProtocolType(ProtocolType.HTTP);
		  }
		bean.setCacheType(CacheType.DISKANDUPDATE);
		bean.setShouldCache(true);
		bean.setCacheTimeout(43200000L);// 缓存12小时
		bean.setParam(param.getParams());
		// urlName is read from the same Parameter that is sent, so the key travels as a parameter
		// and also names the address.
		bean.setUrlName(param.getString("urlName"));
		NetWorkService.getInstance().request(bean, responseListener);
	}
}
