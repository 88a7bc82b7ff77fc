/*
 * Fetches function 50000 from HQ_URL_HTTP and maps the results array to beans with the supplied
 * mapper and class. It then sets market HK and type -2 on every bean before sending the list under
 * BUNDLE_KEY with ACTION_OK. Unlike its neighbours here, it extends Request directly rather than
 * RequestCache. Errors from the network call are routed to RequestUtil.doErrorResponse with the
 * stored action.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.aqf.bean.BasicStockBean;
import com.jalvirex.aqf.utils.BeanUtils;
import com.jalvirex.aqf.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request50000 extends Request
{
    public static final String BUNDLE_KEY = "Request50000";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    /**
     * The clazz argument must be BasicStockBean or a subclass of it, because handler casts every
     * created bean to that type.
     */
    public Request50000(Parameter param, ResponseAction responseAction, Map mapper, Class clazz)
    {
        param.addParameter("version", "1");
        param.addParameter("funcno", "50000");
        param.addParameter("urlName", "HQ_URL_HTTP");
        this.param = param;
        mAction = responseAction;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction)
    {
        Request.getJsonData(param, new ResponseListener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject object)
            {
                JSONArray array = object.optJSONArray("results");
                if (array != null)
                {
                    ArrayList mList = BeanUtils.createBeanList(mMapper, mClazz, array);
                    // The beans are changed in place, so the list put in the Bundle carries the
                    // overwritten market and type. A bean of any other class throws
                    // ClassCastException here, before anything is transferred.
                    for (Object o : mList)
                    {
                        BasicStockBean bsb = (BasicStockBean) o;
                        bsb.setMarket("HK");
                        bsb.setType(-2);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(BUNDLE_KEY, mList);
                    messageAction.transferAction(MessageAction.ACTION_OK, bundle, mAction);
                }
            }

            @Override
            public void onErrorResponse(Exception e)
            {
                RequestUtil.doErrorResponse(messageAction, e, mAction);
            }
        });
    }
}
