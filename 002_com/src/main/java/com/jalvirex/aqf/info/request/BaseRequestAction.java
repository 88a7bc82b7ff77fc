/*
 * Shared base for request actions: it implements the framework's scheduler callback and offers one
 * static helper that turns a Parameter into a RequestBean and sends it through the NetWorkService
 * singleton. Subclasses fill the Parameter, including urlName, and call request2 from their
 * handler.
 */
package com.jalvirex.aqf.info.request;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

public abstract class BaseRequestAction implements CallBack.SchedulerCallBack {
    // Picks socket or HTTP by configuration and caches the response on disk for one day
    public static void request2(Parameter parameter, ResponseListener responseListener) {
        RequestBean requestBean = new RequestBean();
        // Socket is chosen only when the quote protocol flag is exactly "1" and the URL name is
        // HQ_URL_HTTP; both checks are string equality, so a null or missing config value falls
        // through to the next case.
        if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))
                && "HQ_URL_HTTP".equals(parameter.getString("urlName"))) {
            requestBean.setProtocolType(ProtocolType.SOCKET);
        } else if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))
                && "INFO_URL".equals(parameter.getString("urlName"))) {
            requestBean.setProtocolType(ProtocolType.SOCKET);
        } else {
            // Any other combination, including an unknown or missing urlName, uses HTTP.
            requestBean.setProtocolType(ProtocolType.HTTP);
        }
        requestBean.setCacheType(CacheType.DISKANDUPDATE);
        requestBean.setShouldCache(true);
        // 86400000 ms is 24 × 60 × 60 × 1000.
        requestBean.setCacheTimeout(86400000L);
        requestBean.setParam(parameter.getParams());
        // The same urlName both picks the endpoint here and drove the protocol choice above.
        requestBean.setUrlName(parameter.getString("urlName"));
        NetWorkService.getInstance().request(requestBean, responseListener);
    }
}
