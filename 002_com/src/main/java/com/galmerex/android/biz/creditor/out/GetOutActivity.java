/*
 * Shows a dialog activity pinned to the bottom of the screen, where the user enters a password on
 * an in-app number keypad to confirm a withdrawal, then submits it through CFInsuranceService and
 * acts on the outcome. The payWay intent extra picks one of two paths. Path 3 reads a
 * CFYMRedeemCost and sends a redeem order; path 4 reads amount, product and order strings and
 * sends a refund. When the password view reports a finished input, onInputFinish locks the screen,
 * shows the progress view and stores the service response in a field. Later, onSuccessFinished or
 * onFailFinished wait one second and then either open OutResultActivity or restore the keypad and
 * map the retcode to a dialog. The withdrawing flag shared by these steps blocks the back key
 * while a request is in flight.
 */
package com.galmerex.android.biz.creditor.out;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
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
import com.galmerex.android.biz.creditor.order.InsuranceFixedActivity;
import com.galmerex.android.biz.creditor.order.InsuranceFlexibleActivity;
import com.galmerex.android.biz.mine.activity.VerifyIndentityActivity;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.progressbar.PayProgress;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFHKOrderReFund;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.model.CFYMRedeemCost;
import com.galmerex.android.service.model.CFYMRedeemOrder;
import com.galmerex.android.service.param.CFHKOrderReFundParam;
import com.galmerex.android.service.param.CFYMRedeemOrderParam;
import com.galmerex.android.service.response.CFHKOrderReFundResponse;
import com.galmerex.android.service.response.CFYMRedeemOrderResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.KeyboardHelper;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;
import unnamed.WithdrawPresenter;

/**
 * Implements the listeners for the close button, forget-password link and keypad keys, for the
 * password view's input events, and for the progress view's finish callbacks. Each of these is
 * registered on this activity in initViews.
 */
@SuppressLint("SimpleDateFormat")
public class GetOutActivity extends DialogActivity implements View.OnClickListener, GridPasswordView.OnPasswordChangedListener, PayProgress.ProgressListener {

    /**
     * Kept as the Context for intents and dialogs built inside anonymous listeners.
     */
    private Activity activity;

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
    @Bind(R.id.numKeyBoard)
    ViewGroup popKeyBoard;

    /**
     * Read from the is_withdraw_all extra on the payWay 3 path only and sent unchanged in the
     * redeem request; defaults to 0.
     */
    private int withdrawAll;
    /**
     * Assigned from fixedCost when a payWay 3 request starts. The jump dialog and the result page
     * read it afterwards, so it stays null before any submission.
     */
    private String orderId;

    private String withdrawMoney;
    private String productId;
    private String isWithdrawAll;

    private CFHKOrderReFund refund;
    private CFYMRedeemOrder redeemOrder;

    /**
     * Latest service responses, kept because failure handling runs later in onFailFinished rather
     * than in the service callback.
     */
    private CFHKOrderReFundResponse refundResponse;
    private CFYMRedeemOrderResponse redeemResponse;

    /**
     * Retcodes compared in handleRedeemError and handleRefundError, where each selects a different
     * dialog.
     */
    private final int noneCode = -1;
    private final int submittedCode = -1001;
    private final int code428 = 428;
    private final int code413 = 413;
    private final int code411 = 411;
    private final int code458 = 458;

    private WithdrawPresenter presenter;

    /**
     * Replaced from the orderId extra on the payWay 4 path. getStringExtra returns null when that
     * extra is absent, so the empty default holds only on other paths.
     */
    private String flexibleOrderId = "";
    boolean pending = false;
    /**
     * Only 3 and 4 are handled. readIntent finishes the activity on any other value, including the
     * default 0 when the extra is missing.
     */
    private int payWay = 0;

    /**
     * Created on the thread that constructs the activity, so the delayed runnables in the finish
     * callbacks run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Set only on the payWay 3 path; showAmounts and onInputFinish skip their work when it is
     * null.
     */
    private CFYMRedeemCost fixedCost = null;
    /**
     * True from submission until the delayed runnable in onSuccessFinished or onFailFinished
     * resets it.
     */
    private boolean withdrawing = false;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // Order matters here. Views must be bound before initViews and showAmounts touch them, and
        // readIntent must run before initViews because initViews branches on payWay.
        setContentView(R.layout.activity_get_out);
        activity = this;

