/*
 * Completes a balance top-up after the user enters a payment password: it sends a charge order for
 * the bank card and amount from the intent, then hands the returned order id to the base class's
 * status polling. The code of the last failed response decides what follows: an SMS verification
 * dialog whose confirm button resends the order with the code and the saved password, a dialog
 * that closes the page, a dialog offering to confirm account information, or a plain result
 * dialog. When the result is dismissed it posts an asset-update event, adds the amount to the
 * locally stored balance and opens the success page. A rejection or poll timeout shows a pending
 * notice, then returns to the originating buy page or the user page.
 */
package com.galmerex.android.biz.yue.buy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BasePwdActivity;
import com.galmerex.android.biz.creditor.buy.BuyBankActivity;
import com.galmerex.android.biz.creditor.buy.BuyGushouActivity;
import com.galmerex.android.biz.creditor.buy.BuyTransferActivity;
import com.galmerex.android.biz.creditor.order.BankOrderDetailActivity;
import com.galmerex.android.biz.creditor.order.MineOrderDetailActivity;
import com.galmerex.android.biz.jijin.buy.BuyJijinActivity;
import com.galmerex.android.biz.jinku.buy.BuyJinkuActivity;
import com.galmerex.android.biz.mine.activity.InformationCheckActivity;
import com.galmerex.android.biz.mine.activity.MineFinanceActivity;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.dialog.SmsVerifyDialog;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFChargeOrderParam;
import com.galmerex.android.service.response.CFChargeOrderResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.UserPreferences;

public class PayYuePwdActivity extends BasePwdActivity {

