/*
 * Runs a trade-password change as one grid input reused for three entries, with inputStep as the
 * shared counter that decides what each finished entry means. Starting at 1, the first finished
 * entry drops it to 0 and is sent to verifyOldPassword. A successful check sets it to 3, so the
 * next two entries land on 2 (the new password) and 1 (the confirmation). Matching entries go to
 * updateTradePassword together with the old password, and success closes the screen with RESULT_OK
 * after a delay. Digits arrive only through the custom keyboard, whose clicks onClick feeds into
 * the grid.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.common.Log.AppLog;
import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFUpdateTradePasswordParam;
import com.galmerex.android.service.response.CFUpdateTradePasswordResponse;
import com.galmerex.android.service.response.CFVerifyTradePassResponse;

import unnamed.KeyboardHelper;
import unnamed.PasswdToast;

/** 修改交易密码界面 */
public class ModTradePwdActivity extends BaseActivity  {

    /** <ul>密码输入进度计数</ul> */
    private int inputStep;
    /** <ul>原交易密码</ul> */
    private String oldPassword;
    @Bind(R.id.modpwdView)
    GridPasswordView modpwdView;
    @Bind(R.id.numKeyBoard)
    ViewGroup popKeyBoard;
    @Bind(R.id.tv_forget)
    TextView tv_forget;
    @Bind(R.id.tv_mod)
    TextView tv_mod;
    @Bind(R.id.tv_mod_info)
    TextView tv_mod_info;
    /** <ul>修改后的新密码</ul> */
    private String newPassword;
    /** <ul>修改后的新密码确认</ul> */
    private String confirmPassword;

