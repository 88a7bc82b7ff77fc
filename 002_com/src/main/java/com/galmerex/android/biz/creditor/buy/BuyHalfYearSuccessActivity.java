/*
 * Shows the purchase result screen for a half-year product, using values passed in the launching
 * intent. initData fills fields from the extras, writes the dates, the purchase amount and a
 * tappable back-visit link into the bound text views, then asks the shared popup displayer to load
 * content for this order into two views. Taps on see_order and return_home arrive through the
 * click listeners set at bind time and are dispatched in onClick. Back navigation is redirected to
 * the index page.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.order.InsuranceYearYearEarnActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.PopupActivityView;

import unnamed.ServiceLocator;

public class BuyHalfYearSuccessActivity extends BaseActivity implements View.OnClickListener {

  @Bind(R.id.rel_info) View              rel_info;
  @Bind(R.id.text_name) TextView         text_name;
  @Bind(R.id.text_amount) TextView       text_amount;
  @Bind(R.id.text_shouyi_date) TextView  text_shouyi_date;
  @Bind(R.id.text_daozhang_date) TextView           text_daozhang_date;
  @Bind(R.id.text_lock_title) TextView              text_lock_title;
  @Bind(R.id.text_insurance_order) TextView         text_insurance_order;
  @Bind(R.id.text_insurance_id) TextView            text_insurance_id;
  @Bind(R.id.text_daozhang_hint) TextView           text_daozhang_hint;
  @Bind(R.id.text_goumai_hint) TextView             text_goumai_hint;
  @Bind(R.id.text_goumai_date) TextView             text_goumai_date;
  @Bind(R.id.text_shouyi_hint) TextView             text_shouyi_hint;
  @Bind(R.id.popup_activity_view) PopupActivityView mPopupView;
  @Bind(R.id.see_order) TextView see_order;
  @Bind(R.id.return_home) TextView return_home;
  @Bind(R.id.imageView) ImageView imageView;
  /**
   * These start empty or zero, but readExtras overwrites each one. A missing string extra becomes
   * null rather than staying empty, and a missing number falls back to 0.
   */
  private String shouyiDate = "";
  private String daozhangDate = "";
  private String orderId = "";
  private double buyMoney = 0.00;
  private String lockDate = "";
  private double initFee;


  @Override protected int getLayoutId() {
    return R.layout.activity_buy_success_halfyear;
  }


  @Override protected boolean shouldShowTitleBar(TitleBar titleBar) {
    titleBar.setLeftText("支付结果");
    titleBar.hideLeftImage();
    return true;
  }


  /**
   * These four calls read extras, fill the text views, and show the popup in
   * two slots. readExtras must run first so orderId and the dates are set before use.
   */
  @Override protected void initData(Bundle data) {
    readExtras();
    showOrderInfo();
    loadActivityPopup();
    loadActivityImage();
  }


  /**
   * Runs BaseActivity's handling first, then picks the action by comparing the clicked view with
   * the bound fields by identity. Any other view only gets the base handling.
   */
  @Override @OnClick({ R.id.see_order, R.id.return_home }) public void onClick(View v) {
    super.onClick(v);
    if (v == see_order) {
      openOrderDetail();
    } else if (v == return_home) {
      openIndexPage();
    }
  }


  /**
   * openUserPage runs before the detail screen starts, so InsuranceYearYearEarnActivity opens
   * after it. The detail screen receives the orderId that readExtras took from the incoming
   * intent.
   */
  private void openOrderDetail() {
    openUserPage();
    Intent intent = new Intent(activity, InsuranceYearYearEarnActivity.class);
    intent.putExtra("orderId", orderId);
    startActivity(intent);
  }


  private void readExtras() {
    Intent intent = getIntent();
    orderId = intent.getStringExtra("orderId");
    shouyiDate = intent.getStringExtra("shouyiDate");
    daozhangDate = intent.getStringExtra("daozhangDate");
    lockDate = intent.getStringExtra("lockDate");
    buyMoney = intent.getDoubleExtra("buyMoney", 0);
    initFee = intent.getDoubleExtra("initFee", 0);
  }


  /**
   * Builds the text shown in text_goumai_date: a plain prefix followed by a clickable part. The
   * span is set on content before it is appended, so its range from 0 to the link text's length
   * covers only the appended words, not the prefix.
   */
  private void showBackVisitLink() {
    SpannableStringBuilder builder = new SpannableStringBuilder("已确认在线回访。");
    SpannableString content = new SpannableString("点击查看");
    content.setSpan(new ClickableSpan() {
      // Colours the link blue from resources and removes the default underline. super runs first,
      // so the rest of the default link styling is kept.
      @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(getResources().getColor(R.color.text_color_blue));
        ds.setUnderlineText(false);
      }


      @Override public void onClick(View v) {
        // Opens the monthly confirmation screen with a page type and alreadyCallback set to 1.
        Intent intent = new Intent(activity, ConfirmInsuranceMonthActivtiy.class);
        intent.putExtra("pagetype", "monthBackVisit");
        intent.putExtra("alreadyCallback", 1);
        startActivity(intent);
      }
    }, 0, "点击查看".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.append(content);
    text_goumai_date.setText(builder);
    // Without LinkMovementMethod, a TextView does not pass taps to a ClickableSpan, so the link
    // would show but do nothing.
    text_goumai_date.setMovementMethod(LinkMovementMethod.getInstance());
  }


  private void showOrderInfo() {
    showBackVisitLink();
    text_shouyi_date.setText(shouyiDate);
    text_daozhang_date.setText(daozhangDate);
    // The displayed amount is the purchase minus the initial fee. For example, buyMoney 1000 and
    // initFee 10 pass 990 to the formatter. When both extras are absent, both values are 0 and 0
    // is shown.
    text_goumai_hint.setText("成功购买 " + NumberUtil.getDisplayNumberFraction2(buyMoney - initFee) + "元");
    text_lock_title.setText(lockDate + " 后可免费领取");
  }


  /**
   * Does not call super, so back does not just finish this screen; it goes to the index page, the
   * same as return_home.
   */
  @Override public void onBackPressed() {
    openIndexPage();
  }


  private void loadActivityPopup() {
    // Same orderId, two different slots: 2 fills mPopupView here, and 3 fills imageView in
    // loadActivityImage.
    ServiceLocator.getInstance().getPopupDisplayer().loadPopupImage(orderId, this, mPopupView, 2);
  }


  private void loadActivityImage() {
    ServiceLocator.getInstance().getPopupDisplayer().loadImage(orderId, this, imageView, 3);
  }
}
