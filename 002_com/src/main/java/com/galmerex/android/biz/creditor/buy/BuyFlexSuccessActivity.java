/*
 * Shows the result page after a successful purchase and routes the user onward from it.
 * shouldShowTitleBar loads the configured success texts and wires the title bar's back arrow and
 * 完成 label to onClick. initData then fills the fixed texts, reads the purchase details from the
 * intent extras, shows them, and asks the shared popup displayer to load two images keyed by the
 * order id. A non-empty pagetype extra switches the page to an insurance variant: a different
 * result image, a policy-number line, and an insurance detail page instead of the order detail
 * page. The buttons and the system back key each start another screen rather than only closing
 * this one.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.order.InsuranceFlexibleActivity;
import com.galmerex.android.biz.creditor.order.MineOrderDetailActivity;
import com.galmerex.android.biz.mine.activity.MineFinanceActivity;
import com.galmerex.android.common.model.config.ConResultSuccess;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.PopupActivityView;

import unnamed.ServiceLocator;

public class BuyFlexSuccessActivity extends BaseActivity implements View.OnClickListener {

  @Bind(R.id.text_name) TextView text_name;
  @Bind(R.id.text_amount) TextView text_amount;
  @Bind(R.id.text_shouyi_date) TextView text_shouyi_date;
  @Bind(R.id.text_daozhang_date) TextView text_daozhang_date;
  @Bind(R.id.text_insurance_order) TextView text_insurance_order;
  @Bind(R.id.text_insurance_id) TextView text_insurance_id;
  @Bind(R.id.text_daozhang_hint) TextView text_daozhang_hint;
  @Bind(R.id.image_result) ImageView image_result;
  @Bind(R.id.text_green_success) TextView text_green_success;
  @Bind(R.id.text_goumai_hint) TextView text_goumai_hint;
  @Bind(R.id.text_goumai_date) TextView text_goumai_date;
  @Bind(R.id.text_shouyi_hint) TextView text_shouyi_hint;
  @Bind(R.id.see_order) TextView see_order;
  @Bind(R.id.popup_activity_view) PopupActivityView mPopupView;
  @Bind(R.id.not_first_category) RelativeLayout not_first_category;
  @Bind(R.id.not_first_title) TextView not_first_title;
  @Bind(R.id.rel_info) View rel_info;

  @Bind(R.id.imageView) ImageView imageView;

  /**
   * Kept so that onClick can tell the title bar's back arrow and right text apart from the page's
   * own views by identity.
   */
  private TitleBar titleBar;

  private String name = "";
  private String amount = "";
  private String shouyiDate = "";
  private String daozhangDate = "";
  /**
   * orderId drives the detail pages, the order-number line and both popup image loads.
   */
  private String orderId = "";
  private String policyId = "";
  private String productId = "";
  /**
   * Set only when the pagetype extra is non-empty. It selects the insurance variant of the hint,
   * image, policy line and detail page.
   */
  private boolean hasPageType = false;
  /**
   * When true, the row with the clickable 查看 link is shown. Otherwise that row is hidden.
   */
  private boolean isFirstFlex = false;
  /**
   * Stays 0.0 when the buyMoney extra is missing, and is formatted into the purchase hint by
   * NumberUtil.
   */
  private double buyMoney = 0.0;
  private boolean fromProductDetail = false;//是否是从产品详情页里过来

  private ConResultSuccess resultSuccess;

  @Override protected int getLayoutId() {
    return R.layout.activity_buy_success;
  }

  /**
   * resultSuccess must be loaded here, because showSuccessTexts and showFirstFlexInfo read it during initData.
   */
  @Override protected boolean shouldShowTitleBar(TitleBar titleBar) {
    resultSuccess = AppManager.getGlobalText().getResultSuccess();

    this.titleBar = titleBar;
    titleBar.setTitleText("支付结果");
    this.titleBar.getLeftImageView().setOnClickListener(this);

    this.titleBar.setRightText("完成");
    this.titleBar.setRightTextClick(this);
    return true;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    // readExtras reads the intent extras, including the pagetype flag. showFirstFlexInfo and the popup
    // calls use those values, so it must run before them.
    showSuccessTexts();
    readExtras();
    showFirstFlexInfo();
    loadActivityPopup();
    loadImageView();
  }

  private void showSuccessTexts() {
    text_green_success.setText(resultSuccess.getText_green_success());
    text_goumai_hint.setText(resultSuccess.getText_goumai_hint());
    text_goumai_date.setText(resultSuccess.getText_goumai_date());
    text_shouyi_hint.setText(resultSuccess.getText_shouyi_hint());
    text_daozhang_hint.setText(resultSuccess.getText_daozhang_hint());
  }

  @OnClick(R.id.see_order) @Override public void onClick(View view) {
    super.onClick(view);
    // rel_info only gets this listener in showFirstFlexInfo. The order-detail row and see_order lead to
    // the same page.
    if(view == rel_info) {
      if (hasPageType) {
        openInsuranceDetail(orderId, productId);
      } else {
        openOrderDetail(orderId);
      }
    } else if(view == see_order) {
      if (hasPageType) {
        openInsuranceDetail(orderId, productId);
      } else {
        openOrderDetail(orderId);
      }
    } else if(view == titleBar.getLeftImageView()) {
      if (fromProductDetail) {//从产品详情页里过来，返回到产品详情页面
        openProductDetail();
      } else {
        setupLayout();
      }
    } else if (view == titleBar.getRightText()){
      openIndexPage();
    }
  }

  private void openProductDetail() {
    Intent intent = new Intent(this, ProductDetailActivity.class);
    // The same productId from the extras is handed back, so the detail page reopens on the product
    // just bought.
    intent.putExtra("productId", productId);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除栈中位于产品详情页之上的Activity
    startActivity(intent);
  }

  private void setupLayout() {
    // openUserPage runs first and the finance page starts afterwards, both from this one tap, with
    // the tab extra set to 1.
    openUserPage();
    Intent intent = new Intent(this, MineFinanceActivity.class);
    intent.putExtra("tab",1);
    startActivity(intent);
  }

  /**
   * 跳转到我买到的详情
   */
  private void openInsuranceDetail(String orderId, String productId) {
    openUserPage();
    Intent intent = new Intent(activity, InsuranceFlexibleActivity.class);
    intent.putExtra("productId", productId);
    intent.putExtra("orderId", orderId);
    // fromList is always false when the detail page is opened from here, just as in
    // openOrderDetail.
    intent.putExtra("fromList", false);
    startActivity(intent);
  }

  /**
   * 跳转到订单详情页
   */
  private void openOrderDetail(String orderId) {
    openUserPage();
    Intent intent = new Intent(activity, MineOrderDetailActivity.class);
    intent.putExtra("orderId", orderId);
    intent.putExtra("fromList", false);
    startActivity(intent);
  }

  private void readExtras() {
    Intent intent = getIntent();
    // Each string extra is null when absent, replacing the empty-string defaults. orderId and
    // policyId are checked with StringUtil.isNotEmpty before they are shown.
    name = intent.getStringExtra("name");
    amount = intent.getStringExtra("amount");
    shouyiDate = intent.getStringExtra("shouyiDate");
    daozhangDate = intent.getStringExtra("daozhangDate");
    orderId = intent.getStringExtra("orderId");
    policyId = intent.getStringExtra("policyId");
    productId = intent.getStringExtra("productId");
    buyMoney = intent.getDoubleExtra("buyMoney", 0.0);
    isFirstFlex = intent.getBooleanExtra("isFirstFlex", false);
    fromProductDetail = intent.getBooleanExtra("fromProductDetail", false);

    // Only whether pagetype is present and non-empty matters, not its value. The result image and
    // green success text are switched here, not in showFirstFlexInfo.
    if (StringUtil.isNotEmpty(intent.getStringExtra("pagetype"))) {
      hasPageType = true;
      image_result.setImageResource(R.drawable.green_success);
      text_green_success.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 动态构造显示文案
   */
  private void setupContentView() {
    // The text is a fixed prefix followed by a separately spanned 查看, so only that word reacts to
    // taps.
    SpannableStringBuilder spannableString = new SpannableStringBuilder("已确认在线回访，点击");
    SpannableString sTTimeSpStr             = new SpannableString("查看");
    sTTimeSpStr.setSpan(new ClickableSpan() {
      @Override public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(getResources().getColor(R.color.text_color_blue));
        textPaint.setUnderlineText(true);
      }

      @Override public void onClick(View widget) {
        // The tap opens the confirmation page with only the pagetype key and the isNew flag, with
        // no order or product id.
        Intent intent = new Intent(activity, ConfirmInsuranceActivtiy.class);
        intent.putExtra("pagetype", "userShouldKnowIllustrate");
        intent.putExtra("isNew", true);
        startActivity(intent);
      }
    }, 0, "查看".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.append(sTTimeSpStr);
    not_first_title.setText(spannableString);
    not_first_title.setMovementMethod(LinkMovementMethod.getInstance());//监听事件才生效
  }

  private void showFirstFlexInfo() {
    // On a purchase that is not the first, the row is hidden and setupContentView is skipped, so
    // the link text is built only when it will be seen.
    if(!isFirstFlex) {
      not_first_category.setVisibility(View.GONE);
    } else {
      not_first_category.setVisibility(View.VISIBLE);
      setupContentView();
    }

    text_name.setText(name);
    text_amount.setText(amount);
    text_shouyi_date.setText(shouyiDate);
    text_daozhang_date.setText(daozhangDate);
    // The order-number line is only ever made visible here. With an empty or null orderId, it
    // keeps whatever visibility the layout gives it.
    if (StringUtil.isNotEmpty(orderId)) {
      text_insurance_order.setText("订单号：" + orderId);
      text_insurance_order.setVisibility(View.VISIBLE);
    }
    if (hasPageType) {
      // In the insurance variant, this overwrites the daozhang hint that showSuccessTexts set.
      text_daozhang_hint.setText(resultSuccess.getBegin_show_shouyi());
      // With policyId empty, this shows 保单号： followed by the configured getGen_bao_dan text, and
      // Html.fromHtml renders any markup in either value.
      text_insurance_id.setText(Html.fromHtml("保单号：" + (StringUtil.isNotEmpty(policyId) ? policyId : resultSuccess.getGen_bao_dan())));
      text_insurance_id.setVisibility(View.VISIBLE);
    }

    // rel_info gets its listener only here, so it reacts to taps only after initData has run this
    // method.
    rel_info.setOnClickListener(this);

    // This replaces the configured goumai hint that showSuccessTexts set earlier with the formatted
    // amount bought.
    text_goumai_hint.setText("成功购买 " + NumberUtil.getDisplayNumberFractionMax2(buyMoney) + "元");
  }

  /**
   * super.onBackPressed is not called, so the back key does not close this page and opens the
   * index page instead.
   */
  @Override public void onBackPressed() {
    openIndexPage();
  }

  /**
   * Both image loads take orderId, so they must run after readExtras. Each one passes its own
   * target view and a fixed number to the shared popup displayer.
   */
  private void loadActivityPopup() {
    //显示活动弹窗
    ServiceLocator.getInstance().getPopupDisplayer().loadPopupImage(orderId, this, mPopupView, 2);
  }

  private void loadImageView() {
    ServiceLocator.getInstance().getPopupDisplayer().loadImage(orderId, this, imageView, 3);
  }
}
