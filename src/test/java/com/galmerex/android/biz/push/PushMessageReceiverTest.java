/*
 * A Robolectric test starts the phone against the class-wide backend and waits until
 * AccountRoutes.DEVICES holds this device's id. It then sends two pushes through
 * AccountRoutes.push: one to an alias no device has, which must return false, and one to the app's
 * package alias, which must return true. After one run step it checks the unread count in
 * PushDataStore, the single notification shown, its title, and the VIEW intent its content intent
 * carries.
 */
package com.galmerex.android.biz.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.common.data.CFBaseRequestData;
import com.galmerex.android.Phone;
import com.galmerex.android.push.pushcenter.PushHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.finance.AccountRoutes;
import unnamed.PushDataStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message for the phone that registered at start is counted as unread and shows a notice that opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushMessageReceiverTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void aMessageIsCountedAndItsNoticeOpensThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Phone phone = Phone.start();
        // the app registered the phone with the push center as it started
        phone.waitFor(() -> AccountRoutes.DEVICES.containsKey(CFBaseRequestData.getDeviceId()));
        // the refused push adds nothing: after two pushes the unread count is 1
        assertFalse(AccountRoutes.push(app, "no-such-alias", "{}"));
        assertTrue(AccountRoutes.push(app, PushHelper.getInstance().getPackageAlias(app),
                "{\"noticeId\":\"7\",\"title\":\"到账提醒\",\"message\":\"您的资金已到账\",\"url\":\"https://page.example/notice/7\"}"));
        phone.run(1);
        assertEquals(1, PushDataStore.getInstance().getInt("pollMsgUnread"));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("到账提醒", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent takes the intent back out of the PendingIntent, so the message's url can
        // be checked as its data
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://page.example/notice/7", open.getDataString());
    }
}
