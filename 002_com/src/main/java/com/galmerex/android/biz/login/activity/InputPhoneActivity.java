/*
 * Drives a phone-number entry screen shared by several flows, chosen by the int page type from the
 * launching intent and kept in retryCount. Static starters pack extras, and initData reads them,
 * sets the title and visible rows for the type, prefills a 3-4-4 formatted number and hooks a
 * watcher that keeps formattedPhone and the button state current. A button tap sends a code for
 * types 0, 1, 3 and 12, or checks the old number for type 13. Each server reply opens the
 * verify-code screen, relaunches this screen with another type, or shows inline tips, a dialog or
 * an alert.
 */
package com.galmerex.android.biz.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.StringUtil;
import com.bratenor.android.login.model.auto.ECBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.biz.family.FamilyLoginCheckActivity;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;

import java.util.Locale;

import unnamed.AccountManager;
import unnamed.PhoneFormatWatcher;
import unnamed.ResponseCallbacks;

public class InputPhoneActivity extends BaseRegisterPhoneActivity {
    /**
     * Set only through startWithOldPhone, and passed on to the verify screen when a type-3 code
     * request succeeds.
     */
    private String oldPhone;
    /**
     * Number supplied by the caller. It is used for the prefill and is returned by getPhoneNumber
     * in place of masked field text.
     */
    private String passPhone;
    /**
     * Field text with spaces removed, refreshed on each watcher callback and read by
     * getPhoneNumber.
     */
    private String formattedPhone;
    /**
     * When non-empty, the title names this person and send-code replies go to handleCheckResponse
     * instead of handleSendCodeResponse.
     */
    String entrustNickname;
    /**
     * Masks the middle four prefilled digits with asterisks and is forwarded to the next screens.
     */
    boolean phoneEncrypted;
    /**
     * readExtras replaces this empty default with whatever the intent holds, including null when
     * no pay password was passed.
     */
    private String payPassword = "";

    /**
     * Each starter writes "pageType" plus a subset of extras. readExtras reads every key back, so
     * the ones not given come out as 0, false or null.
     */
    public static void startWithEncryptedPhone(Context context, int pageType, String passPhone, boolean phoneEncrypt) {
        Intent starter = new Intent(context, InputPhoneActivity.class);
        starter.putExtra("pageType", pageType);
        starter.putExtra("passPhone", passPhone);
        starter.putExtra("phoneEncrypt", phoneEncrypt);
        context.startActivity(starter);
    }

    public static void startWithNickname(Context context, int pageType, String passPhone, String entrustNickname) {
        Intent starter = new Intent(context, InputPhoneActivity.class);
        starter.putExtra("pageType", pageType);
        starter.putExtra("passPhone", passPhone);
        starter.putExtra("entrustNickname", entrustNickname);
        context.startActivity(starter);
    }

    public static void startWithPassPhone(Context context, int pageType, String passPhone) {
        Intent starter = new Intent(context, InputPhoneActivity.class);
        starter.putExtra("pageType", pageType);
        starter.putExtra("passPhone", passPhone);
        context.startActivity(starter);
    }

    public static void startWithOldPhone(@NonNull Context context, @NonNull String oldPhoneNumber, int pageType) {
        Intent starter = new Intent(context, InputPhoneActivity.class);
        starter.putExtra("pageType", pageType);
        starter.putExtra("intent_extra_key_old_phone", oldPhoneNumber);
        context.startActivity(starter);
    }

    /**
     * Passes a null passPhone, so no prefill happens. change_phone uses this to reopen the screen
     * as type 13.
     */
    public static void startWithPageType(@NonNull Activity context, int pageType) {
        startWithPassPhone(context, pageType, null);
    }

    public static void startWithPayPassword(@NonNull Context context, @NonNull String payPwd,
                                            @Nullable String passPhone, int pageType) {
        Intent starter = new Intent(context, InputPhoneActivity.class);
        starter.putExtra("pageType", pageType);
        starter.putExtra("passPhone", passPhone);
        starter.putExtra("payPassword", payPwd);
        context.startActivity(starter);
    }

