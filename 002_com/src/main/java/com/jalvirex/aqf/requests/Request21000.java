/*
 * Sends a funcno 21000 request and turns the reply's "results" array into a list of beans, which
 * is delivered to the stored action under BUNDLE_KEY. The constructor adds the fixed request
 * fields and saves the action, the mapping and the bean class. handler starts the fetch and
 * reports either ACTION_OK with the list or a failure through the shared error helper.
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

/**
 * 21000 获取行业成交额排名<br>
 */
public class Request21000 extends RequestCache {

    public static final String BUNDLE_KEY = "Request21000";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    @SuppressWarnings("UnusedDeclaration")
    private Class mClazz = null;

    /**
     * Writes into the caller's Parameter object itself; map and clazz are kept only to be passed
     * to BeanUtils.createBeanList when the reply arrives.
     */
    public Request21000(Parameter param, ResponseAction action, Map map, Class clazz) {
        //添加必要字段，后续一律由Request家族对象类添加
        param.addParameter("funcno", "21000");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_URL_HTTP");
        this.param = param;
        mAction = action;
        mMapper = map;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {

                //results
                JSONArray array = data.optJSONArray("results");

                // optJSONArray returns null when "results" is absent or not an array, and then no
                // message is sent.
                if (array != null) {
                    // Each array element is turned into an object of clazz according to the map
                    // given to the constructor.
                    ArrayList list = BeanUtils.createBeanList(mMapper, mClazz, array);
                    Bundle bundle = new Bundle();
                    // The bundle can only be parcelled if these beans are Parcelable.
                    bundle.putParcelableArrayList(BUNDLE_KEY, list);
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
