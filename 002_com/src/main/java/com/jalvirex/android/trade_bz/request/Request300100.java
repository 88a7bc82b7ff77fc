/*
 * Sends funcNo 300100 to URL_TRADE. On success the Bundle carries fund_account from the first row,
 * and accounts as one MoneySelectBean per row of the table named by the first dsName entry.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.interfaces.IRequestAction;

import com.jalvirex.android.trade_bz.a_stock.bean.MoneySelectBean;
import com.jalvirex.android.trade_bz.utils.JsonParseUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Description:     普通交易登录：资金账号 fund_account、交易密码 password
 */
public class Request300100 extends BaseNormalRequest {

    public Request300100(HashMap<String, String> paraHashMap, IRequestAction requestAction) {
        super(requestAction);
        paraHashMap.put("funcNo", "300100");
        setParamHashMap(paraHashMap);
        setUrlName("URL_TRADE");
    }

    @Override
    void getJsonDataWithoutError(JSONObject jsonObj) {
        Bundle bundle = new Bundle();
        JSONArray rows = jsonObj.optJSONArray(jsonObj.optJSONArray("dsName").optString(0));
        bundle.putString("fund_account", rows.optJSONObject(0).optString("fund_account"));
        try {
            // 每个市场一行：exchange_type、stock_account
            bundle.putParcelableArrayList("accounts", JsonParseUtils.createBeanList(MoneySelectBean.class, rows));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        transferAction(ACTION_SUCCESS, bundle);
    }
}
