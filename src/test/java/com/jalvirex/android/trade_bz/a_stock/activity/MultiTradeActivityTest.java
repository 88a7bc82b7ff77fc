package com.jalvirex.android.trade_bz.a_stock.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.config.ConfigManager;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.fragment.TradeParentFragment;
import com.jalvirex.android.trade_bz.others.tools.TradeFlags;

import org.junit.After;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3 from the broker login screen: login, buy and sell on the trade pages, the order's
 * cancellation on the cancel page, positions; the trade server stand-in holds the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class MultiTradeActivityTest {
    private TradeServer mServer;
    private QuotationServer mMarket;

    @Before
    public void setUp() throws Exception {
        // the stand-ins on free ports, the framework's addresses pointed at them
        mServer = new TradeServer(0, true, "thinkive", "tk2016");
        ConfigManager.getInstance().getAddressConfigBean("URL_TRADE").setPriorityValue("127.0.0.1:" + mServer.getPort());
        mServer.addAccount("1001", "111111", "100000.00", "0");
        mServer.addStock("600000", "浦发银行", "10.00");
        mServer.addPosition("1001", "600000", 1000);
        mMarket = QuotationServer.start(0);
        ConfigManager.getInstance().getAddressConfigBean("HQ_URL_HTTP")
                .setPriorityValue("http://127.0.0.1:" + mMarket.port() + "/servlet/json");
    }

    @After
    public void tearDown() {
        mServer.stop();
        mMarket.stop();
    }

    private interface Condition {
        boolean holds();
    }

    private static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** the view of the trade page at the given position of the activity's pager */
    private static View page(MultiTradeActivity trade, int position) {
        android.support.v4.view.ViewPager pager = trade.findViewById(R.id.vp_multi_trade);
        android.support.v4.app.FragmentPagerAdapter adapter = (android.support.v4.app.FragmentPagerAdapter) pager.getAdapter();
        return adapter.getItem(position).getView();
    }

    /** a quick swipe to the left over the view */
    private static void slideLeft(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 400, 10, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 250, 10, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, 100, 10, 0));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static TradeLoginActivity login(Intent intent, String password) throws Exception {
        final TradeLoginActivity login = Robolectric.buildActivity(TradeLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.edt_fund_account)).setText("1001");
        ((EditText) login.findViewById(R.id.edt_trade_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(new Condition() {
            public boolean holds() {
                return login.isFinishing() || ShadowToast.getLatestToast() != null;
            }
        });
        return login;
    }

    @Test
    public void loginBuySellCancelAndPositions() throws Exception {
        // the trade tab of the main screen: "buy" asks for the broker login first
        org.robolectric.android.controller.ActivityController<FragmentActivity> mainScreen =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity main = mainScreen.get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TradeParentFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.btn_logout).getVisibility());
        main.findViewById(R.id.tv_buy).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(TradeLoginActivity.class.getName(), toLogin.getComponent().getClassName());

        TradeLoginActivity refused = login(toLogin, "000000");
        assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        assertFalse(TradeFlags.check(65796));

        TradeLoginActivity login = login(toLogin, "111111");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MultiTradeActivity.class.getName(), next.getComponent().getClassName());
        final MultiTradeActivity trade = Robolectric.buildActivity(MultiTradeActivity.class, next).setup().get();

        // buy page: the code brings the quote, the price and the most that the cash buys
        final View buy = page(trade, 0);
        ((EditText) buy.findViewById(R.id.ed_stock_code)).setText("600000");
        waitFor(new Condition() {
            public boolean holds() {
                return text(buy, R.id.tv_max_amount).length() > 0;
            }
        });
        assertEquals("浦发银行", text(buy, R.id.tv_stock_name));
        String price = text(buy, R.id.ed_stock_price);
        long max = new BigDecimal("100000.00").divide(new BigDecimal(price), 0, BigDecimal.ROUND_DOWN).longValue() / 100 * 100;
        assertEquals("最大可买" + max + "股", text(buy, R.id.tv_max_amount));

        // an order with no amount is refused on the phone
        buy.findViewById(R.id.btn_buy_or_sell).performClick();
        assertEquals("请输入委托数量", ShadowToast.getTextOfLatestToast());

        ((EditText) buy.findViewById(R.id.ed_entrust_amount)).setText("500");
        buy.findViewById(R.id.btn_buy_or_sell).performClick();
        confirm();
        waitFor(new Condition() {
            public boolean holds() {
                return ShadowToast.getTextOfLatestToast().startsWith("委托已提交");
            }
        });
        assertEquals(1500, mServer.getPosition("1001", "600000"));
        assertEquals("", text(buy, R.id.ed_stock_code));

        // sell page: 200 at the up limit stays open
        final View sell = page(trade, 1);
        ((EditText) sell.findViewById(R.id.ed_stock_code)).setText("600000");
        waitFor(new Condition() {
            public boolean holds() {
                return text(sell, R.id.tv_max_amount).length() > 0;
            }
        });
        assertEquals("最大可卖1500股", text(sell, R.id.tv_max_amount));
        sell.findViewById(R.id.tv_up_limit).performClick();
        assertEquals(text(sell, R.id.tv_up_limit), text(sell, R.id.ed_stock_price));
        ((EditText) sell.findViewById(R.id.ed_entrust_amount)).setText("200");
        sell.findViewById(R.id.btn_buy_or_sell).performClick();
        confirm();
        waitFor(new Condition() {
            public boolean holds() {
                return ShadowToast.shownToastCount() == 4;
            }
        });
        assertEquals("委托已提交，委托编号：2", ShadowToast.getTextOfLatestToast());

        // cancel page: the open sale, cancelled after the confirmation
        trade.findViewById(R.id.ll_trade_tabs).findViewWithTag(2).performClick();
        final ListView revocable = page(trade, 2).findViewById(R.id.lv_bottom_list);
        waitFor(new Condition() {
            public boolean holds() {
                return revocable.getAdapter().getCount() == 1;
            }
        });
        View order = revocable.getAdapter().getView(0, null, revocable);
        assertEquals("限价卖出", text(order, R.id.tv_title_status));
        order.performClick();
        confirm();
        waitFor(new Condition() {
            public boolean holds() {
                return revocable.getAdapter().getCount() == 0;
            }
        });
        assertEquals("撤单已提交，委托编号：2", ShadowToast.getTextOfLatestToast());

        // today's orders: price and amount; a slide to the left shows what was dealt and the state
        trade.findViewById(R.id.ll_trade_tabs).findViewWithTag(3).performClick();
        View ordersPage = page(trade, 3);
        final ListView orders = ordersPage.findViewById(R.id.lv_slide_list);
        waitFor(new Condition() {
            public boolean holds() {
                return orders.getAdapter().getCount() == 2;
            }
        });
        assertEquals("200", text(orders.getAdapter().getView(1, null, orders), R.id.tv_col2));
        slideLeft(ordersPage.findViewById(R.id.hsll_part));
        assertEquals("已成", text(orders.getAdapter().getView(0, null, orders), R.id.tv_col2));
        assertEquals("已撤", text(orders.getAdapter().getView(1, null, orders), R.id.tv_col2));
        // a tap on the row opens its actions; details opens the order's screen
        View sale = orders.getAdapter().getView(1, null, orders);
        orders.performItemClick(sale, 1, 1);
        assertEquals(View.VISIBLE, sale.findViewById(R.id.expandable).getVisibility());
        sale.findViewById(R.id.tv_today_entrust_item_expend_details).performClick();
        Intent details = shadowOf(trade).getNextStartedActivity();
        assertEquals(HistoryEntrustDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("已撤", ((com.jalvirex.android.trade_bz.a_stock.bean.HistoryEntrustBean)
                details.getParcelableExtra("bean")).getEntrust_state_name());

        // positions: the money account, and all 1500 can be sold again (the amounts a slide to the left)
        trade.findViewById(R.id.ll_trade_tabs).findViewWithTag(4).performClick();
        final View holdPage = page(trade, 4);
        final ListView positions = holdPage.findViewById(R.id.lv_slide_list);
        slideLeft(holdPage.findViewById(R.id.hsll_part1));
        waitFor(new Condition() {
            public boolean holds() {
                return positions.getAdapter().getCount() == 1 && "1500".equals(text(
                        positions.getAdapter().getView(0, null, positions), R.id.tv_col1));
            }
        });
        View position = positions.getAdapter().getView(0, null, positions);
        assertEquals("1500", text(position, R.id.tv_col1));
        assertEquals("1500", text(position, R.id.tv_col2));
        assertEquals(mServer.getCash("1001").toPlainString(), text(holdPage, R.id.tv_enable_balance));

        // history: this month's deals hold the purchase; its details open from the row
        trade.findViewById(R.id.ll_trade_tabs).findViewWithTag(6).performClick();
        View history = page(trade, 6);
        history.findViewById(R.id.tv_select_data).performClick();
        final ListView deals = ((com.jalvirex.android.trade_bz.views.TradeExpandRefreshListView)
                history.findViewById(R.id.lv_refresh_list)).getRefreshableView();
        waitFor(new Condition() {
            public boolean holds() {
                return deals.getAdapter().getCount() == 1;
            }
        });
        View deal = deals.getAdapter().getView(0, null, deals);
        assertEquals("限价买入", text(deal, R.id.tv_title_status));
        // a tap on the row opens its buy, sell and details actions
        com.jalvirex.android.trade_bz.views.TradeExpandableLayoutItem row = deal.findViewById(R.id.row);
        assertFalse(row.isOpened());
        deals.performItemClick(deal, 0, 0);
        assertTrue(row.isOpened());
        Thread.sleep(600); // the page's quote polling counts as a click: wait out the fast-click guard
        deal.findViewById(R.id.tv_item_expend_details).performClick();
        assertEquals(HistoryTradeDetailActivity.class.getName(),
                shadowOf(trade).getNextStartedActivity().getComponent().getClassName());

        // money flow: the purchase took its balance from the cash
        trade.findViewById(R.id.ll_trade_tabs).findViewWithTag(7).performClick();
        View money = page(trade, 7);
        money.findViewById(R.id.tv_select_data).performClick();
        final ListView flows = ((com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshListView)
                money.findViewById(R.id.lv_refresh_list)).getRefreshableView();
        waitFor(new Condition() {
            public boolean holds() {
                return flows.getAdapter().getCount() == 1;
            }
        });
        assertEquals(mServer.getCash("1001").toPlainString(),
                text(flows.getAdapter().getView(0, null, flows), R.id.tv_balance));

        // back on the trade tab: now logged in, "my positions" opens the trade pages at once; then log out
        trade.finish();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tv_my_hold).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, shadowOf(main).getNextStartedActivity().getIntExtra("ViewPagerFragmentPos", -1));
        mainScreen.pause().resume();
        main.findViewById(R.id.btn_logout).performClick();
        confirm();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TradeFlags.check(65796));
        assertEquals(View.GONE, main.findViewById(R.id.btn_logout).getVisibility());
        main.findViewById(R.id.tv_sell).performClick();
        assertEquals(2001, shadowOf(main).getNextStartedActivity().getIntExtra("click_view_id", -1));
    }
}
