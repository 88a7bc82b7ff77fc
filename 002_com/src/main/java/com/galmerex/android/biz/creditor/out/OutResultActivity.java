/*
 * Shows the outcome of a submitted withdrawal and leads back to the matching order page.
 * readExtras reads a type extra and the order object for that type, and initData fills the text
 * views from it. Type 1 uses a CFYMRedeemOrder for the bank card, product and a computed fee,
 * while type 2 uses a CFHKOrderReFund and hides the fee line. Tapping the product row or the view
 * link, or pressing Back, opens the order page for the same type, and Back also finishes this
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
import com.galmerex.android.biz.creditor.order.InsuranceFixedActivity;
import com.galmerex.android.biz.creditor.order.InsuranceFlexibleActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFHKOrderReFund;
import com.galmerex.android.service.model.CFYMRedeemOrder;

public class OutResultActivity extends BaseActivity {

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
    /**
     * Either 1 or 2, selecting which extras are read and what is shown; any other value matches no
     * branch and opens no page.
     */
    private int type;
    private CFYMRedeemOrder redeemOrder;
    private CFHKOrderReFund refundOrder;
    private String orderId;
    private String productId;
    private String cardNo;
    private String amount;
    private String productName;
    private String fee;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_result;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // Fills type and the order fields that initData and openOrderPage read later.
        readExtras();
        titleBar.hideLeftImage();
        // Both known types set the same caption; any other value leaves the left text unchanged.
        if (1 == type) {
            titleBar.setLeftText("领取结果");
        } else if (2 == type) {
            titleBar.setLeftText("领取结果");
        }
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (1 == type) {
            result_title.setText("领取申请提交成功！");
            // Each part of the redeem order is checked separately, so a missing user, product or
            // redemption order leaves only that view at its layout default.
            if (redeemOrder != null) {
                if (redeemOrder.getUser() != null) {
                    cardNo = redeemOrder.getUser().getBankCardNo();
                    result_text.setText("金额将领取至您尾号为" + cardNo + "的银行卡内，预计2~3个工作日之内到账。");
                }
                if (redeemOrder.getProduct() != null) {
                    productName = redeemOrder.getProduct().getName();
                    product_name.setText("产品名称：" + productName);
                }
                if (redeemOrder.getRedemptionOrder() != null) {
                    amount = NumberUtil.formatDouble2(redeemOrder.getRedemptionOrder().getAvailableAmount());
                    // The fee is the withdraw amount minus the available amount. For example,
                    // withdraw 100 and available 98.5 give a difference of 1.5 before formatting,
                    // and the fee line is hidden only when the formatted string equals "0.00".
                    fee = NumberUtil.formatDouble2(redeemOrder.getRedemptionOrder().getWithdrawAmount() - redeemOrder.getRedemptionOrder().getAvailableAmount());
                    get_money.setText("预计到账金额：" + amount + "元");
                    if ("0.00".equals(fee)) {
                        factorage.setVisibility(View.GONE);
                    } else {
                        factorage.setText("已扣手续费：" + fee + "元");
                    }
                }
            }
        } else if (2 == type) {
            result_title.setText("领取申请提交成功！");
            if (refundOrder != null) {
                cardNo = refundOrder.getCardNo();
                productName = refundOrder.getProductName();
                amount = NumberUtil.getDisplayNumberFraction2(refundOrder.getWithdrawMoney());
                result_text.setText("金额将领取至您尾号为" + cardNo + "的银行卡内，预计3个工作日之内到账。");
                product_name.setText("产品名称：" + productName);
                get_money.setText("预计到账金额：" + amount + "元");
            }
            // For type 2 the fee line is hidden whether or not a refund order arrived.
            factorage.setVisibility(View.GONE);
        }
    }

    private void readExtras() {
        context = this;
        Intent intent = getIntent();
        // A missing type extra falls back to 1.
        type = intent.getIntExtra("type", 1);
        if (1 == type) {
            orderId = intent.getStringExtra("orderId");
            redeemOrder = (CFYMRedeemOrder) intent.getSerializableExtra("inResult");
        }
        if (2 == type) {
            refundOrder = (CFHKOrderReFund) intent.getSerializableExtra("outResult");
            productId = intent.getStringExtra("productId");
        }
    }

    @Override
    @OnClick({R.id.result_product, R.id.to_see})
    public void onClick(View v) {
        super.onClick(v);
        // Both clickable views lead to the same order page.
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
     * This opens the order page that matches type, with
     * CLEAR_TOP so activities above an existing instance are finished.
     */
    private void openOrderPage() {
        if (1 == type) {
            Intent intent = new Intent(this, InsuranceFixedActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Type 1 passes only the order id read from the launching intent.
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        } else if (2 == type) {
            Intent intent = new Intent(this, InsuranceFlexibleActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("productId", productId);
            // Type 2 always sends productId, which may be null, and sends the withdraw order id as
            // orderId only when a refund order arrived.
            if (refundOrder != null) {
                intent.putExtra("orderId", refundOrder.getWithdrawOrderId());
            }
            startActivity(intent);
        }
    }
}
