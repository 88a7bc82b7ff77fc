/*
 * Requests function 802300 under urlName HQ_SYSC_OPTIONAL_URL and returns the results array to
 * mAction as beans made from the constructor's mapper and class. The request goes out via
 * RequestHttpNoCache.getJsonData. A results array becomes a bean list sent with ACTION_OK. Any
 * failure becomes a bundle built locally and sent with ACTION_NET_ERROR.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.VolleyErrorHelper;
import com.jalvirex.aqf.utils.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request802300 extends RequestHttpCache {
    public static final String BUNDLE_KEY = "Request802300";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request802300(Parameter param, ResponseAction action, Map mapper, Class clazz){
        // The key is funcNo with a capital N and there is no version parameter. It is added to the
        // caller's own Parameter object, which keeps it afterwards.
        param.addParameter("funcNo","802300");
        param.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
        this.param = param;
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        RequestHttpNoCache.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray results = response.optJSONArray("results");
                // If results is absent, neither success nor error reaches mAction. An empty array
                // still sends ACTION_OK with an empty list.
                if(results != null){
                    // 将json数组解析成对象
                    ArrayList tempRequestInfo = BeanUtils.createBeanList(mMapper, mClazz, results);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(BUNDLE_KEY,tempRequestInfo);
                    messageAction.transferAction(MessageAction.ACTION_OK,bundle,mAction);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                Bundle bundle = new Bundle();
                // getMessage is given a null second argument and errorInfo holds its text.
                // errorCode is left empty, so receivers cannot branch on a code.
                bundle.putString("errorInfo", VolleyErrorHelper.getMessage(error, null));
                bundle.putString("errorCode","");
                messageAction.transferAction(MessageAction.ACTION_NET_ERROR,bundle,mAction);
            }
        });
    }
}
