/*
 * Drives a bank-card order payment on top of BasePwdActivity's password screen: preInit reads the
 * order from the Intent, afterInit shows either a plain password prompt (payAgain) or a payment
 * countdown with the amount, and a submitted password is sent through
 * CFProductService.bankOrderPay. Each pay reply is kept in payResponse, which later callbacks such
 * as onResultDismissed and onPaymentFailed read to choose the next screen or dialog. A reply that
 * needs SMS verification opens SmsVerifyDialog, whose confirm button resends the same order with
 * the stored password plus the code. The flags countdownExpired and closeDialogShown let a
 * countdown that ends in the background show its closed-order dialog on the next onResume.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.BasePwdActivity;
import com.galmerex.android.biz.creditor.order.BankOrderDetailActivity;
import com.galmerex.android.biz.mine.activity.InformationCheckActivity;
import com.galmerex.android.biz.mine.activity.MineFinanceActivity;
import com.galmerex.android.common.widget.dialog.SmsVerifyDialog;
import com.galmerex.android.common.widget.view.DecreaseTimeTextView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFBankOrderPayInfoParam;
import com.galmerex.android.service.response.CFBankOrderPayInfoResponse;

/**
 * 银行卡支付密码页
 */
public class PayBankPwdActivity extends BasePwdActivity {

    /**
     * Retcode values that onPaymentFailed compares against; the other retcodes handled there are
     * written as literals, and each group leads to its own dialog and exit route.
     */
    private final int codeOrderClosed = 482;
    private final int codeOrderTimeout = 485;
    private final int codeRetryLater = 442;
    private final int codeSmsRequired = 467;
    private final int codePayProcessing = 466;
    private final int codeNoticePending = 452;
    private final int codeOrderPending = 448;
    private final int codeOrderWarning = 450;
    private final int codeOrderLimit = 447;

    /**
     * Also decides whether the back arrow shows, whether closing asks for confirmation, and where
     * showRetryDialog returns to.
     */
    private boolean payAgain;           // 是否为重新支付进入的

    /**
     * Defaults to 30 when the extra is missing; passed unchanged into every pay request and on to
     * BuyBankSuccessActivity.
     */
    private int ieReturnWay;            // 返回页面方式
    private String productId = "";      // 产品编号
    private double orderAmount;         // 下单金额
    private String bankCardId;          // 支付所用的银行卡Id

    private String orderId;            // 订单号

    /**
     * Only the value 3 changes behaviour: a successful reply then ends straight in progress state
     * 2 instead of polling the charge status.
     */
    private int bankType = 0; // 由银行卡Id得出: "-1" 为 1, "-2" 为 3, 其余为 2
    /**
     * Phone tail taken from a retcode 204 reply; stays "" if the reply carries none, and is
     * inserted into the SMS dialog message.
     */
    private String phone = "";
    /**
     * The last submitted password, kept so dispatchResult can resend it with the SMS code without
     * asking again.
     */
    private String password = "";
    /**
     * Most recent reply from either request path; while it is null, onPaymentFailed does nothing
     * and the success screen opens without result data.
     */
    private CFBankOrderPayInfoResponse payResponse;
    private SmsVerifyDialog smsDialog;// 短信验证码

    @Bind(R.id.need_category) RelativeLayout need_category;
    @Bind(R.id.need_text) TextView need_text;

