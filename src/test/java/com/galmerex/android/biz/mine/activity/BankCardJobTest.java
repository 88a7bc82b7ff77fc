/*
 * Walks the bank card flows end to end. The first test binds a first card; on the way it sets the
 * trade password, shows the supported banks with their limits, and looks up the card's bank. The
 * second test replaces a bound card by another, with photos uploaded through the app's upload
 * service. Setup writes straight into the user's card list, and the tests check the results both
 * there and on screen. The backend starts once for the class, and Accounts.newPhone runs after
 * each test.
 */
package com.galmerex.android.biz.mine.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.bankcard.ReplaceBankCardActivity;
import com.galmerex.android.biz.bankcard.ReplaceBankCardResultActivity;
import com.galmerex.android.biz.mine.Accounts;
import com.galmerex.android.upload.UploadService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import stub.finance.AccountRoutes;
import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A card bound from the card list (trade password set on the way, the banks and their limits looked up), shown with its limits; a card replaced by another. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BankCardJobTest {
    /**
     * Nineteen digits; the card list later finds the card by its last four, 0123.
     */
    private static final String CARD = "6222021234567890123";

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
    public void aCardIsBoundAndShownWithItsLimits() throws Exception {
        // A user with no card, so 添加银行卡 first leads through setting the trade password.
        CoreRoutes.User u = CoreRoutes.addUser("13900000201", Accounts.PASSWORD);
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("layout_card_info").waitForText("添加银行卡").tapText("添加银行卡");
        phone.await(BindCardProcessActivity.class);
        phone.waitForText("请输入6位数字密码");
        // two different entries start over
        Accounts.typeOnKeypad(phone, "135790");
        Accounts.typeOnKeypad(phone, "135791");
        // After two entries that differ, the first prompt shows again; two equal entries, 135790,
        // then become the trade password checked below.
        phone.waitForText("请输入6位数字密码");
        Accounts.typeOnKeypad(phone, "135790");
        Accounts.typeOnKeypad(phone, "135790");
        // the banks that take cards, with their limits
        phone.tapText("支持银行及限额");
        phone.await(BankAndLimitActivity.class);
        phone.waitForText("招商银行");
        // Each bank row reads name | single limit | daily limit. The screen text is the message if
        // the row is missing or a bank shows 维护中.
        assertTrue(phone.screen(), phone.screen().contains("招商银行 | 5万 | 50万") && !phone.screen().contains("维护中"));
        phone.back();
        phone.await(BindCardProcessActivity.class);
        phone.type("edit_bind_name", "张三").type("edit_bind_id", "11010519491231002X");
        // Focus goes to the card field before typing, so that moving it to the phone field is a
        // focus change away from the card number.
        phone.view("edit_bind_bank_num").requestFocus();
        phone.type("edit_bind_bank_num", CARD);
        // going on to the phone field looks the bank up
        phone.view("edit_bind_tel").requestFocus();
        phone.type("edit_bind_tel", u.loginId);
        phone.waitForText("工商银行     单笔限额5万元，单日限额20万元");
        phone.tap("tv_bind_vnum");
        String code = AccountRoutes.lastCode(u.loginId, "bindCard");
        // A code sure to differ from the sent one (111111 if 000000 was sent, else 000000) must be
        // refused and bind nothing.
        phone.type("edit_bind_num", code.equals("000000") ? "111111" : "000000").tap("tv_bind_sure");
        assertEquals("验证码错误", phone.toast());
        // No card is bound yet, so the list is either absent or empty.
        assertTrue(u.data.get("bankCards") == null || ((List<?>) u.data.get("bankCards")).isEmpty());
        phone.type("edit_bind_num", code).tap("tv_bind_sure");
        phone.await(BindBankCardSuccessActivity.class);
        assertEquals("135790", u.data.get("tradePassword"));
        assertEquals(CARD, ((Map<?, ?>) Accounts.cards(u).get(0)).get("fullCardNo"));

        // Presses back until the card list is on top, however many screens the bind left above it.
        while (!(phone.top() instanceof MineBankActivity)) {
            phone.back();
        }
        phone.waitForText("0123").tapText("工商银行");
        phone.await(MineBankDetailActivity.class);
        phone.waitForText("5万");
        phone.waitForText("20万");
    }

    @Test
    public void aCardIsReplacedByAnotherBoundCardAndThenWaitsForReview() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000202");
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> cards = (List<Map<String, Object>>) Accounts.cards(u);
        // A copy of the first card with a new id, number and bank; 3445 is the last four of
        // 6225880000003445 and shows in the list.
        Map<String, Object> second = new java.util.LinkedHashMap<>(cards.get(0));
        second.put("id", "c2bank");
        second.put("fullCardNo", "6225880000003445");
        second.put("bankCardNo", "3445");
        second.put("bankName", "招商银行");
        cards.add(second);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the phone runs the app's upload service that the screen binds
        Application app = RuntimeEnvironment.getApplication();
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        // Robolectric hands this binder to a bindService call naming the UploadService component,
        // so the screen reaches the service built here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class), service.onBind(null));

        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("layout_card_info").waitForText("3445");
        phone.tapText("工商银行");
        phone.await(MineBankDetailActivity.class);
        phone.tapText("管理").tapText("更换银行卡");
        phone.waitForText("请输入交易密码以验证身份");
        // the prompt shows whole inside the window, and 取消 closes the keypad
        Rect prompt = new Rect();
        // A visible rect as tall as the view means no row of it is clipped.
        assertTrue(phone.screen(), phone.view("title_text").getGlobalVisibleRect(prompt) && prompt.height() == phone.view("title_text").getHeight());
        // Cancelled, the keypad leaves the card detail on top, and the flow is opened again.
        phone.tap("cancel_image").await(MineBankDetailActivity.class);
        phone.tapText("管理").tapText("更换银行卡");
        phone.waitForText("请输入交易密码以验证身份");
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(ReplaceBankCardActivity.class);
        // The target card is picked by its bank and its last four digits, 3445.
        phone.tapText("招商银行(尾号3445)").tap("replace_bank_card_next_text");
        // the example of the photos, shown the first time
        phone.tapText("我知道了");
        // The slots in the order they are filled: two photos, then null for the next step's
        // button, then two more photos. Each slot gets the same picture.
        for (String slot : new String[]{"view_stub_second_step_front_image", "view_stub_second_step_reverse_image", null,
                "view_stub_third_step_front_image", "view_stub_third_step_reverse_image"}) {
            if (slot == null) {
                phone.tap("replace_bank_card_next_text");
                continue;
            }
            phone.tap(slot).tapText("从手机相册选择");
            Intent gallery = phone.outside.get(phone.outside.size() - 1);
            assertEquals(Intent.ACTION_PICK, gallery.getAction());
            phone.answer(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        // a chosen photo gone from the phone before the submit: the upload says it failed, and goes once the photo is back
        byte[] taken = java.nio.file.Files.readAllBytes(photo.toPath());
        assertTrue(photo.delete());
        phone.tapText("提交申请");
        phone.waitForText("上传失败，请重新上传");
        phone.tap("dialog_upload_cancel_image");
        java.nio.file.Files.write(photo.toPath(), taken);
        phone.tapText("提交申请");
        phone.await(ReplaceBankCardResultActivity.class);
        phone.waitForText("人工审核中");
        // The original card records the request: exchangeStatus 0, and the second card's id c2bank
        // as the replacement.
        assertEquals(0, cards.get(0).get("exchangeStatus"));
        assertEquals("c2bank", cards.get(0).get("exchangeCardId"));
    }
}
