/*
 * Fills four notice sections (buy, redeem, tax, transfer) from string extras of the launching
 * intent, and pairs each one with its own title and text views.
 */
package com.galmerex.android.biz.creditor.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;

/**
 * 交易须知：购买、赎回、税费和转让须知，空的一项不显示
 */
public class TradeNoticeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_notice;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.bindBackButton();
        titleBar.setTitleText("交易须知");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Each call is independent, so any mix of present and absent notices shows only the
        // present ones.
        showNotice(R.id.buy_notice_title, R.id.buy_notice, intent.getStringExtra("buyNotice"));
        showNotice(R.id.redeem_notice_title, R.id.redeem_notice, intent.getStringExtra("redeemNotice"));
        showNotice(R.id.tax_notice_title, R.id.tax_notice, intent.getStringExtra("taxNotice"));
        showNotice(R.id.transfer_notice_title, R.id.transfer_notice, intent.getStringExtra("transferNotice"));
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing extra hides both the title and the
     * text of its section; otherwise only the text is set and the title keeps its layout text.
     */
    private void showNotice(int titleId, int textId, String notice) {
        TextView title = (TextView) findViewById(titleId);
        TextView text = (TextView) findViewById(textId);
        if (TextUtils.isEmpty(notice)) {
            title.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
        } else {
            text.setText(notice);
        }
    }
}
