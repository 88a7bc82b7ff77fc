/*
 * Shows the account screen: avatar and name, identity-check status, two risk-evaluation rows, a
 * bound phone, notification phone, email and Weixin notification rows, and a quit entry. initData
 * forces a login when no session is active. Once a session exists, setupContentView loads the
 * colours and the cached CFUserInfo, and initLayout fills every row from that object and from
 * UserSessionManager flags. onResume, a family-switch event and a returning network each refetch
 * or reread user info and rerun initLayout. Row clicks start other screens, many for a result, and
 * onActivityResult matches the request codes to continue multi-step flows such as unbinding the
 * phone (dialog, password screen, code request, verify-code screen).
 */
package com.galmerex.android.biz.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.bankcard.PasswordVerificationActivity;
import com.galmerex.android.biz.creditor.evaluation.EvaluationResultActivity;
import com.galmerex.android.biz.creditor.evaluation.RiskEvalActivity;
import com.galmerex.android.biz.family.FamilyManagementEntrustActivity;
import com.galmerex.android.biz.family.FamilyTrusteeActivity;
import com.galmerex.android.biz.idcard.IdCardAuthenticationActivity;
import com.galmerex.android.biz.idcard.IdCardResultActivity;
import com.galmerex.android.biz.jijin.evaluation.JijinEvalResultActivity;
import com.galmerex.android.biz.jijin.evaluation.JijinRiskEvalActivity;
import com.galmerex.android.biz.login.activity.InputPhoneActivity;
import com.galmerex.android.biz.login.activity.InputVerifyCodeActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.weixin.WeixinMessageActivity;
import com.galmerex.android.common.annotation.AccountTypeHelper;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.dialog.BankCardDialog;
import com.galmerex.android.common.widget.dialog.JijinRiskEvalDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.CircleImageView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFTrusteeInfo;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.response.CFWxInfoResponse;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AccountMasker;
import unnamed.AvatarLoader;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;
import unnamed.UserPreferences;

/**
 * Implements View.OnClickListener so one onClick handles the title bar's left image as well as
 * every ButterKnife-bound row.
 */
public class AccountSettingActivity extends BaseActivity implements View.OnClickListener {

    // 个人信息栏
    @Bind(R.id.avatar_image)
    CircleImageView avatarImage;
    @Bind(R.id.account_name_text)
    TextView accountNameText;
    // 身份认证栏
    @Bind(R.id.certification_layout)
    RelativeLayout certificationLayout;
    @Bind(R.id.certification_status_text)
    TextView certificationStatusText;
    @Bind(R.id.certification_line_view)
    View certificationLineView;
    @Bind(R.id.certification_arrow_image)
    View certificationArrowImage;
    // 风险测评栏
    @Bind(R.id.risk_layout)
    RelativeLayout riskLayout;
    @Bind(R.id.risk_status_text)
    TextView riskStatusText;
    @Bind(R.id.investment_risk_layout)
    RelativeLayout investmentRiskLayout;
    @Bind(R.id.investment_risk_status_text)
    TextView investmentRiskStatusText;
    @Bind(R.id.investment_risk_line_view)
    View investmentRiskLineView;
    // 收款账号栏
    @Bind(R.id.bind_phone_layout)
    View bindPhoneLayout;
    @Bind(R.id.bind_phone_text)
    TextView bindPhoneText;
    @Bind(R.id.bind_tip_text)
    View bindTipText;
    @Bind(R.id.receive_label_text)
    View receiveLabelText;
    // 回款通知
    @Bind(R.id.phone_layout)
    View phoneLayout;
    @Bind(R.id.phone_top_line_view)
    View phoneTopLineView;
    @Bind(R.id.phone_text)
    TextView phoneText;
    @Bind(R.id.phone_line_view)
    View phoneLineView;
    //常用邮箱
    @Bind(R.id.email_layout)
    View emailLayout;
    @Bind(R.id.email_text)
    TextView emailText;
    @Bind(R.id.email_line_view)
    View emailLineView;
    // 微信通知
    @Bind(R.id.wechat_layout)
    View wechatLayout;
    @Bind(R.id.wechat_state_text)
    TextView wechatStateText;
    @Bind(R.id.wechat_line_view)
    View wechatLineView;
    @Bind(R.id.wechat_hint_text)
    View wechatHintText;
    // 个人基本信息
    @Bind(R.id.name_layout)
    RelativeLayout nameLayout;
    @Bind(R.id.name_content_text)
    TextView nameText;
    @Bind(R.id.name_line_view)
    View nameLineView;
    //退出账号
    @Bind(R.id.quit_layout)
    View quitLayout;
    // 微信通知状态查询标记
    private boolean wxInfoLoading = false;
    /**
     * Re-entry guards: wxStateChecking blocks overlapping checkWxState calls and wxInfoLoading
     * blocks overlapping network requests. While a session is active both stay true until
     * handleWxInfo clears them.
     */
    private boolean wxStateChecking = false;
    /**
     * Last text shown in the Weixin row. onClick compares it with the two literal labels to pick
     * the WeixinMessageActivity mode, so while it is empty a tap on the row opens nothing.
     */
    private String wechatState = "";
    private CFUserInfo userInfo;
    /**
     * Resolved in setupContentView and read by updateCertificationStatus; until then both colours
     * are 0.
     */
    private int normalTextColor;
    private int highlightTextColor;
    /**
     * 1 when the user has an email and 0 otherwise, set in initLayout and sent as the
     * "isEditEmail" extra when the email row is tapped.
     */
    private int emailStatus;
    /**
     * Both dialogs are built lazily on first use and then reused. The quit dialog's top-row
     * visibility is therefore fixed by the session state at the moment it was first built.
     */
    private Dialog quitDialog;
    private Dialog unbindDialog;


