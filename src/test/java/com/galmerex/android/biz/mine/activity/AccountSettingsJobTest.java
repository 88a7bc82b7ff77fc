/*
 * Drives the account settings screens end to end under Robolectric, through a Phone object whose
 * calls here take view id names, screen classes and texts. Each test makes its own user on the
 * backend, logs in and walks one flow. It then reads the outcome both from the screen and from
 * u.data, the user's record on the backend. The backend starts once for the class,
 * Accounts.newPhone runs after every test, and the backend stops after the last test.
 */
package com.galmerex.android.biz.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.galmerex.android.Phone;
import com.galmerex.android.R;
import com.galmerex.android.biz.bankcard.PasswordVerificationActivity;
import com.galmerex.android.biz.login.activity.InputPhoneActivity;
import com.galmerex.android.biz.login.activity.InputVerifyCodeActivity;
import com.galmerex.android.biz.mine.Accounts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stub.finance.AccountRoutes;
import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The account settings: the mail and the notice phone set behind the trade password, the avatar cut out of a picture;
 * a mail account binds a phone account from its personal information, which then shows it and offers its unbind;
 * a phone account has none to bind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountSettingsJobTest {
    /**
     * Runs once before any test, so users made by one test stay on the backend for the others;
     * each test therefore uses its own phone number.
     */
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
    public void theMailIsSetBehindTheTradePassword() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000401");
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("title_head_name").tap("email_layout");
        phone.await(SetOrModEmailAuthenticateActivity.class);
        phone.waitForText("请输入交易密码以验证身份");
        // A wrong six-digit entry comes first, and 重新输入 brings the keypad back for the trade
        // password, so the mail screen is reached only after a failed try.
        Accounts.typeOnKeypad(phone, "000000");
        phone.tapText("重新输入");
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(SetOrModEmailActivity.class);
        phone.type("et_inputemail", "reader@example").tap("btn_email_sure");
        // An address with no dot after the @ is refused with this toast; the complete address is
        // then typed over it.
        assertEquals("请输入正确的邮箱地址", phone.toast());
        phone.type("et_inputemail", "reader@example.com").tap("btn_email_sure");
        // The saved mail is read from u.data, the user's record on the backend, not only from the
        // screen.
        phone.waitFor(() -> "reader@example.com".equals(u.data.get("email")));
        phone.waitFor(() -> phone.top() instanceof AccountSettingActivity);
        phone.waitForText("reader@example.com");
    }

    /**
     * Reads the text of the tv_bind_result view inside the latest toast's own layout, which is
     * where the bind screen reports. If there is no toast, or the toast lacks that view, the
     * lookup fails.
     */
    private static String bindResult() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_bind_result)).getText().toString();
    }

    @Test
    public void theNoticePhoneIsSetBehindTheTradePasswordAndAnSmsCode() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000402");
        String number = "13900009403";
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("title_head_name").tap("phone_layout");
        phone.await(BindPhoneAuthenticateActivity.class);
        phone.waitForText("请输入交易密码以验证身份");
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(BindPhoneActivity.class);
        phone.type("edit_phonenum", number).tap("btn_get_validate");
        String sent = AccountRoutes.lastCode(number, "security");
        // Types a code sure to differ from the one sent: if the sent code is 000000 the test types
        // 111111, otherwise 000000.
        phone.type("edit_validate", sent.equals("000000") ? "111111" : "000000").tap("btn_bind");
        assertEquals("验证码错误", bindResult());
        // The refused code leaves commonPhone unset.
        assertNull(u.data.get("commonPhone"));
        phone.type("edit_validate", sent).tap("btn_bind");
        assertEquals("恭喜您成功设置手机！", bindResult());
        assertEquals(number, u.data.get("commonPhone"));
        // Three seconds of run time pass before the return to account settings is awaited. There
        // the number shows masked: 13900009403 becomes 139****9403, its first three and last four
        // digits around four stars.
        phone.run(3);
        phone.waitFor(() -> phone.top() instanceof AccountSettingActivity);
        phone.waitForText("139****9403");
    }

    @Test
    public void aNewCodeAskedForAfterTheFirstIsValidForItsFiveMinutes() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000406");
        String number = "13900009406";
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("title_head_name").tap("phone_layout");
        phone.await(BindPhoneAuthenticateActivity.class);
        phone.waitForText("请输入交易密码以验证身份");
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(BindPhoneActivity.class);
        phone.type("edit_phonenum", number).tap("btn_get_validate");
        // a minute on, the user asks for a new code and types it three minutes later
        phone.run(61).tap("btn_get_validate");
        // The second code is typed 180 s after it was asked for, inside the five minutes the
        // test's name gives it, and 241 s after the first code.
        phone.run(180);
        phone.type("edit_validate", AccountRoutes.lastCode(number, "security")).tap("btn_bind");
        assertEquals("恭喜您成功设置手机！", bindResult());
        assertEquals(number, u.data.get("commonPhone"));
    }

    @Test
    public void aMailAccountWithACardAndNoPhoneBindsOneFromItsPersonalInformation() throws Exception {
        // Unlike the other tests, this account logs in by its mail address, which is what brings
        // the phone bind row and the bind offer.
        Accounts.mailUserWithCard("reader404@163.com", "13900000404");
        Phone phone = Accounts.startLoggedInByMail("reader404@163.com");
        // the Mine tab offers a mail account to bind a phone; the user closes the offer and goes to 个人信息
        phone.waitForText("手机号也可以登录啦").tap("img_close").tap("title_head_name").tap("avatar_layout");
        phone.await(PersonalInformationActivity.class);
        phone.waitForText("未绑定手机账号").tap("bind_phone_layout");
        phone.await(PasswordVerificationActivity.class);
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(InputPhoneActivity.class);
        phone.type("tel_num", "13900009404").tap("register_btn");
        phone.await(InputVerifyCodeActivity.class);
        // Each SMS step reads its code from the backend under its own purpose: bindPhone here,
        // unbind below.
        Accounts.typeCode(phone, AccountRoutes.lastCode("13900009404", "bindPhone"));
        // the bind ends on a new 个人信息, whose 手机账号 row shows the phone and opens its unbind
        phone.waitFor(() -> phone.top() instanceof PersonalInformationActivity && phone.screen().contains("13900009404"));
        phone.tap("bind_phone_layout").waitForText("您可以解除绑定的手机账号");
        // the unbind returns to 个人信息, which shows 未绑定手机账号 and no phone any more
        phone.tapText("解除绑定").await(PasswordVerificationActivity.class);
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(InputVerifyCodeActivity.class);
        Accounts.typeCode(phone, AccountRoutes.lastCode("13900009404", "unbind"));
        // Success needs both the toast and the personal information screen back on top.
        phone.waitFor(() -> "解绑成功".equals(phone.toast()) && phone.top() instanceof PersonalInformationActivity);
        phone.waitForText("未绑定手机账号");
        // The screen text is the failure message, so a failing run shows what the screen held.
        assertFalse(phone.screen(), phone.screen().contains("13900009404"));
    }

    @Test
    public void aPhoneAccountHasNoPhoneAccountToBindOrUnbind() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000405");
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("title_head_name");
        phone.await(AccountSettingActivity.class);
        phone.waitForText(u.loginId);
        // For a phone account the bind row and its tip are not shown at all, not merely left
        // empty.
        assertFalse(phone.view("bind_phone_layout").isShown());
        assertFalse(phone.view("bind_tip_text").isShown());
    }

    @Test
    public void theAvatarIsCutOutOfAPictureAndUploaded() throws Exception {
        // addUser rather than userWithCard, since the avatar flow needs no card.
        CoreRoutes.User u = CoreRoutes.addUser("13900000403", Accounts.PASSWORD);
        // A 600 by 400 JPEG written to the app's cache directory is the picture the gallery answer
        // hands back.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("title_head_name").tap("avatar_layout").tap("portrait_layout").tapText("从手机相册选择");
        // phone.outside holds the intents the app sent outside itself; the last one is the gallery
        // request, answered below as if a picture were picked.
        Intent gallery = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        phone.answer(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        phone.await(ClipPictureActivity.class);
        // Confirming the clip starts the upload; the test waits until userPic is set on the
        // backend.
        phone.tap("sure");
        phone.waitFor(() -> u.data.get("userPic") != null);
        phone.top(PersonalInformationActivity.class);
    }
}
