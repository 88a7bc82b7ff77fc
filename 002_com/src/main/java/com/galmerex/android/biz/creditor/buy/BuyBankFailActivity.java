/*
 * Shows a failure result built from the intent's reason extras and offers two buttons whose labels
 * and targets depend on reasonCode. initData reads the extras into fields, then fills or hides the
 * text views, then labels the buttons. onClick and onBackPressed read the same fields later to
 * choose between the order detail, the index page and BuyBankActivity. A reasonCode of 905 selects
 * one set of labels and targets; any other value, including the 0 used when the extra is absent,
 * selects the other.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.order.BankOrderDetailActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;

public class BuyBankFailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These defaults are overwritten in readExtras by getStringExtra, which returns null for
     * missing extras.
     */
    private String reason="", reasonTitle="", reasonDesc="", orderId="", productId="";
    private         int reasonCode = 0;
    @Bind(R.id.see_order)
    TextView see_order;
    @Bind(R.id.return_home)
    TextView return_home;
    @Bind(R.id.error_reason_id)
    TextView error_reason_id;
    @Bind(R.id.reason_line_id)
    View     reason_line_id;
    @Bind(R.id.reason_title_id)
    TextView reason_title_id;
    @Bind(R.id.reason_desc_id)
    TextView reason_desc_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_fail_bank;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setLeftText("支付结果");
        titleBar.hideLeftImage();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // readExtras must run first, since the other two steps read the fields it sets.
        readExtras();
        initLayout();
        setupLayout();
    }

    private void readExtras() {
        Intent intent = getIntent();
        reason = intent.getStringExtra("reason");
        reasonTitle = intent.getStringExtra("reasonTitle");
        reasonDesc = intent.getStringExtra("reasonDesc");
        reasonCode = intent.getIntExtra("reasonCode", 0);
        orderId = intent.getStringExtra("orderId");
        productId = intent.getStringExtra("productId");
    }

    private void initLayout() {
        error_reason_id.setText(reason);
        reason_title_id.setText(reasonTitle);
        reason_desc_id.setText(reasonDesc);
        // TextUtils.isEmpty treats null as empty, so a missing reasonTitle hides the divider,
        // title and description while the reason text stays visible.
        if (TextUtils.isEmpty(reasonTitle)) {
            reason_line_id.setVisibility(View.GONE);
            reason_title_id.setVisibility(View.GONE);
            reason_desc_id.setVisibility(View.GONE);
        }
    }

    private void setupLayout() {
        if (reasonCode == 905) {
            see_order.setText("查看订单");
            return_home.setText("返回首页");
        } else {
            see_order.setText("再次支付");
            return_home.setText("返回购买页");
        }
    }

    @OnClick({R.id.see_order, R.id.return_home})
    @Override
    public void onClick(View view) {
        // The BaseActivity handler runs before the buttons' own handling.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.see_order:
                openOrderForReason();
                break;
            case R.id.return_home:
                returnForReason();
                break;
        }
    }

    private void openOrderForReason() {
        if (reasonCode == 905) {
            // fromFail is false only for reasonCode 905, and it is passed to
            // BankOrderDetailActivity together with the order id.
            openOrderDetail(false);
        } else {
            openOrderDetail(true);
        }
    }

    private void openOrderDetail(boolean fromFail) {
        // openUserPage runs before the detail page is started, and this page finishes afterwards.
        openUserPage();
        Intent intent = new Intent(this, BankOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromFail", fromFail);
        startActivity(intent);
        finish();
    }

    private void returnForReason() {
        if (reasonCode == 905) {
            openIndexPage();
        } else {
            returnToBuyPage();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, navigation follows the same reasonCode rule as the
        // return button.
        super.onBackPressed();
        returnForReason();
    }

    private void returnToBuyPage() {
        Intent intent = new Intent(this, BuyBankActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities stacked above an existing BuyBankActivity
        // in the task, so returning does not stack a second buy page. productId is passed back
        // under the same key.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("productId", productId);
        startActivity(intent);
        finish();
    }

}
