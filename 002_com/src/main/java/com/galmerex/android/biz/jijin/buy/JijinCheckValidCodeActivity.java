/*
 * Runs a bottom-aligned dialog where the user types an SMS code on an in-layout number pad, for
 * one of two flows chosen by the intent's type extra: the reserved-phone check and the
 * card-binding check. The static start methods pack the extras, parseIntent reads them back, and
 * doCreate binds the views and starts a 60-second resend countdown. When VerifyCodeView reports
 * the code complete, submitCode locks input and sends the flow's verify request. The result sets
 * the PayProgress state, and the widget's callbacks unlock the screen and then either finish with
 * RESULT_OK or clear the code for another try.
 */
package com.galmerex.android.biz.jijin.buy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.jijin.buy.adapter.JijinPhoneAdapter;
import com.galmerex.android.common.widget.progressbar.PayProgress;
import com.galmerex.android.common.widget.view.VerifyCodeView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundCheckMobileList;
import com.galmerex.android.service.param.CFFundCardApplyInfoParam;
import com.galmerex.android.service.param.CFFundCardVerifyInfoParam;
import com.galmerex.android.service.param.CFFundOpenAccountActiveVerifyInfoParam;
import com.galmerex.android.service.response.CFFundCardApplyInfoResponse;
import com.galmerex.android.service.response.CFFundOpenAccountActiveVerifyInfoResponse;

import unnamed.KeyboardHelper;

/**
 * 手机验证码校验流程，包括2种场景：预留手机验证（开户激活），绑卡验证码校验
 * <p/>
 * 预留手机运行逻辑：
 * 通过上个页面传递的phone里面的vrfyAppCode和验证码检验验证码，
 * 重新发送时通过vrfyAppCode再次申请验证码
 * <p/>
 * 绑卡验证码运行逻辑：
 * 通过卡id和验证码检验验证码，重新发送时再次提交绑卡申请
 */
public class JijinCheckValidCodeActivity extends DialogActivity implements View.OnClickListener, PayProgress.ProgressListener {
    /**
     * These are the values of the intent's type extra. parseIntent, verifyCode, resendCode and
     * finishWithResult switch on them, and any other value matches no case.
     */
    public final static int FLOW_TYPE_MOBILE_CHECK = 1;
    public final static int FLOW_TYPE_BINDCARD_APPLY = 2;

    /**
     * Holds this activity so that anonymous listeners, where this refers to the listener, can pass
     * the activity to BundleUtil.jumpByUrl.
     */
    protected Activity hostActivity;

    @Bind(R.id.pwd_close) ImageView pwd_close;
    @Bind(R.id.pwd_title) TextView pwd_title;
    @Bind(R.id.text_phone_num) TextView text_phone_num;
    @Bind(R.id.pwd_title_bottom_line) View pwd_title_bottom_line;
    @Bind(R.id.numKeyBoard) ViewGroup popKeyBoard;
    @Bind(R.id.circularProgress) PayProgress progress;
    @Bind(R.id.text_loading) TextView text_loading;
    @Bind(R.id.verify_code) VerifyCodeView verify_code;
    @Bind(R.id.send_again) TextView send_again;


    private String cardId;//卡id
    private String mobile;//手机号
    private String vrfyAppCode;//短信验证码id

    private int flowType;//流程类型：1 预留手机校验，2 绑卡验证码校验
    /**
     * This is set only in the card-binding flow. The same object, with type 2 forced in
     * parseIntent, is resubmitted each time the user asks for another code.
     */
    private CFFundCardApplyInfoParam cardApplyParam;

    private int countdown = 60;
    /**
     * Runs once per second on handler: it shows the current value, then decrements it. Starting
     * from 60, the label goes from (60秒) down to (1秒). On the 61st run it writes (0秒), countdown
     * becomes -1, and that same run replaces the label with 重新发送, re-enables the button and stops
     * posting, about 60 seconds after the start.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            send_again.setText("(" + countdown + "秒)");
            countdown--;
            if (countdown < 0) {
                send_again.setEnabled(true);
                send_again.setText("重新发送");
                send_again.setTextColor(getResources().getColor(R.color.text_color_blue));
            } else {
                send_again.setEnabled(false);
                send_again.setTextColor(getResources().getColor(R.color.b3_999));
                handler.postDelayed(countdownRunnable, 1000);
            }
        }
    };

    private boolean fromRight = false;

    /**
     * This handler is created during field initialisation on the thread that builds the activity.
     * The countdown and both one-second result delays run on that thread's looper.
     */
    private Handler handler = new Handler();

