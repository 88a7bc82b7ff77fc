/*
 * Shows why a balance recharge failed and offers two ways forward. initData reads the reason texts
 * and code from the launching Intent, then initLayout fills the views; this order matters because
 * initLayout only reads fields that readExtras sets. The retry button's label and action both
 * depend on reasonCode, while the second button opens MineBalanceActivity.
 */
package com.galmerex.android.biz.yue.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.yue.detail.MineBalanceActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;

/**
 * 活期购买， 支付失败
 */
public class BuyYueFailActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Read from the "reasonCode" extra and defaults to 0 when it is absent; only the value 801
     * changes behaviour.
     */
    private int reasonCode;
    /**
     * These "" defaults are replaced in readExtras by getStringExtra, which returns null for a
     * missing extra.
     */
    private String reasonText = "";
    private String titleText = "";
    private String descText="";
    
    @Bind(R.id.once_again)
    TextView once_again;
    @Bind(R.id.see_yue)
    TextView see_yue;
    @Bind(R.id.error_reason)
    TextView error_reason;
    @Bind(R.id.reason_line)
    View reason_line;
    @Bind(R.id.reason_title)
    TextView reason_title;
    @Bind(R.id.reason_desc)
    TextView reason_desc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_fail_yue;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("充值结果");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        readExtras();
        initLayout();
    }
    
    private void readExtras() {
        Intent intent = getIntent();
        reasonText = intent.getStringExtra("reason");
        titleText = intent.getStringExtra("reasonTitle");
        descText = intent.getStringExtra("reasonDesc");
        reasonCode = intent.getIntExtra("reasonCode", 0);
    }
    
    private void initLayout(){
        error_reason.setText(reasonText);
        reason_title.setText(titleText);
        reason_desc.setText(descText);
        //如果title无值，则描述内容也不显示，分割线不显示
        if(TextUtils.isEmpty(titleText)){
            reason_line.setVisibility(View.GONE);
            reason_title.setVisibility(View.GONE);
            reason_desc.setVisibility(View.GONE);
        }
        // This label must agree with onClick. With 801 the button reads as a return to the home
        // page and opens it; any other code reads as recharge again and just finishes back to the
        // previous screen.
        if (801 == reasonCode) {
            once_again.setText("返回首页");
        } else {
            once_again.setText("再充一次");
        }
    }

    @Override
    @OnClick({ R.id.once_again, R.id.see_yue })
    public void onClick(View v) {
        super.onClick(v);
        if (v == once_again) {
            if (801 == reasonCode) {
                openIndexPage();
            } else {
                finish();
            }
        } else if (v == see_yue) {
            setupLayout();
        }
    }

    /**
     * Starts the balance page without finishing, so pressing back there returns to this result.
     */
    private void setupLayout() {
        startActivity(new Intent(this, MineBalanceActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
}