        bindViews();

        readIntent();

        initViews();

        showAmounts();

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width window as tall as its
        // content, placed at the bottom of the screen.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void bindViews() {
        // A binding failure is only printed, and the annotated fields then stay null.
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void readIntent() {
        Intent intent = getIntent();
        payWay = intent.getIntExtra("payWay", 0);
        // payWay 3 expects a serialized CFYMRedeemCost plus the withdraw-all flag; payWay 4
        // expects four string extras.
        if (3 == payWay) {
            fixedCost = (CFYMRedeemCost) intent.getSerializableExtra("fixedCost");
            withdrawAll = intent.getIntExtra("is_withdraw_all", 0);
        } else if (4 == payWay) {
            withdrawMoney = intent.getStringExtra("withdrawMoney");
            productId = intent.getStringExtra("productId");
            isWithdrawAll = intent.getStringExtra("isWithdrawAll");
            flexibleOrderId = intent.getStringExtra("orderId");
        } else {
            // Any other payWay shows an error toast and finishes, yet doCreate still goes on to
            // initViews and showAmounts afterwards.
            showShortToast("数据出现错误");
            finish();
        }
    }

    private void showAmounts() {
        if (null != fixedCost) {
            text_order_amount.setText(NumberUtil.getDisplayNumberFraction2(fixedCost.getAvailableMoney()));
            // The charge is the gap between the requested amount and the available amount. For
            // example, withdrawMoney 1000.0 with availableMoney 990.5 passes 9.5 to NumberUtil.
            text_deducted_charges.setText(NumberUtil.getDisplayNumberFraction2(fixedCost.getWithdrawMoney() - fixedCost.getAvailableMoney()));
        }
    }

    private void initViews() {
        // The amount block is shown only for payWay 3, where fixedCost supplies figures; payWay 4
        // hides it.
        if (4 == payWay) {
            lin_amount_info.setVisibility(View.GONE);
        } else if (3 == payWay) {
            lin_amount_info.setVisibility(View.VISIBLE);
        }
        progress.setListener(this);
        image_close.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        passwordView.setOnPasswordChangedListener(this);
        // The password view is made non-focusable and non-clickable and the soft keyboard is
        // hidden. Digits therefore come from the in-app keypad that KeyboardHelper binds to this
        // activity and that onClick handles.
        passwordView.setEditOnClickListener(null);
        passwordView.setFocusable(false);
        passwordView.setClickable(false);
        closeInputMethod(passwordView.getWindowToken());
        KeyboardHelper.bindKeyboard(popKeyBoard, this);

        // If the session holds no user info, it is fetched; a failed fetch closes the activity.
        if (UserSessionManager.getInstance().getUserInfo() == null) {
            fetchUserInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does nothing during a request. Otherwise it asks for confirmation instead
        // of finishing, so super.onBackPressed is never called.
        if (!withdrawing) {
            confirmGiveUp();
        }
    }

    @Override
    public void onClick(View view) {
        // Checks run in order: first the close button, then any view tagged with an Integer, which
        // appends that digit (a key tagged 7 appends 7), then the delete key by id, then the
        // forget-password link.
        if (view == image_close) {
            confirmGiveUp();
        } else if (view.getTag() != null && view.getTag() instanceof Integer) {
            passwordView.appendNumber(((Integer) view.getTag()).intValue());
        } else if (view.getId() == R.id.bt_num_del) {
            passwordView.deleteNumber();
        } else if (view == forget_password) {
            openVerifyIdentity();
        }
    }

    @Override
    public void finish() {
        // Each exit, including those from dialogs and openResultPage, goes through here and gets
        // the slide-down animation instead of the default one.
        super.finish();
        overridePendingTransition(0, R.anim.activity_slide_down);
    }

    private void confirmGiveUp() {
        // Choosing to continue runs no code of its own, so the keypad stays; choosing to give up
        // dismisses the dialog and finishes.
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        };

        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A failed dismiss is only printed, and the activity still finishes.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        };

        Dialog dialog;
        if (3 == payWay) {
            dialog = buildDialog("是否放弃领取？", "继续领取", positiveListener,
                "放弃", negativeListener);
        } else {
            dialog = buildDialog("是否放弃领取？", "继续领取", positiveListener,
                "放弃", negativeListener);
        }

