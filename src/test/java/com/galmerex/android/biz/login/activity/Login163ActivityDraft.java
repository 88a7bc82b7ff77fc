package com.galmerex.android.biz.login.activity;

import android.os.Looper;
import android.widget.EditText;

import com.common.config.AppConfig;
import com.galmerex.android.R;
import com.galmerex.android.service.mock.MockManager;
import com.netease.loginapi.URSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.galmerex.android.app.FundingApp;

import stub.finance.CoreRoutes;
import stub.finance.FinanceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the mail-account login goes through the sign-in stand-in and the backend; a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FundingApp.class)
public class Login163ActivityDraft {

    private FinanceServer server;

    @Before
    public void setUp() throws Exception {
        server = FinanceServer.start(0);
        // what -Dmock.url=http://127.0.0.1:PORT/ sets when AppConfig and MockManager load
        AppConfig.MOCK_DATA = true;
        AppConfig.BUILD_DEBUG = true;
        MockManager.MOCK_URL = "http://127.0.0.1:" + server.port() + "/";
        URSdk.registerAccount("reader@163.com", "secret-1");
        URSdk.registerAccount("typo@163.com", "secret-2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Login163Activity loginWith(String account, String password) throws Exception {
        Login163Activity activity = Robolectric.buildActivity(Login163Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_163Account)).setText(account);
        ((EditText) activity.findViewById(R.id.edit_163password)).setText(password);
        activity.findViewById(R.id.bind_btn).performClick();
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("TOAST=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        return activity;
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Login163Activity activity = loginWith("typo@163.com", "secret-3");
        assertFalse(activity.isFinishing());
        assertNull(CoreRoutes.findUser("typo@163.com"));
    }

    @Test
    public void rightPasswordLogsInAndReturnsToLogin() throws Exception {
        Login163Activity activity = loginWith("reader@163.com", "secret-1");
        assertTrue(activity.isFinishing());
        assertNotNull(CoreRoutes.findUser("reader@163.com"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
