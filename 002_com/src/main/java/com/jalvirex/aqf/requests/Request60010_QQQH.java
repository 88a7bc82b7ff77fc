/*
 * Requests function 60010 with urlName BOND_FUTURES_URL and forwards the whole response object,
 * not just a results array, as JSON text. The constructor adds the keys to the caller's Parameter.
 * handler posts it with Request.getJsonData and sends ACTION_OK to mAction, or passes errors to
 * RequestUtil.doErrorResponse.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.aqf.utils.RequestUtil;

import org.json.JSONObject;

public class Request60010_QQQH extends RequestCache {
    public static final String BUNDLE_KEY = "Request60010_QQQH";
    private Parameter param;
    private ResponseAction mAction;

    public Request60010_QQQH(Parameter param, ResponseAction action){
        param.addParameter("version","1");
        param.addParameter("funcno","60010");
        param.addParameter("urlName", "BOND_FUTURES_URL");
        this.param = param;
        this.mAction = action;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        Request.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(response != null){
                    Bundle bundle = new Bundle();
                    // The complete object is serialised. A reply {"results":[]} therefore arrives
                    // under BUNDLE_KEY as that same text, and the receiver must parse it itself.
                    bundle.putString(BUNDLE_KEY,response.toString());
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
