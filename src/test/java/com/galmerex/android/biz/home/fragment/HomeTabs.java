package com.galmerex.android.biz.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.common.config.AppConfig;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.service.mock.MockManager;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.finance.FinanceServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone's part for the tests of the main screen's tabs: the finance stand-in, the screen on a tab, the looper. */
final class HomeTabs {

    private HomeTabs() {
    }

    /** Before the Application is created: the app's mock route points at the finance stand-in. */
    static FinanceServer startServer() throws Exception {
        FinanceServer server = FinanceServer.start(0);
        System.setProperty("mock.url", "http://127.0.0.1:" + server.port() + "/");
        AppConfig.MOCK_DATA = true;
        AppConfig.BUILD_DEBUG = true;
        MockManager.MOCK_URL = "http://127.0.0.1:" + server.port() + "/";
        return server;
    }

    /** Runs the main looper, with real time for the network, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static MainActivity openMain(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks the view and names the screen that the click opens (null for none). */
    static String clickAndNext(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
