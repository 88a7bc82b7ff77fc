/*
 * Sends function 301504 to the trade URL and turns the reply into one MoneySelectBean. The parser
 * takes the first entry of "dsName" as the name of the data set, reads that array and builds the
 * bean from a single object. The bean, or an error string when it cannot be built, goes back to
 * the listener under BUNDLE_KEY_MYHOLD_HEAD with ACTION_SUCCESS.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bean.MoneySelectBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.utils.JsonParseUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:     交易票息查询   获取账户资金
 */
public class Request301504 extends BaseNormalRequest{
	public final static String BUNDLE_KEY_MYHOLD_HEAD = "Request301504_result";
	public Request301504(HashMap<String, String> paraHashMap, IRequestAction requestAction) {
		super(requestAction);
		// The caller's own map is changed here, so it keeps the added funcNo entry after this
		// call.
		paraHashMap.put("funcNo", "301504");
		setParamHashMap(paraHashMap);

		setUrlName("URL_TRADE");
	}
	@Override
	void getJsonDataWithoutError(JSONObject jsonObj) {

		Bundle bundle = new Bundle();
		try {
			String dsName = jsonObj.getJSONArray("dsName").get(0).toString();
			JSONArray  jsonArray = jsonObj.getJSONArray(dsName);
			if(jsonArray != null)
			{
				// Uses the last row; falls back to the whole response when the data set is empty
				JSONObject js = jsonObj;
				for(int i=0;i< jsonArray.length();i++)
				{
					js = jsonArray.getJSONObject(i);
				}
				MoneySelectBean moneySelectBean = JsonParseUtils.createBean(MoneySelectBean.class, js);
				if(moneySelectBean != null)
				{
					bundle.putSerializable(BUNDLE_KEY_MYHOLD_HEAD, moneySelectBean);
					transferAction(ACTION_SUCCESS,bundle);
				}
				else
				{
					// Both outcomes report ACTION_SUCCESS, so the receiver must tell a bean from
					// an error string by the value's type under the same key.
					bundle.putString(BUNDLE_KEY_MYHOLD_HEAD, mContext.getResources().getString(R.string.data_error));
					transferAction(ACTION_SUCCESS,bundle);
				}
			}
		} catch (JSONException e) {
			// A missing or malformed "dsName" or data set ends here, and the listener gets no
			// action at all.
			e.printStackTrace();
		}
	}
}
