/*
 * Runs a sign-in screen that takes a phone number and a password. It fills the phone field from
 * the launching intent or from the newest saved number. A saved number is shown masked, and the
 * real number is kept aside. The login button and the clear icons track both inputs, and a
 * drop-down lists up to five saved numbers. A login tap goes through AccountManager.login: success
 * fetches user info, saves the number at the head of the history and finishes, while failure codes
 * become inline error text, sometimes with clickable links. The phone field, encryptedPhone and
 * historyPhones are shared by the watchers, the popup adapter and the login path; masked text is
 * swapped for encryptedPhone when the number is read back for login or password reset.
 */
package com.galmerex.android.biz.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.urs.NTESAuth;
import com.common.util.Tools;
import com.bratenor.android.login.model.auto.ECBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.response.CFPhoneAccountTypeInfoResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.AccountMasker;
import unnamed.ColorClickableSpan;
import unnamed.LoginCallback;
import unnamed.PhoneFormatWatcher;
import unnamed.ResponseCallbacks;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;
import unnamed.UserPreferences;

public class LoginPhoneActivity extends BaseActivity {

    @Bind(R.id.image_back)
    ImageView image_back;

    @Bind(R.id.layout_register)
    RelativeLayout layout_register;

    @Bind(R.id.register_title)
    TextView register_title;

    @Bind(R.id.img_password_eye)
    ImageView img_password_eye;

    /**
     * Cross icon for the phone field: the watcher and the focus listener show it when the field
     * has text, and it is hidden on focus loss and after programmatic fills.
     */
    @Bind(R.id.clear_num)
    View clear_editname;

    @Bind(R.id.clear_password)
    View clear_editpwd;

    @Bind(R.id.text_phone)
    EditText text_phone;

    @Bind(R.id.text_password)
    EditText text_password;

    @Bind(R.id.error_tips)
    TextView error_tips;

    @Bind(R.id.btn_Login)
    TextView btn_Login;

    @Bind(R.id.img_history)
    ImageView img_history;

    /**
     * Wraps error_tips; every edit of either input hides it, so an old error never stays under
     * changed input.
     */
    @Bind(R.id.lin_error_tips)
    LinearLayout lin_error_tips;

    @Bind(R.id.scrollview_register)
    ObservableScrollView mScrollView;

    @Bind(R.id.layout_phone)
    ViewGroup layout_phone;

    /**
     * historyAdapter, historyListView and historyPopup are created together in createHistoryPopup
     * the first time the drop-down opens.
     */
    private LoginPhoneActivity.HistoryAdapter historyAdapter;

    private ListView historyListView;

    private PopupWindow historyPopup;

    /**
     * Saved numbers, newest first, cut to five on load; the adapter reads this list directly, so
     * any change must be followed by notifyDataSetChanged.
     */
    private List<String> historyPhones;

    /**
     * Set true in onResume and not cleared anywhere here; showHistoryPopup won't open before it,
     * since the popup width comes from layout_phone's laid-out width.
     */
    private boolean resumed;

    /**
     * 输入框显示脱敏号码时对应的真实手机号
     */
    private String encryptedPhone = "";

