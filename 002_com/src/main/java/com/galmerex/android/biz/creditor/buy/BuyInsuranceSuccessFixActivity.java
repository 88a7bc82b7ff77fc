/*
 * Shows the purchase result screen for a fixed insurance product. initData copies the launching
 * intent's extras into fields, then writes them into the bound text views and makes the info area
 * tappable. A tap on text_return goes to the creditor page. A tap on the info area opens the
 * order's detail screen using the stored orderId and productId. Back navigation goes to the index
 * page instead.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.order.InsuranceFixedActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;

public class BuyInsuranceSuccessFixActivity extends BaseActivity implements View.OnClickListener {

  @Bind(R.id.text_green_success) TextView text_green_success;
  @Bind(R.id.text_name) TextView          text_name;
  @Bind(R.id.text_success_hint) TextView  text_success_hint;
  @Bind(R.id.text_amount) TextView        text_amount;
  @Bind(R.id.text_return) TextView        text_return;
  @Bind(R.id.rel_info) View               rel_info;
  @Bind(R.id.text_order_hint) TextView    text_order_hint;
  @Bind(R.id.text_order_date) TextView    text_order_date;
  @Bind(R.id.text_buy_hint) TextView      text_buy_hint;
  @Bind(R.id.text_buy_date) TextView      text_buy_date;
  @Bind(R.id.text_shouyi_start_hint) TextView     text_shouyi_start_hint;
  @Bind(R.id.text_shouyi_start_date) TextView     text_shouyi_start_date;
  @Bind(R.id.text_daozhang_display_date) TextView text_daozhang_display_date;
  /**
   * readExtras replaces each of these with the result of StringUtil.null2Empty on the matching
   * extra. productType falls back to 0 when the "type" extra is absent.
   */
  private String name           = "";
  private String amount         = "";
  private String orderDate      = "";
  private String buyDate        = "";
  private String startDate      = "";
  private String displayDate    = "";
  private String orderId        = "";
  private String productId      = "";
  private int    productType;


  @Override protected int getLayoutId() {
    return R.layout.activity_buy_success_fix;
  }


  @Override protected boolean shouldShowTitleBar(TitleBar titleBar) {
    titleBar.setTitleText("支付结果");
    titleBar.hideLeftImage();
    return true;
  }


  @Override protected void initData(Bundle data) {
    readExtras();
    initLayout();
  }


  /**
   * This receives taps from two sources: the binder's listener on text_return and the listener
   * initLayout puts on rel_info. Both are matched by identity.
   */
  @Override @OnClick({ R.id.text_return }) public void onClick(View v) {
    super.onClick(v);
    if (v == text_return) {
      openCreditorPage();
    } else if (v == rel_info) {
      openInsuranceFixed(orderId, productId);
    }
  }


  /**
   * openUserPage runs before the detail screen starts. fromList is passed as false to mark that
   * this launch comes from the result screen.
   */
  private void openInsuranceFixed(String orderId, String productId) {
    openUserPage();
    Intent intent = new Intent(activity, InsuranceFixedActivity.class);
    intent.putExtra("productId", productId);
    intent.putExtra("orderId", orderId);
    intent.putExtra("fromList", false);
    startActivity(intent);
  }


  private void readExtras() {
    Intent intent = getIntent();
    name = StringUtil.null2Empty(intent.getStringExtra("name"));
    amount = StringUtil.null2Empty(intent.getStringExtra("amount"));
    orderId = StringUtil.null2Empty(intent.getStringExtra("orderId"));
    productId = StringUtil.null2Empty(intent.getStringExtra("productId"));
    orderDate = StringUtil.null2Empty(intent.getStringExtra("orderDate"));
    buyDate = StringUtil.null2Empty(intent.getStringExtra("buyDate"));
    startDate = StringUtil.null2Empty(intent.getStringExtra("startDate"));
    displayDate = StringUtil.null2Empty(intent.getStringExtra("displayDate"));
    productType = intent.getIntExtra("type", 0);
  }


  private void initLayout() {
    text_name.setText(name);
    text_amount.setText(amount);
    text_order_date.setText(orderDate);
    text_buy_date.setText(buyDate);
    text_shouyi_start_date.setText(startDate);
    text_daozhang_display_date.setText(displayDate);
    // Needed because the binder gives rel_info no listener. Without this line, tapping the info
    // area would do nothing. This listener is a plain one, so it is not debounced.
    rel_info.setOnClickListener(this);
  }


  /**
   * Skips super, so back leads to the index page rather than closing the screen. text_return, by
   * contrast, goes to the creditor page.
   */
  @Override public void onBackPressed() {
    openIndexPage();
  }
}
