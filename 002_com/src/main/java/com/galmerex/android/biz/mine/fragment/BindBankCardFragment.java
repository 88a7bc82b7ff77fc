/*
 * Collects a card holder's name, ID number, bank card number, bank-reserved phone and an SMS code,
 * and submits them to bind a bank card. onActivityCreated reads the newInstance arguments and
 * styles the step header, then initStepViews sets bindStep from the cached user info, refreshing
 * it first when the card list is empty, and initBindViews builds either the full first-bind form
 * (step 1) or the add-card form with the identity shown read-only. When the card field loses
 * focus, a lookup fills bankCardQueried, bankId and bankCardInfo. validateInput then gates both
 * the SMS request and the bind request, and handleBindResponse routes each result code to a
 * success path or an error highlight. The text watchers keep the confirm button enabled only while
 * the required fields are filled and the SMS code differs from the last one the server rejected.
 */
package com.galmerex.android.biz.mine.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.IDCard;
import com.common.util.NetworkUtil;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.common.model.eventtype.BindSucEvent;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.view.KeyboardPopup;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.model.CFBindBankCardData;
import com.galmerex.android.service.model.CFRecommendProduct;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFBankCardParam;
import com.galmerex.android.service.param.CFBindBankCardParam;
import com.galmerex.android.service.param.CFBindCardMessageParam;
import com.galmerex.android.service.response.CFBankCardResponse;
import com.galmerex.android.service.response.CFBindBankCardResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import unnamed.PasswdToast;
import unnamed.ResourceColorClickableSpan;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;

/**
 * 类描述：【绑定银行卡】
 */
public class BindBankCardFragment extends BaseFragment implements TextWatcher, View.OnFocusChangeListener {

    @Bind(R.id.text_bind_card)
    TextView text_bind_card;

    @Bind(R.id.text_set_trade_pwd)
    TextView text_set_trade_pwd;

    @Bind(R.id.img_step_one)
    ImageView img_step_one;

    @Bind(R.id.img_step_two)
    ImageView img_step_two;

    @Bind(R.id.lin_set_trade_pwd)
    LinearLayout lin_set_trade_pwd;

    @Bind(R.id.lin_bind_card)
    LinearLayout lin_bind_card;

    /**
     * Holder name input, editable only in the first-bind form; verifyFields checks it against the
     * name pattern, and result code 426 turns it to the error colour.
     */
    @Bind(R.id.edit_bind_name)
    ClearableEditText edit_bind_name;

    /**
     * ID number input with no clear icon; bindEditTextBehavior gives it the custom keyboard popup,
     * and its own watcher inserts spaces after the 6th and 14th characters.
     */
    @Bind(R.id.edit_bind_id)
    EditText edit_bind_id;

    /**
     * Card number input, grouped in fours by its watcher; the spaces are stripped before the
     * lookup and before the SMS and bind requests.
     */
    @Bind(R.id.edit_bind_bank_num)
    ClearableEditText edit_bind_bank_num;

    /**
     * Bank-reserved phone input; verifyFields accepts it only when it is exactly 11 characters
     * long.
     */
    @Bind(R.id.edit_bind_tel)
    ClearableEditText edit_bind_tel;

    /**
     * SMS code input; its text is compared with lastRejectedSmsCode on every change, and it is
     * cleared after most failed bind attempts.
     */
    @Bind(R.id.edit_bind_num)
    ClearableEditText edit_bind_num;

    /**
     * Shows the looked-up bank name and limits, or the error text of a result-400 lookup; clearing
     * the card field hides it.
     */
    @Bind(R.id.tv_card_type)
    TextView tv_card_type;

    /**
     * Confirm button; updateSubmitButton and the ID watcher enable it, and its label differs
     * between the bind and add-card forms.
     */
    @Bind(R.id.tv_bind_sure)
    TextView tv_bind_sure;

    /**
     * Send-SMS button, which also serves as the countdown label while a code is pending.
     */
    @Bind(R.id.tv_bind_vnum)
    TextView tv_bind_vnum;

    /**
     * Coupon banner, shown with couponDesc only when hasBindCoupon is 1.
     */
    @Bind(R.id.newer_coupon)
    TextView newer_coupon;

    @Bind(R.id.iv_name_info)
    ImageView iv_name_info;

    @Bind(R.id.iv_tel_info)
    ImageView iv_tel_info;

    @Bind(R.id.text_agreement)
    TextView text_agreement;

    @Bind(R.id.lin_agreement)
    LinearLayout lin_agreement;

    @Bind(R.id.lin_bind_bank)
    LinearLayout lin_bind_bank;

    @Bind(R.id.ll_process)
    LinearLayout ll_process;

    @Bind(R.id.tv_bankinfo)
    TextView tv_bankinfo;

    /**
     * Scroll view whose child-click callback hides every keyboard when a tap lands outside the
     * input fields.
     */
    @Bind(R.id.osv_bind)
    ObservableScrollView observableScrollView;

    /**
     * Handler for all delayed UI work here: popup re-anchoring, delayed popup display, the SMS
     * countdown and the delayed success event. onDestroy drops all of its pending callbacks.
     */
    private Handler handler = new Handler();
    /**
     * Card details from the last successful lookup; they are passed to the success screen and to
     * BindSucEvent, and stay null if no lookup has succeeded.
     */
    private CFBankCardInfo bankCardInfo;
    /**
     * Seconds left before another SMS may be requested. Setting it to 0 makes a running countdown
     * show 0 on its next tick, go to -1 and re-enable the send button.
     */
    private int smsCountdown;
    /**
     * Bank id from the last successful lookup, sent as the first value of the bind request.
     */
    private String bankId;
    /**
     * Trade password taken from the arguments and passed unchanged into the bind request.
     */
    private String tradePass;
    /**
     * Set from the name field or from userInfo by validateInput, so requestSmsCode and
     * submitBindCard must run after a passing validateInput.
     */
    private String accountName;
    private String certNo;
    /**
     * Stored as typed, with the grouping spaces; each request removes the spaces when it builds
     * its parameters.
     */
    private String bankCardNo;
    private String bankTel;
    /**
     * Captured from the SMS field at submit time and copied into lastRejectedSmsCode when the
     * server rejects the attempt.
     */
    private String smsCode;

