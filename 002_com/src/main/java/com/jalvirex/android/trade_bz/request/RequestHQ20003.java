/*
 * Rearranges a five-level order book row into the 20-value list that StockBuySellDish expects. It
 * also sends the current price and the change amount as separate strings.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_stock.bean.StockBuySellDish;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description:     五档盘口：行为 名称,市场,代码,现价,涨跌,涨跌幅,卖五至卖一价,卖五至卖一量,买一至买五价,买一至买五量,昨收
 * （行情模块的盘口按此顺序自上而下显示）；盘口按 0-4 买一至五价、5-9 买量、10-14 卖一至五价、15-19 卖量 放入 StockBuySellDish
 */
public class RequestHQ20003 extends BaseHQRequest {

    public RequestHQ20003(HashMap<String, String> paraHashMap, IRequestAction requestAction) {
        super("20003", paraHashMap, requestAction);
    }

    @Override
    Bundle getData(JSONArray row) {
        ArrayList<String> values = new ArrayList<String>();
        // Indices 0–4 take row[16..20], the buy one to buy five prices, and indices 5–9 take
        // row[21..25], the buy volumes, both in their original order.
        for (int i = 0; i < 5; i++) {
            values.add(row.optString(16 + i));
        }
        for (int i = 0; i < 5; i++) {
            values.add(row.optString(21 + i));
        }
        for (int i = 0; i < 5; i++) {
            // The sell side comes in the row from level five down to level one, so it is read
            // backwards. Prices come from row[10], row[9] … row[6], giving sell one to five.
            // Volumes come from row[15] … row[11] in the next loop.
            values.add(row.optString(10 - i));
        }
        for (int i = 0; i < 5; i++) {
            values.add(row.optString(15 - i));
        }
        StockBuySellDish dish = new StockBuySellDish();
        dish.setValueBuySale(values);
        Bundle bundle = new Bundle();
        bundle.putSerializable("RequestHQ20003_wudang_result", dish);
        // Positions 3 and 4 of the row are the current price and the change amount. They are
        // passed on as raw strings, without formatting.
        bundle.putString("RequestHQ20003_now_price", row.optString(3));
        bundle.putString("RequestHQ20003_increase_amount", row.optString(4));
        return bundle;
    }
}
