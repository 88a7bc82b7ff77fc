/*
 * Shows a failed-payment result. readExtras copies the intent's reason texts, code, order and
 * product ids into fields, and initLayout and setupLayout fill the views from them. One button
 * opens the order detail; the other, depending on reasonCode, opens customer service or goes back
 * to the purchase page. Back navigation also returns to the purchase page, choosing the transfer
 * or regular purchase screen from the transferProduct extra.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.order.MineOrderDetailActivity;
import com.galmerex.android.biz.mine.activity.CustomServiceDialogActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;

public class BuyGushouFailActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.see_order)
	TextView see_order;
	@Bind(R.id.return_home)
	TextView return_home;
	@Bind(R.id.error_reason_id)
	TextView error_reason_id;
	@Bind(R.id.reason_line_id)
	View reason_line_id;
	@Bind(R.id.reason_title_id)
	TextView reason_title_id;
	@Bind(R.id.reason_desc_id)
	TextView reason_desc_id;

	private String reason = "";
	private String reasonTitle = "";
	private String reasonDesc = "";
	private int reasonCode = 0;
	private String orderId = "";
	private String productId = "";
	private boolean transferProduct = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_buy_fail_gushou;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		titleBar.setLeftText("支付结果");
		titleBar.hideLeftImage();
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// readExtras must come first because both layout steps read the fields it sets.
		readExtras();
		initLayout();
		setupLayout();
	}

	@OnClick({R.id.see_order,R.id.return_home})
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.see_order:
				openOrderDetail(orderId);
				break;
			case R.id.return_home:
				contactServiceOrReturn();
				break;
			default:
				break;
		}
	}

	private void openOrderDetail(String orderId) {
		openUserPage();
		Intent intent = new Intent(activity, MineOrderDetailActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("fromFail", true);
		startActivity(intent);
	}

	/**
	 * getStringExtra yields null for a missing key, replacing the empty-string defaults;
	 * reasonCode falls back to 0 and transferProduct to false.
	 */
	private void readExtras() {
		Intent intent = getIntent();
		reason = intent.getStringExtra("reason");
		reasonTitle = intent.getStringExtra("reasonTitle");
		reasonDesc = intent.getStringExtra("reasonDesc");
		reasonCode = intent.getIntExtra("reasonCode", 0);
		orderId = intent.getStringExtra("orderId");
		productId = intent.getStringExtra("productId");
		transferProduct = intent.getBooleanExtra("transferProduct", false);
	}
	
	private void initLayout(){
		error_reason_id.setText(reason);
		reason_title_id.setText(reasonTitle);
		reason_desc_id.setText(reasonDesc);
		// TextUtils.isEmpty treats null and "" alike, so a missing reasonTitle hides the divider,
		// title and description while error_reason_id stays visible.
		if(TextUtils.isEmpty(reasonTitle)){
			reason_line_id.setVisibility(View.GONE);
			reason_title_id.setVisibility(View.GONE);
			reason_desc_id.setVisibility(View.GONE);
		}
	}

	private void setupLayout() {
		// Only the return_home label differs by code; contactServiceOrReturn tests the same 801
		// value, so label and action must be changed together.
		if(reasonCode == 801){
			see_order.setText("再次支付");
			return_home.setText("咨询客服");
		}else {
			see_order.setText("再次支付");
			return_home.setText("返回购买页");
		}
	}

	private void contactServiceOrReturn(){
		if(reasonCode == 801){
			CustomServiceDialogActivity.startDialog(this);
		}else {
			returnToBuyPage();
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen first, then returnToBuyPage reopens the
		// purchase page.
		super.onBackPressed();
		returnToBuyPage();
	}

	private void returnToBuyPage() {
		Intent intent = new Intent();
		if(transferProduct){
			intent.setClass(this, BuyTransferActivity.class);
		}else {
			intent.setClass(this, BuyGushouActivity.class);
		}
		// With FLAG_ACTIVITY_CLEAR_TOP, an existing instance of the purchase screen in the task is
		// brought forward and the activities above it are cleared; finish then closes this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("productId", productId);
		startActivity(intent);
		finish();
	}
}
