/*
 * A bottom-anchored dialog screen that takes a payment password from a custom number keypad and
 * submits one of two orders, chosen by the "payWay" intent extra. A payWay of 3 submits a redeem
 * order built from a CFYMRedeemCost passed in the intent, and 4 submits a refund built from
 * amount, product and withdraw-all strings. Once GridPasswordView reports a full password,
 * onInputFinish shows the progress widget and sends the request through ApiManager. The callback
 * stores the response and sets the widget to Success or Fail. The activity is that widget's
 * listener, so onSuccessFinished or onFailFinished then posts a one-second runnable. That runnable
 * either opens OutResultActivity or restores the keypad and turns the return code into a dialog.
 * payWay, the stored responses and isProcessing are the state shared along this path.
 */
package com.galmerex.android.biz.mine.activity;

import unnamed.KeyboardHelper;
import com.galmerex.android.service.response.CFBankCardListResponse;
import com.galmerex.android.service.CFBaseService;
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
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.model.EventWatcher;
import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView.OnPasswordChangedListener;
import com.galmerex.android.common.widget.dialog.CustomDialog.CustomDialogBuilder;
import com.galmerex.android.common.widget.progressbar.PayProgress;
import com.galmerex.android.common.widget.progressbar.PayProgress.ProgressListener;
import com.galmerex.android.service.model.CFHKOrderRefundResult;
import com.galmerex.android.service.model.CFYMRedeemCost;
import com.galmerex.android.service.model.CFYMRedeemOrder;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.service.response.CFHKOrderRefundResponse;
import com.galmerex.android.service.response.CFYMRedeemOrderResponse;

import de.greenrobot.event.EventBus;

import unnamed.ApiManager;
import unnamed.BankCardListRequest;
import unnamed.OrderRefundRequest;
import unnamed.PayListener;
import unnamed.RedeemOrderRequest;
import com.galmerex.android.app.UserSessionManager;

/**
 * The class implements its own listeners. It handles view clicks (close, forget password, keypad
 * keys), password events from GridPasswordView, and completion of the progress animation from
 * PayProgress.
 */
@SuppressLint("SimpleDateFormat")
public class GetOutActivity extends DialogActivity implements View.OnClickListener, OnPasswordChangedListener, ProgressListener {
    /**
     * These are return codes compared in handleRedeemError and handleRefundError.
     * handleRefundError also compares several codes written as literals.
     */
    private final int codeMinusOne = -1;
    private final int codeMinus1001 = -1001;
    private final int code428 = 428;
    private final int code413 = 413;
    private final int code411 = 411;
    private final int code458 = 458;
    /**
     * The no-argument Handler attaches to the looper of the thread that creates the activity. It
     * is used only to delay the success and failure runnables by 1000 ms.
     */
    private Handler handler = new Handler();

    /**
     * Set from fixedCost when a redeem is submitted, and passed to the result page as "orderId".
     */
    String    orderId;

    /**
     * Kept as the Context for toasts, intents and the dialog builder.
     */
    Activity activity;// 上下文对象
    @Bind(R.id.lin_amount_info)
    LinearLayout lin_amount_info;
    @Bind(R.id.text_order_amount)
    TextView text_order_amount;
    @Bind(R.id.text_deducted_charges)
    TextView text_deducted_charges;
    @Bind(R.id.image_close)
    ImageView image_close;
    @Bind(R.id.forget_password)
    TextView  forget_password;
    @Bind(R.id.passwordView)
    GridPasswordView passwordView;

    /**
     * Stays 0 if the extra is missing. readIntentExtras then treats it as bad data and finishes
     * the screen.
     */
    int payWay = 0;

    boolean isSubmitting = false;


    @Bind(R.id.circularProgress)
    PayProgress progress;
    @Bind(R.id.text_loading)
    TextView text_loading;
    @Bind(R.id.numKeyBoard)
    ViewGroup popKeyBoard;


