/*
 * Requests function 60005 from HQ_NDO_URL and turns just the first row of the results into a
 * single bean for a ResponseAction. The constructor writes the routing fields into the caller's
 * Parameter. handler reads element 0 of the results array as a nested array and builds a bean from
 * it with the stored mapper and class. The bean is sent as one Parcelable under BUNDLE_KEY with
 * ACTION_OK. Both network errors and a malformed first row are reported through
 * RequestUtil.doErrorResponse.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;
import android.os.Parcelable;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.aqf.utils.BeanUtils;
import com.jalvirex.aqf.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request60005 extends RequestCache
{
    public static final String BUNDLE_KEY = "Request60005";

    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request60005(Parameter param, ResponseAction responseAction, Map mapper, Class clazz)
    {
        param.addParameter("funcno", "60005");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_NDO_URL");
        this.param = param;
        mAction = responseAction;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction)
    {
        getJsonData(param, new ResponseListener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject object)
            {
                // For results [[1,2],[3,4]], only [1,2] reaches createBean and [3,4] is ignored. A
                // missing results array leads to no callback.
                JSONArray array = object.optJSONArray("results");
                if (array != null)
                {
                    // Only the first row of the results is turned into a bean
                    Object mList = null;
                    try
                    {
                        // Throws JSONException when the array is empty or its first element is not
                        // an array. In that case an error is reported instead.
                        mList = BeanUtils.createBean(mMapper, mClazz, array.getJSONArray(0));
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        // Returning right after the error report keeps the action from receiving
                        // both an error and a success for one response.
                        RequestUtil.doErrorResponse(messageAction, e, mAction);
                        return;
                    }

                    Bundle bundle = new Bundle();
                    // mClazz must implement Parcelable for this cast to succeed.
                    bundle.putParcelable(BUNDLE_KEY, (Parcelable) mList);
                    // The Bundle holds a single Parcelable, not a list, so receivers read it with
                    // getParcelable rather than getParcelableArrayList.
                    messageAction.transferAction(MessageAction.ACTION_OK, bundle, mAction);
                }
            }

            @Override
            public void onErrorResponse(Exception e)
            {
                RequestUtil.doErrorResponse(messageAction, e, mAction);
            }
        });
    }
}
