package com.galmerex.android.biz.evaluation.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.WealthFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 7: the risk test of the account: answer each question, send the answers, see the level. */
@RunWith(RobolectricTestRunner.class)
public class RiskEvalActivityTest {
    private WealthFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new WealthFlow("13900000701");
        // the session keeps a paper being answered; each test starts a new one
        com.galmerex.android.app.UserSessionManager.getInstance().saveRiskPaper(1, null);
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    private static RiskEvalActivity openTest() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RiskEvalActivity.class).putExtra("type", 1);
        return WealthFlow.open(RiskEvalActivity.class, intent);
    }

    /** Picks option {@code option} of the question shown; the screen moves on by itself. */
    private static void pick(RiskEvalActivity eval, int option) throws InterruptedException {
        RadioGroup group = (RadioGroup) eval.findViewById(R.id.rg_ques);
        group.getChildAt(option).performClick();
        WealthFlow.run(1);
    }

    @Test
    public void answerEveryQuestionAndSeeTheLevel() throws Exception {
        RiskEvalActivity eval = openTest();
        TextView page = (TextView) eval.findViewById(R.id.tv_page);
        assertEquals("1/3", page.getText().toString());
        pick(eval, 2);
        assertEquals("2/3", page.getText().toString());
        pick(eval, 2);
        assertEquals("3/3", page.getText().toString());
        pick(eval, 1);
        assertEquals("C|C|B", eval.buildAnswerString());
        eval.findViewById(R.id.tv_commit).performClick();
        WealthFlow.run(2);

        // 2 + 2 + 1 = 5 of 6 points: the fourth level
        EvaluationResultActivity result = WealthFlow.next(eval, EvaluationResultActivity.class);
        assertEquals("成长型", ((TextView) result.findViewById(R.id.type_name)).getText().toString());
        assertEquals("成长型", com.galmerex.android.app.UserSessionManager.getInstance().getUserInfo().getEvalutionResult());
        assertEquals(View.VISIBLE, result.findViewById(R.id.reevaluation_button).getVisibility());
    }

    @Test
    public void goingBackKeepsTheAnswersAndLeavingAsksFirst() throws Exception {
        RiskEvalActivity eval = openTest();
        pick(eval, 0);
        eval.findViewById(R.id.tv_before).performClick();
        WealthFlow.run(1);
        TextView page = (TextView) eval.findViewById(R.id.tv_page);
        assertEquals("1/3", page.getText().toString());
        RadioGroup group = (RadioGroup) eval.findViewById(R.id.rg_ques);
        assertTrue(((android.widget.RadioButton) group.getChildAt(0)).isChecked());
        // going back does not move on by itself
        WealthFlow.run(1);
        assertEquals("1/3", page.getText().toString());

        eval.onBackPressed();
        WealthFlow.run(1);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUnansweredQuestionIsRefused() throws Exception {
        RiskEvalActivity eval = openTest();
        pick(eval, 0);
        pick(eval, 0);
        // the last question is left open: its letter is the one before 'A'
        eval.findViewById(R.id.tv_commit).performClick();
        WealthFlow.run(2);
        assertNull(org.robolectric.Shadows.shadowOf(eval).getNextStartedActivity());
        assertEquals("请完成全部题目", ShadowToast.getTextOfLatestToast());
    }
}
