/*
 * Sends a funcno 30000 request and converts the reply's "results" array into beans, which are
 * delivered to the stored action under BUNDLE_KEY. The constructor writes the fixed request fields
 * and saves the action, the column mapping and the bean class. handler starts the fetch. The
 * outcome comes back to the same action, either as ACTION_OK with the list or through the shared
 * error helper.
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
 * 请求新闻列表
 */
public class Request30000 extends RequestCache {

    public static final String BUNDLE_KEY = "Request30000";

    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    @SuppressWarnings("UnusedDeclaration")
    private Class mClazz = null;

    /**
     * The fixed fields are added to the caller's Parameter object itself; beanCols and clazz are
     * kept until the reply arrives.
     */
    public Request30000(Parameter param, ResponseAction action, Map beanCols, Class clazz) {
        //添加必要字段，后续一律由Request家族对象类添加
        param.addParameter("version", "1");
        param.addParameter("funcno", "30000");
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
                //得到results
                JSONArray array = data.optJSONArray("results");

                // If the reply has no "results" array, the action receives no message at all.
                if (array != null) {
                    // The mapping and bean class given to the constructor decide how each array
                    // element becomes a bean.
                    ArrayList beans = BeanUtils.createBeanList(mMapper, mClazz, array);
                    Bundle bundle = new Bundle();
                    // Parcelling this bundle requires the beans to be Parcelable.
                    bundle.putParcelableArrayList(BUNDLE_KEY, beans);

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
