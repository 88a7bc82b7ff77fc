package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.config.ConfigManager;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.activity.MultiTradeActivity;
import com.jalvirex.android.trade_bz.a_stock.activity.TradeLoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stub.quotation.QuotationServer;
import stub.trade.TradeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of the buy/sell page: login field checks, the quote and the most that can be bought
 * or sold, amount shares and price steps, and the refusals of the quote and trade servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class BuyOrSellFragmentTest {
    /** one trade and one market stand-in for both tests: the framework's socket stays connected to it */
    private static TradeServer mServer;
    private static QuotationServer mMarket;

    @Before
    public void setUp() throws Exception {
        if (mServer == null) {
            mServer = new TradeServer(0, true, "thinkive", "tk2016");
            mServer.addAccount("1001", "111111", "10000.00", "0");
            mServer.addStock("600000", "浦发银行", "10.00");
            mServer.addPosition("1001", "600000", 1000);
            mMarket = QuotationServer.start(0);
        }
        // the framework's addresses pointed at the stand-ins
        ConfigManager.getInstance().getAddressConfigBean("URL_TRADE").setPriorityValue("127.0.0.1:" + mServer.getPort());
        ConfigManager.getInstance().getAddressConfigBean("HQ_URL_HTTP")
                .setPriorityValue("http://127.0.0.1:" + mMarket.port() + "/servlet/json");
    }

    @AfterClass
    public static void tearDown() {
        mServer.stop();
        mMarket.stop();
    }

    private static void waitForText(TextView view, boolean filled) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while ((view.getText().length() > 0) != filled && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(int count) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (ShadowToast.shownToastCount() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** logs in through the login screen (empty fields are refused first) and opens the trade pages */
    private MultiTradeActivity login() throws Exception {
        TradeLoginActivity login = Robolectric.buildActivity(TradeLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入资金账号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edt_fund_account)).setText("1001");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入交易密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edt_trade_pwd)).setText("111111");
        login.findViewById(R.id.btn_login).performClick();
        long end = System.currentTimeMillis() + 15000;
        while (!login.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MultiTradeActivity.class, next).setup().get();
    }

    private static final BigDecimal CENT = new BigDecimal("0.01");

    /** the price of a level of the five-level book */
    private static String level(View root, int id) {
        return ((TextView) ((android.view.ViewGroup) root.findViewById(id)).getChildAt(1)).getText().toString();
    }

    private static View page(MultiTradeActivity trade, int position) {
        ViewPager pager = trade.findViewById(R.id.vp_multi_trade);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void quoteAmountSharesAndPriceSteps() throws Exception {
        MultiTradeActivity trade = login();
        View buy = page(trade, 0);
        int toastsBefore = ShadowToast.shownToastCount();
        // the quick shares need a stock first
        buy.findViewById(R.id.tv_half_num).performClick();
        assertEquals("请先选择股票", ShadowToast.getTextOfLatestToast());
        // so does the amount keyboard, which types nothing before
        buy.findViewById(R.id.ed_entrust_amount).performClick();
        View keyboard = trade.findViewById(android.R.id.content);
        keyboard.findViewWithTag((int) '5').performClick();
        assertEquals("", text(buy, R.id.ed_entrust_amount));
        assertEquals(2, ShadowToast.shownToastCount() - toastsBefore);

        ((EditText) buy.findViewById(R.id.ed_stock_code)).setText("600000");
        waitForText((TextView) buy.findViewById(R.id.tv_max_amount), true);
        // limits from yesterday's close 10.20; the price from the market's last trade
        assertEquals("11.22", text(buy, R.id.tv_up_limit));
        assertEquals("9.18", text(buy, R.id.tv_down_limit));
        BigDecimal price = new BigDecimal(text(buy, R.id.ed_stock_price));
        long max = new BigDecimal("10000.00").divide(price, 0, BigDecimal.ROUND_DOWN).longValue() / 100 * 100;
        assertEquals("最大可买" + max + "股", text(buy, R.id.tv_max_amount));
        // the five levels: buy one a cent under the last price, sell one a cent over it
        // the book comes with its own answer of the market, apart from the most that can be bought
        waitForText((TextView) ((android.view.ViewGroup) buy.findViewById(R.id.ll_buy1)).getChildAt(1), true);
        BigDecimal now = new BigDecimal(text(buy, R.id.tv_now_price));
        assertEquals(now.subtract(CENT).toPlainString(), level(buy, R.id.ll_buy1));
        assertEquals(now.add(CENT).toPlainString(), level(buy, R.id.ll_sale1));

        // shares of the most, in whole lots
        buy.findViewById(R.id.tv_half_num).performClick();
        assertEquals(String.valueOf(max / 2 / 100 * 100), text(buy, R.id.ed_entrust_amount));
        buy.findViewById(R.id.tv_third_num).performClick();
        assertEquals(String.valueOf(max / 3 / 100 * 100), text(buy, R.id.ed_entrust_amount));
        buy.findViewById(R.id.tv_all_num).performClick();
        assertEquals(String.valueOf(max), text(buy, R.id.ed_entrust_amount));
        // the order's balance shows under the amount for three seconds
        BuyOrSellFragment buyPage = (BuyOrSellFragment) ((FragmentPagerAdapter) ((ViewPager) trade.findViewById(R.id.vp_multi_trade))
                .getAdapter()).getItem(0);
        assertEquals("委托金额：" + price.multiply(new BigDecimal(max)).setScale(2).toPlainString(),
                ((TextView) buyPage.mPriceWindow.getContentView()).getText().toString());
        assertTrue(buyPage.mPriceWindow.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(buyPage.mPriceWindow.isShowing());
        // the keyboard's share keys and steps of one lot
        keyboard.findViewWithTag(-13).performClick();
        assertEquals(String.valueOf(max / 2 / 100 * 100), text(buy, R.id.ed_entrust_amount));
        keyboard.findViewWithTag(-28).performClick();
        assertEquals(String.valueOf(max / 2 / 100 * 100 + 100), text(buy, R.id.ed_entrust_amount));
        keyboard.findViewWithTag(-29).performClick();
        keyboard.findViewWithTag(-29).performClick();
        assertEquals(String.valueOf(max / 2 / 100 * 100 - 100), text(buy, R.id.ed_entrust_amount));
        keyboard.findViewWithTag(-14).performClick();
        assertEquals(String.valueOf(max), text(buy, R.id.ed_entrust_amount));

        // price steps of a cent; a level of the book sets its price
        buy.findViewById(R.id.ibt_add).performClick();
        assertEquals(price.add(CENT).toPlainString(), text(buy, R.id.ed_stock_price));
        buy.findViewById(R.id.ll_buy2).performClick();
        assertEquals(level(buy, R.id.ll_buy2), text(buy, R.id.ed_stock_price));
        buy.findViewById(R.id.ibt_subtract).performClick();
        assertEquals(new BigDecimal(level(buy, R.id.ll_buy2)).subtract(CENT).toPlainString(), text(buy, R.id.ed_stock_price));
        // a price change asks again for the most that can be bought; the amount above it is cut back
        waitForText((TextView) buy.findViewById(R.id.tv_max_amount), true);
        ((EditText) buy.findViewById(R.id.ed_entrust_amount)).setText("5000");
        buy.findViewById(R.id.tv_down_limit).performClick();
        assertEquals("9.18", text(buy, R.id.ed_stock_price));
        assertEquals(String.valueOf(max), text(buy, R.id.ed_entrust_amount));

        // fewer than six digits drop the quote
        ((EditText) buy.findViewById(R.id.ed_stock_code)).setText("60000");
        assertEquals("", text(buy, R.id.tv_stock_name));
        assertEquals("", text(buy, R.id.ed_stock_price));
        // the code table answers the part typed and its one match is taken
        waitForText((TextView) buy.findViewById(R.id.tv_stock_name), true);
    }

    @Test
    public void refusalsOfTheServers() throws Exception {
        MultiTradeActivity trade = login();
        View sell = page(trade, 1);
        int toasts = ShadowToast.shownToastCount();
        // a code the market doesn't know
        ((EditText) sell.findViewById(R.id.ed_stock_code)).setText("600999");
        waitForToast(toasts + 1);
        assertEquals("未查到行情", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(sell, R.id.tv_stock_name));
        sell.findViewById(R.id.btn_buy_or_sell).performClick();
        assertEquals("请先选择股票", ShadowToast.getTextOfLatestToast());

        // more than can be sold: the trade server refuses it and the position stays
        ((EditText) sell.findViewById(R.id.ed_stock_code)).setText("600000");
        waitForText((TextView) sell.findViewById(R.id.tv_max_amount), true);
        assertEquals("最大可卖1000股", text(sell, R.id.tv_max_amount));
        ((EditText) sell.findViewById(R.id.ed_entrust_amount)).setText("1200");
        sell.findViewById(R.id.btn_buy_or_sell).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                .performClick();
        toasts = ShadowToast.shownToastCount();
        waitForToast(toasts + 1);
        assertEquals("可卖数量不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, mServer.getPosition("1001", "600000"));
        assertEquals("1200", text(sell, R.id.ed_entrust_amount));
    }

    /** the list of the popup window shown last */
    private static android.widget.ListView popupList(MultiTradeActivity trade) {
        java.util.List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(trade.getWindowManager())).getViews();
        return listIn(windows.get(windows.size() - 1));
    }

    private static android.widget.ListView listIn(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView list = listIn(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void stockSearchAndHolderAccount() throws Exception {
        MultiTradeActivity trade = login();
        ViewPager pager = trade.findViewById(R.id.vp_multi_trade);
        BuyOrSellFragment buyPage = (BuyOrSellFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        View buy = buyPage.getView();
        // a tap on the empty code field lists the chosen (optional) stocks
        com.jalvirex.aqf.db.manager.OptionalDBManager.getInstance(trade).insert("平安银行", "9", "SZ", "000001", 0,
                com.jalvirex.aqf.openudid.OpenUDID.getUdid());
        shadowOf(Looper.getMainLooper()).idle();
        buy.findViewById(R.id.ed_stock_code).performClick();
        android.widget.ListView optional = popupList(trade);
        assertEquals(1, optional.getAdapter().getCount());
        assertEquals("平安银行", text(optional.getAdapter().getView(0, null, optional), R.id.tv_name));
        // part of a code lists the stocks that match it; a row of the list brings that stock's quote
        ((EditText) buy.findViewById(R.id.ed_stock_code)).setText("600");
        long end = System.currentTimeMillis() + 15000;
        while (buyPage.mStockFuzzyQueryManager.getSearchStocksAdapter().getCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        android.widget.ListView found = popupList(trade);
        assertEquals(R.id.lv_pop, found.getId());
        assertEquals(2, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(1, null, found), 1, 1);
        waitForText((TextView) buy.findViewById(R.id.tv_stock_name), true);
        assertEquals("600519(贵州茅台)", text(buy, R.id.ed_stock_code));
        assertEquals("贵州茅台", text(buy, R.id.tv_stock_name));

        // a part with one match is taken at once; the Shanghai holder account is chosen after login
        View sell = page(trade, 1);
        assertEquals("A000001001", text(sell, R.id.tv_holder_account));
        ((EditText) sell.findViewById(R.id.ed_stock_code)).setText("6000");
        waitForText((TextView) sell.findViewById(R.id.tv_max_amount), true);
        assertEquals("600000(浦发银行)", text(sell, R.id.ed_stock_code));
        assertEquals("最大可卖1000股", text(sell, R.id.tv_max_amount));
        // the Shenzhen holder account from the account list is refused for a Shanghai stock
        sell.findViewById(R.id.tv_holder_account).performClick();
        android.widget.ListView accounts = popupList(trade);
        assertEquals(2, accounts.getAdapter().getCount());
        accounts.getAdapter().getView(1, null, accounts).performClick();
        assertEquals("0000001001", text(sell, R.id.tv_holder_account));
        waitForText((TextView) sell.findViewById(R.id.tv_max_amount), true);
        ((EditText) sell.findViewById(R.id.ed_entrust_amount)).setText("100");
        sell.findViewById(R.id.btn_buy_or_sell).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                .performClick();
        int toasts = ShadowToast.shownToastCount();
        waitForToast(toasts + 1);
        assertEquals("股东账号与证券市场不符", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, mServer.getPosition("1001", "600000"));
    }
}
