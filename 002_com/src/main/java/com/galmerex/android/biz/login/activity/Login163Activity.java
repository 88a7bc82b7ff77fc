/*
 * Runs the mail-account login screen: a user name field with a saved-account history, a password
 * field, a login button and links for password recovery and the service agreement. initData must
 * run setupLayout, initAccountInput, initAccountHistory and initLayout in that order. Text, focus
 * and window-resize listeners then keep the clear icons, the login button's enabled state and a
 * custom PopupWindow of saved accounts in step. LoginHandler posts delayed popup refreshes and
 * dismissals. The popup is shown only when the activity has resumed, the account field has focus
 * and the resize listener has seen the keyboard. A successful login moves the account to the front
 * of the stored history, starts LoginActivity and finishes this screen.
 */
package com.galmerex.android.biz.login.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.DeviceInfo;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.model.CFUserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.EmailSuggestAdapter;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;
import unnamed.UserPreferences;

public class Login163Activity extends BaseActivity {

    @Bind(R.id.edit_163Account)
    AutoCompleteTextView edit_name;
    @Bind(R.id.edit_163password)
    EditText edit_pwd;
    @Bind(R.id.layout_header_limalicai)
    FrameLayout layout_header_limalicai;
    @Bind(R.id.bind_btn)
    TextView btn_Login;
    @Bind(R.id.scrollview_login)
    ObservableScrollView mScrollView;
    @Bind(R.id.find_password)
    TextView mTextViewFindPassword;
    @Bind(R.id.clear_163name)
    View clear_editname;
    @Bind(R.id.clear_163pwd)
    View clear_editpwd;
    @Bind(R.id.image_back)
    ImageView image_back;

    private EmailSuggestAdapter historyAdapter;
    private List<String> accountHistory;

    //popup
    private PopupWindow popupWindow;
    /**
     * Built together by createPopup on first need and then reused. The adapter reads
     * accountHistory directly, so any change to that list needs notifyDataSetChanged before the
     * popup shows it.
     */
    private AccountAdapter popupAdapter;
    private ListView popupListView;

    /**
     * Read once in setupLayout; a quarter of it is the height change that the resize listener
     * treats as the keyboard opening or closing.
     */
    private int screenHeight;
    /**
     * Written only by the resize listener. While it is false, showPopup dismisses rather than
     * opens the popup, so saved accounts appear only while the keyboard is up.
     */
    private boolean keyboardShown;//输入法是否显示出来了
    /**
     * Set in onResume and never cleared in this class. Until the first onResume, showPopup does
     * nothing, so popup refreshes triggered during initData have no effect.
     */
    private boolean resumed;//activity 生命周期resum

    /**
     * Delayed messages go through this handler. Its weak reference lets a pending message run
     * after the activity is gone without keeping the activity in memory.
     */
    private LoginHandler handler = new LoginHandler(this);

    public static void start(Activity activity) {
        Intent starter = new Intent(activity, Login163Activity.class);
        activity.startActivity(starter);
    }

    /**
     * The phone extra is read by initLayout and takes precedence over the saved history when the
     * account field is pre-filled.
     */
    public static void startWithPhone(Activity activity, String phone) {
        Intent starter = new Intent(activity, Login163Activity.class);
        starter.putExtra("phone", phone);
        activity.startActivity(starter);
    }

    /**
     * Handles message 2, which rebuilds the popup from the current account text, and message 3,
     * which dismisses the popup. Other codes are ignored.
     */
    private static class LoginHandler extends Handler {

        private WeakReference<Login163Activity> activityRef = null;

