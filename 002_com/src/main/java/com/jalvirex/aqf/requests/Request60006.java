/*
 * Fetches function 60006 and passes the raw results array on as JSON text. The constructor stamps
 * funcno, version and urlName onto the caller's Parameter. handler sends it with
 * RequestCache.getJsonData. On reply it stores results.toString() under BUNDLE_KEY and sends
 * ACTION_OK to mAction, while failures go to RequestUtil.doErrorResponse.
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

public class Request60006 extends RequestCache {
    public static final String BUNDLE_KEY = "Request60006";
    public static final String TOKEN = "token";

    private Parameter param;
    private ResponseAction mAction;

    public Request60006(Parameter param, ResponseAction action){
        param.addParameter("funcno","60006");
        param.addParameter("version","1");
        param.addParameter("urlName", "HQ_NDO_URL");
        this.param = param;
        this.mAction = action;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        RequestCache.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray results = response.optJSONArray("results");
                // Only a present results array triggers a reply. If the key is missing or does not
                // hold an array, no action is sent at all.
                if(results != null){
                    Bundle bundle = new Bundle();
                    // The receiver gets text, not objects. For example, a response
                    // {"results":[{"a":1}]} yields the string [{"a":1}] under BUNDLE_KEY, which
                    // the receiver must parse again.
                    bundle.putString(BUNDLE_KEY,results.toString());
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
