/*
 * Robolectric tests that drive the app through `Phone` against one backend shared by the whole
 * class. Each test makes its own user through `CoreRoutes`, or through `Accounts` for a user with
 * a card, and uses a login id no other test uses, since the backend outlives each test. The tests
 * change the account's state, either from this phone or from another device id called directly.
 * They then check the toast or exception screen the app shows on its next request.
 * `Accounts.newPhone()` runs between tests.
 */
package com.galmerex.android.biz.exception;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.login.activity.LoginPhoneActivity;
import com.galmerex.android.biz.mine.Accounts;
import com.galmerex.android.biz.mine.activity.AccountSettingActivity;
import com.galmerex.android.biz.mine.activity.ModTradePwdActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;

/** The account's state as the backend reports it: a login on another phone, a locked account, a locked trade function. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountExceptionJobTest {
    /**
     * Started once before any test and stopped in `stop()` after the last, so every user added
     * here stays on the backend for the class's remaining tests.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    /**
     * JUnit runs this after every test, passed or failed, so the next test does not start on the
     * phone this one left behind.
     */
    @After
    public void newPhone() {
        Accounts.newPhone();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void aLoginOnAnotherPhoneEndsTheLoginHere() throws Exception {
        CoreRoutes.User u = CoreRoutes.addUser("13900001301", Accounts.PASSWORD);
        Phone phone = Accounts.startLoggedIn(u.loginId);
        // This phone stays logged in and shows nothing yet; only its next request, made by the tap
        // below, is refused with the other-device screen.
        Accounts.logInFrom("another-phone-0001", u);
        // the next request of this phone is told
        phone.tap("title_head_name");
        phone.await(OtherDeviceExceptionActivity.class);
        phone.waitForText("您的账号已在其他设备登录");
        phone.tapText("我知道了");
    }

    @Test
    public void wrongLoginPasswordsLockTheAccount() throws Exception {
        CoreRoutes.User u = CoreRoutes.addUser("13900001302", Accounts.PASSWORD);
        Phone phone = Phone.start();
        phone.tap("main_tab_mine").tap("image_unlogin_head").tapText("手机号登录");
        phone.type("text_phone", u.loginId);
        // i runs 1 to 4, giving four wrong passwords (wrong001 to wrong004). Each is refused with
        // a password-error toast and leaves the login screen on top; the fifth wrong try below is
        // the one that locks.
        for (int i = 1; i < 5; i++) {
            phone.type("text_password", "wrong00" + i).tap("btn_Login");
            assertEquals("密码错误", phone.toast());
            phone.top(LoginPhoneActivity.class);
        }
        phone.type("text_password", "wrong005").tap("btn_Login");
        assertEquals("登录密码错误次数过多，账号已锁定", phone.toast());
        // locked, the right password doesn't get in either
        phone.type("text_password", Accounts.PASSWORD).tap("btn_Login");
        assertEquals("登录密码错误次数过多，账号已锁定", phone.toast());
        phone.top(LoginPhoneActivity.class);
    }

    @Test
    public void anAccountLockedOnAnotherPhoneIsToldHere() throws Exception {
        CoreRoutes.User u = CoreRoutes.addUser("13900001304", Accounts.PASSWORD);
        Phone phone = Accounts.startLoggedIn(u.loginId);
        // All five wrong tries (i from 1 to 5 inclusive) come from another device id, so this
        // phone learns of the lock only through its own next request.
        for (int i = 1; i <= 5; i++) {
            Accounts.call("another-phone-0002", "encrypt/account/logon", "phone", u.loginId, "password", "wrong00" + i);
        }
        phone.tap("title_head_name");
        phone.await(AccountLockedExceptionActivity.class);
        phone.waitForText("账户已锁定");
        // 我知道了 closes it: once the screen's requests are all answered (each refused) and the service desk has unlocked
        // the account, the settings that it covered show again and their refresh is answered
        phone.awaitAnswers();
        // Cleared only after `awaitAnswers`, so every request already sent is refused while still
        // locked. Clearing it first could let some of them through before the screen is closed.
        u.data.remove("accountLocked");
        phone.tapText("我知道了");
        phone.await(AccountSettingActivity.class);
        // After two more steps the settings screen must still be on top, not covered by a new lock
        // screen.
        phone.run(2).top(AccountSettingActivity.class);
    }

    @Test
    public void wrongTradePasswordsLockTheTradeFunction() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900001303");
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("title_head_name").tap("setting_layout").tap("layout_pwd");
        phone.await(ModTradePwdActivity.class);
        // Four wrong trade passwords, 111111 to 111114, each dismissed with 重新输入. The fifth,
        // 111115, locks the trade function.
        for (int i = 1; i < 5; i++) {
            Accounts.typeOnKeypad(phone, "11111" + i);
            phone.waitForText("交易密码错误");
            phone.tapText("重新输入");
        }
        Accounts.typeOnKeypad(phone, "111115");
        phone.await(TradeLockedExceptionActivity.class);
        phone.waitForText("已锁定交易功能");
        // The lock must also be recorded on the backend's user data, not just shown on screen.
        assertEquals(true, u.data.get("tradeLocked"));
    }
}
