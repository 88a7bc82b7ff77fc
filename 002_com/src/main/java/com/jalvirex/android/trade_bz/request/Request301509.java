/*
 * Sends function 301509 to the trade URL and turns every row of the named data set into a
 * HistoryTradeBean. The data set name comes from the first entry of "dsName". The list, or an
 * error string, is handed to the listener under BUNDLE_KEY_TOADY_TRADE with ACTION_SUCCESS.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bean.HistoryTradeBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:     债券当日可转换的数据查询
 */
public class Request301509 extends BaseNormalRequest{

	public final static String BUNDLE_KEY_TOADY_TRADE = "Request301509_result";
	
	public Request301509(HashMap<String, String> paraHashMap, IRequestAction requestAction) {
		super(requestAction);
		// Writes funcNo into the map the caller passed in, not a copy.
		paraHashMap.put("funcNo", "301509");
		setParamHashMap(paraHashMap);
		setUrlName("URL_TRADE");
	}

	@Override
	void getJsonDataWithoutError(JSONObject jsonObj) {
		try {
			String dsName = jsonObj.getJSONArray("dsName").get(0).toString();
			JSONArray  jsonArray = jsonObj.getJSONArray(dsName);
			if(jsonArray != null)
			{
				ArrayList list = JsonParseUtils.createBeanList(HistoryTradeBean.class, jsonArray);
				Bundle bundle = new Bundle();
				// An empty data set still succeeds, with an empty list.
				bundle.putParcelableArrayList(BUNDLE_KEY_TOADY_TRADE, list);
				transferAction(ACTION_SUCCESS,bundle);
			}else
			{
				Bundle bundle = new Bundle();
				bundle.putString(BUNDLE_KEY_TOADY_TRADE, mContext.getResources().getString(R.string.data_error));
				transferAction(ACTION_SUCCESS,bundle);
			}
		} catch (JSONException e) {
			// If parsing fails, the stack trace is printed and no action reaches the listener.
			e.printStackTrace();
		}
	}
}
