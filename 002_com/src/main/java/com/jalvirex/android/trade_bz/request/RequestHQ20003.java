package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_stock.bean.StockBuySellDish;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description:     五档盘口：行为 名称,市场,代码,现价,涨跌,涨跌幅,买一至五价,买一至五量,卖一至五价,卖一至五量,昨收；
 * 盘口按 0-4 买价、5-9 买量、10-14 卖价、15-19 卖量 放入 StockBuySellDish
 */
public class RequestHQ20003 extends BaseHQRequest {

    public RequestHQ20003(HashMap<String, String> paraHashMap, IRequestAction requestAction) {
        super("20003", paraHashMap, requestAction);
    }

    @Override
    Bundle getData(JSONArray row) {
        ArrayList<String> values = new ArrayList<String>();
        for (int i = 6; i < 26; i++) {
            values.add(row.optString(i));
        }
        StockBuySellDish dish = new StockBuySellDish();
        dish.setValueBuySale(values);
        Bundle bundle = new Bundle();
        bundle.putSerializable("RequestHQ20003_wudang_result", dish);
        bundle.putString("RequestHQ20003_now_price", row.optString(3));
        bundle.putString("RequestHQ20003_increase_amount", row.optString(4));
        return bundle;
    }
}
