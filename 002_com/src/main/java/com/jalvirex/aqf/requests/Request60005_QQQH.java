/*
 * Requests function 60005 and hands the results to a ResponseAction as a list of beans. The
 * constructor adds funcno, version and urlName to the given Parameter and keeps the mapper and
 * class. handler sends the Parameter through Request.getJsonData. The callback then either turns
 * the results array into a bean list sent with ACTION_OK, or passes the failure to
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

public class Request60005_QQQH extends RequestCache {
    public static final String BUNDLE_KEY = "Request60005_QQQH";
    /**
     * The caller's Parameter is changed in place by the constructor, so the caller's own instance
     * also carries these keys afterwards.
     */
    private Parameter param;
    private ResponseAction mAction;
    /**
     * The mapper and bean class are only kept so they can be handed to BeanUtils.createBeanList
     * when the response arrives.
     */
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request60005_QQQH(Parameter param, ResponseAction action, Map mapper, Class clazz){
        param.addParameter("funcno","60005");
        param.addParameter("version","1");
        param.addParameter("urlName", "BOND_FUTURES_URL");
        this.param = param;
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        Request.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray results = response.optJSONArray("results");
                // If the response has no results array, nothing is sent, so mAction gets neither
                // success nor error. An empty array still produces ACTION_OK with an empty list.
                if(results != null){
                    // 将json数组解析成对象
                    ArrayList tempCurrencyFundInfo = BeanUtils.createBeanList(mMapper, mClazz, results);
                    Bundle bundle = new Bundle();
                    // The elements must implement Parcelable once this bundle is actually
                    // parceled.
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
