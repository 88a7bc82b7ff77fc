/*
 * Requests function 600601 under urlName HQ_WARN_URL and returns the results array to mAction as
 * beans made with the constructor's mapper and class. handler sends the Parameter through
 * RequestHttpNoCache.getJsonData. A results array becomes a bean list sent with ACTION_OK. Any
 * failure becomes a bundle built locally and sent with ACTION_NET_ERROR, instead of going through
 * a shared error helper.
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

public class Request600601 extends RequestHttpNoCache {
    public static final String BUNDLE_KEY = "Request600601";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request600601(Parameter param, ResponseAction action, Map mapper, Class clazz){
        // The key is funcNo with a capital N and no version is added. The caller's Parameter is
        // modified in place, so it keeps these keys afterwards.
        param.addParameter("funcNo","600601");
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
                // When results is absent, neither success nor error reaches mAction. An empty
                // array still yields ACTION_OK with an empty list.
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
                // VolleyErrorHelper.getMessage gets a null second argument and its text becomes
                // errorInfo. errorCode is set but left empty, so receivers cannot branch on a
                // code.
                bundle.putString("errorInfo", VolleyErrorHelper.getMessage(error, null));
                bundle.putString("errorCode","");
                messageAction.transferAction(MessageAction.ACTION_NET_ERROR,bundle,mAction);
            }
        });
    }
}
