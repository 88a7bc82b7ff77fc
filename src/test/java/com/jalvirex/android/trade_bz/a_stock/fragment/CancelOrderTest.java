package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.widget.TextView;

import com.galmerex.android.Phone;
import com.jalvirex.android.trade_bz.TradeFlow;
import com.jalvirex.android.trade_bz.a_stock.activity.HistoryEntrustDetailActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;

import stub.trade.TradeServer;

import static org.junit.Assert.assertEquals;

/**
 * Cancelling from the start: an order under the market stays open, the cancel page lists it (its values apart) and
 * cancels it after the confirmation; today's orders show it cancelled, and its detail its date and fund account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CancelOrderTest {

    @BeforeClass
    public static void backend() throws Exception {
        TradeFlow.backends();
    }

    @AfterClass
    public static void stop() throws Exception {
        TradeFlow.stop();
    }

    @Test
    public void userCancelsAnOpenOrder() throws Exception {
        final TradeServer trade = TradeFlow.trade;
        trade.addAccount("1002", "222222", "50000.00", "0");
        trade.addStock("600000", "浦发银行", "10.20");
        final Phone phone = TradeFlow.tradeTab();
        TradeFlow.logIn(phone.tap("tv_today_entrust"), "1002", "222222").waitForText("暂无数据");

        // 300 at the down limit: under the market, the order stays open and its money is held
        phone.tapText("买入").type("ed_stock_code", "600000")
                .waitFor(() -> ((TextView) phone.view("tv_max_amount")).getText().length() > 0);
        phone.tap("tv_down_limit").type("ed_entrust_amount", "300").tap("btn_buy_or_sell").tapText("买入");
        phone.waitFor(() -> trade.getOrders("1002").size() == 1);
        assertEquals(new BigDecimal("47246.00"), trade.getCash("1002"));

        phone.tapText("撤单").waitForText("9.18/300");
        TradeFlow.readApart(phone.viewIn("9.18/300", "lin_bottom_revocation"));
        phone.tapText("浦发银行").tapText("撤单");
        phone.waitFor(() -> "撤单已提交，委托编号：1".equals(phone.toast()));
        assertEquals("已撤", trade.getOrders("1002").get(0).getString("entrust_state_name"));
        assertEquals(new BigDecimal("50000.00"), trade.getCash("1002"));

        // today's order in detail: its state, its time with the date and the fund account
        phone.tapText("当日委托").waitForText("浦发银行");
        phone.tapText("浦发银行").tap("tv_today_entrust_item_expend_details").await(HistoryEntrustDetailActivity.class);
        phone.waitForText("已撤");
        JSONObject order = trade.getOrders("1002").get(0);
        assertEquals(order.getString("entrust_date") + " " + order.getString("entrust_time"),
                phone.text("tv1"));
        assertEquals("1002", phone.text("tv2"));
    }
}