    ////////////领取/////////////////////////////////
    CFYMRedeemOrderResponse redeemOrderResponse;
    CFYMRedeemOrder         redeemOrder;
    /**
     * Read from the "is_withdraw_all" extra and passed unchanged into RedeemOrderRequest.
     */
    private int                        withdrawAllFlag;

    /**
     * Non-null only when payWay is 3 and the intent carries it. While it is null, no amounts are
     * shown and a redeem attempt only toasts "数据错误".
     */
    private CFYMRedeemCost fixedCost = null;

    ////////////领取/////////////////////////////////

    ////////////转出/////////////////////////////////
    CFHKOrderRefundResponse refundResponse;
    /**
     * Holds the response data when a refund succeeds. It is handed to the result page as
     * "outResult".
     */
    CFHKOrderRefundResult   refundResult;

    /**
     * The three transfer-out values stay strings from the intent and go into OrderRefundRequest
     * without being parsed.
     */
    private String productId;
    private String isWithdrawAll;
    private String withdrawMoney;

    ////////////转出/////////////////////////////////

    //用户点击事件监听器
    private PayListener payListener;

    /**
     * Set only in the transfer-out branch of onInputFinish. The success and failure runnables
     * clear it. While it is true, onBackPressed does nothing.
     */
    boolean isProcessing = false;

