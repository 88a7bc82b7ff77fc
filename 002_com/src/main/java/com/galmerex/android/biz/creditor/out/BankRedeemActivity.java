/*
 * Shows the booking screen for redeeming a bank order and lets the user pick where principal and
 * interest go. start packs the order id, amount and end time into the intent; initData reads them
 * back and fills the money and date views. Tapping the return-way row opens BankSelectTypeActivity
 * for a result, and onActivityResult feeds the chosen type to updateReturnWay, which sets both the
 * label and returnDays. Tapping confirm hands orderId, the formatted end date and the current
 * returnDays to GetOutBankActivity.
 */
package com.galmerex.android.biz.creditor.out;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.detail.BankSelectTypeActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;

import unnamed.DateFormatter;

/**
 * 预约赎回
 */
public class BankRedeemActivity extends BaseActivity {
    @Bind(R.id.text_money)
    TextView textMoney;
    @Bind(R.id.text_date)
    TextView textDate;
    @Bind(R.id.text_way)
    TextView text_way;
    @Bind(R.id.text_confirm)
    TextView textConfirm;
    @Bind(R.id.return_way)
    LinearLayout return_way;

    private String orderId;
    // 默认赎回方式为本息返还至金库
    private int returnWayType = 1;
    /**
     * Kept in step with returnWayType by updateReturnWay; type 1 gives 31 and type 2 gives 21.
     */
    public int returnDays = 31;
    /**
     * Saved here because confirm passes the already formatted date on, not the raw timestamp.
     */
    private String endDateText;

    /**
     * The extra keys used here must match the ones read in initData, including "endTime" for the
     * endDate argument.
     */
    public static void start(Activity activity, String orderId,double orderAmount,long endDate){
        Intent intent = new Intent(activity,BankRedeemActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("orderAmount",orderAmount);
        intent.putExtra("endTime",endDate);
        activity.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.ac_bank_redeem;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("预约赎回");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs before the extras are read so the return-way label and returnDays show the default
        // type 1 from the start.
        updateReturnWay(returnWayType);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        // A missing amount or end time reads as 0 rather than failing.
        double orderAmount = intent.getDoubleExtra("orderAmount",0);
        long endDate = intent.getLongExtra("endTime",0);
        String yuan = NumberUtil.getDisplayNumberFraction2(orderAmount)+"元";
        SpannableString ss = new SpannableString("本金"+yuan+"+收益");
        int benjinLength = "本金".length();
        // Only the amount part is coloured: the span starts right after the two characters of "本金"
        // and ends after yuan, so if yuan is 7 characters it covers indices 2 to 8 and leaves
        // "+收益" plain.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.money_color)),
                benjinLength,benjinLength+yuan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textMoney.setText(ss);
        endDateText = new DateFormatter().format(endDate);
        textDate.setText(endDateText);
    }

    @OnClick({R.id.return_way, R.id.text_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_way:
                Intent intent = new Intent(this,BankSelectTypeActivity.class);
                // The current choice is sent so the picker can show it as selected; request code 1
                // is the one onActivityResult checks for.
                intent.putExtra("selectType",returnWayType);
                intent.putExtra("hide",true);
                intent.putExtra("title","赎回方式选择");
                startActivityForResult(intent,1);
                break;
            case R.id.text_confirm:
                // returnDays is read at tap time, so it reflects the latest choice made in the
                // picker.
                GetOutBankActivity.start(this,orderId,endDateText,returnDays);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or a missing result intent leaves the current type unchanged.
        if(requestCode==1&&resultCode== Activity.RESULT_OK&&data!=null){
            // If the result lacks "selectType", the type falls back to 1.
            returnWayType = data.getIntExtra("selectType",1);
            updateReturnWay(returnWayType);
        }
    }

    private void updateReturnWay(int returnWay){
        // 1：本息返还至金库，2：本息返还至余额
        if(returnWay==1){
            returnDays = 31;
            text_way.setText("本息自动返还至金库");
        }else if(returnWay==2){
            returnDays = 21;
            text_way.setText("本息自动返还至余额");
        }
    }
}
