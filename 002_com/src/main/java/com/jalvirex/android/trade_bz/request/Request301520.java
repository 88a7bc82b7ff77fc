/*
 * Sends function 301520 to URL_TRADE and reports the reply's first named dataset as a
 * StatementAccountBean list under BUNDLE_KEY_HISTORY_MONEY. A failure while reading the JSON is
 * only printed.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bean.StatementAccountBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 301520 历史资金流水
 */
public class Request301520 extends BaseNormalRequest {

    public final static String BUNDLE_KEY_HISTORY_MONEY = "Request301520";

    public Request301520(HashMap<String, String> paraHashMap, IRequestAction requestAction) {
        super(requestAction);
        paraHashMap.put("funcNo", "301520");
        setParamHashMap(paraHashMap);
        setUrlName("URL_TRADE");
    }

    @Override
    void getJsonDataWithoutError(JSONObject jsonObj) {
        try {
            String dsName = jsonObj.getJSONArray("dsName").get(0).toString();
            // The dataset name comes from dsName[0]. The array found under that name is the one
            // that gets parsed.
            JSONArray jsonArray = jsonObj.getJSONArray(dsName);
            if (jsonArray != null) {
                // Each element of the array must be a JSON object. Otherwise createBeanList throws
                // JSONException, which ends up in the catch below.
                ArrayList<StatementAccountBean> list = JsonParseUtils.createBeanList(StatementAccountBean.class, jsonArray);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(BUNDLE_KEY_HISTORY_MONEY, list);
                transferAction(ACTION_SUCCESS, bundle);
            } else {
                Bundle bundle = new Bundle();
                // In this branch the same key holds a String, the data_error text, instead of a
                // list, and it is still sent as ACTION_SUCCESS. A receiver must therefore check
                // which type it got.
                bundle.putString(BUNDLE_KEY_HISTORY_MONEY, mContext.getResources().getString(R.string.data_error));
                transferAction(ACTION_SUCCESS, bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
