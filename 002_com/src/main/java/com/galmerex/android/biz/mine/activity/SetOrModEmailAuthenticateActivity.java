/*
 * Puts a six-digit trade password, typed on an on-screen number pad, in front of the set-or-modify
 * email screen. If no user is logged in, initData first starts the login screen under request 1001
 * and builds the views only after RESULT_OK. A completed entry is sent to verifyTradePass. On
 * success SetOrModEmailActivity is started under request 1005 with the mode, the password and the
 * order id, and its result is passed straight back to this activity's caller. Failure codes choose
 * between a retry dialog that also offers password recovery and a plain alert.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.DeviceInfo;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.response.CFVerifyTradePassResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.KeyboardHelper;

public class SetOrModEmailAuthenticateActivity extends BaseActivity {

    @Bind(R.id.pwdView)
    GridPasswordView pwdView;
    @Bind(R.id.tv_set)
    TextView tv_set;
    @Bind(R.id.layout_content)
    LinearLayout mLayoutContent;
    @Bind(R.id.numKeyBoard)
    ViewGroup popKeyBoard;
    @Bind(R.id.text_forget_trade_password)
    TextView mForgetTradePsw;

    @Bind(R.id.tv_left)
    TextView tv_left;
    /**
     * Read from the isEditEmail extra: 0 selects the set wording and 1 the modify wording. It is
     * forwarded unchanged to the next screen.
     */
    private int editMode;
    private String orderId="";

    @Override
    protected int getLayoutId() {
        return R.layout.ac_email_authenticate;
    }


    @Override
    protected boolean shouldShowTitleBar(final TitleBar titleBar) {
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setLeftImageResource(R.drawable.bg_black);
        titleBar.setLeftImageBackground(R.drawable.selector_click_white);
        titleBar.setTitleTextColor(Color.BLACK);
        if (editMode == 0) {
            titleBar.setTitleText("设置接收邮箱");
        } else if(editMode == 1) {
            titleBar.setTitleText("修改接收邮箱");
        }
        titleBar.bindBackButton();
        return true;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        if (UserSessionManager.getInstance().isLoggedIn()) {
            injectViews();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 1001);
        }
    }
    @Override
    protected void initBeforeLayout() {
        super.initBeforeLayout();
        Intent intent = getIntent();
        editMode = intent.getIntExtra("isEditEmail", 0);
        orderId=intent.getStringExtra("orderId");
    }
    /**
     * Called from initData when a user is already logged in, or from onActivityResult after login
     * succeeds; the pad and the password listeners are attached only here.
     */
    private void injectViews() {
        if (editMode == 0) {
            tv_left.setText("设置接收邮箱");
        } else if (editMode == 1) {
            tv_left.setText("修改接收邮箱");
        }

		/*
         * 根据键盘高度设置布局
		 */
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mLayoutContent.measure(w, h);
        int contentH = mLayoutContent.getMeasuredHeight();

        popKeyBoard.measure(w, h);
        int mKeyboardHeight = popKeyBoard.getMeasuredHeight();

        // Makes the content tall enough for the content, the keyboard and the title bar together;
        // for example 400 px of content, a 300 px keyboard and a 50 px title bar give 750 px.
        int totalHeight = contentH + mKeyboardHeight + getResources().getDimensionPixelSize(R.dimen.titlebar_height);
        mLayoutContent.getLayoutParams().height = totalHeight;

        //兼容小屏幕
        if (totalHeight > DeviceInfo.getScreenHeight(activity)) {
            // On screens shorter than that total, the label margins shrink to 10 dp at the top and
            // 6 dp at the bottom. The cast requires tv_set to sit in a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_set.getLayoutParams();
            params.topMargin = Tools.getPixelByDip(this, 10);
            params.bottomMargin = Tools.getPixelByDip(this, 6);
        }
        // Bottom padding equal to the keyboard height leaves a gap the size of the number pad
        // below the content.
        mLayoutContent.setPadding(0,0,0,mKeyboardHeight);


        mForgetTradePsw.setOnClickListener(this);

        // The pad is bound with this activity, whose onClick handles digit keys by their Integer
        // tag and the delete key by its id.
        KeyboardHelper.bindKeyboard(popKeyBoard, this);

        // Editing by tap is switched off on the grid, so input comes through the number pad.
        pwdView.setEditOnClickListener(null);
        pwdView.setFocusable(false);
        pwdView.setClickable(false);

        pwdView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // Any non-digit character clears the entry and shows an alert. A digits-only entry
                // goes on only when it is exactly six long: 123456 is verified, while a shorter
                // entry is ignored.
                Matcher gdigital = Pattern.compile("[^\\d]").matcher(psw);
                if (gdigital.find()) {
                    showAlertMessage("请输入6位数字交易密码");
                    pwdView.clearPassword();
                } else {
                    if (psw == null || psw.length() != 6) {
                        return;
                    } else {
                        verifyTradePassword(pwdView.getPassWord());
                    }
                }


            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1005 returns from SetOrModEmailActivity, whose result code and data, including the email
        // extra on success, are forwarded before this screen closes. 1001 returns from login:
        // success builds the views, and anything else closes the screen.
        if (requestCode == 1005) {
            setResult(resultCode, data);
            finish();
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                injectViews();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Pad digit keys carry their value as an Integer tag, so the tag check comes before the id
        // checks.
        if (v.getTag() != null && v.getTag() instanceof Integer) {
            pwdView.appendNumber((Integer) v.getTag());
        } else if (v.getId() == R.id.bt_num_del) {
            pwdView.deleteNumber();
        } else if (v == mForgetTradePsw) {
            openVerifyIdentity();
        }
    }

    private void verifyTradePassword(final String password){
        CFProductService.getInstance().verifyTradePass(password, new CFBaseService.CFServiceListener(){
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleVerifyResponse((CFVerifyTradePassResponse) response);
            }
            public void handleVerifyResponse(CFVerifyTradePassResponse rawResponse){
                // The entered digits are cleared, and the verified password is passed on as the
                // tradepwd extra, which SetOrModEmailActivity sends along with the email.
                if(rawResponse.isSuccess()){
                    pwdView.clearPassword();
                    Intent intent =new Intent();
                    intent.setClass(activity, SetOrModEmailActivity.class);
                    intent.putExtra("isEditEmail",editMode);
                    intent.putExtra("tradepwd",password);
                    intent.putExtra("orderId",orderId);
                    startActivityForResult(intent, 1005);
                }else{
                    String title = new String();
                    String okString = new String();
                    String content;
                    int errorNum;
                    if(rawResponse.getRetcode()==407){
                        errorNum=Integer.parseInt(rawResponse.getData().getErrorTimes());
                    }
                    // 413 offers re-entry, and 411 and 428 an acknowledge button; both dialogs
                    // also offer password recovery, and either button clears the digits. Every
                    // other code clears the digits at once and shows the server message.
                    if(rawResponse.getRetcode()==413){
                        content= rawResponse.getRetdesc();
                        showRetryDialog(content,"重新输入");
                    }else if(rawResponse.getRetcode()==411||rawResponse.getRetcode()==428){
                        content= rawResponse.getRetdesc();
                        showRetryDialog(content,"我知道了");
                    }else{
                        pwdView.clearPassword();
                        content= rawResponse.getRetdesc();
                        showAlertMessage(content);
                    }
                }
            }

        });
    }

    /**
     * The cancel slot is used for password recovery and the OK slot for btnText; both clear the
     * entered digits first.
     */
    private void showRetryDialog(String msg, String btnText){
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        builder.setMessage(msg);
        builder.setCancelButton("找回密码", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pwdView.clearPassword();
                openVerifyIdentity();
            }
        });
        builder.setOkButton(btnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pwdView.clearPassword();
            }
        });
        CustomDialog dialog = builder.build();
        dialog.show();
    }
    /**
     * Started without a request code, so nothing it returns reaches onActivityResult.
     */
    private void openVerifyIdentity() {
        Intent intent = new Intent(activity, VerifyIndentityActivity.class);
        startActivity(intent);
    }
}
