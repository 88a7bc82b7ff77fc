/*
 * A paged risk-assessment questionnaire. initData reads the intent extras, then either reuses the
 * paper cached in the session for this type (only when alreadyEval is 0) or fetches it.
 * showStartQuestion then opens on the question after the last answered one. Each tap stores the
 * option's index as the question's defaultAnswer and saves the whole paper to the session, and 200
 * ms later the screen moves to the next question. currentIndex, navigating and pendingChecks are
 * shared by showPage, the button handlers and AutoNextRunnable to tell user taps from selections
 * the code sets itself. Commit sends one letter per question; on success the cached paper is
 * cleared and the result screen opens.
 */
package com.galmerex.android.biz.evaluation.activity;

import com.galmerex.android.service.response.CFRiskPaperListResponse;
import com.galmerex.android.service.CFBaseService;
import com.common.async_http.CFBaseResponse;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.common.util.AppUtils;
import com.common.util.NetworkUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.dialog.CustomDialog.CustomDialogBuilder;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFRiskPaperData;
import com.galmerex.android.service.model.CFRiskPaperList;

import java.util.ArrayList;
import java.util.List;

import unnamed.BankCardListRequest;
import unnamed.EvalRequestHandle;
import unnamed.ApiManager;
import unnamed.SubmitEvalRequest;
import com.galmerex.android.app.UserSessionManager;

