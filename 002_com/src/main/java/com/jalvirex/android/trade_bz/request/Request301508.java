/*
 * Sends function 301508 to URL_TRADE and returns the rows of the first named dataset as a
 * HistoryEntrustBean list under BUNDLE_KEY.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_stock.bean.HistoryEntrustBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description:     历史委托查询：begin_date 至 end_date 的委托
 */
public class Request301508 extends BaseNormalRequest {
    public final static String BUNDLE_KEY = "Request301508_result";

    public Request301508(HashMap<String, String> paraHashMap, IRequestAction requestAction) {
        super(requestAction);
        // Only funcNo is added here, so begin_date, end_date and any other query fields must
        // already be in the caller's map.
        paraHashMap.put("funcNo", "301508");
        setParamHashMap(paraHashMap);
        setUrlName("URL_TRADE");
    }

    @Override
    void getJsonDataWithoutError(JSONObject jsonObj) {
        try {
            // If the dataset lookup fails, the JSONException is printed and the callback gets
            // nothing.
            String dsName = jsonObj.getJSONArray("dsName").get(0).toString();
            ArrayList<HistoryEntrustBean> list = JsonParseUtils.createBeanList(HistoryEntrustBean.class, jsonObj.getJSONArray(dsName));
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(BUNDLE_KEY, list);
            transferAction(ACTION_SUCCESS, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
