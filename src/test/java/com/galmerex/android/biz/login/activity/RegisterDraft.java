package com.galmerex.android.biz.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.common.config.AppConfig;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.biz.WealthFlow;
import com.galmerex.android.service.mock.MockManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.finance.CoreRoutes;
import stub.finance.FinanceServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterDraft {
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

    static void dump(Activity a) {
        System.out.println("AT " + a.getClass().getSimpleName() + " finishing=" + a.isFinishing() + " toast=" + ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(a).peekNextStartedActivity();
        System.out.println("  next=" + (next == null ? null : next.getComponent().getClassName() + " " + next.getExtras()));
    }

    @Test
    public void register() throws Exception {
        LoginActivity login = WealthFlow.open(LoginActivity.class);
        dump(login);
        login.findViewById(R.id.text_register_phone).performClick();
        InputPhoneActivity phone = WealthFlow.next(login, InputPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.tel_num)).setText("13812340001");
        phone.findViewById(R.id.register_btn).performClick();
        WealthFlow.run(3);
        dump(phone);
        InputVerifyCodeActivity code = WealthFlow.next(phone, InputVerifyCodeActivity.class);
        String sms = stub.finance.AccountRoutes.lastCode("13812340001", "account");
        System.out.println("SMS " + sms);
        ViewGroup boxes = (ViewGroup) code.findViewById(R.id.verify_code);
        int k = 0;
        for (int i = 0; i < boxes.getChildCount(); i++) if (boxes.getChildAt(i) instanceof EditText) { ((EditText) boxes.getChildAt(i)).setText(sms.substring(k, k + 1)); k++; }
        WealthFlow.run(3);
        dump(code);
        CreateLoginPasswordActivity pwd = WealthFlow.next(code, CreateLoginPasswordActivity.class);
        ((EditText) pwd.findViewById(R.id.text_password)).setText("abc12345");
        pwd.findViewById(R.id.register_btn).performClick();
        WealthFlow.run(3);
        dump(pwd);
        System.out.println("USER " + CoreRoutes.findUser("13812340001"));
    }
}