public class RiskEvalActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.ll_ques)
    LinearLayout ll_ques;
    @Bind(R.id.tv_risk_eval_guide)
    TextView tv_risk_eval_guide;
    @Bind(R.id.tv_ques)
    TextView tv_ques;
    @Bind(R.id.rg_ques)
    RadioGroup rg_ques;
    @Bind(R.id.tv_before)
    TextView tv_before;
    @Bind(R.id.tv_page)
    TextView tv_page;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.tv_commit)
    TextView tv_commit;
    @Bind(R.id.layout_confirm)
    View mLayoutCommit;

    /**
     * 1-based position of the shown question; showPage ignores values outside 1..totalCount.
     */
    int currentIndex;
    /**
     * Equals paperList.size() once a paper is loaded and stays 0 until then, which makes back
     * finish at once.
     */
    int totalCount;
    /**
     * Saved whole to the session after every answer; showPage records the shown question number on
     * it.
     */
    CFRiskPaperData riskPaperData;
    List<CFRiskPaperList> paperList;
    private CFRiskPaperList currentQuestion;

    // 通过上一题/下一题按钮切换时为 true，此时选中答案不自动跳题
    private boolean navigating;
    private int answeredCount;
    int type; // 测评类型
    int productType;// 若产品测评的话
    /**
     * A nonzero value forces a fresh download even when a cached paper exists.
     */
    private int alreadyEval; // 由调用方传入

    String productId;

    /**
     * Set to 0 when an auto-advance is scheduled and back to 1 by AutoNextRunnable.
     */
    int pendingChecks = 1;
    private Handler handler;

    private EvalRequestHandle evalRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_risk_eval;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("风险评估");
        titleBar.setLeftImageClick(this);
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initIntentData();

        // Without a network nothing is loaded, so no question is shown and totalCount stays 0.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            return;
        }

        // The cached paper keeps earlier answers, so the user resumes where they left off.
        if (UserSessionManager.getInstance().getRiskPaper(type) != null && alreadyEval == 0) {
            riskPaperData = UserSessionManager.getInstance().getRiskPaper(type);
            paperList = riskPaperData.getRiskpaper();
            totalCount = paperList.size();
            showStartQuestion();
        } else {
            loadRiskPaper();
        }

    }

    @SuppressLint("UseSparseArrays")
    private void initIntentData() {
        // Resets the progress state before the extras are read.
        answeredCount = 0;
        currentIndex = 1;
        totalCount = 0;
        handler = new Handler();

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        alreadyEval = intent.getIntExtra("alreadyEval", 0);

        // Product fields are read only for type 0; otherwise they stay null and 0 and are still
        // passed on to the result screen.
        if (type == 0) {
            productId = intent.getStringExtra("productId");
            productType = intent.getIntExtra("productType", 1);
        }
    }

    @SuppressLint("UseSparseArrays")
    private void loadRiskPaper(){
        showLoading();

        // The response is handled as a risk-paper list by RiskPaperLoadCallback, which also
        // dismisses the loading indicator.
        BankCardListRequest handle = new BankCardListRequest(UserSessionManager.getInstance()
                .getAccountId2(), UserSessionManager.getInstance().getToken());

        ApiManager.getInstance().query(handle, new RiskPaperLoadCallback(this));
    }

    final void showStartQuestion() {
        ll_ques.setVisibility(View.VISIBLE);
        // Scans back from the end for the last answered question. Example: 5 questions with only
        // the first two answered stops at index 1, so startIndex becomes 2 and question 3 is
        // shown.
        int startIndex = paperList.size() - 1;
        for (; startIndex >= 0; startIndex--) {
            if (paperList.get(startIndex).getDefaultAnswer() != -1) {
                break;
            }
        }
        // With nothing answered the scan ends at -1, giving 0 and then question 1.
        startIndex = (startIndex < 0) ? 0 : startIndex + 1;

        // 开始题，跳转到未答的题
        currentIndex = startIndex;
        currentIndex++;
        // When every question is answered, currentIndex is size + 1 and is clamped to the last
        // question. For an empty list it is clamped to 0, which showPage ignores.
        if (currentIndex > paperList.size()) {
            currentIndex = paperList.size();
            showPage(currentIndex);
        } else if (paperList.size() > 0) {
            showPage(currentIndex);
        }

        // Listeners are attached only after the first page is shown, so restoring a saved answer
        // there does not fire onCheckedChanged.
        rg_ques.setOnCheckedChangeListener(this);
        tv_before.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    private void renderQuestion(int index) {
        // index is 1-based, so question n is paperList entry n - 1.
        currentQuestion = paperList.get(index - 1);
        tv_ques.setText(currentQuestion.getTopic());
        ArrayList<String> aryAns = (ArrayList<String>) currentQuestion.getAnswer();
        int size = aryAns.size();
        // Options are added in answer-list order, so a child's position equals the answer index
        // used by showPage and answerLetter.
        rg_ques.removeAllViews();
        for (int i = 0; i < size; i++) {
            RadioButton rb = new RadioButton(this);
            rb.setText(aryAns.get(i));
            styleOptionButton(rb);
            rg_ques.addView(rb);
        }
    }

    private void styleOptionButton(RadioButton rb) {
        rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        rb.setTextColor(getResources().getColor(R.color.text_color_black));
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        // Sets a 25 dp gap below each option and 25 dp of left padding between the drawable and
        // the text.
        lp.bottomMargin = AppUtils.dpToPx(this, 25);
        rb.setLayoutParams(lp);
        rb.setPadding(AppUtils.dpToPx(this, 25), 0, 0, 0);
        rb.setButtonDrawable(R.drawable.radio_button);
        rb.setGravity(Gravity.CENTER_VERTICAL);
    }

    private void showPage(int index) {
        // Out-of-range indexes, such as 0 from "previous" on question 1, leave the shown page
        // unchanged.
        if (index <= 0 || index > totalCount) {
            return;
        }
        riskPaperData.setCurquestion(index);
        // 渲染题目
        renderQuestion(index);

        // 更新页码
        tv_page.setText(index + "/" + totalCount);

        updateNavButtons(index);

        // Restores the saved answer by checking the child at that index. Once listeners are
        // attached, this fires onCheckedChanged, which re-saves the same answer.
        if (paperList.get(index - 1).getDefaultAnswer() != -1) {
            int defaultAns = paperList.get(index - 1).getDefaultAnswer();
            ((RadioButton) rg_ques.getChildAt(defaultAns)).setChecked(true);
        }
        // Cleared only after the restore above, so that re-fired selection cannot schedule an
        // auto-advance, while later taps can.
        navigating = false;
    }

    /***
     * @describe 更新提交/下一题按钮
     */
    private void updateNavButtons(int index) {
        // Keeps currentQuestion on the shown question, as renderQuestion also does.
        currentQuestion = paperList.get(index - 1);
        if (index == 1) {
            // On question 1 the guide text shows until it is answered; after that it is hidden and
            // "next" appears.
            if (currentQuestion.getDefaultAnswer() != -1) {
                tv_risk_eval_guide.setVisibility(View.GONE);
                tv_before.setVisibility(View.INVISIBLE);
                tv_next.setVisibility(View.VISIBLE);
            } else {
                tv_risk_eval_guide.setText("因金融产品有不同的风险等级，根据相关法规，您需要完成风险评估以了解自身的风险承受能力，便于做出理性的投资决策，防止违背意愿购买了与自身风险承受能力不匹配的产品。");
            }
        } else {
            tv_risk_eval_guide.setVisibility(View.GONE);
            tv_before.setVisibility(View.VISIBLE);
            // On the last question the commit layout appears, and commit is enabled once an answer
            // exists; nothing here disables it again.
            if (index == totalCount) {
                mLayoutCommit.setVisibility(View.VISIBLE);
                tv_next.setVisibility(View.INVISIBLE);
                if (currentQuestion.getDefaultAnswer() != -1) {
                    tv_commit.setEnabled(true);
                }
            } else if (currentQuestion.getDefaultAnswer() != -1) {
                mLayoutCommit.setVisibility(View.INVISIBLE);
                tv_next.setVisibility(View.VISIBLE);
            } else {
                tv_next.setVisibility(View.INVISIBLE);
                mLayoutCommit.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // pendingChecks is 1 normally and 0 while an auto-advance is pending, so selection changes
        // fired by rebuilding the RadioGroup are not recorded as answers.
        if (pendingChecks > 0) {
            // Maps the checked button back to an answer index through its text. If two options
            // share the same text, both map to the first one's index.
            RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());

            radioButton.setChecked(true);

            String strRadiobuttonText = radioButton.getText().toString();
            ArrayList<String> aryAns = (ArrayList<String>) currentQuestion.getAnswer();
            // Stored under currentIndex, which must still match the shown question.
            paperList.get(currentIndex - 1).setDefaultAnswer(aryAns.indexOf(strRadiobuttonText));
            // Saving on every change is what lets "稍后再来" keep progress.
            UserSessionManager.getInstance().saveRiskPaper(type, riskPaperData);
            // Auto-advances only on user taps before the last question. Example: tapping option B
            // on question 3 of 10 stores 1, and question 4 appears after 200 ms.
            if (!navigating && currentIndex < totalCount) {
                pendingChecks--;
                handler.postDelayed(new AutoNextRunnable(this), 200);
            }
        }
        // Runs even while an advance is pending, so commit is enabled as soon as the last question
        // is answered.
        if (currentIndex == totalCount) {
            updateNavButtons(currentIndex);
        }
    }

    @Override
    public void onClick(View v) // 根据选项。加载页面
    {
        if (v == tv_commit) {
            // 提交
            showLoadingWithText("正在评估...");
            String strAnswer = buildAnswerString();
            submitAnswers(strAnswer);

        } else if (v == tv_before) {
            // Marking this as navigation keeps the answer that showPage restores from triggering
            // an auto-advance.
            navigating = true;
            currentIndex--;
            showPage(currentIndex);
        } else if (v == tv_next) {
            navigating = true;
            currentIndex++;
            showPage(currentIndex);
        } else if (v == titleBar.getLeftImageView()) {
            // Same exit logic as onBackPressed; with no paper loaded or no network it finishes
            // directly.
            if (totalCount > 0 && NetworkUtil.isNetworkAvailable(this)) {
                // 还有{num}道题即可完成风险评估，再坚持坚持！
                String str = new String();
                answeredCount = countAnswered();
                if (answeredCount < totalCount) {
                    str = "还有" + (totalCount - answeredCount)
                            + "道题即可完成风险评估，再坚持坚持！";
                    showExitDialog(str, "继续答题");

                } else {
                    str = "即将完成风险评估，请再坚持坚持！";
                    showExitDialog(str, "提交结果");
                }
            } else {
                finish();
            }
        }
    }

    private int countAnswered() {
        int answered = 0;
        for (int i = 0; i < paperList.size(); i++) {
            if (paperList.get(i).getDefaultAnswer() != -1) {
                answered++;
            }
        }
        return answered;
    }

    /**
     * Builds one letter per question, joined by "|". Example: answer indexes 0, 2, 1 give "A|C|B".
     */
    final String buildAnswerString() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < totalCount; i++) {
            buffer.append(answerLetter(i));
            if (i < totalCount - 1) {
                buffer.append("|");
            }
        }
        return buffer.toString();
    }

    final void submitAnswers(String answers) {
        showLoadingWithText("正在评估…");
        // The account id and token come from the session; EvalSubmitCallback handles the reply.
        SubmitEvalRequest handle = new SubmitEvalRequest(UserSessionManager
                .getInstance().getAccountId2(), answers, UserSessionManager.getInstance().getToken());

        evalRequest = ApiManager.getInstance().submit(handle, new EvalSubmitCallback(this));
    }

    private String answerLetter(int index) {
        // index here is 0-based. An unanswered question (-1) gives the character just before 'A',
        // which is '@'.
        return String.valueOf((char) ('A' + paperList.get(index).getDefaultAnswer()));
    }

    @Override
    public void onBackPressed() {
        // Example: with 10 questions and 7 answered, the dialog says 3 remain and offers to
        // continue. With all answered, it offers to submit. super is not called, so back never
        // closes directly while a paper is shown.
        if (totalCount > 0 && NetworkUtil.isNetworkAvailable(this)) {
            // 还有{num}道题即可完成风险评估，再坚持坚持！
            String str = new String();
            answeredCount = countAnswered();
            if (answeredCount < totalCount) {
                str = "还有" + (totalCount - answeredCount)
                        + "道题即可完成风险评估，再坚持坚持！";
                showExitDialog(str, "继续答题");
            } else {
                str = "即将完成风险评估，请再坚持坚持！";
                showExitDialog(str, "提交结果");
            }
        } else {
            finish();
        }
    }

    /**
     * 用户点击退出按钮时的弹框
     */
    private void showExitDialog(String str, final String btnTxt) {
        // The button label itself is passed on, and ExitConfirmListener compares it to decide
        // whether to submit, so the two strings must match exactly.
        new CustomDialogBuilder(this).setMessage((CharSequence) str)
                .setCancelButton("稍后再来", new ExitLaterListener(this))
                .setOkButton(btnTxt, new ExitConfirmListener(this, btnTxt)).setTitle("")
                .build().show();
    }

    /**
     * 选中答案后自动翻到下一题，与点“下一题”相同。
     */
    static class AutoNextRunnable implements Runnable {
        private final RiskEvalActivity activity;

        AutoNextRunnable(RiskEvalActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Rechecks state, because the activity may have finished or moved during the 200 ms
            // delay.
            if (activity.isFinishing() || activity.currentIndex >= activity.totalCount) {
                return;
            }
            // Treated as navigation, so restoring the next question's saved answer does not chain
            // another advance.
            activity.navigating = true;
            activity.currentIndex++;
            activity.showPage(activity.currentIndex);
            // Restored only after showPage, so selections set while rendering are not recorded as
            // answers.
            activity.pendingChecks = 1;
        }
    }

    /**
     * “稍后再来”：离开评估，已答的题保存在会话中。
     */
    static class ExitLaterListener implements DialogInterface.OnClickListener {
        private final RiskEvalActivity activity;

        ExitLaterListener(RiskEvalActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Answers were already saved to the session when chosen, so finishing keeps them.
            dialog.dismiss();
            activity.finish();
        }
    }

    /**
     * “继续答题”只关闭弹框；“提交结果”提交全部答案。
     */
    static class ExitConfirmListener implements DialogInterface.OnClickListener {
        private final RiskEvalActivity activity;
        private final String btnTxt;

        ExitConfirmListener(RiskEvalActivity activity, String btnTxt) {
            this.activity = activity;
            this.btnTxt = btnTxt;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Only the submit label triggers a submission; any other label just closes the dialog.
            if ("提交结果".equals(btnTxt)) {
                activity.submitAnswers(activity.buildAnswerString());
            }
        }
    }

    /**
     * 试卷加载完成：有数据时从上次答到的题开始，否则提示错误。
     */
    static class RiskPaperLoadCallback implements CFBaseService.CFServiceListener<CFRiskPaperListResponse> {
        private final RiskEvalActivity activity;

        RiskPaperLoadCallback(RiskEvalActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRequestComplete(CFRiskPaperListResponse response) {
            activity.dismissLoading();
            // On success the state is filled in and the start question is shown. Otherwise only an
            // alert appears and totalCount stays 0.
            if (response.isSuccess() && response.getData() != null) {
                activity.riskPaperData = response.getData();
                activity.paperList = activity.riskPaperData.getRiskpaper();
                activity.totalCount = activity.paperList.size();
                activity.showStartQuestion();
            } else {
                activity.showShortAlert(response.getRetdesc());
            }
        }
    }

    /**
     * 提交成功后打开评估结果页并关闭答题页；评估过的试卷不再保存在会话中。
     */
    static class EvalSubmitCallback implements CFBaseService.CFServiceListener<CFBaseResponse> {
        private final RiskEvalActivity activity;

        EvalSubmitCallback(RiskEvalActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRequestComplete(CFBaseResponse response) {
            activity.dismissLoading();
            if (response.isSuccess()) {
                // Clears this type's cached paper, so the next visit downloads a fresh one instead
                // of resuming.
                UserSessionManager.getInstance().saveRiskPaper(activity.type, null);
                Intent intent = new Intent(activity, EvaluationResultActivity.class);
                intent.putExtra("type", activity.type);
                // Tells the result screen that an assessment now exists; passed back here, it
                // forces a reload.
                intent.putExtra("alreadyEval", 1);
                intent.putExtra("productId", activity.productId);
                intent.putExtra("productType", activity.productType);
                activity.startActivity(intent);
                activity.finish();
            } else {
                // On failure the page stays open with all answers kept, so commit can be tried
                // again.
                activity.showShortAlert(response.getRetdesc());
            }
        }
    }
}