        // Showing a dialog on a finishing activity is skipped; each dialog method below repeats
        // this guard.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public void openVerifyIdentity() {
        startActivity(new Intent(activity, VerifyIndentityActivity.class));
    }

    /**
     * Offers recovery or re-entry after a wrong-password retcode. Both buttons clear the entered
     * digits, and only the recovery button opens VerifyIndentityActivity.
     */
    private void showPasswordErrorDialog(String msg) {

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                passwordView.clearPassword();
                dialog.dismiss();
                openVerifyIdentity();
            }
        };

        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                passwordView.clearPassword();
            }
        };

        Dialog dialog = buildDialog(msg, "找回密码", positiveListener,
            "重新输入", negativeListener);

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Used for retcodes 428 and 411. Recovery clears the input and opens identity verification,
     * while the other button finishes the activity.
     */
    private void showPasswordLockedDialog(String msg) {

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                passwordView.clearPassword();
                dialog.dismiss();
                openVerifyIdentity();
            }
        };

        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };

        Dialog dialog = buildDialog(msg, "找回密码", positiveListener,
            "我知道了", negativeListener);

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * One-button dialog whose button opens the order's insurance page with
     * FLAG_ACTIVITY_CLEAR_TOP. It passes orderId for payWay 3, or productId and flexibleOrderId
     * for payWay 4, and does not finish this activity itself.
     */
    private void showInsuranceJumpDialog(final String msg) {

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (3 == payWay) {
                    Intent intent = new Intent(activity, InsuranceFixedActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if (4 == payWay) {
                    Intent intent = new Intent(activity, InsuranceFlexibleActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("productId", productId);
                    intent.putExtra("orderId", flexibleOrderId);
                    startActivity(intent);
                }
            }
        };

        Dialog dialog = buildDialog(msg, "我知道了", okListener, null, null);

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * One-button dialog that finishes the activity when confirmed.
     */
    private void showFinishDialog(String msg) {

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };

        Dialog dialog = buildDialog(msg, "我知道了", okListener, null, null);

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Posts EVENT_MONEY_CHANGE_FLEXIBLE before finishing so EventBus subscribers can react; used
     * for refund retcode 13.
     */
    private void showMoneyChangedDialog(String msg) {

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().post(E_EventBusType.EVENT_MONEY_CHANGE_FLEXIBLE);

                finish();
            }
        };

        Dialog dialog = buildDialog(msg, "我知道了", okListener, null, null);

        if (!isFinishing()) {
            dialog.show();
        }

    }

    /**
     * One-button dialog that clears the password so the user can type it again without leaving.
     */
    private void showRetryDialog(String msg) {

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                passwordView.clearPassword();
            }
        };

        Dialog dialog = buildDialog(msg, "我知道了", okListener, null, null);

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Only the failure callback acts, showing a toast and finishing; the success callback runs no
     * code here.
     */
    private void fetchUserInfo() {
        ServiceLocator.getInstance().getHttpApi().fetch(new UserInfoCallback() {
            @Override
            public void onSuccess(int taskId, CFUserInfo userinofo) {
            }

            @Override
            public void onFail(int taskId, String errorDesc) {
                showShortToast("获取用户信息失败");
                finish();
            }
        });
    }

    private void openResultPage() {
        // EVENT_UPDATE_ASSET is posted before leaving so subscribers can refresh. Type 1 carries
        // the redeem order and type 2 the refund, and the activity then finishes so back does not
        // return to the keypad.
        EventBus.getDefault().post(E_EventBusType.EVENT_UPDATE_ASSET);

        Intent intent = new Intent(activity, OutResultActivity.class);
        if (payWay == 3) {
            intent.putExtra("type", 1);
            intent.putExtra("orderId", orderId);
            intent.putExtra("inResult", redeemOrder);
        } else if (payWay == 4) {
            intent.putExtra("type", 2);
            intent.putExtra("outResult", refund);
            intent.putExtra("productId", productId);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * A button is added only when both its label and its listener are present, so passing null for
     * the cancel pair gives a one-button dialog.
     */
    private Dialog buildDialog(String message, String confirm,
                               DialogInterface.OnClickListener confirmListener,
                               String cancel,
                               DialogInterface.OnClickListener cancelListener) {

        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        builder.setMessage(message);
        if (!StringUtil.isEmpty(confirm) && null != confirmListener) {
            builder.setOkButton(confirm, confirmListener);
        }
        if (!StringUtil.isEmpty(cancel) && null != cancelListener) {
            builder.setCancelButton(cancel, cancelListener);
        }
        return builder.build();
    }

    @Override
    public void onTextChanged(String text) {

    }

    /**
     * Blocks the close button and forget-password link during submission; the delayed finish
     * runnables enable them again.
     */
    private void setCloseEnabled(boolean enabled) {
        if (enabled) {
            image_close.setClickable(true);
            forget_password.setClickable(true);
        } else {
            image_close.setClickable(false);
            forget_password.setClickable(false);
        }
    }

    @Override
    public void onInputFinish(final String password) {
        // Each path locks the UI, swaps the keypad for the progress view, sends the request and
        // stores the response. The outcome is handled later in onSuccessFinished or
        // onFailFinished, not in the service callback.
        if (3 == payWay) {

            // Without fixedCost no request is sent and only a toast appears.
            if (null != fixedCost) {
                withdrawing = true;
                setCloseEnabled(false);
                closeInputMethod(passwordView.getWindowToken());

                progress.setVisibility(View.VISIBLE);
                popKeyBoard.setVisibility(View.INVISIBLE);
                text_loading.setVisibility(View.VISIBLE);
                text_loading.setText("正在领取…");
                progress.setState(PayProgress.State.Progressing);

                orderId = fixedCost.getOrderId();
                int isCancelPolicy = fixedCost.getIsCancelPolicy();
                double withdrawMoney = fixedCost.getWithdrawMoney();
                double policyValue = fixedCost.getPolicyValue();
                double value = fixedCost.getAvailableMoney();
                // Sends availableMoney as the value alongside the requested withdrawMoney, the
                // policy value and the typed password; the argument after orderId is always an
                // empty string.
                CFYMRedeemOrderParam redeemOrderParam = new CFYMRedeemOrderParam(value, isCancelPolicy, withdrawAll, orderId, "", policyValue, password, withdrawMoney);
                CFInsuranceService.getInstance().YMRedeemOrder(redeemOrderParam, new CFBaseService.CFServiceListener() {

                    @Override
                    public void onRequestComplete(CFBaseResponse result) {
                        // The cast assumes YMRedeemOrder completes with a CFYMRedeemOrderResponse.
                        onRedeemResult((CFYMRedeemOrderResponse) result);
                    }

                    public void onRedeemResult(CFYMRedeemOrderResponse response) {
                        redeemResponse = response;
                        if (response.isSuccess()) {
                            redeemOrder = response.getData();
                            progress.setState(PayProgress.State.Success);
                        } else {
                            progress.setState(PayProgress.State.Fail);
                        }
                    }
                });
            } else {
                showShortToast("数据错误");
            }

        } else if (4 == payWay) {
            // Set before the request so onBackPressed ignores back presses until onSuccessFinished or
            // onFailFinished clears it after the one-second delay.
            withdrawing = true;
            setCloseEnabled(false);
            closeInputMethod(passwordView.getWindowToken());

            progress.setVisibility(View.VISIBLE);
            popKeyBoard.setVisibility(View.INVISIBLE);
            text_loading.setVisibility(View.VISIBLE);
            text_loading.setText("正在领取…");
            progress.setState(PayProgress.State.Progressing);

            // An empty or unparsable amount leaves 0. For example, "12.5" gives 12.5, while "abc"
            // is caught and 0 is sent.
            double withdrawMoneyD = 0;
            if (!TextUtils.isEmpty(withdrawMoney)) {
                try {
                    withdrawMoneyD = Double.parseDouble(withdrawMoney);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The two leading arguments are fixed at 0, and the parsed amount goes last as a
            // double.
            CFHKOrderReFundParam orderReFundParam = new CFHKOrderReFundParam(0, 0, flexibleOrderId, password, productId, withdrawMoneyD);
            CFInsuranceService.getInstance().doHKOrderReFund(orderReFundParam, new CFBaseService.CFServiceListener() {

                @Override
                public void onRequestComplete(CFBaseResponse result) {
                    onRefundResult((CFHKOrderReFundResponse) result);
                }

                public void onRefundResult(CFHKOrderReFundResponse response) {
                    refundResponse = response;
                    if (response.isSuccess()) {
                        refund = response.getData();
                        progress.setState(PayProgress.State.Success);
                    } else {
                        // -6: the refund request timed out
                        if (-6 == response.getRetcode()) {
                            progress.setState(PayProgress.State.Timeout);
                        } else {
                            progress.setState(PayProgress.State.Fail);
                        }
                    }
                }
            });
        }
    }

    /**
     * Maps a redeem retcode to a dialog. A null response or any code not listed shows nothing,
     * leaving the restored keypad for another try.
     */
    private void handleRedeemError(CFYMRedeemOrderResponse response) {
        if (null != response) {
            if (response.getRetcode() == submittedCode) {
                showInsuranceJumpDialog("订单已提交，您可以稍后在我的理财中查看订单支付状态");
            } else if (response.getRetcode() == code428
                || response.getRetcode() == code411) {
                showPasswordLockedDialog(response.getRetdesc());
            } else if (response.getRetcode() == code413) {
                showPasswordErrorDialog(response.getRetdesc());
            } else if (response.getRetcode() == code458) {
                showFinishDialog(response.getRetdesc());
            } else if (response.getRetcode() == noneCode) {
                showRetryDialog(response.getRetdesc());
            }
        }
    }

    /**
     * Every refund retcode gets some dialog: unlisted codes fall to the retry dialog, and -6 shows
     * the jump dialog to the insurance page.
     */
    private void handleRefundError(CFHKOrderReFundResponse response) {
        if (null != response) {
            if (response.getRetcode() == code413) {
                showPasswordErrorDialog(response.getRetdesc());
            } else if (response.getRetcode() == code428
                || response.getRetcode() == code411) {
                showPasswordLockedDialog(response.getRetdesc());
            } else if (response.getRetcode() == 483) {
                showFinishDialog(response.getRetdesc());
            } else if (response.getRetcode() == 13) {
                showMoneyChangedDialog(response.getRetdesc());
            } else if (response.getRetcode() == 497) {
                showFinishDialog(response.getRetdesc());
            } else if (response.getRetcode() == -6) {
                showInsuranceJumpDialog("申请提交超时，如需了解该笔领取状态，请在订单详情页查看。");
            } else if (response.getRetcode() == 809) {
                showRetryDialog(response.getRetdesc());
            } else {
                showRetryDialog(response.getRetdesc());
            }
        }
    }

    @Override
    public void onSuccessFinished() {
        // Both paths show the same success text before the delayed step runs.
        if (3 == payWay) {
            text_loading.setText("领取申请成功");
        } else if (4 == payWay) {
            text_loading.setText("领取申请成功");
        }
        // The one-second delay keeps the success text visible before openResultPage replaces this
        // screen; withdrawing is cleared first so back works again.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                withdrawing = false;
                setCloseEnabled(true);
                openResultPage();
            }
        }, 1000);
    }

    @Override
    public void onFailFinished() {
        if (3 == payWay) {
            text_loading.setText("领取申请失败");
        } else if (4 == payWay) {
            // Only the payWay 4 path tells retcode -6 apart from other failures in the status
            // text.
            if (-6 == refundResponse.getRetcode()) {
                text_loading.setText("领取申请超时");
            } else {
                text_loading.setText("领取申请失败");
            }
        }
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The runnable restores the keypad and hides the progress before choosing the
                // error dialog, so closing that dialog leaves the user ready to retype.
                withdrawing = false;
                setCloseEnabled(true);
                progress.setVisibility(View.INVISIBLE);
                popKeyBoard.setVisibility(View.VISIBLE);
                text_loading.setVisibility(View.INVISIBLE);

                if (payWay == 3) {
                    handleRedeemError(redeemResponse);
                } else if (payWay == 4) {
                    handleRefundError(refundResponse);
                }
            }
        }, 1000);
    }

    public void setPresenter(WithdrawPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Hides the soft keyboard for the given window token; any exception thrown here is caught and
     * ignored.
     */
    @Override
    public void closeInputMethod(IBinder token) {

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

}
