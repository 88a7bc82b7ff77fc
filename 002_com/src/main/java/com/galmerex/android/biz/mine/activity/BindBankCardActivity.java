/*
 * Lets a user bind a first bank card with real-name details, or add another card to an existing
 * account. The mode is fixed once the session profile, or a refreshed one, shows whether a card
 * list exists; only then are views wired. Typing drives one shared watcher that enables the
 * confirm button, and leaving the card field triggers a card-type lookup whose result gates
 * validation. Sending a code and submitting both run checkInput first, then call CFProductService.
 * They share the parsed fields, the submitting flag and lastSentNum.
 */
package com.galmerex.android.biz.mine.activity;

import com.galmerex.android.service.response.CFBindBankCardResponse;
import com.galmerex.android.service.response.CFBankCardResponse;
import com.galmerex.android.service.param.CFBindCardMessageParam;
import com.galmerex.android.service.param.CFBindBankCardParam;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.CFBaseService;
import com.common.async_http.CFBaseResponse;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.util.AppUtils;
import com.common.util.IDCard;
import com.common.util.NetworkUtil;
import com.galmerex.android.R;
import unnamed.ServiceLocator;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.model.CFUserInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.galmerex.android.plugin.utils.BundleUtil;
import unnamed.ApiManager;
import unnamed.CardTypeRequest;
import com.galmerex.android.app.UserSessionManager;

/**
 * @note 添加银行卡及绑卡说明
 */
