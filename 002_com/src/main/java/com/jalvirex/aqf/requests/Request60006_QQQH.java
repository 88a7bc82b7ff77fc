/*
 * Requests function 60006 with urlName BOND_FUTURES_URL and passes the results array on as a JSON
 * string. The constructor writes version, funcno and urlName into the caller's Parameter. handler
 * sends it via Request.getJsonData. The callback either publishes the text under BUNDLE_KEY with
 * ACTION_OK or routes errors through RequestUtil.doErrorResponse.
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

public class Request60006_QQQH extends RequestCache {
    public static final String BUNDLE_KEY = "Request60006_QQQH";
    private Parameter param;
    private ResponseAction mAction;

    public Request60006_QQQH(Parameter param, ResponseAction action){
        param.addParameter("version","1");
        param.addParameter("funcno","60006");
        param.addParameter("urlName", "BOND_FUTURES_URL");
        this.param = param;
        this.mAction = action;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        Request.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray results = response.optJSONArray("results");
                // A missing results key means no action at all. An empty array still goes out as
                // the text [] together with ACTION_OK.
                if(results != null){
                    Bundle bundle = new Bundle();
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
