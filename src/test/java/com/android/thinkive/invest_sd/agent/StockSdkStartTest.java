package com.android.thinkive.invest_sd.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.thinkive.invest_sd.activities.TKMainActivity;
import com.galmerex.android.app.FundingApp;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.StockUriRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1 in the app: the app's Application loads the stock component, which registers the trading
 * SDK and so starts the framework; the SDK's version check fails without its service, and the
 * stock route opens the SDK's main screen, whose pages switch on the page's 50101 call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StockSdkStartTest.Phone.class)
public class StockSdkStartTest {

    /** the app on a phone that has a device id (the SDK registers under it) */
    public static class Phone extends FundingApp {
        @Override
        public void onCreate() {
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
            super.onCreate();
        }
    }

    @Test
    public void appStartsFrameworkAndStockRouteOpensTradingHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, ThinkiveInitializer.getInstance().getContext());
        assertEquals("a1b2c3d4", new MemoryStorage().loadData("TKUDID_KEY"));
        JSONObject saved = new JSONObject(MessageManager.getInstance(app).sendMessage(new AppMessage(50040,
                new JSONObject().put("key", "k").put("value", "v"))));
        assertEquals(0, saved.getInt("error_no"));

        // no SDK check service answers: the check reports failure and the trade page stays closed
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        String checkResult = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (TkSdkAgent.SDK_VERSION_CHECK_ACTION.equals(sent.getAction())) {
                checkResult = sent.getStringExtra("checkResult");
            }
        }
        assertEquals("0", checkResult);
        TkSdkAgent.getInstance(app).toTrade();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StockUriRouter.getInstance().openUri(host, "stock://stockTrade", null);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(TKMainActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<TKMainActivity> main = Robolectric.buildActivity(TKMainActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.get().getCuItem());
        MessageManager.getInstance(app).sendMessage(new AppMessage(50101, new JSONObject()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.get().getCuItem());
    }

    @Test
    public void tradePagesTellTheHostOfLoginLogoutAndClose() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<String>();
        TkSdkAgent agent = TkSdkAgent.getInstance(app);
        agent.registLoginStateListener(new TkSdkAgent.OnLoginStateListener() {
            public void onLogin() { events.add("login"); }
            public void onLogout() { events.add("logout"); }
        });
        agent.registTradePageCloseLitener(new TkSdkAgent.OnTradePageCloseListener() {
            public void onSingleTradePageClose() { events.add("single"); }
            public void onCompositeTradePageClose() { events.add("composite"); }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StockUriRouter.getInstance().openUri(host, "stock://stockTrade", null);
        Robolectric.buildActivity(TKMainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MessageManager manager = MessageManager.getInstance(app);
        // the trade page reports its login (60200) and logout (60202), then the home page closes the SDK (50114)
        manager.sendMessage(new AppMessage(60200, new JSONObject("{\"flag\":\"0\",\"data\":[{\"fund_account\":\"1001\"}]}")));
        manager.sendMessage(new AppMessage(60202, new JSONObject("{\"flag\":\"1\",\"data\":[{}]}")));
        manager.sendMessage(new AppMessage(50114, new JSONObject().put("moduleName", "home")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[login, logout, composite]", events.toString());
    }
}
