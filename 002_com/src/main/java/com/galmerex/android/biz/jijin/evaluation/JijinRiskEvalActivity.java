/*
 * Runs a multi-page fund risk questionnaire. After login is confirmed, it fetches the paper from
 * the product service. If the user session holds a copy whose question ids match in order, that
 * copy replaces the fetched paper, and the page shows one question at a time. Single-choice,
 * multiple-choice and fill-in questions are drawn as a radio group, a checkbox list or a text
 * field. Each answer is written into the shared riskPaperList entry, and the whole paper is saved
 * to the session at once, so leaving and coming back resumes progress. Picking a single answer, or
 * checking every option of a multiple-choice question, moves to the next page after 200 ms. On the
 * last page the commit control sends every answer, opens the result screen and clears the saved
 * paper.
 */
package com.galmerex.android.biz.jijin.evaluation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.StringUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundRiskAnswerAnswers;
import com.galmerex.android.service.model.CFFundRiskPaperData;
import com.galmerex.android.service.model.CFFundRiskPaperList;
import com.galmerex.android.service.param.CFFundRiskAnswerParam;
import com.galmerex.android.service.response.CFFundRiskPaperListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * jijin风险评估Activity
 */
public class JijinRiskEvalActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener
{
    /**
     * 页面跳转
     *
     * @param from
     * @param productId
     * @param productRiskLevelId
     * @param openBankInfo
     * @param isShowTag
     */
    public static void start(Activity from, String productId, int productRiskLevelId, int openBankInfo, int isShowTag) {
        // Builds an explicit intent whose extras readExtras reads back when the screen opens.
        Intent intent = new Intent();
        intent.setClass(from, JijinRiskEvalActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productRiskLevelId", productRiskLevelId);
        // The openBankInfo argument travels as "alreadyEval" and isShowTag as "type". These keys
        // must match readExtras and the result screen.
        intent.putExtra("alreadyEval", openBankInfo);
        intent.putExtra("type", isShowTag);
        from.startActivity(intent);
    }

    /**
     * 风险评估引导
     */
    @Bind(R.id.tv_risk_eval_guide)
    TextView tv_risk_eval_guide;

    /**
     * 评估问题
     */
    @Bind(R.id.tv_ques)
    TextView tv_ques;

    /**
     * 多选标记（区别单选）
     */
    @Bind(R.id.tag_multi_select)
    TextView tag_multi_select;

    /**
     * 单选组
     */
    @Bind(R.id.rg_ques)
    RadioGroup rg_ques;

    /**
     * 多选组
     */
    @Bind(R.id.layout_multi_select)
    LinearLayout layout_multi_select;

    /**
     * 填空填写框
     */
    @Bind(R.id.communication_address)
    EditText communication_address;

    /**
     * 当前页
     */
    @Bind(R.id.tv_page)
    TextView tv_page;

    /**
     * 总的页数
     */
    @Bind(R.id.tv_total_page)
    TextView tv_total_page;

    /**
     * 上一步
     */
    @Bind(R.id.tv_before)
    TextView tv_before;

    /**
     * 下一步
     */
    @Bind(R.id.tv_next)
    TextView tv_next;

    /**
     * 提交链接区域
     */
    @Bind(R.id.layout_commit)
    View mLayoutCommit;

    /**
     * 提交文字链接
     */
    @Bind(R.id.tv_commit)
    TextView tv_commit;

    /**
     * 提交按钮
     */
    @Bind(R.id.commit)
    TextView commit;

    /**
     * 题目view
     */
    @Bind(R.id.ll_ques)
    LinearLayout ll_ques;

    /**
     * 当前页数
     */
    private int currentPage;

    /**
     * 总页数
     */
    private int totalPages;

    /**
     * 已答题数
     */
    private int count;

    /**
     * 评估数据
     */
    private CFFundRiskPaperData fundRiskPaperData;

    /**
     * 题目
     */
    private List<CFFundRiskPaperList> riskPaperList;

    /**
     * 当前页的题目
     */
    private CFFundRiskPaperList fundRiskPaperInfo;

    /**
     * 产品Id
     */
    private String productId;

    /**
     * 产品风险等级Id
     */
    private int productRiskLevelId;

    /**
     * 判断选中是否需要切题
     */
    private boolean isNotChossenQues;

    /**
     * 是否已评估
     */
    private int alreadyEval;
    
    /**
     * 类型
     */
    private int type;

    /**
     * handler处理
     */
    private Handler handler;

    private HashMap<String, Integer> answerMap = null;

    /**
     * 评估题目为单选题
     */
    private final int typeSingleChoice = 1;

    /**
     * 评估题目为多选题
     */
    private final int typeMultiChoice = 2;

    /**
     * 评估题目为填空题
     */
    private final int typeFillIn = 3;

    /**
     * 防止重复自动切题的标记
     */
    private int flag = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_jijin_risk_eval;
    }

