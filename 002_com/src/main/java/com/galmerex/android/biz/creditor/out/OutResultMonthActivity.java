/*
 * Shows the result of taking money out of a monthly product. readExtras, run from
 * shouldShowTitleBar, stores the refund order from the monthOutResult extra, and initData then
 * fills the card, product, amount and fee texts from it. Tapping the product row or the view link
 * opens the monthly earnings page, and so does pressing back, each passing the refund's withdraw
 * order id. Because initLayout reads refundOrder, shouldShowTitleBar has to be called before
 * initData.
 */
package com.galmerex.android.biz.creditor.out;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.order.InsuranceMonthEarnActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFHKOrderReFund;

public class OutResultMonthActivity extends BaseActivity {

    private CFHKOrderReFund refundOrder;
    private String cardNo;// 到账卡号
    private String productName;// 产品名称
    private String orderId;// 订单ID
    @Bind(R.id.product_name)
    TextView product_name;
    @Bind(R.id.get_money)
    TextView get_money;
    @Bind(R.id.factorage)
    TextView factorage;
    @Bind(R.id.result_text)
    TextView result_text;
    @Bind(R.id.result_product)
    RelativeLayout result_product;
    @Bind(R.id.to_see)
    TextView to_see;
    @Bind(R.id.result_title)
    TextView result_title;

    private Context context;
    private double fee;// 手续费
    private double withdrawMoney;// 提现金额

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_result_month;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // Title bar setup doubles as the extras reader; moving this call elsewhere would leave
        // refundOrder null when initLayout runs.
        readExtras();
        titleBar.hideLeftImage();
        titleBar.setLeftText("领取结果");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLayout();
    }

    @Override
    @OnClick({R.id.result_product, R.id.to_see})
    public void onClick(View v) {
        super.onClick(v);
        // Both clickable views route to the same page. The comparison is against the bound fields,
        // so it only matches once binding has run.
        if (v == result_product) {
            openOrderPage();
        } else if (v == to_see) {
            openOrderPage();
        }

    }

    @Override
    public void onBackPressed() {
        // The earnings page is started before the inherited back handling runs, so pressing back
        // also opens it.
        openOrderPage();
        super.onBackPressed();
    }


    private void readExtras() {

        context = this;
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        refundOrder = (CFHKOrderReFund) intent.getSerializableExtra("monthOutResult");

    }

    /**
     * 初始化界面
     */
    private void initLayout() {

        if (refundOrder != null) {
            cardNo = refundOrder.getCardNo();
            productName = refundOrder.getProductName();
            fee = refundOrder.getFee();
            withdrawMoney = refundOrder.getWithdrawMoney();

            result_text.setText("金额将转出至您尾号为" + cardNo + "的银行卡内，预计3个工作日之内到账。具体时间以银行实际到账时间为准。");

            product_name.setText("产品名称：" + productName);
            get_money.setText("预计到账金额：" + NumberUtil.getDisplayNumberFraction2(withdrawMoney) + "元");
            factorage.setText("已扣手续费：" + NumberUtil.getDisplayNumberFraction2(fee) + "元");
            // With a fee of exactly 0 the fee line is hidden: a withdrawal of 100 with fee 0 shows
            // only the amount line, while a nonzero fee such as 1.5 stays visible.
            if (0 == fee) {
                factorage.setVisibility(View.GONE);
            }
        }

    }

    private void openOrderPage() {
        Intent intent = new Intent(this, InsuranceMonthEarnActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The earnings page receives the refund's withdraw order id, not the "orderId" extra read
        // in readExtras; with no refund order, no id is passed at all.
        if (refundOrder != null) {
            intent.putExtra("orderId", refundOrder.getWithdrawOrderId());//传递订单ID
        }
        startActivity(intent);
    }
}
