/*
 * Calls function 60004 on HQ_NDO_URL and passes the results array on as its JSON string. The
 * constructor adds the routing fields to the caller's Parameter. handler transfers the text under
 * BUNDLE_KEY with ACTION_OK, and failures go through RequestUtil.doErrorResponse.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.aqf.utils.RequestUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request60004 extends RequestCache
{
    public static final String BUNDLE_KEY = "Request60004_";

    private Parameter param;
    private ResponseAction mAction;

    public Request60004(Parameter param, ResponseAction responseAction)
    {
        param.addParameter("funcno", "60004");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_NDO_URL");
        this.param = param;
        mAction = responseAction;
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
                // Only a present results array leads to a transfer; otherwise the action hears
                // nothing.
                if (array != null)
                {
                    Bundle bundle = new Bundle();
                    // The array is sent as text, so an empty result shows up as "[]".
                    bundle.putString(BUNDLE_KEY, array.toString());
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