    private String verifyingText = "校验中...";
    private String verifySuccessText = "校验成功";
    private String verifyFailText = "校验失败";
    private String errorText = "";
    private int errorCode;

    /**
     * busy is true from submitCode until one second after the progress widget reports the result,
     * and while it is set onClick and onBackPressed ignore everything. requesting is true only
     * while a resend request is in flight, so repeated taps on send_again start just one request.
     */
    private boolean busy = false;
    private boolean requesting = false;

    /**
     * The extra keys must match the ones parseIntent reads. phone must be non-null, because
     * parseIntent calls its getters directly.
     */
    public static void startForMobileCheck(Activity activity, String cardId, CFFundCheckMobileList phone, boolean fromRight, int requestCode) {
        Intent intent = new Intent(activity, JijinCheckValidCodeActivity.class);
        intent.putExtra("type", FLOW_TYPE_MOBILE_CHECK);
        intent.putExtra("cardId", cardId);
        intent.putExtra("phone", phone);
        intent.putExtra("fromRight", fromRight);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The apply parameter travels as a JSON string and parseIntent deserializes it back. fromRight
     * is not passed, because this flow always slides in from the right.
     */
    public static void startForCardApply(Activity activity, String cardId, String mobile, CFFundCardApplyInfoParam param, int requestCode) {
        Intent intent = new Intent(activity, JijinCheckValidCodeActivity.class);
        intent.putExtra("type", FLOW_TYPE_BINDCARD_APPLY);
        intent.putExtra("cardId", cardId);
        intent.putExtra("mobile", mobile);
        String bankCardJson = JsonSerializer.getInstance().serialize(param);
        intent.putExtra("bindCardApplyParamJson", bankCardJson);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        hostActivity = this;
        // parseIntent must run before the transition is chosen, because it is what sets fromRight.
        parseIntent();
        if (fromRight) {
            overridePendingTransition(R.anim.activity_slide_in_from_right, 0);
        } else {
            overridePendingTransition(R.anim.activity_slide_up, 0);
        }

        setContentView(R.layout.activity_jijin_check_validcode);

        // Views must be bound after setContentView and before initViews, setupListeners and
        // updatePwdCloseIcon, since all three dereference bound fields. initViews also starts the
        // countdown.
        bindViews();
        initViews();
        setupListeners();
        updatePwdCloseIcon();

        // force match parent
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Combined with the full-width, wrap-content window size set above, this pins the dialog
        // to the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    protected void parseIntent() {
        Intent intent = getIntent();
        // A missing type yields 0, which matches neither case and leaves mobile and vrfyAppCode
        // null.
        flowType = intent.getIntExtra("type", 0);
        cardId = intent.getStringExtra("cardId");

        switch (flowType) {
            case FLOW_TYPE_MOBILE_CHECK:
                // If the phone extra is absent, the next line throws a NullPointerException.
                CFFundCheckMobileList phone = (CFFundCheckMobileList) intent.getSerializableExtra("phone");
                mobile = phone.getMobile();
                vrfyAppCode = phone.getVrfyAppCode();
                setFromRight(intent.getBooleanExtra("fromRight", false));
                break;
            case FLOW_TYPE_BINDCARD_APPLY:
                mobile = intent.getStringExtra("mobile");
                String applyParamJson = intent.getStringExtra("bindCardApplyParamJson");
                cardApplyParam = JsonSerializer.getInstance().deserialize(applyParamJson, CFFundCardApplyInfoParam.class);
                if (cardApplyParam != null) {
                    // type is forced to 2 only when the JSON deserialized to an object. A null
                    // result is kept and later passed to fundCardApply unchanged.
                    cardApplyParam.type = 2;
                }
                // This flow always uses the right-slide transition and the back-arrow close icon.
                setFromRight(true);
                break;
        }
    }

    private void updatePwdCloseIcon() {
        if (fromRight) {
            // The icon mirrors the entry animation: a left arrow after sliding in from the right,
            // a cross after sliding up.
            pwd_close.setImageResource(R.drawable.arrow_left_grey);
        } else {
            pwd_close.setImageResource(R.drawable.cuohao_grey_14dp);
        }
    }

    private void initViews() {
        // The coloured span starts just after the 8-character prefix, which is 7 characters plus a
        // space. For an 11-character masked number it covers indices 8 to 19, so only the number
        // takes the b1_333 colour.
        String hiddenPhone = JijinPhoneAdapter.maskPhone(mobile);
        SpannableString ss = new SpannableString("验证码已发送至 " + hiddenPhone);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.b1_333)),
                "验证码已发送至 ".length(), "验证码已发送至 ".length() + hiddenPhone.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text_phone_num.setText(ss);

