package com.jalvirex.android.trade_bz.request;

import android.widget.TextView;

import com.android.thinkive.invest_sd.activities.TKMainActivity;
import com.galmerex.android.Phone;
import com.jalvirex.android.trade_bz.TradeFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A dropped trade connection: the framework connects again, a new session without the login; the server's
 * "-9 请先登录" logs the trade out, so the trading home asks for the broker login again, and the order goes
 * through after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TradeReconnectTest {

    @BeforeClass
    public static void backend() throws Exception {
        TradeFlow.backends();
    }

    @AfterClass
    public static void stop() throws Exception {
        TradeFlow.stop();
    }

    private static void buy(final Phone phone) throws Exception {
        phone.type("ed_stock_code", "600000").waitFor(() -> ((TextView) phone.view("tv_stock_name")).getText().length() > 0);
        phone.tap("tv_up_limit").type("ed_entrust_amount", "100").tap("btn_buy_or_sell").tapText("买入");
    }

    @Test
    public void userLogsInAgainAfterTheConnectionDropped() throws Exception {
        TradeFlow.trade.addAccount("1004", "444444", "30000.00", "0");
        TradeFlow.trade.addStock("600000", "浦发银行", "10.20");
        final Phone phone = TradeFlow.tradeTab();
        TradeFlow.logIn(phone.tap("tv_buy"), "1004", "444444");

        TradeFlow.trade.dropClients();
        buy(phone);
        // the order, and the buy page's polls queued while the connection was down, are answered -9
        phone.waitFor(() -> ShadowToast.showedToast("请先登录"));
        assertEquals(0, TradeFlow.trade.getOrders("1004").size());

        // the trading home shows no login now: 买入 asks for it, and then the order goes through
        phone.back().await(TKMainActivity.class);
        assertFalse(phone.screen().contains("退出"));
        TradeFlow.logIn(phone.tap("tv_buy"), "1004", "444444");
        buy(phone);
        phone.waitFor(() -> TradeFlow.trade.getOrders("1004").size() == 1);
        assertEquals(100, TradeFlow.trade.getPosition("1004", "600000"));
    }
}
