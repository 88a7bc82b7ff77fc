/*
 * Sends funcNo 301502 with the caller's map to URL_TRADE and reports success with a single string.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.interfaces.IRequestAction;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Description:     撤单：entrust_no，返回被撤的委托编号
 */
public class Request301502 extends BaseNormalRequest {

    public Request301502(HashMap<String, String> paraHashMap, IRequestAction requestAction) {
        super(requestAction);
        paraHashMap.put("funcNo", "301502");
        setParamHashMap(paraHashMap);
        setUrlName("URL_TRADE");
    }

    @Override
    void getJsonDataWithoutError(JSONObject jsonObj) {
        Bundle bundle = new Bundle();
        // The first row of the table named by dsName[0] supplies entrust_no, stored under the key
        // Request301502; an absent field gives an empty string.
        bundle.putString("Request301502", jsonObj.optJSONArray(jsonObj.optJSONArray("dsName").optString(0))
                .optJSONObject(0).optString("entrust_no"));
        transferAction(ACTION_SUCCESS, bundle);
    }
}
