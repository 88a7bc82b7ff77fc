/*
 * Sends function 301505 to URL_TRADE and returns the reply's first named dataset as a
 * RevocationBean list, in a success bundle under BUNDLE_KEY.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_stock.bean.RevocationBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description:     当日委托查询（撤单、当日委托列表）
 */
public class Request301505 extends BaseNormalRequest {
    public final static String BUNDLE_KEY = "Request301505_result";

    public Request301505(HashMap<String, String> paraHashMap, IRequestAction requestAction) {
        super(requestAction);
        // The funcNo is put into the map the caller passed in, replacing any value the caller had
        // set.
        paraHashMap.put("funcNo", "301505");
        setParamHashMap(paraHashMap);
        setUrlName("URL_TRADE");
    }

    @Override
    void getJsonDataWithoutError(JSONObject jsonObj) {
        try {
            // The dataset is looked up by the name in dsName[0]. A JSONException from either
            // lookup is printed and swallowed, so the action is never told of the failure.
            String dsName = jsonObj.getJSONArray("dsName").get(0).toString();
            ArrayList<RevocationBean> list = JsonParseUtils.createBeanList(RevocationBean.class, jsonObj.getJSONArray(dsName));
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(BUNDLE_KEY, list);
            transferAction(ACTION_SUCCESS, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
