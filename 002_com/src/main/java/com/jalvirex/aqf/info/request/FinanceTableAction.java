/*
 * Base for actions that fetch financial statement data and turn it into a FinanceTable. handler
 * sends the subclass's parameter through request2, passes the JSON reply to the subclass's
 * parseResponse, and reports any exception thrown there, or any network error, to the
 * ResponseAction as ACTION_NET_ERROR. buildFinanceTable makes one value column per JSON object
 * through buildCol2Value, which reads each key in order and labels the column with a season built
 * from its enddate. The subclass constructor must set the context, parameter and responseAction
 * fields, since these shared methods read them.
 */
package com.jalvirex.aqf.info.request;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.VolleyErrorHelper;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.aqf.info.beans.FinanceTable;
import com.jalvirex.aqf.info.beans.FinanceTableCol2Value;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FinanceTableAction extends BaseRequestAction {
    /**
     * Receiver of both results and errors; set by the subclass constructor.
     */
    ResponseAction responseAction;
    /**
     * Source of string resources; the formatting and parsing steps read it, so it must be set
     * before handler runs.
     */
    Context context;
    /**
     * Request parameters handed to request2.
     */
    Parameter parameter;

    // Turns an end date such as yyyy-MM-dd into the year followed by its season label
    private String formatSeason(String dateStr) {
        String result = dateStr;
        // Strings ending in the "--" placeholder, or shorter than four characters, are returned
        // unchanged.
        if (!(dateStr.endsWith("--") || dateStr.length() < 4)) {
            String date = dateStr.substring(0, 4);
            String season = "";
            try {
                // The month is taken from characters 5 to 7, e.g. "2019-06-30" gives 6 and the
                // half-year label, so the result is "2019" followed by that label; months other
                // than 3, 6, 9 and 12 leave season empty and only the year remains. Only
                // NumberFormatException is caught here.
                switch (Integer.parseInt(dateStr.substring(5, 7))) {
                    case 3:
                        season = context.getResources().getString(R.string.finance_table_season_first);
                        break;
                    case 6:
                        season = context.getResources().getString(R.string.finance_table_season_half);
                        break;
                    case 9:
                        season = context.getResources().getString(R.string.finance_table_season_third);
                        break;
                    case 12:
                        season = context.getResources().getString(R.string.finance_table_season_year);
                        break;
                }
            } catch (NumberFormatException e) {
                // After a non-numeric month the trace is printed and the year alone is returned.
                e.printStackTrace();
            }
            result = date + season;
        }
        return result;
    }

    /**
     * Each array element becomes one value column, in array order; the row titles come from the
     * string-array resource col1Res, while each column holds one entry per jsonKeys item, so
     * titles and values are matched by position.
     */
    FinanceTable buildFinanceTable(int col1Res, String[] jsonKeys, JSONArray array) throws JSONException {
        FinanceTable financeTable = new FinanceTable();
        // An empty array gives a table with no value columns but still the full title column.
        int len = array.length();
        ArrayList<FinanceTableCol2Value> colValueList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            JSONObject obj = array.getJSONObject(i);
            // These columns carry no mark.
            FinanceTableCol2Value financeTableCol2Value = buildCol2Value(jsonKeys, obj, null);
            colValueList.add(financeTableCol2Value);
        }
        financeTable.setValueList(colValueList);
        ArrayList<String> colTitleList = new ArrayList<>();
        Collections.addAll(colTitleList, context.getResources().getStringArray(col1Res));
        financeTable.setCol1(colTitleList);
        return financeTable;
    }

    /**
     * Builds one column: one string per key, in jsonKeys order, then the season label taken from
     * enddate.
     */
    FinanceTableCol2Value buildCol2Value(String[] jsonKeys, JSONObject item, String mark) throws JSONException {
        FinanceTableCol2Value financeTableCol2Value = new FinanceTableCol2Value();
        ArrayList<String> col2List = new ArrayList<>();
        String res;
        for (String jsonKey : jsonKeys) {
            // A null item or a missing key shows "--"; a present but empty value is replaced by
            // the blank resource string.
            res = "--";
            if (item != null && item.has(jsonKey)) {
                res = item.getString(jsonKey);
                if (res.equals("")) {
                    res = context.getResources().getString(R.string.blank);
                }
            }
            col2List.add(res);
        }
        financeTableCol2Value.setCol2(col2List);
        // With a null item the season stays "--", which formatSeason returns as it is.
        String tableSeason = "--";
        if (item != null) {
            // getString throws JSONException when an item lacks enddate; handler turns that into
            // an error for the receiver.
            tableSeason = item.getString("enddate");
        }
        tableSeason = formatSeason(tableSeason);
        financeTableCol2Value.setTableSeason(tableSeason);
        // mark may be null, as it is when called from buildFinanceTable.
        financeTableCol2Value.setMark(mark);
        return financeTableCol2Value;
    }

    /**
     * Subclasses read the JSON and must call transferAction themselves on success; any exception
     * they throw is reported by handler as a network error.
     */
    abstract void parseResponse(JSONObject responseJson, MessageAction action) throws JSONException;

    @Override
    public void handler(final MessageAction action) {
        BaseRequestAction.request2(parameter, new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                onDataReceived((JSONObject) response);
            }

            public void onDataReceived(JSONObject json) {
                // All exceptions are caught, not only JSONException, so a failed parse still
                // reaches the receiver.
                try {
                    parseResponse(json, action);
                } catch (Exception e) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("errorInfo", VolleyErrorHelper.getMessage(e, null));
                    // errorCode is left empty; only errorInfo carries text.
                    bundle.putString("errorCode", "");
                    action.transferAction(MessageAction.ACTION_NET_ERROR, bundle, responseAction);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                final Bundle bundle = new Bundle();
                bundle.putString("errorInfo", VolleyErrorHelper.getMessage(error, null));
                bundle.putString("errorCode", "");
                // Network failures use the same bundle keys and action code as parse failures, so
                // the receiver cannot tell the two apart.
                action.transferAction(MessageAction.ACTION_NET_ERROR, bundle, responseAction);
            }
        });
    }

}
