/*
 * Sends a funcno 20009 request and passes the reply's "results" array to the stored action as raw
 * JSON text, together with the reply's "same" value. No beans are built here. The receiver gets
 * the array string under BUNDLE_KEY and has to parse it itself.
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

public class Request20009 extends Request {

    public static final String BUNDLE_KEY = "Request20009";
    /**
     * This one name is used both to read the reply field and as the bundle key it is copied into.
     */
    public static final String SAME = "same";//json串中相似相关新闻标识
    public static final String TOKEN = "token";
    private Parameter param;
    private ResponseAction mAction;

    /**
     * Writes funcno, version and urlName into the caller's Parameter and keeps that object for the
     * fetch in handler.
     */
    public Request20009(Parameter param, ResponseAction action) {
        //添加必要字段，后续一律由Request家族对象类添加
        param.addParameter("funcno", "20009");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_URL_HTTP");
        mAction = action;
        this.param = param;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                // optString gives an empty string when the reply has no "same" field, so the
                // bundle never holds null for this key.
                String same = data.optString(SAME);
                //results
                JSONArray array = data.optJSONArray("results");

                // If the reply has no "results" array, the action receives no message.
                if (array != null) {
                    Bundle bundle = new Bundle();
                    // Stored as JSON text rather than parsed objects, so the receiver must parse
                    // it again.
                    bundle.putString(BUNDLE_KEY, array.toString());
                    bundle.putString(SAME, same);
                    messageAction.transferAction(MessageAction.ACTION_OK, bundle, mAction);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                // Failures go through the shared error helper with the same action.
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });
    }
}