    /**
     * Built on the first failure code that needs SMS verification and reused afterwards; null
     * until then.
     */
    private SmsVerifyDialog smsDialog;
    private final int confirmCode = 450;
    private String orderId;
    private String bankId = "";
    /**
     * Top-up amount from the intent; sent with each order and added to the local balance on
     * success.
     */
    private double money = 0;
    /**
     * Compared against buy page class names in backToBuyPage; an empty value sends the user to the
     * user page instead.
     */
    private String fromBuyType = "";// 标志再次购买的界面
    /**
     * Latest charge response from either order request; failure handling and the success page read
     * its code, message and data.
     */
    private CFChargeOrderResponse chargeResponse;

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        bindViews();
        // In-progress, success, failure and timeout labels for the base class's status display.
        setStatusTexts("正在充值…", "充值成功", "充值失败", "请求超时");
    }

    @Override
    protected void preInit() {
        Intent intent = getIntent();
        bankId = intent.getStringExtra("bankId");
        money = intent.getDoubleExtra("money", 0);
        fromBuyType = intent.getStringExtra("fromBuyType");

        setShowBackArrow(false);
    }

    @Override
    protected void afterInit() {
        setContentHeight(20);
    }

    @Override
    protected void onCloseRequested() {
        finish();
    }

    private String phone = ""; // 短信验证提示用
    private String payPwd = ""; // 短信验证后重新下单用

    @Override
    protected void onPasswordSubmit(String pwd) {
        // The password is kept so the SMS step can resubmit the same order without asking for it
        // again.
        payPwd = pwd;
        startPayProcess(pwd);
    }

    /**
     * 发送充值申购请求
     */
    private void startPayProcess(String payPwd) {
        //申购充值请求
        CFChargeOrderParam param = new CFChargeOrderParam(0, bankId, money, payPwd, 0);
        // The first order carries no SMS code; the reply is handled in the service callback.
        CFProductService.getInstance().chargeOrder(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleChargeResponse((CFChargeOrderResponse) response);
            }
        });
    }

    /**
     * 处理充值下单结果
     */
    protected void handleChargeResponse(CFChargeOrderResponse response) {

        // Stored before branching so onPaymentFailed can later read the code, message and data.
        chargeResponse = response;
        if (response.isSuccess()) {
            if (response.getData() != null) {
                // If data is missing, orderId keeps its previous value, which may be null, and
                // polling still starts.
                orderId = response.getData().getOrderId();
            }
            pollChargeStatus(orderId);
        } else {
            setError(response.getRetcode(), response.getRetdesc());
            // Code -6 moves to progress state 4; every other failure moves to state 3.
            if (-6 == response.getRetcode()) {
                setProgressState(4);
            } else {
                setProgressState(3);
            }
            // Code 204 asks for SMS verification; the phone tail is kept for the dialog message,
            // and without it phone keeps its earlier value.
            if (204 == response.getRetcode() && response.getData() != null && !TextUtils.isEmpty(response.getData().getPhone())) {
                phone = response.getData().getPhone();
            }
        }
    }

    /**
     * 填入短信验证码后重新下单
     */
    private void updateCloseIcon() {
        // Resends the charge order with the stored password plus the code typed into the SMS
        // dialog; smsDialog must already exist, which holds because onClick calls this only from
        // that dialog's confirm button.
        String smsCode = smsDialog.getSmsCode();
        //申购充值请求
        CFChargeOrderParam param = new CFChargeOrderParam(0, bankId, money, payPwd, 0, smsCode);
        CFProductService.getInstance().chargeOrder(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleChargeResponseWithPwd((CFChargeOrderResponse) response);
            }
        });
    }

    /**
     * 处理带短信验证码的充值下单结果
     *
     * @param response
     */
    protected void handleChargeResponseWithPwd(CFChargeOrderResponse response) {
        // Same handling as handleChargeResponse except that a 204 reply does not refresh phone, so
        // a repeated SMS prompt shows the earlier number.
        chargeResponse = response;
        if (response.isSuccess()) {
            if (response.getData() != null) {
                orderId = response.getData().getOrderId();
            }
            pollChargeStatus(orderId);
        } else {
            setError(response.getRetcode(), response.getRetdesc());
            if (-6 == response.getRetcode()) {
                setProgressState(4);
            } else {
                setProgressState(3);
            }
        }

    }

    @Override
    protected void onResultDismissed() {
        //充值成功
        EventBus.getDefault().post(E_EventBusType.EVENT_UPDATE_ASSET);
        // The local balance is raised by the amount without waiting for a refresh: a stored 100.0
        // plus a 50.0 top-up is saved as 150.0.
        double balance = UserPreferences.getInstance().getMyBalance();
        balance = balance + money;
        //本地余额加上充值金额
        UserPreferences.getInstance().setMyBalance(balance);

        Intent intent = new Intent(activity, BuyYueSuccessActivity.class);
        intent.putExtra("money", money);
        // The recommended product is passed only when the last response carried data.
        if (chargeResponse != null && chargeResponse.getData() != null) {
            intent.putExtra("recommendProduct", chargeResponse.getData().getRecommendProduct());
        }
        intent.putExtra("fromBuyType", fromBuyType);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onPaymentFailed() {
        // With no response recorded nothing happens; otherwise the branch is chosen by the last
        // response's code.
        if (chargeResponse != null) {
            // Code 628 offers a jump to a page for confirming account information.
            if (chargeResponse.getRetcode() == 628) {
                showFatalErrorDialog(chargeResponse.getRetdesc());
            } else if (chargeResponse.getRetcode() == 204) {
                //弹出短信验证框
                setupListeners();
            } else if (chargeResponse.getRetcode() == 423) {
                // Codes 423 and 422 touch the dialog's hint and input, so the dialog must exist
                // first: a missing one is built, which also shows it, and an existing one is shown
                // again.
                if (smsDialog == null) {
                    setupListeners();
                } else {
                    smsDialog.show();
                }
                smsDialog.setErrorHint(chargeResponse.getRetdesc());
                smsDialog.getSmsEdit().setText("");
            } else if (chargeResponse.getRetcode() == 422) {
                //清空验证码输入框，重置获取验证码状态
                if (smsDialog == null) {
                    setupListeners();
                } else {
                    smsDialog.show();
                }
                smsDialog.setErrorHint(chargeResponse.getRetdesc());
                smsDialog.getSmsEdit().setText("");
                // Code 422 also restores the resend button: enabled, recoloured, relabelled, with
                // the countdown set to -1.
                smsDialog.getSmsButton().setTextColor(getResources().getColor(R.color.text_color_get_sms));
                smsDialog.getSmsButton().setEnabled(true);
                smsDialog.getSmsButton().setText("重新发送");
                smsDialog.setCountdown(-1);
            } else if (chargeResponse.getRetcode() == 450 ||
                    chargeResponse.getRetcode() == 451 ||
                    chargeResponse.getRetcode() == 620 ||
                    chargeResponse.getRetcode() == 424 ||
                    chargeResponse.getRetcode() == 420 ||
                    chargeResponse.getRetcode() == 801) {
                // These codes end the flow, since the dialog's only button closes the page.
                showRetryDialog(chargeResponse.getRetdesc());
            } else {
                // Any other code gets the base class's result dialog.
                showResultDialog(chargeResponse.getRetdesc());
            }
        }
    }

    /**
     * 弹框提示，点击之后关闭页面
     */
    private void showRetryDialog(String message) {
        showAlertDialog("", message, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 弹框提示，可去确认信息
     */
    private void showFatalErrorDialog(String message) {
        showAlertDialog("", message, "稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Both buttons clear the entered password so the user can try again afterwards.
                clearPassword();
            }
        }, "去确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                clearPassword();
                // The confirm page receives the info-confirm object serialized to JSON; without
                // response data nothing is opened.
                if (chargeResponse != null && chargeResponse.getData() != null) {
                    Intent intent = new Intent(activity, InformationCheckActivity.class);
                    intent.putExtra("infoConfirmVo", JsonSerializer.getInstance().serialize(chargeResponse.getData().getInfoConfirmVo()));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onPaymentRejected() {
        // A rejection gets the same notice as a timeout: the request is reported as submitted and
        // awaiting confirmation, and the user is told not to pay again.
        showPendingDialog("充值申请已提交，等待确认，您可稍后检查账户余额变化，不要重复支付。");
    }

    @Override
    protected void onPollTimeout() {
        showPendingDialog("充值申请已提交，等待确认，您可稍后检查账户余额变化，不要重复支付。");
    }

    /**
     * 等待查询确认弹框
     */
    private void showPendingDialog(String message) {
        showAlertDialog("", message, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Returns to the originating buy page when one was named, otherwise goes to the
                // user page.
                if (StringUtil.isNotEmpty(fromBuyType)) {
                    backToBuyPage();
                } else {
                    go2user();
                }
            }
        });
    }

    /**
     * 短信验证弹框
     */
    private void setupListeners() {
        smsDialog = new SmsVerifyDialog(this);
        smsDialog.setPhoneNumber(bankId);
        smsDialog.setProductNo("");
        smsDialog.setPayType("yue");
        // The message embeds the phone tail saved from the 204 reply, or an empty string if none
        // was received.
        smsDialog.setMessageText("该笔交易需短信验证，验证码已发送至您尾号" + phone + "的手机，10分钟内有效。");
        smsDialog.show();
        // The activity is both the confirm and close listener, so taps in the dialog come back
        // through onClick.
        smsDialog.setSureListener(this);
        smsDialog.setCloseListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the dialog checks need smsDialog non-null
        // because it is created only on demand.
        super.onClick(v);
        if (smsDialog != null && v == smsDialog.getSureButton()) {
            // The keyboard is closed and the dialog dismissed before the order is resent with the
            // entered code.
            closeInputMethod(smsDialog.getSmsEdit().getWindowToken());
            if (smsDialog.isShowing()){
                smsDialog.dismiss();
            }
            updateCloseIcon();
        } else if (smsDialog != null && v == smsDialog.getCloseImage()) {
            if (smsDialog.isShowing()){
                smsDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 返回发起充值的购买页面
     */
    private void backToBuyPage() {
        // fromBuyType is matched against fully qualified class names; with no match nothing is
        // started.
        if (BuyGushouActivity.class.getName().equals(fromBuyType)) {
            Intent intent = new Intent(this, BuyGushouActivity.class);
            // CLEAR_TOP with SINGLE_TOP removes activities above an existing instance of the
            // target and delivers the intent to that instance through onNewIntent instead of
            // creating a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (BuyTransferActivity.class.getName().equals(fromBuyType)) {
            Intent intent = new Intent(this, BuyTransferActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (BuyJinkuActivity.class.getName().equals(fromBuyType)) {
            Intent intent = new Intent(this, BuyJinkuActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (MineFinanceActivity.class.getName().equals(fromBuyType)) {
            Intent intent = new Intent(this, MineFinanceActivity.class);
            // This target uses CLEAR_TOP alone, so under the standard launch mode the existing
            // instance is finished and recreated instead of receiving the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (MineOrderDetailActivity.class.getName().equals(fromBuyType)) {
            Intent intent = new Intent(this, MineOrderDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (BuyBankActivity.class.getName().equals(fromBuyType)) {
            Intent intent = new Intent(this, BuyBankActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (BankOrderDetailActivity.class.getName().equals(fromBuyType)) {
            Intent intent = new Intent(this, BankOrderDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (BuyJijinActivity.class.getName().equals(fromBuyType)) {
            Intent intent = new Intent(this, BuyJijinActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }
}
