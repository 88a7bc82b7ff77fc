/*
 * Shows the result after a balance withdrawal: it reads the redeem result, card name and tail
 * number, amount and per-transaction limit from the intent, then fills in the summary texts.
 * readExtras is called from shouldShowTitleBar, and initLayout depends on it having run first,
 * because it reads the fields readExtras sets. When a result is present and the amount exceeds the
 * card's limit, a notice gives the number of separate transfers. Both the finish button and the
 * back key open MineBalanceActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.galmerex.android.biz.yue.out;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.yue.detail.MineBalanceActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFBalanceRedeem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OutResultYueActivity extends BaseActivity {

	private TextView finishButton;
	private TextView outMoneyText;
	private TextView outBankText;
	private TextView outHintText;
	private TextView timeText; //完成时间
	private TextView hintText; //预计到账时间
	/**
	 * Formats the success time as month-day and 24-hour time.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
	private CFBalanceRedeem balanceRedeem;
	
	private String bankName, bankNo; // 银行卡名称 尾号
    private double money, bankLimitMoney; // 金额 银行卡赎回单笔最高

	@Override
	protected int getLayoutId() {
		return R.layout.activity_out_result_yue;
	}
	
	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		// Reads the intent extras here so they are set before initLayout uses them.
		readExtras();
		titleBar.hideLeftImage();
		titleBar.setLeftText("提现结果");
	
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		initLayout();
	}

	private void readExtras() {
		Intent intent = getIntent();
		balanceRedeem = (CFBalanceRedeem) intent.getSerializableExtra("yueResult");
		bankName = intent.getStringExtra("bankName");
		bankNo = intent.getStringExtra("bankNo");
		money = intent.getDoubleExtra("money", 0);
		bankLimitMoney = intent.getDoubleExtra("bankLimitMoney", 0);

	}

	private void initLayout() {
		finishButton = (TextView) findViewById(R.id.text_finish);
		outMoneyText = (TextView) findViewById(R.id.out_money);
		outBankText = (TextView) findViewById(R.id.out_bank);
		outHintText = (TextView) findViewById(R.id.out_hint);
		timeText = (TextView) findViewById(R.id.text_time);
		hintText = (TextView) findViewById(R.id.text_hint);
		finishButton.setOnClickListener(this);
		outMoneyText.setText("提现金额：" + NumberUtil.getDisplayNumberFraction2(money) + "元");
		// A missing or empty tail number leaves out the "(尾号…)" part, so only the bank name is
		// shown.
		if(TextUtils.isEmpty(bankNo)) {
			outBankText.setText("提现至银行卡：" + bankName);
		} else {
			outBankText.setText("提现至银行卡：" + bankName + "(尾号" + bankNo + ")");
		}
		if(balanceRedeem != null) {
			// getSuccessTime is passed to Date(long), so it is read as epoch milliseconds.
			timeText.setText(dateFormat.format(new Date(balanceRedeem.getSuccessTime())));
			hintText.setText(balanceRedeem.getReturnTimeStr());
			// For example, 80000 against a limit of 50000 shows the notice with the count from the
			// result and a limit of 5 in units of ten thousand.
			if (money > bankLimitMoney) { // 分笔赎回
                outHintText.setVisibility(View.VISIBLE);
                String tips = "为尽快到账，将分" + balanceRedeem.getCount()
                        + "笔返还至银行卡，单笔最高"
                        + formatTenThousand(bankLimitMoney);
                outHintText.setText(tips);
            }
		}
	}

    /**
     * 格式化为万元
     */
    private String formatTenThousand(double bankLimitMoney) {
        // Divides by 10000 before formatting, so 50000 is shown as 5 followed by the ten-thousand
        // unit.
        return NumberUtil.getDisplayNumberFractionMax2(bankLimitMoney / 10000) + "万元";
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == finishButton) {
			openBalancePage();
		}
	}

    @Override
    public void onBackPressed() {
        // Starts the balance page and then finishes this screen through super. CLEAR_TOP removes
        // activities above an existing balance page instance in the task.
        openBalancePage();
        super.onBackPressed();
    }
    
    private void openBalancePage() {
    	Intent intent = new Intent(this, MineBalanceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
    }
}
