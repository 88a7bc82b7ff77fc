/*
 * Shows a centered dialog where the user requests an SMS verification code and types it in. Views
 * are bound in onCreate, which at once starts a 60-second countdown on the resend button. Taps on
 * that button send a new code through CFProductService, using the charge request when the pay type
 * is "yue", and each successful send restarts the countdown. A text watcher caps input at six
 * characters and enables the confirm button only at exactly six. Callers set the message, phone
 * number, product number and pay type before showing, and attach the confirm and close listeners
 * after the views exist.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.common.util.AlertMessage;
import com.galmerex.android.R;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFChargeSignSmsParam;
import com.galmerex.android.service.param.CFSendSignSMSParam;

/**
 * The dialog is its own text watcher and click listener. Its click handling reacts only to the SMS
 * button, so the close image does nothing until setCloseListener replaces that listener.
 */
public class SmsVerifyDialog extends Dialog implements TextWatcher, View.OnClickListener {

    private TextView contentText;
    private String title;
    // 手机号
    private String phoneNumber;
    // 产品编号
    private String productNo;
    // 验证码
    private EditText smsEdit;
    private String smsCode;
    // 获取验证码
    private TextView smsButton;
    private ImageView closeImage;
    private TextView errorHint;
    private TextView sureButton;
    private Handler handler;
    /**
     * True while a send request is in flight, which blocks repeated taps from issuing duplicate
     * requests; the response callback clears it.
     */
    private boolean requesting = false;
    // 倒计时时间
    private int countdown;
    // 支付方式
    private String payType = "";

    public SmsVerifyDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        Window win = getWindow();
        WindowManager.LayoutParams attr = win.getAttributes();
        attr.gravity = Gravity.CENTER;
        // Forces the soft keyboard open when the dialog shows, so the code can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        win.setAttributes(attr);
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public ImageView getCloseImage() {
        return closeImage;
    }

    public TextView getSmsButton() {
        return smsButton;
    }

    public void setMessageText(String message) {
        // Read only in bindViews, so it must be set before the dialog is first shown or it never
        // appears.
        title = message;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public SmsVerifyDialog(Context context) {
        this(context, R.style.NormalDialog);
    }

    public TextView getSureButton() {
        return sureButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_sms);
        handler = new Handler();

        bindViews();
    }

    /**
     * The back key goes through cancel, which here only dismisses, so a cancel listener registered
     * on the Dialog is not notified.
     */
    @Override
    public void cancel() {
        dismissDialog();
    }

    private void dismissDialog() {
        this.dismiss();
    }

    private void bindViews() {
        contentText = (TextView) findViewById(R.id.dialog_content);
        sureButton = (TextView) findViewById(R.id.sure);
        errorHint = (TextView) findViewById(R.id.error_hint);
        closeImage = (ImageView) findViewById(R.id.close_dialog);
        smsEdit = (EditText) findViewById(R.id.edit_sms);
        smsButton = (TextView) findViewById(R.id.get_sms);

        closeImage.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        smsEdit.addTextChangedListener(this);

        contentText.setText(title);
        // The countdown starts as soon as the views are bound, so the SMS button stays disabled
        // for the first 60 seconds after the dialog opens.
        startCountdown(0);
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    /**
     * 开始倒计时
     * @param countdown 为 0 时开始 60 秒倒计时
     */
    private void startCountdown(int countdown) {
        // A nonzero argument does nothing; only 0 starts a run, and it resets the shared countdown
        // field to 60, overwriting any value given to setCountdown.
        if (countdown == 0) {
            smsButton.setEnabled(false);
            this.countdown = 60;

            // Each pass shows the current value followed by a fixed suffix, then decrements. At
            // the start it shows 60 and leaves 59; at 1 it leaves 0 and still reposts. The pass
            // about 60 seconds in shows 0, drops to -1, and in the same pass replaces the label
            // with the resend text and re-enables the button.
            Runnable runnable = new Runnable() {
                public void run() {
                    smsButton.setText(SmsVerifyDialog.this.countdown + "\u79d2\u540e\u91cd\u65b0\u83b7\u53d6");
                    SmsVerifyDialog.this.countdown--;
                    if (SmsVerifyDialog.this.countdown >= 0) {
                        smsButton.setTextColor(getContext().getResources().getColor(R.color.b6_cccccc));
                        smsButton.setEnabled(false);
                        handler.postDelayed(this, 1000);
                    } else {
                        smsButton.setTextColor(getContext().getResources().getColor(R.color.text_color_get_sms));
                        smsButton.setEnabled(true);
                        smsButton.setText("\u91cd\u65b0\u53d1\u9001");
                    }
                }
            };
            handler.postDelayed(runnable, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == smsButton) {
            if ("yue".equals(payType)) {
                sendChargeSms(phoneNumber, productNo);
            } else {
                sendSms(phoneNumber, productNo);
            }
        }
    }

    /**
     * 获取验证码
     *
     * @param phoneNumber 手机号码
     * @param productNo   产品编号
     */
    private void sendSms(String phoneNumber, String productNo) {
        if (!requesting) {
            requesting = true;
            CFSendSignSMSParam param = new CFSendSignSMSParam(
                    phoneNumber, productNo);
            CFProductService.getInstance().sendSignSMS(param,
                    new CFBaseService.CFServiceListener<CFBaseResponse>() {
                        @Override
                        public void onRequestComplete(CFBaseResponse response) {
                            requesting = false;
                            // On success the countdown restarts from 60; on failure the server's
                            // description is shown and the button keeps its current state for
                            // another try.
                            if (response.isSuccess()) {
                                startCountdown(0);
                            } else {
                                AlertMessage.show(getContext(),
                                        response.getRetdesc());
                            }

                        }
                    });
        }
    }

    /**
     * 充值发短信
     */
    private void sendChargeSms(String phoneNumber, String productNo) {
        if (!requesting) {
            requesting = true;
            CFChargeSignSmsParam param = new CFChargeSignSmsParam(phoneNumber, productNo);
            CFProductService.getInstance().sendChargeSignSms(param, new CFBaseService.CFServiceListener<CFBaseResponse>() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    requesting = false;
                    if (response.isSuccess()) {
                        startCountdown(0);
                    } else {
                        AlertMessage.show(getContext(), response.getRetdesc());
                    }
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The first read trims, so surrounding spaces don't count toward the six characters;
        // "12345 " gives five and leaves the confirm button disabled.
        smsCode = smsEdit.getText().toString().trim();
        // Typing a seventh character, say "1234567", cuts the text to "123456". setText fires this
        // watcher again, and that nested call sees six characters and enables the button.
        if (s.toString().length() > 6) {
            s = s.toString().subSequence(0, 6);
            smsEdit.setText(s);
            smsEdit.setSelection(s.length());
            smsCode = smsEdit.getText().toString();
        }
        if (smsCode != null && smsCode.length() == 6) {
            sureButton.setEnabled(true);
        } else {
            sureButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Must be called after the dialog has been shown, because sureButton, like closeImage and
     * errorHint, is assigned only in onCreate.
     */
    public void setSureListener(View.OnClickListener listener) {
        sureButton.setOnClickListener(listener);
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeImage.setOnClickListener(listener);
    }

    public void setErrorHint(String hint) {
        errorHint.setText(hint);
    }

    public String getSmsCode() {
        // Rereads and trims the field instead of returning the cached value, so the result matches
        // the current text.
        smsCode = smsEdit.getText().toString().trim();
        return smsCode;
    }

    public EditText getSmsEdit() {
        return smsEdit;
    }
}
