/*
 * Sends credit function 303004 to CREDIT_URL_TRADE and returns the first row of the reply's named
 * dataset as a MoneySelectBean under Request303004_result.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_stock.bean.MoneySelectBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.utils.JsonParseUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 信用账户资金查询，结果在 Request303004_result
 */
public class Request303004 extends BaseCreditRequest {

    public Request303004(HashMap<String, String> paramHashMap, IRequestAction iRequestAction) {
        super(iRequestAction);
        paramHashMap.put("funcNo", "303004");
        setParamHashMap(paramHashMap);
        setUrlName("CREDIT_URL_TRADE");
    }

    @Override
    void getJsonDataWithoutError(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        // The bean is filled from row 0 of the dataset named by dsName[0]. Any later rows are
        // dropped.
        bundle.putSerializable("Request303004_result", JsonParseUtils.createBean(MoneySelectBean.class,
                jsonObject.optJSONArray(jsonObject.optJSONArray("dsName").optString(0)).optJSONObject(0)));
        transferAction(ACTION_SUCCESS, bundle);
    }
}
