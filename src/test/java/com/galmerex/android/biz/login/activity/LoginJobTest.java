package com.galmerex.android.biz.login.activity;

import com.galmerex.android.Phone;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.mine.Accounts;
import com.galmerex.android.biz.mine.activity.AccountSettingActivity;
import com.netease.loginapi.URSdk;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register with a phone, an SMS code and a login password; log out; log in by phone and by mail. */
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

    @Test
    public void registerLogOutAndLogInAgainWithThePassword() throws Exception {
        String number = "13812340001";
        Phone phone = Phone.start();
        phone.tap("main_tab_mine").tap("header_unlogin").tap("text_register_phone");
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

        while (!(phone.top() instanceof MainActivity)) {
            phone.back();
        }
        phone.tap("title_head_name");
        phone.await(AccountSettingActivity.class);
        phone.tap("quit_layout").tapText("退出账号");
        assertNull(UserSessionManager.getInstance().getUserInfo());
        assertTrue(AccountManager.getInstance().getLoginId() == null || AccountManager.getInstance().getLoginId().isEmpty());

        phone.waitFor(() -> phone.top() instanceof MainActivity);
        // a wrong password is refused, the right one logs in
        phone.tap("main_tab_mine").tap("header_unlogin").tap("text_login_phone");
        phone.type("text_phone", number).type("text_password", "abc12346").tap("btn_Login");
        assertEquals("密码错误", phone.toast());
        phone.top(LoginPhoneActivity.class);
        phone.type("text_password", "abc12345").tap("btn_Login");
        phone.waitFor(() -> phone.top() instanceof MainActivity);
        assertEquals(number, AccountManager.getInstance().getLoginId());
        assertEquals(number, UserSessionManager.getInstance().getUserInfo().getAccountId());
    }

    @Test
    public void aMailAccountLogsInOnlyWithItsPassword() throws Exception {
        URSdk.registerAccount("reader@163.com", "secret-1");
        Phone phone = Phone.start();
        phone.tap("main_tab_mine").tap("header_unlogin").tap("layout_163");
        phone.await(Login163Activity.class);
        phone.type("edit_163Account", "reader@163.com").type("edit_163password", "secret-2").tap("bind_btn");
        assertEquals("帐号或密码错误", phone.toast());
        assertNull(CoreRoutes.findUser("reader@163.com"));
        phone.type("edit_163password", "secret-1").tap("bind_btn");
        phone.waitFor(() -> phone.top() instanceof MainActivity);
        assertNotNull(CoreRoutes.findUser("reader@163.com"));
        assertEquals("reader@163.com", UserSessionManager.getInstance().getUserInfo().getAccountId());
    }
}
