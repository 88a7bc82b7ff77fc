package com.galmerex.android.biz;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.common.config.AppConfig;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.service.mock.MockManager;
import com.galmerex.android.service.model.CFUserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import stub.finance.CoreRoutes;
import stub.finance.FinanceServer;
import unnamed.AccountManager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The phone's part for the wealth jobs: the backend stand-in, a logged-in user, screens and the looper. */
public final class WealthFlow {
    public static final String TRADE_PASSWORD = "246810";
    public final FinanceServer server;
    public final CoreRoutes.User user;

    public WealthFlow(String phone) throws Exception {
        // ButterKnife's click debouncing re-enables clicks from a message on the main looper; a test
        // that ends before that message runs would leave every later click of this JVM ignored
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = FinanceServer.start(0);
        AppConfig.MOCK_DATA = true;
        AppConfig.BUILD_DEBUG = true;
        MockManager.MOCK_URL = "http://127.0.0.1:" + server.port() + "/";
        Application app = RuntimeEnvironment.getApplication();
        AppManager.getInstance().init(app);
        AccountManager.getInstance().init(app, AppConfig.PRODUCT, "", "android", null);
        user = CoreRoutes.addUser(phone, "pw123456");
        // a bound card and a trade password, as the bind-card job of part accounts leaves them
        user.data.put("tradePassword", TRADE_PASSWORD);
        java.util.Map<String, Object> card = new java.util.LinkedHashMap<>();
        card.put("id", "c1" + phone.substring(7));
        card.put("bankCardNo", phone.substring(7));
        card.put("bankName", "招商银行");
        card.put("bankCode", "CMB");
        card.put("perLimitAmount", 50000.0);
        card.put("dayLimitAmount", 200000.0);
        card.put("phone", phone);
        user.data.put("bankCards", new java.util.ArrayList<>(java.util.Collections.singletonList(card)));
        CoreRoutes.startSession(user.loginId, "tok-" + phone);
        app.getSharedPreferences("account_prefs", 0).edit()
                .putString("login_id", user.loginId).putString("login_token", "tok-" + phone).commit();
        CFUserInfo info = new CFUserInfo();
        info.setAccountId(user.accountId);
        com.galmerex.android.service.model.CFUserCardDetail cardInfo = new com.galmerex.android.service.model.CFUserCardDetail();
        cardInfo.setId((String) card.get("id"));
        cardInfo.setBankName((String) card.get("bankName"));
        cardInfo.setBankCardNo((String) card.get("bankCardNo"));
        info.setCardList(new java.util.ArrayList<>(java.util.Collections.singletonList(cardInfo)));
        UserSessionManager.getInstance().setUserInfo(info);
    }

    public void stop() {
        UserSessionManager.getInstance().setUserInfo(null);
        AccountManager.getInstance().clearSession();
        server.stop();
    }

    /** Lets the main looper run for the given seconds of app time, with real time for the network. */
    public static void run(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        run(2);
        return activity;
    }

    public static <T extends Activity> T open(Class<T> cls) throws InterruptedException {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Hands the result that a screen finished with to the screen that started it for a result. */
    public static void back(Activity from, Activity to) throws InterruptedException {
        org.junit.Assert.assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        run(3);
    }

    /** Clicks the given button of the dialog that shows last. */
    public static void clickDialog(int buttonId) throws InterruptedException {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        run(3);
    }

    /** Opens the screen that the given one started last, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }
}
