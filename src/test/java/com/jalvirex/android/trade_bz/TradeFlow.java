package com.jalvirex.android.trade_bz;

import com.android.thinkive.invest_sd.activities.TKMainActivity;
import com.galmerex.android.Phone;
import com.jalvirex.android.trade_bz.a_stock.activity.MultiTradeActivity;
import com.jalvirex.android.trade_bz.a_stock.activity.TradeLoginActivity;

import stub.quotation.PushServer;
import stub.quotation.QuotationServer;
import stub.trade.TradeServer;
import stub.trade.TransferPage;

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
}
