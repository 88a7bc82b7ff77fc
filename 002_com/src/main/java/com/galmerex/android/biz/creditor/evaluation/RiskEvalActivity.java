/*
 * Runs a multiple-choice risk questionnaire, showing one question per page. After a login check,
 * initLayout reads the launch extras and picks a paper id. The paper comes from the session cache,
 * or from the server when it is not cached or a fresh evaluation is requested. resumeQuestions
 * opens the first question after the last answered one. Each selection stores the chosen index in
 * that question's default answer, saves the whole paper back to the session and, unless the user
 * is paging, moves to the next question after 200 ms. Committing joins the answers into a letter
 * string such as "A|C|B", submits it and opens the result screen on success.
 */
package com.galmerex.android.biz.creditor.evaluation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.common.async_http.CFBaseResponse;
import com.common.util.StringUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFRiskPaperData;
import com.galmerex.android.service.model.CFRiskPaperList;
import com.galmerex.android.service.param.CFRiskAnswerParam;
import com.galmerex.android.service.param.CFRiskPaperListParam;
import com.galmerex.android.service.response.CFRiskPaperListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 风险评估Activity
 */
public class RiskEvalActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	private HashMap<String, Integer> answerMap = null;// 答案映射

	private CFRiskPaperList currentPaper;
	/**
	 * questionCount is the size of the loaded question list and bounds every page number;
	 * answeredCount is recomputed from the answers only when the user tries to leave.
	 */
	private int answeredCount, questionCount;

	@Bind(R.id.layout_commit)
	View mLayoutCommit;// 提交按钮布局
	@Bind(R.id.ll_ques)
	LinearLayout ll_ques;// 问卷
	@Bind(R.id.tv_risk_eval_guide)
	TextView tv_risk_eval_guide;// 风险评估提示字样
	@Bind(R.id.tv_ques)
	TextView tv_ques;// 当前问题内容
	@Bind(R.id.rg_ques)
	RadioGroup rg_ques;// 当前问题回答选项

	@Bind(R.id.tv_before)
	TextView tv_before;// 上一题
	@Bind(R.id.tv_page)
	TextView tv_page;// 当前页数
	@Bind(R.id.tv_total_page)
	TextView tv_total_page;// 总页数
	@Bind(R.id.tv_next)
	TextView tv_next;// 下一题
	@Bind(R.id.tv_commit)
	TextView tv_commit;// 提交
	/**
	 * One-based page number of the question on screen, so the matching list entry is
	 * questions.get(currentQuestion - 1).
	 */
	private int currentQuestion;// 当前问题

	/**
	 * Set by the previous/next clicks and cleared at the end of goToQuestion; while it is true, a
	 * selection does not trigger the automatic move to the next question.
	 */
	private boolean navigating;// 是否翻页中
	private Handler handler;
	private int type;
	private String productId;
	private boolean isTransfer;// 是否来自转让
	private int productType;
	private int productRiskLevelId;
	private String buyMoney;
	private int paperId;
	private int alreadyEval;

	private CFRiskPaperData paperData;
	private List<CFRiskPaperList> questions;
	/**
	 * Holds 1 normally and drops to 0 while an automatic advance is pending, so that
	 * onCheckedChanged ignores further selections during the 200 ms delay; the posted runnable
	 * sets it back to 1.
	 */
	private int checkGuard = 1;// 选项回答排除
	private Call<ResponseBody> submitCall;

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
		// The questionnaire is built only for a logged-in user; otherwise login is started with
		// request code 1001, and onActivityResult resumes from there.
		if (UserSessionManager.getInstance().isLoggedIn()) {
			injectViews();
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 1001);
		}
	}

	private void injectViews() {
		initLayout();
		// 缓存问卷
		if ((UserSessionManager.getInstance().getRiskPaper(paperId) == null)
				|| alreadyEval != 0) {
			requestRiskPaper();
		} else {
			paperData = UserSessionManager.getInstance().getRiskPaper(paperId);
			questions = paperData.getRiskpaper();
			questionCount = questions.size();
			resumeQuestions();
		}
	}

	@SuppressLint("UseSparseArrays")
	private void initLayout() {
		answeredCount = 0;
		currentQuestion = 1;
		questionCount = 0;
		handler = new Handler();
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		alreadyEval = intent.getIntExtra("alreadyEval", 0);

		// Product extras are read only when type is 0. productType 0, -1 or 7 selects paper 1, 9
		// selects paper 3 and renames the title, and any other value selects paper 2. For other
		// types, paper 1 is used with productType -1.
		if (type == 0) {
			productId = intent.getStringExtra("productId");
			isTransfer = intent.getBooleanExtra("isTransfer", false);
			productType = intent.getIntExtra("productType", -1);
			if (productType == 0 || productType == -1
					|| productType == 7)
				paperId = 1;// 默认问卷
			else if (productType == 9) {
				titleBar.setTitleText("光大银行风险等级评估");
				paperId = 3;
			} else
				paperId = 2;
			productRiskLevelId = intent.getIntExtra("productRiskLevelId", -1);
			buyMoney = intent.getStringExtra("buyMoney");
		} else {
			productType = -1;
			paperId = 1;
		}
	}

	@SuppressLint("UseSparseArrays")
	private void requestRiskPaper() {
		// On success, paperId is replaced by the id the server returns, so later saves and the
		// submission use the server's paper. On failure, an empty state with a retry action is
		// shown, and the retry calls this method again.
		showLoading();
		CFRiskPaperListParam request = new CFRiskPaperListParam(productId,
				productType);

		CFInsuranceService.getInstance().getRiskPaperList(request,
				new CFBaseService.CFServiceListener() {
					@Override
					public void onRequestComplete(CFBaseResponse response) {
						onPaperListResponse((CFRiskPaperListResponse) response);
					}

					public void onPaperListResponse(
							CFRiskPaperListResponse response) {
						dismissLoading();
						if (response.isSuccess()) {
							hideEmptyState();
							paperData = response.getData();
							questions = paperData.getRiskpaper();
							questionCount = questions.size();
							paperId = paperData.getPaperId();
							resumeQuestions();
						} else {
							showEmptyState(response.getRetdesc(),
									R.drawable.blank_box);
							showEmptyStateWithAction(true,
									new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											requestRiskPaper();
										}
									});
						}
					}
				});

	}

	/**
	 * Scans from the end for the last answered question and opens the one after it. Example: with
	 * 5 questions and the third answered last, index becomes 2, then 3, and currentQuestion
	 * becomes 4. With all 5 answered, it becomes 6 and is clamped to 5. With none answered, it
	 * becomes 1.
	 */
	private void resumeQuestions() {
		ll_ques.setVisibility(View.VISIBLE);
		int index = -1;

		// 显示缓存的问题答案
		for (int i = questions.size() - 1; i >= 0; i--) {
			if (questions.get(i).getDefaultAnswer() != -1) {
				index = i;
				break;
			}
		}

		if (index < 0) {
			index = 0;
		} else {
			index++;
		}
		currentQuestion = index;
		currentQuestion++;
		if (currentQuestion > questions.size()) {
			currentQuestion = questions.size();
			goToQuestion(currentQuestion);
		} else {

			if (questions.size() > 0) {
				goToQuestion(currentQuestion);
			}
		}

		// Listeners are attached only after the first page is rendered, so building that page does
		// not fire them.
		rg_ques.setOnCheckedChangeListener(this);
		tv_before.setOnClickListener(this);
		tv_next.setOnClickListener(this);
		tv_commit.setOnClickListener(this);

	}

	/**
	 * page is one-based. The radio buttons are rebuilt in the order of the answer list, so each
	 * child index equals its answer index; goToQuestion relies on this to highlight the stored
	 * answer.
	 */
	private void renderAnswers(int page) {
		currentPaper = questions.get(page - 1);
		tv_ques.setText(currentPaper.getTopic());
		ArrayList<String> answerArray = (ArrayList<String>) currentPaper
				.getAnswer();

		int length = answerArray.size();

		rg_ques.removeAllViews();
		for (int i = 0; i < length; i++) {
			RadioButton rb = new RadioButton(this);
			rb.setText(answerArray.get(i));
			styleAnswerButton(rb, i);
			rg_ques.addView(rb);
		}

	}

	private void styleAnswerButton(RadioButton button, int index) {
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		button.setTextColor(getResources().getColor(R.color.b2_666));
		RadioGroup.LayoutParams lp = null;

		lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
				RadioGroup.LayoutParams.WRAP_CONTENT);

		button.setMinimumHeight(Tools.getPixelByDip(this, 59));
		button.setLayoutParams(lp);

		// The transparent button drawable hides the radio circle, so a selection is shown only
		// through the background and text colours set elsewhere.
		button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		button.setPadding(Tools.getPixelByDip(this, 25),
				Tools.getPixelByDip(this, 10), Tools.getPixelByDip(this, 25),
				Tools.getPixelByDip(this, 10));
		button.setGravity(Gravity.CENTER_VERTICAL);
	}

	/**
	 * Pages outside 1..questionCount are ignored. For a valid page, the page is recorded in
	 * paperData, the question is rendered, and the counter is set, for example "3" and "/10.". The
	 * navigation buttons are then updated, and any stored answer is highlighted by its child
	 * index.
	 */
	private void goToQuestion(int page) {
		if (page <= 0 || page > questionCount) {
			return;
		}
		paperData.setCurquestion(page);
		renderAnswers(page);
		// 设置页数
		tv_page.setText(page + "");
		tv_total_page.setText("/" + questionCount + ".");
		updateNavButtons(page);

		// 刷新已选答案样式
		if (questions.get(page - 1).getDefaultAnswer() != -1) {
			int c = questions.get(page - 1).getDefaultAnswer();
			rg_ques.getChildAt(c).setBackgroundColor(
					getResources().getColor(R.color.a10_blue));
			((RadioButton) rg_ques.getChildAt(c)).setTextColor(getResources()
					.getColor(R.color.a2_blue));
		}
		navigating = false;
	}

	/**
	 * On the first page, the paper description is shown if it is not empty, and the previous
	 * button is hidden. On the last page, the commit layout replaces the next button, and commit
	 * is enabled once the question is answered. On any other page, next appears only after the
	 * current question has an answer.
	 */
	private void updateNavButtons(int page) {
		currentPaper = questions.get(page - 1);
		// 上一页按钮/提交按钮隐藏显示
		if (page == 1) {// 第一题
			if (StringUtil.isNotEmpty(paperData.getPaperDesc())) {
				tv_risk_eval_guide.setVisibility(View.VISIBLE);
				tv_risk_eval_guide.setText(paperData.getPaperDesc());
			} else {
				tv_risk_eval_guide.setVisibility(View.GONE);
			}

			tv_before.setVisibility(View.INVISIBLE);
			if (currentPaper.getDefaultAnswer() != -1) {
				tv_next.setVisibility(View.VISIBLE);
			} else {
				tv_next.setVisibility(View.INVISIBLE);
			}
			mLayoutCommit.setVisibility(View.GONE);
		} else {
			tv_risk_eval_guide.setVisibility(View.GONE);
			tv_before.setVisibility(View.VISIBLE);
			if (page == questionCount) {// 最后一题
				mLayoutCommit.setVisibility(View.VISIBLE);
				tv_next.setVisibility(View.INVISIBLE);
				if (currentPaper.getDefaultAnswer() != -1) {
					tv_commit.setEnabled(true);
				}
			} else {
				if (currentPaper.getDefaultAnswer() != -1) {
					mLayoutCommit.setVisibility(View.GONE);
					tv_next.setVisibility(View.VISIBLE);
				} else {
					tv_next.setVisibility(View.INVISIBLE);
					mLayoutCommit.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * The selection is highlighted after every button's style is reset. The selection is then
	 * stored as the position of the button's text in the answer list; indexOf returns the first
	 * match, so duplicate answer texts map to the earlier index. The paper is saved to the session
	 * after every answer, so progress survives leaving the screen. The nav buttons are refreshed
	 * on the last question so that commit reflects the new answer.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkGuard > 0) {
			RadioButton tmpRb = (RadioButton) findViewById(group
					.getCheckedRadioButtonId());
			String value = null;
			for (int i = 0; i < rg_ques.getChildCount(); i++) {
				rg_ques.getChildAt(i).setBackgroundDrawable(null);
				((RadioButton) rg_ques.getChildAt(i)).setTextColor(getResources().getColor(R.color.b2_666));
			}
			tmpRb.setBackgroundColor(getResources().getColor(R.color.a10_blue));
			tmpRb.setTextColor(getResources().getColor(R.color.a2_blue));
			value = tmpRb.getText().toString();

			ArrayList<String> answerArray = (ArrayList<String>) currentPaper
					.getAnswer();
			questions.get(currentQuestion - 1).setDefaultAnswer(
					answerArray.indexOf(value));

			UserSessionManager.getInstance()
					.saveRiskPaper(paperId, paperData);

			// 不处于翻页模式且没有到达底部
			if (!navigating && currentQuestion < questionCount) {
				// 没有点击之前的选项就滑动至下一个
				checkGuard--;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						currentQuestion++;
						goToQuestion(currentQuestion);
						checkGuard = 1;
					}
				}, 200);
			}
		}

		if (currentQuestion == questionCount) {// 最后一题
			updateNavButtons(currentQuestion);
		}
	}

	@Override
	public void onClick(View v) {
		// The button that matches v decides the action: commit submits the answers, and
		// previous/next step currentQuestion by one and mark the move as user paging. The title
		// bar's back image is handled as a back press.
		if (v == tv_commit) {
			showLoadingWithText("正在评估...");
			submitAnswers(buildAnswerString());
		} else if (v == tv_before) {
			navigating = true;
			currentQuestion--;
			goToQuestion(currentQuestion);
		} else if (v == tv_next) {
			navigating = true;
			currentQuestion++;
			goToQuestion(currentQuestion);
		} else if (v == titleBar.getLeftImageView()) {
			onBackPressed();
		}
	}

	/**
	 * Counts the questions whose default answer is not -1.
	 */
	private int countAnswered() {
		int answeredCount = 0;
		for (int i = 0; i < questions.size(); i++) {
			if (questions.get(i).getDefaultAnswer() != -1) {
				answeredCount++;
			}
		}
		return answeredCount;
	}

	/**
	 * Joins one letter per question with "|", with no trailing separator. Example: answers 0, 2, 1
	 * give "A|C|B".
	 */
	private String buildAnswerString() {
		final StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < questionCount; i++) {
			buffer.append(answerLetter(i));
			if (i < questionCount - 1) {
				buffer.append("|");
			}
		}
		return buffer.toString();
	}

	/**
	 * On success, the risk-evaluation event is posted only when type is 0. The result screen is
	 * opened with alreadyEval 1 and riskEval true; product extras are forwarded for type 0, and
	 * this screen is finished. On failure, the server's description is shown and the user stays on
	 * the page.
	 */
	private void submitAnswers(String answers) {
		showLoadingWithText("正在评估…");
		CFRiskAnswerParam param = new CFRiskAnswerParam(String.valueOf(paperId), answers);
		submitCall = CFInsuranceService.getInstance().submitRiskAnswer(param,
				new CFBaseService.CFServiceListener<CFBaseResponse>() {
					@Override
					public void onRequestComplete(CFBaseResponse response) {
						dismissLoading();
						if (response.isSuccess()) {
							if (type == 0) {
								EventBus.getDefault()
										.post(E_EventBusType.EVENT_RISK_EVAL_SUC);
							}
							Intent intent = new Intent(RiskEvalActivity.this,
									EvaluationResultActivity.class);
							intent.putExtra("type", type);
							// 已评估
							intent.putExtra("alreadyEval", 1);
							if (type == 0) {
								intent.putExtra("productId", productId);
								intent.putExtra("isTransfer", isTransfer);
								intent.putExtra("productType", productType);
								intent.putExtra("productRiskLevelId",
										productRiskLevelId);
								intent.putExtra("buyMoney", buyMoney);
							}
							intent.putExtra("riskEval", true);
							startActivity(intent);
							finish();
						} else {
							showAlertMessage(response.getRetdesc());
						}
					}
				});
	}

	/**
	 * Adds 65 to the stored index and converts it to a char, so 0 gives 'A' and 1 gives 'B'; an
	 * unanswered -1 gives '@'.
	 */
	private String answerLetter(int page) {
		return "" + (char) (questions.get(page).getDefaultAnswer() + 65);
	}

	@Override
	public void onBackPressed() {
		// With questions loaded, leaving asks for confirmation. Example: 10 questions with 7
		// answered gives a message that 3 remain, with a continue button. When all are answered,
		// the button offers to submit instead. Without questions, the screen just closes.
		if (questionCount > 0) {
			answeredCount = countAnswered();

			if (answeredCount < questionCount) {
				String msg = "还有" + (questionCount - answeredCount)
						+ "道题即可完成风险评估，再坚持坚持！";
				showExitDialog(msg, "继续答题");
			} else {
				String msg = "即将完成风险评估，请再坚持坚持！";
				showExitDialog(msg, "提交结果");
			}
		} else {
			finish();
		}
	}

	/**
	 * "稍后再来" closes the screen after a 200 ms delay. The OK button submits only when its label is
	 * the submit text; otherwise it just dismisses the dialog so answering continues.
	 */
	private void showExitDialog(String msg, final String okText) {
		new CustomDialog.CustomDialogBuilder(this).setMessage((CharSequence) msg)
				.setCancelButton("稍后再来", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 200);
					}
				}).setOkButton(okText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (okText.equals("提交结果")) {
							submitAnswers(buildAnswerString());
						}
					}
				}).setTitle("").build().show();

	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1001 is the login started from initData: success builds the questionnaire,
		// and any other result closes the screen.
		switch (requestCode) {
		case 1001:
			if (resultCode == Activity.RESULT_OK) {
				injectViews();
			} else {
				finish();
			}
			break;

		default:
			break;
		}
	}

}
