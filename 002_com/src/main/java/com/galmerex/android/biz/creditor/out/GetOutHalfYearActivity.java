/*
 * Shows a bottom-anchored dialog in which the user confirms claiming money from an order by typing
 * a payment password on a custom number keyboard. The amounts come from the launching Intent. When
 * the password view reports a finished entry, submitRefund sends a refund request, and its
 * callback sets the progress view to success, timeout or failure. This activity is registered as
 * the progress listener. Its onSuccessFinished and onFailFinished callbacks then, after one
 * second, either open the result screen or restore the keyboard and choose a dialog by the
 * response retcode. The requesting flag is set at submit and cleared in those delayed runnables,
 * and it blocks the back key in between.
 */
package com.galmerex.android.biz.creditor.out;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.creditor.order.InsuranceHalfYearEarnActivity;
import com.galmerex.android.biz.creditor.order.InsuranceYearYearEarnActivity;
import com.galmerex.android.biz.mine.activity.VerifyIndentityActivity;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.progressbar.PayProgress;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFHKOrderReFund;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFHKOrderReFundParam;
import com.galmerex.android.service.response.CFHKOrderReFundResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.KeyboardHelper;
import unnamed.WithdrawPresenter;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;

/**
 * 半年聘领取页面
 */
@SuppressLint("SimpleDateFormat")
public class GetOutHalfYearActivity extends DialogActivity implements View.OnClickListener,
        GridPasswordView.OnPasswordChangedListener, PayProgress.ProgressListener {
    @Bind(R.id.lin_amount_info)
    LinearLayout lin_amount_info;
    @Bind(R.id.text_order_amount)
    TextView text_order_amount;
    @Bind(R.id.text_deducted_charges)
    TextView text_deducted_charges;
    @Bind(R.id.image_close)
    ImageView image_close;
    @Bind(R.id.forget_password)
    TextView forget_password;
    @Bind(R.id.passwordView)
    GridPasswordView passwordView;
    @Bind(R.id.circularProgress)
    PayProgress progress;
    @Bind(R.id.text_loading)
    TextView text_loading;
    /**
     * Custom number keyboard wired to this activity; onClick recognizes its digit keys by an
     * Integer tag and its delete key by the id bt_num_del.
     */
    @Bind(R.id.numKeyBoard)
    ViewGroup popKeyBoard;

    boolean flag = false;

    private Activity activity;

    private CFHKOrderReFundResponse refundResponse;
    /**
     * Payload of a successful response, passed to the result screen as the halfyearOutResult
     * extra.
     */
    CFHKOrderReFund refundResult;
    String orderId;
    String productId;
    /**
     * Sent in the refund request as the claimed amount; unlike arrivalMoney and fee, it is never
     * replaced by a fee-update response.
     */
    double receiveMoney;
    double arrivalMoney;
    double fee;
    /**
     * Chooses which earn screen gotoEarnActivity returns to, and is forwarded to the result screen
     * under the same newNNY key.
     */
    private boolean newFlow;
    private Handler handler;

    private WithdrawPresenter presenter;
    /**
     * True from submitRefund until a delayed finish runnable runs; onBackPressed ignores the back
     * key while it is set.
     */
    private boolean requesting;

    {
        // The no-argument Handler attaches to the constructing thread's Looper, the main thread
        // for an Activity, so the delayed runnables can touch views.
        handler = new Handler();
        requesting = false;
    }

    /**
     * Order matters: views must be bound before initViews and showAmounts dereference them, and
     * readIntent must run before showAmounts displays the amounts. The window is then made full
     * width and wrap-height, and anchored to the bottom of the screen.
     */
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_get_out_halfyear);
        activity = this;
        bindViews();
        readIntent();
        initViews();
        showAmounts();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * View绑定
     */
    private void bindViews() {
        // A binding error is printed and swallowed, so the later setup steps would then meet
        // unbound fields.
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取传递数据
     */
    void readIntent() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        productId = intent.getStringExtra("productId");
        // Missing extras default to 0.0, so the screen would show and submit zero amounts.
        receiveMoney = intent.getDoubleExtra("lingquMoney", 0.0); // 领取金额
        arrivalMoney = intent.getDoubleExtra("daozhangMoney", 0.0); // 实际到帐金额
        fee = intent.getDoubleExtra("fee", 0.0); // 手续费
        newFlow = intent.getBooleanExtra("newNNY", false);
    }
    /**
     * Also called again by the fee-update dialog after it replaces fee and arrivalMoney with
     * server values.
     */
    private void showAmounts() {
        text_order_amount.setText(NumberUtil.getDisplayNumberFraction2(arrivalMoney));
        text_deducted_charges.setText(NumberUtil.getDisplayNumberFraction2(fee));
    }

    /**
     * view 初始化
     */
    private void initViews() {
        lin_amount_info.setVisibility(View.VISIBLE);
        progress.setListener(this);
        image_close.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        passwordView.setOnPasswordChangedListener(this);
        // The password view is made unfocusable and unclickable, and soft input is hidden, so
        // digits arrive only through the custom keyboard below.
        passwordView.setEditOnClickListener(null);
        passwordView.setFocusable(false);
        passwordView.setClickable(false);
        closeInputMethod(passwordView.getWindowToken());
        KeyboardHelper.bindKeyboard(popKeyBoard, this);
        // User info is fetched only when the session has none; a failed fetch shows a toast and
        // closes the screen.
        if (UserSessionManager.getInstance().getUserInfo() == null) {
            loadUserInfo();
        }
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // While a request is in flight the back key does nothing at all; otherwise it asks for
        // confirmation instead of closing at once.
        if (!requesting) {
            showGiveUpDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: the close button, then any view tagged with an Integer as a digit
        // key, then the delete key by id, then the forgot-password link.
        if (v == image_close) {
            showGiveUpDialog();
        } else if (v.getTag() != null && v.getTag() instanceof Integer) {
            passwordView.appendNumber(((Integer) v.getTag()).intValue());
        } else if (v.getId() == R.id.bt_num_del) {
            passwordView.deleteNumber();
        } else if (v == forget_password) {
            gotoVerifyIdentity();
        }
    }

    @Override
    public void finish() {
        // Every path that closes this screen, including the dialog buttons, goes through here and
        // gets the slide-down exit animation.
        super.finish();
        overridePendingTransition(0, R.anim.activity_slide_down);
    }

    /***
     * 显示放弃领取框
     */
    private void showGiveUpDialog() {
        // The continue button's listener has an empty body; only the give-up button dismisses the
        // dialog and finishes.
        Dialog dialog = createDialog("是否放弃领取？", "继续领取", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, "放弃", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
        // Each dialog in this class is shown only while the activity is not finishing, so none is
        // attached to a closing window.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 跳转到重置密码页面
     */
    public void gotoVerifyIdentity() {
        Intent it = new Intent(activity, VerifyIndentityActivity.class);
        startActivity(it);
    }

    /***
     * 显示重试密码框
     *
     * @param msg
     */
    private void showRetryPasswordDialog(String msg) {
        // Both buttons clear the entered digits; the left one also opens identity verification to
        // reset the password.
        Dialog dialog = createDialog(msg, "找回密码", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                passwordView.clearPassword();
                dialog.dismiss();
                gotoVerifyIdentity();
            }
        }, "重新输入", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                passwordView.clearPassword();
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /***
     * 显示验证次数超限框
     *
     * @param msg
     */
    private void showVerifyFailDialog(String msg) {
        // Unlike the retry dialog, the right button closes the screen, because the password cannot
        // be retried.
        Dialog dialog = createDialog(msg, "找回密码", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                passwordView.clearPassword();
                dialog.dismiss();
                gotoVerifyIdentity();
            }
        }, "我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 更新提醒框,更新手续费及金额
     *
     * @param msg
     */
    private void showFeeUpdateDialog(String msg) {
        // Single-button dialog: on dismiss it copies the new fee and withdraw amount from the
        // stored response and redisplays them, so the user re-enters the password against the
        // updated numbers.
        Dialog dialog = createDialog(msg, "我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                passwordView.clearPassword();
                if (refundResponse != null && refundResponse.getData() != null) {
                    fee = refundResponse.getData().getFee();
                    arrivalMoney = refundResponse.getData().getWithdrawMoney(); //实际到账金额
                    showAmounts();
                }
            }
        }, null, null);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /***
     * 警告框,点击回到出借理财页面
     *
     * @param msg
     */
    private void showNoticeDialog(String msg) {
        // Used for the timeout case; its only button returns to the earn screen.
        Dialog dialog = createDialog(msg, "我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                gotoEarnActivity();
            }
        }, null, null);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 警告框,点击回到出借理财页面
     *
     * @param msg
     */
    private void showWarningDialog(String msg) {
        // Shared by two retcodes in handleRefundResponse; its only button returns to the earn
        // screen.
        Dialog dialog = createDialog(msg, "我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                gotoEarnActivity();
            }
        }, null, null);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 资金变化警告框
     *
     * @param msg
     */
    private void showMoneyChangedDialog(String msg) {
        Dialog dialog = createDialog(msg, "我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Posts the money-change event before navigating, so subscribers can refresh
                // balances.
                EventBus.getDefault().post(E_EventBusType.EVENT_MONEY_CHANGE_FLEXIBLE);
                gotoEarnActivity();
            }
        }, null, null);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /***
     * 密码错误提醒框
     *
     * @param msg
     */
    private void showPasswordErrorDialog(String msg) {
        // Fallback for unlisted retcodes; it only clears the digits, so the user stays here to try
        // again.
        Dialog dialog = createDialog(msg, "我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                passwordView.clearPassword();
            }
        }, null, null);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        ServiceLocator.getInstance().getHttpApi().fetch(new UserInfoCallback() {

            @Override
            public void onSuccess(int retcode, CFUserInfo data) {

            }

            @Override
            public void onFail(int retcode, String retdesc) {
                showShortToast("获取用户信息失败");
                finish();
            }
        });
    }

    /* 跳转到出借理财页面 */
    void gotoEarnActivity() {
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above the target when the target is
        // already in the task. That is how this screen closes, since this method never calls
        // finish.
        Intent it = new Intent();
        if (newFlow) {
            it.setClass(activity, InsuranceYearYearEarnActivity.class);
        } else {
            it.setClass(activity, InsuranceHalfYearEarnActivity.class);
        }
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.putExtra("orderId", orderId);
        startActivity(it);
    }

    /**
     * 跳转到领取结果页
     */
    void gotoResultActivity() {
        // Starts the result screen and then finishes this one, so back from the result does not
        // return to the password entry.
        Intent it = new Intent(activity, OutResultHalfYearActivity.class);
        it.putExtra("orderId", orderId);
        it.putExtra("halfyearOutResult", refundResult);
        it.putExtra("newNNY", newFlow);
        startActivity(it);
        finish();
    }

    /**
     * 创建Dialog
     *
     * @param leftListener
     */
    private Dialog createDialog(String message, String leftText, DialogInterface.OnClickListener leftListener,
                                String rightText, DialogInterface.OnClickListener rightListener) {
        // A button is added only when both its text and its listener are present. Passing null,
        // null for the right side therefore gives a single OK button.
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        builder.setMessage((CharSequence) message);
        if (!StringUtil.isEmpty(leftText) && leftListener != null) {
            builder.setOkButton(leftText, leftListener);
        }
        if (!StringUtil.isEmpty(rightText) && rightListener != null) {
            builder.setCancelButton(rightText, rightListener);
        }
        return builder.build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onTextChanged(String psd) {

    }

    /**
     * Disables close and forgot-password together during a request, so neither can leave the
     * screen before the response is handled.
     */
    private void setButtonsClickable(boolean bool) {
        if (bool) {
            image_close.setClickable(true);
            forget_password.setClickable(true);
        } else {
            image_close.setClickable(false);
            forget_password.setClickable(false);
        }
    }

    /**
     * Switches the UI to the loading state: the keyboard goes INVISIBLE, keeping its layout space,
     * and the label shows the claiming text. The progress view enters Progressing before the
     * request is sent.
     */
    private void submitRefund(String payPassword) {
        requesting = true;
        setButtonsClickable(false);
        closeInputMethod(passwordView.getWindowToken());
        progress.setVisibility(View.VISIBLE);
        popKeyBoard.setVisibility(View.INVISIBLE);
        text_loading.setVisibility(View.VISIBLE);
        text_loading.setText("正在领取…");
        progress.setState(PayProgress.State.Progressing);
        CFHKOrderReFundParam param = new CFHKOrderReFundParam(fee, 0.0, orderId, payPassword, productId, receiveMoney);
        CFInsuranceService.getInstance().doHKOrderReFund(param, new CFBaseService.CFServiceListener() {

            @Override
            public void onRequestComplete(CFBaseResponse baseResponse) {
                // The cast assumes the service always completes this request with a
                // CFHKOrderReFundResponse.
                onRefundResult((CFHKOrderReFundResponse) baseResponse);
            }

            public void onRefundResult(CFHKOrderReFundResponse resp) {
                // The response is kept even on failure, because onFailFinished and the fee-update
                // dialog read it later.
                refundResponse = resp;
                if (resp.isSuccess()) {
                    refundResult = resp.getData();
                    progress.setState(PayProgress.State.Success);
                } else {
                    // Retcode -6 is treated as a timeout here and again in onFailFinished and
                    // handleRefundResponse. The three checks must agree, or the label and the
                    // dialog that follows will describe different outcomes.
                    if (-6 == resp.getRetcode()) {
                        progress.setState(PayProgress.State.Timeout);
                    } else {
                        progress.setState(PayProgress.State.Fail);
                    }
                }
            }
        });
    }

    @Override
    public void onInputFinish(String psd) {
        // Called when the password view reports a complete entry; it submits at once without a
        // confirm button.
        submitRefund(psd);
    }

    /**
     * 处理领取失败所对应的逻辑
     *
     * @param resp
     */
    private void handleRefundResponse(CFHKOrderReFundResponse resp) {
        // A null response shows nothing. Otherwise the retcode picks the dialog; for example, 428
        // or 411 gives the verify-failure dialog, and any code not listed falls to the plain
        // password-error dialog.
        if (resp != null) {
            if (resp.getRetcode() == 413) { // 密码错误允许再次输入，
                showRetryPasswordDialog(resp.getRetdesc());
            } else if (resp.getRetcode() == 428 || resp.getRetcode() == 411) { // 密码验证错误次数超限
                showVerifyFailDialog(resp.getRetdesc());
            } else if (resp.getRetcode() == 483) { // 回到出借理财页
                showWarningDialog(resp.getRetdesc());
            } else if (resp.getRetcode() == 13) { // 资金变化
                showMoneyChangedDialog(resp.getRetdesc());
            } else if (resp.getRetcode() == 497) { // 回到出借理财页
                showWarningDialog(resp.getRetdesc());
            } else if (resp.getRetcode() == -6) { // 超时跳回到出借理财页
                showNoticeDialog("申请提交超时，如需了解该笔领取状态，请在订单详情页查看。");
            } else if (resp.getRetcode() == 17) { // 手续费有变化，需在输入密码页提醒
                showFeeUpdateDialog(resp.getRetdesc());
            } else { // 密码错误，需要再次输入
                showPasswordErrorDialog(resp.getRetdesc());
            }
        }
    }

    @Override
    public void onSuccessFinished() {
        // The success text stays for 1000 ms before the result screen opens, and requesting
        // remains true until then, so back stays blocked during the pause.
        text_loading.setText("领取申请成功");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requesting = false;
                setButtonsClickable(true);
                gotoResultActivity();
            }
        }, 1000);

    }

    @Override
    public void onFailFinished() {
        // The label follows the same -6 test as handleRefundResponse. For example, -6 shows the
        // timeout text and then the notice dialog, while 413 shows the failure text and then the
        // retry dialog.
        if (refundResponse.getRetcode() == -6) {
            text_loading.setText("领取申请超时");
        } else {
            text_loading.setText("领取申请失败");
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requesting = false;
                setButtonsClickable(true);
                // The keyboard is restored before the dialog appears, so the user can type again
                // as soon as a retry dialog clears the digits.
                progress.setVisibility(View.INVISIBLE);
                popKeyBoard.setVisibility(View.VISIBLE);
                text_loading.setVisibility(View.INVISIBLE);
                handleRefundResponse(refundResponse);
            }
        }, 1000);
    }

    public void setPresenter(WithdrawPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void closeInputMethod(IBinder windowToken) {
        // HIDE_NOT_ALWAYS leaves input that the user opened explicitly, and any exception here,
        // such as a missing service or token, is ignored.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }
}
