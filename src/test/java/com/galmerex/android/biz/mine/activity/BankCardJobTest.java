package com.galmerex.android.biz.mine.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.WealthFlow;
import com.galmerex.android.service.model.CFUserCardDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.finance.AccountRoutes;

import static org.junit.Assert.assertEquals;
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
}