    /**
     * The left image click is routed to this activity's onClick, which forwards it to
     * onBackPressed so the exit dialog is shown.
     */
    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("投资风险评估");
        titleBar.setLeftImageClick(this);
        return true;
    }

    /**
     * A logged-in user loads the questions at once. Otherwise login is started with request code
     * 1001, and onActivityResult then either loads the screen or closes it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (UserSessionManager.getInstance().isLoggedIn()) {
            loadScreen();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 1001);
        }
    }

    /**
     * readExtras runs first because it resets the page counters and creates the handler that the
     * auto-advance posts to once the paper has arrived.
     */
    private void loadScreen() {
        readExtras();
        requestRiskPaper();
    }

    /**
     * 初始布局
     */
    private void readExtras() {
        count = 0;
        currentPage = 1;
        totalPages= 0;
        handler = new Handler();
        Intent intent = getIntent();
        // type decides whether product extras are read here and passed on to the result screen.
        type = intent.getIntExtra("type", 0);

        alreadyEval = intent.getIntExtra("alreadyEval", 0);
        // Product id and risk level are read only for type 0. Other types keep the field defaults,
        // null and 0.
        if (type == 0) {
            productId = intent.getStringExtra("productId");
            productRiskLevelId = intent.getIntExtra("productRiskLevelId", -1);
        }
    }

    private void requestRiskPaper() {
        showLoading();
        // On failure, the empty-state action button calls this method again, which shows the
        // loading indicator and repeats the request.
        CFProductService.getInstance().getFundRiskPaperList(2, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleRiskPaperResponse((CFFundRiskPaperListResponse) response);
            }

            public void handleRiskPaperResponse(CFFundRiskPaperListResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    hideEmptyState();
                    fundRiskPaperData = response.getData();
                    riskPaperList = fundRiskPaperData.getRiskpaper();
                    // totalPages comes from the server list here and may be replaced by the
                    // session copy in restoreSavedPaper.
                    totalPages = riskPaperList.size();
                    // The restore must come before setupContentView, because the page to resume at
                    // is read from whichever paper data is kept.
                    restoreSavedPaper();
                    setupContentView();
                } else {
                    showEmptyState(response.getRetdesc(), R.drawable.blank_box);
                    showEmptyStateWithAction(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestRiskPaper();
                        }
                    });
                }
            }
        });
    }

    /**
     * Swaps in the session copy only when both lists have the same size and the same id at every
     * index; the copy is taken when the loop reaches the last index without breaking. Example:
     * server ids [5,6,7] and saved ids [5,6,7] use the saved copy with its answers, while saved
     * ids [5,7,6] break at index 1 and keep the fresh paper.
     */
    private void restoreSavedPaper() {
        if (UserSessionManager.getInstance().getFundRiskPaper() != null) {
            ArrayList<CFFundRiskPaperList> paperLists = (ArrayList<CFFundRiskPaperList>) UserSessionManager.getInstance().getFundRiskPaper().getRiskpaper();
            
            if (riskPaperList.size() == paperLists.size()) {
                for (int i = 0; i < paperLists.size(); i++) {
                    if (riskPaperList.get(i).getId() != paperLists.get(i).getId()) {
                        break;
                    }
                    if (i == paperLists.size() - 1) {
                        fundRiskPaperData = UserSessionManager.getInstance().getFundRiskPaper();
                        riskPaperList = fundRiskPaperData.getRiskpaper();
                        totalPages = riskPaperList.size();
                    }
                }
            }
        }
    }

    private void setupContentView() {
        ll_ques.setVisibility(View.VISIBLE);
        // A curQuestion of 0 means no saved position, so the paper starts on page 1. Any other
        // value resumes at that 1-based page.
        if (fundRiskPaperData.getCurQuestion() == 0) {
            currentPage = 1;
        } else {
            currentPage = fundRiskPaperData.getCurQuestion();
        }
                
        showQuestion(currentPage);
        // The radio group listener is attached after the first page is drawn.
        rg_ques.setOnCheckedChangeListener(this);
        
        tv_before.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    /**
     * 生成选项面板(单选)
     */
    private void showSingleChoice() {
        tag_multi_select.setVisibility(View.GONE);
        rg_ques.setVisibility(View.VISIBLE);
        layout_multi_select.setVisibility(View.GONE);
        communication_address.setVisibility(View.GONE);
        ArrayList<String> itemList = (ArrayList<String>) fundRiskPaperInfo.getAnswer();
        int itemSize = itemList.size();
        // Old buttons are removed before rebuilding, so each child index equals its option index.
        // showQuestion relies on this when it highlights a saved answer through getChildAt(id).
        rg_ques.removeAllViews();
        for (int i = 0; i < itemSize; i++) {
            RadioButton rb = new RadioButton(this);
            String answerText = itemList.get(i);
            rb.setText(answerText);
            setRadioButtonParam(rb, i, fundRiskPaperInfo.getForceAnswer());
            rg_ques.addView(rb);
        }
    }

    /**
     * rb控件在前置条件下面的配置
     *
     * @param rb
     * @param rank
     * @param forceAnswer
     */
    private void setRadioButtonParam(RadioButton rb, final int rank, int forceAnswer) {
        // Each option is a full-width row with its button drawable hidden. The selection is shown
        // only by the background and text colors set by the check handlers and showQuestion.
        rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        rb.setTextColor(getResources().getColor(R.color.b2_666));

        RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rb.setMinimumHeight(Tools.getPixelByDip(JijinRiskEvalActivity.this, 59));
        rb.setLayoutParams(param);
        rb.setButtonDrawable(new ColorDrawable(0)); // 去掉单选框
        rb.setPadding(Tools.getPixelByDip(JijinRiskEvalActivity.this, 25), Tools.getPixelByDip(JijinRiskEvalActivity.this, 10),
                Tools.getPixelByDip(JijinRiskEvalActivity.this, 25), Tools.getPixelByDip(JijinRiskEvalActivity.this, 10));
        rb.setGravity(Gravity.CENTER_VERTICAL);

        // A forceAnswer of -1 means no restriction; otherwise only the option at index forceAnswer
        // stays clickable. Example: forceAnswer 2 on four options locks indices 0, 1 and 3.
        if (forceAnswer == -1 || forceAnswer == rank) {

        } else {
            rb.setClickable(false);
            // Touching a locked option shows a dialog with the question's pop-up text. Returning
            // false leaves the touch unconsumed by this listener.
            rb.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    showDialogWithButton("", fundRiskPaperInfo.getForceAnswerPopText(), "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    return false;
                }
            });
        }
    }

    /**
     * 切换至当前页：显示题目、选项及已保存的答案
     *
     * @param currentPage
     */
    private void showQuestion(int currentPage) {
        // A page below 1 or above totalPages is ignored, so the screen is left unchanged.
        if (currentPage <= 0 || currentPage > totalPages) return;
        // Recording the page in the paper data means the next session save resumes at this page.
        fundRiskPaperData.setCurQuestion(currentPage);
        // Pages are 1-based while the list is 0-based, so page 1 is index 0.
        fundRiskPaperInfo = riskPaperList.get(currentPage - 1);

        tv_ques.setText(fundRiskPaperInfo.getTopic());
        // Any type other than 1 or 2 is drawn as fill-in and gets focus and the keyboard. The two
        // choice types hide the keyboard.
        if (fundRiskPaperInfo.getType() == typeSingleChoice) {//单选
            hideSoftInputFromBinder(communication_address.getWindowToken());
            showSingleChoice();
        } else if (fundRiskPaperInfo.getType() == typeMultiChoice) {//多选
            hideSoftInputFromBinder(communication_address.getWindowToken());
            showMultiChoice();
        } else {
            showFillIn();
            communication_address.requestFocus();
            openInputMethod(communication_address);
        }
        tv_page.setText(currentPage + "");
        // Example: page 3 of 10 shows "3" and "/10.".
        tv_total_page.setText("/" + totalPages + ".");
        updateNavigation(currentPage);

        if (fundRiskPaperInfo.getType() == typeFillIn) {//填空题的填写框
            if (StringUtil.isNotEmpty(fundRiskPaperInfo.getPlaceholder())) {
                communication_address.setHint(fundRiskPaperInfo.getPlaceholder());//提示语
            }

            // setText on the field fires its text watcher, which stores the same text and saves
            // the paper again. An empty saved answer clears the field, so text from an earlier
            // fill-in page does not carry over.
            String content = fundRiskPaperInfo.getDefaultBlankAnswer();
            if (StringUtil.isNotEmpty(content)) {
                communication_address.setText(content);
                communication_address.setSelection(content.length());
            } else {
                communication_address.setText("");
            }
        } else {
            // Saved answers are option indices and are used directly as child indices of the
            // rebuilt panel.
            if (hasAnswer(fundRiskPaperInfo)) {
                int[] defaultAnsId = fundRiskPaperInfo.getDefaultChooseAnswer();
                if (fundRiskPaperInfo.getType() == typeSingleChoice) { //单选选项的背景色处理
                    for (int id : defaultAnsId) {
                        rg_ques.getChildAt(id).setBackgroundColor(getResources().getColor(R.color.a10_blue));
                        ((RadioButton) rg_ques.getChildAt(id)).setTextColor(getResources().getColor(R.color.a2_blue));
                    }
                } else if (fundRiskPaperInfo.getType() == typeMultiChoice) {//多选选项的背景色处理
                    // For checkboxes, the listener is removed while the saved state is checked and
                    // then attached again. This keeps the restore from re-running
                    // onCheckedChanged, which would save the answer and could auto-advance.
                    for (int id : defaultAnsId) {
                        layout_multi_select.getChildAt(id).setBackgroundColor(getResources().getColor(R.color.a10_blue));
                        ((CheckBox) layout_multi_select.getChildAt(id)).setTextColor(getResources().getColor(R.color.a2_blue));
                        ((CheckBox) layout_multi_select.getChildAt(id)).setOnCheckedChangeListener(null);
                        ((CheckBox) layout_multi_select.getChildAt(id)).setChecked(true);
                        ((CheckBox) layout_multi_select.getChildAt(id)).setOnCheckedChangeListener(this);
                    }
                }
            }
        }
        // The flag is cleared at the end of every page display, so answers picked on the new page
        // may auto-advance again.
        isNotChossenQues = false;
    }

    /**
     * 页面位置（点击“下一步”“上一步”后跳转处理）
     *
     * @param currentPage
     */
    private void updateNavigation(int currentPage) {
        // Re-reads the current question, so callers pass only the page number.
        fundRiskPaperInfo = riskPaperList.get(currentPage - 1);
        // First page: shows the paper description if there is one and hides the back control. The
        // next control appears only once the question is answered, and no commit control is shown.
        if (currentPage == 1) {//第一题
            if (StringUtil.isNotEmpty(fundRiskPaperData.getPaperDesc())) {
                tv_risk_eval_guide.setVisibility(View.VISIBLE);
                tv_risk_eval_guide.setText(fundRiskPaperData.getPaperDesc());
            } else {
                tv_risk_eval_guide.setVisibility(View.GONE);
            }
            
            tv_before.setVisibility(View.INVISIBLE);
            if (hasAnswer(fundRiskPaperInfo)) {
                tv_next.setVisibility(View.VISIBLE);
            } else {
                tv_next.setVisibility(View.INVISIBLE);
            }
            mLayoutCommit.setVisibility(View.GONE);
            commit.setVisibility(View.GONE);
        } else {
            tv_risk_eval_guide.setVisibility(View.GONE);
            tv_before.setVisibility(View.VISIBLE);
            // Last page: next is hidden. A fill-in question shows the large commit button, enabled
            // only while the field has text. A choice question shows the commit link, enabled only
            // when answered.
            if (currentPage == totalPages) {//最后一题
                tv_next.setVisibility(View.INVISIBLE);

                if (fundRiskPaperInfo.getType() == typeFillIn) {
                    mLayoutCommit.setVisibility(View.GONE);
                    commit.setVisibility(View.VISIBLE);

                    if (StringUtil.isNotEmpty(communication_address.getText().toString())) {
                        commit.setEnabled(true);
                    } else {
                        commit.setEnabled(false);
                    }
                } else {
                    mLayoutCommit.setVisibility(View.VISIBLE);
                    commit.setVisibility(View.GONE);

                    if (hasAnswer(fundRiskPaperInfo)) {
                        tv_commit.setEnabled(true);
                    } else {
                        tv_commit.setEnabled(false);
                    }
                }
            } else { //其他题
                mLayoutCommit.setVisibility(View.GONE);
                commit.setVisibility(View.GONE);

                // Middle pages: a fill-in question checks the live field text rather than the
                // saved answer, so next appears as soon as something is typed.
                if (fundRiskPaperInfo.getType() == typeFillIn) {
                    if (StringUtil.isNotEmpty(communication_address.getText().toString())) {
                        tv_next.setVisibility(View.VISIBLE);
                    } else {
                        tv_next.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (hasAnswer(fundRiskPaperInfo)) {
                        tv_next.setVisibility(View.VISIBLE);
                    } else {
                        tv_next.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // flag is 0 while an auto-advance is queued. During that time changes skip styling and
        // saving, and only the last-page refresh below still runs.
        if (flag > 0) {
            // The checked button is found through the group's current checked id, not the
            // checkedId argument.
            RadioButton rb = (RadioButton) findViewById(group.getCheckedRadioButtonId());
            // The stored index is the first option whose text equals the button's text. Example:
            // options ["A","B","A"] with the third chosen store 0.
            String answerId = rb.getText().toString();
            ArrayList<String> itemList = (ArrayList<String>) fundRiskPaperInfo.getAnswer();

            // Every option is reset to the plain style before the chosen one is highlighted.
            for (int i = 0; i < rg_ques.getChildCount(); i++) {//重置所有选项样式
                rg_ques.getChildAt(i).setBackgroundDrawable(null);
                ((RadioButton) rg_ques.getChildAt(i)).setTextColor(getResources().getColor(R.color.b2_666));
            }
            rb.setBackgroundColor(getResources().getColor(R.color.a10_blue));
            rb.setTextColor(getResources().getColor(R.color.a2_blue));

            int[] ansIds = {itemList.indexOf(answerId)};
            riskPaperList.get(currentPage - 1).setDefaultChooseAnswer(ansIds);//保存当前题的答案
            UserSessionManager.getInstance().saveFundRiskPaper(fundRiskPaperData);
            // Auto-advance happens only before the last page. Dropping flag to 0 stops a second
            // change within the 200 ms from queuing another move, and the runnable restores flag
            // to 1 after showing the next page.
            if (!isNotChossenQues && currentPage < totalPages) {
                flag--;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        showQuestion(currentPage);
                        flag = 1;
                    }
                }, 200L);
            }
        }
        // There is no auto-advance on the last page, so navigation is refreshed here to enable the
        // commit link once an answer is chosen.
        if (currentPage == totalPages) {
            updateNavigation(currentPage);
        }
    }

    /**
     * 生成多选面板
     */
    private void showMultiChoice() {
        // Shows the multiple-choice tag and checkbox list and hides the other answer panels.
        tag_multi_select.setVisibility(View.VISIBLE);
        rg_ques.setVisibility(View.GONE);
        layout_multi_select.setVisibility(View.VISIBLE);
        communication_address.setVisibility(View.GONE);
        CheckBox cb = null;
        ArrayList<String> itemList = (ArrayList<String>) fundRiskPaperInfo.getAnswer();
        int itemSize = itemList.size();
        layout_multi_select.removeAllViews();
        for (int i = 0; i < itemSize; i++) {
            cb = new CheckBox(JijinRiskEvalActivity.this);
            cb.setText(itemList.get(i));
            setCheckBox(cb, i);
            // Each checkbox reports to this activity, so every toggle restyles it and saves the
            // full set of checked indices.
            cb.setOnCheckedChangeListener(this);
            layout_multi_select.addView(cb);
        }
    }

    /**
     * 多选框样式配置
     *
     * @param cb
     * @param rank
     */
    private void setCheckBox(CheckBox cb, final int rank) {
        // Uses the same row styling as the radio options; the checked state is shown only by
        // colors.
        cb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        cb.setTextColor(getResources().getColor(R.color.b2_666));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cb.setMinimumHeight(Tools.getPixelByDip(JijinRiskEvalActivity.this, 59));
        cb.setLayoutParams(layoutParams);
        cb.setButtonDrawable(new ColorDrawable(0)); // 去掉单选框
        cb.setPadding(Tools.getPixelByDip(JijinRiskEvalActivity.this, 25), Tools.getPixelByDip(JijinRiskEvalActivity.this, 10), Tools
                .getPixelByDip(JijinRiskEvalActivity.this, 25), Tools.getPixelByDip(JijinRiskEvalActivity.this, 10));
        cb.setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked rows get the blue background and text. Unchecked rows go back to no background
        // and grey text.
        if (isChecked) {
            buttonView.setBackgroundColor(getResources().getColor(R.color.a10_blue));
            buttonView.setTextColor(getResources().getColor(R.color.a2_blue));
        } else {
            buttonView.setBackgroundDrawable(null);
            buttonView.setTextColor(getResources().getColor(R.color.b2_666));
        }
        ArrayList<String> itemList = (ArrayList<String>) fundRiskPaperInfo.getAnswer();
        // Auto-advance happens only when every option is checked. Example: four options need all
        // four checked, and with fewer the page stays.
        if (saveMultiChoiceAnswer(fundRiskPaperInfo) == itemList.size()) {
            if (flag > 0 && !isNotChossenQues && currentPage < totalPages) {
                flag--;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        showQuestion(currentPage);
                        flag = 1;
                    }
                }, 200L);
            }
        }
        // Refreshes navigation after each toggle, so next or commit follows whether any option is
        // still checked.
        updateNavigation(currentPage);
    }

    /**
     * 显示文本框(填空题)
     */
    private void showFillIn() {
        tag_multi_select.setVisibility(View.GONE);
        rg_ques.setVisibility(View.GONE);
        layout_multi_select.setVisibility(View.GONE);
        communication_address.setVisibility(View.VISIBLE);
        // Each text change stores the text on the current page's entry, saves the paper to the
        // session and refreshes navigation, so next or commit tracks whether the field is empty.
        communication_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                riskPaperList.get(currentPage - 1).setDefaultBlankAnswer(s.toString());
                UserSessionManager.getInstance().saveFundRiskPaper(fundRiskPaperData);
                updateNavigation(currentPage);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both commit controls build the answer for every question and submit them. The loading
        // text is set here and again inside submitAnswers.
        if (v == tv_commit || v == commit) {
            showLoadingWithText("正在评估...");
            ArrayList<CFFundRiskAnswerAnswers> answers = buildAnswerList();
            submitAnswers(answers);
        } else if (v == tv_before) {//上一题(按钮事件)
            // Manual moves set isNotChossenQues before showQuestion, which clears it again once
            // the page is drawn.
            isNotChossenQues = true;
            currentPage--;
            showQuestion(currentPage);
        } else if (v == tv_next) { //下一题(按钮事件)
            isNotChossenQues = true;
            // Next saves a multiple-choice or fill-in answer before moving. Single-choice answers
            // are already saved when picked.
            if (fundRiskPaperInfo.getType() == typeMultiChoice) {
                saveMultiChoiceAnswer(fundRiskPaperInfo);
            } else if (fundRiskPaperInfo.getType() == typeFillIn) {
                riskPaperList.get(currentPage - 1).setDefaultBlankAnswer(communication_address.getText().toString());
                UserSessionManager.getInstance().saveFundRiskPaper(fundRiskPaperData);
            }
            currentPage++;
            showQuestion(currentPage);
        } else if (v == titleBar.getLeftImageView()) {//回退键
            onBackPressed();
        }
    }

    /**
     * 计算完成题的总数
     *
     * @return
     */
    private int countAnsweredQuestions() {
        // Counts questions on every page that hasAnswer treats as answered. onBackPressed uses the
        // count to word the exit dialog.
        int count = 0;
        for (int i = 0; i < riskPaperList.size(); i++) {
            CFFundRiskPaperList fundRiskPaperInfo = riskPaperList.get(i);
            if (hasAnswer(fundRiskPaperInfo)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 判断是否有答案（不同题型的处理）
     *
     * @param fundRiskPaperInfo
     * @return
     */
    private boolean hasAnswer(CFFundRiskPaperList fundRiskPaperInfo) {
        // A fill-in question counts as answered when its saved text is not empty. A choice
        // question counts when its index array exists and its first element is not -1, the value
        // saveMultiChoiceAnswer stores when nothing is checked.
        boolean hasAnswer = true;

        if (fundRiskPaperInfo.getType() == typeFillIn) {
            if (!StringUtil.isNotEmpty(fundRiskPaperInfo.getDefaultBlankAnswer())) {
                hasAnswer = false;
            }
        } else {
            if (fundRiskPaperInfo.getDefaultChooseAnswer() == null || fundRiskPaperInfo.getDefaultChooseAnswer()[0] == -1) {
                hasAnswer = false;
            }
        }
        return hasAnswer;
    }

    /**
     * 保存多选题的答案,返回已经被选中的答案数
     *
     * @param fundRiskPaperInfo
     */
    private int saveMultiChoiceAnswer(CFFundRiskPaperList fundRiskPaperInfo) {
        int[] ansIds;
        ArrayList<Integer> ids = new ArrayList<Integer>();
        // Reads checkbox i for option i, so the stored values are option indices in ascending
        // order.
        for (int i = 0; i < fundRiskPaperInfo.getAnswer().size(); i++) {
            // This assumes the multiple-choice panel currently holds one CheckBox per option, in
            // option order, as built by showMultiChoice.
            CheckBox cb = (CheckBox) layout_multi_select.getChildAt(i);
            if (cb.isChecked()) {
                ids.add(i);
            }
        }

        // No selection is stored as {-1}, which hasAnswer reads as unanswered. Example: options 0
        // and 2 checked out of four store {0,2} and return 2.
        if (ids.size() == 0) {
            ansIds = new int[]{-1};
        } else {
            ansIds = new int[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                ansIds[i] = ids.get(i);
            }
        }
        // The result is stored under currentPage rather than looked up from the passed question,
        // so it is called while that question's page is showing.
        riskPaperList.get(currentPage - 1).setDefaultChooseAnswer(ansIds);
        UserSessionManager.getInstance().saveFundRiskPaper(fundRiskPaperData);
        return ids.size();
    }

    /**
     * 创建答案实体对象
     *
     * @param rank
     * @return
     */
    private CFFundRiskAnswerAnswers buildAnswerItem(int rank) {
        CFFundRiskAnswerAnswers answer = new CFFundRiskAnswerAnswers();
        // Each answer carries the question id and, depending on type, either the saved text or the
        // saved index array.
        answer.setId(riskPaperList.get(rank).getId());
        if (riskPaperList.get(rank).getType() == typeFillIn) {
            answer.setFillInQuestionAnswer(riskPaperList.get(rank).getDefaultBlankAnswer());
        } else {
            answer.setChoiceQuestionAnswer(riskPaperList.get(rank).getDefaultChooseAnswer());
        }
        return answer;
    }

    /**
     * 创建答案实体列表对象
     *
     * @return
     */
    private ArrayList<CFFundRiskAnswerAnswers> buildAnswerList() {
        ArrayList<CFFundRiskAnswerAnswers> answers = new ArrayList<>();
        // One answer is built per question in list order, unanswered ones included, so the list
        // length equals totalPages.
        for (int i = 0; i < totalPages; i++) {
            CFFundRiskAnswerAnswers answer = buildAnswerItem(i);
            answers.add(answer);
        }
        return answers;
    }

    private void submitAnswers(ArrayList<CFFundRiskAnswerAnswers> answers) {
        
        showLoadingWithText("正在评估…");
        // The same 2 used when fetching the paper is sent with the answers.
        CFFundRiskAnswerParam param = new CFFundRiskAnswerParam(answers, 2);
        CFProductService.getInstance().submitFundRiskAnswer(param, new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                dismissLoading();
                // On success the result screen opens with alreadyEval set to 1, the saved paper is
                // cleared so the next visit starts fresh, and this screen closes. On failure the
                // server message is shown and the saved progress stays.
                if (response.isSuccess()) {
                    Intent intent = new Intent(JijinRiskEvalActivity.this, JijinEvalResultActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("alreadyEval", 1);
                    // Product extras are passed on only when type is 0, mirroring how readExtras
                    // reads them.
                    if(type == 0){
                        intent.putExtra("productId", productId);
                        intent.putExtra("productRiskLevelId", productRiskLevelId);
                    }
                    intent.putExtra("riskEval", true);
                    startActivity(intent);
                    UserSessionManager.getInstance().saveFundRiskPaper(null);
                    finish();
                } else {
                    showAlertMessage(response.getRetdesc());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // totalPages is 0 until a paper has loaded, so back closes the screen at once.
        if (totalPages > 0) {
            // Example: 10 questions with 7 answered show a message that 3 are left with a continue
            // button. With all answered, the button submits instead.
            count = countAnsweredQuestions();
            if (count < totalPages) {
                showExitConfirm("只剩" + (totalPages - count) + "道题即可完成风险评估\n退出后将为您保存答题进度", "继续答题");
            } else {
                showExitConfirm("即将完成风险评估\n退出后将为您保存答题进度", "提交结果");
            }
        } else {
            finish();
        }
    }

    /**
     * 显示退出确认对话框
     *
     * @param message   需要显示的消息
     * @param okBtnText 按钮文字
     */
    private void showExitConfirm(String message, final String okBtnText) {
        CustomDialog dialog = new CustomDialog.CustomDialogBuilder(JijinRiskEvalActivity.this)
                .setTitle("确定要退出评估吗？")
                .setMessage(message)
                .setCancelButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exiting closes the screen after 200 ms. Progress is kept because every
                        // answer was already saved to the session when given.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 200L);
                    }
                })
                .setOkButton(okBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the all-answered variant submits. Its button text is the one passed
                        // in, so the check matches the string used in onBackPressed.
                        if (okBtnText.equals("提交结果")) {
                            submitAnswers(buildAnswerList());
                        }
                    }
                })
                .build();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1001 is the login request started from initData.
            case 1001:
                 // 登录成功后加载题目，否则关闭页面
                if (resultCode == RESULT_OK) {
                    loadScreen();
                } else {
                    this.finish();
                }
                break;
        }
    }
}
