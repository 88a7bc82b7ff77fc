/*
 * Sends credit function 303042 through the credit trade URL and reports ACTION_SUCCESS with an
 * empty bundle, ignoring the reply data.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.interfaces.IRequestAction;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 303042 信用请求
 */
public class Request303042 extends BaseCreditRequest {
    public Request303042(HashMap<String, String> paramHashMap, IRequestAction iRequestAction){
        super(iRequestAction);
        paramHashMap.put("funcNo", "303042");
        setParamHashMap(paramHashMap);
        setUrlName("CREDIT_URL_TRADE");
    }

    /**
     * 获取无错误解析的json数据
     */
    @Override
    void getJsonDataWithoutError(JSONObject jsonObject_data) {
        // No field of jsonObject_data is read, so the empty bundle carries no result values, only
        // the success code.
        Bundle bundle = new Bundle();
        transferAction(ACTION_SUCCESS, bundle);
    }

}
