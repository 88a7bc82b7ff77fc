/*
 * Sends a funcno 20019 request and passes the reply's "results" array, as JSON text, to the stored
 * action under BUNDLE_KEY. No flag is read from the reply. The SAME entry is always set to an
 * empty string, so a receiver reading it gets "" rather than null. Success arrives as ACTION_OK
 * and failure goes through the shared error helper.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.aqf.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取自选列表名称请求
 */
public class Request20019 extends RequestCache {

    public static final String BUNDLE_KEY = "Request20019";
    public static final String SAME = "same";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    @SuppressWarnings("UnusedDeclaration")
    private Class mClazz = null;

    /**
     * Writes funcno, version and urlName into the caller's Parameter object and keeps that object
     * for the fetch.
     */
    public Request20019(Parameter param, ResponseAction action) {
        //添加必要字段，后续一律由Request家族对象类添加
        param.addParameter("version", "1");
        param.addParameter("funcno", "20019");
        param.addParameter("urlName", "HQ_URL_HTTP");
        this.param = param;
        mAction = action;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        Request.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {

                //results
                JSONArray array = data.optJSONArray("results");

                // If "results" is missing or is not an array, no message is sent to the action.
                if (array != null) {

                    Bundle bundle = new Bundle();
                    //缓存数据
                    bundle.putString(BUNDLE_KEY, array.toString());
                    // Set to the fixed value "" because this reply is not checked for any flag.
                    bundle.putString(SAME, "");

                    messageAction.transferAction(MessageAction.ACTION_OK, bundle, mAction);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                // Failures go to the shared error helper with the same action.
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });
    }
}
