/*
 * Shows a dialog-style screen at the bottom of the window where the user enters a trade password
 * on an on-screen number pad. The password is checked through the product service and, on success,
 * returned to the caller in the "result_password" extra with RESULT_OK. Key presses reach onClick,
 * which feeds digits into the grid view. When the grid reports a finished input, verifyPassword
 * shows the PayProgress animation and sends the request, then turns the stored reply into a
 * Success or Fail state. PayProgress then calls onSuccessFinished or onFailFinished, which either
 * finish with the result or reset the input and show an error.
 */
package com.galmerex.android.biz.bankcard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.Log.AppLog;
import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.mine.activity.VerifyIndentityActivity;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.progressbar.PayProgress;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.response.CFVerifyTradePassResponse;

import unnamed.KeyboardHelper;

/**
 * 验证密码
 */

public class PasswordVerificationActivity extends DialogActivity implements View.OnClickListener, PayProgress.ProgressListener{
    @Bind(R.id.mod_password_view)
    GridPasswordView passwordView;
    @Bind(R.id.forget_text)
    TextView forgetText;
    @Bind(R.id.number_keyboard)
    ViewGroup numberKeyboard;
    @Bind(R.id.progress)
    PayProgress progress;
    @Bind(R.id.cancel_image)
    ImageView cancelImage;
    @Bind(R.id.title_text)
    TextView titleText;
    /**
     * Main-thread handler for the delayed finish after success and the delayed return of the
     * keypad after failure.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * password keeps the last completed entry so onSuccessFinished can return it. title comes from
     * the optional "title" extra.
     */
    private String password,title;
    /**
     * Last service reply. onFailFinished reads its retcode and retdesc, so it must be set before
     * PayProgress reports the Fail state.
     */
    private CFVerifyTradePassResponse verifyResponse;
    /**
     * Number of completed entries still needed before a request is sent. Starting at 1 means the
     * first completed entry triggers verification, and every failure branch resets it to 1.
     */
    private int remainingDigits;
    /**
     * Set when a request starts and cleared when the success or fail callback runs. While it is
     * true, onBackPressed ignores back presses.
     */
    private volatile boolean verifying = false;

