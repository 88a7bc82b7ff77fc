package com.galmerex.android.biz.home.activity;

import android.content.Intent;
import android.net.Uri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.common.config.AppConfig;
import com.galmerex.android.biz.message.MessageCenterActivity;
import com.galmerex.android.service.mock.MockManager;

import stub.finance.FinanceServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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

    private static Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** The cf163 links that BaseActivity's open*Page methods send pick the tab to show. */
    @Test
    public void linksSelectTheirTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(0, main.setupLayout());

        controller.newIntent(link("cf163://www.galmerex.com/mainCreditor"));
        assertEquals(1, main.setupLayout());
        controller.newIntent(link("cf163://www.galmerex.com/mainCreditor?transfer=1"));
        assertEquals(2, main.setupLayout());
        controller.newIntent(link("cf163://www.galmerex.com/mainUser"));
        assertEquals(3, main.setupLayout());
        controller.newIntent(link("cf163://www.galmerex.com/mainIndex"));
        assertEquals(0, main.setupLayout());
    }

    /** A push link that names a screen opens that screen over the home tab. */
    @Test
    public void linkNamingAScreenOpensIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                link("cf163://www.galmerex.com/messageCenter")).setup().get();
        assertEquals(0, main.setupLayout());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), opened.getComponent().getClassName());
    }
}
