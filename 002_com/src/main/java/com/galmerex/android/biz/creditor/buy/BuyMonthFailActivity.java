/*
 * Shows a failed monthly purchase. The failure reason and an optional titled explanation arrive as
 * Intent extras; readExtras copies them into fields, and initLayout writes them to the bound
 * views. The return button goes through openIndexPage, and the title bar's back button is wired up
 * by bindBackButton.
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
import com.galmerex.android.common.widget.uibars.TitleBar;

public class BuyMonthFailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_return)
    TextView button_return;
    @Bind(R.id.error_reason)
    TextView error_reason;//错误原因
    @Bind(R.id.reason_line)
    View reason_line;
    @Bind(R.id.reason_title)
    TextView reason_title;
    @Bind(R.id.reason_desc)
    TextView reason_desc;


    /**
     * These empty defaults are overwritten in readExtras, so a missing extra leaves them null;
     * setText(null) shows nothing.
     */
    private String reason = "";//错误原因
    private String reasonTitle = "";//标题
    private String reasonDesc = "";//原因描述
    private TitleBar mTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_fail_month;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        mTitleBar = titleBar;
        mTitleBar.setTitleText("支付结果");
        mTitleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initLayout reads the fields that readExtras fills, so the two calls must stay in this
        // order; if swapped, the views would show the empty defaults.
        readExtras();
        initLayout();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void readExtras() {
        Intent intent = getIntent();
        reason = intent.getStringExtra("reason");
        reasonTitle = intent.getStringExtra("reasonTitle");
        reasonDesc = intent.getStringExtra("reasonDesc");
    }

    private void initLayout() {
        error_reason.setText(reason);
        reason_title.setText(reasonTitle);
        reason_desc.setText(reasonDesc);
        // An empty or missing title hides the divider, title and description together, even if a
        // description was passed. For example, reasonTitle null with reasonDesc "x" leaves only
        // error_reason visible.
        if (TextUtils.isEmpty(reasonTitle)) {
            reason_line.setVisibility(View.GONE);
            reason_title.setVisibility(View.GONE);
            reason_desc.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick(R.id.button_return)
    public void onClick(View v) {
        // super.onClick runs for every click, before the return-button check.
        super.onClick(v);
        if (v == button_return) {
            openIndexPage();
        } else if (v == mTitleBar.getLeftImageView()) {
        }
    }
}
