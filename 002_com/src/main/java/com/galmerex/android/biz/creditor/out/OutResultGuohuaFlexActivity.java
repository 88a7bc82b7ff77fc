/*
 * Shows the result of a withdrawal from a CFHKOrderReFund passed as an extra, and returns to
 * InsuranceGuoHuaLhbActivity. readExtras, called from shouldShowTitleBar, stores the order id and
 * the refund object, and initLayout then writes the card, product, amount and fee text. The
 * product row, the view link and Back all call openOrderPage, and Back then also finishes this
 * screen.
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
import com.galmerex.android.biz.creditor.order.InsuranceGuoHuaLhbActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFHKOrderReFund;

public class OutResultGuohuaFlexActivity extends BaseActivity {

    @Bind(R.id.result_title)
    TextView result_title;
    @Bind(R.id.result_text)
    TextView result_text;
    @Bind(R.id.result_product)
    RelativeLayout result_product;
    @Bind(R.id.to_see)
    TextView to_see;
    @Bind(R.id.product_name)
    TextView product_name;
    @Bind(R.id.get_money)
    TextView get_money;
    @Bind(R.id.factorage)
    TextView factorage;
    private Context context;
    private String orderId;
    private double withdrawMoney;
    private double fee;
    private CFHKOrderReFund refundOrder;
    private String productName;
    private String cardNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_result_guohua_flex;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // Fills orderId and refundOrder for initLayout and openOrderPage.
        readExtras();
        titleBar.hideLeftImage();
        titleBar.setLeftText("领取结果");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLayout();
    }

    private void readExtras() {
        context = this;
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        // The refund object comes under the "monthOutResult" key; if it is absent, refundOrder
        // stays null.
        refundOrder = (CFHKOrderReFund) intent.getSerializableExtra("monthOutResult");
    }

    private void initLayout() {
        // Without a refund object the views keep their layout contents, including the fee line.
        if (refundOrder != null) {
            cardNo = refundOrder.getCardNo();
            productName = refundOrder.getProductName();
            fee = refundOrder.getFee();
            withdrawMoney = refundOrder.getWithdrawMoney();
            result_text.setText("金额将转出至您尾号为" + cardNo + "的银行卡内，预计0~3个工作日之内到账。具体时间以银行实际到账时间为准。");
            product_name.setText("产品名称：" + productName);
            get_money.setText("预计到账金额：" + NumberUtil.getDisplayNumberFraction2(withdrawMoney) + "元");
            factorage.setText("已扣手续费：" + NumberUtil.getDisplayNumberFraction2(fee) + "元");
            // The fee text is set first and then hidden only for an exact 0.0 fee; any nonzero fee
            // keeps the line visible.
            if (0d == fee) {
                factorage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @OnClick({R.id.result_product, R.id.to_see})
    public void onClick(View v) {
        super.onClick(v);
        // Both clickable views open the same page.
        if (v == result_product) {
            openOrderPage();
        } else if (v == to_see) {
            openOrderPage();
        }
    }

    @Override
    public void onBackPressed() {
        // The order page is started before the normal Back handling finishes this screen.
        openOrderPage();
        super.onBackPressed();
    }

    /**
     * This starts InsuranceGuoHuaLhbActivity with CLEAR_TOP
     * and the order id from the launching intent.
     */
    private void openOrderPage() {
        Intent intent = new Intent(this, InsuranceGuoHuaLhbActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }
}
