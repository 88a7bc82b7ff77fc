/*
 * Requests the balance-sheet table with function 200011 through the INFO_URL route and converts
 * the reply into a FinanceTable. The constructor prepares the shared Parameter and keeps the
 * parameter, response action and context in inherited fields. parseResponse reads the type flag,
 * picks matching resources and data, builds the table and passes it on under the debt Bundle key.
 */
package com.jalvirex.aqf.info.request;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.aqf.info.beans.FinanceTable;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DebtTableHandler extends FinanceTableAction {

    public DebtTableHandler(Parameter parameter, ResponseAction responseAction, Context context) {
        // "1".equals keeps a null config value on the funcNo branch, since only an exact "1"
        // selects the lowercase funcno key.
        String propertyValue = QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL");
        if ("1".equals(propertyValue)) {
            parameter.addParameter("funcno", "200011");
        } else {
            parameter.addParameter("funcNo", "200011");
        }
        //设置host路由名
        parameter.addParameter("urlName", "INFO_URL");
        this.parameter = parameter;
        this.responseAction = responseAction;
        this.context = context;
    }

    @Override
    public void parseResponse(JSONObject jsonObject, MessageAction messageAction) throws JSONException {
        int tableTitleType = 0;
        Bundle bundle = new Bundle();

        //判断金融类型 ，按照不同类型 解析数据
        String financeType = jsonObject.getJSONArray("flagArray").getJSONObject(0).getString("Profit");
        String financeDataKey = "";
        String[] financeJsonKeys = null;
        // "1" selects the financial title array, JSON keys and financeResult array. "2" selects
        // the non-financial set and notfinanceResult.
        if (financeType.equals("1")) {
            //金融类
            tableTitleType = R.array.detail_table_finance_col1_debt_1;
            financeDataKey = "financeResult";
            financeJsonKeys = context.getResources().getStringArray(R.array.detail_table_finance_json_key_debt_1);
        } else if (financeType.equals("2")) {
            //非金融类
            tableTitleType = R.array.detail_table_finance_col1_debt_2;
            financeDataKey = "notfinanceResult";
            financeJsonKeys = context.getResources().getStringArray(R.array.detail_table_finance_json_key_debt_2);
        }

        // The chosen data key must name a JSON array in the response, or getJSONArray throws
        // before any table is built.
        FinanceTable financeTable = buildFinanceTable(tableTitleType, financeJsonKeys, jsonObject.getJSONArray(financeDataKey));
        //把资产负债表返回数据封装进Bundle
        bundle.putSerializable("bundle_key_detail_table_debt_data", financeTable);
        // Reports only success. A JSONException thrown earlier leaves the method before
        // transferAction runs, so responseAction gets no callback from this path.
        messageAction.transferAction(MessageAction.ACTION_OK, bundle, responseAction);

    }

}
