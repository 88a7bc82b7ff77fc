/*
 * A bottom-sheet dialog activity that reads a trade password from a custom number pad and asks the
 * server to delete the salary schedule whose id came in the launching intent. When the password
 * grid reports a full entry, deleteSchedule locks the close and forget-password controls, swaps
 * the keypad for a PayProgress indicator and sends the request. The reply only sets the progress
 * state and is stored in response. PayProgress then calls onSuccessFinished or onFailFinished,
 * which after a one-second pause either finishes with RESULT_OK or restores the keypad and picks a
 * dialog from the return code. While that runs, isDeleting makes the back key do nothing.
 */
package com.galmerex.android.biz.salary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.async_http.CFBaseResponse;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.mine.activity.VerifyIndentityActivity;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.dialog.CustomDialog.CustomDialogBuilder;
import com.galmerex.android.common.widget.progressbar.PayProgress;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFWageDeleteInfoParam;

import unnamed.KeyboardHelper;
import unnamed.WithdrawPresenter;

/**
 * Class Note:
 * <p>
 * 删除计划界面，输入密码页面。
 */
@SuppressLint("SimpleDateFormat")
public class SalaryDetailDeletePwdActivity extends DialogActivity implements View.OnClickListener,
        GridPasswordView.OnPasswordChangedListener, PayProgress.ProgressListener {


    @Bind(R.id.lin_amount_info)
    LinearLayout lin_amount_info;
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
     * Same object as this, kept as the Context for dialogs and intents.
     */
    private Activity activity;
    private WithdrawPresenter presenter;
    /**
     * Sent with the password in the delete request and passed back when reopening the detail page.
     * It is 0 if the intent had no extra.
     */
    private long scheduleId;
    /**
     * Created while the activity is being constructed, so the delayed runnables below run on the
     * UI thread.
     */
    private Handler handler = new Handler();
    /**
     * True from submission until the delayed runnable after the progress animation. Only
     * onBackPressed reads it.
     */
    private boolean isDeleting = false;
    /**
     * Used once as a dialog title by buildDialog, then reset to empty.
     */
    private String pendingDialogMessage;
    /**
     * Holds the last delete reply so onFailFinished can read it after the progress animation calls
     * back; it is null until a request has completed.
     */
    private CFBaseResponse response;

    @Override
    protected void doCreate(Bundle savedInstanceState) {

        // step 1 -- view declare.
        overridePendingTransition(R.anim.activity_slide_up, 0);
        // The layout must be set before bindViews, because ButterKnife searches the content view
        // for each id.
        setContentView(R.layout.activity_salary_delete_pwd);
        activity = this;

        // step 2 -- annotation binding.
        bindViews();

        // step 3 -- data binding.
        readScheduleId();

        // step 4 -- attach listeners.
        setupListeners();

        // step 5 -- layout adjust.
        Window window = getWindow();
        // Full width, content height and bottom gravity make the window sit as a sheet along the
        // bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    // 注解绑定
    private void bindViews() {
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 取得ScheduleId，删除计划时需使用到
    private void readScheduleId() {
        // Falls back to 0 when the launching intent carries no scheduleId.
        scheduleId = getIntent().getLongExtra("scheduleId", 0);
    }

    // 监听注册
    private void setupListeners() {
        // With this as the listener, every progress state set in deleteSchedule's callback ends in
        // onSuccessFinished or onFailFinished here.
        progress.setListener(this);
        image_close.setOnClickListener(this);
        forget_password.setOnClickListener(this);

        // passwordView
        passwordView.setOnPasswordChangedListener(this);

        // setEditOnClickListener (passwordView)
        passwordView.setEditOnClickListener(null);
        // The grid is made unfocusable and unclickable, and the soft keyboard is hidden, so digits
        // only arrive through onClick from the custom keypad.
        passwordView.setFocusable(false);
        passwordView.setClickable(false);
        closeInputMethod(passwordView.getWindowToken());

        // NumKeyBoradView
        KeyboardHelper.bindKeyboard(popKeyBoard, this);
    }

    /**
     * 返回键消失机制.
     */
    @Override
    public void onBackPressed() {
        // While a delete is in flight the back key is ignored, so the result dialogs can still
        // appear.
        if (isDeleting)
            return;
        finish();
    }

    // 关闭、数字键盘、找回密码的点击处理
    @Override
    public void onClick(View v) {
        // The order of checks matters: close is tested by identity first. Then any view tagged
        // with an Integer counts as a digit key, so a key tagged 7 appends 7. Next comes the
        // delete key by id, and last forget password.
        if (v == image_close) {
            finish();
        } else if (v.getTag() != null && v.getTag() instanceof Integer) {
            passwordView.appendNumber(((Integer) v.getTag()).intValue());
        } else if (v.getId() == R.id.bt_num_del) {
            passwordView.deleteNumber();
        } else if (v == forget_password) {
            openVerifyIdentity();
        }
    }

    /**
     * Activity finish 渐出.
     */
    @Override
    public void finish() {
        // The exit animation is overridden after super.finish, so every path that calls finish
        // leaves with a slide down.
        super.finish();
        overridePendingTransition(0, R.anim.activity_slide_down);
    }

    // 到找回交易密码
    public void openVerifyIdentity() {
        Intent intent = new Intent(activity, VerifyIndentityActivity.class);
        startActivity(intent);
    }

    // 密码错误提示
    private void showWrongPwdDialog(String message) {
        // Both buttons clear the grid. "找回密码" also opens identity verification, while "重新输入" keeps
        // this sheet open for another try.
        Dialog dialog = buildDialog(message, "找回密码", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                passwordView.clearPassword();
                dialog.dismiss();
                openVerifyIdentity();
            }
        }, "重新输入", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                passwordView.clearPassword();
            }
        });
        // Skips showing once the activity is finishing, since its window may already be going
        // away. The same guard is used in every show method.
        if (!isFinishing()) {
            dialog.show();
        }

    }

    // 提示找回密码
    private void showForgetPwdAckDialog(String message) {
        Dialog dialog = buildDialog(message, "找回密码", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                passwordView.clearPassword();
                dialog.dismiss();
                openVerifyIdentity();
            }
        }, "我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This button finishes without setting a result, unlike showAckFinishDialog.
                finish();
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    // 删除超时，确认后返回主界面提示
    private void showAckGoMainDialog(String message) {
        Dialog dialog = buildDialog(message, "我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The only button leaves through go2mainIndex. No result is set and the password
                // is not cleared.
                go2mainIndex();
            }
        }, null, null);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    // 异常返回到计划详情页提示
    private void showAckOpenDetailDialog(String message) {
        Dialog dialog = buildDialog(message, "我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                openSalaryDetail();
            }
        }, null, null);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    // 异常返回到计划详情
    private void openSalaryDetail() {
        Intent intent = new Intent(this, SalaryDetailActivity.class);
        intent.putExtra("scheduleId", scheduleId);
        // With CLEAR_TOP, an existing SalaryDetailActivity in the task has the activities above it
        // removed and receives this intent, carrying scheduleId.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // 异常提示后返回上一界面
    private void showAckFinishDialog(String message) {
        Dialog dialog = buildDialog(message, "我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reports RESULT_OK to the caller exactly as a successful delete does.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, null, null);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    // 一般的提示Dialog，提示后重新输入密码
    private void showAckRetypeDialog(String message) {
        Dialog dialog = buildDialog(message, "我知道了", new DialogInterface.OnClickListener() {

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

    // 计划删除成功后返回
    private void finishAfterDelete() {
        // Reached only from onSuccessFinished's delayed runnable, after the success text has shown
        // for a second.
        showShortToast("删除计划成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    // 提示框的参数设置与生成
    private Dialog buildDialog(String messageResId, String okButtonResId,
                               DialogInterface.OnClickListener okOnClickListener, String cancelButtonResId,
                               DialogInterface.OnClickListener cancelOnClickListener) {

        // The parameters named ResId hold text, not resource ids. A button is added only when both
        // its text and its listener are present, so passing null, null gives a one-button dialog.
        CustomDialogBuilder builder = new CustomDialogBuilder(activity);
        if (!TextUtils.isEmpty(pendingDialogMessage))
            builder.setTitle(pendingDialogMessage);
        // Reset right after use, so a title meant for one dialog never shows on the next.
        pendingDialogMessage = "";
        builder.setMessage(messageResId);
        if ((!StringUtil.isEmpty(okButtonResId)) && okOnClickListener != null)
            builder.setOkButton(okButtonResId, okOnClickListener);
        if ((!StringUtil.isEmpty(cancelButtonResId)) && cancelOnClickListener != null)
            builder.setCancelButton(cancelButtonResId, cancelOnClickListener);
        return builder.build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onTextChanged(String psd) {
    }

    private void setButtonsEnabled(boolean enabled) {
        // Only the close icon and the forget-password link are toggled. The keypad is hidden
        // separately in deleteSchedule.
        if (enabled) {
            image_close.setClickable(true);
            forget_password.setClickable(true);
        } else {
            image_close.setClickable(false);
            forget_password.setClickable(false);
        }
    }

    /**
     * The flow goes request, then progress state, then the PayProgress callback (onSuccessFinished
     * or onFailFinished), then the dialog. Results are never handled directly in the network
     * callback.
     */
    private void deleteSchedule(String password) {
        // Set before any UI change, so the back key is already blocked when the request starts.
        isDeleting = true;
        setButtonsEnabled(false);
        closeInputMethod(passwordView.getWindowToken());
        // 进度条删除效果显示
        progress.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the keypad's space, so the sheet keeps its height while the progress
        // indicator shows.
        popKeyBoard.setVisibility(View.INVISIBLE);
        text_loading.setVisibility(View.VISIBLE);
        text_loading.setText("删除中…");
        progress.setState(PayProgress.State.Progressing);
        // 删除信息提交
        CFWageDeleteInfoParam params = new CFWageDeleteInfoParam(password, scheduleId);
        CFProductService.getInstance().wageDelete(params,
                new CFBaseService.CFServiceListener<CFBaseResponse>() {

                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        // The reply is stored before setState, because the PayProgress callback
                        // that the state change leads to reads this field.
                        SalaryDetailDeletePwdActivity.this.response = response;
                        if (response.isSuccess()) {
                            progress.setState(PayProgress.State.Success);
                        } else if (-6 == response.getRetcode()){
                            progress.setState(PayProgress.State.Timeout);
                        }
                        else{
                            progress.setState(PayProgress.State.Fail);
                        }
                    }
                });
    }

    @Override
    public void onInputFinish(String password) {
        // Every complete entry submits at once; there is no confirm step.
        deleteSchedule(password);
    }

    // 处理删除信息时网络、Server返回的各种异常返回值、密码错误
    private void handleDeleteError(CFBaseResponse response) {
        // The return code picks the dialog: 413 is a wrong password, 428 or 411 prompts password
        // recovery, 520 goes back to the detail page, and 519 finishes with RESULT_OK. Any other
        // code except -6 shows the server's retdesc and lets the user retype, so code 500 ends in
        // showAckRetypeDialog. A null response shows nothing.
        if (response != null) {
            if (response.getRetcode() == 413) {//密码错误
                showWrongPwdDialog(response.getRetdesc());
            }
            else if (response.getRetcode() == 428 || response.getRetcode() == 411) {
                // 提示找回密码
                showForgetPwdAckDialog(response.getRetdesc());
            } else if ((response.getRetcode() != -6)) {
                if (response.getRetcode() == 520) { //返回计划详情界面
                    showAckOpenDetailDialog(response.getRetdesc());
                } else if (response.getRetcode() ==519){  //返回上一界面
                    showAckFinishDialog(response.getRetdesc());
                } else {
                    showAckRetypeDialog((response.getRetdesc()));
                }
            } else if (response.getRetcode() == -6) {
                // 删除超时，返回到主界面提示
                showAckGoMainDialog("删除超时，等待确认，您可稍后检查工资计划变化，不要重复提交 。");
            }
        }
    }

    // 删除成功效果显示
    @Override
    public void onSuccessFinished() {
        text_loading.setText("删除成功");
        // The one-second delay lets "删除成功" stay visible. isDeleting is cleared only inside the
        // runnable, so back stays blocked during the pause.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isDeleting = false;
                setButtonsEnabled(true);
                finishAfterDelete();
            }
        }, 1000L);//回显时间调整
    }

    // 删除失败效果显示
    @Override
    public void onFailFinished() {
        // Reads the reply stored by the request callback. -6 shows timeout text, and every other
        // failure shows the generic failure text.
        if(response.getRetcode() == -6){
            text_loading.setText("删除超时");
        }
        else{
            text_loading.setText("删除失败");
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isDeleting = false;
                setButtonsEnabled(true);
                // The keypad comes back before the dialog is shown, so choosing to retype can
                // start a new entry at once.
                progress.setVisibility(View.INVISIBLE);
                popKeyBoard.setVisibility(View.VISIBLE);
                text_loading.setVisibility(View.INVISIBLE);
                handleDeleteError(response);
            }
        }, 1000L);//回显时间调整
    }

    /**
     * Stores the presenter in the field.
     */
    public void setPresenter(WithdrawPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void closeInputMethod(IBinder token) {
        // Any exception from the input method service is ignored, so hiding the keyboard does
        // nothing rather than failing.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

}
