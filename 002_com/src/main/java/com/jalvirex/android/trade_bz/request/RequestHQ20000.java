/*
 * Turns one quote row into a CodeTableBean. It pairs each value in the row with the field code in
 * the same position of the request's field parameter, then sends the bean under RequestHQ20000.
 */
package com.jalvirex.android.trade_bz.request;

import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_stock.bean.CodeTableBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;

import org.json.JSONArray;

import java.util.HashMap;

/**
 * Description:     一只证券的行情，按 field 所列字段（22名称 23市场 24代码 2现价 45涨停 46跌停 48停牌标志）填成 CodeTableBean
 */
public class RequestHQ20000 extends BaseHQRequest {

    public RequestHQ20000(HashMap<String, String> paraHashMap, IRequestAction requestAction) {
        super("20000", paraHashMap, requestAction);
    }

    @Override
    Bundle getData(JSONArray row) {
        CodeTableBean bean = new CodeTableBean();
        // The request parameters must include field, as a colon-separated list of codes whose
        // order matches the order of values in each row.
        String[] fields = mParam.get("field").split(":");
        // Example: with field "22:23:24:2" and the row ["Foo","SZ","000001","9.80"], the bean gets
        // name Foo, market SZ, code 000001 and now 9.80. Unknown codes are skipped, and optString
        // gives "" for any position beyond the row's end.
        for (int i = 0; i < fields.length; i++) {
            String value = row.optString(i);
            switch (fields[i]) {
                case "22": bean.setName(value); break;
                case "23": bean.setMarket(value); break;
                case "24": bean.setCode(value); break;
                case "2": bean.setNow(value); break;
                case "45": bean.setUpLimit(value); break;
                case "46": bean.setDownLimit(value); break;
                case "48": bean.setIssuspend(value); break;
                default: break;
            }
        }
        // 交易市场类别：1 上海，2 深圳
        bean.setExchange_type("SH".equals(bean.getMarket()) ? "1" : "2");
        // At this point every market other than "SH", including one that was never filled, has
        // been given exchange type "2".
        Bundle bundle = new Bundle();
        bundle.putSerializable("RequestHQ20000", bean);
        return bundle;
    }
}
