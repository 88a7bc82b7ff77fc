package com.galmerex.android.biz.mine.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.WealthFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.finance.AccountRoutes;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindDraft {
    private WealthFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new WealthFlow("13900000201");
        flow.user.data.remove("tradePassword");
        flow.user.data.remove("bankCards");
        UserSessionManager.getInstance().getUserInfo().setCardList(new java.util.ArrayList<com.galmerex.android.service.model.CFUserCardDetail>());
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    static View findKey(ViewGroup group, int digit) {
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

    static void type(View root, String digits) throws InterruptedException {
        ViewGroup keypad = (ViewGroup) root.findViewById(R.id.popKeyBoard);
        for (char c : digits.toCharArray()) findKey(keypad, c - '0').performClick();
        WealthFlow.run(1);
    }

    @Test
    public void bind() throws Exception {
        com.galmerex.android.service.CFProductService.getInstance().getBankCardInfo(new com.galmerex.android.service.param.CFBankCardParam("6222020200112233445", 0), new com.galmerex.android.service.CFBaseService.CFServiceListener() {
            public void onRequestComplete(com.common.async_http.CFBaseResponse r) { System.out.println("DBG direct " + r.getRetcode() + " " + r.getRetdesc() + " " + r.getClass()); }
        });
        WealthFlow.run(2);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BindCardProcessActivity.class);
        i.putExtra("tag_bind", 1);
        BindCardProcessActivity a = WealthFlow.open(BindCardProcessActivity.class, i);
        View content = a.findViewById(R.id.id_content);
        System.out.println("DBG content " + ((ViewGroup) content).getChildCount() + " frags=" + a.getSupportFragmentManager().getFragments() + " user=" + UserSessionManager.getInstance().getUserInfo() + " toast=" + ShadowToast.getTextOfLatestToast());
        type(content, "135790");
        type(content, "135790");
        WealthFlow.run(1);
        View root = a.findViewById(R.id.id_content);
        ((EditText) root.findViewById(R.id.edit_bind_name)).setText("张三");
        ((EditText) root.findViewById(R.id.edit_bind_id)).setText("11010519491231002X");
        root.findViewById(R.id.edit_bind_bank_num).requestFocus();
        ((EditText) root.findViewById(R.id.edit_bind_bank_num)).setText("6222020200112233445");
        System.out.println("DBG focus " + root.findViewById(R.id.edit_bind_bank_num).hasFocus() + " " + root.findViewById(R.id.edit_bind_bank_num).getOnFocusChangeListener());
        root.findViewById(R.id.edit_bind_tel).requestFocus();
        System.out.println("DBG focus2 " + root.findViewById(R.id.edit_bind_bank_num).hasFocus() + " " + root.findViewById(R.id.edit_bind_tel).hasFocus());
        WealthFlow.run(2);
        ((EditText) root.findViewById(R.id.edit_bind_tel)).setText("13900000201");
        WealthFlow.run(2);
        System.out.println("DBG cardtype " + ((TextView) root.findViewById(R.id.tv_card_type)).getText() + " vis=" + root.findViewById(R.id.tv_card_type).getVisibility() + " toasts=" + ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast() + " bank=" + ((TextView) root.findViewById(R.id.edit_bind_bank_num)).getText());
        root.findViewById(R.id.tv_bind_vnum).performClick();
        WealthFlow.run(2);
        String code = AccountRoutes.lastCode("13900000201", "bindCard");
        System.out.println("DBG code " + code + " toast=" + ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewById(R.id.edit_bind_num)).setText(code);
        root.findViewById(R.id.tv_bind_sure).performClick();
        WealthFlow.run(4);
        System.out.println("DBG after " + flow.user.data.get("tradePassword") + " " + flow.user.data.get("bankCards") + " toast=" + ShadowToast.getTextOfLatestToast() + " next=" + shadowOf(a).peekNextStartedActivity() + " fin=" + a.isFinishing());
    }
}
