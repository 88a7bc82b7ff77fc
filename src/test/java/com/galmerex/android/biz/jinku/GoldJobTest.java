package com.galmerex.android.biz.jinku;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.WealthFlow;
import com.galmerex.android.biz.jinku.buy.BuyJinkuActivity;
import com.galmerex.android.biz.jinku.buy.BuyJinkuSuccessActivity;
import com.galmerex.android.biz.jinku.buy.PayJinkuPwdActivity;
import com.galmerex.android.biz.jinku.detail.JinkuActivity;
import com.galmerex.android.biz.jinku.detail.JinkuAutoActivity;
import com.galmerex.android.biz.jinku.detail.JinkuGuideActivity;
import com.galmerex.android.biz.jinku.detail.JinkuIncomeActivity;
import com.galmerex.android.biz.jinku.out.GetOutJinkuActivity;
import com.galmerex.android.biz.jinku.out.OutApplyJinkuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gold: the guide, buying from the balance, automatic buying, taking out, income. */
@RunWith(RobolectricTestRunner.class)
public class GoldJobTest {
    private WealthFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new WealthFlow("13900000013");
        flow.user.balance = 1000;
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    @Test
    public void buyFromTheBalanceSwitchAutoOnTakeOutAndSeeIncome() throws Exception {
        JinkuGuideActivity guide = WealthFlow.open(JinkuGuideActivity.class);
        guide.findViewById(R.id.jinku_guide_go).performClick();
        JinkuActivity gold = WealthFlow.next(guide, JinkuActivity.class);

        BuyJinkuActivity buy = WealthFlow.open(BuyJinkuActivity.class);
        ((EditText) buy.findViewById(R.id.edit_money)).setText("300");
        buy.findViewById(R.id.text_buy).performClick();
        PayJinkuPwdActivity pay = WealthFlow.next(buy, PayJinkuPwdActivity.class);
        pay.onInputFinish(WealthFlow.TRADE_PASSWORD);
        WealthFlow.run(5);
        assertEquals(700, flow.user.balance, 0.001);
        WealthFlow.next(pay, BuyJinkuSuccessActivity.class);

        JinkuAutoActivity auto = WealthFlow.open(JinkuAutoActivity.class);
        auto.findViewById(R.id.switch_button).performClick();
        WealthFlow.run(2);
        assertTrue(auto.findViewById(R.id.switch_button).isSelected());

        OutApplyJinkuActivity out = WealthFlow.open(OutApplyJinkuActivity.class);
        ((EditText) out.findViewById(R.id.edit_money)).setText("1000");
        out.findViewById(R.id.sure_to_get).performClick();
        WealthFlow.run(1);
        assertNull("more than the gold held is refused", shadowOf(out).getNextStartedActivity());

        ((EditText) out.findViewById(R.id.edit_money)).setText("100");
        out.findViewById(R.id.sure_to_get).performClick();
        GetOutJinkuActivity get = WealthFlow.next(out, GetOutJinkuActivity.class);
        get.onInputFinish(WealthFlow.TRADE_PASSWORD);
        WealthFlow.run(5);
        assertTrue(shadowOf(get).getNextStartedActivity() != null);

        Intent incomeIntent = new Intent(RuntimeEnvironment.getApplication(), JinkuIncomeActivity.class).putExtra("type", 1);
        JinkuIncomeActivity income = WealthFlow.open(JinkuIncomeActivity.class, incomeIntent);
        assertTrue(Double.parseDouble(((TextView) income.findViewById(R.id.income_sum_num)).getText().toString()) > 0);
    }
}
