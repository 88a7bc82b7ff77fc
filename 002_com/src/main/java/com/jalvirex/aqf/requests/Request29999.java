/*
 * Sends a funcno 29999 request and turns the reply's "results" array into a bean list, which goes
 * to the stored action under BUNDLE_KEY. Unlike most requests in this package it extends Request
 * rather than RequestCache. The constructor fills in the fixed fields and keeps the action, the
 * mapping and the class. handler runs the fetch and reports the outcome to that action.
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
 * 商品成分股首页
 */
public class Request29999 extends Request {

    public static final String BUNDLE_KEY = "Request29999";
    private Map mMapper = new HashMap();
    @SuppressWarnings("UnusedDeclaration")
    private Class mClazz = null;
    private ResponseAction mAction;
    private Parameter param;

    /**
     * The fixed fields are added to the caller's Parameter object, which is then kept and sent;
     * beanCols and clazz are held for the bean conversion.
     */
    public Request29999(Parameter param, ResponseAction action, Map beanCols, Class clazz) {
        //添加必要字段，后续一律由Request家族对象类添加
        param.addParameter("version", "1");
        param.addParameter("funcno", "29999");
        param.addParameter("urlName", "HQ_URL_HTTP");
        mAction = action;
        mMapper = beanCols;
        mClazz = clazz;

        this.param = param;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                //results
                JSONArray array = data.optJSONArray("results");

                // optJSONArray gives null for a missing or non-array "results", and in that case
                // nothing is sent.
                if (array != null) {
                    // Each element becomes a bean of clazz according to beanCols.
                    ArrayList list = BeanUtils.createBeanList(mMapper, mClazz, array);
                    Bundle bundle = new Bundle();
                    // The list can only be parcelled if the beans are Parcelable.
                    bundle.putParcelableArrayList(BUNDLE_KEY, list);

                    messageAction.transferAction(MessageAction.ACTION_OK, bundle, mAction);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                // Failures go through the shared error helper to the same action.
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });
    }
}
