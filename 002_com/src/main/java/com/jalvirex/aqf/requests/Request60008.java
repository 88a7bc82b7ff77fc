/*
 * Requests function 60008 and forwards both the results array, as JSON text, and the response's
 * same field. The parameters are added to the caller's Parameter in the constructor. handler posts
 * it with Request.getJsonData and sends ACTION_OK carrying both values to mAction, or hands
 * failures to RequestUtil.doErrorResponse.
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

public class Request60008 extends Request {
    public static final String BUNDLE_KEY = "Request60008";
    public static final String TOKEN = "token";
    public static final String SAME = "same";

    private Parameter param;
    private ResponseAction mAction;

    public Request60008(Parameter param, ResponseAction action){
        param.addParameter("funcno","60008");
        param.addParameter("version","1");
        param.addParameter("urlName", "HQ_NDO_URL");
        this.mAction = action;
        this.param = param;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        Request.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString returns an empty string rather than null when same is absent, so the
                // value put into the bundle below is never null.
                String same = response.optString(SAME);
                JSONArray results = response.optJSONArray("results");
                // Without a results array, the same value read above is discarded and no action is
                // sent, even when same itself was present.
                if(results != null){
                    Bundle bundle = new Bundle();
                    bundle.putString(BUNDLE_KEY,results.toString());
                    bundle.putString(SAME,same);
                    messageAction.transferAction(MessageAction.ACTION_OK,bundle,mAction);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });
    }
}