    /**
     * Countdown end time from the Intent, 0 if absent, handed to showCountdown in afterInit.
     */
    private long closeOrderTime;
    /**
     * countdownExpired is set whenever the countdown ends; closeDialogShown only when the
     * closed-order dialog was shown right then because the app was in the foreground.
     */
    private boolean countdownExpired = false;
    private boolean closeDialogShown = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_bank_pwd;
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        // Binds need_category and need_text, which afterInit dereferences, so binding must happen
        // before that runs.
        bindViews();
        // Texts for the in-progress, success and failure states; the fourth is left empty.
        setStatusTexts(
                "正在付款…",
                "恭喜,付款成功",
                "付款失败",
                ""
        );
    }

    @Override
    protected void preInit() {
        Intent intent = getIntent();
        // Only a re-payment gets the back arrow.
        payAgain = intent.getBooleanExtra("payAgain", false);
        setShowBackArrow(payAgain);
        bankCardId = intent.getStringExtra("bankCardId");
        ieReturnWay = intent.getIntExtra("ieReturnWay", 30);
        orderId = intent.getStringExtra("orderId");
        orderAmount = intent.getDoubleExtra("orderAmount", 0);

        productId = intent.getStringExtra("productId");

        // Example: "-1" gives bankType 1, "-2" gives 3, and any other id, including a missing
        // (null) one, gives 2, because the literal is the receiver of equals.
        if ("-1".equals(bankCardId)) {
            bankType = 1;
        } else if ("-2".equals(bankCardId)) {
            bankType = 3;
        } else {
            bankType = 2;
        }

        closeOrderTime = intent.getLongExtra("closeOrderTime", 0);
    }

    @Override
    protected void afterInit() {
        // Relies on preInit having set payAgain and closeOrderTime. A re-payment gets no
        // countdown, the amount row is hidden and the content height is set to 20.
        if (payAgain) {
            setPwdTitle("输入交易密码");
            need_category.setVisibility(View.GONE);
            setContentHeight(20);
        } else {
            // A first payment shows the countdown and the order amount, formatted with at most two
            // fraction digits.
            setPwdTitle("支付倒计时");
            // When the countdown ends, the closed-order dialog appears at once only if the app is
            // in the foreground; otherwise only countdownExpired is recorded and onResume shows it
            // later.
            showCountdown(closeOrderTime, new DecreaseTimeTextView.OnCountdownEndListener() {

                @Override
                public void onCountdownEnd() {
                    countdownExpired = true;
                    if (AppManager.getInstance().isForeground()) {
                        setupListeners();
                        closeDialogShown = true;
                    }
                }
            });
            need_category.setVisibility(View.VISIBLE);
            need_text.setText(NumberUtil.getDisplayNumberFractionMax2(orderAmount));
        }
    }

    /**
     * Shows the order-closed dialog; both its button and the back key lead to updateCloseIcon,
     * which leaves this screen.
     */
    private void setupListeners() {
        showToastDialog("支付倒计时已结束", "该订单已关闭，请重新下单购买", "我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateCloseIcon();
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacts only to a non-repeated back key: dismisses the dialog and navigates away,
                // then returns false so the event is not marked as consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (null != activity && null != dialog) {
                        dialog.dismiss();
                        updateCloseIcon();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Goes back to BuyBankActivity: CLEAR_TOP removes the activities above an existing instance
     * and SINGLE_TOP reuses that instance instead of creating a new one, then this screen
     * finishes.
     */
    private void updateCloseIcon() {
        Intent intent = new Intent(activity, BuyBankActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCloseRequested() {
        // A re-payment closes without asking; a first payment asks, and only "暂不支付" leaves,
        // through inflateContent, while "继续支付" just dismisses the dialog.
        if (payAgain) {
            finish();
        } else {
            showAlertDialog("", "金主，确定要取消支付吗？", "暂不支付", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    inflateContent();
                }
            }, "继续支付", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
    }

    /**
     * Calls go2user, then opens BankOrderDetailActivity for this orderId and finishes, so the
     * unpaid order stays reachable from its detail page.
     */
    private void inflateContent() {
        go2user();
        Intent intent = new Intent(this, BankOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPasswordSubmit(String pwd) {
        // Stored before the request so a later SMS confirmation can resend the same password.
        this.password = pwd;
        startPayProcess(pwd);
    }

    private void startPayProcess(String pwd) {
        // A null SMS code marks the first attempt; dispatchResult sends the same fields with the
        // code filled in.
        CFBankOrderPayInfoParam param = new CFBankOrderPayInfoParam(bankCardId, ieReturnWay, orderId, pwd, null);

        CFProductService.getInstance().bankOrderPay(param, new CFBaseService.CFServiceListener() {

            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handlePayResponse((CFBankOrderPayInfoResponse) response);
            }

            public void handlePayResponse(CFBankOrderPayInfoResponse response) {
                // Stored first, even on failure, because the follow-up callbacks read it.
                payResponse = response;
                if (response.isSuccess()) {
                    // Success for bankType 3 is final at once; other cards start polling with the
                    // charge order id, and a reply with no data or an empty id triggers nothing
                    // further here.
                    if (bankType == 3) {
                        setProgressState(2);
                    } else {
                        if (null != response.getData() && !TextUtils.isEmpty(response.getData().getChargeOrderId())) {
                            pollChargeStatus(response.getData().getChargeOrderId());
                        }
                    }
                } else {
                    // On failure the error is recorded; retcode -6 sets progress state 4 and every
                    // other failure state 3.
                    setError(response.getRetcode(), response.getRetdesc());

                    if (((-6) == response.getRetcode())) {
                        setProgressState(4);
                    } else {
                        setProgressState(3);
                    }
                    // Only this first-attempt path keeps the phone tail of a 204 reply for
                    // showSmsDialog's message; an absent phone leaves the earlier value.
                    if (204 == response.getRetcode()) {
                        if (null != response.getData() && !TextUtils.isEmpty(response.getData().getPhone())) {
                            phone = response.getData().getPhone();
                        }
                    }
                }
            }
        });
    }

    /**
     * Second attempt after SMS entry. Requires smsDialog to be non-null, which holds because only
     * that dialog's confirm button calls this. Reply handling matches startPayProcess except that
     * the 204 phone capture is not repeated.
     */
    private void dispatchResult() {
        String sms = smsDialog.getSmsCode();

        CFBankOrderPayInfoParam param = new CFBankOrderPayInfoParam(bankCardId, ieReturnWay, orderId, password, sms);

        CFProductService.getInstance().bankOrderPay(param, new CFBaseService.CFServiceListener() {

            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handlePayResponse((CFBankOrderPayInfoResponse) response);
            }

            public void handlePayResponse(CFBankOrderPayInfoResponse response) {
                payResponse = response;
                if (response.isSuccess()) {
                    if (bankType == 3) {
                        setProgressState(2);
                    } else {
                        if (null != response.getData() && !TextUtils.isEmpty(response.getData().getChargeOrderId()))
                            pollChargeStatus(response.getData().getChargeOrderId());
                    }
                } else {
                    setError(response.getRetcode(), response.getRetdesc());

                    if (((-6) == response.getRetcode())) {
                        setProgressState(4);
                    } else {
                        setProgressState(3);
                    }
                }
            }
        });
    }

    @Override
    protected void onResultDismissed() {
        Intent intent = new Intent(this, BuyBankSuccessActivity.class);
        intent.putExtra("ieReturnWay", ieReturnWay);

        // With no stored reply the success screen opens without a "result" extra; RESULT_OK is
        // still returned to the caller.
        if (null != payResponse) {
            intent.putExtra("result", payResponse.getData());
        }

        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onPaymentFailed() {
        // Each retcode maps to one dialog whose button picks the exit: go2mainCreditor, finish,
        // go2mainIndex, information check, SMS re-entry, or back to buying for the retry group.
        // Any unlisted retcode falls through to showResultDialog.
        if (null != payResponse) {
            if (payResponse.getRetcode() == codeOrderClosed) {
                showAlertDialog("", payResponse.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        go2mainCreditor();
                    }
                });
            } else if (payResponse.getRetcode() == codeOrderTimeout) {
                showAlertDialog("", payResponse.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            } else if (payResponse.getRetcode() == codeRetryLater || payResponse.getRetcode() == codeSmsRequired) {
                showAlertDialog("", payResponse.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        go2mainCreditor();
                    }
                });
            } else if (payResponse.getRetcode() == codePayProcessing || payResponse.getRetcode() == codeNoticePending) {
                showAlertDialog("", payResponse.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        go2mainIndex();
                    }
                });
            } else if (payResponse.getRetcode() == 628) {
                showFatalErrorDialog(payResponse.getRetdesc());
            } else if (payResponse.getRetcode() == 204) {
                // Builds a new SMS dialog, replacing any earlier one.
                showSmsDialog();
            } else if (payResponse.getRetcode() == 423) {
                // Reuses the dialog if one exists, shows the error text and clears the entered
                // code so it can be typed again.
                if (smsDialog == null) {
                    showSmsDialog();
                } else {
                    smsDialog.show();
                }
                smsDialog.setErrorHint(payResponse.getRetdesc());
                smsDialog.getSmsEdit().setText("");
            } else if (payResponse.getRetcode() == 422) {
                // Like 423, and also re-enables the resend button as "重新发送" and passes -1 to
                // setCountdown.
                if (smsDialog == null) {
                    showSmsDialog();
                } else {
                    smsDialog.show();
                }
                smsDialog.setErrorHint(payResponse.getRetdesc());
                smsDialog.getSmsEdit().setText("");
                smsDialog.getSmsButton().setTextColor(getResources().getColor(R.color.text_color_get_sms));
                smsDialog.getSmsButton().setEnabled(true);
                smsDialog.getSmsButton().setText("重新发送");
                smsDialog.setCountdown(-1);
            } else if (payResponse.getRetcode() == 905) {
                showAlertDialog("", payResponse.getRetdesc(), "查看其他产品", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        go2mainCreditor();
                    }
                });
            } else if (payResponse.getRetcode() == codeOrderWarning || payResponse.getRetcode() == 451
                    || payResponse.getRetcode() == 464 || payResponse.getRetcode() == 620
                    || payResponse.getRetcode() == 463 || payResponse.getRetcode() == 424
                    || payResponse.getRetcode() == 420 || payResponse.getRetcode() == 801
                    || payResponse.getRetcode() == 478 || payResponse.getRetcode() == codeOrderLimit
                    || payResponse.getRetcode() == codeOrderPending) {
                // Every retcode in this group gets the same message-only dialog with the exit
                // rules of showRetryDialog.
                showRetryDialog(payResponse.getRetdesc());
            } else {
                showResultDialog(payResponse.getRetdesc());
            }
        }
    }

    /**
     * A re-payment returns RESULT_OK to its caller; a first payment goes back to BuyBankActivity
     * the same way updateCloseIcon does.
     */
    private void showRetryDialog(String message) {
        showAlertDialog("", message, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (payAgain) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent intent = new Intent(activity, BuyBankActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Both buttons clear the password and keep this screen open; "去确认" also opens
     * InformationCheckActivity with the reply's infoConfirmVo serialized to JSON, skipping that
     * when the reply has no data.
     */
    private void showFatalErrorDialog(String message) {
        showAlertDialog("", message, "稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                clearPassword();
            }
        }, "去确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                clearPassword();

                if (payResponse != null && payResponse.getData() != null) {
                    Intent intent = new Intent(activity, InformationCheckActivity.class);
                    String infoConfirmStr = JsonSerializer.getInstance()
                            .serialize(payResponse.getData().getInfoConfirmVo());
                    intent.putExtra("infoConfirmVo", infoConfirmStr);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onPaymentRejected() {
        // Rejection and poll timeout show the same pending message, since the bank result is still
        // unknown.
        showPendingDialog("暂未得到银行扣款通知，请稍后在订单详情页查看支付结果");
    }

    @Override
    protected void onPollTimeout() {
        showPendingDialog("暂未得到银行扣款通知，请稍后在订单详情页查看支付结果");
    }

    /**
     * Calls go2user, then opens MineFinanceActivity; this activity itself is not finished here.
     */
    private void showPendingDialog(String message) {
        showAlertDialog("", message, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                go2user();
                Intent intent = new Intent(activity, MineFinanceActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Creates a fresh dialog on every call, passes it bankCardId and orderId, and shows the stored
     * phone tail. This activity listens for both confirm and close, which onClick tells apart by
     * view identity.
     */
    private void showSmsDialog() {
        smsDialog = new SmsVerifyDialog(this);
        smsDialog.setPhoneNumber(bankCardId);
        smsDialog.setProductNo(orderId);
        smsDialog.setMessageText("该笔交易需短信验证，验证码已发送至您尾号" + phone + "的手机，10分钟内有效。");
        smsDialog.show();
        smsDialog.setSureListener(this);
        smsDialog.setCloseListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Hides the keyboard and dismisses the dialog before resubmitting with the entered code.
        if (smsDialog != null && v == smsDialog.getSureButton()) {
            closeInputMethod(smsDialog.getSmsEdit().getWindowToken());

            if (smsDialog.isShowing()) {
                smsDialog.dismiss();
            }
            dispatchResult();
        } else if (smsDialog != null && v == smsDialog.getCloseImage()) {
            if (smsDialog.isShowing()) {
                smsDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the countdown started in afterInit when the screen is destroyed.
        resetCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the closed-order dialog here when the countdown ended while the app was not in the
        // foreground.
        if (AppManager.getInstance().isForeground() && countdownExpired && !closeDialogShown) {
            setupListeners();
        }
    }
}