    /**
     * Plain launch with no extras and no result expected.
     */
    public static void start(@NonNull Activity activity) {
        Intent intent = new Intent(activity, AccountSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar view) {
        // Wires the left image to this activity's onClick, so the title bar back button and the
        // rows share one dispatcher.
        view.setTitleText("账户详情");
        view.getLeftImageView().setOnClickListener(this);
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The EventBus and the network receiver are registered before anything else and
        // unregistered as a pair in onDestroy.
        registerEventBus();
        loadIfLoggedIn();
        this.registerNetworkReceiver();
    }


    /*********************************** 显示层 **********************************/

    /* 已登录则初始化界面，否则先跳转登录 */
    private void loadIfLoggedIn() {
        // With no session the layout is not built here. It waits for the login result under
        // request code 113, handled in onActivityResult.
        if (UserSessionManager.getInstance().isSessionActive()) {
            setupContentView();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 113);
        }
    }

    /**
     * The colours must be resolved before initLayout runs, because updateCertificationStatus
     * applies them. userInfo may still be null here; initLayout has a branch for that case.
     */
    private void setupContentView() {
        normalTextColor = ContextCompat.getColor(this, R.color.b1_333);
        highlightTextColor = ContextCompat.getColor(this, R.color.color_pink);
        userInfo = UserSessionManager.getInstance().getUserInfo();
        injectViews();
    }

    /**
     * Sets the left image click a second time (shouldShowTitleBar already did) and then builds
     * every row.
     */
    public void injectViews() {
        getTitleBar().setLeftImageClick(this);
        initLayout();
    }