    /**
     * The "phone" and "phoneEncrypt" extras are read back in initLayout; pass true when the number
     * should be shown masked, with the real value kept in encryptedPhone.
     */
    public static void start(Activity startContext, String phone,
                             boolean isPhoneEncrypt) {
        Intent intent = new Intent(startContext, LoginPhoneActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("phoneEncrypt", isPhoneEncrypt);
        startContext.startActivity(intent);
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
     * Order matters: setupContentView attaches the listeners before initLayout fills the phone
     * field, so the watcher recomputes the login button for prefilled text; initHistory must come
     * before initLayout because setupLayout reads historyPhones.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        maskPassword();
        setupContentView();

        initHistory();
        initLayout();
    }

    /**
     * A number from the intent wins over the history. With phoneEncrypt set, the field shows a
     * masked, formatted copy and the raw number goes to encryptedPhone; otherwise the raw number
     * is shown. With no intent number, setupLayout decides.
     */
    private void initLayout() {
        String phone = getIntent().getStringExtra("phone");
        boolean isPhoneEncrypt = getIntent().getBooleanExtra("phoneEncrypt", false);
        if (TextUtils.isEmpty(phone)) {
            setupLayout();
        } else {
            if (isPhoneEncrypt) {
                setPhoneText(PhoneFormatWatcher.formatPhone(AccountMasker.maskAccount(phone)));
                encryptedPhone = phone;
            } else {
                setPhoneText(phone);
            }
        }
    }

    /**
     * Falls back to the newest history entry, which is always shown masked; an empty list or an
     * empty first entry just focuses the phone field for typing.
     */
    private void setupLayout() {
        if (historyPhones == null || historyPhones.isEmpty() || TextUtils.isEmpty(historyPhones.get(0))) {
            text_phone.requestFocus();
        } else {
            String lastLoginPhone = historyPhones.get(0);
            setPhoneText(PhoneFormatWatcher.formatPhone(AccountMasker.maskAccount(lastLoginPhone)));
            encryptedPhone = lastLoginPhone;
        }
    }

    /**
     * Used for programmatic fills. Focus jumps to the password field, and the clear icon is hidden
     * again because the text watcher would have shown it for the non-empty text.
     */
    private void setPhoneText(String newPhone) {
        text_phone.setText(newPhone);
        text_phone.clearFocus();
        text_password.requestFocus();
        clear_editname.setVisibility(View.INVISIBLE);
    }

    private void maskPassword() {
        text_password.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // 129 is TYPE_CLASS_TEXT (1) OR TYPE_TEXT_VARIATION_PASSWORD (128), so right after the
        // line above the eye icon is unselected, marking the hidden state.
        img_password_eye.setSelected(text_password.getInputType() != 129);
        lin_error_tips.setOnClickListener(null);
    }

    /**
     * Sets the initial clear-icon and button state for any text already present, then wires
     * listeners for both inputs and the scroll view.
     */
    private void setupContentView() {
        if (TextUtils.isEmpty(text_phone.getText().toString())) {
            clear_editname.setVisibility(View.INVISIBLE);
        } else {
            clear_editname.setVisibility(View.VISIBLE);
        }
        updateLoginButton();

        // The PhoneFormatWatcher wrapper formats the phone text and calls onChanged after each
        // change; onChanged refreshes the clear icon and the button and hides the error banner.
        text_phone.addTextChangedListener(new PhoneFormatWatcher(text_phone, new PhoneFormatWatcher.OnInputChangedListener() {
            @Override
            public void onChanged() {
                String str = text_phone.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    clear_editname.setVisibility(View.INVISIBLE);
                } else {
                    clear_editname.setVisibility(View.VISIBLE);
                }
                updateLoginButton();
                // The length is that of the displayed text, which may hold the spaces that
                // getPhone strips; reaching 13 characters moves focus to the password field on its
                // own.
                if (str != null && str.length() == 13) {
                    text_password.requestFocus();
                }
                lin_error_tips.setVisibility(View.GONE);
            }
        }));

        // Gaining focus shows the clear icon only for non-empty text and closes the history
        // drop-down; losing focus hides the icon whatever the text.
        text_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String str = text_phone.getText().toString();

                    if (TextUtils.isEmpty(str)) {
                        clear_editname.setVisibility(View.INVISIBLE);
                    } else {
                        clear_editname.setVisibility(View.VISIBLE);
                    }
                    dismissHistoryPopup();
                } else {
                    clear_editname.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Returning true for IME_ACTION_NEXT consumes the action after focus is moved by hand;
        // other actions return false and get the default handling.
        text_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    text_password.requestFocus();
                    flag = true;
                }
                return flag;
            }

        });

        // Same pattern as the phone watcher: the password clear icon, the login button and the
        // error banner follow each edit.
        text_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = text_password.getText().toString();
                if (TextUtils.isEmpty(str)) {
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
            public void onFocusChange(View v,
                                      boolean hasFocus) {
                if (hasFocus) {
                    String str = text_password.getText().toString();
                    if (TextUtils.isEmpty(str)) {
                        clear_editpwd.setVisibility(View.INVISIBLE);
                    } else {
                        clear_editpwd.setVisibility(View.VISIBLE);
                    }
                    dismissHistoryPopup();
                } else {
                    clear_editpwd.setVisibility(View.INVISIBLE);
                }
            }

        });

        // Returning false from onCreateActionMode stops the selection action mode from starting;
        // with long-click also off, the password text offers no copy or cut menu through these
        // paths.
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

        // A tap on the scroll view's child hides the keyboard.
        mScrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onChildClick() {
                hideSoftInputFromFocus();
            }
        });
    }

    /**
     * Removes spaces from the displayed text. Text containing '*' is taken as the masked form, so
     * the real number in encryptedPhone is returned instead; typed digits are returned as they
     * are, minus the spaces.
     */
    private String getPhone() {
        String phone = text_phone.getText().toString().replace(" ", "");
        if (phone.contains("*")) {
            phone = encryptedPhone;
        }
        return phone;
    }

    /**
     * Checks the displayed text, spaces included. Example: phone text starting with "1" and 13
     * characters long, with password "abc123" (6 characters), enables the button; a 5-character
     * password keeps it disabled.
     */
    private void updateLoginButton() {
        String str = text_phone.getText().toString();
        String pwdStr = text_password.getText().toString();
        if (str.startsWith("1") && str.length() == 13
                && pwdStr.length() >= 6) {
            btn_Login.setEnabled(true);
        } else {
            btn_Login.setEnabled(false);
        }
    }

    private void initHistory() {
        setEnabled(false);
        loadHistory();
    }

    /**
     * A null history becomes an empty list; more than five entries keeps the first five as a
     * subList view. The history arrow shows only when at least one entry is left.
     */
    private void loadHistory() {
        historyPhones = UserPreferences.getInstance().getAppLoginHistory();
        if (historyPhones == null) {
            historyPhones = new ArrayList<String>();
        }
        if (historyPhones.size() > 5) {
            historyPhones = historyPhones.subList(0, 5);
        }
        if (historyPhones.size() > 0) {
            img_history.setVisibility(View.VISIBLE);
        } else {
            img_history.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after the base class's handling for the ButterKnife-bound views; the history icon
     * toggles the drop-down open or closed.
     */
    @Override
    @OnClick({R.id.image_back, R.id.clear_num, R.id.img_history, R.id.clear_password,
            R.id.img_password_eye, R.id.close_error_tips, R.id.text_forget_password, R.id.btn_Login})
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.clear_num:
                clearPhone();
                break;
            case R.id.img_history:
                if (historyPopup != null && historyPopup.isShowing()) {
                    dismissHistoryPopup();
                } else {
                    showHistoryPopup();
                }
                break;
            case R.id.clear_password:
                clearPassword();
                break;
            case R.id.img_password_eye:
                togglePasswordVisibility();
            case R.id.close_error_tips:
                lin_error_tips.setVisibility(View.GONE);
                break;
            case R.id.text_forget_password:
                openForgetPassword();
                break;
            // Reads the number through getPhone, so a masked entry is sent as the real number; the
            // empty validCode marks a first attempt with no verification code.
            case R.id.btn_Login:
                String pwdStr = text_password.getText().toString();
                login(getPhone(), pwdStr, "");
                break;
        }
    }


    /**
     * Resolves masked text to encryptedPhone the same way getPhone does, and also passes
     * InputPhoneActivity a flag saying whether that swap happened, along with mode 1.
     */
    private void openForgetPassword() {
        boolean isPhoneEncrypt = false;
        String phone = text_phone.getText().toString().replace(" ", "");
        if (phone.contains("*")) {
            phone = encryptedPhone;
            isPhoneEncrypt = true;
        }
        InputPhoneActivity.startWithEncryptedPhone(this, 1, phone, isPhoneEncrypt);
    }

    /**
     * Rotates the arrow 180 degrees while the drop-down is showing and back to 0 otherwise; called
     * after showing and from the popup's dismiss listener.
     */
    public void updateHistoryArrow() {
        if (historyPopup != null && historyPopup.isShowing()) {
            img_history.setRotation(180);
        } else {
            img_history.setRotation(0);
        }
    }

    /**
     * Switches between the hidden type (1|128) and the visible-password type, then puts the cursor
     * back at the end of the text after the type change.
     */
    private void togglePasswordVisibility() {
        if (text_password.getInputType() == (InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            text_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            text_password.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Same 129 check as in maskPassword, so the icon state always follows the input type just
        // set.
        img_password_eye.setSelected(text_password.getInputType() != 129);
        text_password.setSelection(text_password.length());
    }

    private void clearPassword() {
        text_password.setText("");
    }

    private void clearPhone() {
        text_phone.setText("");
        clear_editname.setVisibility(View.INVISIBLE);
    }

    /**
     * An empty password raises an alert and never reaches AccountManager. Otherwise the loading
     * indicator stays up, and each callback path dismisses it: onUrsLoginSuccess after the
     * user-info call, and handleLoginResult in every branch.
     */
    private void login(final String phone, final String password, String validCode) {
        if (TextUtils.isEmpty(password)) {
            showShortAlert("请输入密码");
            return;
        }

        showLoadingWithText("正在登录");

        AccountManager.getInstance().login(phone, password, validCode, new LoginCallback() {
            @Override
            public void onDone() {
                onUrsLoginSuccess(phone);
            }

            @Override
            public void onFailed(int code, String desc) {
                handleLoginResult(code, desc, phone, password);
            }
        });
    }

    /**
     * Code 211 keeps loading up while CFProductService checks the account type of the number. A
     * positive answer shows showOldUserHint; a failed response, null data or a negative answer
     * shows showUnregisteredHint. Every other code dismisses loading first and then picks an
     * inline error, a verification-code request, a reset-password hint, nothing (217) or a short
     * alert.
     */
    private void handleLoginResult(int code, String desc, final String phone, String password) {
        if (code == 211) {
            CFProductService.getInstance().isUrsPhoneAccount(phone, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    handleAccountTypeResponse((CFPhoneAccountTypeInfoResponse) response);
                }

                public void handleAccountTypeResponse(CFPhoneAccountTypeInfoResponse response) {
                    dismissLoading();
                    if (!response.isSuccess() || response.getData() == null) {
                        showUnregisteredHint();
                    } else if (response.getData().isIsUrsPhoneAccount()) {
                        showOldUserHint(phone);
                    } else {
                        showUnregisteredHint();
                    }
                }
            });
        } else {
            dismissLoading();
            switch (code) {
                case 212:
                case 440:
                    showError(desc);
                    break;
                case 213:
                    requestVerifyCode(phone, password);
                    break;
                case 215:
                case 216:
                case 219:
                    showResetPasswordHint(desc);
                    break;
                case 217:
                    break;
                default:
                    showShortAlert(desc);
                    break;
            }
        }
    }

    /**
     * Deletes the token cached by NTESAuth, then calls postWithToken with "2". Only a successful
     * user-info reply completes the login through finishLogin; a failure leaves the user on this
     * screen with desc shown as an alert.
     */
    private void onUrsLoginSuccess(final String phone) {
        NTESAuth.getInstance().delCachedToken();
        ServiceLocator.getInstance().getHttpApi().postWithToken("2"
                , null, null, new UserInfoCallback() {
            @Override
            public void onSuccess(int code, CFUserInfo userInfo) {
                dismissLoading();
                finishLogin(phone);
            }

            @Override
            public void onFail(int failCode, String desc) {
                dismissLoading();
                showShortAlert(desc);
            }
        });
    }

    /**
     * The offsets come from the same literals appended below, so the span covers just the link
     * phrase: the prefix is 11 characters and the link 4, giving a span from 11 to 15. Tapping it
     * opens Login163Activity with this phone, so the literals and the offsets must change
     * together.
     */
    private void showOldUserHint(final String phone) {
        int indexStart = "您是立马理财老用户，请".length();
        int indexEnd = indexStart + "点此登录".length();
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append("您是立马理财老用户，请")
                .append("点此登录")
                .append("。");
        ss.setSpan(new ColorClickableSpan(getResources().getColor(R.color.text_color_blue),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Login163Activity.startWithPhone(LoginPhoneActivity.this, phone);
                            }
                        }
                ), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        showError(ss);
    }

    /**
     * An empty desc shows nothing. Otherwise the last occurrence of the 4-character reset phrase
     * becomes a link to openForgetPassword; for example, a phrase found at index 8 gives a span
     * from 8 to 12. With no occurrence, desc is shown as plain text.
     */
    private void showResetPasswordHint(String desc) {
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        final String clickable = "重置密码";
        int indexStart = desc.lastIndexOf(clickable);
        if (indexStart == -1) {
            showError(desc);
        } else {
            int indexEnd = indexStart + clickable.length();
            SpannableStringBuilder ss = new SpannableStringBuilder(desc);
            ss.setSpan(new ColorClickableSpan(getResources().getColor(R.color.text_color_blue),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openForgetPassword();
                                }
                            }
                    ), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            showError(ss);
        }
    }

    /**
     * Two spans are computed from the literal lengths. A 13-character prefix plus the 2-character
     * register word gives 13 to 15; the 14-character middle part then puts the login link at 29 to
     * 33. The first link starts registration with the displayed number minus spaces; the second
     * opens Login163Activity without a number.
     */
    private void showUnregisteredHint() {
        int registerStart = "该手机号还未注册，可现在去".length();
        final int registerEnd = registerStart + "注册".length();
        int oldUserStart = registerEnd + "。若您是立马理财的老用户，请".length();
        final int loginEnd = oldUserStart + "点此登录".length();
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append("该手机号还未注册，可现在去")
                .append("注册")
                .append("。若您是立马理财的老用户，请")
                .append("点此登录")
                .append("。");
        ss.setSpan(new ColorClickableSpan(getResources().getColor(R.color.text_color_blue),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String phone = text_phone.getText().toString().replace(" ", "");
                                InputPhoneActivity.startWithPassPhone(LoginPhoneActivity.this, 0, phone);
                            }
                        }
                ), registerStart, registerEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ColorClickableSpan(getResources().getColor(R.color.text_color_blue),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Login163Activity.start(LoginPhoneActivity.this);
                            }
                        }
                ), oldUserStart, loginEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        showError(ss);
    }

    /**
     * Requests a code of type 2. On success, the phone and password go to InputVerifyCodeActivity
     * in mode 2, so the login can be finished there; on failure, retdesc is shown inline.
     */
    private void requestVerifyCode(final String phone, final String password) {
        AccountManager.getInstance().sendValidCode(phone, 2, new ResponseCallbacks.ResponseCallback() {
            @Override
            public void onResponse(ECBaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    InputVerifyCodeActivity.launchWithPassword(LoginPhoneActivity.this, 2, phone, password);
                } else {
                    showError(baseResponse.getRetdesc());
                }
            }
        });
    }

    /**
     * Null text and any text ending in " ERR(-10)" are dropped without touching the banner.
     * LinkMovementMethod lets the clickable spans react to taps, and the transparent highlight
     * keeps a coloured box from appearing on press.
     */
    private void showError(CharSequence text) {
        if (text == null || text.toString().endsWith(" ERR(-10)")) {
            return;
        }
        lin_error_tips.setVisibility(View.VISIBLE);
        error_tips.setText(text);
        error_tips.setMovementMethod(LinkMovementMethod.getInstance());
        error_tips.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * The history is saved before finish, so the next launch prefills this number. LoginActivity
     * is started with the success flag, and hiding the keyboard is posted 100 ms later on a new
     * Handler.
     */
    private void finishLogin(final String mobile) {
        saveHistoryPhone(mobile);

        LoginActivity.startWithLoginSuccess(this, true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftInputFromFocus();
            }
        }, 100);
        finish();
    }

    /**
     * Moves an existing entry to the front instead of adding a copy, then saves the whole list;
     * for example, [A, B, C] after logging in as B becomes [B, A, C]. Nothing is saved while
     * historyPhones is null.
     */
    private void saveHistoryPhone(String mobile) {
        if (historyPhones != null) {
            if (historyPhones.contains(mobile)) {
                historyPhones.remove(mobile);
            }

            historyPhones.add(0, mobile);
            UserPreferences.getInstance().setAppLoginHistory(historyPhones);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the popup on first use, or again if either the popup or the adapter is missing. It
     * returns early if the activity is finishing or the popup is already showing. A successful
     * show rotates the arrow and hides the keyboard; an exception while showing is swallowed and
     * leaves the screen as it was.
     */
    private void showHistoryPopup() {
        if (resumed == true && this != null && !isFinishing()) {
            if (historyPopup == null || historyAdapter == null) {
                createHistoryPopup();
            }

            if (isFinishing() || historyPopup == null || historyPopup.isShowing()) {
                return;
            }
            try {
                historyPopup.showAsDropDown(layout_phone);
                updateHistoryArrow();
                hideSoftInputFromFocus();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The width copies layout_phone's current width, so this must run after layout. The 0.5 dp
     * divider is converted to pixels by Tools.getPixelFByDip. The dismiss listener resets the
     * arrow for every dismissal, including those from dismissHistoryPopup.
     */
    private void createHistoryPopup() {
        historyAdapter = new HistoryAdapter(this);
        historyListView = new ListView(this);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.b3_999));
        historyListView.setDivider(dw);
        historyListView.setDividerHeight(Tools.getPixelFByDip(this, 0.5f));
        historyPopup = new PopupWindow(historyListView, layout_phone.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        historyListView.setAdapter(historyAdapter);
        historyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateHistoryArrow();
            }
        });
    }

    /**
     * May be called when no popup exists or it is hidden; it does nothing then, and exceptions
     * from dismiss are swallowed.
     */
    private void dismissHistoryPopup() {
        try {
            if (historyPopup != null && historyPopup.isShowing() && !isFinishing()) {
                historyPopup.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 历史登录帐号adapter
     */
    class HistoryAdapter extends BaseAdapter {
        /**
         * Created on the first row that needs inflating and reused afterwards.
         */
        private LayoutInflater inflater;
        private Context context;

        public HistoryAdapter(Context context) {
            this.context = context;
        }

        /**
         * Reads historyPhones live, so removals show only after notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return historyPhones.size();
        }

        /**
         * Always null; rows take their number straight from historyPhones by position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * setPosition stamps the row position as the view id on both child views; getView does the
         * same for the row itself.
         */
        class ViewHolder {
            TextView accountView;
            ImageView deleteView;

            void setPosition(int position) {
                accountView.setId(position);
                deleteView.setId(position);
            }
        }

        /**
         * New rows inflate R.layout.popup and keep their holder as the view tag, and recycled rows
         * reuse that tag. Click listeners are set again on each bind because they capture this
         * row's phone and position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            final String phone = historyPhones.get(position);
            if (convertView == null) {
                inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.popup, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.accountView = (TextView) convertView.findViewById(R.id.tv_account);
                viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.ibtn_delete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (viewHolder == null)
                return convertView;
            convertView.setId(position);
            viewHolder.setPosition(position);
            viewHolder.accountView.setText(AccountMasker.maskAccount(phone));
            // Choosing an entry shows its masked form and stores the real number in
            // encryptedPhone, so getPhone resolves it. It then moves the cursor to the end, hides
            // the clear icon, closes the popup and moves focus and the keyboard to the password
            // field.
            viewHolder.accountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    text_phone.setText(AccountMasker.maskAccount(phone));
                    encryptedPhone = phone;
                    text_phone.setSelection(text_phone.getText().toString().length());
                    clear_editname.setVisibility(View.INVISIBLE);
                    dismissHistoryPopup();
                    text_password.requestFocus();
                    openInputMethod(text_password);
                }
            });
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeItem(position);
                }
            });

            return convertView;
        }

        /**
         * Deletes by position and saves the list. When the list empties, the popup closes and the
         * history icon is hidden; on a list that is already empty, it only dismisses. The adapter
         * is refreshed in both cases.
         */
        private void removeItem(int position) {
            if (historyPhones.size() > 0) {
                historyPhones.remove(position);
                UserPreferences.getInstance().setAppLoginHistory(historyPhones);
                if (historyPhones.size() == 0) {
                    dismissHistoryPopup();
                    img_history.setVisibility(View.GONE);
                }
            } else {
                dismissHistoryPopup();
            }
            historyAdapter.notifyDataSetChanged();
        }
    }
}
