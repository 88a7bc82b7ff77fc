package com.galmerex.android.biz.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.ShadowTextlessToast;
import com.galmerex.android.biz.WealthFlow;
import com.galmerex.android.biz.bankcard.PasswordVerificationActivity;
import com.galmerex.android.biz.login.activity.InputVerifyCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stub.finance.AccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: account settings: the email behind the trade password and the avatar cut out of a picture (feedback: SettingsJobTest). */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsJobTest {
    private WealthFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new WealthFlow("13900000401");
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    private static View findKey(ViewGroup group, int digit) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                View found = findKey((ViewGroup) child, digit);
                if (found != null) return found;
            } else if (Integer.valueOf(digit).equals(child.getTag())) {
                return child;
            }
        }
        return null;
    }

    private static void type(Activity activity, String digits) throws InterruptedException {
        type(activity, R.id.numKeyBoard, digits);
    }

    private static void type(Activity activity, int keypadId, String digits) throws InterruptedException {
        ViewGroup keypad = (ViewGroup) activity.findViewById(keypadId);
        for (char c : digits.toCharArray()) findKey(keypad, c - '0').performClick();
        WealthFlow.run(2);
    }

    @Test
    public void theEmailIsSetBehindTheTradePassword() throws Exception {
        AccountSettingActivity settings = WealthFlow.open(AccountSettingActivity.class);
        settings.findViewById(R.id.email_layout).performClick();
        SetOrModEmailAuthenticateActivity check = WealthFlow.next(settings, SetOrModEmailAuthenticateActivity.class);
        type(check, "000000");
        assertNull(shadowOf(check).getNextStartedActivity());
        // "重新输入" clears the entry
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        type(check, WealthFlow.TRADE_PASSWORD);
        SetOrModEmailActivity email = WealthFlow.next(check, SetOrModEmailActivity.class);
        ((EditText) email.findViewById(R.id.et_inputemail)).setText("reader@example");
        email.findViewById(R.id.btn_email_sure).performClick();
        WealthFlow.run(2);
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        ((EditText) email.findViewById(R.id.et_inputemail)).setText("reader@example.com");
        email.findViewById(R.id.btn_email_sure).performClick();
        WealthFlow.run(2);
        assertEquals("reader@example.com", flow.user.data.get("email"));
        assertTrue(email.isFinishing());
    }

    @Test
    public void theAvatarIsCutOutOfAPictureAndUploaded() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PersonalInformationActivity info = WealthFlow.open(PersonalInformationActivity.class);
        // what the screen does with a picture from the gallery
        Intent crop = new Intent(info, ClipPictureActivity.class);
        crop.putExtra("path", picture.getPath());
        info.startActivityForResult(crop, 116);
        crop = shadowOf(info).getNextStartedActivity();
        ClipPictureActivity clip = WealthFlow.open(ClipPictureActivity.class, crop);
        clip.findViewById(R.id.sure).performClick();
        assertTrue(clip.isFinishing());
        Intent result = shadowOf(clip).getResultIntent();
        assertTrue(new File(result.getStringExtra("bitmap")).length() > 0);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, result);
        WealthFlow.run(2);
        assertEquals(new File(result.getStringExtra("bitmap")).getName(), flow.user.data.get("userPic"));
        assertFalse(info.isFinishing());
    }

    @Test
    public void aPhoneIsBoundBehindTheTradePasswordAndAnSmsCode() throws Exception {
        String phone = "13900009402";
        AccountSettingActivity settings = WealthFlow.open(AccountSettingActivity.class);
        settings.findViewById(R.id.bind_tip_text).performClick();
        Intent verifyIntent = shadowOf(settings).peekNextStartedActivityForResult().intent;
        com.galmerex.android.biz.bankcard.PasswordVerificationActivity verify =
                WealthFlow.next(settings, com.galmerex.android.biz.bankcard.PasswordVerificationActivity.class);
        type(verify, R.id.number_keyboard, WealthFlow.TRADE_PASSWORD);
        assertTrue(verify.isFinishing());
        shadowOf(settings).receiveResult(verifyIntent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        com.galmerex.android.biz.login.activity.InputPhoneActivity input =
                WealthFlow.next(settings, com.galmerex.android.biz.login.activity.InputPhoneActivity.class);
        ((EditText) input.findViewById(R.id.tel_num)).setText(phone);
        input.findViewById(R.id.register_btn).performClick();
        WealthFlow.run(2);
        com.galmerex.android.biz.login.activity.InputVerifyCodeActivity code =
                WealthFlow.next(input, com.galmerex.android.biz.login.activity.InputVerifyCodeActivity.class);
        String sent = stub.finance.AccountRoutes.lastCode(phone, "bindPhone");
        ViewGroup boxes = (ViewGroup) code.findViewById(R.id.verify_code);
        int k = 0;
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                ((EditText) boxes.getChildAt(i)).setText(sent.substring(k, k + 1));
                k++;
            }
        }
        WealthFlow.run(3);
        assertEquals(phone, flow.user.data.get("lmlcPhone"));
        WealthFlow.run(2);
        assertTrue(code.isFinishing());
        assertEquals(PersonalInformationActivity.class.getName(),
                shadowOf(code).getNextStartedActivity().getComponent().getClassName());
    }

    private static void enterCode(InputVerifyCodeActivity screen, String code) throws InterruptedException {
        ViewGroup boxes = (ViewGroup) screen.findViewById(R.id.verify_code);
        int k = 0;
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                ((EditText) boxes.getChildAt(i)).setText(code.substring(k, k + 1));
                k++;
            }
        }
        WealthFlow.run(3);
    }

    @Test
    @Config(shadows = ShadowTextlessToast.class)
    public void theNoticePhoneIsSetBehindTheTradePasswordAndAnSmsCode() throws Exception {
        String phone = "13900009403";
        AccountSettingActivity settings = WealthFlow.open(AccountSettingActivity.class);
        settings.findViewById(R.id.phone_layout).performClick();
        BindPhoneAuthenticateActivity check = WealthFlow.next(settings, BindPhoneAuthenticateActivity.class);
        type(check, WealthFlow.TRADE_PASSWORD);
        Intent bindIntent = shadowOf(check).peekNextStartedActivityForResult().intent;
        BindPhoneActivity bind = WealthFlow.next(check, BindPhoneActivity.class);
        EditText number = (EditText) bind.findViewById(R.id.edit_phonenum);
        EditText code = (EditText) bind.findViewById(R.id.edit_validate);
        number.setText(phone);
        bind.findViewById(R.id.btn_get_validate).performClick();
        WealthFlow.run(2);
        String sent = AccountRoutes.lastCode(phone, "security");
        code.setText(sent.substring(0, 5));
        assertFalse(bind.findViewById(R.id.btn_bind).isEnabled());
        // a wrong code is refused and binds nothing
        code.setText(sent.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.btn_bind).performClick();
        WealthFlow.run(2);
        assertEquals("验证码错误", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_bind_result)).getText().toString());
        assertNull(flow.user.data.get("commonPhone"));
        // five minutes after it was sent the code has expired on the phone
        shadowOf(android.os.Looper.getMainLooper()).idleFor(300, java.util.concurrent.TimeUnit.SECONDS);
        code.setText(sent);
        bind.findViewById(R.id.btn_bind).performClick();
        WealthFlow.run(2);
        assertEquals("验证码已失效，请重新获取", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_bind_result)).getText().toString());
        assertNull(flow.user.data.get("commonPhone"));
        bind.findViewById(R.id.btn_get_validate).performClick();
        WealthFlow.run(2);
        code.setText(AccountRoutes.lastCode(phone, "security"));
        bind.findViewById(R.id.btn_bind).performClick();
        WealthFlow.run(5);
        assertEquals(phone, flow.user.data.get("commonPhone"));
        assertTrue(bind.isFinishing());
        shadowOf(check).receiveResult(bindIntent, Activity.RESULT_OK, null);
        assertTrue(check.isFinishing());
    }

    @Test
    public void theBoundPhoneIsUnboundBehindTheTradePasswordAndAnSmsCode() throws Exception {
        String phone = "13900009404";
        flow.user.data.put("lmlcPhone", phone);
        AccountSettingActivity settings = WealthFlow.open(AccountSettingActivity.class);
        // the bound phone's row of the settings asks for the trade password as well
        settings.findViewById(R.id.bind_phone_layout).performClick();
        WealthFlow.clickDialog(R.id.bank_card_center_text);
        shadowOf(settings).getNextStartedActivity();
        assertEquals(PasswordVerificationActivity.class.getName(),
                shadowOf(settings).getNextStartedActivityForResult().intent.getComponent().getClassName());
        settings.findViewById(R.id.avatar_layout).performClick();
        PersonalInformationActivity info = WealthFlow.next(settings, PersonalInformationActivity.class);
        View row = info.findViewById(R.id.bind_phone_layout);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        WealthFlow.clickDialog(R.id.bank_card_center_text);
        Intent verifyIntent = shadowOf(info).peekNextStartedActivityForResult().intent;
        PasswordVerificationActivity verify = WealthFlow.next(info, PasswordVerificationActivity.class);
        type(verify, R.id.number_keyboard, WealthFlow.TRADE_PASSWORD);
        shadowOf(info).receiveResult(verifyIntent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        WealthFlow.run(2);
        InputVerifyCodeActivity code = WealthFlow.next(info, InputVerifyCodeActivity.class);
        String sent = AccountRoutes.lastCode(phone, "unbind");
        // a wrong code is refused and the phone stays bound
        enterCode(code, sent.equals("000000") ? "111111" : "000000");
        assertEquals(phone, flow.user.data.get("lmlcPhone"));
        assertFalse(code.isFinishing());
        ((com.galmerex.android.common.widget.view.VerifyCodeView) code.findViewById(R.id.verify_code)).clear();
        enterCode(code, sent);
        assertNull(flow.user.data.get("lmlcPhone"));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        WealthFlow.run(2);
        assertTrue(code.isFinishing());
    }
}
