package com.galmerex.android.biz.splash;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.home.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import com.common.config.AppConfig;
import com.galmerex.android.service.mock.MockManager;

import stub.finance.FinanceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static FinanceServer server;

    /** Before the Application is created: the app's mock route points at the finance stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start(0);
        System.setProperty("mock.url", "http://127.0.0.1:" + server.port() + "/");
        // the sandbox keeps the settings that an earlier test class loaded
        AppConfig.MOCK_DATA = true;
        AppConfig.BUILD_DEBUG = true;
        MockManager.MOCK_URL = "http://127.0.0.1:" + server.port() + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper (without moving the clock) until the condition holds. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    @Test
    public void showsTheStartUpPictureCountsDownAndHandsOverToMain() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        final TextView skip = (TextView) splash.findViewById(R.id.splash_skip_text);

        // the backend's picture is downloaded, cached and shown with the skip text
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_activity).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("跳过 3", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("跳过 2", skip.getText().toString());

        skip.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
