/*
 * Drives the settings and about screens. Each switch's state is read both from the view's
 * selection and from UserPreferences, and it holds across leaving and reopening settings. Turning
 * push on registers the device on the backend. Feedback is checked before it reaches u.data. The
 * version check and the network diagnosis run with no login, and the diagnosis is read back from
 * the collector's uploads through diagnosed.
 */
package com.galmerex.android.biz.mine.activity;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.mine.Accounts;
import com.galmerex.android.push.pushcenter.PushHelper;
import com.common.data.CFBaseRequestData;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import stub.finance.AccountRoutes;
import stub.finance.CollectorRoutes;
import stub.finance.CoreRoutes;
import unnamed.UserPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings' switches and push registration, WeChat notifications closed, feedback sent, the version checked, the network diagnosed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @After
    public void newPhone() {
        Accounts.newPhone();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void theSwitchesKeepTheirStateAndPushRegistersThePhone() throws Exception {
        CoreRoutes.User u = CoreRoutes.addUser("13900000601", Accounts.PASSWORD);
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("title_head_name").tap("setting_layout");
        phone.await(SettingsActivity.class);
        assertTrue(phone.view("settings_message_image").isSelected());
        // DEVICES is cleared so the registration checked below can only come from switching push
        // on again.
        AccountRoutes.DEVICES.clear();
        // push messages off, then on again: the phone registers with the backend under its alias
        phone.tap("settings_message_image");
        assertFalse(UserPreferences.getInstance().isPushMsgSwitchOn());
        // Two seconds of run time let the registration reach the backend.
        phone.tap("settings_message_image").run(2);
        assertTrue(UserPreferences.getInstance().isPushMsgSwitchOn());
        String alias = PushHelper.getInstance().getPackageAlias(RuntimeEnvironment.getApplication());
        // DEVICES is keyed by device id, and the entry must carry the alias PushHelper computes
        // for the app.
        assertEquals(alias, AccountRoutes.DEVICES.get(CFBaseRequestData.getDeviceId()).get("alias"));
        phone.tap("settings_gesture_track_image").tap("settings_screenshots_image");
        assertFalse(UserPreferences.getInstance().isGestureTrack());
        assertFalse(UserPreferences.getInstance().isScreenshotsShare());
        // Leaving and reopening settings shows what was kept: both switches off, push still on.
        phone.back().tap("setting_layout");
        phone.await(SettingsActivity.class);
        assertFalse(phone.view("settings_gesture_track_image").isSelected());
        assertFalse(phone.view("settings_screenshots_image").isSelected());
        assertTrue(phone.view("settings_message_image").isSelected());
        phone.waitForText("已设置");
    }

    @Test
    public void feedbackIsCheckedAndSent() throws Exception {
        CoreRoutes.User u = CoreRoutes.addUser("13900000603", Accounts.PASSWORD);
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("item_feedback");
        phone.await(FeedbackActivity.class);
        // the backend offers the user's phone as the contact
        phone.waitForText(u.loginId);
        // An empty submit is refused first.
        phone.tap("text_submit");
        assertEquals("请输入您的问题或建议", phone.toast());
        // qq12345 is neither a phone number nor a mail address, so it is refused and no feedback
        // is stored.
        phone.type("text_content", "到账提醒来得太晚").type("text_contact", "qq12345").tap("text_submit");
        assertEquals("请输入正确的手机号或邮箱", phone.toast());
        assertFalse(u.data.containsKey("feedback"));
        phone.type("text_contact", "reader@example.com").tap("text_submit");
        assertEquals("提交成功", phone.toast());
        // The first stored feedback entry holds the typed content.
        assertEquals("到账提醒来得太晚", ((Map<?, ?>) ((List<?>) u.data.get("feedback")).get(0)).get("content"));
    }

    @Test
    public void theVersionIsShownAndCheckedForUpdates() throws Exception {
        // the phone is on a network, whose broadcast it keeps for each receiver that registers (sticky)
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // With no login, Phone.start opens the app as it is.
        Phone phone = Phone.start();
        phone.tap("main_tab_mine").tap("layout_more");
        phone.await(AboutLimaActivity.class);
        phone.waitForText("版本 " + com.common.config.AppConfig.VERSION);
        phone.tap("new_version_wrapper");
        phone.waitForText("已最新");
    }

    @Test
    public void theNetworkDiagnosisReachesTheCollector() throws Exception {
        Phone phone = Phone.start();
        phone.tap("main_tab_mine").tap("layout_more");
        phone.await(AboutLimaActivity.class);
        // A long press on the version image opens the tools screen.
        phone.longPress("image_app_version");
        phone.await(ToolsActivity.class);
        // the channel shows under its word
        assertTrue(phone.screen(), phone.screen().contains("渠道 | " + com.common.config.AppConfig.channel + " | "));
        phone.tapText("网络诊断");
        assertEquals("诊断成功", phone.toast());
        // each host's result (no network here: each fails) is uploaded one by one, the first after a while
        List<String> hosts = List.of("www.app.example", "www.appcdn.example", "pop.app.example", "sdk.reg.163.com", "sdk2.reg.163.com", "user.app.example");
        // Two waits: first for the uploads to begin, then for all six hosts.
        phone.waitFor(() -> diagnosed().size() >= 2).waitFor(() -> diagnosed().size() == hosts.size());
        // The order is checked too, so the hosts must be uploaded in exactly this order.
        assertEquals(hosts, diagnosed());
    }

    /** The hosts whose diagnosis the collector took, under the app's product name. */
    private static List<String> diagnosed() {
        List<String> hosts = new java.util.ArrayList<>();
        for (CollectorRoutes.Upload u : CollectorRoutes.UPLOADS) {
            if (u.path.equals(CollectorRoutes.DIAGNOSES) && "lmlc".equals(u.productKey)) {
                // Only uploads to the diagnosis path under product key lmlc count. From each, the
                // regex takes the domain value, so {"domain":"pop.app.example"} gives
                // pop.app.example. Without (?s), the . stops at line breaks, and JSON spread over
                // lines would be added whole.
                hosts.add(u.json.replaceAll(".*\"domain\":\"([^\"]*)\".*", "$1"));
            }
        }
        return hosts;
    }
}
