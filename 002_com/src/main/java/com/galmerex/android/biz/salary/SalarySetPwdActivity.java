/*
 * Collects the trade password for a wage savings plan and submits it, then routes the user
 * according to the server's reply. preInit reads the card, amount, schedule and day extras.
 * afterInit shows the day and amount. onPasswordSubmit sends them with the password. The response
 * is kept in submitResponse and its code picks a progress state. Later base-class callbacks read
 * that state: onResultDismissed opens the success screen carrying submitData, while
 * onPaymentFailed picks a dialog by the same stored return code.
 */
package com.galmerex.android.biz.salary;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BasePwdActivity;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFWageSubmitData;
import com.galmerex.android.service.param.CFWageSubmitInfoParam;
import com.galmerex.android.service.response.CFWageSubmitInfoResponse;

import org.greenrobot.eventbus.EventBus;

public class SalarySetPwdActivity extends BasePwdActivity {

    private String bankCardId;
    private double orderAmount;
    private long scheduleId;
    private int whichDay;
    private boolean fromIndex = false;
    private boolean isModify = false;

    private CFWageSubmitData submitData;
    /**
     * Kept after submission so that onPaymentFailed can pick a dialog from its return code and
     * description.
     */
    private CFWageSubmitInfoResponse submitResponse;

    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.text_money)
    TextView text_money;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_salary_set_pwd;
    }

    @Override
    protected void initFromBundle(Bundle bundle) {
        bindViews();
        setStatusTexts("提交中…", "提交成功", "提交失败", "提交超时");
    }

    @Override
    protected void preInit() {
        Intent intent = getIntent();
        bankCardId = intent.getStringExtra("bankCardId");
        // Missing extras fall back to 0 for the amount, schedule and day, and to false for both
        // flags.
        orderAmount = intent.getDoubleExtra("orderAmount", 0);
        scheduleId = intent.getLongExtra("scheduleId", 0);
        whichDay = intent.getIntExtra("whichDay", 0);
        fromIndex = intent.getBooleanExtra("fromIndex", false);
        isModify = intent.getBooleanExtra("isModify", false);

        setShowBackArrow(false);
    }

    @Override
    protected void afterInit() {
        // For example, whichDay 15 gives "每月15日存工资(元)".
        text_title.setText("每月" + whichDay + "日存工资(元)");
        text_money.setText(NumberUtil.getDisplayNumberFractionMax2(orderAmount));
    }

    @Override
    protected void onCloseRequested() {
        // "放弃" dismisses the dialog and finishes the screen. "继续支付" leaves the user on the
        // password entry.
        showAlertDialog("金主别走", "输入交易密码，离梦想更近一步", "放弃", (dialog, which) -> {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }, "继续支付", (dialog, which) -> {
            // do nothing
        });
    }

    @Override
    protected void onPasswordSubmit(String pwd) {
        // The amount is sent as the double's string form, so 1500 goes out as "1500.0".
        CFWageSubmitInfoParam param = new CFWageSubmitInfoParam(bankCardId, whichDay, String.valueOf(orderAmount), scheduleId, pwd);
        CFProductService.getInstance().wageSubmit(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleSubmitResponse((CFWageSubmitInfoResponse) response);
            }

            public void handleSubmitResponse(CFWageSubmitInfoResponse response) {
                // Stored before branching, so the failure path can read it again in
                // onPaymentFailed.
                submitResponse = response;
                if (response.isSuccess()) {
                    // submitData is set only on success. After a failed reply it keeps whatever
                    // value it had before.
                    submitData = response.getData();
                    setProgressState(2);
                } else {
                    setError(response.getRetcode(), response.getRetdesc());
                    // A return code of -6 sets state 4. Every other failure sets state 3, after
                    // setError has recorded the code and description.
                    if (-6 == response.getRetcode()) {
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
        // The flag is updated only when a user session is present.
        if (null != UserSessionManager.getInstance().getUserInfo()) {
            UserSessionManager.getInstance().getUserInfo().setAtSigin(1);
        }
        EventBus.getDefault().post(E_EventBusType.EVENT_UPDATE_JINKU_AUTO_TRUE);
        Intent intent = new Intent(SalarySetPwdActivity.this, SalarySetSuccessActivity.class);
        intent.putExtra("isModify", isModify);
        intent.putExtra("fromIndex", fromIndex);
        // Passed as a serializable extra. The success screen checks it for null before reading its
        // dates.
        intent.putExtra("salarySetResult", submitData);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onPaymentFailed() {
        // With no response stored, this method does nothing.
        if (null != submitResponse) {
            // Code 518 goes to the main index, 517 reopens the schedule detail, 519 finishes with
            // RESULT_OK, and any other code shows the generic result dialog with the server's
            // description.
            if (518 == submitResponse.getRetcode()) {
                startPayProcess(submitResponse.getRetdesc());
            } else if (517 == submitResponse.getRetcode()) {
                showRetryDialog(submitResponse.getRetdesc());
            } else if (519 == submitResponse.getRetcode()) {
                showFatalErrorDialog(submitResponse.getRetdesc());
            } else {
                showResultDialog(submitResponse.getRetdesc());
            }
        }
    }

    private void startPayProcess(String message) {
        showAlertDialog("", message, "我知道了", (dialog, which) -> go2mainIndex());
    }

    private void showRetryDialog(String message) {
        showAlertDialog("", message, "我知道了", (dialog, which) -> updateCloseIcon());
    }

    private void updateCloseIcon() {
        Intent salaryDetail = new Intent(SalarySetPwdActivity.this, SalaryDetailActivity.class);
        salaryDetail.putExtra("scheduleId", scheduleId);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing detail screen forward and removes the
        // activities above it, instead of stacking a new copy.
        salaryDetail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(salaryDetail);
        finish();
    }

    private void showFatalErrorDialog(String message) {
        showAlertDialog("", message, "我知道了", (dialog, which) -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void onPaymentRejected() {
        // A rejected payment takes the same route as code 518: a notice, then the main index.
        startPayProcess("申请已提交，请等待确认，您可稍后检查工资计划变化，请勿重复提交 。");
    }
}
