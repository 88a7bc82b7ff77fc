/*
 * Sends funcNo 303026 to CREDIT_URL_TRADE and returns the first row of the reply as an
 * RSelectPropertBean.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_rr.bean.RSelectPropertBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.utils.JsonParseUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 信用账户资产负债查询，结果在 Request303026_result
 */
public class RR303026 extends BaseCreditRequest {

    public RR303026(HashMap<String, String> map, IRequestAction iRequestAction) {
        super(iRequestAction);
        map.put("funcNo", "303026");
        setParamHashMap(map);
        setUrlName("CREDIT_URL_TRADE");
    }

    @Override
    void getJsonDataWithoutError(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        // The first dsName entry names the table to read; for example, dsName ["results"] makes
        // results[0] the row passed to JsonParseUtils.createBean.
        bundle.putSerializable("Request303026_result", JsonParseUtils.createBean(RSelectPropertBean.class,
                jsonObject.optJSONArray(jsonObject.optJSONArray("dsName").optString(0)).optJSONObject(0)));
        transferAction(ACTION_SUCCESS, bundle);
    }
}
