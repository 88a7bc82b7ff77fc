package com.jalvirex.android.trade_bz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.thinkive.invest_sd.activities.TKMainActivity;
import com.galmerex.android.Phone;
import com.jalvirex.android.trade_bz.a_stock.activity.MultiTradeActivity;
import com.jalvirex.android.trade_bz.a_stock.activity.TradeLoginActivity;

import java.util.ArrayList;
import java.util.List;

import stub.quotation.PushServer;
import stub.quotation.QuotationServer;
import stub.trade.TradeServer;
import stub.trade.TransferPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The phone's part for the trading jobs: the finance, quotation and trade stand-ins (with the broker's transfer
 * page) on the addresses that res/xml/configuration.xml names, and the user's way to the trading home and through
 * the broker login.
 */
public final class TradeFlow {
    /** URL_TRADE of res/xml/configuration.xml */
    public static final int TRADE_PORT = 19101;
    public static TradeServer trade;
    private static TransferPage transferPage;
    private static QuotationServer market;
    private static PushServer push;

    private TradeFlow() {
    }

    /** Call in @BeforeClass. */
    public static void backends() throws Exception {
        Phone.backend();
        trade = new TradeServer(TRADE_PORT, true, "thinkive", "tk2016");
        transferPage = TransferPage.start(trade, TransferPage.PORT);
        market = QuotationServer.start(QuotationServer.PORT);
        push = PushServer.start(PushServer.PORT, market);
    }

    /** Call in @AfterClass. */
    public static void stop() throws Exception {
        Phone.stopBackend();
        trade.stop();
        transferPage.stop();
        push.stop();
        market.stop();
    }

    /** From the start: the Mine tab's 股票 row opens the trading home, whose 交易 tab shows. */
    public static Phone tradeTab() throws Exception {
        Phone phone = Phone.start();
        phone.tap("main_tab_mine").tap("layout_gupiao").await(TKMainActivity.class);
        return phone.tapText("交易");
    }

    /** The broker login that the trading home asked for, into the trade pages. */
    public static Phone logIn(Phone phone, String fundAccount, String password) throws Exception {
        phone.await(TradeLoginActivity.class);
        phone.type("edt_fund_account", fundAccount).type("edt_trade_pwd", password).tap("btn_login");
        phone.await(MultiTradeActivity.class);
        return phone;
    }

    /**
     * Fails unless the values that the row shows read apart (with the phone's fonts, GraphicsMode NATIVE): each whole on
     * one line, and those side by side half a letter or more apart.
     */
    public static void readApart(View row) {
        List<TextView> texts = texts(row, new ArrayList<>());
        for (TextView a : texts) {
            assertEquals(a.getText() + " is broken over lines", 1, a.getLineCount());
            for (TextView b : texts) {
                int[] at = new int[2], bt = new int[2];
                a.getLocationOnScreen(at);
                b.getLocationOnScreen(bt);
                float end = at[0] + a.getTotalPaddingLeft() + a.getLayout().getLineRight(0);
                float start = bt[0] + b.getTotalPaddingLeft() + b.getLayout().getLineLeft(0);
                if (at[0] < bt[0] && at[1] < bt[1] + b.getHeight() && bt[1] < at[1] + a.getHeight()) {
                    assertTrue(a.getText() + " runs into " + b.getText(), start - end >= a.getTextSize() / 2);
                }
            }
        }
    }

    private static List<TextView> texts(View v, List<TextView> texts) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) {
            texts.add((TextView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), texts);
        }
        return texts;
    }
}
