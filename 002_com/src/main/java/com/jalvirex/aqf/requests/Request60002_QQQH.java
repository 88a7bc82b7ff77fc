/*
 * Calls function 60002 on BOND_FUTURES_URL and forwards the results array as its JSON string,
 * without mapping it. It shares its funcno with Request60002 but uses a different endpoint and
 * bundle key. handler transfers the string with ACTION_OK, and errors are passed to
 * RequestUtil.doErrorResponse.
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

public class Request60002_QQQH extends RequestCache
{
    public static final String BUNDLE_KEY = "Request60002_QQQH";
    private Parameter param;
    private ResponseAction mAction;

    /**
     * The routing fields are written into the caller's Parameter; there are no mapper or class
     * arguments, because the result stays raw text.
     */
    public Request60002_QQQH(Parameter param, ResponseAction responseAction)
    {
        param.addParameter("funcno", "60002");
        param.addParameter("version", "1");
        param.addParameter("urlName", "BOND_FUTURES_URL");
        mAction = responseAction;
        this.param = param;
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
                    Bundle bundle = new Bundle();
                    // Readers get the text under BUNDLE_KEY and have to parse it themselves; an
                    // empty array arrives as "[]".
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