        public LoginHandler(Login163Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }
            Login163Activity instance = activityRef.get();
            if (instance == null) {
                // Once the activity has been collected, every pending message is dropped so that
                // none of them reaches a dead screen.
                removeCallbacksAndMessages(null);
            } else {
                switch (msg.what) {
                    case 2://刷新下拉框
                        // Posted 100 ms after the account field gains focus and 200 ms after the
                        // keyboard is detected, giving focus and layout time to settle before the
                        // popup is anchored.
                        instance.showPopup(instance.edit_name.getText().toString());
                        break;
                    case 3://设置view状态
                        // Posted 10 ms after every account edit. If the AutoCompleteTextView has
                        // opened its own suggestion dropdown by then, the custom popup is closed
                        // so the two lists never overlap.
                        if (instance.edit_name.isPopupShowing()) {
                            instance.dismissPopup();
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_login163;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar toolbar) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initAccountHistory must run before initLayout, which reads accountHistory.get(0). The
        // text watchers from initAccountInput are already installed when initLayout calls setText,
        // so the pre-filled text also updates the clear icon and the login button.
        setupLayout();
        initAccountInput();
        initAccountHistory();
        initLayout();
    }

    private void initLayout() {
        String phone = getIntent().getStringExtra("phone"); //带过来的手机号
        // Pre-filling follows an order: the phone extra first, then the newest history entry.
        // Either way focus moves to the password field. With neither, the account field keeps
        // focus.
        if (!TextUtils.isEmpty(phone)) {
            edit_name.setText(phone);
            edit_name.clearFocus();
            edit_pwd.requestFocus();
            // Focus has moved to the password field, so the account field's clear icon is hidden
            // even though the field now holds text.
            clear_editname.setVisibility(View.INVISIBLE);
        } else {
            if (accountHistory != null && !accountHistory.isEmpty()
                    && !TextUtils.isEmpty(accountHistory.get(0))) {
                edit_name.setText(accountHistory.get(0));
                edit_name.clearFocus();
                edit_pwd.requestFocus();
                clear_editname.setVisibility(View.INVISIBLE);
            } else {
                edit_name.requestFocus();
            }
        }
    }

    private void setupLayout() {
        screenHeight = DeviceInfo.getScreenHeight(this);
        //设置下拉距离
        edit_name.setDropDownVerticalOffset(edit_name.getBaseline() + Tools.getPixelFByDip(this, 0.8f));
        edit_name.requestFocus();
    }

    private void initAccountInput() {
        edit_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions below zero mean no real item, so the click is ignored.
                if (position < 0) {
                    return;
                } else {
                    String name = edit_name.getAdapter().getItem(position).toString();
                    if (!TextUtils.isEmpty(name)) {
                        edit_name.setText(name);
                        edit_pwd.requestFocus();
                    }
                }
            }
        });

