/*
 * Password screen that executes a wage payout for one scheduled record. It reads the amount and
 * record id from the launching intent, shows the amount, and on password submit sends a
 * wageExecute request. A successful reply starts status polling; a failed reply records the error
 * and a progress state. When failure is reported, onPaymentFailed picks by return code between an
 * SMS dialog, a two-button retry dialog and a one-button fatal dialog. Confirming the SMS dialog
 * resends the request with the typed code and the stored password.
 */
package com.galmerex.android.biz.salary;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BasePwdActivity;
import com.galmerex.android.biz.mine.activity.CustomServiceDialogActivity;
import com.galmerex.android.common.widget.dialog.SmsVerifyDialog;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFWageManualExecuteParam;
import com.galmerex.android.service.response.CFWageManualExecuteResponse;

import unnamed.ToastUtil;

/**
 * 代发申请执行页面
 *
 */
public class SalaryManualPwdActivity extends BasePwdActivity {

    /**
     * Reply from the latest wageExecute call. It is set before the reply is handled, so
     * onPaymentFailed and setupListeners read the return code and data of the most recent attempt.
     */
    private CFWageManualExecuteResponse lastResponse;

    /**
     * Record id sent with every execute request; it is 0 when the launching intent omits it.
     */
    private long scheduleRecordId;

    private double orderAmount;

    /**
     * SMS dialog; it stays null until setupListeners first creates it and is reused for codes 423
     * and 422.
     */
    private SmsVerifyDialog pwdDialog;

    /**
     * Phone tail saved from a 204 reply and shown in the SMS dialog message; it stays empty if no
     * reply carried one.
     */
    private String phone = "";

    /**
     * Password from the last submit, kept so the SMS follow-up request can send it again with the
     * code.
     */
    private String password = "";

