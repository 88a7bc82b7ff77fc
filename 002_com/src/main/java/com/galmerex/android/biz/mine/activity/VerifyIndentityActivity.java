/*
 * Collects a name, ID number, bank card, phone number and SMS code so the user can prove who they
 * are before resetting a trade password. Three text watchers enable the Next button only while all
 * five fields are non-empty, and the ID and card watchers also regroup digits with spaces. Leaving
 * the card field starts a card lookup, whose outcome is kept in bankCardVerified and cardError.
 * checkForm reads those two fields and copies the form values into name, id, cardNum and tel. The
 * code button runs checkForm and then setupLayout to request an SMS code and start a countdown;
 * Next runs checkForm and then submitResetPassword, whose success opens ResetTradePwdActivity, and
 * that screen's result comes back through onActivityResult.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.IDCard;
import com.common.util.NetworkUtil;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.dialog.CustomDialog.CustomDialogBuilder;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.KeyboardPopup;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.ObservableScrollView.OnScrollListener;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout.OnResizeListener;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFBaseService.CFServiceListener;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFBankCardParam;
import com.galmerex.android.service.param.CFForgetTradePasswordParam;
import com.galmerex.android.service.param.CFUpdatePasswordMessageParam;
import com.galmerex.android.service.response.CFBankCardResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class VerifyIndentityActivity extends BaseActivity implements TextWatcher,
        OnFocusChangeListener,OnResizeListener {

    /**
     * Filled by checkForm from the name field, then read by both request builders and passed to
     * the next screen.
     */
    private String name;
    /**
     * ID number with the display spaces removed, set in checkForm.
     */
    private String id;
    /**
     * Card number as displayed, still holding the grouping spaces; each request builder strips
     * them before sending.
     */
    private String cardNum;
    private String tel;
    /**
     * Read from the code field only after Next passes checkForm.
     */
    private String verifyCode;
    @Bind(R.id.relative_view)
    View relative_view;
    @Bind(R.id.edit_bind_name)
    ClearableEditText edit_bind_name;
    @Bind(R.id.edit_bind_id)
    EditText edit_bind_id;
    @Bind(R.id.edit_bind_bank_num)
    ClearableEditText edit_bind_bank_num;
    @Bind(R.id.iv_name_info)
    ImageView iv_name_info;
    @Bind(R.id.iv_tel_info)
    ImageView iv_tel_info;
    @Bind(R.id.edit_bind_num)
    ClearableEditText edit_vertify_num;
    @Bind(R.id.edit_bind_tel)
    EditText edit_tel_num;
    @Bind(R.id.tv_card_type)
    TextView tv_card_type;
    @Bind(R.id.tv_bind_vnum)
    TextView tv_verify_vnum;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.text_bind_card)
    TextView text_bind_card;
    @Bind(R.id.text_set_trade_pwd)
    TextView text_set_trade_pwd;
    @Bind(R.id.newer_coupon)
    TextView newer_coupon;
    @Bind(R.id.rel_bank_limit)
    RelativeLayout rel_bank_limit;
    @Bind(R.id.tv_bind_more_card)
    TextView tv_bind_more_card;

    @Bind(R.id.osv_verify)
    ObservableScrollView observableScrollView;

    /**
     * Custom keyboard attached to the ID field; it is created on click or focus and dismissed and
     * set to null when that field loses focus.
     */
    private KeyboardPopup keyboardPopup;
    /**
     * Main-thread handler shared by the countdown ticks, the delayed popup display and the resize
     * updates.
     */
    private Handler handler = new Handler();
    /**
     * Stops a second Next submit while a reset request is in flight; it is cleared when the
     * request completes or the form check fails.
     */
    private boolean submitting;
    /**
     * Seconds left before a new code can be requested; set to 60 on every send response.
     */
    private int countdown;
    /**
     * True only after a successful lookup of the number last left in the card field; while true,
     * checkForm skips the card error path.
     */
    private boolean bankCardVerified;
    /**
     * Handle of the running card lookup, kept so it can be cancelled when the card field regains
     * focus.
     */
    Call<ResponseBody> bankCardCall;
    /**
     * Session user, read once in initData and used only to build the card hint.
     */
    private CFUserInfo userInfo;
    /**
     * Server message from a lookup that failed with code 400; emptied at the start of every
     * lookup.
     */
    private String cardError;


    /**
     * The layout id used when activity started.
     *
     * @return the layout id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_verify;
    }

    /**
     * Styles the title bar and routes its left icon to this activity's onClick, where it closes
     * the screen with result 104; the method returns true.
     */
    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setLeftImageResource(R.drawable.icon_close_black_cuohao);
        titleBar.setLeftImageBackground(R.drawable.selector_click_white);
        titleBar.setTitleTextColor(0xff000000);
        titleBar.setTitleText("找回交易密码");
        titleBar.setLeftImageClick(this);
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // loadUserInfo must run before initLayout, because initLayout builds the card hint from
        // userInfo.
        setResizeListener(this);
        loadUserInfo();
        initLayout();

    }


    private void loadUserInfo() {
        userInfo = UserSessionManager.getInstance().getUserInfo();
    }

    private void initLayout() {
        iv_name_info.setVisibility(View.GONE);
        rel_bank_limit.setVisibility(View.GONE);
        newer_coupon.setVisibility(View.GONE);
        text_set_trade_pwd.setText("验证身份");
        text_bind_card.setText("找回交易密码");
        // The hint is set only when the session has a card list and a non-empty first card number;
        // the tail cut assumes at least four characters.
        if(userInfo != null && userInfo.getCardList() != null) {
            String card = userInfo.getFirstCardNo();
            if (!StringUtil.isEmpty(card)) {
                String cardNumString = "请使用您绑定的第一张银行卡(尾号" + card.substring(card.length() - 4) + ")找回交易密码";
                // A changeSign of 1 selects the alternate wording, which still shows the last four
                // digits.
                if(1 == userInfo.getChangeSign()){
                    cardNumString = "请使用银行卡(尾号" + card.substring(card.length() - 4) + ")找回交易密码";
                }
                tv_bind_more_card.setText(cardNumString);
            }
        }
        edit_bind_id.setHint("请输入本人身份证号");
        edit_bind_bank_num.setHint("请输入已绑定的银行卡卡号");
        // Clicks on the code button, the phone info icon and Next all arrive in this activity's
        // onClick.
        tv_verify_vnum.setOnClickListener(this);
        iv_tel_info.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // The ID field is left out here because bindKeyboard installs its own focus listener on
        // it.
        edit_bind_name.setOnFocusChangeListener(this);
        edit_bind_bank_num.setOnFocusChangeListener(this);
        edit_tel_num.setOnFocusChangeListener(this);
        edit_vertify_num.setOnFocusChangeListener(this);

        // A click on the code field restores the normal text color after an error and shows the
        // clear icon when there is text, undoing what Next hid.
        edit_vertify_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_vertify_num.setTextColor(getResources().getColor(R.color.b1_333));
                edit_vertify_num.setCursorVisible(true);
                if (edit_vertify_num.getText().toString().length() > 0) {
                    edit_vertify_num.setClearIconVisible(true);
                }
            }
        });
        // Groups the ID number with spaces after the 6th and 14th digits and keeps the cursor position
        edit_bind_id.addTextChangedListener(new TextWatcher() {
            // Scratch buffer, rebuilt from the field text on each change.
            private StringBuilder digits = new StringBuilder();
            // Number of non-space characters after the cursor before the edit; used afterwards to
            // put the cursor back in front of the same digits.
            int digitsLength;

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
                // Counts every character after the selection end, then subtracts the spaces among
                // them.
                digitsLength = s.length() - edit_bind_id.getSelectionEnd();
                for (int i = edit_bind_id.getSelectionEnd(); i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        digitsLength--;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.length() > 0) {
                    // The digits are regrouped from bare text, so the result does not depend on
                    // where the spaces used to be.
                    digits.replace(0, digits.length(), s.toString().replace(" ", ""));
                    // With 15 or more digits, two spaces are inserted: one at index 6 and one at
                    // index 15, which after the first insert falls after the fourteenth digit. For
                    // 18 digits this gives six digits, a space, eight digits, a space and four
                    // digits.
                    if (digits.length() >= 15) {
                        digits.insert(6, " ");
                        digits.insert(15, " ");
                        String s1 = s.toString();
                        // When the text differs, setText runs this watcher again with the
                        // formatted text, and the return skips cursor placement for the stale
                        // text; the nested run finds the text equal and places the cursor.
                        if (!s1.equals(digits.toString())) {
                            edit_bind_id.setText(digits.toString());
                            return;
                        } else {
                            if (digitsLength == 0) {
                                edit_bind_id.setSelection(s.length());
                            } else {
                                // Walks back from the end, counting non-space characters until
                                // digitsLength are passed, so the same digits stay right of the
                                // cursor. With digitsLength 2 and the text "110101 1990", the
                                // count reaches zero at index 9 and the cursor goes before "90".
                                for (int i = s.length() - 1; i >= 0; i--) {
                                    char c = s.charAt(i);
                                    if (c == ' ') {
                                        continue;
                                    } else {
                                        digitsLength--;
                                        if (digitsLength == 0) {
                                            edit_bind_id.setSelection(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else if (digits.length() > 6) {
                        digits.insert(6, " ");
                        String s1 = s.toString();
                        if (!s1.equals(digits.toString())) {
                            edit_bind_id.setText(digits.toString());
                            return;
                        } else {
                            if (digitsLength == 0) {
                                edit_bind_id.setSelection(s.length());
                            } else {
                                for (int i = s.length() - 1; i >= 0; i--) {
                                    char c = s.charAt(i);
                                    if (c == ' ') {
                                        continue;
                                    } else {
                                        digitsLength--;
                                        if (digitsLength == 0) {
                                            edit_bind_id.setSelection(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (digitsLength == 0) {
                            edit_bind_id.setSelection(s.length());
                        } else {
                            for (int i = s.length() - 1; i >= 0; i--) {
                                char c = s.charAt(i);
                                if (c == ' ') {
                                    continue;
                                } else {
                                    digitsLength--;
                                    if (digitsLength == 0) {
                                        edit_bind_id.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }

                // Each flag is true when its field has text. Next is enabled
                // only when all five fields are non-empty. The same rule is repeated in the card
                // watcher and in onTextChanged of this class, so all three must change together.
                boolean hasName = edit_bind_name.getText().length() > 0;
                boolean hasId = edit_bind_id.getText().length() > 0;
                boolean hasCardNum = edit_bind_bank_num.getText().length() > 0;
                boolean hasTelNum = edit_tel_num.getText().length() > 0;
                boolean hasVerifyCode = edit_vertify_num.getText().length() > 0;
                if (hasName && hasId && hasCardNum && hasTelNum && hasVerifyCode) {
                    tv_next.setEnabled(true);
                } else {
                    tv_next.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Clearing the card field also hides the card info line under it.
        edit_bind_bank_num.setListener(new ClearableEditText.ClearListener() {
            @Override
            public void onClear() {
                tv_card_type.setVisibility(View.GONE);
            }
        });
        // Groups the card number in blocks of four digits and keeps the cursor position
        edit_bind_bank_num.addTextChangedListener(new TextWatcher() {
            int lastLength = 0;
            int currentLength = 0;
            // Tells afterTextChanged whether to regroup this change. It flips on each qualifying
            // change, so the nested change caused by the setText below turns it off again and the
            // regroup does not recurse.
            boolean isScan = false;
            int location = 0;
            private char[] temp;
            // Copy of the text after the change; emptied in beforeTextChanged and refilled in
            // onTextChanged.
            private StringBuffer buffer = new StringBuffer();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasCardNum = edit_bind_bank_num.getText().length() > 0;
                boolean hasTelNum = edit_tel_num.getText().length() > 0;
                boolean hasId = edit_bind_id.getText().length() > 0;
                boolean hasName = edit_bind_name.getText().length() > 0;
                boolean hasVerifyCode = edit_vertify_num.getText().length() > 0;
                if (hasCardNum && hasTelNum && hasId && hasName && hasVerifyCode) {
                    tv_next.setEnabled(true);
                } else {
                    tv_next.setEnabled(false);
                }
                currentLength = s.length();
                buffer.append(s.toString());
                // A regroup is requested only when the length changed and the text is longer than
                // three characters; an edit that keeps the length, such as replacing a digit, is
                // left as it is.
                if (currentLength != lastLength && currentLength > 3) {
                    if (isScan == false) {
                        isScan = true;
                    } else {
                        isScan = false;
                    }
                } else {
                    isScan = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears an error color left by a lookup or a server response.
                edit_bind_bank_num.setTextColor(getResources().getColor(R.color.b1_333));
                if (isScan) {
                    location = edit_bind_bank_num.getSelectionEnd();
                    int after = 0;
                    int before = 0;
                    // before counts the spaces left of the cursor in the old grouping and after
                    // counts them in the new one; the cursor moves by the difference.
                    for (int i = 0; i < location; i++) {
                        if (buffer.charAt(i) == ' ') {
                            before++;
                        }
                    }
                    for (int i = 0; i < buffer.length(); i++) {
                        if (buffer.charAt(i) == ' ') {
                            buffer.deleteCharAt(i);
                            i--;
                        }
                    }
                    // Inserting a space at each index where i % 5 is 4 yields groups of four,
                    // because each insert shifts later digits into the next slot. Typing a fifth
                    // digit turns "12345" with the cursor at 5 into "1234 5"; one space now lies
                    // left of the cursor, so the cursor moves to 6.
                    for (int i = 0; i < buffer.length(); i++) {
                        if (i % 5 == 4) {
                            buffer.insert(i, ' ');
                        }
                    }
                    boolean flag = false;
                    // When the cursor falls past the end of the regrouped text, it is pulled back
                    // by one, and the final adjustment adds that one back.
                    if (location > buffer.length()) {
                        location = location - 1;
                        flag = true;
                    }
                    for (int i = 0; i < location; i++) {
                        if (buffer.charAt(i) == ' ') {
                            after++;
                        }
                    }

                    if (flag) {
                        location = location + (after - before + 1);
                    } else {
                        location = location + (after - before);
                    }
                    temp = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), temp, 0);
                    String mobile = buffer.toString();
                    // The clamp keeps the selection inside the new text.
                    if (location > mobile.length()) {
                        location = mobile.length();
                    } else if (location < 0) {
                        location = 0;
                    }
                    // setText re-enters this watcher with isScan flipped back off, and isScan is
                    // cleared again after the call.
                    edit_bind_bank_num.setText(mobile);
                    Selection.setSelection(edit_bind_bank_num.getText(), location);
                    isScan = false;
                }
            }
        });
        // The other three fields use this activity's own watcher, which only updates Next.
        edit_tel_num.addTextChangedListener(this);
        edit_bind_name.addTextChangedListener(this);
        edit_vertify_num.addTextChangedListener(this);

        observableScrollView.setUncontrolViews(edit_bind_name,edit_bind_id,
                edit_bind_bank_num,edit_tel_num,edit_vertify_num);

        // A tap on the scroll view's content hides the system keyboard for every field and closes
        // the custom keyboard.
        observableScrollView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onChildClick() {
                hideSoftInputFromBinder(edit_bind_bank_num.getWindowToken());
                hideSoftInputFromBinder(edit_tel_num.getWindowToken());
                hideSoftInputFromBinder(edit_bind_id.getWindowToken());
                hideSoftInputFromBinder(edit_bind_name.getWindowToken());
                hideSoftInputFromBinder(edit_vertify_num.getWindowToken());
                if(keyboardPopup != null && keyboardPopup.isShowing()){
                    keyboardPopup.dismiss();
                }
            }
        });

        // Binding waits 150 ms after setup; from then on the ID field uses KeyboardPopup in place
        // of the system keyboard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bindKeyboard(edit_bind_id);
            }
        },150);

    }

    @Override
    public void onClick(View v) {
        // Focus moves to the code field, and its cursor, clear icon and the system keyboard are
        // hidden before the submit guard is checked.
        if (v == tv_next) {
            edit_vertify_num.requestFocus();
            edit_vertify_num.setCursorVisible(false);
            edit_vertify_num.setClearIconVisible(false);
            hideSoftInputFromBinder(edit_vertify_num.getWindowToken());
            if (submitting) {
                return;
            }
            submitting = true;
            // checkForm also copies the field values into name, id, cardNum and tel, which
            // submitResetPassword reads. On failure submitting is cleared so the user can retry.
            if (checkForm()) {
                // The verification code is read only here, not in checkForm, because sending a
                // code does not need it.
                verifyCode = edit_vertify_num.getText().toString();
                submitResetPassword("");
            } else {
                submitting = false;
            }
        } else if (v == tv_verify_vnum) {
            // The resend button is disabled at once to block repeat taps. checkForm re-enables
            // it, so it is disabled again after a successful check. On a failed check it stays
            // enabled.
            tv_verify_vnum.setEnabled(false);
            // The code field is emptied and focused so the new code is typed into a blank field.
            edit_vertify_num.setText("");
            edit_vertify_num.requestFocus();
            if (checkForm()) {
                tv_verify_vnum.setEnabled(false);
                setupLayout();
            } else {
                submitting = false;
            }
        } else if (v == titleBar.getLeftImageView()) {
            // Closing from the title bar sends result 104 to the caller.
            Intent intent = new Intent();
            setResult(104, intent);
            finish();
        } else if (v == iv_tel_info) {
            // The dialog explains the bank-registered phone number; its OK button only dismisses
            // it.
            CustomDialogBuilder builder = new CustomDialogBuilder(activity);
            builder.setTitle("银行预留手机说明");
            builder.setMessage("银行预留手机号是办理该银行卡时所填写的手机号码。没有预留、手机号忘记或者已停用，请联系银行客服更新处理。");
            builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();

        }
    }

    @Override
    public void onBackPressed() {
        // Back returns the same result 104 as the close icon, so the caller sees one outcome for
        // both.
        Intent intent = new Intent();
        setResult(104, intent);
        finish();
    }

    private void submitResetPassword(String pwd) {
        // Spaces from the display grouping are stripped. The ID was already stripped in
        // checkForm.
        String bankNo = cardNum.replace(" ", "");
        // The pwd argument, an empty string from onClick, is sent in the request as given.
        CFForgetTradePasswordParam param = new CFForgetTradePasswordParam(bankNo, id, verifyCode, name, tel,pwd);
        CFBaseService.CFServiceListener<CFBaseResponse> listener = new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                // On success, the entered values go to the next screen under request code 102;
                // card_num carries the spaced display form, while the request used the stripped
                // one.
                if (response.isSuccess()) {
                    submitting = false;
                    Intent intent = new Intent(activity, ResetTradePwdActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("id", id);
                    intent.putExtra("card_num", cardNum);
                    intent.putExtra("tel", tel);
                    intent.putExtra("ver_num", verifyCode);
                    startActivityForResult(intent, 102);
                } else {
                    // Codes 435 to 438 color the name, ID, card or phone field respectively, and
                    // 432 and 433 both color the code field; every failure then shows the server
                    // message and clears submitting.
                    if(response.getRetcode() == 435){
                        edit_bind_name.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                    }else if(response.getRetcode() == 436){
                        edit_bind_id.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                    }else if(response.getRetcode() == 437){
                        edit_bind_bank_num.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                    }else if(response.getRetcode() == 438){
                        edit_tel_num.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                    }else if(response.getRetcode() == 432){
                        edit_vertify_num.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                    }else if(response.getRetcode() == 433){
                        edit_vertify_num.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                    }
                    showAlertMessage(response.getRetdesc());
                    submitting = false;
                }
            }
        };
        CFProductService.getInstance().forgetTradePassword(param, listener);
    }


    private void setupLayout() {
        // Sends the same data as the reset request, minus the code, to ask for an SMS code.
        String bankNo = cardNum.replace(" ", "");
        CFUpdatePasswordMessageParam param = new CFUpdatePasswordMessageParam(bankNo, id, name, tel);
        CFBaseService.CFServiceListener<CFBaseResponse> listener = new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                // The countdown is reset on every response, success or not, but only a success
                // starts the ticks.
                countdown = 60;
                if (response.isSuccess()) {
                    // Each tick shows the current value and then decrements it, so the label
                    // counts from 60 down to 0. On the tick that shows 0 the value drops to -1,
                    // the button is re-enabled and the label becomes the resend text. That is 61
                    // ticks one second apart, the first one immediate.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_verify_vnum.setText(countdown + "秒后重新获取");
                            countdown--;
                            if (countdown >= 0) {
                                tv_verify_vnum.setTextColor(getResources().getColor(R.color.b2_666));
                                tv_verify_vnum.setEnabled(false);
                                handler.postDelayed(this, 1000);
                            } else {
                                tv_verify_vnum.setTextColor(getResources().getColor(R.color.text_color_blue));
                                tv_verify_vnum.setEnabled(true);
                                tv_verify_vnum.setText("重新发送");
                            }
                        }
                    }, 0);
                } else {
                    // A failure colors the field that matches the code, shows the message and
                    // re-enables the code button that onClick disabled.
                    if(response.getRetcode() == 435){
                        edit_bind_name.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                    }else if(response.getRetcode() == 436){
                        edit_bind_id.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                    }else if(response.getRetcode() == 437){
                        edit_bind_bank_num.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                    }else if(response.getRetcode() == 438){
                        edit_tel_num.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                    }
                    showAlertMessage(response.getRetdesc());
                    tv_verify_vnum.setEnabled(true);
                }

            }
        };
        CFProductService.getInstance().sendMsgForUpdatePassword(param,listener);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Registered on the phone, name and code fields; it changes only Next's enabled state.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean hasCardNum = edit_bind_bank_num.getText().length() > 0;
        boolean hasTelNum = edit_tel_num.getText().length() > 0;
        boolean hasId = edit_bind_id.getText().length() > 0;
        boolean hasName = edit_bind_name.getText().length() > 0;
        boolean hasVerifyCode = edit_vertify_num.getText().length() > 0;
        if (hasCardNum && hasTelNum && hasId && hasName && hasVerifyCode) {
            tv_next.setEnabled(true);
        } else {
            tv_next.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    // Reads the form fields and checks them, showing a message for the first invalid one
    private boolean checkForm() {
        // result stays false on every path except the last one, where the phone length check
        // passes.
        boolean result = false;
        name = edit_bind_name.getText().toString();
        // The spaces added for display are removed before validation and sending.
        id = edit_bind_id.getText().toString().replace(" ", "");
        cardNum = edit_bind_bank_num.getText().toString();
        tel = edit_tel_num.getText().toString();
        // Re-enables the code button as a side effect; after a successful check, onClick disables
        // it again.
        tv_verify_vnum.setEnabled(true);
        IDCard card = new IDCard();
        // The empty checks run in field order, and only the first failure is reported.
        if (StringUtil.isEmpty(name)) {
            showAlertMessage("姓名不能为空");
        } else if (StringUtil.isEmpty(id)) {
            showAlertMessage("身份证号不能为空");
        } else if (StringUtil.isEmpty(cardNum)) {
            showAlertMessage("银行卡号不能为空");
        } else if (StringUtil.isEmpty(tel)) {
            showAlertMessage("手机号不能为空");
        } else {
            // Any character outside the CJK unified range, ASCII letters and the middle dot U+00B7
            // makes the name invalid.
            Pattern pa = Pattern.compile("[^\\u4e00-\\u9fa5a-zA-Z\\u00B7]");
            Matcher ma = pa.matcher(name);
            if (ma.find()) {
                showAlertMessage("请输入正确的持卡人姓名");
                edit_bind_name.setTextColor(getResources().getColor(R.color.text_color_error_hint));
            } else {
                // IDCard.verify decides whether the ID number is valid.
                if (!card.verify(id)) {
                    showAlertMessage("请输入正确的持卡人证件号");
                    edit_bind_id.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                } else if (NetworkUtil.isNetworkAvailable(VerifyIndentityActivity.this) == false
                        || bankCardVerified == true) {
                    // The card counts as accepted after a successful lookup or when no network is
                    // available, and the phone is then checked only for exactly 11 characters.
                    if (tel.length() != 11) {
                        showAlertMessage("请输入正确的手机号");
                        edit_tel_num.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                    } else {
                        result = true;
                    }
                } else {
                    // With the network up and no successful lookup, the check fails. A message
                    // appears only when a 400 lookup left cardError set; otherwise the check fails
                    // silently, for example while a lookup is still running.
                    if(!StringUtil.isEmpty(cardError)){
                        showAlertMessage("请输入正确的储蓄卡卡号");
                        edit_bind_bank_num.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                    }

                }
            }

        }
        return result;
    }

    /**
     * Gives the field a KeyboardPopup anchored to relative_view and raised by
     * keyboard_account_height, in place of the system keyboard. A click or a gain of focus creates
     * the popup and shows it 150 ms later, and a loss of focus dismisses it and sets it to null.
     * The focus listener set here replaces any earlier one on the field.
     */
    public void bindKeyboard(final EditText editText) {
        editText.setCursorVisible(true);
        final Context self = this;
        editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editText.setTextColor(getResources().getColor(R.color.b1_333));
                // When the popup is already open, a click only hides the system keyboard.
                if (keyboardPopup != null && keyboardPopup.isShowing()) {
                    if(keyboardPopup != null && keyboardPopup.isShowing()){
                        hideSoftInputFromBinder(editText.getWindowToken());
                    }
                } else {
                    hideSoftInputFromBinder(editText.getWindowToken());
                    keyboardPopup = new KeyboardPopup(self, editText);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The null check covers a focus loss that dismissed and cleared the
                            // popup during the 150 ms delay.
                            if (keyboardPopup != null) {
                                keyboardPopup.showAsDropDown(relative_view, 0, (int) activity.getResources().getDimension(R.dimen.keyboard_account_height) * -1);
                            }
                        }
                    }, 150);
                }
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    editText.setTextColor(getResources().getColor(R.color.b1_333));
                    editText.setCursorVisible(true);
                    // setSoftInputOnFocus receives false while a new popup is created and true
                    // when one already exists.
                    setSoftInputOnFocus(editText, false);
                    if (keyboardPopup == null) {
                        hideSoftInputFromBinder(editText.getWindowToken());
                        keyboardPopup = new KeyboardPopup(self, editText);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (keyboardPopup != null) {
                                    keyboardPopup.showAsDropDown(relative_view, 0, (int) activity.getResources().getDimension(R.dimen.keyboard_account_height) * -1);
                                }
                            }
                        }, 150);
                    } else {
                        setSoftInputOnFocus(editText, true);
                    }

                } else {
                    if (keyboardPopup != null) {
                        keyboardPopup.dismiss();
                        keyboardPopup = null;
                    }
                }
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Leaving the card field with any digits starts a lookup on the number without spaces; an
        // empty field sends no lookup.
        if (v == edit_bind_bank_num) {
            if (!hasFocus) {
                String bankCardNum = edit_bind_bank_num.getText().toString().replace(" ", "");
                if (bankCardNum.length() > 0) {
                    queryBankCard(bankCardNum);
                }
            }
        }
        if (hasFocus) {
            if (v == edit_tel_num) {
                edit_tel_num.setTextColor(getResources().getColor(R.color.b1_333));
            }else if (v == edit_vertify_num) {
                edit_vertify_num.setTextColor(getResources().getColor(R.color.b1_333));
            } else if (v == edit_bind_bank_num) {
                // Gaining focus treats the card as not yet verified and cancels any lookup in
                // flight. A result is wanted only for the number present when the field is left.
                bankCardVerified = false;
                tv_card_type.setVisibility(View.GONE);
                edit_bind_bank_num.setTextColor(getResources().getColor(R.color.b1_333));
                if(bankCardCall != null){
                    bankCardCall.cancel();
                }
            } else if (v == edit_bind_name) {
                edit_bind_name.setTextColor(getResources().getColor(R.color.b1_333));
            }
        }
    }

    /**
     * cardError is emptied first, so an old 400 message cannot fail checkForm while the new lookup
     * runs; the returned call is kept in bankCardCall so it can be cancelled.
     */
    private void queryBankCard(String bankCardNum) {
        cardError = "";
        CFBankCardParam param = new CFBankCardParam(bankCardNum, 1);
        CFServiceListener listener = new CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                onBankCardResponse((CFBankCardResponse) response);
            }

            public void onBankCardResponse(CFBankCardResponse response) {
                if (response.isSuccess()) {
                    edit_bind_bank_num.setTextColor(getResources().getColor(R.color.b1_333));
                    bankCardVerified = true;
                    CFBankCardInfo bankCardInfo = response.getData();
                    tv_card_type.setVisibility(View.VISIBLE);
                    tv_card_type.setTextColor(getResources().getColor(R.color.text_card_info));
                    // Both limits are divided by 10000 and formatted with at most two decimals, so
                    // a payLimit of 50000 displays as 5.
                    tv_card_type.setText(bankCardInfo.getBankName() +
                            "     单笔限额" + NumberUtil.getDisplayNumberFractionMax2(bankCardInfo.getPayLimit()/10000d) + "万元，" +
                            "单日限额" + NumberUtil.getDisplayNumberFractionMax2(bankCardInfo.getPayLimitDay()/10000d) + "万元");
                } else {
                    // Code 400 shows the server message inline under the card field and keeps it
                    // in cardError for checkForm. Other failures only show an alert.
                    if (response.getRetcode() == 400) {
                        tv_card_type.setVisibility(View.VISIBLE);
                        tv_card_type.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                        tv_card_type.setText(response.getRetdesc());
                        edit_bind_bank_num.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                        cardError = response.getRetdesc();
                    } else {
                        tv_card_type.setVisibility(View.GONE);
                        showAlertMessage(response.getRetdesc());
                    }

                    // Any failed lookup leaves the card unverified, which sends checkForm down the
                    // card error path while the network is up.
                    bankCardVerified = false;
                }
            }
        };
        bankCardCall = CFProductService.getInstance().getBankCardInfo(param,listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK: a success from the next screen is passed up with its data, and this
        // screen closes.
        if (resultCode == -1) {
            setResult(RESULT_OK, data);
            finish();
        } else if (resultCode == 103) {
            edit_bind_name.setText(null);
            edit_bind_id.setText(null);
            edit_bind_bank_num.setText(null);
            edit_tel_num.setText(null);
            edit_vertify_num.setText(null);
            tv_card_type.setVisibility(View.GONE);
            tv_card_type.setText(null);
            tv_verify_vnum.setText("获取验证码");
        }
    }

    @Override
    public void onResize(final int w, final int h, final int oldw, final int oldh) {
        // After a resize, waits 200 ms and then repositions an open popup against relative_view,
        // passing -1 for both sizes to update.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (keyboardPopup != null && keyboardPopup.isShowing()) {
                    keyboardPopup.update(relative_view, -1, -1);
                }
            }
        }, 200);

    }


}
