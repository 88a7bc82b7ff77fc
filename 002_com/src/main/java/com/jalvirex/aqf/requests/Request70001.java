/*
 * Requests function 70001 under urlName HQ_URL_HTTP with trading_day set to 0, then hands the
 * results to mAction as a list of beans. The constructor adds these keys to the caller's Parameter
 * and stores the mapper and class. handler sends the request through RequestCache.getJsonData,
 * builds beans with BeanUtils.createBeanList and reports ACTION_OK, or forwards errors to
 * RequestUtil.doErrorResponse.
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

public class Request70001 extends RequestCache {
    public static final String BUNDLE_KEY = "Request70001";
    private Parameter param;
    private ResponseAction mAction;

    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request70001(Parameter param, ResponseAction action, Map mapper, Class clazz){
        param.addParameter("funcno","70001");
        // trading_day is written as 0 on every instance, next to the keys that name the function,
        // version and endpoint.
        param.addParameter("trading_day","0");
        param.addParameter("version","1");
        param.addParameter("urlName", "HQ_URL_HTTP");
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
                // No results array means no message reaches mAction. An empty array produces
                // ACTION_OK with an empty list.
                if(results != null){
                    // 将json数组解析成对象
                    ArrayList tempCurrencyFundInfo = BeanUtils.createBeanList(mMapper, mClazz, results);
                    Bundle bundle = new Bundle();
                    // The list is stored as parcelable, so its elements must implement Parcelable
                    // when the bundle is parceled.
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
