/*
 * Handles the withdraw-from-balance screen: it shows the balance, loads the withdrawal cards from
 * CFProductService, checks the typed amount against the selected card's redeemable limit and hands
 * off to GetOutYueActivity. The card request's callback and onActivityResult from the card chooser
 * both write the shared state (hasBankCard, currentBank, redeemableBalance and the bank fields via
 * showBankCard). checkAmount reads that state to enable or disable the confirm button. A custom
 * KeyboardPopup2 number pad is created at the end of initData and attached to the amount field
 * only from a delayed runnable after the card list arrives. onResize infers whether the soft
 * keyboard is showing from height changes and repositions that popup.
 */
package com.galmerex.android.biz.yue.out;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.yue.buy.PayWayYueActivity;
import com.galmerex.android.common.model.config.ConBuyYue;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.KeyboardPopup2;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout;
import com.galmerex.android.common.widget.view.SelectCardPromptView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardDataCash;
import com.galmerex.android.service.model.CFBankCardDetailCash;
import com.galmerex.android.service.response.CFWithDrawCardListResponse;

import java.util.ArrayList;

import unnamed.AmountInputHelper;
import unnamed.BankIconLoader;
import unnamed.UserPreferences;

public class OutApplyYueActivity extends BaseActivity implements ResizeRelativeLayout.OnResizeListener {
    @Bind(R.id.relative_view)
    View relative_view;
    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.observe_scroll)
    ObservableScrollView observe_scroll;
    @Bind(R.id.hint_category)
    LinearLayout hint_category;
    @Bind(R.id.buy_suggestion)
    TextView buy_suggestion;
    @Bind(R.id.bank_category)
    RelativeLayout bank_category;
    @Bind(R.id.bank_icon)
    ImageView bank_icon;
    @Bind(R.id.bank_name_card)
    TextView bank_name_card;
    @Bind(R.id.bank_hint_card)
    TextView bank_hint_card;
    @Bind(R.id.bank_default_text)
    TextView bank_default_text;
    @Bind(R.id.edit_money)
    ClearableEditText edit_money;
    @Bind(R.id.get_all)
    TextView get_all;
    @Bind(R.id.sure_to_get)
    TextView sure_to_get;
    @Bind(R.id.error_hint)
    TextView error_hint;
    @Bind(R.id.view_prompt)
    SelectCardPromptView view_prompt;
    private String webUrl;
    private CFBankCardDataCash bankCardData;
    private ArrayList<CFBankCardDetailCash> bankCardList = null;
    private CFBankCardDetailCash currentBank; // 当前银行卡
    /**
     * balance is only displayed. redeemableBalance is the upper bound for the entered amount, used
     * by checkAmount and the "get all" shortcut. bankLimitMoney is the card's per-transaction
     * limit, passed on to the confirmation screen.
     */
    private double balance, bankLimitMoney, redeemableBalance;
    private ConBuyYue buyYueConfig;
    /**
     * Gates the confirm button: checkAmount enables sure_to_get only while this is true, so no
     * withdrawal can start before a card has been loaded or chosen.
     */
    private boolean hasBankCard = false;
    /**
     * Set only by showBankCard from the current card and forwarded in the intent to
     * GetOutYueActivity.
     */
    private String bankName, bankId, bankCardNo;

    /**
     * Created with the activity, so the delayed runnables below (chooser launch, popup binding,
     * popup repositioning) run on the UI thread and may touch views.
     */
    private Handler handler = new Handler();
    private KeyboardPopup2 keyboardHelper;

    /**
     * Updated by onResize: it is true after the window height shrinks, and false once the height
     * stays the same or grows.
     */
    private boolean keyboardShowing = false;

    /**
     * Snapshot of keyboardShowing taken when the card chooser is opened.
     */
    private boolean keyboardWasShowing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_apply_yue;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar bar) {
        return false;
    }

    /**
     * The order matters. showBalance writes to buy_suggestion and initTitleBar uses titleBar, so
     * views must already be bound. keyboardHelper is created last, but loadBankCards only uses it
     * from a posted runnable.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must be loaded before setupContentView and checkAmount, because showOutSuggestion
        // dereferences buyYueConfig to get the suggestion text.
        buyYueConfig = AppManager.getGlobalText().getBuyYue();
        initLayout();
        showBalance();
        initTitleBar();
        setupContentView();
        addAmountWatcher();
        loadBankCards();
        initKeyboardHelper();
    }

    private void initTitleBar() {
        titleBar.setTitleText("提现");
        titleBar.bindBackButton();
        titleBar.setRightImageResource(R.drawable.wenhao_white);
        // Routes the help icon to this activity's onClick, which recognises it by comparing
        // against titleBar.getRightImage().
        titleBar.getRightImage().setOnClickListener(this);
    }

    private void initLayout() {
        // hint_category has not been laid out yet while initData runs. Measuring it with
        // UNSPECIFIED specs gives its natural height, so the scroll view can start shifted up by
        // exactly that height and slide down to 0 over one second.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        hint_category.measure(w, h);
        ObjectAnimator animator = ObjectAnimator.ofFloat(observe_scroll, View.TRANSLATION_Y, -hint_category.getMeasuredHeight(), 0.0f);
        animator.setDuration(1000);// 设置移动
        animator.start();
        // The listener is added after start(), but that still works because the animation only
        // runs on later frames. The first-visit prompt therefore appears only after the slide
        // finishes.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setupLayout();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void setupLayout() {
        String userId = UserSessionManager.getInstance().getAccountId2();
        // The flag is kept per account: the key joins the prefix with the account ID. Its default
        // of true shows view_prompt on a user's first visit, and saving false stops it from
        // showing again.
        String key = "withdraw_first_yue" + userId;
        if (UserPreferences.getInstance().getBoolean(key, true)) {
            view_prompt.setVisibility(View.VISIBLE);
            UserPreferences.getInstance().save(key, false);
        }
    }

    /**
     * Displays the balance passed in the intent, with 0 if it is absent.
     */
    private void showBalance() {
        balance = getIntent().getDoubleExtra("balance", 0);
        buy_suggestion.setText("账户余额：" + NumberUtil.getDisplayNumberFraction2(balance) + "元");
    }

    private void setupContentView() {
        showOutSuggestion();
        // Registers this activity as the resize listener, so onResize starts tracking the soft
        // keyboard from here on.
        setResizeListener(this);
        observe_scroll.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onChildClick() {
                // Tapping content inside the scroll view closes both the system soft input and the
                // custom amount pad.
                hideSoftInputFromBinder(edit_money.getWindowToken());
                AmountInputHelper.dismissPopup(keyboardHelper);
            }
        });

    }

    private void addAmountWatcher() {
        // 输入金额 数字
        edit_money.addTextChangedListener(new TextWatcher() {
            // Filled by beforeTextChanged, which runs before onTextChanged for the same edit, so
            // here it holds the text as it was before the current change.
            String previousText = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each branch calls setText, which re-enters this watcher. Every branch's output
                // fails that branch's own condition, so the re-entry stops after one pass.
                String str = edit_money.getText().toString();
				/*
				 * 要求点后有2位
				 */
                if (start == 0 && count == 1 && before == 0 && s.length() > 0 && '.' == s.charAt(0)) {
                    edit_money.setText(s.subSequence(1, s.length()));
                    edit_money.setSelection(0);
                } else if (s.toString().contains(".") && (s.length() - 1 - s.toString().indexOf(".")) > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    edit_money.setText(s);
                    edit_money.setSelection(s.length());
                } else if ("0".equals(previousText) && str.startsWith("0") && !str.startsWith("0.") && str.length() >= 2) {
                    edit_money.setText("0");
                    edit_money.setSelection(1);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the corrected text from the re-entrant
                // setText calls, so the button state always matches the final text.
                checkAmount();
            }
        });
    }

    // 校验输入金额并刷新提示
    private void checkAmount() {
        // Has three outcomes. Empty text disables the button and restores the suggestion. With a
        // card selected, an amount above redeemableBalance disables the button and shows an error.
        // Anything else enables the button only when a card exists.
        String amountMoney = edit_money.getText().toString();
        if (TextUtils.isEmpty(amountMoney)) {
            sure_to_get.setEnabled(false);
            showOutSuggestion();
        } else if (!".".equals(amountMoney) && hasBankCard && Double.parseDouble(amountMoney) > redeemableBalance) {
            sure_to_get.setEnabled(false);
            error_hint.setText("提现金额不能高于该银行卡可提现额度");
            error_hint.setTextColor((getResources().getColor(R.color.text_color_error_hint)));
        } else {
            if (hasBankCard) {
                sure_to_get.setEnabled(true);
            } else {
                sure_to_get.setEnabled(false);
            }
            showOutSuggestion();
        }
    }

    private void showOutSuggestion() {
        // Resets the text colour as well as the text, so the error colour set in checkAmount does
        // not stay on the normal suggestion.
        error_hint.setTextColor((getResources().getColor(R.color.b3_999)));
        error_hint.setText(Html.fromHtml(buyYueConfig.getOut_suggestion()));
    }

    @Override
    @OnClick({R.id.view_prompt, R.id.sure_to_get, R.id.bank_category, R.id.get_all, R.id.hint_category})
    public void onClick(View v) {
        // Every branch compares v by identity with a bound view. The help icon, which is not in
        // @OnClick, reaches this method through the listener set in initTitleBar.
        super.onClick(v);
        if (v == titleBar.getRightImage()) {
            webUrl = "https://www.app.example/wap/web/page/help/129283923-129283950.html";
            if (StringUtil.isNotEmpty(webUrl)) {
                Bundle bundle = new Bundle();
                BundleUtil.startWeb(this, webUrl, bundle);
            }
        } else if (v == sure_to_get) {
            double money = 0;
            String inputMoney = edit_money.getText().toString();
            // An empty field, a lone "." and any text that parses to zero, such as "0.00", all
            // lead to the alert. Limits are not checked here; this relies on checkAmount having
            // disabled the button for amounts that are too large.
            if (".".equals(inputMoney)) {
                money = 0;
            } else if (!TextUtils.isEmpty(inputMoney)) {
                money = Double.parseDouble(inputMoney);
            } else {
                money = 0;
            }
            if (0d == money) {
                showAlertMessage("请输入正确的金额");
            } else {
                Intent toMoneyIntent = new Intent(OutApplyYueActivity.this, GetOutYueActivity.class);
                toMoneyIntent.putExtra("bankId", bankId);
                toMoneyIntent.putExtra("money", money);
                toMoneyIntent.putExtra("bankName", bankName);
                toMoneyIntent.putExtra("bankNo", bankCardNo);
                toMoneyIntent.putExtra("bankLimitMoney", bankLimitMoney);
                startActivity(toMoneyIntent);
                overridePendingTransition(R.anim.activity_slide_up, 0);
            }
        } else if (v == bank_category) {

            // Records whether the keyboard was up before the soft input is hidden for the chooser.
            if (keyboardShowing) {
                keyboardWasShowing = true;
            } else {
                keyboardWasShowing = false;
            }
            hideSoftInputFromBinder(edit_money.getWindowToken());
            final Intent payWayIntent = new Intent(OutApplyYueActivity.this, PayWayYueActivity.class);
            // The card list is sent as a JSON string, but onActivityResult reads it back as a
            // Serializable ArrayList under the same "bankList" key.
            payWayIntent.putExtra("type", "gushou");
            payWayIntent.putExtra("currentBank", currentBank);
            payWayIntent.putExtra("bankList", JsonSerializer.getInstance().serialize(bankCardList));
            payWayIntent.putExtra("title", "选择银行卡");
            payWayIntent.putExtra("withdraw_type", 0);
            // The chooser starts 200 ms after the hide request. Request code 1 is the one
            // onActivityResult checks for.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivityForResult(payWayIntent, 1);
                }
            }, 200);
        } else if (v == get_all) {
            // Fills in the full redeemable amount with two decimals, puts the cursor at its end
            // and re-runs the validation, so the button state follows at once.
            edit_money.setText(NumberUtil.formatDouble2(redeemableBalance));
            edit_money.setSelection(NumberUtil.formatDouble2(redeemableBalance).length());
            checkAmount();
        } else if (v == hint_category) {
            webUrl = "https://www.app.example/nfop/yuankajinchu/index.htm";
            if (StringUtil.isNotEmpty(webUrl)) {
                BundleUtil.startWeb(this, webUrl, null);
            }
        } else if (v == view_prompt) {
            view_prompt.setVisibility(View.GONE);
        }
    }

    /**
     * 选择银行卡结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the card chooser (request 1) that come back with "where" set to
        // "click" change the selection. Any other result leaves the current card and amount state
        // as they were.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if ("click".equals(data.getStringExtra("where"))) {
                bankCardList = (ArrayList<CFBankCardDetailCash>) data
                        .getSerializableExtra("bankList");
                currentBank = (CFBankCardDetailCash) data
                        .getSerializableExtra("currentBank");
                // A returned balance of 0 is treated as missing and keeps the balance already
                // loaded.
                if (0d != data.getDoubleExtra("balance", 0)) {
                    balance = data.getDoubleExtra("balance", 0);
                }
                if (currentBank != null) {
                    hasBankCard = true;
                    showBankCard(currentBank, balance);
                } else {
                    hasBankCard = false;
                }
                // The newly chosen card can change redeemableBalance, so the amount already typed
                // is checked again.
                checkAmount();
            }
        }
    }

    @Override
    public void onResize(int w, int h, int oldW, int oldH) {
        // A window height that stays the same or grows means the soft keyboard is hidden, and a
        // shrinking height means it is showing. For example, 1920 to 1100 marks it as showing. The
        // popup is repositioned in both cases.
        if (h >= oldH) {
            keyboardShowing = false;
            adjustKeyboardLayout();
        } else {
            keyboardShowing = true;
            adjustKeyboardLayout();
        }
    }

    // 加载银行卡
    private void loadBankCards() {
        // Shows the placeholder icon and text until a card arrives. showBankCard swaps them for
        // the card's name and limit.
        bank_icon.setImageResource(R.drawable.icon_default_pay_type);
        bank_default_text.setVisibility(View.VISIBLE);
        bank_name_card.setVisibility(View.GONE);
        bank_hint_card.setVisibility(View.GONE);
        CFProductService.getInstance().getWithDrawCardList(0,
                new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(
                            CFBaseResponse baseResponse) {
                        // The response is cast to the withdrawal card list type without a check,
                        // so this listener only works with getWithDrawCardList.
                        handleCardList((CFWithDrawCardListResponse) baseResponse);
                    }

                    public void handleCardList(
                            CFWithDrawCardListResponse response) {
                        if (response.isSuccess()) { // 请求成功
                            bankCardData = response.getData();
                            if (bankCardData != null) {
                                balance = bankCardData.getBalance();
                                bankCardList = (ArrayList<CFBankCardDetailCash>) bankCardData
                                        .getBankCardList();
                                if (bankCardList != null
                                        && bankCardList.size() > 0) {
                                    hasBankCard = true;
                                    // The first card in the list becomes the default selection.
                                    // The chooser can replace it later.
                                    currentBank = bankCardList.get(0);
                                    showBankCard(currentBank, balance);
                                } else {
                                    hasBankCard = false;
                                    buy_suggestion.setText("账户余额："
                                            + NumberUtil
                                            .getDisplayNumberFraction2(balance)
                                            + "元");
                                }
                            } else {
                                hasBankCard = false;
                            }
                        } else { // 数据请求不成功

                            hasBankCard = false;
                        }

                        // 弹输入框
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AmountInputHelper.bindAmountInput(edit_money, keyboardHelper,
                                        relative_view, activity,
                                        false);
                            }
                        }, 150);
                        checkAmount();
                    }
                });
    }

    private void showBankCard(CFBankCardDetailCash bankCard, double balance) {
        // Stores the card values that onClick forwards and that checkAmount and get_all read, then
        // updates the card row.
        bankLimitMoney = bankCard.getPerLimitAmount();
        bankName = bankCard.getBankName();
        bankId = bankCard.getId();
        bankCardNo = bankCard.getBankCardNo();
        redeemableBalance = bankCard.getRedeemableBalance();
        BankIconLoader.getInstance().load(this, bank_icon, bankName);
        bank_default_text.setVisibility(View.GONE);
        bank_name_card.setVisibility(View.VISIBLE);
        bank_hint_card.setVisibility(View.VISIBLE);

        bank_name_card.setText(bankName + "(尾号" + bankCardNo + ")");

        String formate = "可提现到该卡的金额%s元";
        String fullString = String.format(formate, NumberUtil.getDisplayNumberFraction2(redeemableBalance));
        // Index 9 is the length of the fixed prefix before %s, and len leaves out the trailing
        // unit character, so the orange span covers just the amount. For a formatted amount five
        // characters long, the full string is 15 characters and the span runs from 9 to 14.
        int start = 9;
        int len = fullString.length() - 1;
        SpannableStringBuilder style = new SpannableStringBuilder(fullString);
        int colorId = 0xFFFF6600;
        ColorStateList colors = ColorStateList.valueOf(colorId);
        TextAppearanceSpan tas = new TextAppearanceSpan(null, 0, 0, colors, null);
        style.setSpan(tas, start, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        bank_hint_card.setText(style);

        buy_suggestion.setText("账户余额：" + NumberUtil.getDisplayNumberFraction2(balance) + "元");
    }

    private void initKeyboardHelper() {
        // Built after loadBankCards has started the request. The card callback reaches
        // keyboardHelper only inside its delayed runnable.
        keyboardHelper = new KeyboardPopup2(activity, edit_money);
        keyboardHelper.bindDotKey();
        keyboardHelper.setDismissCallback(new KeyboardPopup2.KeyboardListener() {
            @Override
            public void onDismissed() {
                // Each time the pad closes, the amount text is normalised by
                // AmountInputHelper.formatAmountText.
                AmountInputHelper.formatAmountText(edit_money);
            }
        });
    }

    private void adjustKeyboardLayout() {
        // Waits 10 ms after a resize before placing the popup against relative_view.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AmountInputHelper.updatePopupPosition(keyboardHelper, relative_view);
            }
        }, 10);
    }

    @Override
    public void onBackPressed() {
        // The back key first closes an open amount pad. It leaves the screen only when no pad is
        // showing.
        if (keyboardHelper != null && keyboardHelper.isShowing()) {
            AmountInputHelper.dismissPopup(keyboardHelper);
        } else {
            super.onBackPressed();
        }
    }

}
