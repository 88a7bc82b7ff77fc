/*
 * Sends credit function 303038 and turns the first row of its reply into a BankTransferBean. The
 * handler finds the row table through the first name listed under "dsName", then passes either the
 * bean or a data-error text to transferAction with code 11.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bean.BankTransferBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.utils.JsonParseUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 303038 信用请求
 */
public class Request303038 extends BaseCreditRequest {
    public static final String BUNDLE_KEY_R_OTHER_MONEY = "Request303038_result";
    
    /**
     * Writes "funcNo" into the caller's own map, replacing any value already there.
     */
    public Request303038(HashMap<String, String> paramHashMap, IRequestAction iRequestAction){
        super(iRequestAction);
        paramHashMap.put("funcNo", "303038");
        setParamHashMap(paramHashMap);
        setUrlName("CREDIT_URL_TRADE");
    }
    
    /**
     * 获取无错误解析的json数据
     */
    @Override
    void getJsonDataWithoutError(JSONObject jsonObject_data) {
        Bundle bundle = new Bundle();

        try {
            // The first "dsName" entry names the row array; a missing key or an empty array throws
            // JSONException.
            JSONArray jsonArray = jsonObject_data.getJSONArray(jsonObject_data.getJSONArray("dsName").get(0).toString());
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            BankTransferBean bean = JsonParseUtils.createBean(BankTransferBean.class, jsonObject);
            if (jsonObject != null && bean != null) {
                // Both branches use one key, so receivers must check whether it holds a bean or a
                // string.
                bundle.putSerializable(BUNDLE_KEY_R_OTHER_MONEY, bean);
                transferAction(11, bundle);

            } else {
                bundle.putString(BUNDLE_KEY_R_OTHER_MONEY, mContext.getResources().getString(R.string.data_error));
                transferAction(11, bundle);
            }
        } catch (JSONException e) {
            // On a JSON error no action is sent.
            e.printStackTrace();
        }
    }

}
