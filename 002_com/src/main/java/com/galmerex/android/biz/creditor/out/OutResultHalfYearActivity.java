/*
 * Shows the outcome of taking money out of a half-year product. The refund order passed in the
 * launching intent supplies the card number, product name, withdrawn amount and fee, and
 * initLayout writes these into the bound text views. readExtras runs from shouldShowTitleBar and
 * must come before initData, because initLayout reads the refundOrder it stores. Tapping the
 * product row or the view link opens an earnings page chosen by the newNNY flag and passes it the
 * orderId extra, while back calls openUserPage before the inherited handling.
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
import com.galmerex.android.biz.creditor.order.InsuranceHalfYearEarnActivity;
import com.galmerex.android.biz.creditor.order.InsuranceYearYearEarnActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFHKOrderReFund;

public class OutResultHalfYearActivity extends BaseActivity {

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

    /**
     * Set from the "newNNY" extra; picks which earnings page openOrderPage opens.
     */
    private boolean isYearYearProduct;

    private Context context;
    private double fee;// 手续费
    private double withdrawMoney;// 提现金额

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_result_halfyear;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // Reading the extras here, not in initData, is what fills refundOrder, orderId and
        // isYearYearProduct before initLayout needs them.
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
    @OnClick({R.id.result_product,R.id.to_see})
    public void onClick(View v) {
        super.onClick(v);
        // Views are compared by identity with the bound fields. Both clickable views lead to the
        // same page, and any other view only gets the inherited handling.
        if (v == result_product) {
            openOrderPage();
        }else if (v == to_see) {
            openOrderPage();
        }
    }

    @Override
    public void onBackPressed() {
        openUserPage();
        super.onBackPressed();
    }

    private void readExtras() {

        context = this;
        final Intent intent = getIntent();
        isYearYearProduct = intent.getBooleanExtra("newNNY", false);
        orderId = intent.getStringExtra("orderId");
        // A missing extra leaves refundOrder null, and initLayout then leaves the views as the
        // layout defines them.
        refundOrder = (CFHKOrderReFund) intent.getSerializableExtra("halfyearOutResult");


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
            // Only an exact zero fee hides the fee line: a fee of 0.0 hides it, while 0.01 keeps
            // it shown. The text is set first either way.
            if (0 == fee) {
                factorage.setVisibility(View.GONE);
            }
        }

    }

    private void openOrderPage() {

        Intent intent = new Intent();
        if (isYearYearProduct) {//新版产品跳转到一年年收益页
            intent.setClass(activity, InsuranceYearYearEarnActivity.class);
        } else {
            intent.setClass(activity, InsuranceHalfYearEarnActivity.class);
        }
        // CLEAR_TOP makes Android drop the activities above an existing instance of the earnings
        // page instead of stacking a new copy over this result.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("orderId", orderId);//传递订单ID
        startActivity(intent);
    }
}
