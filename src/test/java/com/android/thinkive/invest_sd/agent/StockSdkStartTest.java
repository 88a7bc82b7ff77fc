package com.android.thinkive.invest_sd.agent;

import android.content.Intent;

import com.android.thinkive.invest_sd.activities.TKMainActivity;
import com.galmerex.android.Phone;
import com.jalvirex.android.trade_bz.TradeFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trading home from the start: the Mine tab's 股票 row opens it on its quotation tab, it stays open while
 * the quotation pages run, and its 交易 tab shows the trade menu. The SDK's version check has no service to
 * ask and reports a failure, so its own trade and opening routes stay closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StockSdkStartTest {

    @BeforeClass
    public static void backend() throws Exception {
        TradeFlow.backends();
    }

    @AfterClass
    public static void stop() throws Exception {
        TradeFlow.stop();
    }

    @Test
    public void userOpensTheTradingHome() throws Exception {
        Phone phone = Phone.start();
        phone.tap("main_tab_mine").tap("layout_gupiao").await(TKMainActivity.class);
        phone.waitForText("自选").run(3);
        phone.top(TKMainActivity.class);
        phone.tapText("交易").waitForText("普通交易");
        phone.tap("tv_my_hold").top(com.jalvirex.android.trade_bz.a_stock.activity.TradeLoginActivity.class);

        String checkResult = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (TkSdkAgent.SDK_VERSION_CHECK_ACTION.equals(sent.getAction())) {
                checkResult = sent.getStringExtra("checkResult");
            }
        }
        assertEquals("0", checkResult);
    }
}
