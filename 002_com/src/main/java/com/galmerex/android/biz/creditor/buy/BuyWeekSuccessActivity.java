/*
 * Shows a confirmation screen for a finished order: configured texts from the global success
 * config, order details passed in through the intent, and an email notice that either shows the
 * user's address with a change link or offers a button to set one. When the intent carries a
 * pagetype, the screen also shows a policy number and polls the order-detail service until one
 * arrives, reusing one Handler and one Runnable with a shared retry counter. Taps on the summary
 * block open the insurance or order detail screen, and back goes to the index page.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.order.InsuranceFlexibleActivity;
import com.galmerex.android.biz.creditor.order.MineOrderDetailActivity;
import com.galmerex.android.biz.mine.activity.SetOrModEmailAuthenticateActivity;
import com.galmerex.android.common.model.config.ConResultSuccess;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.param.CFHKOrderDetailParam;
import com.galmerex.android.service.response.CFHKOrderDetailResponse;

public class BuyWeekSuccessActivity extends BaseActivity implements View.OnClickListener {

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
    @Bind(R.id.text_goumai_hint)
    TextView text_goumai_hint;
    @Bind(R.id.text_goumai_date)
    TextView text_goumai_date;
    @Bind(R.id.text_shouyi_hint)
    TextView text_shouyi_hint;
    @Bind(R.id.rel_info)
    View rel_info;
    @Bind(R.id.email_suggestion)
    TextView email_suggestion;
    @Bind(R.id.set_email)
    TextView set_email;

    /**
     * These empty defaults last only until readExtras, which overwrites each one with
     * getStringExtra and so leaves null wherever an extra is missing.
     */
    private String name = "";
    private String amount = "";
    private String shouyiDate = "";
    private String daozhangDate = "";
    private String orderId = "";
    private String policyNo = "";
    private String productId = "";
    /**
     * Set by readExtras when the intent has a non-empty pagetype; it turns on the policy number
     * line, the polling and the insurance detail target for rel_info.
     */
    private boolean fromDetailPage = false;
    private ConResultSuccess resultSuccess;
    /**
     * Created on the thread that builds the activity, normally the main thread, so the posted
     * refreshRunnable and the UI updates in its callback run there.
     */
    private Handler handler = new Handler();
    /**
     * Counts down once per order-detail response; when it reaches zero polling stops even if no
     * policy number has arrived.
     */
    private int retryCount = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_success_week;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // Must run before initData: showSuccessTexts and showOrderInfo read resultSuccess, and this
        // callback is where it gets assigned.
        resultSuccess = AppManager.getGlobalText().getResultSuccess();
        titleBar.setTitleText(resultSuccess.getResult_success_title());
        titleBar.hideLeftImage();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: readExtras fills fromDetailPage and the fields from the intent, which
        // showOrderInfo and the poll check below rely on.
        showSuccessTexts();
        readExtras();
        showOrderInfo();
        if (fromDetailPage) {
            // post rather than a direct call makes the first request run after initData returns,
            // on the handler's thread.
            handler.post(refreshRunnable);
        }
    }

    private void showSuccessTexts() {
        text_goumai_hint.setText(resultSuccess.getText_goumai_hint());
        text_goumai_date.setText(resultSuccess.getText_goumai_date());
        text_shouyi_hint.setText(resultSuccess.getText_shouyi_hint());
        text_daozhang_hint.setText(resultSuccess.getText_daozhang_hint());
        text_return.setText(resultSuccess.getText_return());
    }

    @OnClick({R.id.text_return, R.id.set_email})
    @Override
    public void onClick(View view) {
        // rel_info is not in @OnClick; it reaches this method through setOnClickListener(this) in
        // showOrderInfo.
        super.onClick(view);
        // Views are matched by identity against the bound fields, so a view not listed here does
        // nothing after super.onClick.
        if (view == text_return) {
            openCreditorPage();
        } else if (view == rel_info) {
            if (fromDetailPage) {
                openInsuranceDetail(orderId, productId);
            } else {
                openOrderDetail(orderId);
            }
        } else if (view == set_email) {
            Intent intent = new Intent(activity, SetOrModEmailAuthenticateActivity.class);
            // This button passes isEditEmail 0 and the change link in showOrderInfo passes 1; both
            // use request code 1, so onActivityResult treats the two results the same way.
            intent.putExtra("isEditEmail", 0);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled; a cancelled email screen leaves the
        // notice as it was.
        if ((requestCode == 1) && (resultCode == RESULT_OK)) {
            String email = data.getStringExtra("email");
            if (!TextUtils.isEmpty(email)) {
                set_email.setVisibility(View.GONE);
                // Unlike showOrderInfo, this version has no "修改" link, so the user cannot change
                // the email again from this screen until it is reopened.
                SpannableStringBuilder suggestion = new SpannableStringBuilder("稍后产品确认函将发送至您的邮箱");
                SpannableString spanEmail = new SpannableString(email);
                spanEmail.setSpan(new UnderlineSpan(), 0, email.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                suggestion.append(spanEmail);
                suggestion.append("。");
                email_suggestion.setText(suggestion);
            }
        }
    }

    /**
     * Kept as one instance so each retry reposts the same Runnable on the same handler.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            requestOrderDetail();
        }
    };

    private void requestOrderDetail() {
        // showLoading here is matched by dismissLoading in every response, successful or not.
        showLoading();
        CFHKOrderDetailParam param = new CFHKOrderDetailParam(orderId, productId);
        CFInsuranceService.getInstance().HKOrderDetail(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                // The listener receives a base response, and this cast relies on HKOrderDetail
                // answering with a CFHKOrderDetailResponse.
                handleOrderDetailResponse((CFHKOrderDetailResponse) response);
            }

            public void handleOrderDetailResponse(CFHKOrderDetailResponse response) {
                // Decremented before anything else, so a failed reply also uses up one try.
                retryCount--;
                dismissLoading();
                if (response.isSuccess()) {
                    // policyNo is only overwritten by a non-empty value, so a number from the
                    // intent or from an earlier reply is kept when this reply lacks one.
                    if ((response.getData() != null) && StringUtil.isNotEmpty(response.getData().getPolicyNo())) {
                        policyNo = response.getData().getPolicyNo();
                    }
                } else {
                    // A failed reply shows retdesc but still falls through to the retry check
                    // below.
                    showAlertMessage(response.getRetdesc());
                }
                //当policyNo获取失败，而且还需要轮询的时候，继续拉数据
                if ((retryCount > 0) && (!StringUtil.isNotEmpty(policyNo))) {
                    if (retryCount > 0) {
                        handler.postDelayed(refreshRunnable, 3000);
                    }
                } else {
                    handler.removeCallbacks(null);
                }
                //刷新UI
                text_insurance_id.setText(Html.fromHtml("保单号:" + (StringUtil.isNotEmpty(policyNo) ? policyNo : resultSuccess.getGen_bao_dan())));
            }
        });
    }

    /**
     * InsuranceFlexibleActivity gets both ids, while openOrderDetail below passes only orderId;
     * both send fromList as false.
     */
    private void openInsuranceDetail(String orderId, String productId) {
        hideEmptyState();
        Intent intent = new Intent(activity, InsuranceFlexibleActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromList", false);
        startActivity(intent);
    }

    private void openOrderDetail(String orderId) {
        hideEmptyState();
        Intent intent = new Intent(activity, MineOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromList", false);
        startActivity(intent);
    }


    /**
     * The pagetype value itself is not kept; only whether it is non-empty decides fromDetailPage.
     * The policy number arrives under the key policyId.
     */
    private void readExtras() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        amount = intent.getStringExtra("amount");
        shouyiDate = intent.getStringExtra("shouyiDate");
        daozhangDate = intent.getStringExtra("daozhangDate");
        orderId = intent.getStringExtra("orderId");
        policyNo = intent.getStringExtra("policyId");
        productId = intent.getStringExtra("productId");
        String pagetype = intent.getStringExtra("pagetype");
        if (StringUtil.isNotEmpty(pagetype)) {
            fromDetailPage = true;
        }

    }

    /**
     * Reads the fields filled by readExtras. The order number line keeps its layout visibility
     * when orderId is empty, and the policy number line is shown only in the detail-page case.
     */
    private void showOrderInfo() {
        text_name.setText(name);
        text_amount.setText(amount);
        text_shouyi_date.setText(shouyiDate);
        text_daozhang_date.setText(daozhangDate);
        if (StringUtil.isNotEmpty(orderId)) {
            text_insurance_order.setText("订单号:" + orderId);
            text_insurance_order.setVisibility(View.VISIBLE);
        }
        if (fromDetailPage) {
            text_daozhang_hint.setText(resultSuccess.getBegin_show_shouyi());
            text_insurance_id.setText(Html.fromHtml("保单号:" + (StringUtil.isNotEmpty(policyNo) ? policyNo : resultSuccess.getGen_bao_dan())));
            text_insurance_id.setVisibility(View.VISIBLE);
        }
        rel_info.setOnClickListener(this);
        // The email notice depends on the session's user info: with a non-empty email it hides
        // set_email and shows the address underlined followed by a clickable change link;
        // otherwise it shows set_email and a plain prompt.
        if (UserSessionManager.getInstance().getUserInfo() != null
                && !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getEmail())) {
            set_email.setVisibility(View.GONE);
            String email = UserSessionManager.getInstance().getUserInfo().getEmail();
            SpannableStringBuilder suggestion = new SpannableStringBuilder("稍后产品确认函将发送至您的邮箱");

            SpannableString spanEmail = new SpannableString(email);
            spanEmail.setSpan(new UnderlineSpan(), 0, email.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            suggestion.append(spanEmail);

            suggestion.append("。如需更改邮箱，可点击");
            // 最后，添加可以点击的提示内容，建立 ClickableSpan 对象，从头 (0) 到尾 ("修改" 的 length()) 的标记一下
            SpannableString modString = new SpannableString("修改");
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // super.updateDrawState runs first, and these settings then override its color
                    // and force the underline.
                    ds.setColor(getResources().getColor(R.color.text_color_blue));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(activity, SetOrModEmailAuthenticateActivity.class);
                    intent.putExtra("isEditEmail", 1);
                    startActivityForResult(intent, 1);
                }

            };
            modString.setSpan(clickSpan, 0, "修改".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            suggestion.append(modString);

            email_suggestion.setText(suggestion);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so
            // the change link would not respond.
            email_suggestion.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            set_email.setVisibility(View.VISIBLE);
            email_suggestion.setText("您暂未设置常用邮箱，请设置以便接收产品确认函。");
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish this screen the default way
        // and leads to openIndexPage instead.
        openIndexPage();
    }
}
