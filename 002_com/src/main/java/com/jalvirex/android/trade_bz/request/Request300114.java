/*
 * Asks the trade URL for stock account limit records, sending the caller's parameter map as given.
 * On a response without error, the row array named by the first dsName entry becomes a list of
 * SignStockAccountLimitBean objects. That list goes to the request action as a serializable value
 * under BUNDLE_KEY_STOCK_ACCOUNT.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bean.SignStockAccountLimitBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request300114 extends BaseNormalRequest{

    public static final String BUNDLE_KEY_STOCK_ACCOUNT = "Request300114";

    public Request300114(HashMap<String, String> paramHashMap, IRequestAction requestAction){
        super(requestAction);
        setParamHashMap(paramHashMap);
        setUrlName("URL_TRADE");
    }

    @Override
    void getJsonDataWithoutError(JSONObject jsonObject) {
        try {
            // dsName lists the response's data set names and only the first is read, so with
            // dsName ["rows"] the array comes from jsonObject["rows"].
            JSONArray dsName = jsonObject.getJSONArray("dsName");
            JSONArray jsonArray = jsonObject.getJSONArray(dsName.get(0).toString());
            if (jsonArray != null) {
                ArrayList<SignStockAccountLimitBean> signStockBeans = JsonParseUtils
                        .createBeanList(SignStockAccountLimitBean.class, jsonArray);
                Bundle bundle = new Bundle();
                bundle.putSerializable(BUNDLE_KEY_STOCK_ACCOUNT, signStockBeans);
                transferAction(ACTION_SUCCESS, bundle);
            }else {
                Bundle bundle = new Bundle();
                // Same key as the list but holds a string, so a receiver must check the value's
                // type.
                bundle.putString(BUNDLE_KEY_STOCK_ACCOUNT, mContext.getResources().getString(R.string.data_error));
                transferAction(ACTION_SUCCESS, bundle);
            }
        } catch (JSONException e) {
            // A parse failure is only logged, and no action reaches the request action.
            e.printStackTrace();
        }
    }

    /**
     * Error text passed here is not acted on by this request.
     */
    @Override
    void getErrorInfoWithoutError(String errorInfo) {

    }
}
