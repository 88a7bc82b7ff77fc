/*
 * Collects the trade password for a bank product redemption and submits it with the order id,
 * redeem date and return way taken from the intent. BasePwdActivity drives the progress display.
 * preInit reads the extras, initFromBundle sets the four status texts, and onPasswordSubmit sends
 * the request and reports a state. The result and failure hooks then lead onward.
 */
package com.galmerex.android.biz.creditor.out;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.app.activity.BasePwdActivity;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFBankPrdRedeemInfoParam;

/**
 * 银行理财预约赎回的交易密码页
 */
public class GetOutBankActivity extends BasePwdActivity {

    private String orderId;
    private String redeemDate;
    private int ieReturnWay;
    /**
     * Holds the last redemption answer so onPaymentFailed can show its message; it is null until
     * the request completes.
     */
    private CFBaseResponse redeemResponse;

    public static void start(Activity activity, String orderId, String redeemDate, int ieReturnWay) {
        Intent intent = new Intent(activity, GetOutBankActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("redeemDate", redeemDate);
        intent.putExtra("ieReturnWay", ieReturnWay);
        activity.startActivity(intent);
    }

    @Override
    protected void preInit() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        redeemDate = intent.getStringExtra("redeemDate");
        // Falls back to 31 when the extra is missing.
        ieReturnWay = intent.getIntExtra("ieReturnWay", 31);
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        setStatusTexts("正在提交…", "预约赎回成功", "预约赎回失败", "预约赎回超时");
    }

    @Override
    protected void onPasswordSubmit(String pwd) {
        CFBankPrdRedeemInfoParam param = new CFBankPrdRedeemInfoParam(ieReturnWay, orderId, pwd, redeemDate);
        CFProductService.getInstance().bankprdRedeem(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                redeemResponse = response;
                if (response.isSuccess()) {
                    setProgressState(2);
                } else {
                    setError(response.getRetcode(), response.getRetdesc());
                    // A retcode of -6 sets state 4 and any other failure sets state 3, both after
                    // the error has been recorded.
                    setProgressState(-6 == response.getRetcode() ? 4 : 3);
                }
            }
        });
    }

    @Override
    protected void onResultDismissed() {
        // Opens the success screen for the same order and closes this one, so back does not return
        // to the password page.
        BankRedeemSuccessActivity.start(this, orderId);
        finish();
    }

    @Override
    protected void onPaymentFailed() {
        // Shows nothing if a failure is reported before any response has arrived.
        if (redeemResponse != null) {
            showResultDialog(redeemResponse.getRetdesc());
        }
    }
}
