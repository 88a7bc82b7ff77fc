package com.galmerex.android.biz.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galmerex.android.app.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.AppSettings;
import unnamed.PushDataStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: a push message is counted as unread and, with notifications on, shows a notice that opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppManager.getInstance().init(app);
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void push(String json) {
        Intent intent = new Intent().setComponent(new ComponentName(app, PushMessageReceiver.class));
        intent.putExtra("pushmessages", new String[]{json});
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageIsCountedAndItsNoticeOpensTheUrl() {
        push("{\"noticeId\":\"7\",\"title\":\"到账提醒\",\"message\":\"您的资金已到账\",\"url\":\"https://page.example/notice/7\"}");

        assertEquals(1, PushDataStore.getInstance().getInt("pollMsgUnread"));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notice = shown.get(0);
        assertEquals("到账提醒", notice.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://page.example/notice/7", open.getDataString());
    }

    @Test
    public void withNotificationsOffTheMessageIsOnlyCounted() {
        AppSettings.getInstance().setNotificationEnabled(false);
        int before = PushDataStore.getInstance().isLoaded() ? PushDataStore.getInstance().getInt("pollMsgUnread") : 0;

        push("{\"noticeId\":\"8\",\"title\":\"t\",\"message\":\"m\"}");

        assertEquals(before + 1, PushDataStore.getInstance().getInt("pollMsgUnread"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
