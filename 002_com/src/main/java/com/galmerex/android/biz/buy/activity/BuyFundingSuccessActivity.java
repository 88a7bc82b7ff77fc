/*
 * Shows a successful purchase from Intent extras. When a non-empty "pagetype" extra is present, it
 * switches to an insurance layout and polls for a policy number. initData reads the extras, fills
 * the texts, then posts countdownTask. That task calls requestPolicyStatus, and the callback
 * either writes the received policy number or reposts the task a second later while
 * countdownSeconds stays above zero. The handler, counter, task and policyId are shared between
 * the activity and its two nested classes.
 */
package com.galmerex.android.biz.buy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.model.EventWatcher;
import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.param.CFHKOrderDetailParam;
import com.galmerex.android.service.response.CFHKOrderDetailResponse;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.activity.InsuranceFlexibleActivity;
import com.galmerex.android.biz.mine.activity.MineOrderDetailActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;


/**
 * 金额购买成功
 *
 */
public class BuyFundingSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.text_name)
    TextView text_name;
    @Bind(R.id.text_amount)
    TextView text_amount;
    @Bind(R.id.text_return)
    TextView text_return;
    @Bind(R.id.text_shouyi_date)
    TextView text_shouyi_date;
    @Bind(R.id.text_daozhang_date)
    TextView text_daozhang_date;
    @Bind(R.id.text_insurance_order)
    TextView text_insurance_order;
    @Bind(R.id.text_insurance_id)
    TextView text_insurance_id;
    @Bind(R.id.text_daozhang_hint)
    TextView text_daozhang_hint;
    @Bind(R.id.image_result)
    ImageView image_result;
    @Bind(R.id.text_green_success)
    TextView text_green_success;
    @Bind(R.id.rel_info)
    View rel_info;

    private String name = "";
    private String amount = "";
    private String shouyiDate = "";
    private String daozhangDate = "";
    private String orderId = "";
    /**
     * Package-private so that FundingSuccessRequestCallback can store the policy number it
     * receives.
     */
    String policyId = "";
    private String productId = "";
    /**
     * Set only by readIntentExtras. It chooses the header style, whether the policy row shows,
     * whether polling starts, and where a click on the info block leads.
     */
    private boolean hasPageType = false;

    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity, and the
     * task and its reposts may touch views.
     */
    Handler handler = new Handler();
    /**
     * Counts requests left rather than seconds. Each callback decrements it before deciding, so
     * from 3 the results leave 2, 1 and 0, and at most three lookups are made about a second
     * apart.
     */
    int countdownSeconds = 3;
    /**
     * A single shared instance, so the first post and every later postDelayed queue the same task.
     */
    Runnable countdownTask = new FundingSuccessCountdownTask(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_success;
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
        showInfo();

        // Polling runs only for the pagetype layout; without it, no policy request is ever made.
        if (hasPageType)
            handler.post(countdownTask);
    }

    @Override
    @OnClick({R.id.text_return})
    public void onClick(View v) {
        super.onClick(v);
        // text_return arrives through the binder's debouncing listener and rel_info through
        // setOnClickListener(this) in showInfo; the two are told apart by identity.
        if (v == text_return) {
            EventWatcher.addActionEvent("AC_GMGJiXu");
            openCreditorPage();
        } else if (v == rel_info) {
            EventWatcher.addActionEvent("AC_GMGDingDan");
            // The same flag that started polling also picks InsuranceFlexibleActivity over the
            // plain order detail page.
            if (hasPageType) {
                openInsuranceDetail(orderId, productId);
            } else {
                openOrderDetail(orderId);
            }
        }
    }

    // Queries the policy of the bought product for the current user
    final void requestPolicyStatus() {
        // Loading is shown before each request and dismissed in the callback, so every retry shows
        // it again.
        showLoading();
        CFHKOrderDetailParam request = new CFHKOrderDetailParam(orderId, productId);
        CFInsuranceService.getInstance().HKOrderDetail(request, new FundingSuccessRequestCallback(this));
    }

    private void openInsuranceDetail(String orderId, String productId) {
        // openUserPage from BaseActivity runs before the insurance page is started.
        openUserPage();
        Intent intent = new Intent(activity, InsuranceFlexibleActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromList", false);
        startActivity(intent);
    }

    private void openOrderDetail(String orderId) {
        openUserPage();
        Intent intent = new Intent(activity, MineOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromList", false);
        startActivity(intent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        amount = intent.getStringExtra("amount");
        shouyiDate = intent.getStringExtra("shouyiDate");
        daozhangDate = intent.getStringExtra("daozhangDate");
        orderId = intent.getStringExtra("orderId");
        policyId = intent.getStringExtra("policyId");
        productId = intent.getStringExtra("productId");
        // Only whether "pagetype" is non-empty matters; its value is not used anywhere else.
        if (AppUtils.isNotEmpty(intent.getStringExtra("pagetype"))) {
            hasPageType = true;
            // The header is looked up directly because it has no bound field; the header
            // background, result image and green text all change together for this layout.
            findViewById(R.id.lin_success_head).setBackgroundColor(getResources().getColor(R.color.white));
            image_result.setImageResource(R.drawable.green_success);
            text_green_success.setVisibility(View.VISIBLE);
        }
    }

    private void showInfo() {
        text_name.setText(name);
        text_amount.setText(amount);
        text_shouyi_date.setText(shouyiDate);
        text_daozhang_date.setText(daozhangDate);
        // The order number row is shown only when an order id was passed.
        if (AppUtils.isNotEmpty(orderId)) {
            text_insurance_order.setText("订单号:" + orderId);
            text_insurance_order.setVisibility(View.VISIBLE);
        }
        if (hasPageType) {
            text_daozhang_hint.setText("开始显示收益");
            // While policyId is empty, a coloured placeholder is shown. The polling callback later
            // replaces the whole text with the plain prefix and the number.
            text_insurance_id.setText(Html.fromHtml("保单号:" +
                    (AppUtils.isNotEmpty(policyId) ? policyId : "<font color=\"#ff6600\">正在生成...</font>")));
            text_insurance_id.setVisibility(View.VISIBLE);
        }
        // The activity itself becomes rel_info's listener, so these clicks reach onClick without
        // the binder's debouncing.
        rel_info.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back opens the index page instead of just finishing this screen.
        openIndexPage();
    }

    /** Asks for the policy number; the callback asks again a second later while tries remain. */
    static class FundingSuccessCountdownTask implements Runnable {
        final BuyFundingSuccessActivity a;

        FundingSuccessCountdownTask(BuyFundingSuccessActivity a) {
            this.a = a;
        }

        @Override
        public void run() {
            // Runs on the handler's thread, since the task is only ever posted to that handler.
            a.requestPolicyStatus();
        }
    }

    static class FundingSuccessRequestCallback implements CFBaseService.CFServiceListener<CFHKOrderDetailResponse> {
        final BuyFundingSuccessActivity a;

        FundingSuccessRequestCallback(BuyFundingSuccessActivity a) {
            this.a = a;
        }

        @Override
        public void onRequestComplete(CFHKOrderDetailResponse response) {
            // The loading indicator shown in requestPolicyStatus is dismissed here, and the
            // counter is decremented on every result, whether it succeeded or not.
            a.dismissLoading();
            a.countdownSeconds--;
            // A result counts only if it succeeded, has data and carries a non-empty policy
            // number. A successful response with an empty number is treated like a failure and
            // retried while tries remain.
            if (response.isSuccess() && response.getData() != null && AppUtils.isNotEmpty(response.getData().getPolicyNo())) {
                a.policyId = response.getData().getPolicyNo();
                a.text_insurance_id.setText("保单号:" + a.policyId);
            } else if (a.countdownSeconds > 0) {
                // Once countdownSeconds reaches 0 nothing is reposted, so the placeholder text
                // stays on screen.
                a.handler.postDelayed(a.countdownTask, 1000);
            }
        }
    }
}
