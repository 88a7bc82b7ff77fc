package com.galmerex.android.biz.salary;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galmerex.android.R;
import com.galmerex.android.biz.WealthFlow;
import com.galmerex.android.biz.jinku.detail.JinkuAutoActivity;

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

/** Salary plan: the guide, amount and date, its password, the detail, deleting it. */
@RunWith(RobolectricTestRunner.class)
public class SalaryJobTest {
    private WealthFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new WealthFlow("13900000014");
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    @Test
    public void setThePlanSeeItAndDeleteIt() throws Exception {
        // the plan saves into gold, so automatic buying is switched on first, on the gold screen
        JinkuAutoActivity auto = WealthFlow.open(JinkuAutoActivity.class);
        auto.findViewById(R.id.switch_button).performClick();
        WealthFlow.run(2);
        SalaryGuideActivity guide = WealthFlow.open(SalaryGuideActivity.class);
        guide.findViewById(R.id.go_to_set).performClick();
        SalarySetActivity set = WealthFlow.next(guide, SalarySetActivity.class);
        ((EditText) set.findViewById(R.id.edit_money)).setText("50");
        set.findViewById(R.id.text_buy).performClick();
        SalarySetPwdActivity tooLittle = WealthFlow.next(set, SalarySetPwdActivity.class);
        tooLittle.onInputFinish(WealthFlow.TRADE_PASSWORD);
        WealthFlow.run(4);
        assertNull("below the least amount", shadowOf(tooLittle).getNextStartedActivity());
        ((EditText) set.findViewById(R.id.edit_money)).setText("2000");
        set.findViewById(R.id.text_buy).performClick();
        SalarySetPwdActivity pwd = WealthFlow.next(set, SalarySetPwdActivity.class);
        pwd.onInputFinish("wrong");
        WealthFlow.run(4);
        assertNull(shadowOf(pwd).getNextStartedActivity());
        pwd.onInputFinish(WealthFlow.TRADE_PASSWORD);
        WealthFlow.run(4);
        SalarySetSuccessActivity done = WealthFlow.next(pwd, SalarySetSuccessActivity.class);
        done.findViewById(R.id.see_order).performClick();
        SalaryDetailActivity detail = WealthFlow.next(done, SalaryDetailActivity.class);

        Intent delete = new Intent(RuntimeEnvironment.getApplication(), SalaryDetailDeletePwdActivity.class)
                .putExtra("scheduleId", detail.getIntent().getLongExtra("scheduleId", 0));
        SalaryDetailDeletePwdActivity del = WealthFlow.open(SalaryDetailDeletePwdActivity.class, delete);
        del.onInputFinish(WealthFlow.TRADE_PASSWORD);
        WealthFlow.run(4);
        // deleted: the password screen says so and closes with its result
        assertEquals("删除计划成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(del).getResultCode());
        assertTrue(del.isFinishing());
    }
}
