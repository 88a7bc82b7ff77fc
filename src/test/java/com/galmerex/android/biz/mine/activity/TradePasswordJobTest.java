package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.WealthFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.finance.AccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: change the trade password with the old one; reset it with name, ID, bound card and an SMS code (VerifyIndentityActivity). */
@RunWith(RobolectricTestRunner.class)
public class TradePasswordJobTest {
    private static final String PHONE = "13900000301";
    private static final String CARD = "6222020200998877665";
    private WealthFlow flow;

    @SuppressWarnings("unchecked")
    @Before
    public void setUp() throws Exception {
        flow = new WealthFlow(PHONE);
        // the identity and the card that binding the card left
        flow.user.data.put("certNo", "11010519491231002X");
        flow.user.data.put("accountName", "张三");
        ((List<Map<String, Object>>) flow.user.data.get("bankCards")).get(0).put("fullCardNo", CARD);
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

    private static void type(View root, String digits) throws InterruptedException {
        ViewGroup keypad = (ViewGroup) root.findViewById(R.id.numKeyBoard);
        for (char c : digits.toCharArray()) findKey(keypad, c - '0').performClick();
        WealthFlow.run(2);
    }

    @Test
    public void theTradePasswordIsChangedWithTheOldOne() throws Exception {
        ModTradePwdActivity change = WealthFlow.open(ModTradePwdActivity.class);
        type(change.getWindow().getDecorView(), "111111");
        // a wrong old password is refused with the choice of finding it back
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(WealthFlow.TRADE_PASSWORD, flow.user.data.get("tradePassword"));
        ShadowDialog.getLatestDialog().dismiss();

        change = WealthFlow.open(ModTradePwdActivity.class);
        type(change.getWindow().getDecorView(), WealthFlow.TRADE_PASSWORD);
        assertEquals("请输入6位新的数字密码", ((TextView) change.findViewById(R.id.tv_mod)).getText().toString());
        type(change.getWindow().getDecorView(), "975310");
        type(change.getWindow().getDecorView(), "975310");
        WealthFlow.run(2);
        assertEquals("975310", flow.user.data.get("tradePassword"));
        assertTrue(change.isFinishing());
    }

    @Test
    public void theTradePasswordIsResetWithTheIdentityAndAnSmsCode() throws Exception {
        VerifyIndentityActivity verify = WealthFlow.open(VerifyIndentityActivity.class);
        ((EditText) verify.findViewById(R.id.edit_bind_name)).setText("张三");
        ((EditText) verify.findViewById(R.id.edit_bind_id)).setText("11010519491231002X");
        ((EditText) verify.findViewById(R.id.edit_bind_bank_num)).setText(CARD);
        // leaving the card field looks the card up
        verify.onFocusChange(verify.findViewById(R.id.edit_bind_bank_num), false);
        ((EditText) verify.findViewById(R.id.edit_bind_tel)).setText(PHONE);
        WealthFlow.run(2);
        verify.findViewById(R.id.tv_bind_vnum).performClick();
        WealthFlow.run(2);
        String code = AccountRoutes.lastCode(PHONE, "tradePass");
        ((EditText) verify.findViewById(R.id.edit_bind_num)).setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.tv_next).performClick();
        WealthFlow.run(2);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(verify).getNextStartedActivity());

        ((EditText) verify.findViewById(R.id.edit_bind_num)).setText(code);
        verify.findViewById(R.id.tv_next).performClick();
        WealthFlow.run(2);
        ResetTradePwdActivity reset = WealthFlow.next(verify, ResetTradePwdActivity.class);
        type(reset.getWindow().getDecorView(), "864200");
        type(reset.getWindow().getDecorView(), "864200");
        WealthFlow.run(2);
        assertEquals("864200", flow.user.data.get("tradePassword"));
        assertTrue(reset.isFinishing());
    }
}

