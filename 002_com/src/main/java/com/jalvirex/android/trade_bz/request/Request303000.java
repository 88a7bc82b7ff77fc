/*
 * Sends credit function 303000 to CREDIT_URL_TRADE and puts the first row of the reply's named
 * dataset into an RStockLinkBean under Request303000_key.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_rr.bean.RStockLinkBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.utils.JsonParseUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 信用交易联动查询：按委托类别、代码、价格查最大可委托数量，结果在 Request303000_key
 */
public class Request303000 extends BaseCreditRequest {

    public Request303000(HashMap<String, String> paramHashMap, IRequestAction iRequestAction) {
        super(iRequestAction);
        paramHashMap.put("funcNo", "303000");
        setParamHashMap(paramHashMap);
        setUrlName("CREDIT_URL_TRADE");
    }

    @Override
    void getJsonDataWithoutError(JSONObject jsonObject) {
        // The opt lookups take the dataset whose name is in dsName[0]. Any further rows in it are
        // ignored.
        JSONArray rows = jsonObject.optJSONArray(jsonObject.optJSONArray("dsName").optString(0));
        Bundle bundle = new Bundle();
        // Only row 0 becomes a bean. Fields whose JsonKey is absent from that row keep their
        // default values.
        bundle.putSerializable("Request303000_key", JsonParseUtils.createBean(RStockLinkBean.class, rows.optJSONObject(0)));
        transferAction(ACTION_SUCCESS, bundle);
    }
}
