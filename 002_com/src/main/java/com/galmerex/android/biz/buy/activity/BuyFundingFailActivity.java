/*
 * Shows a failed purchase. initData reads the failure reason, its detail, an order id and a type
 * from the launching Intent, then fills the error texts. The single return button leads to the
 * index page when type is 2, and otherwise to the order detail page for the stored order id.
 * Reading the extras already relabels the button, so the views must be bound before initData runs.
 */
package com.galmerex.android.biz.buy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.activity.MineOrderDetailActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;

/**
 * 金额购买失败
 */
public class BuyFundingFailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_return)
    TextView button_return;
    @Bind(R.id.text_error)
    TextView text_error;
    @Bind(R.id.text_error_detail)
    TextView text_error_detail;
    @Bind(R.id.text_result)
    TextView text_result;

    private String reason = "";
    private String reasonDetail = "";
    private String orderId = "";
    private boolean fromListDetail;
    private String result = "";
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_fail;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("支付结果");
        titleBar.hideLeftImage();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        readIntentExtras();
        showErrorInfo();
    }

    @Override
    @OnClick({R.id.button_return})
    public void onClick(View v) {
        super.onClick(v);
        // Only the return button reaches this handler through its binding, and the identity check
        // keeps any other view passed in from navigating.
        if (v == button_return) {
            // This uses the same type value as readIntentExtras, which relabels the button for
            // type 2, so the label and the destination stay in step.
            if (type == 2) {
                openIndexPage();
            } else {
                openOrderDetail(orderId);
            }
        }
    }

    private void openOrderDetail(String orderId) {
        // openUserPage from BaseActivity runs first, and only then is the detail page started with
        // the order id.
        openUserPage();
        Intent intent = new Intent(activity, MineOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromList", false);
        startActivity(intent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // nullToEmpty turns a missing extra into a string that setText and the equals call in
        // showErrorInfo can take without a null check.
        reason = AppUtils.nullToEmpty(intent.getStringExtra("reason"));
        reasonDetail = AppUtils.nullToEmpty(intent.getStringExtra("reasonDetail"));
        orderId = AppUtils.nullToEmpty(intent.getStringExtra("orderId"));
        fromListDetail = intent.getBooleanExtra("fromListDetail", false);
        result = AppUtils.nullToEmpty(intent.getStringExtra("result"));
        // A missing type defaults to 0, which sends the return button to the order detail page.
        type = intent.getIntExtra("type", 0);
        if (type == 2) {
            button_return.setText("返回首页");
        }

    }

    private void showErrorInfo() {
        text_error.setText(reason);
        // The detail line is hidden when it is empty or repeats the reason; for example, with
        // reason "timeout" and detail "timeout" only one line shows. The equals call depends on
        // readIntentExtras never leaving reasonDetail null.
        if ((!AppUtils.isNotEmpty(reasonDetail)) || reasonDetail.equals(reason)) {
            text_error_detail.setVisibility(View.GONE);
        } else {
            // Wrapping the detail in an HTML font tag renders it in grey, and any markup inside
            // reasonDetail is interpreted as well.
            text_error_detail.setText(Html.fromHtml("<font color=\"#999999\">" + reasonDetail + "</font>"));
        }
    }
}
