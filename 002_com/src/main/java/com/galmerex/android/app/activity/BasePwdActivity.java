/*
 * Shows a password sheet anchored to the bottom of the screen with a custom numeric keypad, runs
 * the submit-and-poll flow, and turns the outcome into dialogs or subclass hooks. doCreate lays
 * out the shared shell, fills pwd_content from getLayoutResId or createContentView, and wires the
 * listeners. Completed input reaches startPayProcess, which locks the close and forgot-password
 * controls, shows the progress view and passes the password to onPasswordSubmit. Subclasses then
 * start one of three pollers (payment, charge order or wage). These share the handler, orderId,
 * pay_try and error_code, retry while the server answers 201, and map each reply to a progress
 * state. The progress view reports back through onSuccessFinished or onFailFinished. After a
 * one-second pause, these restore the keypad and then either call onResultDismissed or route
 * error_code through dispatchResult.
 */
package com.galmerex.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.async_http.CFBaseResponse;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.biz.mine.activity.VerifyIndentityActivity;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.progressbar.PayProgress;
import com.galmerex.android.common.widget.view.DecreaseTimeTextView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFPayStatusParam;
import com.galmerex.android.service.response.CFChargeOrderStatusInfoResponse;

import unnamed.KeyboardHelper;

/**
 * 基础输入密码Activity
 *
 * 使用方式: 通过getLayoutResId提供布局或通过createContentView返回自定义内容视图
 */
public class BasePwdActivity extends DialogActivity implements View.OnClickListener, GridPasswordView.OnPasswordChangedListener, PayProgress.ProgressListener {

    /**
     * These fields are package-visible so the companion ViewBinder can assign and clear them, and
     * each id must exist in activity_base_pwd or binding fails.
     */
    @Bind(R.id.pwd_close)
    ImageView pwd_close;
    @Bind(R.id.pwd_title)
    TextView pwd_title;
    @Bind(R.id.decrease_time)
    DecreaseTimeTextView decrease_time;
    @Bind(R.id.pwd_title_bottom_line)
    View pwd_title_bottom_line;
    @Bind(R.id.pwd_content)
    LinearLayout pwd_content;
    @Bind(R.id.passwordView)
    GridPasswordView passwordView;
    @Bind(R.id.forget_password)
    TextView forget_password;

    /**
     * Keypad container. It is made INVISIBLE, keeping its space, while progress is shown, and is
     * made visible again afterwards.
     */
    @Bind(R.id.numKeyBoard)
    ViewGroup popKeyBoard;
    @Bind(R.id.circularProgress)
    PayProgress progress;
    @Bind(R.id.text_loading)
    TextView text_loading;


    /**
     * Set to this in doCreate.
     */
    protected Activity activity;

    /**
     * 左上角X, 是否反转为左箭头
     */
    private boolean reverse = false;

    private Handler handler = new Handler();

    /**
     * Status texts shown in text_loading. They stay empty until setStatusTexts is called, so the
     * loading label is blank by default.
     */
    private String payTextSuccess = "";
    private String payTextFail = "";
    private String payTextProgress = "";
    private String payTextTimeout = "";

    /**
     * Last charge-order status response, stored by chargeOrderChecker on every reply, not only the
     * final one.
     */
    protected CFChargeOrderStatusInfoResponse chargeOrderResponse;

    /**
     * True from startPayProcess until the post-result pause ends; while it is true, back presses
     * are ignored.
     */
    private boolean isProgressing = false;

    /**
     * Outcome code read by onFailFinished and dispatchResult. The pollers set 201, -6, 0 or 450,
     * and other codes such as 413 arrive through setError.
     */
    private int error_code;
    private String error_msg;

    /**
     * Remaining poll requests. Each poller decrements it once per response and gives up with code
     * 201 once it drops below 1; every poll method resets it.
     */
    private int pay_try = 3;

    private String orderId = "";

    private long wageExecuteId;

    /**
     * Channel passed to the pay-status request. A value of 1 selects five tries two seconds apart
     * and enables the 450 result dialog.
     */
    private int pay_type = 0;

    /**
     * Delay in ms between payment polls, also used before the first one.
     */
    private long retryTimes = 1000;

