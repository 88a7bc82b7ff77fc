/*
 * Runs the password step of a fund sell (redeem) order. The sell details come in from the
 * launching Intent. The password plus the redeem order id go to the redeem-confirm service. The
 * reply is kept in confirmResponse, and its outcome picks a progress state. On success, dismissing
 * the result opens the sell-result screen with the returned data. On a failure, the reply's
 * description is shown as a toast. On a rejection, a dialog leads to the fund's order detail
 * screen.
 */
package com.galmerex.android.biz.jijin.out;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BasePwdActivity;
import com.galmerex.android.biz.jijin.detail.JijinOrderDetailActivity;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundRedeemConfirmData;
import com.galmerex.android.service.param.CFFundRedeemConfirmInfoParam;
import com.galmerex.android.service.response.CFFundRedeemConfirmInfoResponse;

/**
 * 基金卖出密码确认Activity
 */
public class GetOutJiJinActivity extends BasePwdActivity {

    /**
     * 基金卖出确认数据
     */
    private CFFundRedeemConfirmData confirmData;

    /**
     * 基金赎回确认响应
     */
    private CFFundRedeemConfirmInfoResponse confirmResponse;

    /**
     * 赎回的份数
     */
    private double shares;

    /**
     * 赎回流水号
     */
    private String redeemOrderId;

    /**
     * 基金code
     */
    private String fundCode;

    /**
     * 赎回渠道
     */
    private String redeemChannel;

    /**
     * 基金名称
     */
    private String fundName;

    @Bind(R.id.need_category)
    RelativeLayout need_category;

    @Bind(R.id.need_text)
    TextView need_text;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_get_out_jijin;
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        bindViews();
        // The four texts are checking, check succeeded, check failed and request timed out.
        setStatusTexts("校验中…","校验成功","校验失败","请求超时");
    }

    @Override
    protected void preInit(){
        Intent intent = getIntent();
        // If the "fen" extra is missing, shares becomes 0, so the label reads as zero shares.
        shares = intent.getDoubleExtra("fen",0);
        redeemOrderId= intent.getStringExtra("redmOrderId");
        fundCode= intent.getStringExtra("fundCode");
        redeemChannel = intent.getStringExtra("redeemChannel");
        fundName =intent.getStringExtra("fundName");
        setShowBackArrow(false);
    }

    @Override
    protected void afterInit() {
        // Shares are shown with two fraction digits plus the unit "份". For example, 100 would
        // display as 100.00份, assuming the util pads to two places.
        need_text.setText(NumberUtil.getDisplayNumberFraction2(shares)+"份");
    }

    @Override
    protected void onCloseRequested() {
        finish();
    }

    @Override
    protected void onPasswordSubmit(String pwd) {
        // Only the password and the redeem order id are sent, so the order must already exist when
        // this screen opens.
        CFFundRedeemConfirmInfoParam param = new CFFundRedeemConfirmInfoParam(pwd,redeemOrderId);
        CFProductService.getInstance().fundRedeemConfirm(param, new CFBaseService.CFServiceListener() {


            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleResponse((CFFundRedeemConfirmInfoResponse) response);
            }

            public void handleResponse(CFFundRedeemConfirmInfoResponse response) {
                // The reply is stored even on failure, because onPaymentFailed reads its retdesc
                // later.
                confirmResponse = response;
                if (response.isSuccess()) {
                    confirmData = response.getData();
                    setProgressState(2);
                } else {
                    setError(response.getRetcode(),response.getRetdesc());
                    // A retcode of -6 moves to state 4. Every other failure moves to state 3. In
                    // both cases the error code and description are set first.
                    if (-6==response.getRetcode()){
                        setProgressState(4);
                    }else{
                        setProgressState(3);
                    }
                }
            }
        });
    }

    @Override
    protected void onResultDismissed() {
        Intent intent = new Intent(this, OutResultJijinActivity.class);
        // confirmData is the payload from the last successful reply. It stays null if no success
        // arrived.
        intent.putExtra("resultData", confirmData);
        intent.putExtra("redeemChannel", redeemChannel);
        intent.putExtra("fundName",fundName);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPaymentFailed() {
        // Without a stored reply there is no description to show, so the password is not cleared
        // either.
        if (confirmResponse!=null) {
            showShortToast(confirmResponse.getRetdesc());
            clearPassword();
        }
    }

    private void startPayProcess(String desc){
        showAlertDialog("", desc, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateCloseIcon();
            }
        });
    }

    private void updateCloseIcon() {
        Intent intent = new Intent();
        intent.setClass(activity, JijinOrderDetailActivity.class);
        intent.putExtra("fundCode",fundCode);
        intent.putExtra("fundName",fundName);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing order detail screen in the task instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPaymentRejected() {
        // The dialog says the sell request timed out and points to the order detail page. Tapping
        // its button opens that page and closes this one.
        startPayProcess("卖出申请提交超时，如需了解卖出状态，请在该基金的订单详情页查看。");
    }

}
