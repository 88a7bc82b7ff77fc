/*
 * Sends credit function 303001 to CREDIT_URL_TRADE and returns the new order's entrust_no as a
 * String under Request303001.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.interfaces.IRequestAction;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 信用交易委托（担保品买卖、融券卖出、买券还券），委托编号在 Request303001
 */
public class Request303001 extends BaseCreditRequest {

    public Request303001(HashMap<String, String> paramHashMap, IRequestAction iRequestAction) {
        super(iRequestAction);
        paramHashMap.put("funcNo", "303001");
        setParamHashMap(paramHashMap);
        setUrlName("CREDIT_URL_TRADE");
    }

    @Override
    void getJsonDataWithoutError(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        // Only the first row of the named dataset is read. optString yields an empty string when
        // entrust_no is absent.
        bundle.putString("Request303001", jsonObject.optJSONArray(jsonObject.optJSONArray("dsName").optString(0))
                .optJSONObject(0).optString("entrust_no"));
        transferAction(ACTION_SUCCESS, bundle);
    }
}