    /**
     * Order matters. Views must be bound before setupViews and showOrderAmounts touch them, and
     * payWay must be read before setupViews picks the layout. A finish() inside readIntentExtras
     * does not stop the rest of this method.
     */
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_get_out);

        activity = this;

        bindViews();

        readIntentExtras();

        setupViews();

        showOrderAmounts();

        EventWatcher.addPVEvent(getClass().getSimpleName());

        // A full-width, content-height window pinned to the bottom. The overridden finish pairs it
        // with a slide-down exit.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void bindViews() {
        // Any binding exception is printed and swallowed, so creation continues.
        try {
            ButterKnife.bind(this);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();

        // 3 selects the redeem extras and 4 the transfer-out extras. Every other value, including
        // the default 0, takes the error branch.
        payWay = intent.getIntExtra("payWay", 0);
        if(3 == payWay) { //领取
            fixedCost = (CFYMRedeemCost)intent.getSerializableExtra("fixedCost");
            withdrawAllFlag = intent.getIntExtra("is_withdraw_all", 0);
        } else if(4 == payWay) { //转出
            withdrawMoney = intent.getStringExtra("withdrawMoney");
            productId = intent.getStringExtra("productId");
            isWithdrawAll = intent.getStringExtra("isWithdrawAll");
        } else {
            // Only toasts and calls finish. doCreate still runs its remaining setup steps.
            showToast("数据出现错误");
            finish();
        }
    }

    private void showOrderAmounts() {
        // The charge is derived, not sent. For example, a withdrawMoney of 1000.00 and an
        // availableMoney of 995.50 show 995.50 as the order amount and 4.50 as the deducted
        // charge, both formatted by AppUtils.formatMoney.
        if(fixedCost != null) {
            text_order_amount.setText(AppUtils.formatMoney(fixedCost.getAvailableMoney()));
            text_deducted_charges.setText(AppUtils.formatMoney(fixedCost.getWithdrawMoney() - fixedCost.getAvailableMoney()));

        }
    }

    private void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    private void setupViews() {
        // The amount panel is hidden for transfer-out and shown for redeem. Any other payWay
        // leaves the layout default.
        if(payWay == 4) {
            lin_amount_info.setVisibility(View.GONE);
        } else if(payWay == 3) {
            lin_amount_info.setVisibility(View.VISIBLE);
        }

        progress.setListener(this);

        image_close.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        passwordView.setOnPasswordChangedListener(this);
        // With its own click and focus turned off, the password field gets no system keyboard.
        // Digits reach it only through onClick from the custom keypad.
        passwordView.setEditOnClickListener(null);// 点击监听
        passwordView.setFocusable(false);
        passwordView.setClickable(false);

        closeInputMethod(passwordView.getWindowToken());

        // 数字键盘点击回调
        KeyboardHelper.bindKeyboard(popKeyBoard, this);

        // Fetches the bank card list only when the session has none cached. The result does not
        // change anything on this screen.
        if(UserSessionManager.getInstance().getBankCardList() == null) {
            checkSessionStatus();
        }
    }

    @Override
    public void onBackPressed() {
        // During a transfer-out submission, back is fully ignored: no dialog appears and
        // super.onBackPressed is not called.
        if(!isProcessing) { //处理中 点击后退 按钮 不弹出对话框
            showAbandonDialog();
        }
    }

    @Override
    public void onClick(View view) {
        // The checks run in a fixed order. First the close button, then any view whose tag is an
        // Integer (a keypad digit, appended as that number), then the delete key by id, then
        // forget password.
        if (view == image_close) {
            showAbandonDialog();
        } else if (view.getTag() != null && view.getTag() instanceof Integer) {
            passwordView.appendNumber(((Integer) view.getTag()).intValue());
        } else if (view.getId() == R.id.bt_num_del) {
            passwordView.deleteNumber();
        } else if (view == forget_password) {
            openVerifyIdentity();
        }
    }

    /**
     * Results from activities started here are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Partial input triggers nothing. Only onInputFinish starts a submission.
     */
    @Override
    public void onTextChanged(String phone) {

    }

    /**
     * Every finish path in this class goes through here, so each exit uses the slide-down
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_slide_down);
    }

    /**
     * "Continue" only dismisses the dialog, and "abandon" finishes the screen. payWay 3 gets the
     * redeem wording and every other value the transfer-out wording. Like the other dialog
     * helpers, it does not show a dialog once the activity is finishing.
     */
    private void showAbandonDialog() {
        DialogInterface.OnClickListener positive = new AbandonDialogContinueListener(this);
        DialogInterface.OnClickListener negative = new AbandonDialogQuitListener(this);
        Dialog dialog;
        if(3 == payWay) {
            dialog = buildDialog("是否放弃领取？", "继续领取", positive, "放弃", negative);
        } else {
            dialog = buildDialog("是否放弃转出？", "继续转出", positive, "放弃", negative);
        }
        if (!isFinishing())
            dialog.show();
    }


    public void openVerifyIdentity() {
        startActivity(new Intent(activity, VerifyIndentityActivity.class));
    }

    /**
     * Used for return code 413. Choosing retrieve clears the digits and opens identity
     * verification, and choosing re-enter clears the digits and stays.
     */
    private void showRetrievePasswordDialog(String msg) {
        DialogInterface.OnClickListener retrieve = new RetrievePasswordDialogRetrieveListener(this);
        DialogInterface.OnClickListener input = new RetrievePasswordDialogReenterListener(this);
        Dialog dialog = buildDialog(msg, "找回密码", retrieve, "重新输入", input);
        if (!isFinishing())
            dialog.show();
    }

    /**
     * Used for codes 428 and 411. Choosing retrieve goes to identity verification, and "我知道了"
     * closes the screen.
     */
    private void showKnownPasswordDialog(String msg) {
        DialogInterface.OnClickListener retrieve = new KnownPasswordDialogRetrieveListener(this);
        DialogInterface.OnClickListener known = new KnownPasswordDialogDismissListener(this);
        Dialog dialog = buildDialog(msg, "找回密码", retrieve, "我知道了", known);
        if (!isFinishing())
            dialog.show();
    }


    /**
     * A single-button dialog whose button closes the screen. It is used for redeem code -1001 and
     * for refund code -6.
     */
    private void showInfoDialog(String msg) {
        DialogInterface.OnClickListener known = new InfoDialogListener(this);
        Dialog dialog = buildDialog(msg, "我知道了", known, null, null);
        if (!isFinishing())
            dialog.show();
    }

    private void showKnownErrorDialog(String msg) {
        DialogInterface.OnClickListener positive = new KnownErrorDialogListener(this);
        Dialog dialog = buildDialog(msg, "我知道了", positive, null, null);
        if (!isFinishing())
            dialog.show();
    }

    /**
     * The only single-button dialog that keeps the screen open. Its button clears the password so
     * it can be typed again.
     */
    private void showRetryDialog(String msg) {
        DialogInterface.OnClickListener positive = new RetryDialogListener(this);
        Dialog dialog = buildDialog(msg, "我知道了", positive, null, null);
        if (!isFinishing())
            dialog.show();
    }

    private void showOkDialog(String msg) {
        DialogInterface.OnClickListener positive = new OkDialogListener(this);
        Dialog dialog = buildDialog(msg, "我知道了", positive, null, null);
        if (!isFinishing())
            dialog.show();
    }

    /**
     * Sends the account id and token from the session. BankCardListCallback only caches the list
     * when the call succeeds.
     */
    private void checkSessionStatus() {
        BankCardListRequest r = new BankCardListRequest(UserSessionManager.getInstance().getAccountId2(), UserSessionManager.getInstance().getToken());

        ApiManager.getInstance().queryBankCardList(r, new BankCardListCallback(this));
    }

    /**
     * 跳转到转出结果页面
     */
    final void goToResultPage() {
        // The asset-update event is posted before leaving, so subscribers can refresh. payWay 3
        // sends type 1 with orderId and redeemOrder, 4 sends type 2 with refundResult and
        // productId, and then this dialog finishes.
        EventBus.getDefault().post(E_EventBusType.EVENT_UPDATE_ASSET);
        Intent intent = new Intent(activity, OutResultActivity.class);
        if(payWay == 3) {
            intent.putExtra("type", 1);
            intent.putExtra("orderId", orderId);
            intent.putExtra("inResult", redeemOrder);
        } else if(payWay == 4) {
            intent.putExtra("type", 2);
            intent.putExtra("outResult", refundResult);
            intent.putExtra("productId", productId);
        }
        startActivity(intent);
        finish();
    }

    /**
     * A button is added only when both its text and its listener are present. Passing null text
     * and a null listener therefore gives a single-button dialog. The first pair becomes the OK
     * button and the second the cancel button.
     */
    private Dialog buildDialog(String message, String onePain, DialogInterface.OnClickListener positiveListener, String neutralText, DialogInterface.OnClickListener neutralListener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(activity);
        builder.setMessage(message);
        if(!AppUtils.isEmpty(onePain) && null != positiveListener) {
            builder.setOkButton(onePain, positiveListener);
        }

        if(!AppUtils.isEmpty(neutralText) && null != neutralListener) {
            builder.setCancelButton(neutralText, neutralListener);
        }
        return builder.build();
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Any exception from the input method service is swallowed.
     */
    public void hideKeyboard(IBinder binder) {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) { }
    }

    /**
     * Toggles the close and forget-password buttons together. The keypad is not affected.
     */
    private void setButtonsClickable(boolean clickable) {
        if(clickable) {
            image_close.setClickable(true);
            forget_password.setClickable(true);
        } else {
            image_close.setClickable(false);
            forget_password.setClickable(false);
        }
    }

    /**
     * Called once the password view holds a complete password. Both branches show the same
     * progress UI and hide the keypad before sending, so no more digits can be typed while
     * waiting.
     */
    @Override
    public void onInputFinish(String password) {
        if(3 == payWay) {
            if(fixedCost != null) {
                hideKeyboard(passwordView.getWindowToken());
                progress.setVisibility(View.VISIBLE);
                popKeyBoard.setVisibility(View.INVISIBLE);
                text_loading.setVisibility(View.VISIBLE);
                text_loading.setText("正在领取…");
                progress.setState(PayProgress.State.Progressing);

                // orderId is kept in a field because goToResultPage needs it later. The request
                // also sends an empty string as its second argument, the amounts from fixedCost,
                // withdrawAllFlag, and the session token and account id.
                orderId=fixedCost.getOrderId();
                int isCancelPolicy=fixedCost.getIsCancelPolicy();
                double withdrawMoney=fixedCost.getWithdrawMoney();
                double policyValue=fixedCost.getPolicyValue();
                double availableMoney=fixedCost.getAvailableMoney();
                RedeemOrderRequest r = new RedeemOrderRequest(password, "", orderId,
                        withdrawAllFlag, isCancelPolicy, withdrawMoney, policyValue, availableMoney,
                        UserSessionManager.getInstance().getToken(), UserSessionManager.getInstance().getAccountId2());
                ApiManager.getInstance().submitRedeemOrder(r, new RedeemOrderCallback(this));
            } else {
                showToast("数据错误");
            }
        } else if(4 == payWay) {

            // Set before the request goes out. Back and the two buttons then stay blocked until a
            // success or failure runnable resets them.
            isProcessing = true;
            setButtonsClickable(false); //设置按钮不可点击

            hideKeyboard(passwordView.getWindowToken());
            progress.setVisibility(View.VISIBLE);
            popKeyBoard.setVisibility(View.INVISIBLE);
            text_loading.setVisibility(View.VISIBLE);
            text_loading.setText("正在转出…");
            progress.setState(PayProgress.State.Progressing);

            OrderRefundRequest r = new OrderRefundRequest(password, isWithdrawAll, withdrawMoney, productId, UserSessionManager.getInstance().getToken(), UserSessionManager.getInstance().getAccountId2());

            ApiManager.getInstance().submitOrderRefund(r, new OrderRefundCallback(this));
        }
    }

    /**
     * Checks the codes in order: -1001 shows the info dialog, 428 or 411 the known-password
     * dialog, 413 the retrieve dialog, 458 the known-error dialog, and -1 the OK dialog. Any other
     * code, or a null response, shows nothing, which leaves the keypad that the failure runnable
     * restored.
     */
    private void handleRedeemError(CFYMRedeemOrderResponse redeemOrderResponse2) {

        if (redeemOrderResponse2 != null) {
            //-1001 转出已提交, 稍后查定结果
            if (redeemOrderResponse2.getRetcode() == codeMinus1001) {
                showInfoDialog("订单已提交，您可以稍后在我的理财中查看订单支付状态");
                return;
            }
            if (redeemOrderResponse2.getRetcode() == code428 || redeemOrderResponse2.getRetcode() == code411) {
                //密码错误
                showKnownPasswordDialog(redeemOrderResponse2.getRetdesc());
                return;
            }
            if (redeemOrderResponse2.getRetcode() == code413) {
                //密码错误
                showRetrievePasswordDialog(redeemOrderResponse2.getRetdesc());
                return;
            }
            if (redeemOrderResponse2.getRetcode() == code458) {
                showKnownErrorDialog(redeemOrderResponse2.getRetdesc());
                return;
            }
            if (redeemOrderResponse2.getRetcode() == codeMinusOne) {
                showOkDialog(redeemOrderResponse2.getRetdesc());
                return;
            }
        }
    }


    // 处理订单异常的辅助方法
    private void handleRefundError(CFHKOrderRefundResponse refundResponse) {

        // Checks the codes in order: 413 retrieve, 428 or 411 known-password, 483 or 497 close on
        // acknowledge, 13 retry, and -6 a fixed timeout message. Every other code shows the server
        // description and closes on OK. A null response shows nothing.
        if (refundResponse != null) {
            if (refundResponse.getRetcode() == code413) {
                //密码错误
                showRetrievePasswordDialog(refundResponse.getRetdesc());
                return;
            }
            if (refundResponse.getRetcode() == code428 || refundResponse.getRetcode() == code411) {
                //密码错误
                showKnownPasswordDialog(refundResponse.getRetdesc());
                return;
            }

            if (refundResponse.getRetcode() == 483) {
                showKnownErrorDialog(refundResponse.getRetdesc());
                return;
            }
            if (refundResponse.getRetcode() == 13) {
                showRetryDialog(refundResponse.getRetdesc());
                return;
            }
            if (refundResponse.getRetcode() == 497) {
                showKnownErrorDialog(refundResponse.getRetdesc());
                return;
            }
            if (refundResponse.getRetcode() == -6) {
                //请求超时
                showInfoDialog("申请提交超时，如需了解该笔转出状态，请在订单详情页查看。");
                return;
            }

            showOkDialog(refundResponse.getRetdesc());
        }
    }

    /**
     * Shows the success text for the current payWay. It stays on screen for 1000 ms before the
     * result page opens.
     */
    @Override
    public void onSuccessFinished() {
        if (3 == payWay) {
            text_loading.setText("领取申请成功");
        }else if(4 == payWay){
            text_loading.setText("转出申请成功");
        }
        handler.postDelayed(new RequestSuccessRunnable(this), 1000);
    }

    /**
     * For payWay 4 this reads refundResponse, relying on OrderRefundCallback having stored it
     * before it set the Fail state. Code -6 gets the timeout text, and every other code gets the
     * generic failure text.
     */
    @Override
    public void onFailFinished() {
        if(3 == payWay){
            text_loading.setText("领取申请失败");
        }else if(4 == payWay){
            if(refundResponse.getRetcode() == -6) {
                text_loading.setText("转出申请超时");
            }else {
                text_loading.setText("转出申请失败");
            }
        }
        handler.postDelayed(new RequestFailureRunnable(this), 1000);
    }



    /**
     * “继续”：关闭弹框，留在本页。
     */
    static class AbandonDialogContinueListener implements DialogInterface.OnClickListener {
        private final GetOutActivity activity;

        AbandonDialogContinueListener(GetOutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only dismisses the dialog. The digits already entered and the keypad stay as they
            // were.
            dialog.dismiss();
        }
    }

    /**
     * “放弃”：关闭本页。
     */
    static class AbandonDialogQuitListener implements DialogInterface.OnClickListener {
        private final GetOutActivity activity;

        AbandonDialogQuitListener(GetOutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog is dismissed before the screen finishes.
            dialog.dismiss();
            activity.finish();
        }
    }

    /**
     * “找回密码”：清空已输入的密码并去验证身份。
     */
    static class RetrievePasswordDialogRetrieveListener implements DialogInterface.OnClickListener {
        private final GetOutActivity activity;

        RetrievePasswordDialogRetrieveListener(GetOutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The password is cleared before verification opens, so a return to this screen starts
            // with empty input.
            activity.passwordView.clearPassword();
            dialog.dismiss();
            activity.openVerifyIdentity();
        }
    }

    /**
     * “重新输入”：清空已输入的密码。
     */
    static class RetrievePasswordDialogReenterListener implements DialogInterface.OnClickListener {
        private final GetOutActivity activity;

        RetrievePasswordDialogReenterListener(GetOutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.passwordView.clearPassword();
        }
    }

    /**
     * “找回密码”：清空已输入的密码并去验证身份。
     */
    static class KnownPasswordDialogRetrieveListener implements DialogInterface.OnClickListener {
        private final GetOutActivity activity;

        KnownPasswordDialogRetrieveListener(GetOutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.passwordView.clearPassword();
            dialog.dismiss();
            activity.openVerifyIdentity();
        }
    }

    /**
     * “我知道了”：关闭本页。
     */
    static class KnownPasswordDialogDismissListener implements DialogInterface.OnClickListener {
        private final GetOutActivity activity;

        KnownPasswordDialogDismissListener(GetOutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }
    }

    /**
     * 订单已提交：关闭本页，稍后在订单中查看结果。
     */
    static class InfoDialogListener implements DialogInterface.OnClickListener {
        private final GetOutActivity activity;

        InfoDialogListener(GetOutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }
    }

    /**
     * 无法继续的错误：关闭本页。
     */
    static class KnownErrorDialogListener implements DialogInterface.OnClickListener {
        private final GetOutActivity activity;

        KnownErrorDialogListener(GetOutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }
    }

    /**
     * 可重试的错误：清空密码后重新输入。
     */
    static class RetryDialogListener implements DialogInterface.OnClickListener {
        private final GetOutActivity activity;

        RetryDialogListener(GetOutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.passwordView.clearPassword();
        }
    }

    /**
     * 其他错误：关闭本页。
     */
    static class OkDialogListener implements DialogInterface.OnClickListener {
        private final GetOutActivity activity;

        OkDialogListener(GetOutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }
    }

    /**
     * 会话里没有银行卡列表时取回并缓存。
     */
    static class BankCardListCallback implements CFBaseService.CFServiceListener<CFBankCardListResponse> {
        private final GetOutActivity activity;

        BankCardListCallback(GetOutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRequestComplete(CFBankCardListResponse response) {
            // On failure the session list stays null, so the next time this screen is created it
            // requests the list again.
            if (response.isSuccess() && response.getData() != null) {
                UserSessionManager.getInstance().setBankCardList(response.getData());
            }
        }
    }

    /**
     * 领取提交返回：进度条显示成功或失败，结束后走 onRequestSuccess / onRequestFailure。
     */
    static class RedeemOrderCallback implements CFBaseService.CFServiceListener<CFYMRedeemOrderResponse> {
        private final GetOutActivity activity;

        RedeemOrderCallback(GetOutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRequestComplete(CFYMRedeemOrderResponse response) {
            // The response is stored before the state change, because the failure runnable later
            // reads redeemOrderResponse to choose a dialog.
            activity.redeemOrderResponse = response;
            if (response.isSuccess()) {
                activity.redeemOrder = response.getData();
                activity.progress.setState(PayProgress.State.Success);
            } else {
                activity.progress.setState(PayProgress.State.Fail);
            }
        }
    }

    /**
     * 转出提交返回：进度条显示成功或失败。
     */
    static class OrderRefundCallback implements CFBaseService.CFServiceListener<CFHKOrderRefundResponse> {
        private final GetOutActivity activity;

        OrderRefundCallback(GetOutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRequestComplete(CFHKOrderRefundResponse response) {
            // The assignment must come before setState(Fail), because onFailFinished reads
            // refundResponse.getRetcode().
            activity.refundResponse = response;
            if (response.isSuccess()) {
                activity.refundResult = response.getData();
                activity.progress.setState(PayProgress.State.Success);
            } else {
                activity.progress.setState(PayProgress.State.Fail);
            }
        }
    }

    /**
     * 成功提示停留一秒后打开结果页。
     */
    static class RequestSuccessRunnable implements Runnable {
        private final GetOutActivity activity;

        RequestSuccessRunnable(GetOutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Releases the back-press block and the buttons before moving to the result page.
            activity.isProcessing = false;
            activity.setButtonsClickable(true);
            activity.goToResultPage();
        }
    }

    /**
     * 失败提示停留一秒后恢复键盘，并按返回码给出说明。
     */
    static class RequestFailureRunnable implements Runnable {
        private final GetOutActivity activity;

        RequestFailureRunnable(GetOutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.isProcessing = false;
            activity.setButtonsClickable(true);
            // Returns to input mode first, with the progress hidden, keypad visible and loading
            // text hidden. It then picks the error handler by payWay.
            activity.progress.setVisibility(View.INVISIBLE);
            activity.popKeyBoard.setVisibility(View.VISIBLE);
            activity.text_loading.setVisibility(View.INVISIBLE);
            if (activity.payWay == 3) {
                activity.handleRedeemError(activity.redeemOrderResponse);
            } else if (activity.payWay == 4) {
                activity.handleRefundError(activity.refundResponse);
            }
        }
    }
}
