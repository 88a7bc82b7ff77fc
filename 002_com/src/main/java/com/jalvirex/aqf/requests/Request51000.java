/*
 * Requests function 51000 from HQ_URL_HTTP and hands the result to a ResponseAction as a list of
 * beans. The constructor stamps funcno, version and urlName onto the caller's Parameter. handler
 * sends it, builds the list from the results array with BeanUtils.createBeanList using the stored
 * mapper and class, and transfers it under BUNDLE_KEY with ACTION_OK. Network failures are
 * forwarded to RequestUtil.doErrorResponse.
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

public class Request51000 extends RequestCache
{
    public static final String BUNDLE_KEY = "Request51000";

    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    /**
     * After this runs, the caller's Parameter itself holds these keys, because it is stored by
     * reference.
     */
    public Request51000(Parameter param, ResponseAction responseAction, Map mapper, Class clazz)
    {
        param.addParameter("funcno", "51000");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_URL_HTTP");
        this.param = param;
        mAction = responseAction;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction)
    {
        getJsonData(param, new ResponseListener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject object)
            {
                JSONArray array = object.optJSONArray("results");
                if (array != null)
                {
                    ArrayList mList = BeanUtils.createBeanList(mMapper, mClazz, array);

                    Bundle bundle = new Bundle();
                    // putParcelableArrayList expects Parcelable elements, so the mapped class
                    // needs to implement Parcelable for the Bundle to carry the list.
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
