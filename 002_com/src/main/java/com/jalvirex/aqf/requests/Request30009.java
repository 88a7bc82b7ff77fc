/*
 * Calls function 30009 on HQ_URL_HTTP and passes the results array on as JSON text instead of
 * mapping it to beans. The constructor adds the routing fields to the given Parameter. On success
 * handler puts the string under BUNDLE_KEY and transfers ACTION_OK to the stored action, and
 * failures go through RequestUtil.doErrorResponse.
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

public class Request30009 extends RequestCache
{
    public static final String BUNDLE_KEY = "Request30009";
    private ResponseAction mAction;
    private Parameter param;

    public Request30009(Parameter param, ResponseAction responseAction)
    {
        param.addParameter("funcno", "30009");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_URL_HTTP");
        this.param = param;
        mAction = responseAction;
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
                // When results is missing, neither success nor error reaches the action.
                if (array != null)
                {
                    Bundle bundle = new Bundle();
                    // Receivers have to parse this string back into a JSONArray themselves; an
                    // empty result, for example, arrives as "[]".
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
