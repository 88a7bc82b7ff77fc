package com.galmerex.android.biz.login.activity;

import com.galmerex.android.Phone;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.mine.Accounts;
import com.galmerex.android.biz.mine.activity.AccountSettingActivity;
import com.galmerex.android.biz.pattern.GesturePatternSettingActivity;
import com.netease.loginapi.URSdk;
import com.netease.mam.agent.MamAgent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.AccountRoutes;
import stub.finance.CoreRoutes;
import unnamed.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Register with a phone, an SMS code and a login password; log out; log in by phone and by mail. One test: the app
 * keeps its plug-in framework (which opens the login) in statics, so a class's tests share one phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    /** The gesture pattern that the app has the user set after a login when the phone has none; then the main screen shows. */
    private static void setPattern(Phone phone) throws InterruptedException {
        phone.waitFor(() -> phone.top() instanceof MainActivity || phone.top() instanceof GesturePatternSettingActivity);
        if (phone.top() instanceof GesturePatternSettingActivity) {
            phone.draw("lock_setup", Accounts.PATTERN).draw("lock_setup", Accounts.PATTERN);
        }
        phone.waitFor(() -> phone.top() instanceof MainActivity);
    }

    /** From the Mine tab: the account settings, 退出账号. */
    private static void logOut(Phone phone) throws InterruptedException {
        phone.tap("title_head_name");
        phone.await(AccountSettingActivity.class);
        phone.tap("quit_layout").tapText("退出账号");
        phone.waitFor(() -> UserSessionManager.getInstance().getUserInfo() == null);
        assertTrue(AccountManager.getInstance().getLoginId() == null || AccountManager.getInstance().getLoginId().isEmpty());
        assertEquals("", MamAgent.get().getConfig().getProductUserId());
        phone.waitFor(() -> phone.top() instanceof MainActivity);
    }

    @Test
    public void registerLogOutAndLogInAgainByPhoneAndByMail() throws Exception {
        String number = "13812340001";
        Phone phone = Phone.start();
        phone.tap("main_tab_mine").tap("image_unlogin_head").tapText("注册");
        // 获取验证码 waits for a number
        assertFalse(phone.view("register_btn").isEnabled());
        phone.type("tel_num", number).tap("register_btn");
        phone.await(InputVerifyCodeActivity.class);
        // a wrong code is refused
        String sent = AccountRoutes.lastCode(number, "account");
        Accounts.typeCode(phone, sent.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", phone.toast());
        phone.top(InputVerifyCodeActivity.class);
        ((com.galmerex.android.common.widget.view.VerifyCodeView) phone.view("verify_code")).clear();
        Accounts.typeCode(phone, sent);
        phone.await(CreateLoginPasswordActivity.class);
        phone.type("text_password", "abc12345").tap("register_btn");
        phone.waitFor(() -> CoreRoutes.findUser(number) != null);
        assertEquals("abc12345", CoreRoutes.findUser(number).password);
        assertEquals(number, AccountManager.getInstance().getLoginId());
        // registered and logged in, the user sets the gesture pattern that the app asks for
        setPattern(phone);

        logOut(phone);
        // a wrong password is refused, the right one logs in
        phone.tap("main_tab_mine").tap("image_unlogin_head").tapText("手机号登录");
        phone.type("text_phone", number).type("text_password", "abc12346").tap("btn_Login");
        assertEquals("密码错误", phone.toast());
        phone.top(LoginPhoneActivity.class);
        phone.type("text_password", "abc12345").tap("btn_Login");
        setPattern(phone);
        assertEquals(number, AccountManager.getInstance().getLoginId());
        assertEquals(number, UserSessionManager.getInstance().getUserInfo().getAccountId());
        // the monitoring agent's uploads name the user
        assertEquals(number, MamAgent.get().getConfig().getProductUserId());

        // logged out again, a NetEase mail account logs in only with its password
        logOut(phone);
        URSdk.registerAccount("reader@163.com", "secret-1");
        phone.tap("main_tab_mine").tap("image_unlogin_head").tapText("邮箱");
        phone.await(Login163Activity.class);
        phone.type("edit_163Account", "reader@163.com").type("edit_163password", "secret-2").tap("bind_btn");
        assertEquals("帐号或密码错误", phone.toast());
        assertNull(CoreRoutes.findUser("reader@163.com"));
        phone.type("edit_163password", "secret-1").tap("bind_btn");
        setPattern(phone);
        assertNotNull(CoreRoutes.findUser("reader@163.com"));
        assertEquals("reader@163.com", UserSessionManager.getInstance().getUserInfo().getAccountId());
        assertEquals("reader@163.com", MamAgent.get().getConfig().getProductUserId());
    }
}
