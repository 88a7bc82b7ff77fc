/*
 * Collects a new login password and submits it to one of three back ends chosen by the page type
 * from the launching intent: registration, login password reset, or a code bind that also carries
 * a pay password. The static starters fill the intent, and initData reads it and reduces the
 * shared register layout to one password field. The debounced finish button shows loading and
 * dispatches the request, whose callback dismisses it and reports errors inline or by alert.
 * Registration with an entrust nickname continues into a family finance bind, and backEnabled
 * blocks back during the post-success delays.
 */
package com.galmerex.android.biz.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.urs.NTESAuth;
import com.bratenor.android.login.model.auto.ECBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.biz.family.FamilyAssociatedFailureActivity;
import com.galmerex.android.biz.family.FamilyAssociatedSuccessActivity;
import com.galmerex.android.biz.family.FamilyLoginCheckActivity;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFCodeBindParam;
import com.galmerex.android.service.param.CFFamilyFinanceBindInfoParam;

import unnamed.AccountManager;
import unnamed.RegisterCallback;
import unnamed.DebouncedClickListener;
import unnamed.ResponseCallbacks;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;
import unnamed.UserInfoCallback;
import unnamed.UserPreferences;

/**
 * Relies on fields and helpers of BaseRegisterPhoneActivity such as retryCount, the layout views,
 * showErrorTips, setClickableText and handler; retryCount holds the page type here, not a count.
 */
public class CreateLoginPasswordActivity extends BaseRegisterPhoneActivity {

    /**
     * Phone number exactly as the starter passed it; it is forwarded unchanged to every request
     * and to the next screens, so when phoneEncrypted is true it stays in that form.
     */
    String phoneNum;
    /**
     * Verification value from the previous step, sent with the register, reset and code bind
     * requests.
     */
    private String verifyNum;
    boolean phoneEncrypted;
    /**
     * A non-empty nickname switches registration into the family finance path; only
     * startWithEncryptedPhone supplies it, so it is null when launched through startForResult.
     */
    String entrustNickname;

    /**
     * Only startForResult supplies this; readExtras replaces the empty default with null when the
     * extra is absent, since getStringExtra returns null for missing keys.
     */
    private String payPassword = "";

