/*
 * Screen where the user types a six-digit SMS code for a phone number passed in the intent, then
 * submits it to one of several back-end calls chosen by the page type. Static launch helpers put
 * the page type, the phone and an optional password, pay password, old phone or nickname into
 * extras. initData reads them, builds the masked-phone prompt and starts a 60-second resend
 * countdown on the shared handler. A completed code, or a tap on the resend button, is dispatched
 * on the page type to the matching submit or send-code call, which dismisses the loading view in
 * its callback and then navigates, finishes, or shows inline tips or an alert. finish() cancels
 * every pending callback on the handler, which stops the countdown and any delayed clear or close.
 */
package com.galmerex.android.biz.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;

import com.common.async_http.CFBaseResponse;
import com.common.urs.NTESAuth;
import com.bratenor.android.login.model.auto.ECBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.family.FamilyAssociatedFailureActivity;
import com.galmerex.android.biz.family.FamilyAssociatedSuccessActivity;
import com.galmerex.android.biz.family.FamilyLoginCheckActivity;
import com.galmerex.android.biz.idcard.IdCardAuthenticationActivity;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.view.VerifyCodeView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFCodeBindParam;
import com.galmerex.android.service.param.CFFamilyFinanceBindInfoParam;
import com.galmerex.android.service.param.CFPhoneUnbindParam;

import java.util.Locale;

import unnamed.AccountManager;
import unnamed.LoginCallback;
import unnamed.PhoneFormatWatcher;
import unnamed.ResponseCallbacks;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;
import unnamed.UserPreferences;

public class InputVerifyCodeActivity extends BaseRegisterPhoneActivity {

    /**
     * Seconds shown on the resend button. startCountdown resets it to 60, and countdownRunnable
     * decrements it once per second until it drops below zero.
     */
    private int countdownSeconds = 60;
    private String phoneNum;
    /**
     * True while one of the non-cancelable unbind dialogs is showing. onBackPressed ignores the
     * back key until the dialog's OK button resets it to false.
     */
    private boolean blockBack = false;
    private String oldPhone;
    private String password;
    /**
     * The empty default does not survive: readExtras assigns the extra unconditionally, so this
     * becomes null unless the screen was opened with launchForResult.
     */
    private String payPassword = "";
    private String entrustNickname;
    private boolean phoneEncrypt;


