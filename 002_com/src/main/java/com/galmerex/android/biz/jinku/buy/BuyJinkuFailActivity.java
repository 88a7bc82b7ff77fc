/*
 * Shows why a transfer into the vault failed, using reason strings passed in the launching Intent,
 * and offers two buttons whose behaviour depends on the signed-in user. initData reads the extras
 * before filling the views. shouldContactService is checked both when labelling the buttons and
 * when handling a click. When it holds, the first button leads to customer service; otherwise it
 * closes the page so the user can retry.
 */
package com.galmerex.android.biz.jinku.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jinku.detail.JinkuActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.plugin.utils.BundleUtil;

public class BuyJinkuFailActivity extends BaseActivity implements View.OnClickListener {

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
    /**
     * Overwritten by readIntentExtras, where an absent extra sets null; TextUtils.isEmpty treats
     * null as empty.
     */
    private String reason = "";
    private String reasonTitle = "";
    private String reasonDesc = "";

    private int reasonCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_fail_jinku;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("转入结果");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        readIntentExtras();
        populateViews();
    }

    private void readIntentExtras() {
        Intent bundle = getIntent();
        reason = bundle.getStringExtra("reason");
        reasonTitle = bundle.getStringExtra("reasonTitle");
        reasonDesc = bundle.getStringExtra("reasonDesc");
        reasonCode = bundle.getIntExtra("reasonCode", 0);
    }

    private void populateViews() {
        error_reason.setText(reason);
        reason_title.setText(reasonTitle);
        reason_desc.setText(reasonDesc);

        // With no title passed, the separator, title and description are all hidden, even if a
        // description exists.
        if (TextUtils.isEmpty(reasonTitle)) {
            reason_line.setVisibility(View.GONE);
            reason_title.setVisibility(View.GONE);
            reason_desc.setVisibility(View.GONE);
        }

        // Both branches give the second button the same "view vault" label. Only the first button
        // switches between contacting service and transferring again.
        if (shouldContactService()) {
            once_again.setText("联系客服");
            see_yue.setText("查看金库");
        } else {
            once_again.setText("重新转入");
            see_yue.setText("查看金库");
        }
    }

    /**
     * True only when user info exists and mfSign is anything other than 1. With no user info it is
     * false, so the retry path is used.
     */
    private boolean shouldContactService() {
        return UserSessionManager.getInstance().getUserInfo() != null
                && UserSessionManager.getInstance().getUserInfo().getMfSign() != 1;
    }

    @OnClick({R.id.once_again, R.id.see_yue})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == once_again) {
            // Checked again at click time, so the action matches the label set in populateViews as
            // long as the session is unchanged.
            if (shouldContactService()) {
                BundleUtil.startFeedback(this, BuyJinkuFailActivity.class.getName(), "金库-转入失败页");
            } else {
                // Retrying just closes this page, returning to whichever screen lies below it.
                finish();
            }
        } else if (v == see_yue) {
            // Both outcomes open the vault page.
            if (shouldContactService()) {
                openJinkuPage();
            } else {
                openJinkuPage();
            }
        }
    }

    /**
     * 跳到金库
     */
    private void openJinkuPage() {
        Intent i = new Intent(activity, JinkuActivity.class);
        i.putExtra("fromFail", true);
        // If a JinkuActivity is already in the task, the activities above it, this page included,
        // are cleared instead of another vault page being stacked on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
