/*
 * Shows the outcome of a fund sell request from data the caller put in the intent, and lets the
 * user open the order detail or go home. initData reads the extras and calls showResult, which
 * fills the views bound by ButterKnife; fundCode is only known after showResult runs, so the
 * order-detail button depends on it.
 */
package com.galmerex.android.biz.jijin.out;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jijin.detail.JijinOrderDetailActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFFundRedeemConfirmData;

public class OutResultJijinActivity extends BaseActivity implements View.OnClickListener {

	private String fundCode;//基金代码
	
	private String fundName;//基金名称
	
	private String redeemChannel;//赎回渠道
	
	private CFFundRedeemConfirmData resultData;
	
	@Bind(R.id.title_1)
	TextView title_1;
	
	@Bind(R.id.text_1)
	TextView text_1;
	
	@Bind(R.id.title_2)
	TextView title_2;
	
	@Bind(R.id.text_2)
	TextView text_2;
	
	@Bind(R.id.title_3)
	TextView title_3;
	
	@Bind(R.id.text_3)
	TextView text_3;
	
	@Bind(R.id.see_order)
	TextView see_order;
	
	@Bind(R.id.return_home)
	TextView return_home;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_out_result_jijin;
	}

	/**
	 * Returning true keeps the title bar, shown with no left icon and the sell-result caption as
	 * its left text.
	 */
	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		titleBar.hideLeftImage();
		titleBar.setLeftText("卖出结果");
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// All three extras may be absent; showResult tolerates a null resultData, but
		// redeemChannel then prints as "null" in title_3.
		resultData = (CFFundRedeemConfirmData)intent.getSerializableExtra("resultData");
		redeemChannel = intent.getStringExtra("redeemChannel");
		fundName = intent.getStringExtra("fundName");
		showResult();
	}
	
	/**
	 * title_2 and text_1 are never set here and keep whatever the layout gives them; with no
	 * resultData every view keeps its layout text.
	 */
	private void showResult(){
		if(resultData !=null){
			// Without a redeem order fundCode stays null, and openOrderDetail then passes a null
			// fundCode.
			if(resultData.getRedmOrder()!=null){
				title_1.setText("申请已受理" + NumberUtil.getDisplayNumberFraction2(resultData.getRedmOrder().getRedeemShare()) + "份");
				fundCode = resultData.getRedmOrder().getFundCode();
			}			
			text_2.setText(resultData.getConfirmTime());
			text_3.setText("预计时间：" + resultData.getReturnAmountTime());
			title_3.setText("金额返还至" + redeemChannel);
		}
	}

	/**
	 * Called both by the binder's listeners and as this activity's own View.OnClickListener; the
	 * two buttons are told apart by identity with the bound fields.
	 */
	@Override
	@OnClick({R.id.see_order, R.id.return_home})
	public void onClick(View view) {
		super.onClick(view);
		if (view == see_order) {
			openOrderDetail();
		} else if (view == return_home) {
			openIndexPage();
		}
		
	}
	private void openOrderDetail() {
		Intent intent = new Intent();
		intent.setClass(activity, JijinOrderDetailActivity.class);
		intent.putExtra("fundCode",fundCode);
		intent.putExtra("fundName",fundName);
		// CLEAR_TOP closes any activities above an existing order-detail instance, and finishing
		// this one keeps the result screen out of the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}	
	/**
	 * Back does not return to the previous screen; it takes the same path as the return_home
	 * button.
	 */
	@Override
	public void onBackPressed() {
		openIndexPage();
	}

}
