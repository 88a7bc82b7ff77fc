/*
 * Sends credit function 306008 through "CREDIT_URL_TRADE" and reports ACTION_SUCCESS with an empty
 * bundle; the reply body is not read.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.interfaces.IRequestAction;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 306008 信用请求
 */
public class Request306008 extends BaseCreditRequest {

    public Request306008(HashMap<String, String> map, IRequestAction action){
        super(action);
        map.put("funcNo", "306008");
        setParamHashMap(map);
        setUrlName("CREDIT_URL_TRADE");
    }
    
    
    @Override
    void getJsonDataWithoutError(JSONObject jsonObject_data) {
        // A fresh empty bundle is passed, so receivers get no result values from this call.
        Bundle bundle = new Bundle();
        transferAction(ACTION_SUCCESS, bundle);
    }

}