    /**
     * readExtras must run before the layout steps because initLayout and the prefill both branch
     * on retryCount. The prefill runs only for types 0, 1 and 12 with an 11-character passPhone:
     * "12300004567" becomes "123 0000 4567", or "123 **** 4567" when phoneEncrypted, 13 characters
     * either way, so setSelection(13) puts the cursor at the end.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        readExtras();
        initLayout();
        setupLayout();
        if ((retryCount == 0
                || retryCount == 1 || retryCount == 12)
                && StringUtil.isNotEmpty(passPhone) && passPhone.length() == 11) {
            //本页面被多个对象调用时，根据需要填充passPhone
            tel_num.setText(String.format(Locale.getDefault(), "%1$s %2$s %3$s", passPhone.substring(0, 3),
                    phoneEncrypted ? "****" : passPhone.substring(3, 7), passPhone.substring(7, 11)));
            tel_num.setSelection(13);
        }
    }

    private void readExtras() {
        Intent intent = getIntent();
        retryCount = intent.getIntExtra("pageType", 0);
        passPhone = intent.getStringExtra("passPhone");
        phoneEncrypted = intent.getBooleanExtra("phoneEncrypt", false);
        entrustNickname = getIntent().getStringExtra("entrustNickname");
        oldPhone = intent.getStringExtra("intent_extra_key_old_phone");
        payPassword = intent.getStringExtra("payPassword");
    }

    /**
     * The nickname title is set first, so types 3 and 13 overwrite it with their own. Types
     * outside 0, 1, 3, 12 and 13 match no case and keep the layout's defaults for those rows.
     */
    private void initLayout() {
        if (!TextUtils.isEmpty(entrustNickname)) register_title.setText(String.format("请为%s注册账号", entrustNickname));
        else register_title.setText("请输入手机号");

        switch (retryCount) {
            case 0:
                register_msg_tips.setVisibility(View.INVISIBLE);
                lin_change_phone.setVisibility(View.GONE);
                lin_agreement.setVisibility(View.VISIBLE);
                register_btn.setText("获取验证码");
                break;
            case 1:
                register_msg_tips.setVisibility(View.VISIBLE);
                register_msg_tips.setText("输入需要重置密码的账户手机号");
                lin_change_phone.setVisibility(View.VISIBLE);
                lin_agreement.setVisibility(View.GONE);
                register_btn.setText("获取验证码");
                break;
            case 3:
                //更改登录手机号
                register_title.setText("请输入新的手机号");
                phone_label_text.setText("新手机号");
                register_msg_tips.setVisibility(View.VISIBLE);
                register_msg_tips.setText("更改成功后，原登录密码保持不变");
                lin_change_phone.setVisibility(View.GONE);
                lin_agreement.setVisibility(View.GONE);
                register_btn.setText("获取验证码");
                break;
            case 12:
                register_msg_tips.setVisibility(View.VISIBLE);
                register_msg_tips.setText("成功绑定手机号，可以用手机号快捷登录");
                lin_change_phone.setVisibility(View.GONE);
                lin_agreement.setVisibility(View.VISIBLE);
                register_btn.setText("获取验证码");
                break;
            case 13:
                register_title.setText("请输入原手机号");
                register_msg_tips.setVisibility(View.VISIBLE);
                register_msg_tips.setVisibility(View.INVISIBLE);
                phone_label_text.setText("原手机号");
                lin_change_phone.setVisibility(View.GONE);
                lin_agreement.setVisibility(View.GONE);
                register_btn.setText("下一步");
                break;
        }
        // Whatever the type, only the phone row starts visible; code, password and error rows stay
        // hidden on this screen.
        lin_tel_num.setVisibility(View.VISIBLE);
        lin_verify_code.setVisibility(View.GONE);
        lin_password.setVisibility(View.GONE);
        lin_error_tips.setVisibility(View.GONE);
    }

