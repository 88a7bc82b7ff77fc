/*
 * Sends a funcno 30005 request, logs each full reply, and converts the reply's "results" array
 * into a bean list for the stored action under BUNDLE_KEY. The constructor fills in the fixed
 * request fields and keeps the action, the mapping and the bean class. handler starts the fetch
 * and reports either ACTION_OK with the list or a failure through the shared error helper.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.aqf.utils.BeanUtils;
import com.jalvirex.aqf.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频列表推荐
 */
public class Request30005 extends RequestCache {

    public static final String BUNDLE_KEY = "Request30005";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    @SuppressWarnings("UnusedDeclaration")
    private Class mClazz = null;

    /**
     * Adds the fixed fields to the caller's Parameter object and keeps it; beanCols and clazz are
     * held until the reply is converted.
     */
    public  Request30005(Parameter param, ResponseAction action, Map beanCols, Class clazz) {
        //添加必要字段，后续一律由Request家族对象类添加
        param.addParameter("funcno", "30005");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_URL_HTTP");
        this.param = param;
        mAction = action;
        mMapper = beanCols;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                // Writes the whole reply to the framework debug log before it is checked.
                Log.d(" ---------- 3005 ------- " + data.toString());
                //results
                JSONArray array = data.optJSONArray("results");

                // If the reply has no "results" array, it is only logged and the action gets no
                // message.
                if (array != null) {
                    // Each element of the array becomes a bean of clazz according to beanCols.
                    ArrayList list = BeanUtils.createBeanList(mMapper, mClazz, array);
                    Bundle bundle = new Bundle();
                    // The bundle can only be parcelled if the beans are Parcelable.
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
