/*
 * Requests function 600600 under urlName HQ_WARN_URL and delivers the results array as a list of
 * beans built from a mapper and class supplied by the caller. The constructor writes the
 * parameters into the caller's Parameter. handler sends it through RequestHttpNoCache.getJsonData,
 * turns results into beans with BeanUtils.createBeanList and sends ACTION_OK. Failures do not go
 * through a shared helper; they become an ACTION_NET_ERROR bundle built right here.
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

public class Request600600 extends RequestHttpCache {
    public static final String BUNDLE_KEY = "Request600600";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request600600(Parameter param, ResponseAction action, Map mapper, Class clazz){
        // This endpoint takes funcNo with a capital N and gets no version key. Both keys are added
        // to the caller's own Parameter object.
        param.addParameter("funcNo","600600");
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
                // A missing results array sends nothing to mAction. An empty array gives ACTION_OK
                // with an empty list.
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
                // Receivers read errorInfo for the message from VolleyErrorHelper and find
                // errorCode present but empty, since no code is taken from the exception.
                Bundle bundle = new Bundle();
                bundle.putString("errorInfo", VolleyErrorHelper.getMessage(error, null));
                bundle.putString("errorCode","");
                messageAction.transferAction(MessageAction.ACTION_NET_ERROR,bundle,mAction);
            }
        });
    }
}
