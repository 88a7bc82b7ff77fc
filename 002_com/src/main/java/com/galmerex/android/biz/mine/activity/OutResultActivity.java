/*
 * Shows the result of a submitted transfer-out in one of two forms chosen by the intent's type
 * extra: 1 for a redemption order, 2 for a refund order. readIntent reads the type and the
 * matching serialized order, and initData fills the title, card, product, amount and fee rows from
 * it. The product row and the back key both return to the matching product screen, and the details
 * text opens the main screen.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.model.EventWatcher;
import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFHKOrderRefundResult;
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
    private String orderId;
    private String productId;
    /**
     * Defaults to 1 when the intent has no type extra; any other value leaves the title, rows and
     * return navigation unset.
     */
    private int type;

    private String cardNo;
    private String productName;
    private String arrivalAmount;
    private String factorageAmount;
    private CFHKOrderRefundResult refundOrder;
    private CFYMRedeemOrder redeemOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_result;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // readIntent is called only here and is the only code that sets type and the orders, so
        // initData depends on it having run first.
        readIntent();
        titleBar.showLeftText();
        if (1 == type) {
            titleBar.setLeftText("领取结果");
        } else if (2 == type) {
            titleBar.setLeftText("转出结果");
        }
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (1 == type) {
            result_title.setText("领取申请提交成功！");
            // Each part of the redemption order is null-checked separately; a missing part leaves
            // its row with the layout's own content.
            if (redeemOrder != null) {
                if (redeemOrder.getUser() != null) {
                    cardNo = redeemOrder.getUser().getBankCardNo();
                    result_text.setText("金额将转出至您尾号为" + cardNo + "的银行卡内，预计2~3个工作日之内到账。");
                }
                if (redeemOrder.getProduct() != null){
                    productName = redeemOrder.getProduct().getName();
                    product_name.setText("产品名称：" + productName);
                }
                if (redeemOrder.getRedemptionOrder() != null){
                    arrivalAmount = AppUtils.formatAmount(redeemOrder.getRedemptionOrder().getAvailableAmount());
                    // The fee is withdrawn minus available amount; for example 100 withdrawn and
                    // 100 available gives 0, and the row is hidden only if formatAmount renders
                    // that as "0.00".
                    factorageAmount = AppUtils.formatAmount(redeemOrder.getRedemptionOrder().getWithdrawAmount() - redeemOrder.getRedemptionOrder().getAvailableAmount());
                    get_money.setText("预计到账金额：" + arrivalAmount + "元");
                    if ("0.00".equals(factorageAmount)){
                        factorage.setVisibility(View.GONE);
                    } else {
                        factorage.setText("已扣手续费：" + factorageAmount + "元");
                    }
                }
            }
        } else if (2 == type) {
            result_title.setText("转出申请提交成功！");
            if (refundOrder != null) {
                cardNo = refundOrder.getCardNo();
                productName = refundOrder.getProductName();
                arrivalAmount = refundOrder.getWithdrawMoney();
                result_text.setText("金额将转出至您尾号为" + cardNo + "的银行卡内，预计2个工作日之内到账。");
                product_name.setText("产品名称：" + productName);
                get_money.setText("预计到账金额：" + arrivalAmount + "元");
            }
            // Refund results never show a fee row, even when refundOrder is null.
            factorage.setVisibility(View.GONE);
        }
    }

    private void readIntent() {
        context = this;
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        if (1 == type) {
            orderId = intent.getStringExtra("orderId");
            // Cast from a Serializable extra; a missing extra gives null, which initData skips.
            redeemOrder = (CFYMRedeemOrder) intent.getSerializableExtra("inResult");
        }
        if (2 == type) {
            refundOrder = (CFHKOrderRefundResult) intent.getSerializableExtra("outResult");
            productId = intent.getStringExtra("productId");
        }
    }

    @Override
    @OnClick({R.id.result_product, R.id.to_see})
    public void onClick(View v) {
        super.onClick(v);
        // Both bound views call this method, so the clicked view is matched by identity.
        if (v == result_product) {
            jumpToInsurance();
        } else if (v == to_see) {
            EventWatcher.addActionEvent("AC_WDLCHZai");
            // Opens MainActivity with a fixed data URI and no extras.
            Intent intent = new Intent(context, MainActivity.class);
            intent.setData(Uri.parse("cf163://mainCreditor"));
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the product screen before finishing; FLAG_ACTIVITY_CLEAR_TOP removes the
        // activities above an existing instance of it, so the user lands back on that screen.
        jumpToInsurance();
        super.onBackPressed();
    }

    private void jumpToInsurance() {
        // Type 1 returns to InsuranceFixedActivity with orderId and type 2 to
        // InsuranceFlexibleActivity with productId; other types start nothing.
        if (1 == type) {
            Intent intent = new Intent(this, InsuranceFixedActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        } else if (2 == type) {
            Intent intent = new Intent(this, InsuranceFlexibleActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("productId", productId);
            startActivity(intent);
        }
    }
}
