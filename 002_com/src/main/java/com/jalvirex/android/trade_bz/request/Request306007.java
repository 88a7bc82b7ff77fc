/*
 * Sends normal-trade function 306007 through the "URL_TRADE" name and reports ACTION_SUCCESS with
 * an empty bundle, reading nothing from the reply.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.interfaces.IRequestAction;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 306007 普通交易请求
 */
public class Request306007 extends BaseNormalRequest {

    public Request306007(HashMap<String, String> map, IRequestAction action){
        super(action);
        // Overwrites any "funcNo" already in the caller's map.
        map.put("funcNo", "306007");
        setParamHashMap(map);
        setUrlName("URL_TRADE");
    }
    
    
    @Override
    void getJsonDataWithoutError(JSONObject jsonObject_data) {
        Bundle bundle = new Bundle();
        transferAction(ACTION_SUCCESS, bundle);
    }

}
