/*
 * Sends a funcno 21007 request and converts the reply's "results" array into a bean list, which
 * goes to the stored action under BUNDLE_KEY. The constructor sets the fixed request fields and
 * keeps the action, the column mapping and the bean class. handler runs the fetch. The outcome
 * comes back to the same action, either as ACTION_OK with the list or through the shared error
 * helper.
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

public class Request21007 extends RequestCache {

    public static final String BUNDLE_KEY = "Request21007";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    @SuppressWarnings("UnusedDeclaration")
    private Class mClazz = null;

    /**
     * The fixed fields are added to the caller's Parameter object, which is kept and sent
     * unchanged afterwards; beanCols and clazz are held for the bean conversion.
     */
    public Request21007(Parameter param, ResponseAction action, Map beanCols, Class clazz) {
        //添加必要字段，后续一律由Request家族对象类添加
        param.addParameter("version", "1");
        param.addParameter("funcno", "21007");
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

                // A reply without a "results" array produces no message to the action.
                if (array != null) {
                    // The mapping and bean class decide how each element of the array becomes a
                    // bean.
                    ArrayList list = BeanUtils.createBeanList(mMapper, mClazz, array);
                    Bundle bundle = new Bundle();
                    // Parcelling this bundle requires the beans to implement Parcelable.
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
