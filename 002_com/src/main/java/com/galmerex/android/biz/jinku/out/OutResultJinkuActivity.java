/*
 * Shows the result of a transfer out to a bank card, using values passed in the launching Intent,
 * and sends the user back to JinkuActivity when they leave. The extras are read while the title
 * bar is set up. initData then finds the text views and fills them. The finish button and the back
 * key both go through openJinkuPage.
 */
package com.galmerex.android.biz.jinku.out;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jinku.detail.JinkuActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFBalanceRedeem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 转出结果
 */
public class OutResultJinkuActivity extends BaseActivity {
    private TextView successText, finishButton;
    private TextView outMoneyText, outBankText, daozhangText;
    private TextView timeText, hintText, outHintText;
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    private CFBalanceRedeem redeemResult;
    private String bankName, bankNo;
    private double money, bankLimitMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_result_jinku;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // Reading the extras here fills the money, bank and result fields before setupContentView,
        // run from initData, reads them.
        readExtras();
        titleBar.showLeftText();
        titleBar.setLeftText("转出结果");
        return true;
    }

    @Override
    protected void initData(Bundle bundle) {
        initLayout();
    }

    private void readExtras() {
        Intent intent = getIntent();
        // Missing extras leave the strings and the result null and both amounts at 0.
        redeemResult = (CFBalanceRedeem) intent.getSerializableExtra("yueResult");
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
        successText = (TextView) findViewById(R.id.text_success);
        daozhangText = (TextView) findViewById(R.id.text_daozhang);
        finishButton.setOnClickListener(this);

        setupContentView();
    }

    /**
     * Divides by 10000 before formatting and then appends the 万元 unit, so a limit of 50000 is
     * formatted from 5.
     */
    private String formatWanYuan(double money) {
        return NumberUtil.getDisplayNumberFractionMax2(money/10000.0)+"万元";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == finishButton) {
            setupLayout();
        }
    }

    @Override
    public void onBackPressed() {
        // The Jinku page is started and this activity finished before the default back handling
        // runs.
        setupLayout();
        super.onBackPressed();
    }

    private void setupLayout() {
        openJinkuPage();
    }

    private void openJinkuPage() {
        Intent intent = new Intent(activity, JinkuActivity.class);
        // If a JinkuActivity is already in the task, CLEAR_TOP closes the activities above it, so
        // the transfer screens are not left on the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void setupContentView() {
        outMoneyText.setText("转出金额：" + NumberUtil.getDisplayNumberFraction2(money)+"元");
        // Without a card number the tail suffix is left out. bankName is joined as is, so a
        // missing name prints as "null".
        if (TextUtils.isEmpty(bankNo)) {
            outBankText.setText("转出至银行卡：" + bankName);
        } else {
            outBankText.setText("转出至银行卡：" + bankName + "(尾号" + bankNo + ")");
        }
        successText.setText("转出成功，等待银行处理");
        daozhangText.setText("预计到账时间");
        // Without a redeem result, the time, the hint and the split notice keep their layout
        // defaults.
        if(redeemResult != null) {
            timeText.setText(dateTimeFormat.format(new Date(redeemResult.getSuccessTime())));
            hintText.setText(redeemResult.getReturnTimeStr());
            // The split notice appears only when the amount is above the per-transfer limit. With
            // money 80000 and bankLimitMoney 50000, it shows the count from the result and a limit
            // formatted from 5. If bankLimitMoney was not passed it is 0, so any positive amount
            // shows the notice.
            if (money > bankLimitMoney ) {
                outHintText.setVisibility(View.VISIBLE);
                outHintText.setText("为尽快到账，将分"+redeemResult.getCount()+"笔返还至银行卡，单笔最高"+formatWanYuan(bankLimitMoney));
            }
        }
    }
}
