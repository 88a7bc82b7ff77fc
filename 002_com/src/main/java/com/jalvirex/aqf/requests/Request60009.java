/*
 * Fetches function 60009 and delivers the results as a list of beans built from a mapper and class
 * given by the caller. The constructor adds funcno, version and urlName to the caller's Parameter
 * and keeps the mapper and class. handler sends the request with RequestCache.getJsonData. The
 * callback builds the list with BeanUtils.createBeanList and sends ACTION_OK, or forwards errors
 * to RequestUtil.doErrorResponse.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.aqf.utils.BeanUtils;
import com.jalvirex.aqf.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request60009 extends RequestCache {
    public static final String BUNDLE_KEY = "Request60009";
    private Parameter param;
    private ResponseAction mAction;

    private Map mMapper = new HashMap();
    /**
     * Both are set by the constructor and read only in onResponse. The initial HashMap and null
     * are replaced at construction.
     */
    private Class mClazz = null;

    public Request60009(Parameter param, ResponseAction action, Map mapper, Class clazz){
        param.addParameter("funcno","60009");
        param.addParameter("version","1");
        param.addParameter("urlName", "HQ_NDO_URL");
        this.param = param;
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        RequestCache.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray results = response.optJSONArray("results");
                // A missing results array ends the callback silently. An empty one still sends
                // ACTION_OK with an empty list.
                if(results != null){
                    // 将json数组解析成对象
                    ArrayList tempCurrencyFundInfo = BeanUtils.createBeanList(mMapper, mClazz, results);
                    Bundle bundle = new Bundle();
                    // Storing the list as parcelable requires its elements to implement Parcelable
                    // once the bundle is parceled.
                    bundle.putParcelableArrayList(BUNDLE_KEY,tempCurrencyFundInfo);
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