public class BindBankCardActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Created on the thread that builds the activity, normally the main thread. Runs the delayed
     * submit, the delayed send-code and each countdown tick.
     */
    Handler handler = new Handler();

    @Bind(R.id.tv_card_type)  TextView tv_card_type;
    @Bind(R.id.edit_bind_name) ClearableEditText edit_bind_name;
    @Bind(R.id.edit_bind_id) EditText edit_bind_id;
    @Bind(R.id.edit_bind_bank_num) EditText edit_bind_bank_num;
    @Bind(R.id.edit_bind_tel)  ClearableEditText edit_bind_tel;
    @Bind(R.id.edit_bind_num)  ClearableEditText edit_bind_num;
    @Bind(R.id.tv_bind_sure)  TextView tv_bind_sure;
    @Bind(R.id.tv_bind_vnum) TextView tv_bind_vnum;
    @Bind(R.id.tv_message_check) TextView tv_message_check;
    @Bind(R.id.osv_bind) ObservableScrollView observableScrollView;
    @Bind(R.id.ll_process) LinearLayout ll_process;

    /**
     * holderName, certNo, bankCardNum and telNum are filled only by checkInput, and the send and
     * submit runnables read them right after it passes.
     */
    String holderName;
    /**
     * Holds the code of the last failed bind. onTextChanged compares the code field against it.
     */
    String lastSentNum = null;
    String certNo;
    String bankCardNum;
    String telNum;
    String bankName;
    /**
     * bankName and bankCode are set only by a successful card lookup.
     */
    String bankCode;
    /**
     * Read from the "tradePwd" intent extra in initViews and passed unchanged into the bind
     * request.
     */
    String tradePassword;

    /**
     * True from the confirm tap until SubmitRunnable fails validation or gets a response, so
     * repeat taps post no second submit.
     */
    boolean submitting;
    /**
     * 1 means the real-name form with editable name and ID; 2 means add-card with both locked. It
     * stays 0 until a mode is chosen.
     */
    int bindMode;
    com.galmerex.android.common.widget.dialog.LoadingDialog loadingDialog;
    int loadState;
    /**
     * True only after the last card lookup succeeded. checkInput then proceeds to the phone
     * checks.
     */
    boolean allowUnsupportedBank;

    CFUserInfo userInfo;
    /**
     * Result of the last successful card lookup. A failed lookup leaves the previous value in
     * place. It supplies the bank id and the "cardinfo" result extra.
     */
    CFBankCardInfo bankCardInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_bind_bank;
    }

    /**
     * Both title-bar taps go to this activity's onClick, which compares the view against the bar's
     * left image and right text. Returning true keeps the bar shown.
     */
    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setLeftImageResource(R.drawable.bg_black);
        titleBar.setLeftImageBackground(R.drawable.selector_click_white);

        titleBar.setTitleTextColor(Color.BLACK);
        titleBar.setTitleText("添加银行卡");

        titleBar.setLeftImageClick(this);
        titleBar.showRightText();

        titleBar.setRightTextColor(Color. BLACK);
        titleBar.setRightText("说明");
        titleBar.setRightTextBg(R.drawable.selector_click_white);
        titleBar.setRightTextClick(this);
        return true;

    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        loadUserInfo();
    }

    /**
     * @note 加载用户信息并判断是绑卡还是添加银行卡
     */
    private void loadUserInfo(){
        // The mode is chosen from the cached session user. With no user, no mode is set and
        // initViews is not called here.
        userInfo = UserSessionManager.getInstance().getUserInfo();
        if (userInfo != null){
            {
                if (userInfo.getCardList() != null && userInfo.getCardList().size() > 0){
                    bindMode = 2;
                    initViews();
                }else {
                    // An empty or missing list triggers a profile refresh, and the callback decides the mode.
                    // Views stay uninitialised until it returns.
                    ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback(this));
                }
            }
        }
    }
    /**
     * @note 初始化界面显示
     */
    final void initViews(){
        // Runs once a mode is known, either from loadUserInfo or from UserInfoCallback. Confirm
        // and send-code taps plus four fields' focus changes all go to this activity.
        tv_bind_sure.setOnClickListener(this);
        tv_bind_vnum.setOnClickListener(this);

        edit_bind_bank_num.setOnFocusChangeListener(this);
        edit_bind_num.setOnFocusChangeListener(this);
        edit_bind_tel.setOnFocusChangeListener(this);
        edit_bind_name.setOnFocusChangeListener(this);

        observableScrollView.setUncontrolViews(edit_bind_name, edit_bind_id, edit_bind_bank_num, edit_bind_tel, edit_bind_num);
        observableScrollView.setOnScrollListener(new BindScrollListener(this));
        // 实名认证
        if (bindMode == 1){
            // Real-name mode: the name and ID fields stay editable and are watched, and the name
            // field is focused after a 150 ms delay.
            ll_process.setVisibility(View.VISIBLE);
            tv_bind_sure.setText("确认绑定");
            edit_bind_name.setEnabled(true);
            edit_bind_id.setEnabled(true);

            // Only mode 1 makes name and ID required in onTextChanged, so only this branch watches
            // them.
            edit_bind_id.addTextChangedListener(this);
            edit_bind_name.addTextChangedListener(this);
            new Handler().postDelayed(new LayoutListener(this), 150);
        }else{
            // Add-card mode: name and ID come from the profile and are greyed and disabled, and
            // focus starts on the card number.
            ll_process.setVisibility(View.GONE);
            tv_bind_sure.setText("确认添加");
            edit_bind_bank_num.requestFocus();
            edit_bind_name.setEnabled(false);
            edit_bind_id.setEnabled(false);

            if (userInfo != null) {
                edit_bind_name.setText(userInfo.getAccountName());
                if (!AppUtils.isEmpty(userInfo.getCertNo())) {
                    edit_bind_id.setText(userInfo.getCertNo());
                }
            }
            edit_bind_name.setTextColor(getResources().getColor(R.color.text_color_darkgrey));
            edit_bind_id.setTextColor(getResources().getColor(R.color.text_color_darkgrey));
        }

        // These listeners apply in both modes.
        edit_bind_num.setOnClickListener(new OrderCallback(this));
        // The card-number field is not watched by this activity directly. BankNumTextWatcher
        // formats the text first and then forwards to onTextChanged.
        edit_bind_bank_num.addTextChangedListener(new BankNumTextWatcher(this));
        edit_bind_tel.addTextChangedListener(this);
        edit_bind_num.addTextChangedListener(this);

        tradePassword = getIntent().getStringExtra("tradePwd");
    }

    @Override
    public void onClick(View view) {
        // Confirm tap: focus moves to the code field with the cursor and clear icon hidden, and
        // the keyboard is closed before validation.
        if (view == tv_bind_sure){
            // 焦点移至验证码输入框并收起键盘
            edit_bind_num.requestFocus();
            edit_bind_num.setCursorVisible(false);
            edit_bind_num.setClearIconVisible(false);
            hideSoftInputFromBinder(edit_bind_num.getWindowToken());
            // Submission is posted 500 ms later, and submitting blocks any further posts until
            // SubmitRunnable resets it.
            if (!submitting){
                submitting = true;
                handler.postDelayed(new SubmitRunnable(this), 500);
            }
        }
        else if (view == tv_bind_vnum){
            // The send-code button is disabled at once. checkInput re-enables it, and
            // SendCodeRunnable disables it again only if input passes.
            tv_bind_vnum.setEnabled(false);
            edit_bind_num.setText("");
            edit_bind_num.requestFocus();
            handler.postDelayed(new SendCodeRunnable(this), 500);
        }
        // 限额说明
        else if (view == titleBar.getRightText()){
            BundleUtil.startWeb(BindBankCardActivity.this,
                    "https://www.bank.example/nfop/cardlimit/index.htm", new Bundle());
        }
        // 返回
        else if (view == titleBar.getLeftImageView()){
            // Back from the title bar returns result code 10000 with an empty intent, the same as
            // the system back key.
            setResult(10000, new Intent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Any loading dialog is dismissed and cleared before finishing.
        if (loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        setResult(10000, new Intent());
        finish();
    }

    /**
     * @note 绑卡前校验输入
     */
    final boolean checkInput(){
        // Returns true only when every check passes. Each failure shows one alert, and some also
        // turn the field red; onFocusChange restores grey when that field regains focus.
        boolean ret = false;
        if (bindMode == 1){
            holderName = edit_bind_name.getText().toString();
            certNo = edit_bind_id.getText().toString();

            if (AppUtils.isEmpty(holderName)){
                showShortAlert("姓名不能为空");
                return ret;
            }else{
                // The pattern finds any character that is not a CJK ideograph in U+4E00–U+9FA5, a
                // Latin letter, or the middle dot U+00B7. For example, "张三" and "Ann·Lee" pass,
                // but "张 三" fails on its space.
                Pattern pattern = Pattern.compile("[^\\u4e00-\\u9fa5a-zA-Z\\u00B7]");
                Matcher matcher = pattern.matcher(holderName);
                boolean found = matcher.find();

                if(found){
                    showShortAlert("请输入正确的持卡人姓名");
                    edit_bind_name.setTextColor(Color.RED);
                    return ret;
                }
            }

            IDCard validator = new IDCard();
            if (AppUtils.isEmpty(certNo)){
                showShortAlert("身份证号不能为空");
                return ret;
            }else if(!validator.verify(certNo)){
                showShortAlert("请输入正确的持卡人证件号");
                edit_bind_id.setTextColor(Color.RED);
                return ret;
            }
        }else{
            // In mode 2 the values come from the profile. If userInfo is null, holderName and
            // certNo keep whatever they held before.
            if (userInfo != null) {
                holderName = userInfo.getAccountName();
                certNo = userInfo.getCertNo();
            }
        }
        bankCardNum = edit_bind_bank_num.getText().toString();
        telNum = edit_bind_tel.getText().toString();
        // Re-enables send-code on every call, including calls that end in failure.
        tv_bind_vnum.setEnabled(true);

        if (AppUtils.isEmpty(bankCardNum)){
            showShortAlert("银行卡号不能为空");
        }
        else if (!NetworkUtil.isNetworkAvailable(this) || allowUnsupportedBank){
            if (AppUtils.isEmpty(telNum)){
                showShortAlert("手机号不能为空");
            }else if (telNum.length() != 11){
                showShortAlert("请输入正确的手机号");
                edit_bind_tel.setTextColor(Color.RED);
            }else{
                ret = true;
            }
        }else{
            showShortAlert("暂不支持该类银行卡");
            edit_bind_bank_num.setTextColor(Color.RED);
        }

        return ret;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Shared by every watched field, so the arguments are ignored and all fields are re-read. The
     * length of the card-number text includes its grouping spaces.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        boolean bankNum = edit_bind_bank_num.getText().length() > 0;
        boolean tel = edit_bind_tel.getText().length() > 0;
        boolean vCode = edit_bind_num.getText().length() > 0;
        // Mode 1 requires five non-empty fields; mode 2 requires card number, phone and code.
        if (bindMode == 1){
            boolean name = edit_bind_name.getText().length() > 0;
            boolean id = edit_bind_id.getText().length() > 0;
            if (name && id && bankNum && tel && vCode)
                tv_bind_sure.setEnabled(true);
            else
                tv_bind_sure.setEnabled(false);
        }else{
            if (bankNum && tel && vCode)
                tv_bind_sure.setEnabled(true);
            else
                tv_bind_sure.setEnabled(false);
        }

        // 验证码显示
        if (lastSentNum != null && edit_bind_num.getText().toString().equals(lastSentNum)){
            tv_message_check.setVisibility(View.VISIBLE);
            tv_bind_sure.setEnabled(false);
        }else{
            tv_message_check.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * 绑定软键盘的显示隐藏控制
     */
    public void bindSoftInputToggle(EditText editText){
        // Replaces the field's click and focus listeners. The focus wrapper still forwards to this
        // activity's onFocusChange, so the lookup and the colour reset keep working.
        editText.setCursorVisible(true);
        editText.setOnClickListener(new MissedSaleCallback(this, editText, this));
        editText.setOnFocusChangeListener(new NameLayoutListener(this, editText, this));
    }

    /**
     * @note  设置是否显示软键盘
     */
    public void setSoftInputShown(EditText edit, Boolean setShown){
        // The window is set to keep the keyboard hidden before the field-level switch is tried.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        String methodName = null;
        // API 16 and up use setShowSoftInputOnFocus, API 14–15 use setSoftInputShownOnFocus, and
        // older versions fall back to making the field take no input type.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            methodName = "setShowSoftInputOnFocus";
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            methodName = "setSoftInputShownOnFocus";
        }

        if(methodName == null){
            edit.setInputType(InputType.TYPE_NULL);
        }else{
            try {
                Method setShow = EditText.class.getMethod(methodName, boolean.class);
                setShow.setAccessible(true);
                setShow.invoke(edit, setShown);
            } catch (NoSuchMethodException e){
                e.printStackTrace();
            } catch (IllegalAccessException e){
                e.printStackTrace();
            } catch (IllegalArgumentException e){
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onFocusChange(View view, boolean b) {
        // Leaving the card field strips the spaces and looks up a non-empty number. For example,
        // "6222 0000" is sent as "62220000".
        if (view == edit_bind_bank_num && !b) {
            String bankNum = edit_bind_bank_num.getText().toString().replace(" ", "");
            if (bankNum.length() > 0)
                queryCardType(bankNum);
        }
        // Gaining focus resets a red error colour set by checkInput back to dark grey.
        if (b){
            if (view == edit_bind_bank_num){
                edit_bind_bank_num.setTextColor(getResources().getColor(R.color.text_color_darkgrey));
            }
            else if (view == edit_bind_tel){
                edit_bind_tel.setTextColor(getResources().getColor(R.color.text_color_darkgrey));
            }
            else if (view == edit_bind_num){
                edit_bind_num.setTextColor(getResources().getColor(R.color.text_color_darkgrey));
            }
            else if (view == edit_bind_name){
                edit_bind_name.setTextColor(getResources().getColor(R.color.text_color_darkgrey));
            }
        }
    }

    private void queryCardType(String bankNum){
        // The request carries the session account id and token. When offline, the type label is
        // cleared and allowUnsupportedBank is left unchanged.
        if (NetworkUtil.isNetworkAvailable(this)) {
            CardTypeRequest request = new CardTypeRequest(
                    UserSessionManager.getInstance().getAccountId2(),
                    UserSessionManager.getInstance().getToken(),
                    bankNum);

            ApiManager.getInstance().send(request, new CardTypeCallback(this));
        }else{
            tv_card_type.setText("");
            showShortAlert("网络异常，请检查网络情况");
        }
    }

    /**
     * 用户信息刷新后决定是实名绑卡还是添加银行卡。
     */
    static class UserInfoCallback implements unnamed.UserInfoCallback {
        private final BindBankCardActivity activity;

        UserInfoCallback(BindBankCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int resultCode, CFUserInfo userInfo) {
            if (activity.isFinishing()) {
                return;
            }
            activity.userInfo = userInfo;
            boolean hasCard = userInfo != null && userInfo.getCardList() != null && userInfo.getCardList().size() > 0;
            activity.bindMode = hasCard ? 2 : 1;
            activity.initViews();
        }

        @Override
        public void onFail(int resultCode, String msg) {
            // The alert is shown even when the activity is finishing.
            activity.showAlertMessage(msg);
            if (activity.isFinishing()) {
                return;
            }
            // Falls back to the profile cached by loadUserInfo. That path only runs with an empty
            // or missing list, so it yields mode 1.
            CFUserInfo cached = activity.userInfo;
            boolean hasCard = cached != null && cached.getCardList() != null && cached.getCardList().size() > 0;
            activity.bindMode = hasCard ? 2 : 1;
            activity.initViews();
        }
    }

    /**
     * 点击表单其他位置时收起键盘。
     */
    static class BindScrollListener implements ObservableScrollView.OnScrollListener {
        private final BindBankCardActivity activity;

        BindScrollListener(BindBankCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onChildClick() {
            activity.hideSoftInputFromFocus();
        }
    }

    /**
     * 实名模式下，界面布局完成后焦点落在姓名输入框。
     */
    static class LayoutListener implements Runnable {
        private final BindBankCardActivity activity;

        LayoutListener(BindBankCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (!activity.isFinishing()) {
                activity.edit_bind_name.requestFocus();
            }
        }
    }

    /**
     * 点验证码输入框时显示光标。
     */
    static class OrderCallback implements View.OnClickListener {
        private final BindBankCardActivity activity;

        OrderCallback(BindBankCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Restores the cursor that the confirm tap hid.
            activity.edit_bind_num.setCursorVisible(true);
        }
    }

    /**
     * 银行卡号每 4 位加一个空格，例如 "6222 0000 1111"，再刷新确认按钮。
     */
    static class BankNumTextWatcher implements TextWatcher {
        private final BindBankCardActivity activity;

        BankNumTextWatcher(BindBankCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String digits = s.toString().replace(" ", "");
            StringBuilder grouped = new StringBuilder();
            for (int i = 0; i < digits.length(); i++) {
                if (i > 0 && i % 4 == 0) {
                    grouped.append(' ');
                }
                grouped.append(digits.charAt(i));
            }
            // setText re-enters this watcher. On that pass the text already matches, so the shared
            // onTextChanged runs exactly once per change. The cursor is always moved to the end.
            if (!grouped.toString().equals(s.toString())) {
                activity.edit_bind_bank_num.setText(grouped);
                activity.edit_bind_bank_num.setSelection(grouped.length());
                return;
            }
            activity.onTextChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 点输入框时显示光标。
     */
    static class MissedSaleCallback implements View.OnClickListener {
        private final EditText editText;

        MissedSaleCallback(BindBankCardActivity activity, EditText editText, View.OnFocusChangeListener focusListener) {
            this.editText = editText;
        }

        @Override
        public void onClick(View v) {
            editText.setCursorVisible(true);
        }
    }

    /**
     * 获得焦点时显示光标，再交给界面自己的焦点处理。
     */
    static class NameLayoutListener implements View.OnFocusChangeListener {
        private final EditText editText;
        private final View.OnFocusChangeListener focusListener;

        NameLayoutListener(BindBankCardActivity activity, EditText editText, View.OnFocusChangeListener focusListener) {
            this.editText = editText;
            this.focusListener = focusListener;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Cursor visibility follows focus, then the activity's own focus handling runs.
            editText.setCursorVisible(hasFocus);
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * 输入校验通过后发送绑卡短信验证码，成功后倒计时 60 秒。
     */
    static class SendCodeRunnable implements Runnable {
        private final BindBankCardActivity activity;

        SendCodeRunnable(BindBankCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // On failure the button is left enabled by checkInput so the user can retry.
            if (!activity.checkInput()) {
                return;
            }
            activity.tv_bind_vnum.setEnabled(false);
            // The card number is sent without its grouping spaces.
            CFBindCardMessageParam param = new CFBindCardMessageParam(activity.bankCardNum.replace(" ", ""),
                    activity.certNo, activity.holderName, activity.telNum);
            CFProductService.getInstance().sendMsgForBindCard(param, new CFBaseService.CFServiceListener<CFBaseResponse>() {
                // Each send gets its own counter. Values 60 down to 0 are shown one second apart,
                // 61 ticks in all, and then the button reads "重新发送" and is enabled.
                int countdown = 60;

                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    // A failed send shows the server message and re-enables the button at once.
                    if (!response.isSuccess()) {
                        activity.showShortAlert(response.getRetdesc());
                        activity.tv_bind_vnum.setEnabled(true);
                        return;
                    }
                    activity.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Stops ticking once the activity is finishing, so no further posts
                            // are made.
                            if (activity.isFinishing()) {
                                return;
                            }
                            if (countdown >= 0) {
                                activity.tv_bind_vnum.setText(countdown + "秒后重新获取");
                                activity.tv_bind_vnum.setEnabled(false);
                                countdown--;
                                activity.handler.postDelayed(this, 1000);
                            } else {
                                activity.tv_bind_vnum.setText("重新发送");
                                activity.tv_bind_vnum.setEnabled(true);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 输入校验通过后提交绑卡；成功后把银行卡信息交回调用方并关闭。
     */
    static class SubmitRunnable implements Runnable {
        private final BindBankCardActivity activity;

        SubmitRunnable(BindBankCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (!activity.checkInput()) {
                // Resetting the flag lets the next confirm tap post again.
                activity.submitting = false;
                return;
            }
            activity.showLoading();
            String code = activity.edit_bind_num.getText().toString();
            // Both sources come from CardTypeCallback. Without a successful lookup the bank id is
            // null.
            String bankId = activity.bankCardInfo != null ? activity.bankCardInfo.getBankId() : activity.bankCode;
            CFBindBankCardParam param = new CFBindBankCardParam(bankId, activity.bankCardNum.replace(" ", ""),
                    activity.certNo, code, 0, activity.holderName, activity.telNum, activity.tradePassword, activity.bindMode);
            CFProductService.getInstance().bindBankCard(param, new CFBaseService.CFServiceListener<CFBindBankCardResponse>() {
                @Override
                public void onRequestComplete(CFBindBankCardResponse response) {
                    activity.dismissLoading();
                    activity.submitting = false;
                    // On success the looked-up card info is returned as the "cardinfo" extra with
                    // RESULT_OK.
                    if (response.isSuccess()) {
                        Intent intent = new Intent();
                        intent.putExtra("cardinfo", activity.bankCardInfo);
                        activity.setResult(RESULT_OK, intent);
                        activity.finish();
                    } else {
                        // Remembers the rejected code so onTextChanged blocks resubmitting it
                        // unchanged.
                        activity.lastSentNum = code;
                        activity.showShortAlert(response.getRetdesc());
                    }
                }
            });
        }
    }

    /**
     * 卡号查询返回：显示发卡行与限额，并记下银行。
     */
    static class CardTypeCallback implements CFBaseService.CFServiceListener<CFBankCardResponse> {
        private final BindBankCardActivity activity;

        CardTypeCallback(BindBankCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRequestComplete(CFBankCardResponse response) {
            // The limits are divided by 10000 for display in units of 万元. For example, a limit of
            // 50000 shows as "5.0万元".
            if (response.isSuccess() && response.getData() != null) {
                activity.bankCardInfo = response.getData();
                activity.bankName = activity.bankCardInfo.getBankName();
                activity.bankCode = activity.bankCardInfo.getBankId();
                activity.allowUnsupportedBank = true;
                activity.tv_card_type.setText(activity.bankName
                        + "     单笔限额" + activity.bankCardInfo.getPayLimit() / 10000.0D
                        + "万元，单日限额" + activity.bankCardInfo.getPayLimitDay() / 10000.0D + "万元");
            } else {
                // A failed lookup clears only the flag and shows the server's message.
                // bankCardInfo, bankName and bankCode keep their earlier values.
                activity.allowUnsupportedBank = false;
                activity.tv_card_type.setText(response.getRetdesc());
            }
        }
    }
}