        // The watcher below only reacts to later edits, so the current text sets the icon's first
        // state here.
        if (TextUtils.isEmpty(edit_name.getText().toString())) {
            clear_editname.setVisibility(View.INVISIBLE);
        } else {
            clear_editname.setVisibility(View.VISIBLE);
        }
        //重置按钮状态
        updateLoginButton();
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(edit_name.getText().toString())) {
                    clear_editname.setVisibility(View.INVISIBLE);
                } else {
                    clear_editname.setVisibility(View.VISIBLE);
                }
                updateLoginButton();
                // The space-stripped text is used by showPopup only for its emptiness test. For
                // example, "   " becomes "", so the popup may still open while the suggestion
                // dropdown is showing.
                String account = editable.toString().replaceAll(" ", "");
                showPopup(account);
                handler.sendEmptyMessageDelayed(3, 10);
            }
        });
        edit_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    handler.sendEmptyMessageDelayed(2, 100);
                    if (TextUtils.isEmpty(edit_name.getText().toString())) {
                        clear_editname.setVisibility(View.INVISIBLE);
                    } else {
                        clear_editname.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The clear icon appears only on the focused field, so losing focus hides it
                    // regardless of content.
                    clear_editname.setVisibility(View.INVISIBLE);
                }
            }
        });
        edit_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                // The keyboard's Next action moves focus to the password field; any other action
                // returns false and keeps its default handling.
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    edit_pwd.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });

        edit_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                                          int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(edit_pwd.getText().toString())) {
                    clear_editpwd.setVisibility(View.INVISIBLE);
                } else {
                    clear_editpwd.setVisibility(View.VISIBLE);
                }
                updateLoginButton();
            }
        });
        edit_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focus on the password field closes the saved-account popup, which belongs to
                    // the account field.
                    dismissPopup();
                    if (TextUtils.isEmpty(edit_pwd.getText().toString())) {
                        clear_editpwd.setVisibility(View.INVISIBLE);
                    } else {
                        clear_editpwd.setVisibility(View.VISIBLE);
                    }
                } else {
                    clear_editpwd.setVisibility(View.INVISIBLE);
                }
            }
        });
        mScrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onChildClick() {
                // A tap on the scroll view's content hides the keyboard.
                hideSoftInputFromFocus();
            }
        });

        setResizeListener(new ResizeRelativeLayout.OnResizeListener() {
            @Override
            public void onResize(int w, int h, int oldw, int oldh) {
                dismissPopup();
                // The resize threshold is a quarter of the screen height. For example, with a 1920
                // px screen the threshold is 480 px; shrinking from 1800 to 1100 (700 ≥ 480)
                // counts as the keyboard opening, which hides the header and refreshes the popup.
                // Growing back by 480 px or more restores the header. Smaller changes leave
                // keyboardShown unchanged.
                if (h >= oldh + screenHeight / 4) {
                    layout_header_limalicai.setVisibility(View.VISIBLE);
                    keyboardShown = false;
                } else if (oldh >= h + screenHeight / 4) {
                    layout_header_limalicai.setVisibility(View.GONE);
                    keyboardShown = true;
                    handler.sendEmptyMessageDelayed(2, 200);
                }
            }
        });
    }

    private void updateLoginButton() {
        // Both fields must be non-empty for the button to be enabled. Whitespace counts as
        // content, so login() itself still checks for empty input.
        if (!TextUtils.isEmpty(edit_name.getText().toString())
                && !TextUtils.isEmpty(edit_pwd.getText().toString())) {
            btn_Login.setEnabled(true);
        } else {
            btn_Login.setEnabled(false);
        }
    }

    private void initAccountHistory() {
        setEnabled(false);
        loadAccountHistory();
        historyAdapter = new EmailSuggestAdapter(this, null, false);
        // With a threshold of 1, suggestions begin after the first typed character.
        edit_name.setThreshold(1);
        edit_name.setDropDownBackgroundResource(R.drawable.bg_login_auto_text);
        edit_name.setAdapter(historyAdapter);
    }


    //获取accountHisory
    private void loadAccountHistory() {
        accountHistory = UserPreferences.getInstance().getPlatformLoginHistory();
        if (accountHistory == null) {
            accountHistory = new ArrayList<>();
        }
        // Only the five newest entries are kept. A stored list of seven becomes its first five, as
        // a subList view backed by the loaded list.
        if (accountHistory.size() > 5) {
            accountHistory = accountHistory.subList(0, 5);
        }
    }


    @OnClick({R.id.find_password, R.id.clear_163name, R.id.clear_163pwd,
            R.id.text_agreement, R.id.image_back, R.id.bind_btn})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One handler serves all clickable views bound in the view binder, and the view's id picks
        // the action.
        switch (v.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;

            case R.id.clear_163name:
                clearAccount();
                break;


            case R.id.clear_163pwd:
                clearPassword();
                break;
            case R.id.text_agreement:
                BundleUtil.jumpByUrl(this, "https://www.wealth-app.example/nfop/fwxy/index.htm");
                break;


            case R.id.bind_btn:
                login();
                break;
            case R.id.find_password:
                hideSoftInputFromFocus();
                openFindPassword();
                break;
        }
    }

    private void clearPassword() {
        edit_pwd.setText("");
    }

    private void clearAccount() {
        edit_name.setText("");
        clear_editname.setVisibility(View.INVISIBLE);
        edit_pwd.setText("");
    }

    //去登陆
    private void login() {
        final String account = edit_name.getText().toString();
        final String password = edit_pwd.getText().toString();
        // The account is checked before the password, so an empty form reports only the missing
        // account.
        if (TextUtils.isEmpty(account)) {
            showShortAlert("请输入网易邮箱帐号");
        } else if (TextUtils.isEmpty(password)) {
            showShortAlert("请输入密码");
        } else {
            showLoadingWithText("正在登录");
            // Both callback paths close the loading indicator first. A failure shows the server's
            // message and keeps the screen open for another try.
            ServiceLocator.getInstance().getHttpApi().get(account, password, new UserInfoCallback() {
                @Override
                public void onSuccess(int code, CFUserInfo cfUserInfo) {
                    dismissLoading();
                    onLoginSuccess(account);
                }

                @Override
                public void onFail(int code, String msg) {
                    dismissLoading();
                    showShortAlert(msg);
                }
            });
        }
    }

    private void onLoginSuccess(String account) {
        //保存帐号到列表
        saveHistory(account);
        // The login result goes to LoginActivity before this screen finishes. The keyboard is
        // hidden 100 ms later through a fresh Handler.
        LoginActivity.startWithLoginSuccess(this, true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftInputFromFocus();
            }
        }, 100);
        finish();
    }

    private void saveHistory(String account) {
        // The account moves to the front without duplicates, and the whole list is then saved. For
        // example, saving "b" into [a, b, c] gives [b, a, c].
        if (accountHistory != null) {
            if (accountHistory.contains(account)) {
                accountHistory.remove(account);
            }
            accountHistory.add(0, account);
            UserPreferences.getInstance().setPlatformLoginHistory(accountHistory);
        }
    }

    //忘记密码
    public void openFindPassword() {
        BundleUtil.startWeb(this,"https://reg.163.com/naq/findPassword",new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    private void showPopup(String account) {
        // Nothing is shown before the first onResume or while the activity is finishing.
        if (!resumed || this == null || this.isFinishing()) {
            return;
        }
        // The popup is closed instead of shown when there is no history, the account field lacks
        // focus, the keyboard is down, or typed text has already opened the suggestion dropdown.
        if (accountHistory == null || accountHistory.isEmpty() || !edit_name.hasFocus() || !keyboardShown ||
                (!TextUtils.isEmpty(account) && edit_name.isPopupShowing())) {
            dismissPopup();
            return;
        }
        // createPopup runs only on first use; later calls reuse the same window and adapter.
        if (popupWindow == null || popupAdapter == null) {
            createPopup();
        }
        //判断页面是否销毁
        if (this.isFinishing()) {
            return;
        }
        if (popupWindow != null && !popupWindow.isShowing()) {
            try {
                // Any exception from anchoring the window is swallowed, so a failed show leaves
                // the popup closed.
                popupWindow.showAsDropDown(edit_name);
            } catch (Exception e) {
            }

        }
    }

    private void createPopup() {
        popupAdapter = new AccountAdapter(this);
        popupListView = new ListView(this);
        ColorDrawable spaceColor = new ColorDrawable(getResources().getColor(R.color.b3_999));
        popupListView.setDivider(spaceColor);
        int dp = Tools.getPixelFByDip(this, 0.5f);
        popupListView.setDividerHeight(dp);
        // The popup's width is taken from the account field when the popup is created and is not
        // updated afterwards.
        popupWindow = new PopupWindow(popupListView, edit_name.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        popupListView.setAdapter(popupAdapter);

    }

    @SuppressLint("NewApi")
    private void dismissPopup() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                // A finishing activity leaves the popup as it is rather than dismissing it.
                if (this.isFinishing()) {
                    return;
                }
                popupWindow.dismiss();
            }
        } catch (Exception e) {
        }
    }

    //列表adapter
    class AccountAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public AccountAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count is read live from accountHistory, so removals show up after
            // notifyDataSetChanged.
            return accountHistory.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final String account = accountHistory.get(position);
            ViewHolder holder;
            // A recycled row reuses the ViewHolder kept in its tag; only new rows are inflated.
            if (convertView == null) {
                inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.popup, parent, false);
                holder = new ViewHolder();
                holder.accountText = (TextView) convertView.findViewById(R.id.tv_account);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.ibtn_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder != null) {
                //设置ID
                convertView.setId(position);
                // The row, its text and its delete icon all take the position as their view id.
                holder.setPosition(position);
                holder.accountText.setText(account);
                holder.accountText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        edit_name.setText(account);
                        // Choosing a saved account puts the cursor at the end, closes both the
                        // suggestion dropdown and the popup, and moves focus to the password
                        // field.
                        edit_name.setSelection(edit_name.getText().toString().length());
                        edit_name.dismissDropDown();
                        dismissPopup();
                        edit_pwd.requestFocus();
                    }
                });
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position captured when the row was bound is passed here, which
                        // identifies the entry to remove.
                        removeAccount(position);
                    }
                });
            }
            return convertView;
        }

        private void removeAccount(int position) {
            // The removal is saved straight away. The popup closes when the list becomes empty,
            // and both the suggestion adapter and the popup are refreshed from the shortened list.
            if (accountHistory.size() > 0) {
                accountHistory.remove(position);
                UserPreferences.getInstance().setPlatformLoginHistory(accountHistory);
                if (accountHistory.size() == 0) {
                    dismissPopup();
                }
            } else {
                dismissPopup();
            }
            historyAdapter.setSourceEmails(accountHistory);
            popupAdapter.notifyDataSetChanged();
        }

        class ViewHolder {
            TextView accountText;
            ImageView deleteButton;

            /**
             * The text and delete views take the row position as their ids, matching the id given
             * to the row itself.
             */
            void setPosition(int position) {
                accountText.setId(position);
                deleteButton.setId(position);
            }
        }
    }
}