    /**
     * Shared by the delayed UI steps below; created with the no-argument constructor, it posts to
     * the looper of the thread that constructs the activity.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_modify_tradepwd;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setLeftImageResource(R.drawable.bg_black);
        titleBar.setLeftImageBackground(R.drawable.selector_click_white);
        titleBar.setTitleTextColor(Color.BLACK);
        titleBar.setTitleText("修改交易密码");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.injectViews();
    }

    /** <ul>初始化键盘与密码输入监听</ul> */
    private void injectViews() {
        this.inputStep = 1;
        this.tv_forget.setOnClickListener(this);
        KeyboardHelper.bindKeyboard(popKeyBoard, this);
        // The grid is made non-focusable and non-clickable, with no edit-click listener; digits
        // reach it only through appendNumber and deleteNumber in onClick.
        modpwdView.setEditOnClickListener(null);
        modpwdView.setFocusable(false);
        modpwdView.setClickable(false);
        modpwdView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onInputFinish(String str) {
                // Every finished entry lowers the counter by one before a branch is chosen, so the
                // resets elsewhere store one above the step they want next: 3 leads to 2, and 1
                // leads to 0.
                inputStep--;
                if (inputStep == 0) {
                    // Hidden while the old password is checked; each later branch shows it again
                    // with its own hint.
                    tv_mod_info.setVisibility(View.GONE);
                    oldPassword = modpwdView.getPassWord();
                    ModTradePwdActivity.this.verifyOldPassword(oldPassword);
                } else if (inputStep == 2) { // 进度为2则表示为第一次输入新密码
                    // newPassword is read and the grid cleared only after 150 ms, so the counter
                    // already holds 2 while that wait runs.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            newPassword = modpwdView.getPassWord();
                            modpwdView.clearPassword();
                            tv_mod.setText("请再次确认6位数字密码");
                            tv_mod_info.setVisibility(View.VISIBLE);
                            tv_mod_info.setText("为了您的资金安全，请妥善保管密码，请勿告诉他人");
                        }
                    }, 150);
                } else if (inputStep == 1) { // 进度为1则表示第二次输入密码
                    confirmPassword = modpwdView.getPassWord();
                    // newPassword comes from the step-2 runnable, so it must have run before the
                    // confirmation completes. For example, 123456 then 123456 goes on to the
                    // update, while 123456 then 654321 shows the alert.
                    if (!newPassword.equals(confirmPassword)) {
                        showAlertMessage("密码不一致,请重新输入");
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                modpwdView.clearPassword();
                                // Setting 3 restarts from the new-password entry and keeps the
                                // verified oldPassword. The grid is cleared only after 2000 ms,
                                // and until then the counter stays at 1.
                                inputStep = 3;
                                tv_mod.setText("请输入6位数字密码");
                                tv_mod_info.setVisibility(View.VISIBLE);
                                tv_mod_info.setText("建议使用不同于银行卡密码的数字组合");
                            }
                        }, 2000);
                    } else { // 两次交易密码输入相同时,发起接口请求，设置交易密码
                        CFUpdateTradePasswordParam reqParam = new CFUpdateTradePasswordParam(
                                newPassword, oldPassword);
                        CFProductService.getInstance().updateTradePassword(reqParam, new CFBaseService.CFServiceListener() {
                                    @Override
                                    public void onRequestComplete(CFBaseResponse response) {
                                        handleUpdateResponse((CFUpdateTradePasswordResponse) response);
                                    }
                                    public void handleUpdateResponse(CFUpdateTradePasswordResponse response) {
                                        // On success the keyboard is hidden, and 2000 ms later
                                        // RESULT_OK with an empty intent is set before finishing,
                                        // so a caller that started this screen for a result sees
                                        // the change.
                                        if (response.isSuccess()) {
                                            PasswdToast.showPasswdToast(activity, "设置交易密码成功",  R.drawable.white_right);
                                            popKeyBoard.setVisibility(View.GONE);
                                            handler.postDelayed(new Runnable() {
                                                @Override public void run() {
                                                    Intent resultIntent = new Intent();
                                                    setResult(RESULT_OK, resultIntent);
                                                    finish();
                                                }
                                            }, 2000);
                                        } else {
                                            showAlertMessage(response.getRetdesc());
                                           // 清空之前输入的密码
                                            modpwdView.clearPassword();
                                            // A rejected update resets to 3 like a mismatch, so
                                            // the user enters and confirms a new password again
                                            // while the verified oldPassword is reused.
                                            inputStep = 3;
                                            tv_mod.setText("请输入6位数字密码");
                                            tv_mod_info.setVisibility(View.VISIBLE);
                                            tv_mod_info.setText("建议使用不同于银行卡密码的数字组合");
                                        }
                                    }
                                });
                    }
                }
            }

            @Override
            public void onTextChanged(String str) {
            }
        });

    }

    /** <ul>校验老密码,如果验证通过则开始输入新密码，否则提示错误</ul> */
    private void verifyOldPassword(String tradePass) {
        // The listener casts the response to CFVerifyTradePassResponse, so the service must
        // deliver that type here.
        CFProductService.getInstance().verifyTradePass(tradePass,
                new CFBaseService.CFServiceListener() {

                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        handleVerifyResponse((CFVerifyTradePassResponse) response);
                    }

                    public void handleVerifyResponse(CFVerifyTradePassResponse response) {
                        if (response.isSuccess()) {
                            modpwdView.clearPassword();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        openInputMethod(modpwdView);
                                    }
                                }, 150);
                            // A counter of 3 makes the next finished entry step 2, the first
                            // new-password entry. tv_forget is hidden because the old password has
                            // now been confirmed.
                            inputStep = 3;
                            tv_mod.setText("请输入6位新的数字密码");
                            tv_mod_info.setVisibility(View.VISIBLE);
                            tv_mod_info.setText("建议使用不同于银行卡密码的数字组合");
                            tv_forget.setVisibility(View.GONE);
                        } else {
                            String   errorTimes = new String();
                            String   errorMsg   = new String();
                            if(response.getRetcode() == 407) {
                              errorTimes = response.getData().getErrorTimes();
                                Integer.parseInt(errorTimes);
                            }
                            // Every failure sets the counter back to 1, so the next finished entry
                            // is verified again. For codes 413, 411 and 428 the grid keeps its
                            // digits until the dialog's OK button clears it. Any other code clears
                            // the grid at once and shows only an alert. For example, code 411
                            // opens the dialog with the button "我知道了".
                            if(response.getRetcode()==413){
                                inputStep = 1;
                                errorMsg = response.getRetdesc();
                                showRetryDialog(errorMsg,"重新输入");
                            }else if(response.getRetcode()==411 || response.getRetcode()==428){
                                inputStep = 1;
                                errorMsg = response.getRetdesc();
                                showRetryDialog(errorMsg,"我知道了");
                            } else {
                                inputStep = 1;
                                modpwdView.clearPassword();
                                errorMsg = response.getRetdesc();
                                showAlertMessage(errorMsg);
                            }

                        }
                    }
                });
    }

    /** <ul>密码重试对话框</ul> */
    private void showRetryDialog(String message,String okString) {
        // The cancel button opens VerifyIndentityActivity and closes this screen. OK only clears
        // the grid for another entry, using the counter the caller has already set.
        CustomDialog dialog = new CustomDialog.CustomDialogBuilder(activity)
                .setMessage(message)
                .setCancelButton("找回密码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, VerifyIndentityActivity.class);
                        startActivity(intent);
                        finish();
                    }

                })
                .setOkButton(okString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                modpwdView.clearPassword();
            }
        }).build();
        // Any exception thrown by show is printed and swallowed, so a failed dialog leaves the
        // screen as it was.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Order matters: tv_forget is checked first, then any view tagged with an Integer is
        // treated as a digit key and its tag is appended. Only views without such a tag are tested
        // for the delete id.
        if (v == tv_forget) {
            startActivityForResult(new Intent(activity,VerifyIndentityActivity.class), 101);
            finish();
        }else if (v.getTag() != null && v.getTag() instanceof Integer) {
            AppLog.verbose("info", "key pressed");
            modpwdView.appendNumber((int) v.getTag());
        } else if (v.getId() == R.id.bt_num_del) { // 点击删除按钮
            modpwdView.deleteNumber();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from a started screen is passed on to this screen's caller before closing;
        // result code 104 closes without setting a result, and any other code keeps the screen
        // open.
        if (resultCode == this.RESULT_OK) {
            setResult(this.RESULT_OK, new Intent());
            finish();
        }else if (resultCode == 104){
            finish();
        }
    }
}
