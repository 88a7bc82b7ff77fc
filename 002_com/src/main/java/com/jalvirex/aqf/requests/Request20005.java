/*
 * Quote request for function 20005 that skips bean mapping. The constructor adds funcno, version
 * and the HQ_URL_HTTP url name to the caller's Parameter, and handler sends it via
 * Request.getJsonData. The whole reply object is passed to mAction as JSON text under BUNDLE_KEY
 * with ACTION_OK, while errors go to RequestUtil.doErrorResponse.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.aqf.utils.RequestUtil;

import org.json.JSONObject;

public class Request20005 extends Request {
    public static final String BUNDLE_KEY = "Request20005";
    private Parameter param;
    private ResponseAction mAction;

    public Request20005(Parameter param, ResponseAction action) {
        param.addParameter("funcno", "20005");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_URL_HTTP");
        this.mAction = action;
        this.param = param;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                // A null reply produces no message for mAction.
                if (data != null) {
                	Bundle mBundle = new Bundle();
                    // Receivers get the raw text and must parse it back into JSON themselves.
                    mBundle.putString(BUNDLE_KEY, data.toString());
                    messageAction.transferAction(MessageAction.ACTION_OK, mBundle, mAction);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });
    }
}
