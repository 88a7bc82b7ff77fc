/*
 * Sends a redemption of the account balance to a bank card and hands the outcome to a result
 * screen. preInit reads the card and amount from the launching intent. onPasswordSubmit sends them
 * with the password it is given and maps the reply onto a progress state. A success keeps the
 * returned redemption, and a failure keeps the reply's description for the result dialog. When the
 * result is dismissed, the activity posts an asset-update event, opens OutResultYueActivity with
 * the result and the card details, and finishes itself.
 */
package com.galmerex.android.biz.yue.out;

import android.content.Intent;
import android.os.Bundle;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.app.activity.BasePwdActivity;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFBalanceRedeem;
import com.galmerex.android.service.param.CFBalanceRedeemParam;
import com.galmerex.android.service.response.CFBalanceRedeemResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * 余额转出: 输入交易密码后提交转出到银行卡, 成功后显示转出结果
 */
public class GetOutYueActivity extends BasePwdActivity {

    private String bankId;
    private double money;
    private String bankName;
    private String bankNo;
    private double bankLimitMoney;
    /**
     * Stays null until a successful reply arrives, so it is passed on as null unless the
     * redemption succeeded.
     */
    private CFBalanceRedeem redeemResult;
    /**
     * Kept so that onPaymentFailed can show the server's own failure text in the result dialog.
     */
    private String failDesc;

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        setStatusTexts("正在转出…", "转出成功", "转出失败", "请求超时");
    }

    @Override
    protected void preInit() {
        // A missing extra leaves the strings null and the amounts at 0.
        Intent intent = getIntent();
        bankId = intent.getStringExtra("bankId");
        money = intent.getDoubleExtra("money", 0);
        bankName = intent.getStringExtra("bankName");
        bankNo = intent.getStringExtra("bankNo");
        bankLimitMoney = intent.getDoubleExtra("bankLimitMoney", 0);
    }

    @Override
    protected void onPasswordSubmit(String pwd) {
        // 转出到银行卡(首次购买渠道)
        CFBalanceRedeemParam param = new CFBalanceRedeemParam(bankId, pwd, -1, money, 1);
        CFInsuranceService.getInstance().doBalanceRedeem(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                CFBalanceRedeemResponse redeemResponse = (CFBalanceRedeemResponse) response;
                // The response is cast without a check, so doBalanceRedeem must always reply with
                // a CFBalanceRedeemResponse.
                if (redeemResponse.isSuccess()) {
                    redeemResult = redeemResponse.getData();
                    setProgressState(2);
                } else {
                    failDesc = redeemResponse.getRetdesc();
                    setError(redeemResponse.getRetcode(), redeemResponse.getRetdesc());
                    // Return code -6 gets its own progress state (4). Every other failure uses
                    // state 3, and a success uses state 2.
                    if (-6 == redeemResponse.getRetcode()) {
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
        // The asset-update event is posted before the result screen opens, so other screens can
        // refresh their balances.
        EventBus.getDefault().post(E_EventBusType.EVENT_UPDATE_ASSET);
        Intent intent = new Intent(this, OutResultYueActivity.class);
        intent.putExtra("yueResult", redeemResult);
        intent.putExtra("bankName", bankName);
        intent.putExtra("bankNo", bankNo);
        intent.putExtra("money", money);
        intent.putExtra("bankLimitMoney", bankLimitMoney);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPaymentFailed() {
        showResultDialog(failDesc);
    }
}
