/*
 * Shows a phone-and-password form, submits the credentials to the product service's bind call and
 * routes the reply by its return code. start passes a nickname and an optional phone through the
 * Intent. initData attaches listeners first and then reads those extras. Text and focus listeners
 * keep the clear buttons, the login button's enabled state and the error bar in step with the two
 * fields. A reply opens the success, failure or verify-code screen, shows the inline error bar or
 * an alert, or, for one code, first asks whether the phone is a phone-mail account before it picks
 * the message.
 */
package com.galmerex.android.biz.family;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.InputVerifyCodeActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFFamilyFinanceBindInfoParam;
import com.galmerex.android.service.response.CFPhoneAccountTypeInfoResponse;

import unnamed.AccountManager;
import unnamed.PhoneFormatWatcher;
import unnamed.ColorClickableSpan;

/**
 * Description：家庭理财关联前的账号登录校验
 */
public class FamilyLoginCheckActivity extends BaseActivity {

    @Bind(R.id.scrollview_register)
    ObservableScrollView mScrollView;
    @Bind(R.id.image_back)
    ImageView image_back;
    @Bind(R.id.img_history)
    ImageView img_history;
    @Bind(R.id.layout_register)
    RelativeLayout layout_register;
    @Bind(R.id.register_title)
    TextView register_title;
    @Bind(R.id.text_forget_password)
    TextView text_forget_password;
    @Bind(R.id.text_phone)
    EditText text_phone;
    @Bind(R.id.layout_phone)
    ViewGroup layout_phone;
    @Bind(R.id.img_password_eye)
    ImageView img_password_eye;
    @Bind(R.id.text_password)
    EditText text_password;
    @Bind(R.id.btn_Login)
    TextView btn_Login;
    @Bind(R.id.lin_error_tips)
    LinearLayout lin_error_tips;
    @Bind(R.id.error_tips)
    TextView error_tips;
    @Bind(R.id.clear_num)
    View clear_editname;
    @Bind(R.id.clear_password)
    View clear_editpwd;

    /**
     * Read from the launching Intent and stays null when the extra is missing. It is used in the
     * title, sent with the bind request and passed on to the next screens.
     */
    private String entrustNickname;

