package com.galmerex.android.biz.exception;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.WealthFlow;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.message.MessageCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: an account exception that the backend answers opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountExceptionJobTest {
    private WealthFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new WealthFlow("13900001301");
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anEndedLoginOpensTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the backend no longer knows the session (410)
        CoreRoutes.endSession("tok-13900001301");
        WealthFlow.open(MessageCenterActivity.class);
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", next.getStringExtra("desc"));
    }

    @Test
    public void anotherDeviceLogsOutAndShowsTheBackendsText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherDeviceExceptionActivity.class)
                .putExtra("desc", "您的账号已在其他设备登录");
        OtherDeviceExceptionActivity screen = Robolectric.buildActivity(OtherDeviceExceptionActivity.class, intent).setup().get();
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
        android.view.View ok = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了");
        assertEquals("您的账号已在其他设备登录", ((TextView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的账号已在其他设备登录")).getText().toString());
        ok.performClick();
        WealthFlow.run(1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the app's link to the login page
        assertEquals("cf163://www.galmerex.com/urslogin", next.getDataString());
        assertTrue(screen.isFinishing());
    }
}
