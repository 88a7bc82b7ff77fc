/*
 * Sends funcNo 300102 with the caller's map to URL_TRADE.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.interfaces.IRequestAction;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Description:     普通交易退出登录
 */
public class Request300102 extends BaseNormalRequest {

    public Request300102(HashMap<String, String> paraHashMap, IRequestAction requestAction) {
        super(requestAction);
        paraHashMap.put("funcNo", "300102");
        setParamHashMap(paraHashMap);
        setUrlName("URL_TRADE");
    }

    @Override
    void getJsonDataWithoutError(JSONObject jsonObj) {
        // The reply body is not read; success carries an empty Bundle, so listeners act only on
        // which callback fires.
        transferAction(ACTION_SUCCESS, new Bundle());
    }
}
