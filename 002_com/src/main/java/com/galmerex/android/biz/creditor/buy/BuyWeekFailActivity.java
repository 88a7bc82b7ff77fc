/*
 * Shows a failure result screen and sends the user onward from its single button. Fixed texts come
 * from the global ResultFail config, loaded into resultFail while the title bar is set up. The
 * reason, detail, order id and type arrive as Intent extras. The button opens the home page when
 * the type extra is 2, and otherwise the order detail for orderId.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.order.MineOrderDetailActivity;
import com.galmerex.android.common.model.config.ConResultFail;
import com.galmerex.android.common.widget.uibars.TitleBar;

public class BuyWeekFailActivity extends BaseActivity implements View.OnClickListener {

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
    /**
     * Set in shouldShowTitleBar and read by showFailTexts and readExtras, both of which assume it
     * is non-null.
     */
    private ConResultFail resultFail;
    /**
     * 0 when the type extra is absent; only the value 2 changes behavior.
     */
    private int orderType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_fail_week;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // The title bar is set up before initData, which reads resultFail, so this assignment has
        // to stay here or showFailTexts will hit a null.
        resultFail = AppManager.getGlobalText().getResultFail();
        titleBar.setTitleText(resultFail.getResult_fail_title());
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order matters: the default button label is set first, then readExtras may replace it
        // for type 2, and setupLayout relies on the extras that readExtras reads.
        showFailTexts();
        readExtras();
        setupLayout();
    }

    private void showFailTexts() {
        text_result.setText(resultFail.getText_result());
        button_return.setText(resultFail.getButton_return());
    }

    /**
     * Type 2 returns to the home page, otherwise opens the order detail.
     */
    @Override
    @OnClick({R.id.button_return})
    public void onClick(View view) {
        super.onClick(view);
        // Identity check against the bound button, so any other view passed here does nothing more
        // after super.onClick.
        if (view == button_return) {
            if (orderType == 2) {
                openIndexPage();
            } else {
                jumpToOrderDetail(orderId);
            }
        }
    }

    private void jumpToOrderDetail(String orderId) {
        // openUserPage runs before the detail intent is started, so the detail activity is
        // launched after it.
        openUserPage();
        Intent intent = new Intent(activity, MineOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromList", false);
        startActivity(intent);
    }


    private void readExtras() {
        Intent intent = getIntent();
        // Each string extra goes through StringUtil.null2Empty before it is stored, in line with
        // the fields' empty-string defaults.
        reason = StringUtil.null2Empty(intent.getStringExtra("reason"));
        reasonDetail = StringUtil.null2Empty(intent.getStringExtra("reasonDetail"));
        orderId = StringUtil.null2Empty(intent.getStringExtra("orderId"));
        fromListDetail = intent.getBooleanExtra("fromListDetail", false);
        result = StringUtil.null2Empty(intent.getStringExtra("result"));
        orderType = intent.getIntExtra("type", 0);
        // For type 2 the button label becomes the return-home text, matching the home-page branch
        // in onClick.
        if (orderType == 2) {
            button_return.setText(resultFail.getReturn_home());
        }
    }

    private void setupLayout() {
        text_error.setText(reason);
        // The detail is shown only when it is non-empty and differs from reason. For example,
        // reason "Timeout" with reasonDetail "Timeout" hides it.
        if (StringUtil.isNotEmpty(reasonDetail) && !reasonDetail.equals(reason)) {
            // Html.fromHtml renders the detail in gray inside a font tag and also interprets any
            // markup the detail string itself carries.
            text_error_detail.setText(Html.fromHtml("<font color=\"#999999\">" + reasonDetail + "</font>"));
        } else {
            text_error_detail.setVisibility(View.GONE);
        }
    }
}
