/*
 * Sends a funcno 20012 request and hands the reply's "results" array, as JSON text, to the stored
 * action along with the reply's "IsSame" flag. The constructor fills in the fixed request fields.
 * handler runs the fetch and reports either ACTION_OK with the bundle or a failure through the
 * shared error helper.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;
import android.util.Log;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.aqf.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收藏列表项请求对象类<br>
 */
public class Request20012 extends RequestCache {

    public static final String BUNDLE_KEY = "Request20012";
    /**
     * This is the bundle key for the flag; the flag's value is read from the reply field "IsSame",
     * not from a field called "same".
     */
    public static final String SAME = "same";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    @SuppressWarnings("UnusedDeclaration")
    private Class mClazz = null;

    /**
     * The fixed fields go into the caller's Parameter object, which is then kept and sent as it
     * is.
     */
    public Request20012(Parameter param, ResponseAction action) {
        //添加必要字段，后续一律由Request家族对象类添加
        param.addParameter("version", "1");
        param.addParameter("funcno", "20012");
        param.addParameter("urlName", "HQ_URL_HTTP");
        this.param = param;
        mAction = action;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        Request.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {

                //添加同版本标记
                String isSame = data.optString("IsSame");
                // Logs the whole reply at info level before anything is checked.
                Log.i("uuu","Request20012 = " + data.toString());
                //获取results
                JSONArray array = data.optJSONArray("results");
                // Without a "results" array the action receives nothing, not even the IsSame flag
                // read above.
                if (array != null) {
                    //Request 缓存数据
                    Bundle bundle = new Bundle();
                    // The array is passed on as JSON text; the receiver parses it.
                    bundle.putString(BUNDLE_KEY, array.toString());
                    // A reply without "IsSame" leaves an empty string here, because optString
                    // never returns null.
                    bundle.putString(SAME, isSame);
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
