package com.galmerex.android.biz.mine.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.WealthFlow;
import com.galmerex.android.biz.bankcard.PasswordVerificationActivity;
import com.galmerex.android.biz.bankcard.ReplaceBankCardActivity;
import com.galmerex.android.biz.bankcard.ReplaceBankCardPreviewActivity;
import com.galmerex.android.biz.bankcard.ReplaceBankCardResultActivity;
import com.galmerex.android.service.model.CFUserCardDetail;
import com.galmerex.android.upload.UploadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.finance.AccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4 (and the first trade password of job 3): bind a card with number, bank, phone and SMS code; the card list and the banks' limits. */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobTest {
    private static final String PHONE = "13900000201";
    private static final String CARD = "6222020200112233445";
    private WealthFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new WealthFlow(PHONE);
        // a user with no card and no trade password yet
        flow.user.data.remove("tradePassword");
        flow.user.data.remove("bankCards");
        UserSessionManager.getInstance().getUserInfo().setCardList(new ArrayList<CFUserCardDetail>());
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

    static void typeOnKeypad(View root, String digits) throws InterruptedException {
        ViewGroup keypad = (ViewGroup) root.findViewById(R.id.popKeyBoard);
        for (char c : digits.toCharArray()) findKey(keypad, c - '0').performClick();
        WealthFlow.run(1);
    }

    /** Opens the bind process, sets the trade password twice and fills the card form up to the SMS code. */
    private BindCardProcessActivity fillCardForm(String card) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindCardProcessActivity.class);
        intent.putExtra("tag_bind", 1);
        BindCardProcessActivity process = WealthFlow.open(BindCardProcessActivity.class, intent);
        typeOnKeypad(process.findViewById(R.id.id_content), "135790");
        typeOnKeypad(process.findViewById(R.id.id_content), "135790");
        WealthFlow.run(3);
        View form = process.findViewById(R.id.id_content);
        ((EditText) form.findViewById(R.id.edit_bind_name)).setText("张三");
        ((EditText) form.findViewById(R.id.edit_bind_id)).setText("11010519491231002X");
        form.findViewById(R.id.edit_bind_bank_num).requestFocus();
        ((EditText) form.findViewById(R.id.edit_bind_bank_num)).setText(card);
        // leaving the card field looks the bank up
        form.findViewById(R.id.edit_bind_tel).requestFocus();
        ((EditText) form.findViewById(R.id.edit_bind_tel)).setText(PHONE);
        WealthFlow.run(2);
        return process;
    }

    @Test
    public void aBoundCardShowsInTheListWithItsLimits() throws Exception {
        BindCardProcessActivity process = fillCardForm(CARD);
        View form = process.findViewById(R.id.id_content);
        assertEquals("工商银行     单笔限额5万元，单日限额20万元", ((TextView) form.findViewById(R.id.tv_card_type)).getText().toString());
        form.findViewById(R.id.tv_bind_vnum).performClick();
        WealthFlow.run(2);
        ((EditText) form.findViewById(R.id.edit_bind_num)).setText(AccountRoutes.lastCode(PHONE, "bindCard"));
        form.findViewById(R.id.tv_bind_sure).performClick();
        WealthFlow.run(4);
        assertEquals("135790", flow.user.data.get("tradePassword"));
        List<?> cards = (List<?>) flow.user.data.get("bankCards");
        assertEquals(1, cards.size());
        assertEquals(CARD, ((Map<?, ?>) cards.get(0)).get("fullCardNo"));
        assertEquals(BindBankCardSuccessActivity.class.getName(),
                shadowOf(process).getNextStartedActivity().getComponent().getClassName());

        MineBankActivity list = WealthFlow.open(MineBankActivity.class);
        ListView listView = (ListView) list.findViewById(R.id.bankcard_list);
        assertEquals(1, listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount());

        BankAndLimitActivity limits = WealthFlow.open(BankAndLimitActivity.class);
        ViewGroup banks = (ViewGroup) limits.findViewById(R.id.bank_list);
        assertEquals(5, banks.getChildCount());
        assertEquals("工商银行", ((TextView) banks.getChildAt(0).findViewById(R.id.bank_name)).getText().toString());
    }

    @Test
    public void aWrongCodeOrAnUnknownCardBindsNothing() throws Exception {
        BindCardProcessActivity process = fillCardForm(CARD);
        View form = process.findViewById(R.id.id_content);
        form.findViewById(R.id.tv_bind_vnum).performClick();
        WealthFlow.run(2);
        String sent = AccountRoutes.lastCode(PHONE, "bindCard");
        ((EditText) form.findViewById(R.id.edit_bind_num)).setText(sent.equals("000000") ? "111111" : "000000");
        form.findViewById(R.id.tv_bind_sure).performClick();
        WealthFlow.run(2);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(((List<?>) flow.user.data.get("bankCards")).isEmpty());
        assertNull(flow.user.data.get("tradePassword"));

        BindCardProcessActivity other = fillCardForm("6011000000000000000");
        View otherForm = other.findViewById(R.id.id_content);
        assertEquals("暂不支持该银行卡", ((TextView) otherForm.findViewById(R.id.tv_card_type)).getText().toString());
        otherForm.findViewById(R.id.tv_bind_vnum).performClick();
        WealthFlow.run(2);
        assertEquals("暂不支持该银行卡", ShadowToast.getTextOfLatestToast());
    }

    private static Map<String, Object> boundCard(String id, String lastDigits, String bank) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", id);
        card.put("bankCardNo", lastDigits);
        card.put("bankName", bank);
        card.put("cardClassType", 1);
        card.put("cardType", "debit");
        return card;
    }

    /** Taps a photo slot of the replacement and hands in a picture from the gallery. */
    private static void pick(ReplaceBankCardActivity replace, int slot, File photo) throws InterruptedException {
        replace.findViewById(slot).performClick();
        WealthFlow.clickDialog(R.id.bank_card_center_text);
        Intent gallery = shadowOf(replace).getNextStartedActivityForResult().intent;
        shadowOf(replace).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(replace).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        WealthFlow.run(1);
    }

    private static void replaceFromDetail(MineBankDetailActivity detail) throws InterruptedException {
        detail.findViewById(R.id.textview_right_titlebar).performClick();
        WealthFlow.clickDialog(R.id.bank_card_top_layout);
    }

    @Test
    public void aCardIsReplacedByAnotherBoundCardAndThenWaitsForReview() throws Exception {
        flow.user.data.put("tradePassword", WealthFlow.TRADE_PASSWORD);
        List<Map<String, Object>> cards = new ArrayList<>();
        cards.add(boundCard("c10201", "0201", "招商银行"));
        cards.add(boundCard("c23445", "3445", "工商银行"));
        flow.user.data.put("bankCards", cards);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the phone binds the upload service that the screen asks for
        Application app = RuntimeEnvironment.getApplication();
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class), service.onBind(null));

        MineBankActivity list = WealthFlow.open(MineBankActivity.class);
        ListView listView = (ListView) list.findViewById(R.id.bankcard_list);
        shadowOf(listView).performItemClick(listView.getHeaderViewsCount());
        MineBankDetailActivity detail = WealthFlow.next(list, MineBankDetailActivity.class);
        replaceFromDetail(detail);
        Intent verifyIntent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        PasswordVerificationActivity verify = WealthFlow.next(detail, PasswordVerificationActivity.class);
        ViewGroup keypad = (ViewGroup) verify.findViewById(R.id.number_keyboard);
        for (char c : WealthFlow.TRADE_PASSWORD.toCharArray()) findKey(keypad, c - '0').performClick();
        WealthFlow.run(2);
        shadowOf(detail).receiveResult(verifyIntent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        ReplaceBankCardActivity replace = WealthFlow.next(detail, ReplaceBankCardActivity.class);

        // step one: the other card; two: the ID card held up, both sides; three: the new card
        ListView choices = (ListView) replace.findViewById(R.id.replace_bank_card_first_class_list_view);
        assertEquals(1, choices.getAdapter().getCount());
        View next = replace.findViewById(R.id.replace_bank_card_next_text);
        assertFalse(next.isEnabled());
        choices.getAdapter().getView(0, null, choices).findViewById(R.id.replace_bank_card_bank_layout).performClick();
        next.performClick();
        WealthFlow.run(1);
        pick(replace, R.id.view_stub_second_step_front_image, photo);
        assertFalse(next.isEnabled());
        // a filled slot opens its preview, where the picture can be picked again
        replace.findViewById(R.id.view_stub_second_step_front_image).performClick();
        Intent previewIntent = shadowOf(replace).peekNextStartedActivityForResult().intent;
        ReplaceBankCardPreviewActivity preview = WealthFlow.next(replace, ReplaceBankCardPreviewActivity.class);
        preview.findViewById(R.id.replace_bank_card_preview_gallery_text).performClick();
        Intent again = shadowOf(preview).getNextStartedActivityForResult().intent;
        shadowOf(preview).getNextStartedActivity();
        shadowOf(preview).receiveResult(again, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(preview.isFinishing());
        shadowOf(replace).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        WealthFlow.run(1);
        pick(replace, R.id.view_stub_second_step_reverse_image, photo);
        next.performClick();
        pick(replace, R.id.view_stub_third_step_front_image, photo);
        next.performClick();
        WealthFlow.run(5);
        assertEquals(0, cards.get(0).get("exchangeStatus"));
        assertEquals("c23445", cards.get(0).get("exchangeCardId"));
        assertTrue(replace.isFinishing());
        ReplaceBankCardResultActivity result = WealthFlow.next(replace, ReplaceBankCardResultActivity.class);
        assertEquals("人工审核中", ((TextView) result.findViewById(R.id.bank_card_result_prompt_text)).getText().toString());
        result.findViewById(R.id.bank_card_result_operation_text).performClick();
        assertTrue(result.isFinishing());

        // a card under review is not replaced again
        replaceFromDetail(detail);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("该卡正在换卡审核中，不能更换银行卡",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
    }
}
