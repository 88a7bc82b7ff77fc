/*
 * Shows why a fund purchase payment failed and offers follow-up buttons. initData reads from the
 * intent the reason text, an optional title and description, a numeric reason code and the fund
 * code. It fills the texts, then uses the reason code to choose which buttons show and what the
 * order button says. onClick reuses the same code groups: six listed codes send the user back to
 * the buy page for the same fund, while 801 and any other code open the customer service dialog.
 * The return button and the back key open the index page. Pull to refresh is enabled, but each
 * refresh is stopped at once.
 */
package com.galmerex.android.biz.jijin.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.activity.CustomServiceDialogActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.RefreshableView;

/**
 * 基金支付失败的原因
 */
public class BuyJijinFailureActivity extends BaseActivity implements RefreshableView.RefreshListener {
    @Bind(R.id.error_reason_text)
    TextView errorReasonText;
    @Bind(R.id.reason_line_text)
    View reasonLineText;
    @Bind(R.id.reason_title_text)
    TextView reasonTitleText;
    @Bind(R.id.reason_desc_text)
    TextView reasonDescText;
    @Bind(R.id.order_text)
    TextView orderText;
    @Bind(R.id.return_text)
    TextView returnText;
    @Bind(R.id.refreshable_view)
    RefreshableView refreshableView;
    /**
     * Each of these is overwritten in readExtras. A missing String extra becomes null, and a
     * missing reasonCode becomes 0.
     */
    private String failReason = "";
    private String reasonTitle = "";
    private String reasonDesc = "";
    private int reasonCode = 0;
    private String fundCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_jijin_failure;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setLeftText("支付结果");
        titleBar.hideLeftImage();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: the extras must be read before setupLayout and setupButtons use them,
        // and the views are bound before initData.
        readExtras();
        setupLayout();
        setupButtons();
        initRefreshView();
    }

    /**
     * Refresh is switched on with this activity as listener, and its onRefresh only stops the
     * refresh, so a pull leaves no lasting loading state. bringToFront raises the view above its
     * siblings.
     */
    private void initRefreshView() {
        refreshableView.setRefreshEnabled(true);
        refreshableView.bringToFront();
        refreshableView.stopRefresh();
        refreshableView.setLoadingLayoutVisible(false);
        refreshableView.setRefreshListener(this, -1);
    }

    private void readExtras() {
        Intent intent = getIntent();
        failReason = intent.getStringExtra("reason");
        reasonTitle = intent.getStringExtra("reasonTitle");
        reasonDesc = intent.getStringExtra("reasonDesc");
        reasonCode = intent.getIntExtra("reasonCode", 0);
        fundCode = intent.getStringExtra("fundCode");
    }

    private void setupLayout() {
        errorReasonText.setText(failReason);

        reasonTitleText.setText(reasonTitle);
        reasonDescText.setText(reasonDesc);

        // A missing or empty title hides the title, the description and the divider together, even
        // when a description was passed.
        if (TextUtils.isEmpty(reasonTitle)) {
            reasonLineText.setVisibility(View.GONE);
            reasonTitleText.setVisibility(View.GONE);
            reasonDescText.setVisibility(View.GONE);
        }
    }

    private void setupButtons() {
        // Six codes offer a way back to the buy page and 801 offers customer service. Every other
        // code, including the 0 used when the extra is missing, shows only the return button.
        switch (reasonCode) {
            case 448:
            case 450:
            case 451:
            case 463:
            case 478:
            case 620:
                orderText.setVisibility(View.VISIBLE);
                returnText.setVisibility(View.VISIBLE);
                orderText.setText("返回购买页");
                returnText.setText("返回首页");
                break;
            case 801:
                orderText.setVisibility(View.VISIBLE);
                returnText.setVisibility(View.VISIBLE);
                orderText.setText("咨询客服");
                returnText.setText("返回首页");
                break;
            default:
                orderText.setVisibility(View.GONE);
                returnText.setVisibility(View.VISIBLE);
                returnText.setText("返回首页");
                break;
        }
    }

    @OnClick({R.id.order_text, R.id.return_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_text:
                // Must stay in step with setupButtons, which labels this button to match: the six
                // codes return to the buy page, and 801 opens customer service.
                switch (reasonCode) {
                    case 448:
                    case 450:
                    case 451:
                    case 463:
                    case 478:
                    case 620:
                        returnToBuyPage();
                        break;
                    case 801:
                    default:
                        CustomServiceDialogActivity.startDialog(this);
                        break;
                }
                break;
            case R.id.return_text:
                openIndexPage();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and the index page is opened after it, so leaving
        // by the back key also lands on the index page, like the return button.
        super.onBackPressed();
        openIndexPage();
    }

    private void returnToBuyPage() {
        Intent intent = new Intent(this, BuyJijinActivity.class);
        intent.putExtra("fund_code", fundCode);
        // With CLEAR_TOP, if a buy screen is already in the task, the activities above it are
        // closed. The fund code is passed along so the buy page reopens for the same fund.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRefresh(RefreshableView v) {
        v.stopRefresh();
    }
}
