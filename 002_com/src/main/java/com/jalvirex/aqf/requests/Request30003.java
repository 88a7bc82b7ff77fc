/*
 * Sends a funcno 30003 request and turns the reply's "results" array into a bean list for the
 * stored action under BUNDLE_KEY. The constructor fills in the fixed fields and keeps the action,
 * the mapping and the bean class. handler runs the fetch and reports either ACTION_OK with the
 * list or a failure through the shared error helper. A reply without a results array produces no
 * report.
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
 * 视频单个名称列表
 *
 */
public class Request30003 extends RequestCache {

    public static final String BUNDLE_KEY = "Request30003";

    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    @SuppressWarnings("UnusedDeclaration")
    private Class mClazz = null;

    /**
     * Writes funcno, version and urlName into the caller's Parameter object and keeps that object;
     * beanCols and clazz are held for the later conversion.
     */
    public Request30003(Parameter param, ResponseAction action, Map beanCols, Class clazz) {
        //添加必要字段，后续一律由Request家族对象类添加

        param.addParameter("funcno", "30003");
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

                //results
                JSONArray array = data.optJSONArray("results");

                // optJSONArray returns null when "results" is missing or is not an array, and then
                // nothing reaches the action.
                if (array != null) {
                    // Each array element becomes an object of clazz according to beanCols.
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
