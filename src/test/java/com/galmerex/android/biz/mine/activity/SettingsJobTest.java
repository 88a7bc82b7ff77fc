package com.galmerex.android.biz.mine.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.ShadowGifInfoHandle;
import com.galmerex.android.biz.WealthFlow;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.login.activity.LoginCheckActivity;
import com.galmerex.android.biz.weixin.WeixinMessageActivity;
import com.galmerex.android.push.pushcenter.PushHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.finance.AccountRoutes;
import unnamed.UserPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2, the rest: notifications by WeChat and push, the settings switches, feedback and about from the mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SettingsJobTest {
    private WealthFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new WealthFlow("13900000601");
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    @Test
    public void weChatNotificationsAreShownAndClosed() throws Exception {
        // the user followed the app's WeChat account, so the backend knows the binding
        flow.user.data.put("wxNick", "小鱼");
        AccountSettingActivity settings = WealthFlow.open(AccountSettingActivity.class);
        assertEquals("已开启", ((TextView) settings.findViewById(R.id.wechat_state_text)).getText().toString());
        settings.findViewById(R.id.wechat_layout).performClick();
        WeixinMessageActivity wechat = WealthFlow.next(settings, WeixinMessageActivity.class);
        assertEquals("已绑定微信：小鱼", ((TextView) wechat.findViewById(R.id.wechat_message_binding_info_text)).getText().toString());
        wechat.findViewById(R.id.wechat_message_close_text).performClick();
        WealthFlow.clickDialog(R.id.text_ok);
        assertEquals("微信通知关闭成功", ShadowToast.getTextOfLatestToast());
        assertFalse(flow.user.data.containsKey("wxNick"));
        assertTrue(wechat.isFinishing());

        // closed, the page offers to open them again
        settings = WealthFlow.open(AccountSettingActivity.class);
        assertEquals("马上开启", ((TextView) settings.findViewById(R.id.wechat_state_text)).getText().toString());
        settings.findViewById(R.id.wechat_layout).performClick();
        wechat = WealthFlow.next(settings, WeixinMessageActivity.class);
        assertEquals(android.view.View.VISIBLE, wechat.findViewById(R.id.layout_open_weixin).getVisibility());
        assertEquals(android.view.View.GONE, wechat.findViewById(R.id.wechat_message_close_text).getVisibility());
        // opening them goes through WeChat, which this phone doesn't have
        wechat.findViewById(R.id.text_open_weixin).performClick();
        WealthFlow.run(1);
        assertEquals("您未安装微信\n请前往应用市场下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSettingsSwitchesKeepTheirStateAndPushRegistersThePhone() throws Exception {
        // the phone's device id, which the push registration names
        shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.TELEPHONY_SERVICE)).setDeviceId("860000000000601");
        // the logged-in user's name, as the login keeps it (encrypted with the phone's SHA1PRNG provider)
        java.security.Security.addProvider(new org.apache.harmony.security.provider.crypto.CryptoProvider());
        UserPreferences.getInstance().setUsernameAndTarget(flow.user.accountId, flow.user.loginId);
        AccountSettingActivity account = WealthFlow.open(AccountSettingActivity.class);
        account.findViewById(R.id.setting_layout).performClick();
        SettingsActivity settings = WealthFlow.next(account, SettingsActivity.class);
        assertTrue(settings.findViewById(R.id.settings_message_image).isSelected());
        AccountRoutes.DEVICES.clear();

        // push messages off, then on again: the phone registers with the backend under its alias
        settings.findViewById(R.id.settings_message_image).performClick();
        WealthFlow.run(1);
        assertFalse(UserPreferences.getInstance().isPushMsgSwitchOn());
        settings.findViewById(R.id.settings_message_image).performClick();
        WealthFlow.run(3);
        assertTrue(UserPreferences.getInstance().isPushMsgSwitchOn());
        String alias = PushHelper.getInstance().getPackageAlias(RuntimeEnvironment.getApplication());
        assertEquals(alias, AccountRoutes.DEVICES.get("860000000000601").get("alias"));

        settings.findViewById(R.id.settings_gesture_track_image).performClick();
        WealthFlow.run(1);
        settings.findViewById(R.id.settings_screenshots_image).performClick();
        WealthFlow.run(1);
        assertFalse(UserPreferences.getInstance().isGestureTrack());
        assertFalse(UserPreferences.getInstance().isScreenshotsShare());
        settings = WealthFlow.open(SettingsActivity.class);
        assertFalse(settings.findViewById(R.id.settings_gesture_track_image).isSelected());
        assertFalse(settings.findViewById(R.id.settings_screenshots_image).isSelected());
        assertTrue(settings.findViewById(R.id.settings_message_image).isSelected());
        assertEquals("未设置", ((TextView) settings.findViewById(R.id.setting_gesture_state_text)).getText().toString());
        // the gesture row first asks for the login password
        settings.findViewById(R.id.setting_gesture_layout).performClick();
        assertEquals(LoginCheckActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    private static MainActivity mineTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(3);
        WealthFlow.run(3);
        return main;
    }

    @Test
    public void feedbackFromTheMineTabChecksItsFieldsAndIsSent() throws Exception {
        MainActivity main = mineTab();
        main.findViewById(R.id.item_feedback).performClick();
        FeedbackActivity feedback = WealthFlow.next(main, FeedbackActivity.class);
        EditText contact = (EditText) feedback.findViewById(R.id.text_contact);
        // the backend offers the user's phone as the contact
        assertEquals("13900000601", contact.getText().toString());
        feedback.findViewById(R.id.text_submit).performClick();
        WealthFlow.run(1);
        assertEquals("请输入您的问题或建议", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.text_content)).setText("到账提醒来得太晚");
        contact.setText("qq12345");
        feedback.findViewById(R.id.text_submit).performClick();
        WealthFlow.run(1);
        assertEquals("请输入正确的手机号或邮箱", ShadowToast.getTextOfLatestToast());
        assertFalse(flow.user.data.containsKey("feedback"));
        contact.setText("reader@example.com");
        feedback.findViewById(R.id.text_submit).performClick();
        WealthFlow.run(2);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<?> sent = (List<?>) flow.user.data.get("feedback");
        assertEquals("reader@example.com", ((Map<?, ?>) sent.get(0)).get("contact"));
        assertTrue(feedback.isFinishing());
        // the contact given is kept for the next feedback
        feedback = WealthFlow.open(FeedbackActivity.class);
        assertEquals("reader@example.com", ((EditText) feedback.findViewById(R.id.text_contact)).getText().toString());
    }

    @Test
    public void aboutFromTheMineTabShowsTheVersionAndChecksForUpdates() throws Exception {
        MainActivity main = mineTab();
        main.findViewById(R.id.layout_more).performClick();
        AboutLimaActivity about = WealthFlow.next(main, AboutLimaActivity.class);
        assertEquals("版本 " + com.common.config.AppConfig.VERSION,
                ((TextView) about.findViewById(R.id.text_app_version)).getText().toString());
        // the network comes up: the backend's release is the one installed
        about.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        WealthFlow.run(3);
        assertEquals("已最新", ((TextView) about.findViewById(R.id.text_new_version)).getText().toString());
    }
}
