/*
 * Shows the withdrawal application for a monthly product. initData reads the bank details, amount
 * and ids from the launching intent and displays the amount and the bank line. No fee is requested
 * on this screen. The confirm button opens GetOutMonthActivity with the fee, the order id and the
 * amount.
 */
package com.galmerex.android.biz.creditor.out;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;

/**
 * 领取申请界面
 * 
 */
public class OutApplyMonthActivity extends BaseActivity {
	@Bind(R.id.sure_to_get)
	TextView sure_to_get;
	@Bind(R.id.help)
	ImageView help;
	@Bind(R.id.lingqu_money)
	TextView lingqu_money;// 金额
	@Bind(R.id.lingqu_bank_info)
	TextView lingqu_bank_info;// 领取到的银行卡名称和尾号
	private String productName;

	private String bankName;// 领取到的银行卡名称
	private String bankType;
	private String bankCard;// 领取到的银行卡尾号
	private double lingquMoney;// 可领取金额

	private String orderId;// 订单id
	private String policyNo;// 理财订单编号

	/**
	 * Never reassigned in this class, so GetOutMonthActivity always receives 0.
	 */
	private double fee = 0;// 手续费数额

	@Override
	protected int getLayoutId() {
		return R.layout.activity_out_apply_monthall;
	}

	@Override
	protected boolean shouldShowTitleBar(final TitleBar titleBar) {
		titleBar.bindBackButton();
		titleBar.setTitleText("领取申请");

		return true;
	}

	@Override
	protected void initData(final Bundle savedInstanceState) {
		// readExtras must precede initLayout, because initLayout formats the fields it fills.
		readExtras();
		initLayout();
		
	}

	private void readExtras() {
		Intent mIntent = getIntent();
		productName = mIntent.getStringExtra("productName");
		bankName = mIntent.getStringExtra("bankName");
		bankType = mIntent.getStringExtra("bankType");
		bankCard = mIntent.getStringExtra("bankCard");
		// Falls back to 0.0 when the extra is absent, and is then displayed as the formatted zero
		// amount.
		lingquMoney = mIntent.getDoubleExtra("lingquMoney", 0.0);
		orderId = mIntent.getStringExtra("orderId");
		policyNo = mIntent.getStringExtra("policyNo");
	}

	private void initLayout() {
		lingqu_money.setText(NumberUtil.getDisplayNumberFraction2(lingquMoney));
		// A missing bank name or card number appears as the text "null" inside the concatenated
		// label.
		lingqu_bank_info.setText(bankName+"(尾号"+bankCard+")");
	}

	@OnClick({ R.id.sure_to_get, R.id.help })
	@Override
	public void onClick(final View v) {
		// Dispatches by comparing the clicked view's identity with the bound sure_to_get and help
		// fields.
		super.onClick(v);
		if (v == help) {

		} else if (v == sure_to_get) {
			openGetOutPage();
		}
	}

	/**
	 * Forwards only fee, orderId and lingquMoney. The exit animation argument is 0, so only the
	 * new page's slide-up animation plays.
	 */
	private void openGetOutPage() {
		Intent intent = new Intent(this, GetOutMonthActivity.class);
		intent.putExtra("fee", fee);
		intent.putExtra("orderId", orderId);
		intent.putExtra("lingquMoney", lingquMoney);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_slide_up, 0);
	}

}
