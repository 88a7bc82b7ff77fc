package com.galmerex.android.biz.salary;

import android.content.Intent;
import android.widget.EditText;

import com.galmerex.android.R;
import com.galmerex.android.biz.WealthFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
        // the plan saves into gold, so automatic buying is switched on first, as the gold screen does
        java.util.concurrent.atomic.AtomicReference<com.common.async_http.CFBaseResponse> auto = new java.util.concurrent.atomic.AtomicReference<>();
        com.galmerex.android.service.CFInsuranceService.getInstance().transferSwitch(1, auto::set);
        WealthFlow.run(2);
        org.junit.Assert.assertTrue(auto.get().isSuccess());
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
        java.util.concurrent.atomic.AtomicReference<com.galmerex.android.service.response.CFWageDetailInfoResponse> gone = new java.util.concurrent.atomic.AtomicReference<>();
        com.galmerex.android.service.CFProductService.getInstance().wageDetail(detail.getIntent().getLongExtra("scheduleId", 0), gone::set);
        WealthFlow.run(2);
        org.junit.Assert.assertFalse("the plan is deleted", gone.get().isSuccess());
    }
}
