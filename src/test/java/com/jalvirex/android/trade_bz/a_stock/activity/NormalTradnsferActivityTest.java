package com.jalvirex.android.trade_bz.a_stock.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.fragment.NormalTransferFragment;
import com.jalvirex.android.trade_bz.others.tools.TradeLoginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.HashMap;

import stub.trade.TradeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3, transfers between bank and broker: the holdings page shows the money account and opens
 * the H5 transfer page; the page's messages reach its module; the trade stand-in moves the money
 * or refuses a wrong fund password and amounts over the balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class NormalTradnsferActivityTest {
    private TradeServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new TradeServer(0, true, "thinkive", "tk2016");
        ConfigManager.getInstance().getAddressConfigBean("URL_TRADE").setPriorityValue("127.0.0.1:" + mServer.getPort());
        mServer.addAccount("1001", "111111", "100000.00", "50000.00");
        mServer.addStock("600000", "浦发银行", "10.00");
    }

    @After
    public void tearDown() {
        mServer.stop();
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

    /** a transfer as the page sends it over the framework's trade socket */
    private static JSONObject transfer(String direction, String amount, String fundPassword) throws Exception {
        final JSONObject[] result = new JSONObject[1];
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("funcNo", "300200");
        param.put("transfer_direction", direction);
        param.put("occur_balance", amount);
        param.put("fund_password", fundPassword);
        RequestBean bean = new RequestBean();
        bean.setProtocolType(ProtocolType.SOCKET);
        bean.setUrlName("URL_TRADE");
        bean.setParam(param);
        NetWorkService.getInstance().request(bean, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                result[0] = response;
            }

            @Override
            public void onErrorResponse(Exception error) {
                result[0] = new JSONObject();
            }
        });
        waitFor(new Condition() {
            public boolean holds() {
                return result[0] != null;
            }
        });
        return result[0];
    }

    /** a message of the page through its bridge to the app (external.callMessage) */
    private static String pageMessage(NormalTransferFragment page, int msgId) throws Exception {
        return ((com.android.thinkive.framework.js.BaseJsInterface) shadowOf(page.getWebView()).getJavascriptInterface("external"))
                .callMessage(new JSONObject().put("funcNo", msgId).put("moduleName", "trade").toString());
    }

    @Test
    public void transferFromHoldingsPage() throws Exception {
        // "my positions" asks for the broker login, then opens the holdings page
        final TradeLoginActivity login = Robolectric.buildActivity(TradeLoginActivity.class,
                new Intent().putExtra("click_view_id", 2004)).setup().get();
        ((EditText) login.findViewById(R.id.edt_fund_account)).setText("1001");
        ((EditText) login.findViewById(R.id.edt_trade_pwd)).setText("111111");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(new Condition() {
            public boolean holds() {
                return login.isFinishing();
            }
        });
        MultiTradeActivity trade = Robolectric.buildActivity(MultiTradeActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        android.support.v4.view.ViewPager pager = trade.findViewById(R.id.vp_multi_trade);
        final View holdings = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView();
        waitFor(new Condition() {
            public boolean holds() {
                return text(holdings, R.id.tv_enable_balance).length() > 0;
            }
        });
        assertEquals("100000.00", text(holdings, R.id.tv_enable_balance));

        // its bank entry opens the transfer page at the configured address
        holdings.findViewById(R.id.tv_holdpager_bank).performClick();
        Intent toTransfer = shadowOf(trade).getNextStartedActivity();
        assertEquals(NormalTradnsferActivity.class.getName(), toTransfer.getComponent().getClassName());
        NormalTradnsferActivity transferPage = Robolectric.buildActivity(NormalTradnsferActivity.class, toTransfer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NormalTransferFragment fragment = (NormalTransferFragment) transferPage.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container);
        assertEquals(ConfigManager.getInstance().getAddressConfigValue("NORMAL_TRANSFER_URL"),
                shadowOf(fragment.getWebView()).getLastLoadedUrl());

        // the page moves money: a wrong fund password and amounts over the balances are refused
        assertEquals("资金密码错误", transfer("1", "20000", "000000").getString("error_info"));
        assertEquals("-22", transfer("1", "60000", "111111").getString("error_no"));
        assertEquals("0", transfer("1", "20000", "111111").getString("error_no"));
        assertEquals("-23", transfer("2", "120000.01", "111111").getString("error_no"));
        assertEquals(new BigDecimal("120000.00"), mServer.getCash("1001"));
        // the back key of a page that never reported ready closes it; the holdings page shows the new money
        transferPage.onBackPressed();
        assertTrue(transferPage.isFinishing());
        trade.findViewById(R.id.ll_trade_tabs).findViewWithTag(3).performClick();
        trade.findViewById(R.id.ll_trade_tabs).findViewWithTag(4).performClick();
        waitFor(new Condition() {
            public boolean holds() {
                return "120000.00".equals(text(holdings, R.id.tv_enable_balance));
            }
        });
        assertEquals("120000.00", text(holdings, R.id.tv_enable_balance));
    }

    @Test
    public void pageMessagesWhenLoggedOut() throws Exception {
        TradeLoginManager.getInstance().clearNormalUserInfo();
        NormalTradnsferActivity transferPage = Robolectric.buildActivity(NormalTradnsferActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NormalTransferFragment fragment = (NormalTransferFragment) transferPage.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container);
        // not logged in: the page hears 111111 when it loads
        assertTrue(shadowOf(fragment.getWebView()).getLastLoadedUrl().contains("\"funcNo\":111111"));
        // 50114 from the page, through its bridge to the app, closes the transfer screen
        assertEquals(1, new JSONObject(pageMessage(fragment, 50114)).getInt("error_no"));
        assertTrue(transferPage.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