    /**
     * Launches without a result and, unlike startForResult, carries the encryption flag and
     * entrust nickname but no pay password.
     */
    public static void startWithEncryptedPhone(Activity activity, int pageType, String phoneNum,
                                               boolean phoneEncrypted, String verifyNum, String entrustNickname) {
        Intent intent = new Intent(activity, CreateLoginPasswordActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("phoneEncrypt", phoneEncrypted);
        intent.putExtra("verifyNum", verifyNum);
        intent.putExtra("entrustNickname", entrustNickname);
        activity.startActivity(intent);
    }

    /**
     * Launches for a result and carries the pay password that submitCodeBind sends; phoneEncrypt
     * and entrustNickname are not put, so they read back as false and null.
     */
    public static void startForResult(Activity activity, int pageType, String phoneNum,
                                      String verifyNum, String payPassword, int requestCode) {
        Intent intent = new Intent(activity, CreateLoginPasswordActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("verifyNum", verifyNum);
        intent.putExtra("payPassword", payPassword);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Order matters: extras must be read before initLayout, which picks the title from retryCount,
     * and setupLayout runs last so the listeners attach to the already reshaped views.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        readExtras();
        initLayout();
        setupLayout();
    }

    private void readExtras() {
        Intent intent = getIntent();
        // The intent key is pageType but the value goes into the inherited retryCount field; a
        // missing extra gives 0, which is the plain registration case.
        this.retryCount = intent.getIntExtra("pageType", 0);
        phoneNum = intent.getStringExtra("phoneNum");
        phoneEncrypted = intent.getBooleanExtra("phoneEncrypt", false);
        verifyNum = intent.getStringExtra("verifyNum");
        entrustNickname = getIntent().getStringExtra("entrustNickname");
        payPassword = intent.getStringExtra("payPassword");
    }

    private void initLayout() {
        // Title by page type: 1 is password reset, 12 is the pay-password code bind, and any other
        // value, such as 0, creates a new login password; the same numbers select the request in
        // registerClickListener.
        if (retryCount == 1) {
            register_title.setText("重置登录密码");
        } else if (retryCount == 12) {
            register_title.setText("请输入登录密码");
        } else {
            register_title.setText("创建登录密码");
        }
        // Only the tip row, the password row and the finish button stay visible; the phone, code,
        // error, change-phone and agreement rows of the shared layout are hidden.
        register_msg_tips.setVisibility(View.VISIBLE);
        register_msg_tips.setText("密码须为6-20个字符");
        lin_tel_num.setVisibility(View.GONE);
        lin_verify_code.setVisibility(View.GONE);
        lin_password.setVisibility(View.VISIBLE);
        register_btn.setVisibility(View.VISIBLE);
        register_btn.setText("完成");
        lin_error_tips.setVisibility(View.GONE);
        lin_change_phone.setVisibility(View.GONE);
        lin_agreement.setVisibility(View.GONE);
        img_password_type.setSelected(false);
        // The password starts masked to match the unselected toggle icon. togglePasswordVisible relies on this
        // pairing when it flips them.
        text_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * 监听密码输入，并禁用长按复制粘贴
     */
    private void setupLayout() {
        // Watches every edit of the password; only onTextChanged does any work.
        text_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int length = charSequence.length();
                // Worked example: five characters keep the button disabled, the sixth enables it,
                // and deleting back to five disables it again.
                if (length >= 6) {
                    register_btn.setEnabled(true);
                } else {
                    register_btn.setEnabled(false);
                }
                // Any edit clears an inline error left by a previous failed submit.
                lin_error_tips.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Together with setLongClickable(false) below, this keeps the copy and paste menu from
        // appearing on the password field.
        text_password.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here aborts creation of the selection action mode, so no text
                // actions are offered.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        // 取消长按事件，避免弹出复制粘贴的弹窗
        text_password.setLongClickable(false);
        // registerClickListener is a field initialised when the activity object is built, so it
        // already exists by the time initData calls this.
        register_btn.setOnClickListener(registerClickListener);
    }

    /**
     * 点击事件监听
     */
    private DebouncedClickListener registerClickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            // Only the finish button is handled; loading is shown before dispatch, and each of the
            // three request paths dismisses it in its callback.
            if (v == register_btn) {
                showLoading();
                // Page type 12 sends the pay password from the intent as the secret code, 1 resets
                // the password, and anything else registers.
                if (retryCount == 12) {
                    submitCodeBind(payPassword);
                } else if (retryCount == 1) {
                    submitResetPassword();
                } else {
                    submitRegister();
                }
            }
        }
    };

    /**
     * Bound to img_password_type through the view binder; the base class handles its own views
     * first, and then this class reacts only to the visibility icon.
     */
    @Override
    @OnClick(R.id.img_password_type)
    public void onClick(View v) {
        super.onClick(v);
        if (v == img_password_type) {
            togglePasswordVisible();
        }
    }

    /**
     * handle register event
     */
    private void submitRegister() {
        // Read once, so the same password reaches register and, on the family path,
        // bindFamilyFinance even if the field changes later.
        final String password = text_password.getText().toString();
        // When onDone fires the account exists: a plain registration then clears the cached token
        // and fetches user info, while an entrust nickname routes to the family bind.
        AccountManager.getInstance().register(phoneNum, password, verifyNum,
                                              new RegisterCallback() {
                                                  @Override
                                                  public boolean isActive() {
                                                      // Reports true only for a plain registration without
                                                      // an entrust nickname.
                                                      return TextUtils.isEmpty(entrustNickname);
                                                  }

                                                  @Override
                                                  public void onDone() {
                                                      // 普通注册流程
                                                      if (TextUtils.isEmpty(entrustNickname)) {
                                                          // 清除缓存的登录凭证
                                                          NTESAuth.getInstance().delCachedToken();

                                                          registerAccount(phoneNum);
                                                      } else {
                                                          // Passes an empty SMS verify code together with the
                                                          // password captured before the request.
                                                          bindFamilyFinance(phoneNum, password, "");
                                                      }
                                                  }

                                                  /**
                                                   * 当手机号已注册时，弹出提示语
                                                   */
                                                  @Override
                                                  public void onFailed(int errorCode, String errorMsg) {
                                                      dismissLoading();
                                                      // Error 460 is the already-registered case named in
                                                      // the comment above; other codes fall through to
                                                      // isSpecialErrorCode, which decides between an
                                                      // inline tip and an alert.
                                                      if (errorCode == 460) {
                                                          if (TextUtils.isEmpty(entrustNickname)) {
                                                              String tips = "手机号已注册，请尝试 登录。";
                                                              showErrorTips(tips);
                                                              // Offsets 11 to 13 start at 登, just after the space
                                                              // at index 10, and end at the full stop at index 13,
                                                              // so the link covers 登录 and opens phone login.
                                                              setClickableText(error_tips, error_tips.getText()
                                                                      .toString(), 11, 13, new ColorClickableSpan(
                                                                      CreateLoginPasswordActivity.this) {
                                                                  @Override
                                                                  public void onSpanClick() {
                                                                      LoginPhoneActivity.start(
                                                                              CreateLoginPasswordActivity.this,
                                                                              phoneNum, phoneEncrypted);
                                                                  }
                                                              });
                                                          } else {
                                                              String suffix = "选择TA的登录方式";
                                                              // The clickable range comes from string lengths: the
                                                              // prefix 手机号已注册，请 is 8 characters and the suffix is
                                                              // 9, giving offsets 8 to 17 around 选择TA的登录方式, which
                                                              // opens FamilyLoginCheckActivity.
                                                              String tips = "手机号已注册，请" + suffix + "进行关联。";
                                                              showErrorTips(tips);
                                                              setClickableText(error_tips,
                                                                      error_tips.getText().toString(),
                                                                      "手机号已注册，请".length(), "手机号已注册，请"
                                                                              .length() + suffix.length(),
                                                                      new ColorClickableSpan(
                                                                              CreateLoginPasswordActivity.this) {
                                                                          @Override
                                                                          public void onSpanClick() {
                                                                              FamilyLoginCheckActivity.start(
                                                                                      CreateLoginPasswordActivity.this,
                                                                                      entrustNickname, phoneNum);
                                                                          }
                                                                      });
                                                          }
                                                      } else {
                                                          if (isSpecialErrorCode(errorCode)) {
                                                              showErrorTips(errorMsg);
                                                          } else {
                                                              showAlertMessage(errorMsg);
                                                          }
                                                      }
                                                  }

                                                  /**
                                                   * 注册账户
                                                   */
                                                  private void registerAccount(final String phone) {
                                                      // Requests user info with the token after
                                                      // registration; both outcomes toast success and
                                                      // leave after a delay, since by the time this runs
                                                      // register has already reported done.
                                                      ServiceLocator.getInstance().getHttpApi().postWithToken("2",
                                                              null,
                                                              null,
                                                              new UserInfoCallback() {

                                                                  @Override
                                                                  public void onSuccess(int reqid, CFUserInfo
                                                                          userinfo) {
                                                                      // Login history is stored only when user info came
                                                                      // back, yet the success flag passed on is true for
                                                                      // any onSuccess, even with null user info.
                                                                      if (userinfo != null) {
                                                                          // 注册成功后存储用户名
                                                                          saveAccount(phone);
                                                                      }

                                                                      dismissLoading();

                                                                      ToastUtil.showToast(activity,
                                                                              R.drawable.toast_success,
                                                                              "注册成功", false);

                                                                      finishAfterDelay(true);
                                                                  }

                                                                  @Override
                                                                  public void onFail(int requestId,
                                                                                     final String errorMsg) {
                                                                      dismissLoading();
                                                                      ToastUtil.showToast(activity,
                                                                              R.drawable.toast_success,
                                                                              "注册成功", false);

                                                                      // A failed user info fetch still tells the user
                                                                      // registration succeeded, but passes false to
                                                                      // LoginActivity.
                                                                      finishAfterDelay(false);
                                                                  }

                                                                  private void saveAccount(String account) {
                                                                      UserPreferences.getInstance()
                                                                              .addAppLoginHistory(account);
                                                                  }
                                                              });
                                                  }

                                                  // Back is blocked for the 2000 ms wait and never
                                                  // re-enabled here, because the activity finishes at
                                                  // the end of the delay.
                                                  private void finishAfterDelay(final boolean success) {

                                                      // 设置一个延时，用以控制一定时间之内不能返回
                                                      backEnabled = false;

                                                      // The new Handler uses the looper of the thread
                                                      // running this callback; after 2 seconds
                                                      // LoginActivity gets the success flag and this
                                                      // activity closes.
                                                      new Handler().postDelayed(new Runnable() {
                                                          @Override
                                                          public void run() {

                                                              // 此时已经注册完成，跳转到登陆页面
                                                              LoginActivity.startWithLoginSuccess(
                                                                      CreateLoginPasswordActivity.this, success);

                                                              // 结束当前页面
                                                              CreateLoginPasswordActivity.this.finish();
                                                          }
                                                      }, 2000L);
                                                  }

                                              });
    }


    /**
     * handle password reset event
     */
    private void submitResetPassword() {
        // Sends the current field text directly; the callback dismisses loading and then branches
        // on success, code 461 or anything else.
        AccountManager.getInstance().resetPassword(phoneNum,
                                                   text_password.getText().toString(),
                                                   verifyNum,
                                                   new ResponseCallbacks.ResponseCallback() {
                                                       @Override
                                                       public void onResponse(ECBaseResponse response) {
                                                           dismissLoading();
                                                           if (response.isSuccess()) {
                                                               ToastUtil.showToast(activity,
                                                                                   R.drawable.toast_success, "重置成功",
                                                                                   false);
                                                               // Opens the login page with the phone and its
                                                               // encryption flag after 2 seconds through the
                                                               // inherited handler; this activity is not finished
                                                               // here, and back stays enabled.
                                                               handler.postDelayed(new Runnable() {
                                                                   @Override
                                                                   public void run() {
                                                                       LoginActivity.startWithPhone(activity, phoneNum,
                                                                                                    phoneEncrypted);
                                                                   }
                                                               }, 2000L);
                                                           } else if (response.getRetcode() == 461) {
                                                               // Code 461 is the not-yet-registered case; offsets
                                                               // 14 to 16 start at 注, after the space at index 13,
                                                               // making 注册 a link back to phone input with page
                                                               // type 0.
                                                               showErrorTips("该手机号还未注册，可现在去 注册。");
                                                               setClickableText(error_tips, error_tips.getText()
                                                                       .toString(), 14, 16,
                                                                                new ColorClickableSpan(
                                                                                        CreateLoginPasswordActivity
                                                                                                .this) {
                                                                                    @Override
                                                                                    public void onSpanClick() {
                                                                                        InputPhoneActivity.startWithPassPhone(
                                                                                                CreateLoginPasswordActivity.this,
                                                                                                0, phoneNum);
                                                                                    }
                                                                                });

                                                           } else {
                                                               // 其他错误
                                                               if (isSpecialErrorCode(response.getRetcode())) {
                                                                   showErrorTips(response.getRetdesc());
                                                               } else {
                                                                   showAlertMessage(response.getRetdesc());
                                                               }

                                                           }

                                                       }
                                                   });
    }

    /**
     * handle code bind event
     */
    private void submitCodeBind(@NonNull String secriteCode) {
        // Bundles the verification value, the client id and secret from AccountManager, the new
        // login password, the pay password as secret code, the phone and the fixed LMLC tag.
        CFCodeBindParam param = new CFCodeBindParam(verifyNum,
                                                    AccountManager.getInstance().getClientId(),
                                                    text_password.getText().toString(),
                                                    secriteCode, phoneNum, "LMLC",
                                                    AccountManager.getInstance()
                                                            .getClientSecret());
        CFProductService.getInstance().codeBind(param, new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                dismissLoading();
                // On success, bindPhone from the base class takes over; failures are shown inline
                // or as an alert according to isSpecialErrorCode.
                if (response.isSuccess()) {
                    bindPhone(activity);
                } else {
                    if (isSpecialErrorCode(response.getRetcode())) {
                        showErrorTips(response.getRetdesc());
                    } else {
                        showAlertMessage(response.getRetdesc());
                    }
                }
            }
        });
    }

    /**
     * password text show /hide switch
     */
    private void togglePasswordVisible() {
        // Flips the icon state first and then derives the mode from it: selected shows plain text
        // and unselected masks it, matching the pairing set in initLayout.
        img_password_type.setSelected(!img_password_type.isSelected());
        if (img_password_type.isSelected()) {
            text_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            text_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end, since swapping the transformation method would
        // otherwise leave it elsewhere.
        text_password.setSelection(text_password.length());
    }

    // 为false时屏蔽返回键
    boolean backEnabled = true;

    @Override
    public void onBackPressed() {
        // While false, presses are swallowed instead of reaching the default handling;
        // finishAfterDelay and bindFamilyFinance set it false during their 2-second waits.
        if (backEnabled) {
            super.onBackPressed();
        }
    }

    /**
     * Called from register's onDone when an entrust nickname is set; binds the new account to that
     * nickname with the fixed values 1 and LMLC and the client credentials.
     */
    final void bindFamilyFinance(String phoneNum, String password, String smsVerifyCode) {
        String clientID = AccountManager.getInstance().getClientId();
        String clientSecret = AccountManager.getInstance().getClientSecret();
        CFFamilyFinanceBindInfoParam param = new CFFamilyFinanceBindInfoParam(
                smsVerifyCode, entrustNickname, "1", clientID, password,
                phoneNum, "LMLC", clientSecret);
        CFProductService.getInstance().familyFinanceBind(param, new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(final CFBaseResponse response) {

                dismissLoading();

                // The success toast appears before the bind result is examined, because
                // registration itself has already completed; the bind outcome is handled after the
                // delay.
                ToastUtil.showToast(activity, R.drawable.toast_success, "注册成功", false);

                // 设置一个延时，用以控制一定时间之内不能返回
                backEnabled = false;

                // Back is blocked for 2000 ms, then handleFamilyBindResult runs and back is
                // re-enabled, so this activity stays open behind whatever result screen or inline
                // tip follows.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        handleFamilyBindResult(response, phoneNum, password);

                        // 恢复activity回退处理
                        backEnabled = true;
                    }
                }, 2000L);
            }
        });
    }

    /**
     * Four outcomes: success opens the associated-success page, an already-bound code opens the
     * failure page with the server text, a known code shows an inline tip, and anything else opens
     * the failure page carrying the credentials.
     */
    private void handleFamilyBindResult(CFBaseResponse response, String phoneNum, String password) {

        // 绑定成功，跳转标记页
        if (response.isSuccess()) {

            // The constant 2 is passed to every family result page opened from this method.
            FamilyAssociatedSuccessActivity.start(this, entrustNickname, 2);

        } else {

            // 绑定已被关联
            if (FamilyLoginCheckActivity.isAccountBoundError(response.getRetcode())) {

                FamilyAssociatedFailureActivity.start(activity, response.getRetdesc(),

                                                      2);
            }
            // 绑定失败，需要直接显示在页面上
            else if (FamilyLoginCheckActivity.isKnownErrorCode(response.getRetcode())) {

                // Only this branch keeps the user on this page, showing the server text in the
                // error row.
                showErrorTips(response.getRetdesc());

            } else { // 未知错误处理

                // Passes the phone, password and nickname along with a fixed message saying
                // registration succeeded but the association failed.
                FamilyAssociatedFailureActivity
                        .startWithCredentials(activity,
                                              "您已注册成功，但由于系统原因导致关联失败，请稍后再试",
                                              phoneNum, password, entrustNickname, 2);
            }
        }
    }

}
