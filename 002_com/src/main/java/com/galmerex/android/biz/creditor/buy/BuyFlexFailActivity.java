/*
 * Shows the result page for a failed purchase. The title bar and fixed texts come from the
 * app-wide configured fail text, while the failure reason, reason title and reason description
 * come from the launching intent's extras. shouldShowTitleBar loads resultFail, which the later
 * initData steps read to fill the result title and button label. initData then reads the extras
 * and writes them into the views, hiding the reason block when no reason title is given. Tapping
 * the return button sends the user to the index page.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.model.config.ConResultFail;
import com.galmerex.android.common.widget.uibars.TitleBar;

/**
 * 活期-购买结果-买买买（购买失败）
 */
public class BuyFlexFailActivity extends BaseActivity implements View.OnClickListener {

  @Bind(R.id.button_return_id) TextView button_return_id;
  @Bind(R.id.result_title_id) TextView result_title_id;
  @Bind(R.id.error_reason_id) TextView error_reason_id;
  @Bind(R.id.reason_line_id) View reason_line_id;
  @Bind(R.id.reason_title_id) TextView reason_title_id;
  @Bind(R.id.reason_desc_id) TextView reason_desc_id;

  private String reason = "";
  private String reasonTitle = "";
  private String reasonDesc = "";
  /**
   * Configured fail texts, null until shouldShowTitleBar assigns it, so every method that reads it
   * must run after that.
   */
  private ConResultFail resultFail;

  /**
   * The title bar setup runs before this and loads resultFail; showFailTexts and initLayout read it,
   * so they depend on that order.
   */
  @Override protected int getLayoutId() {
    return R.layout.activity_buy_fail;
  }

  @Override protected boolean shouldShowTitleBar(TitleBar titleBar) {
    resultFail = AppManager.getGlobalText().getResultFail();
    // If the configured texts had no fail entry, this line would fail before any view was filled.
    titleBar.setTitleText(resultFail.getResult_fail_title());
    titleBar.bindBackButton();
    return true;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    // The order matters: initLayout replaces the button text that showFailTexts sets, so the
    // home-return text is what shows.
    showFailTexts();
    initLayout();
    setupLayout();
  }

  private void showFailTexts() {
    result_title_id.setText(resultFail.getText_result());
    button_return_id.setText(resultFail.getButton_return());
  }

  @OnClick(R.id.button_return_id) @Override public void onClick(View view) {
    super.onClick(view);
    // Only the return button leads anywhere here, and any other view passed in gets just the
    // base-class handling.
    if(view == button_return_id) {
      openIndexPage();
    }
  }

  private void initLayout() {
    Intent intent    = getIntent();
    // getStringExtra gives null when an extra is absent. reason goes through null2Empty, while
    // reasonTitle and reasonDesc may stay null and are checked later with TextUtils.isEmpty.
    reason      = StringUtil.null2Empty(intent.getStringExtra("reason"));
    reasonTitle      = intent.getStringExtra("reasonTitle");
    reasonDesc     = intent.getStringExtra("reasonDesc");

    button_return_id.setText(resultFail.getReturn_home());
  }

  private void setupLayout() {
    error_reason_id.setText(reason);
    reason_title_id.setText(reasonTitle);
    reason_desc_id.setText(reasonDesc);

    //没有原因标题时隐藏分割线，标题，描述
    if(TextUtils.isEmpty(reasonTitle)) {
      // Only the title is tested, so with reasonTitle absent but reasonDesc set, all three views
      // are still hidden.
      reason_line_id.setVisibility(View.GONE);
      reason_title_id.setVisibility(View.GONE);
      reason_desc_id.setVisibility(View.GONE);
    }
  }
}
