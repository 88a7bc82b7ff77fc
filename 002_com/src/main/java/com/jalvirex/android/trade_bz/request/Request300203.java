/*
 * Asks the trade URL for bank transfer records as function 300203. On a response without error,
 * the rows named by the first dsName entry become BankTransferSelectBean objects. Success is then
 * reported with that list as a parcelable list under BUNDLE_KEY_BANK_SELECT.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bean.BankTransferSelectBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request300203 extends BaseNormalRequest{
    public static final String BUNDLE_KEY_BANK_SELECT = "Request300203_result";
    public Request300203(HashMap<String, String> paramHashMap, IRequestAction requestAction){
        super(requestAction);
        // Writes funcNo into the caller's own map, so the map passed in is changed and any funcNo
        // it held is replaced.
        paramHashMap.put("funcNo", "300203");
        setParamHashMap(paramHashMap);
        setUrlName("URL_TRADE");
    }
    @Override
    void getJsonDataWithoutError(JSONObject jsonObject) {
        try {
            // Only the first name in dsName is used to find the row array, and any later data sets
            // are ignored.
            JSONArray dsName = jsonObject.getJSONArray("dsName");
            JSONArray jsonArray = jsonObject.getJSONArray(dsName.get(0).toString());
            if (jsonArray != null) {
                ArrayList<BankTransferSelectBean> bankTransferSelectBeen = JsonParseUtils
                        .createBeanList(BankTransferSelectBean.class, jsonArray);
                Bundle bundle = new Bundle();
                // putParcelableArrayList requires BankTransferSelectBean to be Parcelable.
                bundle.putParcelableArrayList(BUNDLE_KEY_BANK_SELECT, bankTransferSelectBeen);
                transferAction(ACTION_SUCCESS, bundle);
            }else {
                Bundle bundle = new Bundle();
                // Uses the same key as the list but stores a string, so a receiver must check the
                // value's type.
                bundle.putString(BUNDLE_KEY_BANK_SELECT, mContext.getResources().getString(R.string.data_error));
                transferAction(ACTION_SUCCESS, bundle);
            }
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and nothing is sent to the request
            // action.
            e.printStackTrace();
        }
    }
}
