/*
 * Requests the cash-flow table through the INFO_URL route and turns the reply into a FinanceTable.
 * The constructor adds function number 200012 and the route name to the request parameters. It
 * then stores the parameter, response action and context in fields inherited from
 * FinanceTableAction. parseResponse picks the row-title array, JSON keys and result array from the
 * financial/non-financial flag, has buildFinanceTable assemble the table, and delivers it to the
 * response action inside a Bundle.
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

public class CashFlowTableHandler extends FinanceTableAction {

    public CashFlowTableHandler(Parameter parameter, ResponseAction responseAction, Context context) {
        // The function number's key spelling depends on configuration: funcno when
        // ZX_INTERFACE_COMMUNICATION_PROTOCOL is "1", funcNo for any other value, including a
        // missing one.
        String propertyValue = QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL");
        if ("1".equals(propertyValue)) {
            parameter.addParameter("funcno", "200012");
        } else {
            parameter.addParameter("funcNo", "200012");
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
        if (financeType.equals("1")) {
            //金融类
            tableTitleType = R.array.detail_table_finance_col1_cashFlow_1;
            financeDataKey = "financeResult";
            financeJsonKeys = context.getResources().getStringArray(R.array.detail_table_finance_json_key_cashFlow_1);
        } else if (financeType.equals("2")) {
            //非金融类
            tableTitleType = R.array.detail_table_finance_col1_cashFlow_2;
            financeDataKey = "notfinanceResult";
            financeJsonKeys = context.getResources().getStringArray(R.array.detail_table_finance_json_key_cashFlow_2);
        }

        // A Profit value other than "1" or "2" leaves the defaults in place: title array id 0, an
        // empty data key and null JSON keys.
        FinanceTable financeTable = buildFinanceTable(tableTitleType, financeJsonKeys, jsonObject.getJSONArray(financeDataKey));
        //把现金流量表返回数据封装进Bundle
        bundle.putSerializable("bundle_key_detail_table_cash_flow_data", financeTable);
        messageAction.transferAction(MessageAction.ACTION_OK, bundle, responseAction);

    }

}
