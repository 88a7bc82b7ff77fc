/*
 * Sends a funcno 30004 request and converts the reply's "results" array into a list of beans,
 * which is delivered to the stored action under BUNDLE_KEY. The constructor adds the fixed request
 * fields and keeps the action, the mapping and the class. handler performs the fetch. The same
 * action receives either ACTION_OK with the list or the failure passed through the shared error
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

/**
 * 获取视频预览列表
 */
public class Request30004 extends RequestCache {

    public static final String BUNDLE_KEY = "Request30004";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    @SuppressWarnings("UnusedDeclaration")
    private Class mClazz = null;

    /**
     * The fixed fields are written into the caller's Parameter object, which is then sent as it
     * is; beanCols and clazz are held for the bean conversion.
     */
    public  Request30004(Parameter param, ResponseAction action, Map beanCols, Class clazz) {
        //添加必要字段，后续一律由Request家族对象类添加
        param.addParameter("funcno", "30004");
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

                // When "results" is absent or is not an array, no message is sent to the action.
                if (array != null) {
                    // The bean class and the mapping given to the constructor decide how each
                    // element is converted.
                    ArrayList list = BeanUtils.createBeanList(mMapper, mClazz, array);
                    Bundle bundle = new Bundle();
                    // Parcelling requires the beans to implement Parcelable.
                    bundle.putParcelableArrayList(BUNDLE_KEY, list);
                    messageAction.transferAction(MessageAction.ACTION_OK, bundle, mAction);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                // Failures reach the same action through the shared error helper.
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });
    }
}
