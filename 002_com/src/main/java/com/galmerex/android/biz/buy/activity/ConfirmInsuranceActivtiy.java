/*
 * Shows a declaration screen whose title and content come from the common-params entry keyed by
 * the "pagetype" extra. The page type also decides which buttons appear. In follow-up mode
 * ("insurance_flex_first_confirm") the button sends an HKCallback request through
 * CFInsuranceService. Success then either opens BuyFundingSuccessActivity or just closes,
 * depending on fromFlexible. In statement mode the agreement checkbox must be ticked before the
 * button returns RESULT_OK to the caller. initData must fill pageType and fromFlexible first,
 * because the click, back and listener paths all branch on them.
 */
package com.galmerex.android.biz.buy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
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
import com.galmerex.android.service.param.CFHKCallbackParam;
import com.galmerex.android.service.response.CFHKCallbackResponse;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFHKOrderPersonDetail;

import java.util.HashMap;


/**
 * 购买决定投保人声明界面
 */
public class ConfirmInsuranceActivtiy extends BaseActivity implements View.OnClickListener {

    /**
     * policyNo, flexibleAmount and flexibleOrderId feed the request only on the flexible path;
     * insuranceNo, amount and orderId feed it otherwise.
     */
    String policyNo;
    String orderStatus;
    CFHKOrderPersonDetail personDetail;
    @Bind(R.id.text_title)
    TextView txtTitle;
    @Bind(R.id.text_content)
    TextView txtContent;
    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.img_close_right)
    View imgCloseReight;
    @Bind(R.id.button)
    TextView button;
    @Bind(R.id.rel_agreement)
    View rel_agreement;
    @Bind(R.id.agreement_checked)
    ImageView agreement_checked;
    @Bind(R.id.text_agreement)
    TextView text_agreement;

    private String pageType;
    private String insuranceNo;
    private double amount;
    private String orderId;

    /**
     * Starts false, so in statement mode the button begins disabled until the user ticks the
     * agreement.
     */
    private boolean agreementChecked = false;

    /**
     * Chooses which set of extras builds the request, which listener handles the reply, and
     * whether exiting opens the success page.
     */
    private boolean fromFlexible = false;
    private double flexibleAmount;
    private String flexibleOrderId;


    @Override
    protected int getLayoutId() {
        // The layout must hold every id the ViewBinder looks up, or binding throws.
        return R.layout.ac_explain;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String customerContent = "";
        if (intent != null) {
            pageType = intent.getStringExtra("pagetype");

            customerContent = intent.getStringExtra("customizedcontent");

            fromFlexible = intent.getBooleanExtra("isFromFlexible", false);

            flexibleAmount = intent.getDoubleExtra("amountFlexible", 0);

            flexibleOrderId = intent.getStringExtra("orderIdFlexible");

            policyNo = intent.getStringExtra("policyNo");

            orderStatus = intent.getStringExtra("orderStatus");

            personDetail = (CFHKOrderPersonDetail) intent.getSerializableExtra("personDetail");

            // The pay screens hand in the paid order for the follow-up of a first purchase.
            insuranceNo = intent.getStringExtra("policyId");
            amount = intent.getDoubleExtra("flexOrderAmount", 0);
            orderId = intent.getStringExtra("orderId");

        }

        // Any other page type leaves these views as the layout defines them.
        if ("insurance_flex_first_confirm".equals(pageType)) {
            imgClose.setVisibility(View.GONE);
            imgCloseReight.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            button.setText("确认回访");
            button.setEnabled(true);
        } else if ("insurance_purchaser_statement".equals(pageType)) {
            imgClose.setVisibility(View.GONE);
            imgCloseReight.setVisibility(View.VISIBLE);
            rel_agreement.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            button.setText("确认购买");
            button.setEnabled(agreementChecked);
        }

        HashMap<String, String> mapAgreement = null;
        if (AppUtils.isNotEmpty(pageType)) {
            // Unchecked cast: the common-params value for this key must be a HashMap<String,
            // String>, or a ClassCastException is thrown here.
            mapAgreement = (HashMap<String, String>) AppManager.getCommonParams().get(pageType);
        }

        if (AppUtils.isNotEmpty(mapAgreement)) {
            Spanned titleSpanned = Html.fromHtml(mapAgreement.get("title"));
            txtTitle.setText(titleSpanned);

            //没有定制内容时使用默认内容
            CharSequence contentText = !AppUtils.isNotEmpty(customerContent) ? Html.fromHtml(mapAgreement.get("content")) : customerContent;
            // The customized extra, when present, is shown as plain text; only the map's default
            // "content" is parsed as HTML.
            txtContent.setText(contentText);

            //内容中的链接可点击
            txtContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    @OnClick({R.id.img_close, R.id.button, R.id.img_close_right, R.id.agreement_checked})
    public void onClick(View v) {
        // Both close icons share the back-button path, so all three exits behave the same.
        if (v == imgClose || v == imgCloseReight) {
            handleExit();
        } else if (v == button) {
            if ("insurance_flex_first_confirm".equals(pageType)) {//保险回访弹窗

                // On the flexible path the request is built from policyNo, amountFlexible and
                // orderIdFlexible and handled by FlexibleConfirmListener. Otherwise it uses
                // policyId, flexOrderAmount and orderId with ConfirmListener.
                if (fromFlexible) {
                    EventWatcher.addActionEvent("AC_GMHHuiFang");
                    submitFlexibleOrder();
                } else {
                    submitOrder();

                }
            } else if ("insurance_purchaser_statement".equals(pageType)) {//投保人声明
                // Guard for a click arriving while unchecked; the button is normally disabled in
                // that state.
                if (!agreementChecked) {
                    showShortAlert("请同意以上《投保人申明》");
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        } else if (v == agreement_checked) {
            // The flag, the icon and the button's enabled state change together, so they stay in
            // step.
            agreementChecked = !agreementChecked;
            agreement_checked.setImageResource(agreementChecked ? R.drawable.purple_icon_checked : R.drawable.purple_icon_unchecked);
            button.setEnabled(agreementChecked);
        }

    }


    private void submitFlexibleOrder() {
        CFHKCallbackParam request = createRequest(policyNo, flexibleAmount, flexibleOrderId);
        CFInsuranceService.getInstance().HKCallback(request, new FlexibleConfirmListener(this));
    }

    /**
     * Package-private so the nested listeners can call it. It forwards every extra this screen
     * received. CLEAR_TOP reuses an existing success activity and removes the activities above it.
     */
    final void openSuccessPage() {

        Intent intent = new Intent(activity, BuyFundingSuccessActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }

    private CFHKCallbackParam createRequest(String insuranceNo, double amount, String orderId) {
        // The constructor takes amount, orderId and insuranceNo in that order, so the arguments
        // are reordered here.
        return new CFHKCallbackParam(amount, orderId, insuranceNo, 2);
    }

    private void submitOrder() {
        CFHKCallbackParam request = createRequest(insuranceNo, amount, orderId);
        CFInsuranceService.getInstance().HKCallback(request, new ConfirmListener(this));
    }

    /**
     * A non-flexible follow-up opens the success page even when the user leaves without
     * confirming. Every other case just finishes without calling setResult, so the caller gets
     * RESULT_CANCELED.
     */
    private void handleExit() {
        if (!fromFlexible) {

            if ("insurance_flex_first_confirm".equals(pageType)) {
                openSuccessPage();
            } else {
                finish();
            }

        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through handleExit so it follows the same routing as the close icons.
        handleExit();
    }

    /** 回访确认的结果：成功到购买成功页 */
    static class ConfirmListener implements CFBaseService.CFServiceListener<CFHKCallbackResponse> {
        final ConfirmInsuranceActivtiy a;

        ConfirmListener(ConfirmInsuranceActivtiy a) {
            this.a = a;
        }

        @Override
        public void onRequestComplete(CFHKCallbackResponse response) {
            // On failure the server's retdesc is shown and the screen stays open, so the user can
            // press the button again.
            if (response.isSuccess()) {
                onConfirmed();
            } else {
                a.showAlertMessage(response.getRetdesc());
            }
        }

        /**
         * Hook that FlexibleConfirmListener overrides; the request and error handling stay shared.
         */
        void onConfirmed() {
            a.openSuccessPage();
        }
    }

    /** 灵活宝订单的回访确认：成功后关闭 */
    static class FlexibleConfirmListener extends ConfirmListener {
        FlexibleConfirmListener(ConfirmInsuranceActivtiy a) {
            super(a);
        }

        @Override
        void onConfirmed() {
            // The flexible flow only closes this screen and never opens the success page.
            a.finish();
        }
    }
}
