package com.galmerex.android.biz.exception;

import android.app.Application;
import android.content.Intent;

import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.service.model.eventtype.AccountExceptionEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.galmerex.android.app.FundingApp;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: each account-exception code that the backend reports opens its own screen with the backend's text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FundingApp.class)
public class AccountExceptionRouterTest {

    @Test
    public void eachBackendCodeOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        int[] codes = {300, 410, 4600, 4601, 199};
        Class<?>[] screens = {OtherDeviceExceptionActivity.class, LoginActivity.class,
                AccountLockedExceptionActivity.class, TradeLockedExceptionActivity.class, FamilyEntrustOutActivity.class};
        for (int i = 0; i < codes.length; i++) {
            EventBus.getDefault().post(new AccountExceptionEvent(codes[i], "desc " + codes[i]));
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("desc " + codes[i], next.getStringExtra("desc"));
        }
    }

    @Test
    public void otherCodesOpenNothing() {
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().post(new AccountExceptionEvent(500, "server busy"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
