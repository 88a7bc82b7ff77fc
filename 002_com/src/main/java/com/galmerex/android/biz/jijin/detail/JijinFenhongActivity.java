/*
 * Lets the user switch a fund's dividend method between cash (type 1) and reinvestment (type 0).
 * readExtras loads the current method, the payout target and the effective day from the Intent,
 * and initLayout uses them to mark the current row with a check icon and fill in the texts.
 * Tapping the row that is already selected just closes the screen. Tapping the other row opens a
 * confirmation dialog, and only its confirm button calls submitSwitch. A successful request
 * returns RESULT_OK with the new type, and a failed one offers a retry dialog that resends the
 * same type.
 */
package com.galmerex.android.biz.jijin.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFFundDividentSwitchInfoParam;

import unnamed.ToastUtil;

public class JijinFenhongActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.duihao1)
    ImageView duihao1;
    @Bind(R.id.duihao2)
    ImageView duihao2;
    @Bind(R.id.fenhong_xianjin)
    LinearLayout fenhong_xianjin;
    @Bind(R.id.fenhong_again)
    LinearLayout fenhong_again;
    @Bind(R.id.fenhong_back_to)
    TextView fenhong_back_to;
    @Bind(R.id.fenhong_date)
    TextView fenhong_date;

    //业务字段
    private int fenhongType = 1;
    private String fenhongBack = "";
    /**
     * fundCode and shareClass are not shown on screen; they are passed unchanged into the switch
     * request parameters.
     */
    private String fundCode;
    private String shareClass;
    private String dividentWayConfirmDay;  //修改分红的生效时间


    @Override
    protected int getLayoutId() {
        return R.layout.activity_jijin_fenhong;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("选择分红方式");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // readExtras must run first, because initLayout reads fenhongType, fenhongBack and
        // dividentWayConfirmDay.
        readExtras();
        initLayout();
    }


    private void readExtras() {
        Intent intent = getIntent();
        // A missing extra falls back to 1, the same value as the field initializer, so the cash
        // row is checked by default.
        fenhongType = intent.getIntExtra("fenhongType", 1);
        fenhongBack = intent.getStringExtra("fenhongBack");
        fundCode = intent.getStringExtra("fundCode");
        shareClass = intent.getStringExtra("shareClass");
        dividentWayConfirmDay = intent.getStringExtra("dividentWayConfirmDay");
    }

    private void initLayout() {
        //分红方式
        if (fenhongType == 1){
            duihao1.setVisibility(View.VISIBLE);
            duihao2.setVisibility(View.INVISIBLE);
        }else{
            duihao1.setVisibility(View.INVISIBLE);
            duihao2.setVisibility(View.VISIBLE);
        }

        // The fenhongBack extra may be null or empty. In that case the layout's own text is left
        // in place.
        if (!TextUtils.isEmpty(fenhongBack)) {
            fenhong_back_to.setText("分红所得资金发放到" + fenhongBack);
        }
        fenhong_date.setText("分红方式的修改预计在" + dividentWayConfirmDay + "生效");
    }

    @OnClick({ R.id.fenhong_xianjin, R.id.fenhong_again })
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Rows are matched by identity with the bound fields. Example: with fenhongType 0, tapping
        // fenhong_xianjin asks to confirm type 1, while tapping fenhong_again closes the screen
        // without setting a result.
        if (v == fenhong_xianjin){
            if (this.fenhongType == 1) {
                finish();
            } else {
                confirmSwitch(1);
            }
        }else if (v == fenhong_again){
            if (this.fenhongType == 0) {
                finish();
            } else {
                confirmSwitch(0);
            }
        }
    }

    /** 确认切换分红方式 */
    private void confirmSwitch(final int type) {
        String str0 = "确认要修改分红方式吗";
        // The message defaults to the cash wording and is replaced for any type other than 1.
        String str = "您将修改为“现金分红”\n分红方式确认前将不能再次修改";
        if (1 != type) {
            str = "您将修改为“红利再投资”\n分红方式确认前将不能再次修改";
        }
        // type is captured as final, so the confirm button submits exactly the method the message
        // described.
        DialogInterface.OnClickListener okClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submitSwitch(type);
            }
        };
        DialogInterface.OnClickListener cancelClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        // Nothing is sent until the user confirms; cancel only dismisses the dialog.
        showDialogWithTwoButtons(str0, str, "确认", okClick, "取消", cancelClick);
    }

    /** 提交切换分红方式请求 */
    private void submitSwitch(final int type) {
        // The loading indicator is shown before the request and is dismissed first in the
        // callback, whatever the outcome.
        showLoading();
        CFFundDividentSwitchInfoParam param = new CFFundDividentSwitchInfoParam(type, fundCode, shareClass);
        CFProductService.getInstance().fundDividentWaySwitch(param, new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                dismissLoading();
                // On success the new type goes back to the caller under the "type" extra.
                // setResult comes before finish so the result is delivered. Example: switching
                // from reinvestment to cash returns type=1.
                if (response.isSuccess()) {
                    ToastUtil.showToast(activity, R.drawable.toast_success, "提交成功", false);
                    Intent data = new Intent();
                    data.putExtra("type", type);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    // Any unsuccessful response leads to the retry dialog; the response's own
                    // message is not shown.
                    showRetryDialog(type);
                }
            }
        });
    }

    /**
     * Retry calls submitSwitch directly with the same type and skips the confirmation. Each new
     * failure opens another retry dialog, until the request succeeds or the user cancels.
     */
    private void showRetryDialog(final int type) {
        DialogInterface.OnClickListener cancelClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        DialogInterface.OnClickListener okClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submitSwitch(type);
            }
        };
        showDialogWithTwoButtons("", "修改失败，请重试", "重试", okClick, "取消", cancelClick);
    }
}