    /**
     * Only this helper passes phoneEncrypt, which is forwarded to CreateLoginPasswordActivity
     * after a successful generic validation. It leaves password, oldPhone and payPassword null.
     */
    public static void launch(@NonNull Activity activity, int pageType, @NonNull String phoneNum, boolean phoneEncrypt, String entrustNickname) {
        Intent intent = new Intent(activity, InputVerifyCodeActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("phoneEncrypt", phoneEncrypt);
        intent.putExtra("entrustNickname", entrustNickname);
        activity.startActivity(intent);
    }

    /**
     * This is the only helper that uses startActivityForResult, so the RESULT_OK set by the unbind
     * and bind paths reaches a caller only when the screen is opened this way. It is also the only
     * helper that supplies the pay password needed by page types 12 and 14.
     */
    public static void launchForResult(@NonNull Activity activity, int pageType, @NonNull String phoneNum, @NonNull String payPassword, int requestCode) {
        Intent intent = new Intent(activity, InputVerifyCodeActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("payPassword", payPassword);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Supplies the password that submitLogin and the family bind calls send along with the code.
     */
    public static void launchWithPassword(@NonNull Context context, int pageType, @NonNull String phoneNum, @NonNull String password) {
        Intent intent = new Intent(context, InputVerifyCodeActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    /**
     * Same as launchWithPassword, but a non-empty nickname also switches the prompt wording and
     * shows the contact-for-code link in initLayout.
     */
    public static void launchWithNickname(@NonNull Context context,int pageType, @NonNull String phoneNum, @NonNull String password,String entrustNickname) {
        Intent intent = new Intent(context, InputVerifyCodeActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("password", password);
        intent.putExtra("entrustNickname",entrustNickname);
        context.startActivity(intent);
    }

    /**
     * The old phone is read only by the page type 3 branch of submitVerifyCode, which passes it to
     * the ID card screen together with the new number.
     */
    public static void launchForOldPhone(@NonNull Context context, int pageType, @NonNull String phoneNum, @NonNull String oldPhone) {
        Intent intent = new Intent(context, InputVerifyCodeActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("intent_extra_key_old_phone", oldPhone);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Extras must be read first, because initLayout needs phoneNum and entrustNickname, and
        // the listener set in setupLayout dispatches on retryCount.
        readExtras();
        initLayout();
        setupLayout();
    }

    private void readExtras() {
        Intent intent = getIntent();
        // The page type is stored in the inherited retryCount field, and every later dispatch
        // switches on that field. A missing extra gives 0, which falls to the default branches.
        retryCount = intent.getIntExtra("pageType", 0);
        phoneNum = intent.getStringExtra("phoneNum");
        password = intent.getStringExtra("password");
        phoneEncrypt = intent.getBooleanExtra("phoneEncrypt",false);
        oldPhone = intent.getStringExtra("intent_extra_key_old_phone");
        entrustNickname = getIntent().getStringExtra("entrustNickname");
        payPassword = intent.getStringExtra("payPassword");
    }


    /**
     * 初始化页面布局
     */
    private void initLayout() {
        // Without a phone number there is nothing to mask or verify, so the screen closes.
        // setupLayout still runs afterwards from initData.
        if (phoneNum == null) {
            finish();
        } else {
            register_title.setText("输入6位验证码");
            register_msg_tips.setVisibility(View.VISIBLE);
            int start = 0;
            int end;
            String simpleName;
            if(!TextUtils.isEmpty(entrustNickname)){
                simpleName = "我们已给" + entrustNickname + "的手机号";
            }else{
                simpleName = "我们已给您的手机号";
            }
            // The phone must have at least four characters, or the substring calls throw. For
            // "12345678901" the masked text is "123 **** 8901".
            int length = phoneNum.length();
            String printPhoneNum = String.format(Locale.getDefault(), "%1$s %2$s %3$s", phoneNum.substring(0, 3), "****", phoneNum.substring(length - 4, length));
            String tips = simpleName + printPhoneNum + "发送了一条验证码短信";
            SpannableStringBuilder spanTips = new SpannableStringBuilder(tips);
            // The span covers exactly the masked number. With the default wording "我们已给您的手机号" (9
            // chars) and the 13-char masked text, it runs from 9 to 22 and recolours only the
            // number.
            start = simpleName.length();
            end = start + printPhoneNum.length();
            // The contact link is shown and made clickable only when a nickname was passed, so
            // onClick reaches the text_family_call branch only in that case.
            if (!TextUtils.isEmpty(entrustNickname)) {
                text_family_call.setVisibility(View.VISIBLE);
                text_family_call.setText(String.format("联系%s问验证码",entrustNickname));
                text_family_call.setOnClickListener(this);
            }
            ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.b1_333));
            spanTips.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, colorStateList, null), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            register_msg_tips.setText(spanTips);
            lin_tel_num.setVisibility(View.GONE);
            lin_verify_code.setVisibility(View.VISIBLE);
            lin_password.setVisibility(View.GONE);
            register_btn.setVisibility(View.GONE);
            lin_error_tips.setVisibility(View.GONE);
            lin_change_phone.setVisibility(View.GONE);
            lin_agreement.setVisibility(View.GONE);
            send_again.setOnClickListener(this);
            // The resend button starts disabled and counting down, because the previous screen has
            // already sent the first code.
            startCountdown();
        }
    }

    private void setupLayout() {
        verify_code.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                // Loading is shown here, and each branch's callback dismisses it. The mapping of
                // page types to calls mirrors resendCode, except that type 2 has its own submit
                // here but resends through the default branch.
                showLoading();
                switch (retryCount) {
                    case 2:
                       submitLogin();
                        break;
                    case 12:
                        bindCode(payPassword);
                        break;
                    case 14:
                        unbindPhone(payPassword);
                        break;
                    case 201:
                        familyBindWithCode();
                        break;
                    default:
                        submitVerifyCode();
                        break;
                }
            }

            @Override
            public void onDeleteEmpty() {
                // Deleting on an empty code box hides any inline error left by a failed submit.
                lin_error_tips.setVisibility(View.GONE);
            }
        });
    }

    private void submitLogin() {
        final String verifyCode = verify_code.getVerifyCode();
        // The loading view stays up after a successful login, because dismissLoading is called
        // only once the follow-up user info request returns.
        AccountManager.getInstance().login(phoneNum, password, verifyCode, new LoginCallback() {
            @Override
            public void onDone() {
               fetchUserInfoThen(phoneNum);
            }

            @Override
            public void onFailed(int code, String desc) {
                dismissLoading();
                // The listed codes are shown as inline tips under the code boxes, 217 only
                // dismisses the loading view with no message, and any other code becomes a short
                // alert.
                switch (code) {
                    case 211:
                    case 212:
                    case 213:
                    case 215:
                    case 216:
                    case 219:
                    case 440:
                        showErrorTips(desc);
                       break;
                    case 217:
                        break;
                    default:
                        showShortAlert(desc);
                        break;
                }
            }
            private void fetchUserInfoThen(final String phone) {
                // The cached token is deleted before the user info request is posted.
                NTESAuth.getInstance().delCachedToken();
                ServiceLocator.getInstance().getHttpApi().postWithToken("2", null, null, new UserInfoCallback() {
                    @Override
                    public void onSuccess(int code, CFUserInfo userInfo) {
                        dismissLoading();
                        // Login history is written only after the user info request succeeds. If
                        // that request fails, the screen shows an alert and closes without
                        // recording the phone.
                        finishWithLoginSuccess(phone);
                    }

                    @Override
                    public void onFail(int code, String desc) {
                        dismissLoading();
                        showShortAlert(desc);
                        finish();
                    }
                    private void finishWithLoginSuccess(String phone) {
                        UserPreferences.getInstance().addAppLoginHistory(phone);
                        // LoginActivity is started with the success flag before this screen
                        // finishes.
                        LoginActivity.startWithLoginSuccess(InputVerifyCodeActivity.this, true);
                        finish();
                    }
                });
            }
        });
    }

    private void submitVerifyCode() {
        // The current code is sent with the phone and page type. Page type 3 continues to the ID
        // card flow, and every other page type continues to password creation.
        AccountManager.getInstance().validateCode(phoneNum,retryCount,verify_code.getVerifyCode(),new ResponseCallbacks.ResponseCallback<ECBaseResponse>(){

            @Override
            public void onResponse(ECBaseResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    switch (retryCount) {
                        case 3:
                            IdCardAuthenticationActivity.startForPhoneReplace(InputVerifyCodeActivity.this,oldPhone,phoneNum,1);
                            break;
                        default:
                           // The code is read here, synchronously, before the delayed clear below
                           // empties the view, so the next screen receives the digits the user
                           // typed.
                           CreateLoginPasswordActivity.startWithEncryptedPhone(InputVerifyCodeActivity.this, retryCount, phoneNum, phoneEncrypt,verify_code.getVerifyCode(),entrustNickname);
                            break;
                    }
                    // The boxes are cleared 200 ms after the next screen is started, so the field
                    // is empty if the user comes back.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            verify_code.clear();
                        }
                    }, 200);
                } else {
                    // isSpecialErrorCode decides whether the message appears inline under the
                    // boxes or in an alert dialog.
                    if (isSpecialErrorCode(response.getRetcode())) {
                        showErrorTips(response.getRetdesc());
                    } else {
                        showAlertMessage(response.getRetdesc());
                    }
                }

            }
        });
    }

    private void unbindPhone(@NonNull String payPassword) {
        // Needs the pay password from launchForResult, and the code is read at the moment of
        // submission.
        CFPhoneUnbindParam param = new CFPhoneUnbindParam(payPassword,verify_code.getVerifyCode());
        CFProductService.getInstance().lmlcPhoneUnbind(param, new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                dismissLoading();
                int retcode = response.getRetcode();
                if (response.isSuccess()) {
                    showShortAlert("解绑成功");
                    // RESULT_OK and the close are deferred 2000 ms after the success toast. If
                    // finish() runs earlier, it removes this runnable along with every other
                    // handler callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 2000);
                } else if (retcode == 207) {
                    // The account is logged out before the dialog appears, and the dialog can be
                    // closed only through its OK button.
                    UserSessionManager.getInstance().logoutAccount(true);
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(InputVerifyCodeActivity.this);
                    builder.setMessage(response.getRetdesc());
                    builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // -1 equals Activity.RESULT_OK. The OK button returns it, closes this
                            // screen, opens the index page, jumps to the login URL, and then
                            // releases the back-key block.
                            setResult(-1);
                            finish();
                            openIndexPage();
                            BundleUtil.jumpByUrl(InputVerifyCodeActivity.this, "cf163://app.example/urslogin");
                            dialog.dismiss();
                            blockBack = false;
                        }
                    });
                    CustomDialog customDialog = builder.build();
                    customDialog.setCanceledOnTouchOutside(false);
                    customDialog.setCancelable(false);
                    customDialog.show();
                    // the dialog consumes the back key so it cannot be left without confirming
                    customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                                return true;
                            }
                            return false;
                        }
                    });
                    // Set after show(), so onBackPressed swallows the back key for as long as the
                    // dialog is up.
                    blockBack = true;
                } else if (retcode == 410) {
                    // Same flow as the 207 branch, except the session is cleared rather than the
                    // account logged out, and OK does not jump to the login URL.
                    AccountManager.getInstance().clearSession();
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(InputVerifyCodeActivity.this);
                    builder.setMessage(response.getRetdesc());
                    builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(-1);
                            finish();
                            openIndexPage();
                            dialog.dismiss();
                            blockBack = false;
                        }
                    });
                    CustomDialog customDialog = builder.build();
                    customDialog.setCanceledOnTouchOutside(false);
                    customDialog.setCancelable(false);
                    customDialog.show();
                    // As in the 207 dialog, only the first back key event is consumed, and
                    // repeated events fall through as unhandled.
                    customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                                return true;
                            }
                            return false;
                        }
                    });
                    blockBack = true;
                } else if (isSpecialErrorCode(retcode)) {
                    showErrorTips(response.getRetdesc());
                } else {
                    showAlertMessage(response.getRetdesc());
                }

            }
        });
    }


    private void bindCode(@NonNull final String payPassword) {
        // The bind request combines the typed code, the client id and secret from AccountManager,
        // the pay password and the phone number.
        CFCodeBindParam param = new CFCodeBindParam(verify_code.getVerifyCode(),
                AccountManager.getInstance().getClientId(), null, payPassword,
                phoneNum, "LMLC", AccountManager.getInstance().getClientSecret());
        CFProductService.getInstance().codeBind(param, new CFBaseService.CFServiceListener<CFBaseResponse>() {

            @Override
            public void onRequestComplete(CFBaseResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    // bindPhone is called with the inherited activity reference. Its outcome is
                    // outside this callback.
                    bindPhone(activity);
                } else if (response.getRetcode() == 523) {
                    // Request code 5 is the one onActivityResult checks, so RESULT_OK from the
                    // password screen is passed on to this screen's caller and closes it.
                    CreateLoginPasswordActivity.startForResult(InputVerifyCodeActivity.this,retryCount, phoneNum,  verify_code.getVerifyCode(),payPassword, 5);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            verify_code.clear();
                        }
                    }, 200);
                } else if (isSpecialErrorCode(response.getRetcode())) {
                    showErrorTips(response.getRetdesc());
                } else if (response.getRetcode() == 534) {
                    showConfirmDialog("无法绑定", response.getRetdesc(), "我知道了");
                } else {
                    showAlertMessage(response.getRetdesc());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The send_again branch runs only once the
        // countdown has re-enabled the button.
        super.onClick(v);
        if (v == send_again) {
            resendCode();
        } else if(v ==text_family_call){
            // The analytics event is recorded before the call dialog opens.
            MobileAnalysis.onEvent("cl_principal_authcode");
            showCallDialog();
        }
    }
    private void showCallDialog(){
        // The dialog shows the number with its spaces removed and then reformatted. "呼叫" opens the
        // dialer with phoneNum through ACTION_DIAL, and "取消" has no listener, so it only closes
        // the dialog.
        showDialogWithTwoButtons("", PhoneFormatWatcher.formatPhone(PhoneFormatWatcher.removeSpaces(phoneNum)), "呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNum);
                intent.setData(data);
                startActivity(intent);
            }
        }, "取消", null);
    }
    private void resendCode() {
        showLoading();
        // Dispatches like onInputComplete. Page type 201 has no separate send call, so the resend
        // repeats the family bind with an empty code.
        switch (retryCount) {
            case 12:
                resendBindCode();
                break;
            case 14:
                resendUnbindCode();
                break;
            case 201:
                familyBindWithoutCode();
                break;
            default:
                resendRegisterCode();
                break;
        }
    }

    /**
     * 发送绑定手机号校验验证码
     */
    private void resendBindCode() {
        CFProductService.getInstance().sendBindCode(phoneNum, new CFBaseService.CFServiceListener<CFBaseResponse>() {

            @Override
            public void onRequestComplete(CFBaseResponse response) {
                //不管绑定手机号成不成功，都关闭对话框
                dismissLoading();
                if (response.isSuccess()) {
                    // On success the old digits are cleared and the 60-second countdown restarts.
                    // On failure the button stays enabled, so the user can retry at once.
                    verify_code.clear();
                    startCountdown();
                } else if (isSpecialErrorCode(response.getRetcode())) {
                    showErrorTips(response.getRetdesc());
                } else if (response.getRetcode() == 534) {
                    showConfirmDialog("无法绑定", response.getRetdesc(), "我知道了");
                } else {
                    showAlertMessage(response.getRetdesc());
                }
            }
        });
    }

    private void resendUnbindCode() {
        // No phone is passed, unlike sendBindCode.
        CFProductService.getInstance().sendUnbindCode(new CFBaseService.CFServiceListener<CFBaseResponse>() {

            @Override
            public void onRequestComplete(CFBaseResponse response) {
                dismissLoading();
                int retcode = response.getRetcode();
                if (response.isSuccess()) {
                    verify_code.clear();
                    startCountdown();
                } else if (isSpecialErrorCode(retcode)) {
                    showErrorTips(response.getRetdesc());
                } else {
                    showAlertMessage(response.getRetdesc());
                }
            }
        });
    }

    private void resendRegisterCode() {
        AccountManager.getInstance().sendValidCode(phoneNum,retryCount,new ResponseCallbacks.ResponseCallback<ECBaseResponse>(){

            @Override
            public void onResponse(ECBaseResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    verify_code.clear();
                    startCountdown();
                } else if (isSpecialErrorCode(response.getRetcode())) {
                    showErrorTips(response.getRetdesc());
                    // For 434 and 435 the button is disabled and greyed without a countdown, so it
                    // stays disabled until the screen is reopened. This applies only when
                    // isSpecialErrorCode also matches those codes.
                    if(response.getRetcode() == 434 ||response.getRetcode()==435 ){
                        send_again.setEnabled(false);
                        send_again.setTextColor(getResources().getColor(R.color.b3_999));
                    }
                } else {
                    showAlertMessage(response.getRetdesc());
                }
            }
        });
    }

    /**
     * Each run shows the current value, then decrements it. Starting from 60, it shows "(60秒)"
     * down to "(0秒)" over 60 seconds, and the run that takes the value to -1 enables the button as
     * "重新发送".
     */
    Runnable countdownRunnable = new Runnable() {
        public void run() {
            send_again.setText("(" + countdownSeconds + "秒)");
            countdownSeconds--;
            if (countdownSeconds >= 0) {
                send_again.setEnabled(false);
                send_again.setTextColor(getResources().getColor(R.color.b3_999));
                // The runnable re-posts itself through the shared handler, which is why finish()
                // must remove handler callbacks to stop it.
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                send_again.setEnabled(true);
                send_again.setText("重新发送");
                send_again.setTextColor(getResources().getColor(R.color.text_color_blue));
            }
        }
    };

    private void startCountdown() {
        countdownSeconds = 60;
        // post rather than postDelayed, so "(60秒)" appears immediately and the button is disabled
        // at once.
        handler.post(countdownRunnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5 is the request code used when bindCode starts CreateLoginPasswordActivity for retcode
        // 523. Its success closes this screen with RESULT_OK for the original caller.
        if (resultCode == RESULT_OK && requestCode == 5) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        countdownSeconds = 0;
        // Removing every callback and message with a null token stops the countdown, the 200 ms
        // code clears, the 2000 ms unbind close and the keyboard opener once the screen is
        // closing.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // While an unbind logout dialog is up, back presses do nothing. Otherwise the default
        // behaviour applies.
        if (!blockBack) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is opened on the first child of the code view 200 ms after every resume,
        // including a return from the next screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openInputMethod(verify_code.getChildAt(0));
            }
        }, 200);
    }

    private void familyBindWithCode(){
        String code = verify_code.getVerifyCode();
        String token = AccountManager.getInstance().getClientId();
        String secret = AccountManager.getInstance().getClientSecret();
        // The bind sends the typed code with the nickname, an empty third argument, the client id,
        // password, phone, the "LMLC" argument and the client secret. familyBindWithoutCode sends
        // the same values with an empty code.
        CFFamilyFinanceBindInfoParam infoParam = new CFFamilyFinanceBindInfoParam(code,entrustNickname,"",token,password,phoneNum, "LMLC",secret);
        CFProductService.getInstance().familyFinanceBind(infoParam, new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                dismissLoading();
                if(response.isSuccess()){
                    // Success in either family bind call opens the success screen but does not
                    // finish this one.
                    FamilyAssociatedSuccessActivity.start(InputVerifyCodeActivity.this,entrustNickname,1);
                }else if(response.getRetcode() == 213){

                }else if(FamilyLoginCheckActivity.isAccountBoundError(response.getRetcode())){
                    FamilyAssociatedFailureActivity.start(activity,response.getRetdesc(),1);
                }else if(FamilyLoginCheckActivity.isKnownErrorCode(response.getRetcode())){
                    showErrorTips(response.getRetdesc());
                }else{
                    showShortAlert(response.getRetdesc());
                }
            }
        });
    }

    private void familyBindWithoutCode(){
        String token = AccountManager.getInstance().getClientId();
        String secret = AccountManager.getInstance().getClientSecret();
        CFFamilyFinanceBindInfoParam infoParam = new CFFamilyFinanceBindInfoParam("",entrustNickname,"",token,password,phoneNum, "LMLC",secret);
        CFProductService.getInstance().familyFinanceBind(infoParam, new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                dismissLoading();
                if(response.isSuccess()){
                    FamilyAssociatedSuccessActivity.start(InputVerifyCodeActivity.this,entrustNickname,1);
                }else if(response.getRetcode() == 213){
                    // Here 213 is treated as a successful resend: the boxes are cleared and the
                    // 60-second countdown restarts, matching the success path of the other resend
                    // calls.
                    verify_code.clear();
                    startCountdown();
                }else if(FamilyLoginCheckActivity.isAccountBoundError(response.getRetcode())){
                    FamilyAssociatedFailureActivity.start(activity,response.getRetdesc(),1);
                }else if(FamilyLoginCheckActivity.isKnownErrorCode(response.getRetcode())){
                    showErrorTips(response.getRetdesc());
                }else{
                    showShortAlert(response.getRetdesc());
                }
            }
        });
    }

}
