/*
 * Shows an explanation page for monthly orders, with title and HTML content taken from the
 * AppManager common parameters keyed by the page type. On "monthBackVisit" the controls depend on
 * alreadyCallback. The confirm button sends an HK callback request with code 4. The month-earn
 * path checks the reply: on success it posts a visit event and opens PolicyDetailActivity; on
 * failure it shows the returned message and closes. The other path opens BuyMonthSuccessActivity
 * on any reply. On "applicantState", ticking the agreement enables a button that returns
 * RESULT_OK. The close icons and Back go through leavePage only while alreadyCallback is 0.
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
import com.galmerex.android.service.model.CFYYYPersonDetail;
import com.galmerex.android.service.param.CFHKCallbackParam;
import com.galmerex.android.service.response.CFHKCallbackResponse;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ConfirmInsuranceMonthActivtiy extends BaseActivity implements View.OnClickListener {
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
     * Selects controls and button behaviour by comparison with "monthBackVisit" and
     * "applicantState", and is the key into AppManager.getCommonParams.
     */
    private String pageType;

    /**
     * Flipped only by taps on agreement_checked; it drives the checkbox icon and the button's
     * enabled state.
     */
    private boolean agreementChecked = false;

    private boolean isFromMonthEarn = false;  //是否从月月赚来的
    private String orderId;
    private String policyId;
    /**
     * Read as an int with default -1 when the extra is absent, and forwarded as an int extra to
     * PolicyDetailActivity.
     */
    private int orderStatus;
    private double orderAmount;
    private CFYYYPersonDetail personDetail;
    private String confirmFile;
    private int alreadyCallback = 0;//0 未回访 ;1 是已回访

    @Override
    protected void initData(Bundle bundle) {
        // Stays empty when there is no intent, so the configured content is shown below.
        String content = "";

        Intent intent = getIntent();
        if (intent != null) {
            pageType = intent.getStringExtra("pagetype");
            content = intent.getStringExtra("customizedcontent");

            isFromMonthEarn = intent.getBooleanExtra("isFromMonthEarn", false);
            orderId = intent.getStringExtra("orderId");
            policyId = intent.getStringExtra("policyId");
            orderStatus = intent.getIntExtra("orderStatus",-1);
            orderAmount = intent.getDoubleExtra("orderAmount",0);
            // A missing extra gives 0, so the page is treated as not yet visited.
            alreadyCallback = intent.getIntExtra("alreadyCallback",0);
            personDetail = (CFYYYPersonDetail) intent.getSerializableExtra("personDetail");
            confirmFile = intent.getStringExtra("confirmFile");
        }

        if("monthBackVisit".equals(pageType)) {
            // Not yet visited: the confirm button shows, and leaving goes through leavePage.
            if(alreadyCallback == 0) {//未回访
                button.setVisibility(View.VISIBLE);
                button.setText("确认回访");
                button.setEnabled(true);
                imgClose.setVisibility(View.GONE);
                imgCloseReight.setVisibility(View.VISIBLE);
            }else {//已回访
                // Already visited: there is nothing to confirm, so only the left close icon shows
                // and it just finishes.
                button.setVisibility(View.GONE);
                imgClose.setVisibility(View.VISIBLE);
                imgCloseReight.setVisibility(View.GONE);
            }
        } else if ("applicantState".equals(pageType)) {
            imgClose.setVisibility(View.GONE);
            imgCloseReight.setVisibility(View.VISIBLE);
            rel_agreement.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            button.setText("确认购买");
            // agreementChecked is false at this point, so the purchase button starts disabled.
            button.setEnabled(agreementChecked);

        }

        Map commonParams = null;
        // A null or empty page type skips the lookup; a type without an entry also leaves
        // commonParams null, and the layout's own title and content text remain.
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

            // LinkMovementMethod makes links inside the rendered HTML tappable.
            txtContent.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    @Override
    @OnClick({R.id.img_close,R.id.button,R.id.agreement_checked,R.id.img_close_right})
    public void onClick(View view) {
        // Exit depends on alreadyCallback: not yet visited goes through leavePage, which may open
        // the success page; already visited just finishes.
        if (view == imgClose || view==imgCloseReight) {
            if(alreadyCallback == 0) {//未回访
                leavePage();
            }else {
               finish();
            }
        } else if (view == button) {
            // isFromMonthEarn picks how the reply is handled; both paths send the same parameters.
            if("monthBackVisit".equals(pageType)){
                if(isFromMonthEarn) {
                    submitCallback();
                }else {
                    initLayout();
                }

            }else if("applicantState".equals(pageType)) {
                // The button is disabled while unticked, and this check also blocks confirmation
                // without the agreement.
                if(!agreementChecked){
                    showAlertMessage("请同意以上《投保人申明》");
                }else{
                    setResult(RESULT_OK);
                    finish();

                }
            }
        }else if(view == agreement_checked){
            // Example: from false, one tap sets true, shows the checked icon and enables the
            // button; the next tap undoes all three.
            agreementChecked = !agreementChecked;
            agreement_checked.setImageResource(agreementChecked? R.drawable.purple_icon_checked : R.drawable.purple_icon_unchecked);
            button.setEnabled(agreementChecked);
        }
    }

    /**
     * Month-earn confirmation: sends policyId, orderAmount and orderId with the fixed code 4.
     * Either outcome closes this page; only success posts EVENT_VISIT_SUCCESS on the default
     * EventBus and opens the policy detail screen.
     */
    private void submitCallback() {
        CFInsuranceService.getInstance().HKCallback(
                buildCallbackParam(policyId, orderAmount, orderId),
                new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        onHKCallbackResponse((CFHKCallbackResponse) response);
                    }

                    public void onHKCallbackResponse(CFHKCallbackResponse response) {
                        if (response.isSuccess()) {
                            EventBus.getDefault().post(E_EventBusType.EVENT_VISIT_SUCCESS);
                            Intent intent = new Intent(activity, PolicyDetailActivity.class);
                            intent.putExtra("type", 4);
                            // policyId is passed to the detail screen under the key
                            // merchantOrderId.
                            intent.putExtra("merchantOrderId",policyId);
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
     * Reorders the arguments into the constructor's order (amount, order id, policy id) and
     * appends the fixed code 4.
     */
    private CFHKCallbackParam buildCallbackParam(String monthPolicyNo, double amountflexible, String orderid) {
        return new CFHKCallbackParam(amountflexible, orderid, monthPolicyNo, 4);
    }

    /**
     * Sends the same request as submitCallback but opens the success page as soon as any response
     * arrives, whatever its outcome.
     */
    private void initLayout() {
        CFInsuranceService.getInstance().HKCallback(
                buildCallbackParam(policyId, orderAmount, orderId),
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

    private void openSuccessPage() {
        Intent intent = new Intent(activity, BuyMonthSuccessActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing BuyMonthSuccessActivity in the task has the
        // activities above it cleared instead of another copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Passes along every extra this page received, so the success page sees the same order
        // data.
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_insurance_month;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titlebar) {
        return false;
    }

    /**
     * Trace: isFromMonthEarn false with pageType "monthBackVisit" opens BuyMonthSuccessActivity
     * even without a confirm tap; every other case just finishes.
     */
    private void leavePage(){
        if(!isFromMonthEarn){
            if("monthBackVisit".equals(pageType)){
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
        // super is never called, so Back uses the same alreadyCallback rule as the close icons.
        if(alreadyCallback == 0) {
            leavePage();
        }else {
            finish();
        }
    }
}
