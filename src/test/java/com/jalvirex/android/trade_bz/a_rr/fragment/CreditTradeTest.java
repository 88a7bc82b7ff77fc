package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.activity.CreditTradnsferActivity;
import com.jalvirex.android.trade_bz.a_stock.activity.MultiCreditTradeActivity;
import com.jalvirex.android.trade_bz.a_stock.activity.TradeLoginActivity;
import com.jalvirex.android.trade_bz.others.handler.Message50101;
import com.jalvirex.android.trade_bz.others.tools.TradeFlags;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stub.quotation.QuotationServer;
import stub.trade.TradeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Credit trading from a credit page's login call: the credit login, a margin buy on the first page
 * (cash first, the rest borrowed), the account's debts on the positions page, a sale that repays the
 * debt, a short sale and its
 * contract; and
 * a margin buy beyond cash and financing quota refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class CreditTradeTest {
    // one pair of stand-ins for the class: the framework keeps its socket to the credit address
    private static TradeServer mServer;
    private static QuotationServer mMarket;

    @Before
    public void setUp() throws Exception {
        if (mServer == null) {
            mServer = new TradeServer(0, true, "thinkive", "tk2016");
            mServer.addStock("600000", "浦发银行", "10.00");
            mServer.addStock("000001", "平安银行", "12.50");
            mMarket = QuotationServer.start(0);
        }
        mServer.addCreditAccount("2001", "222222", "10000.00", "50000.00", "30000.00");
        ConfigManager.getInstance().getAddressConfigBean("CREDIT_URL_TRADE").setPriorityValue("127.0.0.1:" + mServer.getPort());
        ConfigManager.getInstance().getAddressConfigBean("HQ_URL_HTTP")
                .setPriorityValue("http://127.0.0.1:" + mMarket.port() + "/servlet/json");
    }

    @AfterClass
    public static void tearDown() {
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

    private static View page(MultiCreditTradeActivity trade, int position) {
        android.support.v4.view.ViewPager pager = trade.findViewById(R.id.vp_multi_trade);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** the credit transfer page asks for the credit login (50101, loginType 1); the login opens credit trading */
    private static MultiCreditTradeActivity creditLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesUtil.putString(app, "mobile_number", "13800000000");
        JSONObject content = new JSONObject().put("moduleName", "login")
                .put("params", new JSONObject().put("loginType", "1"));
        CreditTradnsferActivity page = Robolectric.buildActivity(CreditTradnsferActivity.class).setup().get();
        new Message50101().handlerMessage(page, new AppMessage(50101, content));
        Intent toLogin = shadowOf(page).getNextStartedActivity();
        assertEquals(TradeLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        final TradeLoginActivity login = Robolectric.buildActivity(TradeLoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.edt_fund_account)).setText("2001");
        ((EditText) login.findViewById(R.id.edt_trade_pwd)).setText("222222");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(new Condition() {
            public boolean holds() {
                return login.isFinishing();
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast(), TradeFlags.check(131588));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MultiCreditTradeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MultiCreditTradeActivity.class, next).setup().get();
    }

    /** enters the code on the page and waits for the most that can be entrusted */
    private static void enterCode(final View page, String code) throws Exception {
        ((EditText) page.findViewById(R.id.ed_stock_code)).setText(code);
        waitFor(new Condition() {
            public boolean holds() {
                return text(page, R.id.tv_max_amount).length() > 0 && text(page, R.id.tv_enable_balance).length() > 0;
            }
        });
    }

    private static long max(BigDecimal money, String price) {
        return money.divide(new BigDecimal(price), 0, BigDecimal.ROUND_DOWN).longValue() / 100 * 100;
    }

    @Test
    public void loginMarginBuyDebtsAndShortSale() throws Exception {
        final MultiCreditTradeActivity trade = creditLogin();

        // margin buy: cash 10000 and a financing quota of 50000
        View buy = page(trade, 0);
        enterCode(buy, "600000");
        assertEquals("浦发银行", text(buy, R.id.tv_stock_name));
        String price = text(buy, R.id.edt_stock_price);
        assertEquals("最大可融资买入" + max(new BigDecimal("60000"), price) + "股", text(buy, R.id.tv_max_amount));
        assertEquals("可用资金 10000.00 元", text(buy, R.id.tv_enable_balance));
        ((EditText) buy.findViewById(R.id.ed_entrust_amount)).setText("2000");
        buy.findViewById(R.id.btn_buy_or_sell).performClick();
        confirm();
        waitFor(new Condition() {
            public boolean holds() {
                return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("委托已提交");
            }
        });
        final BigDecimal borrowed = new BigDecimal(price).multiply(new BigDecimal(2000)).subtract(new BigDecimal("10000.00"));
        assertEquals(2000, mServer.getPosition("2001", "600000"));
        assertEquals(borrowed, mServer.getFinDebt("2001"));
        assertEquals("", text(buy, R.id.ed_stock_code));

        // the order leads to the positions page: the financing debt and what is left of the quota
        final View hold = page(trade, MultiCreditTradeActivity.PAGE_HOLD);
        waitFor(new Condition() {
            public boolean holds() {
                return borrowed.toPlainString().equals(text(hold, R.id.tv_fin_debt));
            }
        });
        assertEquals(borrowed.toPlainString(), text(hold, R.id.tv_fin_debt));
        assertEquals(new BigDecimal("50000.00").subtract(borrowed).toPlainString(), text(hold, R.id.tv_fin_enable_quota));
        assertEquals("0.00", text(hold, R.id.tv_enable_balance));

        // selling 500 of the stock repays the financing debt first
        trade.findViewById(R.id.ll_trade_tabs).findViewWithTag(2).performClick();
        View repay = page(trade, 2);
        enterCode(repay, "600000");
        assertEquals("最大可卖券还款2000股", text(repay, R.id.tv_max_amount));
        String repayPrice = text(repay, R.id.edt_stock_price);
        ((EditText) repay.findViewById(R.id.ed_entrust_amount)).setText("500");
        repay.findViewById(R.id.btn_buy_or_sell).performClick();
        confirm();
        waitFor(new Condition() {
            public boolean holds() {
                return ShadowToast.shownToastCount() == 2;
            }
        });
        BigDecimal proceeds = new BigDecimal(repayPrice).multiply(new BigDecimal(500));
        assertEquals(borrowed.subtract(proceeds).max(BigDecimal.ZERO).compareTo(mServer.getFinDebt("2001")), 0);
        assertEquals(1500, mServer.getPosition("2001", "600000"));

        // short sale within the short quota of 30000
        trade.findViewById(R.id.ll_trade_tabs).findViewWithTag(1).performClick();
        View sale = page(trade, 1);
        enterCode(sale, "000001");
        String salePrice = text(sale, R.id.edt_stock_price);
        assertEquals("最大可融券卖出" + max(new BigDecimal("30000"), salePrice) + "股", text(sale, R.id.tv_max_amount));
        ((EditText) sale.findViewById(R.id.ed_entrust_amount)).setText("1000");
        sale.findViewById(R.id.btn_buy_or_sell).performClick();
        confirm();
        waitFor(new Condition() {
            public boolean holds() {
                return ShadowToast.shownToastCount() == 3;
            }
        });
        assertEquals(1000, mServer.getShort("2001", "000001"));

        // the debts on the positions page lead to the short contracts: the sale stands open
        hold.findViewById(R.id.tv_querry_indebtedness).performClick();
        final ListView compacts = ((PullToRefreshListView) page(trade, MultiCreditTradeActivity.PAGE_QUAN_DETAIL)
                .findViewById(R.id.lv_refresh_list)).getRefreshableView();
        waitFor(new Condition() {
            public boolean holds() {
                return compacts.getAdapter().getCount() == 1;
            }
        });
        View compact = compacts.getAdapter().getView(0, null, compacts);
        assertEquals("000001", text(compact, R.id.tv5));
        assertEquals("1000", text(compact, R.id.tv7));
        assertEquals("未了结", text(compact, R.id.tv14));
    }

    @Test
    public void marginBuyBeyondCashAndQuotaRefused() throws Exception {
        MultiCreditTradeActivity trade = creditLogin();
        View buy = page(trade, 0);
        enterCode(buy, "600000");
        long max = max(new BigDecimal("60000"), text(buy, R.id.edt_stock_price));
        ((EditText) buy.findViewById(R.id.ed_entrust_amount)).setText(String.valueOf(max + 100));
        buy.findViewById(R.id.btn_buy_or_sell).performClick();
        confirm();
        waitFor(new Condition() {
            public boolean holds() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("可用保证金不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mServer.getPosition("2001", "600000"));
        assertEquals(BigDecimal.ZERO, mServer.getFinDebt("2001"));
        assertEquals(new BigDecimal("10000.00"), mServer.getCash("2001"));
    }
}
