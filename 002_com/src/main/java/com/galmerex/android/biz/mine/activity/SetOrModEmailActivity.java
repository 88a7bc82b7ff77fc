/*
 * Lets a user enter a receiving email address and submit it together with the trade password and
 * order id passed in by the launching screen. The intent extras are read in initBeforeLayout,
 * before the title bar and views are set up, so editMode already decides between the set and
 * modify wording. Typing keeps the trimmed address in the email field and enables the confirm
 * button only when that address is non-blank. A click validates the address and calls submitEmail.
 * On success the address is written to the cached user info and returned to the caller as the
 * "email" extra with RESULT_OK.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFCommonEmailParam;

import unnamed.PasswdToast;
import unnamed.ServiceLocator;

public class SetOrModEmailActivity extends BaseActivity {
    @Bind(R.id.et_inputemail)
    EditText et_inputemail;
    @Bind(R.id.btn_email_sure)
    TextView btn_email_sure;
    @Bind(R.id.tv_left)
    TextView tv_left;
    @Bind(R.id.osv_set)
    ObservableScrollView observableScrollView;
    /**
     * 0 means set a new address and 1 means modify one; any other value leaves the title text
     * unchanged. Defaults to 0 when the intent has no isEditEmail extra.
     */
    private int editMode;
    private String tradePassword;
    /**
     * Blocks a second submission while one is being validated or is in flight; it is cleared on
     * invalid input and when the request completes.
     */
    private boolean submitting;

    /**
     * Trimmed text of the input, refreshed on each text change; it stays null until the user
     * types.
     */
    private String email;
    private String orderId="";

    @Override
    protected int getLayoutId() {
        return R.layout.ac_setemail;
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
    protected void initBeforeLayout() {
        super.initBeforeLayout();
        Intent intent = getIntent();
        editMode = intent.getIntExtra("isEditEmail", 0);
        tradePassword = intent.getStringExtra("tradepwd");
        // getStringExtra returns null when no orderId was passed, which replaces the empty
        // default.
        orderId=intent.getStringExtra("orderId");
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        injectViews();
    }

    private void injectViews() {
        if (editMode == 0) {
            tv_left.setText("设置接收邮箱");
        } else if (editMode == 1) {
            tv_left.setText("修改接收邮箱");
        }
        btn_email_sure.setOnClickListener(this);
        et_inputemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the red error colour, set after a failed validation or a 500 response,
                // back to the normal text colour.
                et_inputemail.setTextColor(getResources().getColor(R.color.b2_666));
            }
        });

        et_inputemail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                et_inputemail.setTextColor(getResources().getColor(R.color.b2_666));
                email = et_inputemail.getText().toString().trim();
                // Blank input such as "   " trims to an empty string and disables the button.
                if(StringUtil.isEmpty(email)||email.length()<=0){
                    btn_email_sure.setEnabled(false);
                }else{
                    btn_email_sure.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        observableScrollView.setUncontrolViews(et_inputemail);
        // A child click inside the scroll view hides the soft keyboard bound to the input's
        // window.
        observableScrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onChildClick() {
                hideSoftInputFromBinder(et_inputemail.getWindowToken());
            }
        });


    }

    @Override
    public void onClick(View v) {
        // The flag is set before validation so a quick second tap is ignored; each exit path must
        // reset it, or the button stops responding.
        if (v == btn_email_sure && !submitting) {
            submitting=true;
            if(StringUtil.isEmailValid(email)){
                submitEmail();
            }else{
                showAlertMessage("请输入正确的邮箱地址");
                et_inputemail.setTextColor(Color.RED);
                submitting=false;
            }
        }
    }

    private void submitEmail() {
        showLoading();
        final CFCommonEmailParam param = new CFCommonEmailParam(email, orderId, tradePassword);
        CFProductService.getInstance().setCommonEmail(param, new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse rawResponse) {
                // Reset first so that after any failure the user can tap confirm again.
                submitting=false;
                if (rawResponse.isSuccess()) {
                    ServiceLocator.getInstance().getHttpApi().buildCall(null);
                    PasswdToast.showPasswdToast(activity, "接收邮箱设置成功",R.drawable.white_right);
                    //跟新本地缓存用户信息
                    UserSessionManager.getInstance().getUserInfo().setEmail(email);
                    Intent in = new Intent();
                    in.putExtra("email", email);
                    dismissLoading();
                    setResult(RESULT_OK, in);
                    finish();
                } else {
                    dismissLoading();
                    // Code 500 is treated as a problem with the address, so the input also turns
                    // red; other failures only show the server message.
                    if(rawResponse.getRetcode()==500){
                        showAlertMessage(rawResponse.getRetdesc());
                        et_inputemail.setTextColor(Color.RED);
                    }else{
                        showAlertMessage(rawResponse.getRetdesc());
                    }
                }
            }
        });
    }

}