    @Bind(R.id.rel_add_bank)
    RelativeLayout rel_add_bank;

    @Bind(R.id.add_name_info)
    ImageView add_name_info;

    @Bind(R.id.add_name)
    TextView add_name;

    @Bind(R.id.bind_id)
    TextView bind_id;
    @Bind(R.id.relative_view)
    View relative_view;

    @Bind(R.id.rootView)
    ResizeRelativeLayout rootView;

    /**
     * Custom keyboard for the ID field. It is created on click or focus and dismissed and nulled
     * on focus loss; whether it is null decides if focus opens a new popup.
     */
    private KeyboardPopup keyboardPopup;

    /**
     * True only after a successful card lookup. Focus on the card field and any failed lookup
     * reset it, and verifyFields rejects the form while it is false and a network is available.
     */
    private boolean bankCardQueried;
    /**
     * Filled from the bind response data and forwarded to the success screen together with
     * bindCouponDesc and recommendProductDesc.
     */
    private CFRecommendProduct recommendProduct;
    private String couponDesc;
    private String bindCouponDesc;
    private String recommendProductDesc;
    /**
     * Argument value; 0 shows the process header in initStepViews, and initBindViews later sets
     * that header again for the chosen step.
     */
    private int currentItem;
    /**
     * Argument value; the success screen opens only when it is 1, together with the other
     * conditions checked in handleBindResponse.
     */
    private int tagBind;
    /**
     * Controls whether the agreement row shows in the first-bind form and is one of the conditions
     * for opening the success screen.
     */
    private boolean agreementChecked = true;
    /**
     * Set when the refreshed user has no cards but already has a cert number; a successful bind
     * then shows a toast instead of the success screen.
     */
    private boolean hasCertNo = false;
    /**
     * SMS code most recently rejected by a bind attempt. While the code field still holds exactly
     * this text, tv_message_check is shown and confirm stays disabled.
     */
    private String lastRejectedSmsCode;
    /**
     * Result description of a result-400 card lookup. It is cleared at the start of every lookup
     * and toasted by verifyFields when the card has not been looked up.
     */
    private String bankCardError;

    /**
     * Packs the arguments under the keys that onActivityCreated reads back. isHasBndCoupon 1 shows
     * the coupon banner, and the value is sent with the bind request.
     */
    public static BindBankCardFragment newInstance(int tagBind, String tradePass, int isHasBndCoupon, String couponDesc, int currentItem) {

        BindBankCardFragment fragment = new BindBankCardFragment();
        Bundle args = new Bundle();

        args.putInt("tag_bind", tagBind);
        args.putString("trade_pass", tradePass);
        args.putInt("isHasBndCoupon", isHasBndCoupon);
        args.putString("couponDesc", couponDesc);
        args.putInt("currentItem", currentItem);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_bind_bank;
    }

