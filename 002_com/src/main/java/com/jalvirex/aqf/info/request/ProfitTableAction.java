/*
 * Requests function 200010 from the INFO_URL endpoint and builds a profit table from the reply
 * using the shared FinanceTableAction steps. The constructor fills in the parameter and the
 * inherited fields that handler and the parsing code read. parseResponse then picks one of two
 * layouts from the reply's flag and sends the table to the receiver as ACTION_OK.
 */
package com.jalvirex.aqf.info.request;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfitTableAction extends FinanceTableAction {

    public ProfitTableAction(Parameter parameter_, ResponseAction responseAction_, Context context) {
        // The key is spelled "funcno" when the info interface flag is "1", which is also when
        // request2 sends INFO_URL requests over socket; otherwise it is "funcNo".
        if("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))){
            parameter_.addParameter("funcno", "200010");
        }else{
            parameter_.addParameter("funcNo", "200010");
        }
        // The Parameter passed in is changed in place, and that same object is later sent.
        parameter_.addParameter("urlName", "INFO_URL");
        parameter = parameter_;
        responseAction = responseAction_;
        this.context = context;
    }

    // The "Profit" flag selects which column titles, JSON keys and result group to use
    @Override
    public void parseResponse(JSONObject responseJson, MessageAction action) throws JSONException {
        Bundle bundle = new Bundle();
        String[] jsonKeys = null;
        // Only the first flagArray entry is read; a missing array, entry or key throws
        // JSONException, which handler reports as an error.
        String profit = responseJson.getJSONArray("flagArray").getJSONObject(0).getString("Profit");
        int col1Res = 0;
        String groupKey = "";
        // "1" reads financeResult with the _1 titles and keys, and "2" reads notfinanceResult with
        // the _2 set.
        if (profit.equals("1")) {
            col1Res = R.array.detail_table_finance_col1_profit_1;
            groupKey = "financeResult";
            jsonKeys = context.getResources().getStringArray(R.array.detail_table_finance_json_key_profit_1);
        } else if (profit.equals("2")) {
            col1Res = R.array.detail_table_finance_col1_profit_2;
            groupKey = "notfinanceResult";
            jsonKeys = context.getResources().getStringArray(R.array.detail_table_finance_json_key_profit_2);
        }
        // putSerializable requires FinanceTable to be Serializable; the receiver looks the table
        // up by this key.
        bundle.putSerializable("bundle_key_detail_table_profit_data",
                buildFinanceTable(col1Res, jsonKeys, responseJson.getJSONArray(groupKey)));
        action.transferAction(MessageAction.ACTION_OK,
                bundle, responseAction);
    }
}
