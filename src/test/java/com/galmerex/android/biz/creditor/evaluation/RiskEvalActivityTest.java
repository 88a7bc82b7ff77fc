/*
 * Drives the risk questionnaire end to end on a Robolectric phone, against a backend started once
 * for the whole class and stopped after it. A user is added through the core stub, logged in, and
 * the questionnaire is reached by tapping title_head_name and then risk_layout. The answer helper
 * picks choices by their visible text, so the test depends on the question and answer wording
 * shown. The level is checked on the result screen, in the stub user's stored data and in the
 * session's user info. The retake reuses the same user and session, so the stored level must be
 * overwritten.
 */
package com.galmerex.android.biz.creditor.evaluation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmerex.android.Phone;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.mine.Accounts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The risk test that the account settings open: each question answered on the screen, an unanswered one refused, the level shown and kept, the test taken again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RiskEvalActivityTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    /** Taps the answer with that text among the choices of the question shown. */
    private static void answer(Phone phone, String text) throws InterruptedException {
        // Scans every child of rg_ques and keeps the last TextView whose text matches exactly,
        // since the loop has no break. Children that are not text views are skipped. When nothing
        // matches, the test fails with the missing text in its message before any tap.
        ViewGroup choices = (ViewGroup) phone.view("rg_ques");
        View option = null;
        for (int i = 0; i < choices.getChildCount(); i++) {
            View child = choices.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(text)) {
                option = child;
            }
        }
        assertNotNull("no answer " + text, option);
        phone.tap(option);
    }

    @Test
    public void everyQuestionIsAnsweredAndTheLevelShown() throws Exception {
        CoreRoutes.User u = CoreRoutes.addUser("13900000701", Accounts.PASSWORD);
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("title_head_name").tap("risk_layout");
        phone.await(RiskEvalActivity.class);
        phone.waitForText("您的投资经验?");
        answer(phone, "3年以上");
        phone.waitForText("您能承受的最大亏损?");
        answer(phone, "30%以内");
        phone.waitForText("您的投资期限?");
        // going back keeps the answers
        phone.tap("tv_before");
        phone.waitForText("您能承受的最大亏损?");
        // Moving forward again without tapping an answer works only because the earlier answer was
        // kept.
        phone.tap("tv_next");
        phone.waitForText("您的投资期限?");
        // Committing with the third question unanswered shows the toast and stays on that
        // question, so the next answer still applies to it.
        phone.tap("tv_commit");
        assertEquals("请完成全部题目", phone.toast());
        answer(phone, "1-3年");
        phone.tap("tv_commit");
        // 2 + 2 + 1 of 6 points: the fourth level
        phone.await(EvaluationResultActivity.class);
        phone.waitForText("成长型");
        // The stub stores the level under the key spelled evalutionResult, as the app sends it.
        assertEquals("成长型", u.data.get("evalutionResult"));
        assertEquals("成长型", UserSessionManager.getInstance().getUserInfo().getEvalutionResult());

        // the finished test is taken again
        phone.tap("reevaluation_button");
        phone.await(RiskEvalActivity.class);
        phone.waitForText("您的投资经验?");
        // The answers differ from the first round, so the stored level must change from 成长型 to 保守型
        // rather than keep the old one.
        answer(phone, "没有经验");
        phone.waitForText("您能承受的最大亏损?");
        answer(phone, "不能亏损");
        phone.waitForText("您的投资期限?");
        answer(phone, "1年以内");
        phone.tap("tv_commit");
        phone.await(EvaluationResultActivity.class);
        phone.waitForText("保守型");
        assertEquals("保守型", u.data.get("evalutionResult"));
    }
}