    /**
     * The status is captured when the listener is created, so a tap acts on the status from the
     * last updateCertificationStatus pass, even if userInfo has been replaced since.
     */
    private View.OnClickListener createCertificationClickListener(final int statusValue) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCertificationAction(statusValue);
            }
        };
    }

    /**
     * Status 1 opens ID-card upload with the account name and mode 2. Statuses 2 and 4 both open
     * the result screen: 4 also passes the fail reason under code 610, while 2 passes only the
     * name under code 609. Any other value does nothing.
     */
    private void handleCertificationAction(int type) {
        switch (type) {
            case 1:
                IdCardAuthenticationActivity.start(this, userInfo.getAccountName(), 2);
                break;
            case 2:
            case 4:
                if (type == 4) {
                    IdCardResultActivity.launchWithReason(this, 262,
                            userInfo.getAccountName(), userInfo.getIdCardFailReason(),
                            610);
                } else {
                    IdCardResultActivity.launchForResult(this, 261,
                            userInfo.getAccountName(), 609);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds every row from userInfo and session flags. It is called after each user-info fetch,
     * on family switch and after login, so it can run many times over the screen's life.
     */
    public void initLayout() {
        if (userInfo != null) {
            // 头像和用户名
            AvatarLoader.loadAvatarOrPlaceholder(this, userInfo.getUserPic(), avatarImage, R.drawable.icon_head_index);
            updateAccountName();

            // 风险测评
            if (!UserSessionManager.getInstance().hasEvaluationResult()) { // 没进行过风险评估
                riskStatusText.setText("马上评估");
            } else {
                riskStatusText.setText(userInfo.getEvalutionResult());
            }

            // 基金风险测评
            if (!UserSessionManager.getInstance().hasFundEvaluationType()) {
                investmentRiskStatusText.setText("马上评估");
            } else {
                investmentRiskStatusText.setText(userInfo.getFundEvalutionType());
            }

            // 身份认证
            updateCertificationStatus();
            // 判断"绑定手机"是否显示
            updateBindPhone(userInfo.getTarget());
        } else {
            this.bindPhoneLayout.setVisibility(View.GONE);
            this.bindPhoneLayout.setVisibility(View.GONE);
            // 无用户信息时显示本地保存的头像
            String headPortrait = UserPreferences.getInstance().getHeadPortrait();
            // With no user info, the locally saved avatar path is used only if it is non-empty.
            // Otherwise avatarImage keeps whatever it already shows.
            if (!TextUtils.isEmpty(headPortrait)) {
                AvatarLoader.loadAvatarOrPlaceholder(this, headPortrait, avatarImage, R.drawable.icon_head_index);
            }
            // 身份认证信息不显示
            certificationLayout.setVisibility(View.GONE);
            certificationLineView.setVisibility(View.GONE);
            riskStatusText.setText("");
            investmentRiskStatusText.setText("");
        }

        //个人信息
        if (UserSessionManager.getInstance().hasBoundCards()) {
            // The bound-card check sets the name row first; the next block can then override a
            // hidden row back to visible.
            nameLayout.setVisibility(View.VISIBLE);
            nameLineView.setVisibility(View.VISIBLE);
            nameText.setText(userInfo.getAccountName());
        } else {
            nameLayout.setVisibility(View.GONE);
            nameLineView.setVisibility(View.GONE);
        }
        // An account name wins over the card flag. For example, with no bound cards but
        // accountName "X", the row is first hidden and then shown again with "X".
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAccountName())) {
            nameLayout.setVisibility(View.VISIBLE);
            nameLineView.setVisibility(View.VISIBLE);
            nameText.setText(userInfo.getAccountName());
        }

        // 回款通知手机号和常用邮箱
        if (UserSessionManager.getInstance().isSessionActive()) {

            // 常用邮箱
            if (userInfo != null) {
                // emailStatus follows this same branch, so the email screen later knows whether an
                // address already exists.
                String stRmbEmail = userInfo.getEmail();
                if (!StringUtil.isEmpty(stRmbEmail)) {
                    emailText.setText(stRmbEmail);
                    emailStatus = 1;
                } else {
                    emailText.setText("立即设置");
                    emailStatus = 0;
                }

                if (StringUtil.isNotEmpty(userInfo.getCommonPhone())) {
                    // The notification phone is masked through AccountMasker before display; an
                    // empty phone shows the set-up prompt instead.
                    phoneText.setText(AccountMasker.maskAccount(userInfo.getCommonPhone()));
                } else {
                    phoneText.setText("立即设置");
                }

            }

            // The email row's visibility depends only on bound cards, not on whether an email is
            // set.
            if (UserSessionManager.getInstance().hasBoundCards()) {
                emailLayout.setVisibility(View.VISIBLE);
                emailLineView.setVisibility(View.VISIBLE);
            } else {
                emailLayout.setVisibility(View.GONE);
                emailLineView.setVisibility(View.GONE);
            }

        } else {
            // Without a session both the notification phone and email rows are hidden, together
            // with their dividers.
            phoneLayout.setVisibility(View.GONE);
            phoneLineView.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
            emailLineView.setVisibility(View.GONE);
        }
        // The Weixin rows depend only on the app being installed and supporting the API, not on
        // the session.
        if (isWeixinAvailable()) {
            wechatLayout.setVisibility(View.VISIBLE);
            wechatHintText.setVisibility(View.VISIBLE);
            wechatLineView.setVisibility(View.VISIBLE);
        } else {
            wechatLayout.setVisibility(View.GONE);
            wechatHintText.setVisibility(View.GONE);
            wechatLineView.setVisibility(View.GONE);
        }
        // 收款账号和接收通知
        if (phoneLayout.getVisibility() == View.GONE
                && emailLayout.getVisibility() == View.GONE
                && wechatLayout.getVisibility() == View.GONE) {
            // The header and top divider are hidden only when all three rows are GONE. For this
            // reason the check must run after the three visibility decisions above.
            receiveLabelText.setVisibility(View.GONE);
            phoneTopLineView.setVisibility(View.GONE);
        } else {
            receiveLabelText.setVisibility(View.VISIBLE);
            phoneTopLineView.setVisibility(View.VISIBLE);
        }
        // Runs last and is guarded, so repeated initLayout calls start at most one Weixin status
        // check at a time.
        checkWxState();

    }

    // 微信已安装且支持接口调用
    private boolean isWeixinAvailable() {
        // A null API object, a missing app or a reported API level of 0 or less all hide the
        // Weixin rows.
        IWXAPI wxapi = AppManager.getInstance().getWeixinApi();
        if (wxapi != null && wxapi.isWXAppInstalled() && wxapi.getWXAppSupportAPI() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A call made while a check is still running returns at once. With no session the row is
     * cleared and the flag is released immediately, because no callback will arrive to release it.
     */
    private void checkWxState() {
        if (wxStateChecking == true) {
            return;
        }
        wxStateChecking = true;

        if (UserSessionManager.getInstance().isSessionActive()) {
            requestWxInfo();
        } else {
            wechatState = "";
            wechatStateText.setText(wechatState);
            wxStateChecking = false;
        }
    }

    // 微信通知状态查询
    private void requestWxInfo() {
        // onActivityResult calls this directly after the Weixin screen, bypassing wxStateChecking;
        // only this method's own flag protects it.
        if (wxInfoLoading == true) {
            return;
        }
        wxInfoLoading = true;

        CFProductService.getInstance().getWxInfo(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                // The listener is untyped here, so the response is cast to CFWxInfoResponse before
                // handling.
                handleWxInfo((CFWxInfoResponse) response);
            }

            // If IsHasBindWx equals 1, the row shows the enabled label. Otherwise it shows the
            // prompt to enable and saves the notify image URL under "weixin_open_image" in
            // UserPreferences. A failed response or null data clears the text. Both flags are
            // reset last, so the next check can run.
            public void handleWxInfo(CFWxInfoResponse response) {
                if (response.isSuccess() == true && response.getData() != null) {
                    if (response.getData().getIsHasBindWx() == 1) {
                        wechatState = "已开启";
                    } else {
                        wechatState = "马上开启";
                        String weiXinImg = response.getData().getWxNotifyImgUrl();
                        UserPreferences.getInstance()
                                .save("weixin_open_image", weiXinImg);
                    }
                } else {
                    wechatState = "";
                }
                wechatStateText.setText(wechatState);
                wxInfoLoading = false;
                wxStateChecking = false;
            }
        });
    }


    //根据流程类型判断是否展示绑定手机
    private void updateBindPhone(String flowTypeCode) {
        // Target "2" hides both the tip and the phone row. Any other non-empty target with bound
        // cards shows the phone row when lmlcPhone is set, or else the tip that starts binding.
        // For example, target "1" with cards and an empty phone shows the tip. With no cards both
        // are hidden. An empty target hides only the phone row.
        if (!TextUtils.isEmpty(flowTypeCode)) {
            if ("2".equals(flowTypeCode)) {
                bindTipText.setVisibility(View.GONE);
                bindPhoneLayout.setVisibility(View.GONE);
            } else {
                if (UserSessionManager.getInstance().hasBoundCards()) {
                    String phoneNumber = userInfo.getLmlcPhone();
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        bindPhoneText.setText((TextUtils.isEmpty(phoneNumber)) ? "" : phoneNumber);
                        bindTipText.setVisibility(View.GONE);
                        bindPhoneLayout.setVisibility(View.VISIBLE);
                    } else {
                        bindTipText.setVisibility(View.VISIBLE);
                        bindPhoneLayout.setVisibility(View.GONE);
                    }
                } else {
                    bindTipText.setVisibility(View.GONE);
                    bindPhoneLayout.setVisibility(View.GONE);
                }
            }
        } else {
            this.bindPhoneLayout.setVisibility(View.GONE);
            this.bindPhoneLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Statuses 1, 2 and 4 make the row clickable in the highlight colour, with a listener carrying
     * the status. Status 3 removes the listener, hides the arrow and uses the normal colour. Any
     * other value hides the row and its divider.
     */
    private void updateCertificationStatus() {
        int authStatus = userInfo.getIdCardStatus();
        switch (authStatus) {
            case 1:
                certificationStatusText.setText("应监管要求，请上传身份证");
                certificationStatusText.setTextColor(highlightTextColor);
                certificationLayout.setOnClickListener(createCertificationClickListener(authStatus));
                certificationLayout.setClickable(true);
                break;
            case 2:
                certificationStatusText.setText("审核中");
                certificationStatusText.setTextColor(highlightTextColor);
                certificationLayout.setOnClickListener(createCertificationClickListener(authStatus));
                certificationLayout.setClickable(true);
                break;
            case 3: // 认证通过
                certificationArrowImage.setVisibility(View.GONE);
                certificationStatusText.setText("已认证");
                certificationLayout.setOnClickListener(null);
                certificationStatusText.setTextColor(normalTextColor);
                certificationLayout.setClickable(false);
                break;
            case 4: // 审核未通过
                certificationLayout.setOnClickListener(createCertificationClickListener(authStatus));
                certificationStatusText.setTextColor(highlightTextColor);
                certificationStatusText.setText("审核未通过，请重新上传");
                certificationLayout.setClickable(true);
                break;
            default:
                certificationLayout.setVisibility(View.GONE);
                certificationLineView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Target "2" shows lmlcPhone, or an empty string when it is missing. Any other target,
     * including an empty one, shows getDisplayName.
     */
    private void updateAccountName() {
        if (userInfo != null) {
            String target = userInfo.getTarget();
            if (!TextUtils.isEmpty(target)) {
                if ("2".equals(target)) {
                    String phoneNumber = userInfo.getLmlcPhone();
                    accountNameText.setText(TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber);
                } else {
                    accountNameText.setText(getDisplayName());
                }
            } else {
                accountNameText.setText(getDisplayName());
            }

        }
    }

    /**
     * Third-party accounts, as judged by AccountTypeHelper, show the nickname; all others show the
     * account id.
     */
    private String getDisplayName() {
        return AccountTypeHelper.isThirdPartyAccount(userInfo) ? userInfo.getNickName() : userInfo.getAccountId();
    }


    /*********************************** 协议层 **********************************/

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so data changed in screens started from here appears when the
        // user returns.
        requestUserInfo();
    }

    /**
     * A successful fetch with a non-null user replaces the field and relayouts; a null user leaves
     * the old data in place. A failure relayouts with the current data inside try/catch, so an
     * exception there cannot stop the alert.
     */
    public void requestUserInfo() {
        ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
            @Override
            public void onSuccess(int taskId, CFUserInfo userInfo) {
                if (userInfo != null) {
                    AccountSettingActivity.this.userInfo = userInfo;
                    initLayout();
                }
            }

            @Override
            public void onFail(int taskId, String alertInfo) {
                try {
                    initLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The alert is skipped when the screen is closing or the user is no longer logged
                // in, as after quitAccount.
                if (!isFinishing() && UserSessionManager.getInstance().isLoggedIn()) {
                    showShortAlert(alertInfo);
                }
            }
        });
    }

    // 打开基金风险评估界面
    private void openJijinEvaluation() {
        // Does nothing when logged out. With an existing fund evaluation it opens the result
        // screen with type=1 and alreadyEval=1; otherwise it offers the evaluation dialog.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            if (UserSessionManager.getInstance().hasFundEvaluationType()) {
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                intent.putExtra("alreadyEval", 1);
                intent.setClass(this, JijinEvalResultActivity.class);
                startActivity(intent);
            } else {
                showJijinRiskDialog();
            }
        }
    }

    // 展示用户未进行基金风险评估时的弹出框
    private void showJijinRiskDialog() {
        // The dialog is final so the click listener can dismiss it. Both show and dismiss are
        // wrapped in try/catch, so a window failure is only logged.
        final JijinRiskEvalDialog dialog = new JijinRiskEvalDialog(this);
        dialog.setEvaluateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JijinRiskEvalActivity.start(AccountSettingActivity.this, null, -1, 0, 1);
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one intent with type=1. Only when a result exists does it add alreadyEval=1 and
     * target the result screen; otherwise it targets the evaluation screen.
     */
    private void openRiskEvaluation() {
        if (UserSessionManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            if (UserSessionManager.getInstance().hasEvaluationResult()) {
                intent.putExtra("alreadyEval", 1);
                intent.setClass(this, EvaluationResultActivity.class);
            } else {
                intent.setClass(this, RiskEvalActivity.class);
            }
            startActivity(intent);
        }
    }

    /**
     * Built once on first use; later taps reshow the same dialog.
     */
    private void showQuitDialog() {
        if (quitDialog == null) {
            createQuitDialog();
        }
        quitDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 113 is the request code from loadIfLoggedIn's forced login. Cancelling that login closes
        // this screen, because it cannot render without a session.
        if (requestCode == 113) {
            if (resultCode == RESULT_OK) {
                setupContentView();
            } else {
                finish();
            }
        }
        // 开通微信通知后更新开启状态
        if (requestCode == 117) {
            // Runs for any resultCode, so returning from the Weixin screen refreshes the state
            // even if the user cancelled there.
            requestWxInfo();
        }

        //登录成功
        if (requestCode == 38) {
            // Code 38 comes from the Weixin row's login. A cancelled login leaves the screen as it
            // is instead of finishing it.
            if (resultCode == RESULT_OK) {
                setupContentView();
            }
        }

        /** 解除绑定和绑定手机相关 **/
        if (requestCode == 118) {
            if (resultCode == RESULT_OK) {
                // Unbind step after password entry: a null password becomes "" before the unbind
                // code is requested. With RESULT_OK, data is expected to be non-null here.
                String payPassword = data.getStringExtra("result_password");
                sendUnbindCode2(payPassword == null ? "" : payPassword);
            }
        } else if (requestCode == 119) {
            if (resultCode == RESULT_OK) {
                // Bind step after password entry: opens phone input with the password (or "") and
                // mode 12.
                String password = data.getStringExtra("result_password");
                InputPhoneActivity.startWithPayPassword(this, password == null ? "" : password, "", 12);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in initData.
        unregisterEventBus();
        unregisterNetworkReceiver();
    }

    @Subscribe
    public void onEventMainThread(E_EventBusType eventType) {
        switch (eventType) {
            case EVENT_FAMILY_SWITCH:
                // Handles only the family switch, rereading the session's cached user info rather
                // than fetching from the network. Other event types are ignored.
                userInfo = UserSessionManager.getInstance().getUserInfo();
                initLayout();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNetworkAvailable() {
        // Acts only while no user info is loaded. A successful fetch posts EVENT_LOGIN_SUCCESS and
        // runs setupContentView, which reads user info from UserSessionManager rather than from
        // the callback argument. A failure still refreshes the Weixin row.
        if (userInfo == null) {
            ServiceLocator.getInstance().getHttpApi().fetch(new UserInfoCallback() {
                @Override
                public void onSuccess(int taskId, CFUserInfo userInfo) {
                    if (userInfo != null) {
                        EventBus.getDefault().post(E_EventBusType.EVENT_LOGIN_SUCCESS);
                        setupContentView();
                    }
                }

                @Override
                public void onFail(int taskId, String alertInfo) {
                    checkWxState();
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @OnClick({2131690215, 2131690219, 2131690230, 2131690233, 2131690239, 2131690244, 2131690249, 2131690255,
            2131690257})
    public void onClick(View v) {
        // Dispatches by view id; an id with no matching case does nothing.
        switch (v.getId()) {
            case R.id.imageView_left_titlebar:
                onBackPressed();
                break;
            case R.id.avatar_layout:
                PersonalInformationActivity.start(this);
                break;
            // Bind flow step 1: password verification under code 119, after which onActivityResult
            // opens phone input.
            case R.id.bind_tip_text:
                //绑定手机，先跳转到输入交易密码页面
                PasswordVerificationActivity.startWithTitleForResult(this, "请输入交易密码以验证身份", 119);
                break;
            // Unbind flow: dialog, then showUnbindNotice, then password under code 118, then
            // sendUnbindCode2, then the verify-code screen under code 120.
            case R.id.bind_phone_layout:
                //解除绑定弹框
                showUnbindDialog();
                break;
            case R.id.risk_layout:
                openRiskEvaluation();// 风险测评
                break;
            case R.id.investment_risk_layout:
                openJijinEvaluation();// 基金投资风险测评
                break;
            case R.id.setting_layout:
                SettingsActivity.start(this);
                break;
            case R.id.phone_layout:
                //业务回款通知手机号
                if (UserSessionManager.getInstance().isLoggedIn()) {
                    Intent intent = new Intent();
                    // The target screen depends on bound cards. The row refreshes on return
                    // through onResume's refetch.
                    intent.setClass(this, UserSessionManager.getInstance().hasBoundCards() ? BindPhoneAuthenticateActivity.class : BindPhoneActivity.class);
                    startActivityForResult(intent, 115);
                }

                break;
            case R.id.email_layout:
                //常用邮箱
                if (UserSessionManager.getInstance().isLoggedIn()) {
                    Intent email = new Intent();
                    email.setClass(this, SetOrModEmailAuthenticateActivity.class);
                    // Tells the email screen whether it is editing an existing address (1) or
                    // setting one (0).
                    email.putExtra("isEditEmail", emailStatus);
                    startActivityForResult(email, 116);
                }

                break;
            case R.id.wechat_layout:
                //微信通知
                if (UserSessionManager.getInstance().isSessionActive()) {
                    if (wechatState.equals("已开启")) {
                        WeixinMessageActivity.startForResult(this, 2, 117);
                    } else if (wechatState.equals("马上开启")) {
                        WeixinMessageActivity.startForResult(this, 1, 117);
                    }
                } else {
                    LoginActivity.startForResult(this, 38);
                }
                break;
            case R.id.quit_layout:
                //退出账号
                showQuitDialog();
                break;
        }
    }


    /**
     * Family flag 0 shows the family-switch row only with bound cards, flag 1 only when the token
     * is not empty, and flag 2 always. With any other flag or a null user the row stays hidden.
     */
    private void createQuitDialog() {
        boolean needShowTopLayout = false;
        CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
        if (userInfo != null) {
            switch (userInfo.getFamilyFlag()) {
                case 0:
                    needShowTopLayout = UserSessionManager.getInstance().hasBoundCards();
                    break;
                case 1:
                    if (!UserSessionManager.getInstance().isTokenEmpty()) {
                        needShowTopLayout = true;
                    }
                    break;
                case 2:
                    needShowTopLayout = true;
                    break;
            }
        }

        quitDialog = new BankCardDialog.Builder(this)
                .setBottomText("取消")
                .setBottomTextColor(R.color.b2_666)
                .setCenterText("退出账号")
                .setCenterTextColor(R.color.a4_red)
                .setCenterClickListener(new BankCardDialog.CenterClickListener() {
                    @Override
                    public void onCenterClick(@NonNull BankCardDialog dialog) {
                        quitAccount();
                    }
                })
                .setTopText("切换家人账号")
                .setTopTextColor(R.color.b2_666)
                .setTopClickListener(new BankCardDialog.TopClickListener() {
                    @Override
                    public void onTopClick(@NonNull BankCardDialog dialog) {
                        FamilyTrusteeActivity.start(activity);
                    }
                })
                .setTitle("金主请留步，确认要退出吗？")
                .setTitleVisible(true)
                .setTopLayoutVisible(needShowTopLayout)
                .create();
    }

    /**
     * Logs out first, then posts the index page 100 ms later through quitLayout, so it runs on the
     * main thread after the current click handling returns.
     */
    private void quitAccount() {
        UserSessionManager.getInstance().logoutAccount(true);
        quitLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                openIndexPage();
            }
        }, 100);
    }

    /**
     * 解绑手机相关
     */
    private void showUnbindDialog() {
        // Built once on first use; later taps reshow the same dialog.
        if (unbindDialog == null) {
            createUnbindDialog();
        }
        unbindDialog.show();
    }

    private void createUnbindDialog() {
        // The dialog has only a title, a centre action and cancel. The centre action shows the
        // unbind notice before dismissing this dialog.
        unbindDialog = new BankCardDialog.Builder(this)
                .setBottomText("取消")
                .setCenterText("解除绑定")
                .setCenterClickListener(new BankCardDialog.CenterClickListener() {
                    @Override
                    public void onCenterClick(@NonNull BankCardDialog dialog) {
                        showUnbindNotice();
                        dialog.dismiss();
                    }
                })
                .setTopLineVisible(false)
                .setTopLayoutVisible(false)
                .setTitleVisible(true)
                .setTitle("您可以解除绑定的手机账号")
                .create();
    }

    /**
     * Reads userInfo from the session and expects it to be non-null. With an empty token, flag 1
     * asks the user to remove the family association first, while any other flag goes to password
     * verification under code 118. With a token, flag 1 shows a notice only and other flags do
     * nothing.
     */
    private void showUnbindNotice() {
        CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
        int flag = userInfo.getFamilyFlag();
        if (UserSessionManager.getInstance().isTokenEmpty()) {
            switch (flag) {
                case 1:
                    String info = "您的手机账号已关联在%s的账号下，需先解除关联才可以解绑。";
                    CFTrusteeInfo trusteeInfo = userInfo.getTrusteeInfo();
                    // The trustee's display name fills the %s slot; with no trustee the slot
                    // becomes an empty string.
                    info = String.format(info, trusteeInfo != null ? getTrusteeDisplayName(trusteeInfo) : "");
                    showDialogWithTwoButtons("手机账号已关联", info, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "去解除关联", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FamilyManagementEntrustActivity.start(AccountSettingActivity.this);
                        }
                    });
                    break;
                default:
                    PasswordVerificationActivity.startWithTitleForResult(this, "请输入交易密码以验证身份", 118);
                    break;
            }
        } else {
            switch (flag) {
                case 1:
                    showDialogWithButton("解除绑定须知", "当前状态下不支持此操作。请退出您当前账号，重新登录需要解除绑定的手机账号进行操作。", "我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * @param password 交易密码
     */
    private void sendUnbindCode2(@NonNull final String password) {
        // User info is read before the request, so the verify-code screen gets the phone as it was
        // at that moment. The loading view is dismissed before the result is checked; a success
        // opens verification under code 120, a failure shows retdesc.
        final CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
        showLoading();
        CFProductService.getInstance().sendUnbindCode(new CFBaseService.CFServiceListener<CFBaseResponse>() {

            @Override
            public void onRequestComplete(CFBaseResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    InputVerifyCodeActivity.launchForResult(AccountSettingActivity.this, 14, userInfo.getLmlcPhone(), password, 120);
                } else {
                    showShortAlert(response.getRetdesc());
                }
            }
        });
    }

    /**
     * Account name comes first. Otherwise a third-party trustee shows the nickname, target "2"
     * shows the masked lmlcPhone, and any other shows the account id up to the first "@". For
     * example, "abc@x" gives "abc", and an id with no "@" is returned whole.
     */
    private String getTrusteeDisplayName(@NonNull CFTrusteeInfo trusteeInfo) {
        if (!TextUtils.isEmpty(trusteeInfo.getAccountName())) {
            return trusteeInfo.getAccountName();
        }

        return AccountTypeHelper.isThirdPartyAccount(trusteeInfo)
                ? trusteeInfo.getNickName() : "2".equals(trusteeInfo.getTarget()) ?
                AccountMasker.maskAccount(trusteeInfo.getLmlcPhone()) : trusteeInfo.getAccountId().split("@")[0];
    }
}
