/*
 * Requests function 600603 under urlName HQ_WARN_URL and passes the results array to mAction as
 * beans built with the mapper and class given to the constructor. handler sends the Parameter
 * through RequestHttpNoCache.getJsonData. A results array is converted by BeanUtils.createBeanList
 * and sent with ACTION_OK. A failure is turned into a bundle built here and sent with
 * ACTION_NET_ERROR.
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

public class Request600603 extends RequestHttpCache {
    public static final String BUNDLE_KEY = "Request600603";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request600603(Parameter param, ResponseAction action, Map mapper, Class clazz){
        // Uses the funcNo spelling with a capital N and adds no version. The caller's Parameter
        // object is changed in place and keeps these entries.
        param.addParameter("funcNo","600603");
        param.addParameter("urlName", "HQ_WARN_URL");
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
                // A missing results array means mAction hears nothing. An empty array still goes
                // out as ACTION_OK with an empty list.
                if(results != null){
                    // 将json数组解析成对象
                    ArrayList fundInfo = BeanUtils.createBeanList(mMapper, mClazz, results);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(BUNDLE_KEY,fundInfo);
                    messageAction.transferAction(MessageAction.ACTION_OK,bundle,mAction);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                Bundle bundle = new Bundle();
                // errorInfo takes the text VolleyErrorHelper derives from the exception with a
                // null second argument. errorCode is put empty, so receivers only get the message.
                bundle.putString("errorInfo", VolleyErrorHelper.getMessage(error, null));
                bundle.putString("errorCode","");
                messageAction.transferAction(MessageAction.ACTION_NET_ERROR,bundle,mAction);
            }
        });
    }
}