    /**
     * Every input change re-checks the button and hides any error left over from an earlier server
     * reply.
     */
    private void setupLayout() {
        tel_num.addTextChangedListener(new PhoneFormatWatcher(tel_num,
                new PhoneFormatWatcher.OnInputChangedListener() {
                    @Override
                    public void onChanged() {
                        updateRegisterButton();
                        lin_error_tips.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * The button is enabled only for text starting with "1" that is exactly 13 characters long,
     * the length of the 3-4-4 form with two spaces. formattedPhone is refreshed whatever the
     * outcome.
     */
    private void updateRegisterButton() {
        String telNum = tel_num.getText().toString();
        formattedPhone = PhoneFormatWatcher.removeSpaces(telNum);
        if (telNum.startsWith("1") && telNum.length() == 13) {
            register_btn.setEnabled(true);
        } else {
            register_btn.setEnabled(false);
        }
    }

    /**
     * super.onClick runs first for the parent's handling. The branches below then compare the view
     * against the bound fields by identity.
     */
    @Override
    @OnClick({R.id.register_btn, R.id.text_agreement, R.id.change_phone})
    public void onClick(View view) {
        super.onClick(view);

        if (view == register_btn) {
            submitByPageType(retryCount);
        } else if (view == text_agreement) {
            BundleUtil.jumpByUrl(this, "https://www.galmerex.com/nfop/fwxy/index.htm");
        } else if (view == change_phone) {
            // Opens a new instance of this screen as type 13 without finishing the current one.
            startWithPageType(this, 13);
        }
    }

    /**
     * Maps the page type to its action; any other type does nothing.
     */
    private void submitByPageType(int pageType) {
        switch (pageType) {
            case 0:
            case 1:
            case 3:
            case 12:
                sendCode();
                break;
            case 13:
                submitPhone();
                break;
        }
    }

    /**
     * Reply codes 200 and 460 relaunch this screen as type 3 with the typed number as oldPhone.
     * Code 461 shows an error whose link restarts as type 0 prefilled with the number. Code 462
     * and all others show inline error text.
     */
    private void submitPhone() {
        showLoading();
        if (13 == retryCount) {
            AccountManager.getInstance().checkPhoneRegistered(getPhoneNumber(), new ResponseCallbacks.ResponseCallback<ECBaseResponse>() {
                @Override
                public void onResponse(ECBaseResponse response) {
                    dismissLoading();
                    switch (response.getRetcode()) {
                        case 200:
                        case 460:
                            startWithOldPhone(InputPhoneActivity.this, getPhoneNumber(), 3);
                            break;
                        case 461:
                            lin_error_tips.setVisibility(View.VISIBLE);
                            String errorText = "原手机号不能为未注册的手机号，或者您也可以直接 注册新账号>";
                            setClickableText(error_tips, errorText, 24, 30,
                                    new ColorClickableSpan(InputPhoneActivity.this) {
                                        @Override
                                        public void onSpanClick() {
                                            startWithPassPhone(InputPhoneActivity.this, 0, getPhoneNumber());
                                        }
                                    });
                            break;
                        case 462:
                            showErrorTips("该手机号尚未绑卡，暂不支持换号操作");
                            break;
                        default:
                            showErrorTips(response.getRetdesc());
                            break;
                    }
                }
            });
        }
    }

    /**
     * 绑定手机号
     */
    private void sendBindCode2(@NonNull final String payPassword) {
        // On success, the verify screen opens for a result with request code 5, carrying
        // payPassword. A special code shows inline tips, 534 shows a one-button dialog, and
        // anything else shows an alert.
        CFProductService.getInstance().sendBindCode(getPhoneNumber(), new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    InputVerifyCodeActivity.launchForResult(InputPhoneActivity.this, retryCount,
                            getPhoneNumber(), payPassword, 5);
                } else if (isSpecialErrorCode(response.getRetcode())) {
                    showErrorTips(response.getRetdesc());
                } else if (response.getRetcode() == 534) {
                    showConfirmDialog("无法绑定", response.getRetdesc(), "我知道了");
                } else {
                    showAlertMessage(response.getRetdesc());
                }
            }
        });
    }

    /**
     * Request code 5 matches the bind launch, so a verified bind closes this screen too. Other
     * codes and results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    finish();
                    break;
            }
        }
    }

    /**
     * The loading shown here is dismissed by each request callback before it branches.
     */
    private void sendCode() {
        showLoading();
        switch (retryCount) {
            case 12:
                //绑定手机号
                sendBindCode2(payPassword);
                break;

            default:
                requestValidCode();
                break;
        }
    }

    /**
     * retryCount is sent as the request type. The reply goes to one of two handlers depending on
     * whether a nickname was given.
     */
    private void requestValidCode() {
        AccountManager.getInstance().sendValidCode(getPhoneNumber(), retryCount, new ResponseCallbacks.ResponseCallback<ECBaseResponse>() {
            @Override
            public void onResponse(ECBaseResponse response) {
                dismissLoading();
                if (!TextUtils.isEmpty(entrustNickname)) {
                    handleCheckResponse(response);
                } else {
                    handleSendCodeResponse(response);
                }
            }
        });
    }

    /**
     * Nickname flow. On success it opens the verify screen. For 460, the tip text is built from
     * two parts so the span covers exactly the second one, from tel.length() to tel.length() +
     * loginType.length(). Tapping that span opens the family login check for the nickname and
     * number.
     */
    private void handleCheckResponse(ECBaseResponse response) {
        if (response.isSuccess()) {
            InputVerifyCodeActivity.launch(this, retryCount, getPhoneNumber(), phoneEncrypted, entrustNickname);
        } else if (response.getRetcode() == 460) {
            final String tel = "手机号已注册，请";
            final String loginType = "选择TA的登录方式";
            final String tip = tel + loginType + "进行关联。";
            showErrorTips(tip);
            setClickableText(error_tips, error_tips.getText().toString(),
                    tel.length(), tel.length() + loginType.length(),
                    new ColorClickableSpan(InputPhoneActivity.this) {
                        @Override
                        public void onSpanClick() {
                            FamilyLoginCheckActivity.start(InputPhoneActivity.this, entrustNickname, getPhoneNumber());
                        }
                    });
        } else if (isSpecialErrorCode(response.getRetcode())) {
            showErrorTips(response.getRetdesc());
        } else {
            showAlertMessage(response.getRetdesc());
        }
    }

    /**
     * A type-3 success carries oldPhone to the verify screen, and other types use the plain
     * launch. Code 460 links to phone login with the current number. Code 461 links to reopening
     * this screen as type 0.
     */
    private void handleSendCodeResponse(ECBaseResponse response) {
        if (response.isSuccess()) {
            switch (retryCount) {
                case 3:
                    InputVerifyCodeActivity.launchForOldPhone(this, retryCount, getPhoneNumber(), oldPhone);
                    break;
                default:
                    InputVerifyCodeActivity.launch(this, retryCount, getPhoneNumber(), phoneEncrypted, entrustNickname);
                    break;
            }
        } else if (response.getRetcode() == 460) {
            // indexOf finds the link word, so the span follows the word if the sentence changes.
            final String content = "手机号已注册，请尝试 登录。";
            final String tip = "登录";
            showErrorTips(content);
            setClickableText(error_tips, error_tips.getText().toString(),
                    content.indexOf(tip), content.indexOf(tip) + tip.length(),
                    new ColorClickableSpan(InputPhoneActivity.this) {
                        @Override
                        public void onSpanClick() {
                            LoginPhoneActivity.start(InputPhoneActivity.this, getPhoneNumber(), phoneEncrypted);
                        }
                    });
        } else if (response.getRetcode() == 461) {
            final String content = "该手机号还未注册，可现在去 注册。";
            showErrorTips(content);
            // 可点击范围为末尾的“注册”
            setClickableText(error_tips, error_tips.getText().toString(),
                    14, 16,
                    new ColorClickableSpan(InputPhoneActivity.this) {
                        @Override
                        public void onSpanClick() {
                            startWithPassPhone(InputPhoneActivity.this, 0, getPhoneNumber());
                        }
                    });
        } else if (isSpecialErrorCode(response.getRetcode())) {
            showErrorTips(response.getRetdesc());
        } else {
            showAlertMessage(response.getRetdesc());
        }
    }

    /**
     * 因 {@link PhoneFormatWatcher} 方面原因，需要对填写的手机号处理
     */
    final String getPhoneNumber() {
        // A masked prefill such as "123 **** 4567" strips to "123****4567", which contains '*', so
        // the unmasked passPhone from the intent is returned. Typed numbers return formattedPhone.
        return formattedPhone.contains("*") ? passPhone : formattedPhone;
    }

}
