package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.interfaces.IRequestAction;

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
        bundle.putString("fund_account", jsonObj.optJSONArray(jsonObj.optJSONArray("dsName").optString(0))
                .optJSONObject(0).optString("fund_account"));
        transferAction(11, bundle);
    }
}