    //检查充值订单状态
    private Runnable chargeOrderChecker = new Runnable() {

        @Override
        public void run() {
            // Shows the spinner and hides the keypad on every attempt, so a poll also shows
            // progress when it starts without startPayProcess.
            progress.setVisibility(View.VISIBLE);
            popKeyBoard.setVisibility(View.INVISIBLE);

            CFProductService.getInstance().chargeOrderStatus(orderId, new CFBaseService.CFServiceListener() {

                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    handleChargeStatus((CFChargeOrderStatusInfoResponse) response);
                }

                // Success goes to state 2. Retcode 201 means still pending and retries in one
                // second until the tries run out, then fails with 201. Retcode -6 goes to timeout
                // state 4, and anything else fails with error_code 0. Example: after
                // pollChargeStatus sets 3 tries, three 201 replies leave pay_try at 2, 1 and 0,
                // and the third reply fails.
                public void handleChargeStatus(CFChargeOrderStatusInfoResponse response) {
                    chargeOrderResponse = response;
                    // Decremented before any branch, so success and hard errors also use up a try.
                    pay_try--;
                    if (response.isSuccess()) {
                        handler.removeCallbacks(null);
                        setProgressState(2);
                    } else if (response.getRetcode() == 201) {
                        if (pay_try < 1) {
                            handler.removeCallbacks(null);
                            error_code = 201;
                            setProgressState(3);
                        } else {
                            handler.postDelayed(chargeOrderChecker, 1000L);
                        }
                    } else {
                        if (-6 == response.getRetcode()) {
                            error_code = -6;
                            setProgressState(4);
                        } else {
                            error_code = 0;
                            setProgressState(3);
                        }
                        handler.removeCallbacks(null);
                    }
                }
            });
        }
    };
    //检查支付订单状态
    private Runnable payChecker = new Runnable() {

        @Override
        public void run() {
            progress.setVisibility(View.VISIBLE);
            popKeyBoard.setVisibility(View.INVISIBLE);

            CFPayStatusParam payStatusParam = new CFPayStatusParam(orderId, pay_type);

            CFProductService.getInstance().getPayStatus(payStatusParam, new CFBaseService.CFServiceListener<CFBaseResponse>() {

                @Override
                public void onRequestComplete(CFBaseResponse respInfo) {
                    // Same mapping as the charge poller, plus one case for channel 1: retcode 450
                    // stores the server description through setError and shows the fail state,
                    // which later leads dispatchResult to showResultDialog.
                    boolean isSuccess = false;

                    pay_try--;
                    if (respInfo.isSuccess()) {
                        isSuccess = true;
                    }
                    if (isSuccess) {
                        handler.removeCallbacks(null);
                        setProgressState(2);
                    } else if (respInfo.getRetcode() == 201) {
                        if (pay_try < 1) {
                            handler.removeCallbacks(null);
                            error_code = 201;
                            setProgressState(3);
                        } else {
                            // retryTimes follows pay_type. With pay_type 1 this gives up to 5
                            // requests 2000 ms apart, about 10 seconds; otherwise it gives 3
                            // requests 1000 ms apart.
                            handler.postDelayed(payChecker, retryTimes);
                        }
                    } else if (1 == pay_type && respInfo.getRetcode() == 450) {
                        setError(450, respInfo.getRetdesc());
                        setProgressState(3);
                    } else {
                        if (-6 == respInfo.getRetcode()) {
                            error_code = -6;
                            setProgressState(4);
                        } else {
                            error_code = 0;
                            setProgressState(3);
                        }
                        handler.removeCallbacks(null);
                    }
                }
            });
        }

    };
    //轮询工资执行状态
    private Runnable wageChecker = new Runnable() {

        @Override
        public void run() {
            // Unlike the other two pollers, this one does not change progress or keypad
            // visibility. Its outcome mapping matches the charge poller's, with a fixed one-second
            // retry.
            CFProductService.getInstance().wageExecuteStatus(wageExecuteId, new CFBaseService.CFServiceListener<CFBaseResponse>() {

                @Override
                public void onRequestComplete(CFBaseResponse respInfo) {
                    boolean isSuccess = false;
                    pay_try--;
                    if (respInfo.isSuccess()) {
                        isSuccess = true;
                    }
                    if (isSuccess) {
                        handler.removeCallbacks(null);
                        setProgressState(2);
                    } else if (respInfo.getRetcode() == 201) {
                        if (pay_try < 1) {
                            handler.removeCallbacks(null);
                            error_code = 201;
                            setProgressState(3);
                        } else {
                            handler.postDelayed(wageChecker, 1000L);
                        }
                    } else {
                        if (-6 == respInfo.getRetcode()) {
                            error_code = -6;
                            setProgressState(4);
                        } else {
                            error_code = 0;
                            setProgressState(3);
                        }
                        handler.removeCallbacks(null);
                    }
                }
            });
        }

    };

    /**
     * Order matters here. preInit runs first so a subclass can call setShowBackArrow before
     * reverse picks the enter animation and close icon. setContentView must come before bindViews,
     * and bindViews before inflateContent and setupListeners, which use the bound fields.
     */
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        activity = this;
        preInit();
        if (reverse) {
            overridePendingTransition(R.anim.activity_slide_in_from_right, 0);
        } else {
            overridePendingTransition(R.anim.activity_slide_up, 0);
        }
        setContentView(R.layout.activity_base_pwd);
        bindViews();
        inflateContent();
        setupListeners();
        updateCloseIcon();
        initFromBundle(savedInstanceState);
        afterInit();

        // Full width, content height and bottom gravity make the window sit as a strip at the
        // bottom of the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    protected void preInit() {

    }

    protected void afterInit() {

    }

    protected void initFromBundle(Bundle savedInstanceState) {

    }

    private void updateCloseIcon() {
        if (reverse) {
            pwd_close.setImageResource(R.drawable.arrow_left_grey);
        } else {
            pwd_close.setImageResource(R.drawable.cuohao_grey_14dp);
        }
    }

    private void setupListeners() {
        progress.setListener(this);
        pwd_close.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        // The grid is neither focusable nor clickable and has no edit click handler, so digits
        // arrive through the keypad handled in onClick rather than by tapping the grid.
        passwordView.setOnPasswordChangedListener(this);
        passwordView.setEditOnClickListener(null);
        passwordView.setFocusable(false);
        passwordView.setClickable(false);

        KeyboardHelper.bindKeyboard(popKeyBoard, this);

        // The countdown starts hidden; showCountdown reveals it.
        setCountdownVisible(false);
    }

    /**
     * 子类通过此方法提供body layout ID
     *
     * @return layout resource ID
     */
    protected int getLayoutResId() {
        // -1 means no layout, which makes inflateContent fall back to createContentView.
        return -1;
    }

    /**
     * 子类通过inflate或代码创建自定义视图内容
     * getLayoutResId返回值<=0时使用此方法，返回null则不替换内容
     */
    protected View createContentView() {
        return null;
    }

    /**
     * A positive id is inflated and appended to pwd_content, keeping whatever the shell layout
     * already holds there. Otherwise a non-null createContentView result replaces all existing
     * children, and null leaves the shell content unchanged.
     */
    private void inflateContent() {
        int layoutId = getLayoutResId();
        if (layoutId <= 0) {
            View contentView = createContentView();
            if (contentView != null) {
                pwd_content.removeAllViews();
                pwd_content.addView(contentView);
            }
        } else {
            LayoutInflater.from(this).inflate(layoutId, pwd_content, true);
        }
    }

    /**
     * A binding failure, such as a missing required view, is printed and not rethrown.
     */
    protected void bindViews() {
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // The exit animation is set right after super.finish() to replace the default transition,
        // and it mirrors the enter animation chosen in doCreate.
        super.finish();
        if (reverse) {
            overridePendingTransition(0, R.anim.activity_slide_out_from_left);
        } else {
            overridePendingTransition(0, R.anim.activity_slide_down);
        }
    }

    @Override
    public void onClick(View v) {
        // Any view with an Integer tag counts as a digit key, and that test runs before the
        // delete-key id check.
        if (v == pwd_close) {
            onCloseRequested();
        } else if (v.getTag() != null && v.getTag() instanceof Integer) {
            // 数字键
            passwordView.appendNumber(((Integer) v.getTag()).intValue());
        } else if (v.getId() == R.id.bt_num_del) {
            // 删除键
            passwordView.deleteNumber();
        } else if (v == forget_password) {
            openForgetPassword();
        }
    }

    /**
     * 关闭请求，子类可覆盖添加二次确认
     */
    protected void onCloseRequested() {
    }

    /**
     * 跳转身份验证以找回密码
     */
    public void openForgetPassword() {
        Intent intent = new Intent(this, VerifyIndentityActivity.class);
        startActivity(intent);
    }

    @Override
    public void onTextChanged(String _text) {

    }

    @Override
    public void onInputFinish(String m_text) {
        // Starts the submit flow as soon as the grid reports finished input, with no confirmation
        // step.
        startPayProcess(m_text);
    }

    /**
     * Locks the controls, swaps the keypad for the spinner and progress text, and sets state 1.
     * Only then does it pass the password to the subclass, so the subclass's request starts with
     * the progress UI already shown.
     */
    private void startPayProcess(String m_text) {
        isProgressing = true;
        setButtonsEnabled(false);
        closeInputMethod(passwordView.getWindowToken());
        progress.setVisibility(View.VISIBLE);
        popKeyBoard.setVisibility(View.INVISIBLE);
        text_loading.setVisibility(View.VISIBLE);
        text_loading.setText(payTextProgress);
        setProgressState(1);

        onPasswordSubmit(m_text);
    }

    /**
     * 密码输入完成后调用，子类覆盖
     *
     * @param m_text 用户输入的密码
     */
    protected void onPasswordSubmit(String m_text) {

    }

    @Override
    public void onSuccessFinished() {
        // The success text shows for 1000 ms. Then the UI is restored just as on failure, and
        // onResultDismissed runs instead of dispatchResult.
        text_loading.setText(payTextSuccess);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                isProgressing = false;
                setButtonsEnabled(true);
                progress.setVisibility(View.INVISIBLE);
                popKeyBoard.setVisibility(View.VISIBLE);
                text_loading.setVisibility(View.INVISIBLE);

                onResultDismissed();
            }
        }, 1000);
    }

    /**
     * 成功结果展示后调用，子类可覆盖
     */
    protected void onResultDismissed() {
    }

    @Override
    public void onFailFinished() {
        // -6 is the only code that selects the timeout text; every other code, including 201, uses
        // the fail text.
        if (error_code == -6) {
            text_loading.setText(payTextTimeout);
        } else {
            text_loading.setText(payTextFail);
        }
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                isProgressing = false;
                setButtonsEnabled(true);
                progress.setVisibility(View.INVISIBLE);
                popKeyBoard.setVisibility(View.VISIBLE);
                text_loading.setVisibility(View.INVISIBLE);

                dispatchResult();
            }
        }, 1000);
    }

    /**
     * Codes are checked in order and the first match wins. 413 offers re-entry or recovery, 428
     * and 411 offer closing or recovery, 201 and -6 go to their hooks, 450 shows a result dialog
     * only when pay_type is 1, and everything else, including 0, calls onPaymentFailed. Example:
     * pay_type 1 with code 450 reaches showResultDialog, while pay_type 0 with 450 falls through
     * to onPaymentFailed.
     */
    private void dispatchResult() {
        if (error_code == 413) {
            showRetryDialog(error_msg);
        } else if (error_code == 428 || error_code == 411) {
            showFatalErrorDialog(error_msg);
        } else if (error_code == 201) {
            onPollTimeout();
        } else if (error_code == -6) {
            onPaymentRejected();
        } else if (1 == pay_type && 450 == error_code) {
            showResultDialog(error_msg);
        } else {
            onPaymentFailed();
        }
    }

    /**
     * 轮询超时(error_code==201)，子类可覆盖
     */
    protected void onPollTimeout() {
    }

    /**
     * 支付超时(error_code==-6)，子类可覆盖
     */
    protected void onPaymentRejected() {
    }

    /**
     * 支付失败(其他error_code)，子类可覆盖
     */
    protected void onPaymentFailed() {
    }

    private void showRetryDialog(String info) {
        // Both buttons clear the grid so the next attempt starts empty.
        showAlertDialog("", info, "重新输入", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                passwordView.clearPassword();
            }
        }, "找回密码", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                passwordView.clearPassword();
                openForgetPassword();
            }
        });
    }

    private void showFatalErrorDialog(String info) {
        // The first button ends the activity; the second dismisses the dialog, clears the input
        // and opens identity verification.
        showAlertDialog("", info, "我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                BasePwdActivity.this.finish();
            }
        }, "找回密码", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                passwordView.clearPassword();
                openForgetPassword();
            }
        });
    }

    /**
     * 展示结果弹窗，子类可覆盖
     */
    protected void showResultDialog(String info) {
        showAlertDialog("", info, "我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sets RESULT_OK before finishing; this dialog is reached from dispatchResult for
                // channel 1 with code 450.
                setResult(RESULT_OK);
                BasePwdActivity.this.finish();
            }
        });
    }

    private void setButtonsEnabled(boolean isEnable) {
        if (isEnable) {
            pwd_close.setClickable(true);
            forget_password.setClickable(true);
        } else {
            pwd_close.setClickable(false);
            forget_password.setClickable(false);
        }
    }

    /**
     * The processing text is read in startPayProcess and the others when the progress view
     * finishes, so this must be called before those points for the texts to appear.
     */
    public void setStatusTexts(String processing, String success, String fail, String timeout) {
        this.payTextProgress = processing;
        this.payTextSuccess = success;
        this.payTextFail = fail;
        this.payTextTimeout = timeout;
    }

    /**
     * Maps 1 to Progressing, 2 to Success, 3 to Fail and 4 to Timeout; any other value is ignored
     * and leaves the current state.
     */
    protected void setProgressState(int state) {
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

    /**
     * The pollers also overwrite error_code (201, -6 or 0) on their fail paths but leave error_msg
     * as it was.
     */
    public void setError(int error_code, String error_msg) {
        this.error_code = error_code;
        this.error_msg = error_msg;
    }

    /**
     * Must be called in preInit to affect the enter animation and close icon, since doCreate reads
     * reverse right after it; finish reads it again for the exit animation.
     */
    public void setShowBackArrow(boolean isShow) {
        this.reverse = isShow;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during processing and otherwise goes to onCloseRequested. The default
        // onCloseRequested does nothing and super is never called, so back closes the sheet only
        // if a subclass overrides it.
        if (!isProgressing) {
            onCloseRequested();
        }
    }

    @Override
    public void closeInputMethod(IBinder token) {
        // Any failure from the input method service is swallowed.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    protected void setContentHeight(int height) {
        // height is in dp and is converted to pixels by Tools.getPixelByDip. The cast requires
        // pwd_content's layout params to be LinearLayout params.
        LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) pwd_content.getLayoutParams();
        params.height = Tools.getPixelByDip(this, height);
        pwd_content.setLayoutParams(params);
    }

    /**
     * 设置标题文字
     */
    protected void setPwdTitle(String title) {
        pwd_title.setText(title);
    }

    /**
     * 清除密码输入
     */
    protected void clearPassword() {
        passwordView.clearPassword();
    }

    /**
     * 设置倒计时是否可见
     */
    protected void setCountdownVisible(boolean visible) {
        if (visible) {
            decrease_time.setVisibility(View.VISIBLE);
        } else {
            decrease_time.setVisibility(View.GONE);
        }
    }

    /**
     * 显示并启动倒计时
     *
     * @param closeOrderTime 订单关闭时间
     * @param listener 倒计时结束回调
     */
    protected void showCountdown(long closeOrderTime, DecreaseTimeTextView.OnCountdownEndListener listener) {
        setCountdownVisible(true);
        // The end listener is attached before the view receives its close time.
        decrease_time.setDecreaseTimeEndListener(listener);
        decrease_time.setCloseOrderTime(closeOrderTime);
    }

    /**
     * 重置倒计时
     */
    protected void resetCountdown() {
        // Stops the countdown but leaves the view visible; setCountdownVisible(false) hides it.
        decrease_time.stopCountdown();
    }

    /**
     * 启动支付状态轮询
     */
    protected void startPayPoll(String orderId, int payType) {
        // pay_type is set first because pollPayStatus picks the try count and delay from it.
        this.pay_type = payType;
        pollPayStatus(orderId);
    }

    /**
     * 轮询支付状态
     */
    protected void pollPayStatus(String orderId) {
        this.orderId = orderId;
        // Tries and delay are reset for each new poll, and the first request is scheduled after
        // one full delay rather than immediately.
        if (pay_type == 1) {
            pay_try = 5;
            retryTimes = 2000;
        } else {
            pay_try = 3;
            retryTimes = 1000;
        }
        handler.removeCallbacks(null);
        handler.postDelayed(payChecker, retryTimes);
    }

    /**
     * 轮询充值状态
     */
    protected void pollChargeStatus(String orderId) {
        this.orderId = orderId;
        // Charge polling always uses 3 tries one second apart and ignores pay_type.
        pay_try = 3;
        handler.removeCallbacks(null);
        handler.postDelayed(chargeOrderChecker, 1000);
    }

    /**
     * 轮询工资状态
     */
    protected void pollWageStatus(long executeId) {
        this.wageExecuteId = executeId;
        // Same schedule as charge polling, 3 tries one second apart, but keyed by executeId
        // instead of orderId.
        pay_try = 3;
        handler.removeCallbacks(null);
        handler.postDelayed(wageChecker, 1000);
    }

}
