/*
 * Sends function 300101 to the trade URL with the caller's parameters and, on a response without
 * error, reports success with an empty Bundle.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.interfaces.IRequestAction;

import java.util.HashMap;

import org.json.JSONObject;

public class Request300101 extends BaseNormalRequest {

    public Request300101(HashMap<String, String> paramHashMap, IRequestAction requestAction){
        super(requestAction);
        // Writes funcNo into the caller's own map before it is stored, so the map passed in is
        // changed.
        paramHashMap.put("funcNo", "300101");
        setParamHashMap(paramHashMap);
        setUrlName("URL_TRADE");
    }

    @Override
    void getJsonDataWithoutError(JSONObject jsonObject) {
        Bundle data = new Bundle();
        transferAction(ACTION_SUCCESS, data);
    }
}
