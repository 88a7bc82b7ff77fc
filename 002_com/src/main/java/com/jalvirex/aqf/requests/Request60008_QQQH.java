/*
 * Requests function 60008 with urlName BOND_FUTURES_URL and forwards the results array as JSON
 * text together with a sameness flag. The constructor fills the caller's Parameter. handler posts
 * it through Request.getJsonData and either sends ACTION_OK to mAction or delegates the error to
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

public class Request60008_QQQH extends Request {
    public static final String BUNDLE_KEY = "Request60008_QQQH";
    /**
     * This is the key the flag is stored under in the outgoing bundle; it is not the field name
     * read from the response.
     */
    public static final String SAME = "same";

    private Parameter param;
    private ResponseAction mAction;

    public Request60008_QQQH(Parameter param, ResponseAction action){
        param.addParameter("version","1");
        param.addParameter("funcno","60008");
        param.addParameter("urlName", "BOND_FUTURES_URL");
        this.param = param;
        this.mAction = action;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        Request.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The server field is IsSame, but it is republished under the key same. For
                // example, {"IsSame":"1","results":[]} gives a bundle holding same=1 and the text
                // [].
                String same = response.optString("IsSame");
                JSONArray results = response.optJSONArray("results");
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