    /**
     * getArguments is dereferenced without a null check, so the fragment must be created through
     * newInstance. initStepViews touches bound views, so it needs the view to be bound already.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        tagBind = getArguments().getInt("tag_bind");
        tradePass = getArguments().getString("trade_pass");
        hasBindCoupon = getArguments().getInt("isHasBndCoupon");
        couponDesc = getArguments().getString("couponDesc");
        currentItem = getArguments().getInt("currentItem");

        initStepViews();

        // When the root is resized, for example as the system keyboard opens or closes, an open
        // keyboard popup is re-anchored to relative_view after 200 ms so that it follows the new
        // layout.
        rootView.setOnResizeListener(new ResizeRelativeLayout.OnResizeListener() {
            @Override
            public void onResize(int w, int h, int oldw, int oldh) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (keyboardPopup != null && keyboardPopup.isShowing()) {
                            keyboardPopup.update(relative_view, -1, -1);
                        }
                    }
                }, 200);
            }
        });
    }

    /**
     * Coupon flag from the arguments; 1 shows the banner, and the value is sent unchanged in the
     * bind request.
     */
    private int hasBindCoupon;
    /**
     * Cached session user. A non-null value with both an account name and a cert number means the
     * identity is known, so name and ID are not collected from the fields.
     */
    private CFUserInfo userInfo;
    /**
     * 1 selects the first-bind form and any other value the add-card form. It is also sent in the
     * bind request and chooses the analytics event names.
     */
    private int bindStep;
    /**
     * Greys out step one, highlights step two and sets the coupon banner, then chooses bindStep.
     * On the refresh path, if the refreshed info or its card list is null, bindStep keeps its
     * current value, which initBindViews treats as the add-card form unless it is 1.
     */
    private void initStepViews() {

        if (hasBindCoupon == 1) {

            newer_coupon.setVisibility(View.VISIBLE);
            newer_coupon.setText(couponDesc);
        } else {
            newer_coupon.setVisibility(View.GONE);
        }

        lin_set_trade_pwd.setBackgroundResource(R.drawable.bg_set_trade_pwd_grey);
        img_step_one.setImageResource(R.drawable.icon_step_over);
        text_set_trade_pwd.setTextColor(getResources().getColor(R.color.b3_999));
        lin_bind_card.setBackgroundResource(R.drawable.bg_bind_card_blue);
        img_step_two.setImageResource(R.drawable.icon_step_two_white);
        text_bind_card.setTextColor(getResources().getColor(R.color.white));

        if (currentItem == 0) {
            ll_process.setVisibility(View.VISIBLE);
        } else {
            ll_process.setVisibility(View.GONE);
        }

        // An existing card list means the user is adding another card (bindStep 2). An empty list
        // triggers a refresh, because the cached session may be stale. If the user info or its
        // card list is null, the first-bind form (bindStep 1) is initialised.
        userInfo = UserSessionManager.getInstance().getUserInfo();

        if (userInfo != null && userInfo.getCardList() != null) {

            if (userInfo.getCardList().size() > 0) {
                bindStep = 2;
                initBindViews();
            } else {

                // 先尝试重新获取一下用户信息
                ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {

                    @Override
                    public void onSuccess(int which, CFUserInfo info) {

                        // Reads the session again instead of using the callback argument. The
                        // success and failure branches apply the same rules, so initBindViews runs
                        // whichever way the refresh ends.
                        userInfo = UserSessionManager.getInstance().getUserInfo();

                        if (userInfo != null && userInfo.getCardList() != null) {

                            if (userInfo.getCardList().size() > 0) {
                                bindStep = 2;
                            } else {
                                bindStep = 1;
                                if (!StringUtil.isEmpty(userInfo.getCertNo())) {
                                    hasCertNo = true;
                                }
                            }
                        }

                        initBindViews();
                    }

                    @Override
                    public void onFail(int which, String msg) {

                        // On failure the form is still built from whatever the session holds, so
                        // the screen does not stay uninitialised.
                        userInfo = UserSessionManager.getInstance().getUserInfo();

                        if (userInfo != null && userInfo.getCardList() != null) {

                            if (userInfo.getCardList().size() > 0) {
                                bindStep = 2;
                            } else {
                                bindStep = 1;
                                if (!StringUtil.isEmpty(userInfo.getCertNo())) {
                                    hasCertNo = true;
                                }
                            }
                        }

                        initBindViews();
                    }

                });
            }
        } else {
            bindStep = 1;
            initBindViews();
        }

    }

    /**
     * Wires the agreement text, the button state, the shared listeners and the field watchers,
     * then shows the layout for the current bindStep. It expects bindStep and userInfo to be set
     * already.
     */
    private void initBindViews() {
        setupAgreementText();

        updateSubmitButton();

        // These clicks go to onClick below, which dispatches by comparing the clicked view with
        // each field.
        add_name_info.setOnClickListener(this);
        iv_name_info.setOnClickListener(this);
        iv_tel_info.setOnClickListener(this);
        tv_bankinfo.setOnClickListener(this);
        tv_bind_sure.setOnClickListener(this);
        tv_bind_vnum.setOnClickListener(this);

        // The ID field is not registered here because bindEditTextBehavior gives it its own focus
        // listener.
        edit_bind_bank_num.setOnFocusChangeListener(this);
        edit_bind_num.setOnFocusChangeListener(this);
        edit_bind_tel.setOnFocusChangeListener(this);
        edit_bind_name.setOnFocusChangeListener(this);

        observableScrollView.setUncontrolViews(edit_bind_name, edit_bind_id, edit_bind_bank_num, edit_bind_tel, edit_bind_num);
        // A tap on any other child hides the system keyboard for every input field and dismisses
        // the custom keyboard popup.
        observableScrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onChildClick() {
                hideKeyboard(edit_bind_name.getWindowToken());
                hideKeyboard(edit_bind_id.getWindowToken());
                hideKeyboard(edit_bind_bank_num.getWindowToken());
                hideKeyboard(edit_bind_tel.getWindowToken());
                hideKeyboard(edit_bind_num.getWindowToken());

                if (keyboardPopup != null && keyboardPopup.isShowing()) {
                    keyboardPopup.dismiss();
                }
            }
        });

        // First bind: the full form with editable name and ID, the agreement row and the process
        // header.
        if (bindStep == 1) {
            lin_bind_bank.setVisibility(View.VISIBLE);
            rel_add_bank.setVisibility(View.GONE);
            if (agreementChecked) {
                lin_agreement.setVisibility(View.VISIBLE);
            } else {
                lin_agreement.setVisibility(View.GONE);
            }
            ll_process.setVisibility(View.VISIBLE);

            tv_bind_sure.setText("确认绑定");
            edit_bind_name.setEnabled(true);
            edit_bind_id.setEnabled(true);
            // The fragment itself is the watcher, so each name edit runs updateSubmitButton.
            edit_bind_name.addTextChangedListener(this);

            // Keeps the ID grouped as 6, 8 and the rest. For example, 18 characters
            // 110101199001011234 become 110101 19900101 1234, with spaces at indexes 6 and 15.
            edit_bind_id.addTextChangedListener(new TextWatcher() {

                private StringBuilder content = new StringBuilder();
                int change;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                    // Counts the non-space characters after the cursor before the edit, so the
                    // cursor can be put back with the same number of characters to its right.
                    change = s.length() - edit_bind_id.getSelectionEnd();
                    for (int i = edit_bind_id.getSelectionEnd(); i < s.length(); i++) {
                        if (s.charAt(i) == ' ') {
                            change--;
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (s.length() > 0) {

                        // Rebuilds the grouping from scratch: every space is removed, then spaces
                        // are inserted at fixed positions.
                        content.replace(0, content.length(), s.toString().replace(" ", ""));

                        if (content.length() >= 15) {

                            content.insert(6, " ");
                            content.insert(15, " ");

                            // setText runs this watcher again on the formatted text. Returning
                            // here stops the stale pass, and the nested pass finds the text
                            // unchanged and places the cursor.
                            if (!s.toString().equals(content.toString())) {
                                edit_bind_id.setText(content.toString());
                                return;
                            }
                        } else if (content.length() > 6) {

                            content.insert(6, " ");

                            if (!s.toString().equals(content.toString())) {
                                edit_bind_id.setText(content.toString());
                                return;
                            }
                        }

                        // With nothing after the cursor, the cursor goes to the end. Otherwise the
                        // scan runs from the end, counting non-space characters; for example, with
                        // 3 characters to the right it stops before the third-from-last one.
                        if (change == 0) {
                            edit_bind_id.setSelection(s.length());
                        } else {
                            for (int i = s.length() - 1; i >= 0; i--) {
                                if (s.charAt(i) != ' ') {
                                    change--;
                                }

                                if (change == 0) {
                                    edit_bind_id.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }
                    // Same enabling rule as the unknown-identity branch of updateSubmitButton,
                    // applied on every ID edit.
                    boolean nameVisible = edit_bind_name.getText().length() > 0;
                    boolean idVisble = edit_bind_id.getText().length() > 0;
                    boolean cradVisible = edit_bind_bank_num.getText().length() > 0;
                    boolean telVisible = edit_bind_tel.getText().length() > 0;
                    boolean vailVisible = edit_bind_num.getText().length() > 0;

                    if (nameVisible && idVisble && cradVisible && telVisible && vailVisible) {
                        tv_bind_sure.setEnabled(true);
                    } else {
                        tv_bind_sure.setEnabled(false);
                    }

                    if (lastRejectedSmsCode != null && edit_bind_num.getText().toString().equals(lastRejectedSmsCode)) {
                        tv_message_check.setVisibility(View.VISIBLE);
                        tv_bind_sure.setEnabled(false);
                    } else {
                        tv_message_check.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // After 150 ms the ID field gets the custom keyboard behaviour, which replaces its
            // click and focus listeners.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindEditTextBehavior(edit_bind_id);
                }
            }, 150);

            // A user whose name and cert number are already known sees them read-only. The
            // agreement row is hidden and focus moves to the card number.
            if (userInfo != null && !StringUtil.isEmpty(userInfo.getAccountName())
                    && !StringUtil.isEmpty(userInfo.getCertNo())) {

                lin_bind_bank.setVisibility(View.GONE);
                rel_add_bank.setVisibility(View.VISIBLE);

                lin_agreement.setVisibility(View.GONE);

                add_name.setText(userInfo.getAccountName());
                bind_id.setText(userInfo.getCertNo());

                edit_bind_bank_num.requestFocus();
            }
        } else {

            // Adding another card: name and ID come from userInfo, and focus starts at the card
            // number.
            lin_bind_bank.setVisibility(View.GONE);
            rel_add_bank.setVisibility(View.VISIBLE);

            lin_agreement.setVisibility(View.GONE);
            ll_process.setVisibility(View.GONE);

            tv_bind_sure.setText("确认添加");

            edit_bind_bank_num.requestFocus();

            if (userInfo != null) {

                if (!StringUtil.isEmpty(userInfo.getAccountName())) {
                    add_name.setText(userInfo.getAccountName());
                }

                if (!StringUtil.isEmpty(userInfo.getCertNo())) {
                    bind_id.setText(userInfo.getCertNo());
                }
            }
        }

        // Restores the cursor and the clear icon that a confirm click hides on this field.
        edit_bind_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_bind_num.setCursorVisible(true);
                if (edit_bind_num.getText().toString().length() > 0) {
                    edit_bind_num.setClearIconVisible(true);
                }
            }
        });

        // The lookup result line would no longer match the cleared number, so it is hidden.
        edit_bind_bank_num.setListener(new ClearableEditText.ClearListener() {
            @Override
            public void onClear() {
                tv_card_type.setVisibility(View.GONE);
            }
        });

        edit_bind_bank_num.addTextChangedListener(new TextWatcher() {

            private char[] chars;
            int lastLength = 0;
            int currentLength = 0;
            boolean mFormat = false;
            int mLastEditLocation = 0;

            private StringBuffer sb = new StringBuffer();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every card edit re-evaluates the confirm button before any formatting runs.
                updateSubmitButton();

                currentLength = s.length();
                sb.append(s.toString());

                // Formatting is armed only when the length changed and is over 3. The toggle
                // disarms it on the nested pass caused by this watcher's own setText, which
                // prevents reformatting in a loop.
                if (currentLength != lastLength && currentLength > 3) {

                    if (mFormat) {
                        mFormat = false;
                        return;
                    } else {
                        mFormat = true;
                    }
                } else {
                    mFormat = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                lastLength = s.length();

                if (sb.length() > 0) {
                    sb.delete(0, sb.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any edit clears the error colour left by a failed lookup or validation.
                edit_bind_bank_num.setTextColor(getResources().getColor(R.color.b1_333));

                // 每4个字符显示一个空格

                if (mFormat) {
                    // Counts the spaces before the cursor in the old text so that the cursor can
                    // be shifted by the number of spaces gained or lost.
                    mLastEditLocation = edit_bind_bank_num.getSelectionEnd();
                    int index = 0;
                    int tempSelection = mLastEditLocation;

                    for (int i = 0; i < mLastEditLocation; i++) {

                        if (sb.charAt(i) == ' ') {
                            index++;
                        }
                    }

                    int i = 0;
                    while (i < sb.length()) {

                        if (sb.charAt(i) == ' ') {
                            sb.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }

                    // A space goes at every index where i % 5 == 4. For example, 6222021234
                    // becomes 6222 0212 34.
                    for (i = 0; i < sb.length(); i++) {

                        if (i % 5 == 4) {
                            sb.insert(i, ' ');
                        }
                    }

                    int index1 = 0;
                    int count1 = 0;
                    // Handles a cursor past the end of the regrouped text. Deleting the last digit
                    // of "6222 0" leaves "6222 " with the cursor at 5 and index 1. That regroups
                    // to "6222", the location becomes 4 with count1 1, index1 is 0, and the
                    // selection is 0-1+1+4 = 4.
                    if (mLastEditLocation > sb.length()) {
                        mLastEditLocation--;
                        count1 = 1;
                    } else {
                        count1 = 0;
                    }

                    for (int j = 0; j < mLastEditLocation; j++) {

                        if (sb.charAt(j) == ' ') {
                            index1++;
                        }
                    }

                    // Typing a 5th digit into 6222 gives cursor 5 and index 0. The new text is
                    // "6222 0", so index1 is 1 and the selection is 1-0+5 = 6, the end of the
                    // text.
                    if (count1 == 1) {
                        tempSelection = index1 - index + 1 + mLastEditLocation;
                    } else {
                        tempSelection = index1 - index + mLastEditLocation;
                    }

                    chars = new char[sb.length()];
                    sb.getChars(0, sb.length(), chars, 0);
                    String str = sb.toString();
                    // Clamps the cursor into the new text so that setSelection gets a valid index.
                    if (tempSelection > str.length()) {
                        tempSelection = str.length();
                    } else if (tempSelection < 0) {
                        tempSelection = 0;
                    }
                    edit_bind_bank_num.setText(str);
                    Editable etable = edit_bind_bank_num.getText();

                    // 恢复光标位置

                    try {
                        // Any exception is printed, and the cursor stays wherever setText left it.
                        Selection.setSelection(etable, tempSelection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mFormat = false;
                }
            }
        });

        // The phone and SMS code edits also run updateSubmitButton through this fragment's
        // onTextChanged.
        edit_bind_tel.addTextChangedListener(this);
        edit_bind_num.addTextChangedListener(this);
    }

    /**
     * Builds the agreement line as a two-character prefix followed by the description from global
     * text. The span starts at index 2, so only the description is clickable, and it opens the
     * configured URL.
     */
    private void setupAgreementText() {

        String agreementText = "同意" + AppManager.getGlobalText().getElectronic_account().getElectronic_desc();
        SpannableString ss = new SpannableString(agreementText);
        ss.setSpan(new ResourceColorClickableSpan(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = AppManager.getGlobalText().getElectronic_account().getElectronic_url();
                BundleUtil.jumpByUrl(activity, url);
            }
        }, R.color.text_color_blue), 2, agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        text_agreement.setHighlightColor(Color.TRANSPARENT); // 解决点击后背景变色问题
        text_agreement.setText(ss);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        text_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {

        // Moves focus to the code field and hides its cursor, its clear icon and the keyboard
        // before the submission checks.
        if (view == tv_bind_sure) {
            edit_bind_num.requestFocus();
            edit_bind_num.setCursorVisible(false);
            edit_bind_num.setClearIconVisible(false);
            hideKeyboard(edit_bind_num.getWindowToken());

            // Blocks a second submit while one is in flight. The flag is cleared on validation
            // failure and in every branch of handleBindResponse, where the success branch clears
            // it 2 s later.
            if (submitting) {
                return;
            }

            submitting = true;

            if (validateInput()) {
                submitBindCard();
            } else {
                submitting = false;
            }

        } else if (view == tv_bind_vnum) {

            // Disabled and code cleared right away. validateInput re-enables the button, so it is
            // disabled again before the request, or stays enabled when validation fails.
            tv_bind_vnum.setEnabled(false);
            edit_bind_num.setText("");
            edit_bind_num.requestFocus();

            if (validateInput()) {
                tv_bind_vnum.setEnabled(false);
                requestSmsCode();
            } else {
                tv_bind_vnum.setEnabled(true);
                return;
            }
        } else if (view == tv_bankinfo) {

            // The analytics event name depends on whether this is a first bind or an added card.
            if (bindStep == 1) {
                MobileAnalysis.onEvent("cl_bindcard_bank_tips");
            } else {
                MobileAnalysis.onEvent("cl_addbankcard_bank_tips");
            }

            // The bank list screen opens only when the host is BindCardProcessActivity.
            if (activity != null && activity instanceof BindCardProcessActivity) {
                BindCardProcessActivity.startBankAndLimit(activity);
            }
        } else if (view == iv_name_info || view == add_name_info) {

            // The holder and phone tips open information dialogs whose OK listeners have no body;
            // only the analytics event name depends on the form.
            if (view == iv_name_info) {
                MobileAnalysis.onEvent("cl_bindcard_name_tips");
            } else {
                MobileAnalysis.onEvent("cl_addbankcard_name_tips");
            }

            final CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
            builder.setTitle("持卡人说明");
            builder.setMessage("为了您的资金安全，在星河金服只能绑定同一身份信息的银行卡。银行卡绑定成功后，姓名和身份证号将无法更改。");
            builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();

        } else if (view == iv_tel_info) {

            if (bindStep == 1) {
                MobileAnalysis.onEvent("cl_bindcard_phone_tips");
            } else {
                MobileAnalysis.onEvent("cl_addbankcard_phone_tips");
            }

            final CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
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

    /**
     * Handle of the latest card lookup; it is cancelled when the card field regains focus, because
     * the number may then be edited.
     */
    Call<ResponseBody> bankCardInfoCall;

    /**
     * Sends the validated card, cert, name and phone to request an SMS code. On success a
     * self-reposting runnable shows 60 to 1 once per second, and on the 61st tick it re-enables
     * the button and shows the resend text.
     */
    private void requestSmsCode() {
        showLoading();

        CFBindCardMessageParam param = new CFBindCardMessageParam(
                bankCardNo.replace(" ", ""),
                certNo,
                accountName,
                bankTel
        );

        CFProductService.getInstance().sendMsgForBindCard(param,
                new CFBaseService.CFServiceListener<CFBaseResponse>() {

                    @SuppressLint("ShowToast")
                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        dismissLoading();
                        smsCountdown = 60;

                        if (!response.isSuccess()) {
                            // Result 700 gets a short toast and every other failure a long one; in
                            // both cases the send button is enabled again.
                            if (response.getRetcode() != 700) {
                                showLongToast(response.getRetdesc());
                            } else {
                                showShortToast(response.getRetdesc());
                            }

                            tv_bind_vnum.setEnabled(true);
                        } else {

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Stops the countdown once the activity is finishing or the
                                    // views have been unbound.
                                    if (activity.isFinishing() || tv_bind_vnum == null) {
                                        return;
                                    }

                                    tv_bind_vnum.setText(smsCountdown + "秒后重新获取");
                                    smsCountdown--;
                                    if (smsCountdown >= 0) {
                                        tv_bind_vnum.setTextColor(getResources().getColor(R.color.b2_666));
                                        tv_bind_vnum.setEnabled(false);
                                        handler.postDelayed(this, 1000);
                                    } else {
                                        tv_bind_vnum.setTextColor(getResources().getColor(R.color.text_color_blue));
                                        tv_bind_vnum.setEnabled(true);
                                        tv_bind_vnum.setText("重新发送");
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Builds the bind request from the validated fields plus bankId, the SMS code, the coupon
     * flag, tradePass and bindStep. certNo already had its spaces removed in validateInput.
     */
    private void submitBindCard() {

        smsCode = edit_bind_num.getText().toString();

        showLoading();

        CFBindBankCardParam param = new CFBindBankCardParam(
                bankId,
                bankCardNo.replace(" ", ""),
                certNo,
                smsCode,
                hasBindCoupon,
                accountName,
                bankTel,
                tradePass,
                bindStep
        );

        CFProductService.getInstance().bindBankCard(param, new CFBaseService.CFServiceListener() {

            @Override
            public void onRequestComplete(CFBaseResponse response) {

                handleBindResponse((CFBindBankCardResponse) response);
            }

            public void handleBindResponse(CFBindBankCardResponse response) {
                dismissLoading();

                // Result 205 follows the same path as success.
                if (response.isSuccess() || response.getRetcode() == 205) {

                    ServiceLocator.getInstance().getHttpApi().buildCall(null);
                    CFBindBankCardData bindBankCardData = response.getData();
                    if (bindBankCardData != null) {
                        recommendProduct = bindBankCardData.getRecommendProduct();
                        bindCouponDesc = bindBankCardData.getBindCouponResultDesc();
                        recommendProductDesc = bindBankCardData.getRecommendProductDesc();
                    }

                    // The success screen opens only for a first bind with the agreement row,
                    // tagBind 1 and no cert number found on refresh; every other successful bind
                    // shows a toast.
                    if (bindStep == 1 && agreementChecked && tagBind == 1 && !hasCertNo) {
                        BindCardProcessActivity.startBindSuccess(activity, bankCardInfo, recommendProduct, bindCouponDesc, recommendProductDesc, response.getRetcode());
                    } else {
                        PasswdToast.showPasswdToast(activity, "银行卡绑定成功", R.drawable.white_right);
                    }

                    notifyBindSuccess();

                    // After 2 s the submit flag is cleared and BindSucEvent carries the looked-up
                    // card, unless the activity is finishing.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            submitting = false;
                            if (!activity.isFinishing()) {
                                BindSucEvent bindSucEvent = new BindSucEvent(bankCardInfo);
                                EventBus.getDefault().post(bindSucEvent);
                            }
                        }
                    }, 2000);
                } else if (response.getRetcode() == 627) {

                    submitting = false;

                    showBindFailDialog(response.getRetdesc());
                } else if (response.getRetcode() == 423
                    || response.getRetcode() == 416) {
                    showShortToast(response.getRetdesc());
                    edit_bind_num.setText("");
                    submitting = false;
                } else if (response.getRetcode() == 422) {
                    lastRejectedSmsCode = smsCode;
                    showShortToast(response.getRetdesc());
                    smsCountdown = 0;
                    edit_bind_num.setText("");
                    submitting = false;
                } else if (response.getRetcode() == 426) {
                    edit_bind_name.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                    lastRejectedSmsCode = smsCode;
                    showShortToast(response.getRetdesc());
                    edit_bind_num.setText("");
                    submitting = false;
                } else if (response.getRetcode() == 425) {
                    edit_bind_id.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                    lastRejectedSmsCode = smsCode;
                    showShortToast(response.getRetdesc());
                    edit_bind_num.setText("");
                    submitting = false;
                } else if (response.getRetcode() == 427) {
                    edit_bind_tel.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                    lastRejectedSmsCode = smsCode;
                    showShortToast(response.getRetdesc());
                    edit_bind_num.setText("");
                    submitting = false;
                } else {
                    lastRejectedSmsCode = smsCode;
                    showShortToast(response.getRetdesc());
                    edit_bind_num.setText("");
                    submitting = false;
                }
            }
        });
    }

    /**
     * Two-button alert: the first button dismisses the dialog and the second opens a help web
     * page.
     */
    private void showBindFailDialog(String message) {

        DialogInterface.OnClickListener viewDetailListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                BundleUtil.startWeb(activity, "https://www.finance-app.example/wap/web/page/help/128936369-135636852.html", null);
            }
        };

        showAlertDialog("", message, "我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "查看详情", viewDetailListener);
    }

    /**
     * Guard against double submission, set in onClick and cleared by the validation or response
     * paths.
     */
    private boolean submitting;
    @Bind(R.id.tv_message_check)
    TextView tv_message_check;

    /**
     * Copies the inputs into the shared fields, taking name and cert from userInfo when both are
     * known, and re-enables the send button. It then returns false at the first failing check,
     * after that check's toast.
     */
    private boolean validateInput() {

        if (userInfo == null || StringUtil.isEmpty(userInfo.getAccountName())
                || StringUtil.isEmpty(userInfo.getCertNo())) {
            accountName = edit_bind_name.getText().toString();
            certNo = edit_bind_id.getText().toString().replace(" ", "");
        } else {
            accountName = userInfo.getAccountName();
            certNo = userInfo.getCertNo();
        }

        bankCardNo = edit_bind_bank_num.getText().toString();
        bankTel = edit_bind_tel.getText().toString();

        tv_bind_vnum.setEnabled(true);

        IDCard idCard = new IDCard();

        if (!checkRequiredFields(accountName, certNo, bankCardNo, bankTel)) {
            return false;
        }

        if (!verifyFields(accountName, certNo, bankCardNo, bankTel, idCard)) {
            return false;
        }

        return true;
    }

    /**
     * The first bind checks name, ID, card and phone in that order; adding a card checks only card
     * and phone. Only the first empty one is reported.
     */
    private boolean checkRequiredFields(String name, String identity, String bankCard, String phone) {
        if (bindStep == 1) {
            if (StringUtil.isEmpty(name)) {
                showShortToast("姓名不能为空");
            } else if (StringUtil.isEmpty(identity)) {
                showShortToast("身份证号不能为空");
            } else if (StringUtil.isEmpty(bankCard)) {
                showShortToast("银行卡号不能为空");
            } else if (StringUtil.isEmpty(phone)) {
                showShortToast("手机号不能为空");
            } else {
                return true;
            }
        } else {
            if (StringUtil.isEmpty(bankCard)) {
                showShortToast("银行卡号不能为空");
            } else if (StringUtil.isEmpty(phone)) {
                showShortToast("手机号不能为空");
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Name and ID are checked only when the identity is not already known. Card and phone are
     * checked every time.
     */
    private boolean verifyFields(String name, String identity, String bankCard, String phone, IDCard idCard) {
        if (userInfo == null || StringUtil.isEmpty(userInfo.getAccountName()) || StringUtil.isEmpty(userInfo.getCertNo())) {
            // Any character outside CJK ideographs, ASCII letters and the middle dot U+00B7 fails.
            // For example, a name with a space or a digit is rejected.
            String account_name_pattern = "[^\\u4e00-\\u9fa5a-zA-Z\\u00B7]";
            Pattern p = Pattern.compile(account_name_pattern);
            Matcher m = p.matcher(name);
            if (m.find()) {
                showShortToast("请输入正确的持卡人姓名");
                edit_bind_name.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                return false;
            }

            if (!idCard.verify(identity)) {
                showShortToast("请输入正确的持卡人证件号");
                edit_bind_id.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                return false;
            }
        }

        // While a network is available, the card must have a successful lookup. Without one the
        // check fails, with a toast only if the lookup returned result 400; offline, this check is
        // skipped.
        if (NetworkUtil.isNetworkAvailable(activity) && !bankCardQueried) {
            if (!StringUtil.isEmpty(bankCardError)) {
                showShortToast(bankCardError);
                edit_bind_bank_num.setTextColor(getResources().getColor(R.color.text_color_error_hint));
            }
            return false;
        }

        // Only the length is checked here, so any 11 characters pass.
        if (phone.length() != 11) {
            showShortToast("请输入正确的手机号");
            edit_bind_tel.setTextColor(getResources().getColor(R.color.text_color_error_hint));
            return false;
        }

        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Shared watcher for the name, phone and SMS code fields.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * A known identity needs card, phone and code filled; otherwise name and ID are needed too.
     * Re-entering the last rejected code then disables the button, whatever the fields hold.
     */
    private void updateSubmitButton() {

        boolean cradVisible = edit_bind_bank_num.getText().length() > 0;
        boolean telVisible = edit_bind_tel.getText().length() > 0;
        boolean vailVisible = edit_bind_num.getText().length() > 0;

        if (userInfo != null && !StringUtil.isEmpty(userInfo.getAccountName())
                && !StringUtil.isEmpty(userInfo.getCertNo())) {
            if (cradVisible && telVisible && vailVisible) {
                tv_bind_sure.setEnabled(true);
            } else {
                tv_bind_sure.setEnabled(false);
            }

        } else {

            boolean nameVisible = edit_bind_name.getText().length() > 0;
            boolean idVisble = edit_bind_id.getText().length() > 0;

            if (nameVisible && idVisble && cradVisible && telVisible && vailVisible) {
                tv_bind_sure.setEnabled(true);
            } else {
                tv_bind_sure.setEnabled(false);
            }
        }

        if (lastRejectedSmsCode != null && edit_bind_num.getText().toString().equals(lastRejectedSmsCode)) {
            tv_message_check.setVisibility(View.VISIBLE);
            tv_bind_sure.setEnabled(false);
        } else {
            tv_message_check.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定EditText约束行为
     */
    public void bindEditTextBehavior(final EditText et) {
        // Replaces the click and focus listeners of et with ones that swap the system keyboard for
        // a KeyboardPopup bound to et. The popup is shown 150 ms later below relative_view,
        // shifted up by keyboard_account_height.
        final Context context = activity;
        et.setCursorVisible(true);

        et.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                et.setTextColor(getResources().getColor(R.color.b1_333));
                // While a popup is showing, a click only hides the system keyboard. Otherwise a
                // new popup is created and shown.
                if(keyboardPopup != null && keyboardPopup.isShowing()) {
                    if(keyboardPopup != null && keyboardPopup.isShowing()) {
                        hideKeyboard(et.getWindowToken());
                    }
                } else {
                    hideKeyboard(et.getWindowToken());
                    keyboardPopup = new KeyboardPopup(context, et);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (keyboardPopup != null) {
                                keyboardPopup.showAsDropDown(relative_view, 0,
                                        (int)(context.getResources().getDimension(R.dimen.keyboard_account_height)) * -1);
                            }
                        }
                    }, 150);
                }
            }
        });

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the field gets its normal colour and cursor back. The activity's
                // setSoftInputOnFocus is passed false when a new popup is created and true when
                // one already exists.
                if (hasFocus) {
                    et.setTextColor(getResources().getColor(R.color.b1_333));
                    et.setCursorVisible(true);

                    ((BaseActivity) activity).setSoftInputOnFocus(et, false);

                    if (keyboardPopup == null) {
                        hideKeyboard(et.getWindowToken());
                        keyboardPopup = new KeyboardPopup(context, et);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (keyboardPopup != null) {
                                    keyboardPopup.showAsDropDown(relative_view, 0,
                                            (int)(context.getResources().getDimension(R.dimen.keyboard_account_height)) * -1);
                                }
                            }
                        }, 150);
                    } else {
                        ((BaseActivity) activity).setSoftInputOnFocus(et, true);
                    }
                } else {
                    // On focus loss the ID is checked by the server, and the popup is dismissed
                    // and nulled so that the next focus creates a fresh one.
                    checkIdNumber();

                    if (keyboardPopup != null) {
                        keyboardPopup.dismiss();
                        keyboardPopup = null;
                    }
                }
            }
        });
    }

    @Bind(R.id.id_error_tip)
    TextView id_error_tip;

    /**
     * Views are null-checked because this can run from a focus change late in the view's life. An
     * empty field sends nothing; the ID is sent without spaces.
     */
    private void checkIdNumber() {
        if (edit_bind_id == null || id_error_tip == null) {
            return;
        }

        int wayInt = edit_bind_id.length();
        String str = edit_bind_id.getText().toString();
        if (wayInt > 0) {
            CFProductService.getInstance().bindCheck(str.replace(" ", ""), new CFBaseService.CFServiceListener<CFBaseResponse>() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    int retCode = response.getRetcode();

                    // 200 hides the inline tip, and 611 or 1611 show the result text inline. Any
                    // other code hides the tip and shows a toast.
                    if (retCode == 200) {
                        id_error_tip.setVisibility(View.GONE);
                    } else if (retCode == 611 || retCode == 1611) {
                        id_error_tip.setVisibility(View.VISIBLE);
                        id_error_tip.setText(response.getRetdesc());
                    } else {
                        id_error_tip.setVisibility(View.GONE);
                        showShortToast(response.getRetdesc());
                    }
                }
            });
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        // Losing focus on the card field starts a lookup of the number without spaces, but only
        // when it is non-empty.
        if (view == edit_bind_bank_num && !hasFocus) {

            String text = edit_bind_bank_num.getText().toString().replace(" ", "");

            if (text.length() > 0) {
                queryBankCardInfo(text);
            }
        }

        // Gaining focus resets the field's error colour. For the card field it also drops the
        // queried state and the result line and cancels any lookup in progress.
        if (hasFocus) {
            if (view == edit_bind_bank_num) {
                edit_bind_bank_num.setTextColor(getResources().getColor(R.color.b1_333));
                // While the field has focus the card counts as not yet queried and any pending
                // lookup is cancelled; the query started on focus loss decides the final state.
                bankCardQueried = false;
                tv_card_type.setVisibility(View.GONE);

                if (bankCardInfoCall != null) {
                    bankCardInfoCall.cancel();
                }
            } else if (view == edit_bind_tel) {
                edit_bind_tel.setTextColor(getResources().getColor(R.color.b1_333));
            } else if (view == edit_bind_num) {
                edit_bind_num.setTextColor(getResources().getColor(R.color.b1_333));
            } else if (view == edit_bind_name) {
                edit_bind_name.setTextColor(getResources().getColor(R.color.b1_333));
            }
        }
    }

    /**
     * Looks up the card. Success stores the info and bankId and shows the bank name with its
     * limits; result 400 shows the error inline and keeps it for verifyFields; any other failure
     * shows a toast.
     */
    private void queryBankCardInfo(String cardNumStr) {
        bankCardError = "";

        CFBankCardParam param = new CFBankCardParam(cardNumStr, 0);

        bankCardInfoCall = CFProductService.getInstance().getBankCardInfo(param, new CFBaseService.CFServiceListener() {

            @Override
            public void onRequestComplete(CFBaseResponse response) {

                handleBankCardResponse((CFBankCardResponse) response);
            }

            public void handleBankCardResponse(CFBankCardResponse response) {
                if (response.isSuccess()) {
                    edit_bind_bank_num.setTextColor(getResources().getColor(R.color.b1_333));

                    bankCardQueried = true;
                    bankCardInfo = response.getData();
                    tv_card_type.setVisibility(View.VISIBLE);
                    tv_card_type.setTextColor(getResources().getColor(R.color.text_card_info));
                    // Limits are divided by 10000.0 and shown in units of 10,000 yuan; for
                    // example, a payLimit of 50000 displays as 5.
                    tv_card_type.setText(bankCardInfo.getBankName()
                            + "     单笔限额" + NumberUtil.getDisplayNumberFractionMax2(bankCardInfo.getPayLimit() / 10000.0D)
                            + "万元，单日限额" + NumberUtil.getDisplayNumberFractionMax2(bankCardInfo.getPayLimitDay() / 10000.0D) + "万元");
                    bankId = bankCardInfo.getBankId();
                } else {
                    if (response.getRetcode() == 400) {
                        tv_card_type.setVisibility(View.VISIBLE);
                        tv_card_type.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                        tv_card_type.setText(response.getRetdesc());
                        bankCardError = response.getRetdesc();
                        edit_bind_bank_num.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                    } else {
                        tv_card_type.setVisibility(View.GONE);
                        showShortToast(response.getRetdesc());
                    }

                    // Every failure leaves the card unqueried, so validation fails until a later
                    // lookup succeeds.
                    bankCardQueried = false;
                }
            }
        });
    }

    public void hideKeyboard(IBinder token) {
        try {
            // Uses the application's InputMethodManager. Any exception is ignored, so a failed
            // hide leaves the keyboard as it was.
            InputMethodManager mImm = (InputMethodManager) activity.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            mImm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending runnable: the countdown, delayed popup display and repositioning,
        // and the delayed success event with its submit-flag reset.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Refreshes the user info and posts EVENT_BIND_CARD_SUCCESS when the refresh succeeds. A
     * failed refresh is retried once, and a second failure posts nothing.
     */
    private void notifyBindSuccess() {
        ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
            @Override
            public void onSuccess(int which, CFUserInfo userInfo) {
                EventBus.getDefault().post(E_EventBusType.EVENT_BIND_CARD_SUCCESS);
            }

            @Override
            public void onFail(int which, String msg) {
                ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
                    @Override
                    public void onSuccess(int which, CFUserInfo userInfo) {
                        EventBus.getDefault().post(E_EventBusType.EVENT_BIND_CARD_SUCCESS);
                    }

                    @Override
                    public void onFail(int which, String msg) {

                    }
                });
            }
        });
    }
}