    @Bind(R.id.manual_text)
    TextView manual_text;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_salary_manual_pwd;
    }

    @Override
    protected void preInit() {
        Intent intent = getIntent();
        // Missing extras default to amount 0.0 and record id 0.
        orderAmount = intent.getDoubleExtra("orderAmount", 0.0d);
        scheduleRecordId = intent.getLongExtra("scheduleRecordId", 0);
        setShowBackArrow(false);
    }

    @Override
    protected void initFromBundle(Bundle state) {
        bindViews();
        setStatusTexts("校验中…", "校验成功", "校验失败", "请求超时");
    }

    @Override
    protected void afterInit() {
        manual_text.setText(NumberUtil.getDisplayNumberFractionMax2(orderAmount));
    }

    @Override
    protected void onCloseRequested() {
        finish();
    }

    @Override
    protected void onPasswordSubmit(String password) {
        // Stored before the request so that updateCloseIcon can reuse it after SMS verification.
        this.password = password;
        startPayProcess(password);
    }

    private void startPayProcess(String pwd) {
        // 传入密码，请求执行代发
        CFWageManualExecuteParam param = new CFWageManualExecuteParam(scheduleRecordId, null, pwd);
        CFProductService.getInstance().wageExecute(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleResponse((CFWageManualExecuteResponse) response);
            }

            public void handleResponse(CFWageManualExecuteResponse response) {
                lastResponse = response;
                if (response.isSuccess()) {
                    // 返回scheduleRecordId这个参数,代表进行查询
                    if (response.getData() != null) {
                        // Polling uses the record id returned by the server, or 0 when the reply
                        // has no data.
                        pollWageStatus(response.getData().getScheduleRecordId());
                    } else {
                        pollWageStatus(0L);
                    }
                } else {
                    setError(response.getRetcode(),response.getRetdesc());
                    // Return code -6 selects progress state 4; any other failure selects state 3.
                    if (-6 == response.getRetcode()) {
                        setProgressState(4);
                    } else {
                        setProgressState(3);
                    }

                    // 需短信验证时，记录手机尾号
                    if (204 == response.getRetcode()) {
                        if (response.getData() != null && !TextUtils.isEmpty(response.getData().getPhone())) {
                            phone = response.getData().getPhone();
                        }
                    }
                }
            }

        });
    }

    /**
     * Resends the execute request with the code typed into pwdDialog and the stored password. The
     * reply is handled like in startPayProcess, except that a 204 reply does not update phone. It
     * relies on pwdDialog being non-null; onClick only calls it after checking that.
     */
    private void updateCloseIcon() {
        String smsCode = pwdDialog.getSmsCode();

        CFWageManualExecuteParam param = new CFWageManualExecuteParam(scheduleRecordId, smsCode, password);
        CFProductService.getInstance().wageExecute(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleResponse((CFWageManualExecuteResponse) response);
            }

            public void handleResponse(CFWageManualExecuteResponse response) {
                lastResponse = response;
                if (response.isSuccess()) {
                    // 返回scheduleRecordId这个参数,代表进行查询
                    if (response.getData() != null) {
                        pollWageStatus(response.getData().getScheduleRecordId());
                    } else {
                        pollWageStatus(0L);
                    }
                } else {
                    setError(response.getRetcode(),response.getRetdesc());
                    if (-6 == response.getRetcode()) {
                        setProgressState(4);
                    } else {
                        setProgressState(3);
                    }
                }
            }
        });
    }

    /**
     * 执行结束（成功）
     */
    @Override
    protected void onResultDismissed() {
        // Shows a success toast, then returns RESULT_OK to the caller.
        ToastUtil.showToast(this, R.drawable.toast_success, "执行成功", false);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onPaymentFailed() {
        // Does nothing when no reply has been recorded yet.
        if (lastResponse != null) {
            // 需短信验证
            if (lastResponse.getRetcode() == 204) {
                // Code 204 always builds a new dialog, replacing any earlier one.
                setupListeners();
            } else if (lastResponse.getRetcode() == 423) {
                // 返回423代表输错短信验证码,可提示继续输入
                if (pwdDialog == null) {
                    setupListeners();
                } else {
                    pwdDialog.show();
                }
                pwdDialog.setErrorHint(lastResponse.getRetdesc());
                pwdDialog.getSmsEdit().setText("");
            } else if (lastResponse.getRetcode() == 422) {
                // 短验过期错误
                if (pwdDialog == null) {
                    setupListeners();
                } else {
                    pwdDialog.show();
                }
                pwdDialog.setErrorHint(lastResponse.getRetdesc());
                pwdDialog.getSmsEdit().setText("");
                // For 422 (expired code), the send button is re-enabled with a resend label and
                // the countdown is set to -1, so the user can request a new code.
                pwdDialog.getSmsButton().setTextColor(getResources().getColor(R.color.text_color_get_sms));
                pwdDialog.getSmsButton().setEnabled(true);
                pwdDialog.getSmsButton().setText("重新发送");
                pwdDialog.setCountdown(-1);

            } else if (lastResponse.getRetcode() == 525 || lastResponse.getRetcode() == 526 || lastResponse.getRetcode() == 527) {
                // 弹框提示两个按钮，一个我知道了，一个咨询客服
                showRetryDialog(lastResponse.getRetdesc());
            } else {
                // Any code not handled above ends the screen through a one-button dialog.
                showFatalErrorDialog(lastResponse.getRetdesc());
            }
        }
    }

    private void showRetryDialog(String message) {
        // Both buttons dismiss, set RESULT_OK and finish; the second one first opens the
        // customer-service dialog.
        showAlertDialog("", message, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        }, "咨询客服", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CustomServiceDialogActivity.startDialog(activity);
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    /**
     * 致命错误，需要结束本页面
     */
    private void showFatalErrorDialog(String message) {
        showAlertDialog("", message, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unlike showRetryDialog, this handler finishes without dismissing the dialog
                // first.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onPaymentRejected() {
        // A rejection and a poll timeout both show the same notice that the request is submitted
        // and awaiting confirmation, and both end with RESULT_OK.
        showDialogWithButton("转入申请已提交，等待确认，您可稍后检查金库余额变化，不要重复支付。");
    }

    @Override
    protected void onPollTimeout() {
        showDialogWithButton("转入申请已提交，等待确认，您可稍后检查金库余额变化，不要重复支付。");
    }

    private void showDialogWithButton(String message) {
        showAlertDialog("", message, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 弹出短信验证框
     */
    private void setupListeners() {
        // This local phone shadows the field. setPhoneNumber gets the bank card id from the last
        // reply (empty if there is none), while the message text below uses the field saved from
        // the 204 reply.
        String phone = "";
        if (lastResponse != null && lastResponse.getData() != null) {
            phone = lastResponse.getData().getBankCardId();
        }

        pwdDialog = new SmsVerifyDialog(this);
        pwdDialog.setPhoneNumber(phone);
        pwdDialog.setProductNo("");
        pwdDialog.setPayType("yue");
        // Message says the code was sent to the phone ending in the saved tail and is valid for 10
        // minutes.
        pwdDialog.setMessageText("该笔交易需短信验证，验证码已发送至您尾号" + this.phone + "的手机，10分钟内有效。");
        pwdDialog.show();
        // The activity itself takes the sure and close clicks, which arrive in onClick below.
        pwdDialog.setSureListener(this);
        pwdDialog.setCloseListener(this);
    }


    /**
     * 短信验证框的确认与关闭点击
     */
    @Override
    public void onClick(View view) {
        // The base class handles its own views first; the branches below only react to the two SMS
        // dialog controls.
        super.onClick(view);
        if (pwdDialog != null && view == pwdDialog.getSureButton()) {
            // The keyboard is hidden and the dialog dismissed before the follow-up request is
            // sent.
            closeInputMethod(pwdDialog.getSmsEdit().getWindowToken());
            if (pwdDialog.isShowing()) {
                pwdDialog.dismiss();
            }

            updateCloseIcon();

        } else if (pwdDialog != null && view == pwdDialog.getCloseImage()) {
            if (pwdDialog.isShowing()) {
                pwdDialog.dismiss();
            }
        }
    }
}
