/*
 * Builds a credit-trade request with function number 303019 and turns its JSON reply into a list
 * of RSelectTodayTradeBean handed to the IRequestAction as a Bundle under BUNDLE_KEY_RTODAY_TRADE.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectTodayTradeBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RR303019 extends BaseCreditRequest {
	public static final String BUNDLE_KEY_RTODAY_TRADE = "Request303019_result";

	public RR303019(HashMap<String, String> map, IRequestAction iRequestAction) {
		super(iRequestAction);
		// Writes funcNo into the caller's own map before it becomes the request parameters.
		map.put("funcNo", "303019");
		this.setParamHashMap(map);
		this.setUrlName("CREDIT_URL_TRADE");
	}

	@Override
	void getJsonDataWithoutError(JSONObject jsonObject) {
		JSONArray jsonArray;
		try {
			// The reply names its dataset indirectly: the first entry of "dsName" is the key of
			// the array holding the rows.
			jsonArray = jsonObject.getJSONArray(jsonObject.getJSONArray("dsName").get(0).toString());
			if (jsonArray != null) {
				ArrayList<RSelectTodayTradeBean> list = JsonParseUtils.createBeanList(RSelectTodayTradeBean.class,
						jsonArray);
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList(BUNDLE_KEY_RTODAY_TRADE, list);
				this.transferAction(ACTION_SUCCESS, bundle);
			} else {
				Bundle bundle = new Bundle();
				// The same bundle key carries a String here instead of a list, still under
				// ACTION_SUCCESS.
				bundle.putString(BUNDLE_KEY_RTODAY_TRADE, mContext.getResources().getString(R.string.data_error));
				this.transferAction(ACTION_SUCCESS, bundle);
			}
		} catch (JSONException e) {
			// On a parse failure nothing is passed to the action.
			e.printStackTrace();
		}
	}
}
