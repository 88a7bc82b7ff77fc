/*
 * Sends funcNo 303035 with the caller's map to CREDIT_URL_TRADE and returns every row of the reply
 * table as RSelectContractBean entries.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_rr.bean.RSelectContractBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 负债合约查询：起止日期、合约类型 compact_type(0 融资、1 融券)，结果在 Request303035_result
 */
public class RR303035 extends BaseCreditRequest {

    public RR303035(HashMap<String, String> map, IRequestAction iRequestAction) {
        super(iRequestAction);
        map.put("funcNo", "303035");
        setParamHashMap(map);
        setUrlName("CREDIT_URL_TRADE");
    }

    @Override
    void getJsonDataWithoutError(JSONObject jsonObject) {
        try {
            Bundle bundle = new Bundle();
            // The table is the one named by the first dsName entry. A JSONException here is only
            // printed and transferAction is not reached, so neither callback fires.
            bundle.putParcelableArrayList("Request303035_result", JsonParseUtils.createBeanList(RSelectContractBean.class,
                    jsonObject.getJSONArray(jsonObject.getJSONArray("dsName").getString(0))));
            transferAction(ACTION_SUCCESS, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
