/*
 * Asks a server, over the framework's HTTP service, for an upload type and reports the outcome
 * through the MessageAction passed to handler. handler builds a session-bound URL from the stored
 * Parameter, adds a function number to the same parameters, and sends them as a JSON request. The
 * response listener then calls transferAction with status 0 (uploadType in the Bundle), 1 (server
 * error code and message) or 2 (network error, null data), each with a new GetUploadTypeAction
 * update.
 */
package com.jalvirex.mobile.video.requests;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpService;
import com.android.thinkive.framework.util.Log;
import com.android.volley.VolleyError;
import com.jalvirex.mobile.video.actions.GetUploadTypeAction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class GetUploadTypeRequest implements CallBack.SchedulerCallBack
{
    private Parameter mParameter;

    private Context context;

    int errorCode;

    String errorMessage;

    public GetUploadTypeRequest(Context context, Parameter parameter)
    {
        this.context = context;
        this.mParameter = parameter;
    }

    @Override
    public void handler(final MessageAction action)
    {

        final String url = mParameter.getString("url").replace("?", "") + ";jsessionid="
                      + mParameter.getString("jsessionid").toString().trim()
                      + "?";
        // This is written into mParameter itself, so it also ends up in the map sent below.
        mParameter.addParameter("funcNo", "501943");
        final GetUploadTypeAction uploadTypeAction = new GetUploadTypeAction();
        
        RequestBean requestBean = new RequestBean();
        requestBean.setUrlName(url);
        requestBean.setParam(mParameter.getParams());

        HashMap<String,String> hashMap = requestBean.getParam();
        
        HttpService.getInstance().jsonRequest(url, hashMap, 15000,0,new ResponseListener<JSONObject>(){

            @Override
            public void onErrorResponse(Exception e)
            {
                if(e instanceof VolleyError)
                {
                    action.transferAction(2, null ,uploadTypeAction.update());
                }
            }

            @Override
            public void onResponse(JSONObject response)
            {
                // A response without error_no counts as -1, so it takes the error branch rather
                // than the success one.
                errorCode = response.optInt("error_no", -1);
                errorMessage = response.optString("error_info", "未知异常");
                if (errorCode == 0)
                {
                    Bundle data = new Bundle();
                    // If results is missing or malformed, the exception is only logged and status
                    // 0 is still sent with a Bundle that lacks uploadType.
                    try
                    {     
                        data.putString("uploadType", response.getJSONArray("results").getJSONObject(0).getString("uploadType"));
                    }
                    catch (JSONException e)
                    {
                        Log.e("异常", e);
                    }
                    action.transferAction(0, data, uploadTypeAction.update());
                }
                else
                {
                    Bundle data = new Bundle();
                    data.putString("error_code", String.valueOf(errorCode));
                    data.putString("msg", errorMessage);
                    action.transferAction(1, data, uploadTypeAction.update());
                }
            }});
    }
}
