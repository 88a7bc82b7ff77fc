/*
 * Reports why linking a family account failed, and offers a retry when it was launched with a
 * phone, password and nickname. Either start helper packs the extras. initData reads them into
 * fields and then renders the reason and the button label. A retry resubmits the bind request. On
 * success it opens the success screen. An account-bound error code replaces the reason and turns
 * retry off, and any other error shows a short alert. Both the back arrow and the system back key
 * leave through onBackPressed, which also opens the trustee screen in its failure mode.
 */
package com.galmerex.android.biz.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFFamilyFinanceBindInfoParam;

import unnamed.AccountManager;

public class FamilyAssociatedFailureActivity extends BaseActivity {

    /**
     * Without credentials, retryable stays false, so the button reads 我知道了 and only goes back.
     */
    public static void start(@NonNull Context context, @NonNull String failureReason, int entrustType) {
        Intent intent = new Intent(context, FamilyAssociatedFailureActivity.class);
        intent.putExtra(FAILURE_REASON, failureReason);
        intent.putExtra(ENTRUST_TYPE, entrustType);
        context.startActivity(intent);
    }

    /**
     * Retry is enabled only when phone, password and entrustNickname are all non-empty; any of
     * them may be null here.
     */
    public static void startWithCredentials(@NonNull Context context,
            @NonNull String failureReason, String phone, String password, String entrustNickname, int entrustType) {
        Intent intent = new Intent(context, FamilyAssociatedFailureActivity.class);
        intent.putExtra(FAILURE_REASON, failureReason);
        intent.putExtra(PHONE, phone);
        intent.putExtra(PASSWORD, password);
        intent.putExtra(ENTRUST_NICKNAME, entrustNickname);
        intent.putExtra(ENTRUST_TYPE, entrustType);
        context.startActivity(intent);
    }

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.next_text)
    TextView next_text;

    /** 失败原因 */
    private String failureReason;
    private String phone;
    private String password;
    private String entrustNickname;
    private int entrustType;
    /**
     * Set to true only in readExtras, and set back to false after an account-bound error, so once
     * disabled it never returns to true on this screen.
     */
    private boolean retryable; // 是否可以重试

    private static final String FAILURE_REASON = "failure_reason";
    private static final String PHONE = "phone";
    private static final String PASSWORD = "password";
    private static final String ENTRUST_NICKNAME = "entrustNickname";
    private static final String ENTRUST_TYPE = "entrust_type";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_associated_failure;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Extras must be read before showFailure, which depends on failureReason and retryable.
        readExtras();
        showFailure();
    }

    private void showFailure() {
        // A null or empty reason shows as an empty title.
        titleText.setText(TextUtils.isEmpty(failureReason) ? "" : failureReason);
        if (retryable) {
            next_text.setText("点击重试");
        } else {
            next_text.setText("我知道了");
        }
    }

    private void readExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            failureReason = intent.getStringExtra(FAILURE_REASON);
            phone = intent.getStringExtra(PHONE);
            password = intent.getStringExtra(PASSWORD);
            entrustNickname = intent.getStringExtra(ENTRUST_NICKNAME);
            // If the extra is missing, entrustType defaults to 1, and that value is later
            // forwarded to the success screen.
            entrustType = intent.getIntExtra(ENTRUST_TYPE, 1);
        }
        // For example, if phone and password are present but the nickname is empty, retryable
        // stays false and the button shows 我知道了.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(entrustNickname)) {
            retryable = true;
        }
    }

    @Override
    @OnClick({R.id.back_image, R.id.next_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                onBackPressed();
                break;

            case R.id.next_text:
                if (retryable) {
                    // Retries use the stored phone as the account, along with the stored password
                    // and an empty verification code.
                    submitBind(phone, password, "");
                } else {
                    onBackPressed();
                }
                break;
        }
    }

    private void submitBind(String account, String password, String code) {
        // An empty password returns without a loading indicator or any message; readExtras makes
        // this unreachable while retryable is true.
        if (!TextUtils.isEmpty(password)) {
            showLoading();
            String clientId =AccountManager.getInstance().getClientId();
            String clientSecret =AccountManager.getInstance().getClientSecret();
            // The arguments are positional and must follow the constructor's parameter order.
            CFFamilyFinanceBindInfoParam param = new CFFamilyFinanceBindInfoParam(code, entrustNickname, "1", clientId, password, account, "LMLC",clientSecret);
            CFProductService.getInstance().familyFinanceBind(param, new CFBaseService.CFServiceListener<CFBaseResponse>() {
                @Override
                public void onRequestComplete(CFBaseResponse baseResponse) {
                    // The loading indicator is dismissed before branching, so it is cleared in
                    // every outcome.
                    dismissLoading();
                    if (baseResponse.isSuccess()) {
                        // On success, the success screen is started and this screen is not
                        // finished here.
                        FamilyAssociatedSuccessActivity.start(activity, entrustNickname, entrustType);
                    } else {
                        // An account-bound error switches the screen to a failure that cannot be
                        // retried, showing the server's description with the 我知道了 label.
                        if (FamilyLoginCheckActivity.isAccountBoundError(baseResponse.getRetcode())) {
                            failureReason = baseResponse.getRetdesc();
                            retryable = false;
                            showFailure();
                        } else {
                            showShortAlert(baseResponse.getRetdesc());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, then the trustee screen is opened in its failure mode.
        FamilyTrusteeActivity.startWithEntrustFail(this);
    }
}