        // Hides the hint line and the hint text that the number pad layout shows above its keys.
        popKeyBoard.findViewById(R.id.line_safe_input_hint_up).setVisibility(View.GONE);
        popKeyBoard.findViewById(R.id.text_safe_input_hint).setVisibility(View.GONE);

        progress.setListener(this);
        pwd_close.setOnClickListener(this);
        verify_code.setOpenInput(false);
        // The pad's keys are handled in onClick, which tells digits apart by an Integer tag and
        // the delete key by the bt_num_del id.
        KeyboardHelper.bindKeyboard(popKeyBoard, this);

        // Each EditText child of the code view gets closeInputMethod and hideSoftInputMethod now,
        // and again whenever it regains focus, so entry goes through the in-layout pad.
        for (int i = 0; i < verify_code.getChildCount(); i++) {
            View v = verify_code.getChildAt(i);
            if (v instanceof EditText) {
                final EditText editText = (EditText) v;

                closeInputMethod(editText.getWindowToken());
                hideSoftInputMethod(editText, false);
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            closeInputMethod(editText.getWindowToken());
                            hideSoftInputMethod(editText, false);
                        }
                    }
                });
            }
        }

        // The countdown starts at creation, so send_again stays disabled for the first 60 seconds.
        startCountdown();
    }

    private void setupListeners() {
        send_again.setOnClickListener(this);

        // Calls submitCode once VerifyCodeView reports that every digit is entered. A delete
        // pressed on an empty field does nothing here.
        verify_code.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                submitCode(verify_code.getVerifyCode());
            }

            @Override
            public void onDeleteEmpty() {
            }
        });
    }

    protected void bindViews() {
        // An exception from binding is caught and printed, so creation carries on with whichever
        // fields were set before it.
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // The exit transition mirrors the entry transition chosen in doCreate: slide out to the
        // left after a right-side entry, slide down after a slide-up entry.
        super.finish();
        if (fromRight) {
            overridePendingTransition(0, R.anim.activity_slide_out_from_left);
        } else {
            overridePendingTransition(0, R.anim.activity_slide_down);
        }
    }

    @Override
    public void onClick(View v) {
        // While a code is being verified, every tap is dropped: close, digit, delete and resend
        // alike.
        if (busy) {
            return;
        }

        // The checks run in this order, so any clicked view with an Integer tag is treated as a
        // digit, even if it also matches a later id.
        if (v == pwd_close) {
            onBackPressed();
        } else if (v.getTag() != null && v.getTag() instanceof Integer) {
            int number = (Integer) v.getTag();
            verify_code.setNextNumber(number);
        } else if (v.getId() == R.id.bt_num_del) {
            verify_code.deleteLast();
        } else if (v == send_again) {
            resendCode();
        }
    }

    private void submitCode(String code) {
        // disable some click things
        busy = true;
        // The close button stays unclickable, and busy blocks onClick and onBackPressed, until the
        // result delay ends.
        setBackEnabled(false);

        progress.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the pad's space in the layout while the progress widget
        // and loading text are shown.
        popKeyBoard.setVisibility(View.INVISIBLE);
        text_loading.setVisibility(View.VISIBLE);
        text_loading.setText(verifyingText);
        showProgressState(1);

        // This only starts the request. The response later sets the PayProgress state, and the
        // widget reports back through onSuccessFinished or onFailFinished via the listener set in
        // initViews.
        verifyCode(code);
    }


    @Override
    public void onSuccessFinished() {
        text_loading.setText(verifySuccessText);
        // The one-second delay keeps the success text visible before the screen unlocks and
        // finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //  enable some click things
                busy = false;
                setBackEnabled(true);

                progress.setVisibility(View.INVISIBLE);
                popKeyBoard.setVisibility(View.VISIBLE);
                text_loading.setVisibility(View.INVISIBLE);
                finishWithResult();
            }
        }, 1000);
    }

    protected void finishWithResult() {
        // Both flows return RESULT_OK with no data to the caller's onActivityResult.
        switch (flowType) {
            case FLOW_TYPE_MOBILE_CHECK:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case FLOW_TYPE_BINDCARD_APPLY:
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onFailFinished() {
        // errorCode is compared with -6, the same retcode the verify callbacks map to the Timeout
        // state. Any other value shows the generic failure text.
        if (errorCode == -6) {
            text_loading.setText(this.errorText);
        } else {
            text_loading.setText(verifyFailText);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //  enable some click things
                busy = false;
                setBackEnabled(true);

                // Clearing the entered digits and showing the pad again lets the user type a fresh
                // code straight away.
                verify_code.clear();
                progress.setVisibility(View.INVISIBLE);
                popKeyBoard.setVisibility(View.VISIBLE);
                text_loading.setVisibility(View.INVISIBLE);

                // do what you want when dismiss after fail
                afterErrorDismiss();
            }
        }, 1000);
    }

    private void afterErrorDismiss() {
        switch (flowType) {
            case FLOW_TYPE_MOBILE_CHECK:
                break;
            case FLOW_TYPE_BINDCARD_APPLY:
                break;
        }
    }

    private void setBackEnabled(boolean isEnable) {
        if (isEnable) {
            pwd_close.setClickable(true);
        } else {
            pwd_close.setClickable(false);
        }
    }

    /**
     * @param state 1 = progressing; 2 = success; 3 = fail; 4 = timeout
     */
    protected void showProgressState(int state) {
        // Values outside 1 to 4 leave the widget's state unchanged.
        switch (state) {
            case 1:
                progress.setState(PayProgress.State.Progressing);
                break;
            case 2:
                progress.setState(PayProgress.State.Success);
                break;
            case 3:
                progress.setState(PayProgress.State.Fail);
                break;
            case 4:
                progress.setState(PayProgress.State.Timeout);
                break;
        }
    }

    public void setFromRight(boolean isFromRight) {
        this.fromRight = isFromRight;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while busy, so the dialog cannot be dismissed in the middle of a
        // verification.
        if (busy) {
            return;
        }

        super.onBackPressed();
    }

    private void startCountdown() {
        countdown = 60;
        // Removing any pending run first keeps a single chain alive. Without it, a resend during
        // the countdown would add a second chain and the value would drop by two each second.
        handler.removeCallbacks(countdownRunnable);
        handler.post(countdownRunnable);
    }

    private void resendCode() {
        // The mobile check asks for a new code against the same vrfyAppCode. Card binding
        // resubmits the whole apply request.
        switch (flowType) {
            case FLOW_TYPE_MOBILE_CHECK:
                applyOpenAccountCode();
                break;
            case FLOW_TYPE_BINDCARD_APPLY:
                applyCard();
                break;
        }
    }

    protected void verifyCode(String code) {
        switch (flowType) {
            case FLOW_TYPE_MOBILE_CHECK:
                verifyOpenAccount(code);
                break;
            case FLOW_TYPE_BINDCARD_APPLY:
                verifyCard(code);
                break;
        }
    }

    //以下为实现

    /**
     * 开户验证码申请
     */
    private void applyOpenAccountCode() {
        if (requesting) {
            return;
        }
        requesting = true;
        showloading();
        CFProductService.getInstance().fundOpenAccountActiveApply(vrfyAppCode, new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse request) {
                // requesting is cleared at the top of the callback, before any branch, so every
                // outcome allows a later resend.
                requesting = false;
                dismissLoading();//结束loading
                // Only a successful request clears the typed digits and restarts the 60-second
                // countdown.
                if (request.isSuccess()){
                    verify_code.clear();//清空上一次输入的验证码
                    startCountdown();//开始再次验证码倒计时
                }else if (request.getRetcode() == 2465) {
                    showAlertDialog("", request.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //do nothing
                        }
                    });
                }else {
                    showShortToast(request.getRetdesc());
                }
            }
        });
    }

    /**
     * 开户验证码验证
     */
    private void verifyOpenAccount(String code) {
        // Verification pairs the card id and vrfyAppCode from the intent with the typed code.
        CFFundOpenAccountActiveVerifyInfoParam param = new CFFundOpenAccountActiveVerifyInfoParam(cardId, vrfyAppCode, code);
        CFProductService.getInstance().fundOpenAccountActiveVerify(param, new CFBaseService.CFServiceListener<CFFundOpenAccountActiveVerifyInfoResponse>() {
            @Override
            public void onRequestComplete(CFFundOpenAccountActiveVerifyInfoResponse response) {
                if (response.isSuccess()) {
                    showProgressState(2);
                } else {
                    showErrorToast(response);
                    // After the toast, retcode -6 maps to the Timeout state (4), and any other
                    // failure maps to Fail (3).
                    if(-6 == response.getRetcode()){
                        showProgressState(4);
                    }else{
                        showProgressState(3);
                    }
                }
            }

            private void showErrorToast(CFFundOpenAccountActiveVerifyInfoResponse response) {
                showShortToast(response.getRetdesc());
            }
        });
    }

    /**
     * 绑卡申请验证码
     */
    private void applyCard() {
        if (requesting) {
            return;
        }
        requesting = true;
        showloading();
        // Resends the stored cardApplyParam, which already carries type 2 from parseIntent.
        CFProductService.getInstance().fundCardApply(cardApplyParam, new CFBaseService.CFServiceListener<CFFundCardApplyInfoResponse>() {
            @Override
            public void onRequestComplete(CFFundCardApplyInfoResponse request) {
                requesting = false;
                dismissLoading();//结束loading
                if (request.isSuccess()) {
                    verify_code.clear();//清空输入框
                    startCountdown();//开始倒计时
                } else if (request.getRetcode() == 2469) {
                    showAlertDialog("", request.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //do nothing
                        }
                    });
                } else {
                    showShortToast(request.getRetdesc());
                }
            }
        });
    }

    /**
     * 绑卡校验验证码
     */
    private void verifyCard(String code) {
        // Card verification needs only the card id and the typed code; vrfyAppCode plays no part
        // in this flow.
        CFFundCardVerifyInfoParam param = new CFFundCardVerifyInfoParam(cardId, code);
        CFProductService.getInstance().fundCardVerify(param, new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                if (response.isSuccess()) {
                    showProgressState(2);
                } else {
                    handleCardVerifyResponse(response);
                    // The message is handled first, then the same mapping as the open-account flow
                    // applies: -6 to Timeout, anything else to Fail.
                    if(-6 == response.getRetcode()){
                        showProgressState(4);
                    }else{
                        showProgressState(3);
                    }
                }
            }

            private void handleCardVerifyResponse(CFBaseResponse response) {
                // Retcode 2467 gets the two-button dialog with a customer-service jump, 2469 gets
                // a one-button dialog, and any other code gets a toast.
                if (response.getRetcode() == 2467) {
                    showCustomerServiceDialog(response.getRetdesc());
                }else if (response.getRetcode() == 2469) {
                    showAlertDialog("", response.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //do nothing
                        }
                    });
                }else {
                    showShortToast(response.getRetdesc());
                }
            }
        });
    }


    /**
     * [接口有返回2467错误码，提示用户联系客服]展示弹框
     */
    private void showCustomerServiceDialog(String text) {
        // The first button opens an in-app URL through BundleUtil using hostActivity. The second
        // button only dismisses the dialog.
        showAlertDialog("", text,
                "联系客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = "appscheme://www.host.example/customServiceDialog";
                        BundleUtil.jumpByUrl(hostActivity, url);
                    }
                }, "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                });
    }
}