    /**
     * Either extra may be null or empty; injectViews then keeps the layout's own title and leaves
     * the phone field empty.
     */
    public static void start(Activity context, String entrustNickname, String phone) {
        Intent intent = new Intent(context, FamilyLoginCheckActivity.class);
        intent.putExtra("entrustNickname", entrustNickname);
        intent.putExtra("phoneNum", phone);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    /**
     * Order matters. initLayout sets the password input type before anything compares against it,
     * and injectViews runs after setupLayout, so a prefilled phone passes through the watchers
     * attached there.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initLayout();
        setupLayout();
        injectViews();
    }

    private void injectViews() {
        entrustNickname = getIntent().getStringExtra("entrustNickname");
        if (!TextUtils.isEmpty(entrustNickname)) {
            register_title.setText(String.format("登录%s的账号", entrustNickname));
        }
        String phoneNum = getIntent().getStringExtra("phoneNum");
        if (!TextUtils.isEmpty(phoneNum)) {
            fillPhone(phoneNum);
        }
    }

    /**
     * The eye icon's selected state means the password is visible. It is derived from the input
     * type here and in togglePasswordVisible, so the two never disagree.
     */
    private void initLayout() {
        //密码默认不可见
        text_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        img_password_eye.setSelected(text_password.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        lin_error_tips.setOnClickListener(null); //防止点击穿透
        text_forget_password.setVisibility(View.INVISIBLE);
        img_history.setVisibility(View.GONE);
    }

    /**
     * Focus moves to the password because the phone is already known. The clear button is hidden
     * last, after any listener that reacted to setText or clearFocus may have changed it.
     */
    private void fillPhone(String phoneNum) {
        text_phone.setText(phoneNum);
        text_phone.clearFocus();
        text_password.requestFocus();

        clear_editname.setVisibility(View.INVISIBLE);
    }

    private void setupLayout() {
        // Initial sync of the clear button and the login button with whatever the phone field
        // holds before the listeners exist.
        if (TextUtils.isEmpty(text_phone.getText().toString())) {
            clear_editname.setVisibility(View.INVISIBLE);
        } else {
            clear_editname.setVisibility(View.VISIBLE);
        }
        updateLoginButton();
        // PhoneFormatWatcher wraps the phone field and calls onChanged. The callback re-syncs the
        // clear button and the login button and hides any stale error once the user edits.
        text_phone.addTextChangedListener(new PhoneFormatWatcher(text_phone,
                new PhoneFormatWatcher.OnInputChangedListener() {
                    @Override
                    public void onChanged() {
                        String string = text_phone.getText().toString();
                        if (TextUtils.isEmpty(string)) {
                            clear_editname.setVisibility(View.INVISIBLE);
                        } else {
                            clear_editname.setVisibility(View.VISIBLE);
                        }
                        updateLoginButton();
                        //格式化后的手机号输入完整时跳到密码框
                        if (string != null && string.length() == 13) {
                            text_password.requestFocus();
                        }
                        lin_error_tips.setVisibility(View.GONE);
                    }
                }));
        text_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button shows only while the field is focused and non-empty; losing
                // focus always hides it.
                if (hasFocus) {
                    if (TextUtils.isEmpty(text_phone.getText().toString())) {
                        clear_editname.setVisibility(View.INVISIBLE);
                    } else {
                        clear_editname.setVisibility(View.VISIBLE);
                    }
                } else {
                    clear_editname.setVisibility(View.INVISIBLE);
                }
            }
        });
        text_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes the keyboard's Next action to jump to the password. Other actions
                // return false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    text_password.requestFocus();
                    return true;
                }
                return false;
            }
        });
        text_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same visibility rule as the phone field, plus a login button re-check and hiding
                // the error bar on every password edit, including the one clearPassword makes.
                if (TextUtils.isEmpty(text_password.getText().toString())) {
                    clear_editpwd.setVisibility(View.INVISIBLE);
                } else {
                    clear_editpwd.setVisibility(View.VISIBLE);
                }
                updateLoginButton();
                lin_error_tips.setVisibility(View.GONE);
            }
        });
        text_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(text_password.getText().toString())) {
                        clear_editpwd.setVisibility(View.INVISIBLE);
                    } else {
                        clear_editpwd.setVisibility(View.VISIBLE);
                    }
                } else {
                    clear_editpwd.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Returning false from onCreateActionMode stops the text selection toolbar from opening.
        // Together with long-click disabled below, the password cannot be selected for copy or
        // cut.
        text_password.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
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
        text_password.setLongClickable(false);
        // A tap on the scroll view's content hides the keyboard through the base activity's
        // helper.
        mScrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onChildClick() {
                hideSoftInputFromFocus();
            }
        });
    }

    /**
     * Only spaces are removed before submission; any other character in the field is sent as is.
     */
    private String getPhone() {
        return text_phone.getText().toString().replace(" ", "");
    }

    /**
     * Enables login only when the phone text starts with "1", is exactly 13 characters long and
     * the password has at least 6 characters. Example: a 13-character phone starting with 1 plus
     * "abc123" enables it, while the same phone with "abc12" disables it.
     */
    private void updateLoginButton() {

        String phone = text_phone.getText().toString();
        if (phone.startsWith("1") && phone.length() == 13
                && text_password.getText().toString().length() >= 6) {
            btn_Login.setEnabled(true);
        } else {
            btn_Login.setEnabled(false);
        }
    }

    @Override
    @OnClick({
            R.id.image_back,
            R.id.img_password_eye,
            R.id.close_error_tips,
            R.id.btn_Login,
            R.id.clear_num,
            R.id.clear_password
    })
    public void onClick(View v) {
        // super.onClick runs first for any base-activity handling; the switch then dispatches on
        // the id of the view whose binder listener fired.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.clear_num:
                clearPhone();
                break;
            // clearPassword empties the password field. Its afterTextChanged then hides this
            // button and disables login.
            case R.id.clear_password:
                clearPassword();
                break;
            //密码可见
            case R.id.img_password_eye:
                togglePasswordVisible();
            case R.id.close_error_tips:
                lin_error_tips.setVisibility(View.GONE);
                break;
            // The empty third argument sends no verify code on this first attempt; code 213 later
            // routes to the verify code screen instead.
            case R.id.btn_Login:
                String pwd = text_password.getText().toString();
                submitLogin(getPhone(), pwd, "");
                break;
            default:
                break;
        }
    }

    /**
     * 密码可见
     */
    private void togglePasswordVisible() {
        // Only the exact TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD value counts as hidden.
        // Any other value switches back to it, so the toggle also recovers from an unexpected
        // type.
        if (text_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            //设置成正常显示的inputType
            text_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            //设置密码显示
            text_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        img_password_eye.setSelected(text_password.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Puts the cursor at the end after the type change, so typing continues after the last
        // character.
        text_password.setSelection(text_password.length());
    }

    private void clearPassword() {
        text_password.setText("");
    }

    private void clearPhone() {
        // The clear button is hidden here directly rather than left to the phone watcher.
        text_phone.setText("");
        clear_editname.setVisibility(View.INVISIBLE);
    }

    private void submitLogin(final String phone, final String pwd, String verifyCode) {

        // An empty password returns before showLoading, so no loading indicator is left to
        // dismiss.
        if (TextUtils.isEmpty(pwd)) {
            showShortAlert("请输入密码");
            return;
        }

        // Each reply path below calls dismissLoading once: directly, or for code 211 inside
        // handleAccountType after the second request.
        showLoading();
        String clientId = AccountManager.getInstance().getClientId();
        String clientSecret = AccountManager.getInstance().getClientSecret();
        // Argument order follows the param constructor: verifyCode comes first and the third field
        // is sent empty.
        CFFamilyFinanceBindInfoParam param = new CFFamilyFinanceBindInfoParam(
                verifyCode,
                entrustNickname,
                "",
                clientId,
                pwd,
                phone,
                "LMLC",
                clientSecret
        );
        CFProductService.getInstance().familyFinanceBind(param, new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {

                int retCode = response.getRetcode();
                // Code 211 is handled before dismissLoading so the loading state lasts through the
                // account-type request; its retdesc is kept as the fallback message.
                if (retCode == 211) {
                    // 先查询手机号的账号类型再决定提示内容
                    checkUrsPhoneAccount(phone, response.getRetdesc());
                    return;
                }

                dismissLoading();
                // Branch order is success, then 213 to the verify code screen with phone, password
                // and nickname, then 208 to the failure screen, then other listed codes inline,
                // else an alert. 208 and 213 also appear in isKnownErrorCode but are caught
                // earlier.
                if (response.isSuccess()) {
                    FamilyAssociatedSuccessActivity.start(FamilyLoginCheckActivity.this, entrustNickname, 1);
                } else if (retCode == 213) {
                    InputVerifyCodeActivity.launchWithNickname(FamilyLoginCheckActivity.this, 201,
                            phone, pwd, entrustNickname);
                } else if (isAccountBoundError(retCode)) {
                    FamilyAssociatedFailureActivity.start(activity, response.getRetdesc(), 1);
                } else if (isKnownErrorCode(retCode)) {
                    showErrorTips(response.getRetdesc());
                } else {
                    showShortAlert(response.getRetdesc());
                }
            }
        });
    }

    /**
     * 查询手机号是否为手机邮箱账号
     */
    private void checkUrsPhoneAccount(final String phone, final String errorMsg) {
        // The listener is raw-typed, and the cast assumes this service call delivers a
        // CFPhoneAccountTypeInfoResponse.
        CFProductService.getInstance().isUrsPhoneAccount(phone, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleAccountType((CFPhoneAccountTypeInfoResponse) response);
            }

            public void handleAccountType(CFPhoneAccountTypeInfoResponse response) {
                dismissLoading();
                // A failed or empty lookup falls back to the original login error text.
                if (!response.isSuccess() || response.getData() == null) { //查询失败
                    showErrorTips(errorMsg);
                    return;
                }

                // Only a confirmed phone-mail account gets the hint with the customer service
                // link; otherwise the login error is shown.
                if (response.getData().isIsUrsPhoneAccount()) {
                    //是手机号账号
                    showPhoneAccountHint(phone);
                } else {
                    //非手机号账号
                    showErrorTips(errorMsg);
                }
            }
        });
    }

    /**
     * 显示错误提示
     */
    private void showErrorTips(CharSequence text) {
        // Null text, or text ending in " ERR(-10)", leaves the error bar as it is, neither shown
        // nor changed.
        if (text == null || text.toString().endsWith(" ERR(-10)")) {
            return;
        }
        lin_error_tips.setVisibility(View.VISIBLE);
        error_tips.setText(text);
        // LinkMovementMethod makes clickable spans in the text respond to taps, as
        // showPhoneAccountHint needs. The transparent highlight stops the tapped span from being
        // tinted.
        error_tips.setMovementMethod(LinkMovementMethod.getInstance());
        error_tips.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 检查是否为已知错误码
     */
    public static boolean isKnownErrorCode(int code) {
        // submitLogin shows codes listed here in the inline error bar; unlisted codes go to a
        // short alert instead.
        return code == 211
                || code == 212
                || code == 213
                || code == 215
                || code == 216
                || code == 217
                || code == 219
                || code == 440
                || code == 202
                || code == 208
                || code == 209
                || code == 432
                || code == 433
                || code == 439
                || code == 535
                ;
    }

    public static boolean isAccountBoundError(int code) {
        return code == 208;
    }

    private void showPhoneAccountHint(final String phone) {
        String hint = "该手机号实际为网易手机邮箱账号，请先在此账号下绑定手机号再进行关联。";
        String customService = "联系客服";
        // The span covers only the appended customService text: start is the hint's length and end
        // adds its four characters, so the hint itself stays plain.
        int start = hint.length();
        int end = hint.length() + customService.length();
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(hint);
        style.append(customService).append("");
        // Clicks go to BundleUtil.jumpByUrl with a fixed route. Taps reach the span only because
        // showErrorTips sets LinkMovementMethod.
        style.setSpan(new ColorClickableSpan(getResources().getColor(R.color.text_color_blue), new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                // 联系客服
                BundleUtil.jumpByUrl(activity, "cf163://app.example/customServiceDialog");
            }
        }), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        showErrorTips(style);
    }

}
