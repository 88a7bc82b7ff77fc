/*
 * Sends a funcno 20007 request and turns the reply's "results" array into a list of beans, which
 * goes to the stored response action under BUNDLE_KEY. The constructor fills in the fixed request
 * fields and saves the action, the column mapping and the bean class. handler then starts the JSON
 * fetch. Success and failure are both reported to that same action.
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

public class Request20007 extends RequestCache {

    /**
     * The receiving action looks up the bean list under this key.
     */
    public static final String BUNDLE_KEY = "Request20007";

    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    @SuppressWarnings("UnusedDeclaration")
    private Class mClazz = null;

    /**
     * The fixed fields are written into the caller's own Parameter object, and this request then
     * keeps and sends that same object; beanCols and clazz are held only to be handed to
     * BeanUtils.createBeanList later.
     */
    public Request20007(Parameter param, ResponseAction action, Map beanCols, Class clazz) {
        //添加必要字段，后续一律由Request家族对象类添加
        param.addParameter("version", "1");
        param.addParameter("funcno", "20007");
        param.addParameter("urlName", "HQ_URL_HTTP");
        mAction = action;
        mMapper = beanCols;
        mClazz = clazz;

        this.param = param;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        Request.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                //results
                JSONArray array = data.optJSONArray("results");

                // optJSONArray returns null when "results" is missing or is not an array, and in
                // that case nothing is sent to the action.
                if (array != null) {
                    // The mapping and class given to the constructor decide how each array element
                    // becomes a bean.
                    ArrayList list = BeanUtils.createBeanList(mMapper, mClazz, array);
                    Bundle bundle = new Bundle();
                    // The bundle can only be parcelled if the list's elements are Parcelable, so
                    // the bean class has to produce Parcelable objects.
                    bundle.putParcelableArrayList(BUNDLE_KEY, list);

                    messageAction.transferAction(MessageAction.ACTION_OK, bundle, mAction);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                // Failures go to the shared error helper with the same action, so one receiver
                // handles both outcomes.
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });
    }
}
