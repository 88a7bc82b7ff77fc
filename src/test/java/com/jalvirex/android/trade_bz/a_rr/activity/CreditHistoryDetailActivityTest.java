package com.jalvirex.android.trade_bz.a_rr.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import com.android.thinkive.framework.CoreApplication;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectHistoryEntrustBean;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectHistoryTradeBean;
import com.jalvirex.android.trade_bz.utils.JsonParseUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The credit account's deal and order detail screens show the row they are handed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class CreditHistoryDetailActivityTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dealAndOrderDetails() throws Exception {
        RSelectHistoryTradeBean deal = JsonParseUtils.createBean(RSelectHistoryTradeBean.class, new JSONObject()
                .put("stock_code", "600000").put("stock_name", "浦发银行").put("entrust_bs", "1")
                .put("business_amount", "300").put("entrust_no", "17").put("serial_no", "5"));
        CreditHistoryTradeDetailActivity dealScreen = Robolectric.buildActivity(CreditHistoryTradeDetailActivity.class,
                new Intent().putExtra("bean", (Parcelable) deal)).setup().get();
        assertEquals("浦发银行 600000", text(dealScreen, R.id.tv_name_code));
        assertEquals("300", text(dealScreen, R.id.tv_num));
        assertEquals("17", text(dealScreen, R.id.tv7));
        assertEquals("5", text(dealScreen, R.id.tv8));

        RSelectHistoryEntrustBean order = JsonParseUtils.createBean(RSelectHistoryEntrustBean.class, new JSONObject()
                .put("stock_code", "600000").put("stock_name", "浦发银行").put("entrust_amount", "400")
                .put("entrust_state_name", "已撤"));
        CreditHistoryEntrustDetailActivity orderScreen = Robolectric.buildActivity(CreditHistoryEntrustDetailActivity.class,
                new Intent().putExtra("bean", (Parcelable) order)).setup().get();
        assertEquals("已撤", text(orderScreen, R.id.tv_state));
        assertEquals("400", text(orderScreen, R.id.tv_num));
        assertEquals("委托明细", text(orderScreen, R.id.tv_title));
    }
}
