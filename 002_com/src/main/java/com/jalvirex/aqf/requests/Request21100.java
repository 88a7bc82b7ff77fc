/*
 * Sends a funcno 21100 request, with a fixed type value, and turns the reply's "results" array
 * into a bean list for the stored action under BUNDLE_KEY. The constructor fills in the request
 * fields and saves the action, the mapping and the bean class. handler runs the fetch and reports
 * either ACTION_OK with the list or a failure through the shared error helper.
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
 * 21100 获取个股成交额排名<br>
 */
public class Request21100 extends RequestCache {

    public static final String BUNDLE_KEY = "Request21100";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    @SuppressWarnings("UnusedDeclaration")
    private Class mClazz = null;

    /**
     * Writes into the caller's Parameter object itself; besides funcno, version and urlName, this
     * request also sets type.
     */
    public Request21100(Parameter param, ResponseAction action, Map map, Class clazz) {
        //添加必要字段，后续一律由Request家族对象类添加
        param.addParameter("funcno", "21100");
        param.addParameter("version", "1");
        // The type value is fixed here, so every instance built by this constructor adds the same
        // one.
        param.addParameter("type", "0:2:9:18");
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

                // If "results" is missing or is not an array, the action is never notified.
                if (array != null) {
                    // The map and class given to the constructor decide how the elements are
                    // turned into beans.
                    ArrayList list = BeanUtils.createBeanList(mMapper, mClazz, array);
                    Bundle bundle = new Bundle();
                    // The beans must be Parcelable for the bundle to be parcelled.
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
