/*
 * Shows an explanation page whose title and HTML content come from the AppManager common
 * parameters, keyed by the incoming page type, and whose controls depend on that type. For
 * "userShouldKnowIllustrate", the confirm button sends an HK callback request through
 * CFInsuranceService. On the flexible path, a successful reply posts a visit event and opens
 * PolicyDetailActivity. On the other path, BuyFlexSuccessActivity opens once any reply arrives.
 * For "applicantState" and "monthImportantIllustrate", a checkbox must be ticked before the button
 * returns RESULT_OK. The close icons and Back share one exit rule through leavePage unless isNew
 * is set.
 */
package com.galmerex.android.biz.creditor.buy;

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

import com.common.async_http.CFBaseResponse;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.biz.creditor.order.PolicyDetailActivity;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFHKOrderPersonDetail;
import com.galmerex.android.service.param.CFHKCallbackParam;
import com.galmerex.android.service.response.CFHKCallbackResponse;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ConfirmInsuranceActivtiy extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.text_title)
    TextView txtTitle;
    @Bind(R.id.text_content)
    TextView txtContent;
    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.button)
    TextView button;
    @Bind(R.id.img_close_right)
    View imgCloseReight;
    @Bind(R.id.agreement_checked)
    ImageView agreement_checked;
    @Bind(R.id.rel_agreement)
    View rel_agreement;
    @Bind(R.id.text_agreement)
    TextView text_agreement;

    /**
     * Compared against fixed strings to choose which controls show and what the button does; it is
     * also the key into AppManager.getCommonParams.
     */
    private String pageType;

    /**
     * Starts false on every launch and is flipped only by a tap on agreement_checked, which also
     * updates the checkbox icon and the button's enabled state.
     */
    private boolean agreementChecked = false;

    private boolean isFromFlexible = false;       //为true时不跳转成功页
    private double amountFlexible;             //投保回访的金额
    private String orderIdFlexible;           //用于投保回访
    /**
     * policyNo is sent in the flexible callback request; it and the three fields below are
     * forwarded to PolicyDetailActivity after a successful flexible callback.
     */
    private String policyNo;
    private String orderStatus;
    private CFHKOrderPersonDetail personDetail;
    private String confirmFile;



    /**
     * When true, the close icon and Back simply finish, and on the "userShouldKnowIllustrate" page
     * the confirm button is hidden.
     */
    private boolean isNew = false;

    @Override
    protected void initData(Bundle bundle) {
        String content = "";

        Intent intent = getIntent();
        if (intent != null) {
            isNew = intent.getBooleanExtra("isNew",false);
            pageType = intent.getStringExtra("pagetype");
            content = intent.getStringExtra("customizedcontent");

            isFromFlexible = intent.getBooleanExtra("isFromFlexible", false);
            amountFlexible = intent.getDoubleExtra("amountFlexible", 0);
            orderIdFlexible = intent.getStringExtra("orderIdFlexible");
            policyNo = intent.getStringExtra("policyNo");
            orderStatus = intent.getStringExtra("orderStatus");
            personDetail = (CFHKOrderPersonDetail) intent.getSerializableExtra("personDetail");
            // These three feed the non-flexible callback in initLayout, while the "Flexible"
            // fields feed submitCallback; each path reads only its own set.
            flexOrderAmount = intent.getDoubleExtra("flexOrderAmount", 0);
            orderId = intent.getStringExtra("orderId");
            policyId = intent.getStringExtra("policyId");
            confirmFile = intent.getStringExtra("confirmFile");
        }

        // Only these page types change the default visibility; any other type keeps the layout as
        // inflated, and its button clicks do nothing.
        if("userShouldKnowIllustrate".equals(pageType)) {
            if(isNew){
                imgClose.setVisibility(View.VISIBLE);
                imgCloseReight.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
            }else{
                imgClose.setVisibility(View.GONE);
                imgCloseReight.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                button.setText("确认回访");
                button.setEnabled(true);
            }

        } else if ("applicantState".equals(pageType) || "monthImportantIllustrate".equals(pageType)) {
            imgClose.setVisibility(View.GONE);
            imgCloseReight.setVisibility(View.VISIBLE);
            rel_agreement.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            button.setText("确认购买");
            // agreementChecked is still false here, so the purchase button starts disabled until
            // the box is ticked.
            button.setEnabled(agreementChecked);

        }

        Map commonParams = null;
        // A null or empty page type skips the lookup, and a type with no entry also leaves
        // commonParams null; in both cases the title and content keep their layout text.
        if(StringUtil.isNotEmpty(pageType)) {
            commonParams = (Map) AppManager.getCommonParams().get(pageType);
        }
        if (commonParams != null) {
            String customizedtitle = (String) commonParams.get("title");
            Spanned spantitle = Html.fromHtml(customizedtitle);
            txtTitle.setText(spantitle);
            // custom content from the intent is shown as is; otherwise the configured HTML content
            CharSequence temContent;
            if (StringUtil.isNotEmpty(content)) {
                temContent = content;
            }else {
                String customizedkey = (String) commonParams.get("content");
                temContent = Html.fromHtml(customizedkey);
            }
            txtContent.setText(temContent);

            // LinkMovementMethod lets links in the rendered HTML respond to taps.
            txtContent.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    @Override
    @OnClick({R.id.img_close,R.id.button,R.id.agreement_checked,R.id.img_close_right})
    public void onClick(View view) {
        // Both close icons follow one rule: with isNew set they just finish; otherwise leavePage
        // may still open the success page.
        if (view == imgClose || view==imgCloseReight) {
            if(isNew){
                finish();
            }else{
                leavePage();
            }
        } else if (view == button) {
            if("userShouldKnowIllustrate".equals(pageType)){
                if(isFromFlexible) {
                    submitCallback();
                }else {
                    initLayout();
                }

            }else if("applicantState".equals(pageType) || "monthImportantIllustrate".equals(pageType)) {
                // The button is disabled while the box is unticked, and this check also stops a
                // confirmation without the agreement.
                if(!agreementChecked){
                    showAlertMessage("请同意以上《投保人申明》");
                }else{
                    // RESULT_OK tells the starting activity that the statement was accepted; no
                    // data is put in the result.
                    setResult(RESULT_OK);
                    finish();

                }
            }
        }else if(view == agreement_checked){
            // Example: the first tap sets true, shows the checked icon and enables the button; a
            // second tap reverses all three.
            agreementChecked = !agreementChecked;
            agreement_checked.setImageResource(agreementChecked? R.drawable.purple_icon_checked : R.drawable.purple_icon_unchecked);
            button.setEnabled(agreementChecked);
        }
    }

    /**
     * Flexible-path confirmation: the request carries policyNo, amountFlexible and orderIdFlexible
     * with the fixed code 2. Either outcome closes this page, but only success posts
     * EVENT_VISIT_SUCCESS on the default EventBus and opens the policy detail screen.
     */
    private void submitCallback() {
        CFInsuranceService.getInstance().HKCallback(
                buildCallbackParam(policyNo, amountFlexible, orderIdFlexible),
                new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        onHKCallbackResponse((CFHKCallbackResponse) response);
                    }

                    public void onHKCallbackResponse(CFHKCallbackResponse response) {
                        if (response.isSuccess()) {
                            EventBus.getDefault().post(E_EventBusType.EVENT_VISIT_SUCCESS);
                            Intent intent = new Intent(activity, PolicyDetailActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("policyNo",policyNo);
                            intent.putExtra("orderStatus",orderStatus);
                            intent.putExtra("personDetail",personDetail);
                            intent.putExtra("confirmFile",confirmFile);
                            startActivity(intent);
                            finish();
                        } else {
                            showAlertMessage(response.getRetdesc());
                            finish();
                        }
                    }
                }
        );
    }

    /**
     * Reorders the arguments into the constructor's order (amount, order id, policy number) and
     * appends the fixed code 2; both request paths use it.
     */
    private CFHKCallbackParam buildCallbackParam(String policyNo, double amountFlexible, String orderIdFlexible) {
        return new CFHKCallbackParam(amountFlexible, orderIdFlexible, policyNo, 2);
    }

    /**
     * Non-flexible confirmation: sends policyId, flexOrderAmount and orderId, and opens the
     * success page as soon as any response arrives, whatever it says.
     */
    private void initLayout() {
        CFInsuranceService.getInstance().HKCallback(
                buildCallbackParam(policyId, flexOrderAmount, orderId),
                new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        onHKCallbackResponse((CFHKCallbackResponse) response);
                    }

                    public void onHKCallbackResponse(CFHKCallbackResponse response) {
                        openSuccessPage();
                    }
                }
        );
    }

    /**
     * Filled from the intent in initData and read only by initLayout.
     */
    private double flexOrderAmount;
    private String orderId;
    private String policyId;

    private void openSuccessPage() {
        Intent intent = new Intent(activity, BuyFlexSuccessActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if BuyFlexSuccessActivity is already in the task, the
        // activities above it are cleared from the task instead of another copy being stacked on
        // top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Copies every extra of this page's intent, so the success page receives the same order
        // data this page was given.
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_explain;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titlebar) {
        return false;
    }

    /**
     * Trace: isFromFlexible false with pageType "userShouldKnowIllustrate" opens
     * BuyFlexSuccessActivity even without a confirm tap; every other combination just finishes.
     */
    private void leavePage(){

        if(!isFromFlexible){
            if("userShouldKnowIllustrate".equals(pageType)){
                openSuccessPage();
            } else {
                finish();
            }
        }else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so Back follows the same rule as the close icons in place of the
        // default finish.
        if(isNew){
            finish();
        }else{
            leavePage();
        }
    }
}
