/*
 * Sends request 802135 to the URL_TRADE address and passes the size of the returned result set to
 * the action. Parameters are tagged in the constructor, and the count is read once the response
 * arrives without error.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:802135请求，返回结果集的条数
 */
public class Requst802135 extends BaseNormalRequest{

    public static final String REQUST802135_RESULT = "Requst802135_result";

    public Requst802135(HashMap<String,String> param,IRequestAction action){
        super(action);
        // The caller's HashMap is changed in place, because funcNo is added to it.
        param.put("funcNo", "802135");
        setParamHashMap(param);
        setUrlName("URL_TRADE");
    }

    @Override
    void getJsonDataWithoutError(JSONObject jsonObject) {
        try {
            // The result set is found indirectly: dsName[0] holds the key of the array whose
            // length is reported.
            JSONArray array = jsonObject.getJSONArray(jsonObject.getJSONArray("dsName").get(0).toString());
            if(null != array){
                int length = array.length();
                Bundle bundle = new Bundle();
                // The count is sent as an int under REQUST802135_RESULT.
                bundle.putInt(REQUST802135_RESULT,length);
                transferAction(ACTION_SUCCESS,bundle);
            }else{
                Bundle bundle = new Bundle();
                bundle.putString(REQUST802135_RESULT,mContext.getResources().getString(R.string.data_error));
                transferAction(ACTION_SUCCESS,bundle);
            }
        } catch (JSONException e) {
            // On a JSON lookup failure, only the stack trace is printed.
            e.printStackTrace();
        }
    }
}
