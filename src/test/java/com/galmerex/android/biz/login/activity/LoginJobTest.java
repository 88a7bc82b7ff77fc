package com.galmerex.android.biz.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.config.AppConfig;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.WealthFlow;
import com.galmerex.android.biz.mine.activity.AccountSettingActivity;
import com.galmerex.android.biz.pattern.GesturePatternSettingActivity;
import com.galmerex.android.service.mock.MockManager;
import com.netease.loginapi.URSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.finance.AccountRoutes;
import stub.finance.CoreRoutes;
import stub.finance.FinanceServer;
import unnamed.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: register with phone, SMS code and login password; log out; log in with a password or a mail account; the login check. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private FinanceServer server;

    @Before
    public void setUp() throws Exception {
        server = FinanceServer.start(0);
        AppConfig.MOCK_DATA = true;
        AppConfig.BUILD_DEBUG = true;
        MockManager.MOCK_URL = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types the code into the boxes of the verify-code view. */
    private static void typeCode(Activity activity, String code) throws InterruptedException {
        ViewGroup boxes = (ViewGroup) activity.findViewById(R.id.verify_code);
        int k = 0;
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                ((EditText) boxes.getChildAt(i)).setText(code.substring(k, k + 1));
                k++;
            }
        }
        WealthFlow.run(3);
    }

    private static InputVerifyCodeActivity askForCode(String phone) throws InterruptedException {
        LoginActivity login = WealthFlow.open(LoginActivity.class);
        login.findViewById(R.id.text_register_phone).performClick();
        InputPhoneActivity input = WealthFlow.next(login, InputPhoneActivity.class);
        ((EditText) input.findViewById(R.id.tel_num)).setText(phone);
        input.findViewById(R.id.register_btn).performClick();
        WealthFlow.run(3);
        return WealthFlow.next(input, InputVerifyCodeActivity.class);
    }

    private static LoginPhoneActivity loginWithPassword(String phone, String password) throws InterruptedException {
        LoginPhoneActivity login = WealthFlow.open(LoginPhoneActivity.class);
        ((EditText) login.findViewById(R.id.text_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.text_password)).setText(password);
        login.findViewById(R.id.btn_Login).performClick();
        WealthFlow.run(3);
        return login;
    }

    @Test
    public void registerLogOutAndLogInAgainWithThePassword() throws Exception {
        String PHONE = "13812340001";
        InputVerifyCodeActivity code = askForCode(PHONE);
        typeCode(code, AccountRoutes.lastCode(PHONE, "account"));
        CreateLoginPasswordActivity password = WealthFlow.next(code, CreateLoginPasswordActivity.class);
        ((EditText) password.findViewById(R.id.text_password)).setText("abc12345");
        password.findViewById(R.id.register_btn).performClick();
        WealthFlow.run(3);
        assertEquals("abc12345", CoreRoutes.findUser(PHONE).password);
        assertEquals(PHONE, AccountManager.getInstance().getLoginId());
        // the login screen, told of the success, asks for a gesture pattern next
        LoginActivity done = WealthFlow.next(password, LoginActivity.class);
        assertEquals(GesturePatternSettingActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());

        AccountSettingActivity settings = WealthFlow.open(AccountSettingActivity.class);
        settings.findViewById(R.id.quit_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bank_card_center_text).performClick();
        WealthFlow.run(1);
        assertTrue(TextUtils.isEmpty(AccountManager.getInstance().getLoginId()));
        assertNull(UserSessionManager.getInstance().getUserInfo());

        LoginPhoneActivity login = loginWithPassword(PHONE, "abc12345");
        assertTrue(login.isFinishing());
        assertEquals(PHONE, AccountManager.getInstance().getLoginId());
        assertNotNull(UserSessionManager.getInstance().getUserInfo());
    }

    @Test
    public void aWrongCodeOrPasswordIsRefused() throws Exception {
        String PHONE = "13812340002";
        InputVerifyCodeActivity code = askForCode(PHONE);
        String sent = AccountRoutes.lastCode(PHONE, "account");
        typeCode(code, sent.equals("000000") ? "111111" : "000000");
        assertNull(shadowOf(code).getNextStartedActivity());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(CoreRoutes.findUser(PHONE));

        CoreRoutes.addUser(PHONE, "abc12345");
        LoginPhoneActivity login = loginWithPassword(PHONE, "abc12346");
        assertFalse(login.isFinishing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(AccountManager.getInstance().getLoginId()));
    }

    private static Login163Activity loginWithMail(String account, String password) throws InterruptedException {
        Login163Activity activity = WealthFlow.open(Login163Activity.class);
        ((EditText) activity.findViewById(R.id.edit_163Account)).setText(account);
        ((EditText) activity.findViewById(R.id.edit_163password)).setText(password);
        activity.findViewById(R.id.bind_btn).performClick();
        WealthFlow.run(3);
        return activity;
    }

    @Test
    public void aMailAccountLogsInThroughTheSignInOnlyWithItsPassword() throws Exception {
        URSdk.registerAccount("reader@163.com", "secret-1");
        Login163Activity refused = loginWithMail("reader@163.com", "secret-2");
        assertFalse(refused.isFinishing());
        assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(CoreRoutes.findUser("reader@163.com"));

        Login163Activity activity = loginWithMail("reader@163.com", "secret-1");
        assertTrue(activity.isFinishing());
        assertNotNull(CoreRoutes.findUser("reader@163.com"));
        assertEquals("reader@163.com", UserSessionManager.getInstance().getUserInfo().getAccountId());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLoginCheckTakesOnlyTheAccountPassword() throws Exception {
        String PHONE = "13812340003";
        CoreRoutes.addUser(PHONE, "abc12345");
        LoginPhoneActivity login = loginWithPassword(PHONE, "abc12345");
        while (shadowOf(login).getNextStartedActivity() != null) {
            // screens the login opened
        }
        for (String password : new String[]{"abc00000", "abc12345"}) {
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginCheckActivity.class);
            LoginCheckActivity check = WealthFlow.open(LoginCheckActivity.class, intent);
            ((EditText) check.findViewById(R.id.edit_163password)).setText(password);
            check.findViewById(R.id.bind_btn).performClick();
            WealthFlow.run(3);
            Intent next = shadowOf(check).getNextStartedActivity();
            if (password.equals("abc00000")) {
                assertNull(next);
                assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(GesturePatternSettingActivity.class.getName(), next.getComponent().getClassName());
            }
        }
    }
}
