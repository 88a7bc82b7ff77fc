/*
 * Requests function 60002 from the endpoint named HQ_NDO_URL and returns the results as a bean
 * list. The constructor sets the routing fields on the caller's Parameter. handler sends it and
 * maps the results array with BeanUtils.createBeanList, using the stored mapper and class. The
 * list is transferred under BUNDLE_KEY with ACTION_OK, and network errors go through
 * RequestUtil.doErrorResponse.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.aqf.utils.BeanUtils;
import com.jalvirex.aqf.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request60002 extends RequestCache
{
    public static final String BUNDLE_KEY = "Request60002";

    private Parameter param;
    private ResponseAction mAction;
    /**
     * The empty map set here is replaced by the constructor argument, so whatever mapper the
     * caller passes, even null, is what handler uses.
     */
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request60002(Parameter param, ResponseAction responseAction, Map mapper, Class clazz)
    {
        param.addParameter("funcno", "60002");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_NDO_URL");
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
                // A response without results leaves the action waiting, since no transfer happens
                // on this path.
                if (array != null)
                {
                    ArrayList mList = BeanUtils.createBeanList(mMapper, mClazz, array);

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