    /**
     * Sends no title extra, so initViews leaves the title view as laid out.
     */
    public static void startForResult(@NonNull Activity context, int requestCode){
        Intent intent=new Intent(context,PasswordVerificationActivity.class);
        context.startActivityForResult(intent,requestCode);
    }
    /**
     * A null or empty title is passed through but ignored by initViews, which leaves the laid-out
     * title.
     */
    public static void startWithTitleForResult(@NonNull Activity context,@Nullable String title, int requestCode){
        Intent intent=new Intent(context,PasswordVerificationActivity.class);
        intent.putExtra("title",title);
        context.startActivityForResult(intent,requestCode);
    }
    /**
     * The order of steps matters. The layout must be set before binding, and the title must be
     * loaded before initViews reads it. The window is then stretched to full width at content
     * height and pinned to the bottom, under the slide-up entry animation.
     */
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_slide_up, 0);
        setContentView(R.layout.activity_password_verification);
        loadTitle();
        bindViews();
        initViews();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void loadTitle(){
        title=getIntent().getStringExtra("title");
    }
    /**
     * An exception from binding is printed and swallowed instead of ending doCreate.
     */
    private void bindViews() {
        try {
            ButterKnife.bind(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void initViews() {
        if (!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }
        remainingDigits = 1;
        progress.setListener(this);
        forgetText.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        KeyboardHelper.bindKeyboard(numberKeyboard, this);
        // The grid loses its edit click listener and is made neither focusable nor clickable.
        // Digits reach it only from onClick through appendNumber and deleteNumber.
        passwordView.setEditOnClickListener(null);
        passwordView.setFocusable(false);
        passwordView.setClickable(false);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onInputFinish(String psw) {
                // With remainingDigits at 1, the first completion brings it to 0 and starts
                // verification. A completion arriving while it is already 0 takes it to -1 and
                // sends nothing.
                remainingDigits--;
                if (remainingDigits == 0){
                    // The password is read from the view, not from the callback argument, and kept
                    // for the result intent. Cancel is disabled and verifying is set before the
                    // request goes out.
                    password = passwordView.getPassWord();
                    cancelImage.setEnabled(false);
                    verifying = true;
                    verifyPassword(password);
                }
            }
            @Override
            public void onTextChanged(String psw) {}
        });
    }

    /**
     * Hides the keypad and shows the spinning progress while the request runs. The reply only sets
     * the progress state, and PayProgress's listener callbacks do the rest.
     */
    private void verifyPassword(String password) {
        progress.setVisibility(View.VISIBLE);
        progress.setState(PayProgress.State.Progressing);
        numberKeyboard.setVisibility(View.INVISIBLE);
        CFProductService.getInstance().verifyTradePass(password, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                // The cast relies on the service returning a CFVerifyTradePassResponse for this
                // request.
                handleResponse((CFVerifyTradePassResponse) response);
            }
            public void handleResponse(CFVerifyTradePassResponse vTradePassResponse) {
                // Stored before the state change because onFailFinished reads it when the fail
                // animation ends.
                verifyResponse = vTradePassResponse;
                if (vTradePassResponse.isSuccess()) {
                    // On success, the input method is requested for the grid view 150 ms later.
                    // new Handler() binds to the looper of the thread this callback runs on.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openInputMethod(passwordView);
                        }
                    },150);
                    progress.setState(PayProgress.State.Success);
                } else {
                    progress.setState(PayProgress.State.Fail);
                }
            }
        });
    }

    /**
     * Waits 1000 ms after the success animation, then re-enables cancel, clears verifying and
     * finishes with RESULT_OK and the verified password.
     */
    @Override
    public void onSuccessFinished() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelImage.setEnabled(true);
                verifying = false;
                Intent intent = new Intent();
                intent.putExtra("result_password", password);
                PasswordVerificationActivity.this.setResult(RESULT_OK, intent);
                PasswordVerificationActivity.this.finish();
            }
        }, 1000);
    }

    /**
     * Re-enables cancel and back, then picks the feedback by retcode. 413 shows a dialog labelled
     * "重新输入". 411 or 428 shows a dialog whose OK button closes the screen. Any other code clears
     * the grid and shows retdesc as a long toast.
     */
    @Override
    public void onFailFinished() {
        cancelImage.setEnabled(true);
        verifying = false;
        int retcode=verifyResponse.getRetcode();
        if (retcode== 407){
            int errorTimes=Integer.parseInt(verifyResponse.getData().getErrorTimes());
        }
        // Each branch resets remainingDigits to 1, so the next completed entry sends a new
        // request.
        if (retcode==413){
            remainingDigits = 1;
            showErrorDialog(verifyResponse.getRetdesc(),"重新输入");
        }else if (retcode==411||retcode==428){
            remainingDigits = 1;
            showErrorDialog(verifyResponse.getRetdesc(),"我知道了");
        }else{
            remainingDigits = 1;
            passwordView.clearPassword();
            showLongToast(verifyResponse.getRetdesc());
        }
        // Whichever branch ran, after 1000 ms the progress view is removed and the keypad is shown
        // again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.GONE);
                numberKeyboard.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }
    /**
     * Both buttons clear the grid. The "找回密码" button opens VerifyIndentityActivity without
     * finishing this screen.
     */
    private void showErrorDialog(String message,final String buttonText){
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                passwordView.clearPassword();
                // The OK label selects the behaviour: only the "我知道了" text, passed for retcodes
                // 411 and 428, ends the activity.
                if ("我知道了".equals(buttonText)){
                  finish();
                }
            }
        };
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=new Intent(PasswordVerificationActivity.this,VerifyIndentityActivity.class);
                startActivity(intent);
                passwordView.clearPassword();
            }
        };
        CustomDialog dialog = new CustomDialog.CustomDialogBuilder(this)
                .setMessage(message)
                .setCancelButton("找回密码",cancelListener)
                .setOkButton(buttonText, okListener)
                .build();
        // An exception from show is printed and swallowed, so the screen stays open without a
        // dialog.
        try {
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Checks run in this order: the forget link first, then any view tagged with an Integer as a
     * digit key, then the delete key and the cancel image by id. A view carrying both an Integer
     * tag and one of those ids is therefore treated as a digit.
     */
    @Override
    public void onClick(View v) {
        int viewId=v.getId();
        if (v==forgetText){
            // Request code 101 is not checked. onActivityResult clears the grid for any result
            // that comes back.
            startActivityForResult(new Intent(this, VerifyIndentityActivity.class),101);
        }else if (v.getTag()!=null &&v.getTag() instanceof Integer){
            AppLog.verbose("info","key =="+v.getTag());
            // The tag's Integer value is the digit appended; for example, a key tagged 7 appends
            // 7.
            passwordView.appendNumber((int)v.getTag());
        }else if(viewId==R.id.bt_num_del){
            passwordView.deleteNumber();
        }else if(viewId==R.id.cancel_image){
            finish();
        }

    }

    /**
     * Any returning result, including one from the forget flow, empties the grid for a fresh
     * entry.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        passwordView.clearPassword();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Flag 1 is InputMethodManager.SHOW_IMPLICIT. Any exception here, such as a null manager, is
     * printed and ignored.
     */
    public void openInputMethod(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Every finish path, including cancel, the dialog's OK button and success, plays the
     * slide-down exit that matches the slide-up entry in doCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_slide_down);
    }

    /**
     * Back is swallowed while verifying is true, which lasts from the start of a request until
     * onFailFinished runs or onSuccessFinished's delayed step runs.
     */
    @Override
    public void onBackPressed() {
        if (!verifying)
        super.onBackPressed();
    }
}
