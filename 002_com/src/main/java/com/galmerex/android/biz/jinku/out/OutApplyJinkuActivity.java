/*
 * Runs the transfer-out screen: the user enters an amount, picks a bank card and a payout speed,
 * then confirms. Two asynchronous requests fill the screen's state: the card list sets the
 * selected card, the balance and the redeemable limit, and the quota request sets the remaining
 * fast quota, the unconfirmed amount and the descriptions of each payout speed. Every edit, card
 * change or finished request runs refreshHint, which calls updateRedeemType to recompute
 * redeemState and the selection before enabling the confirm button and setting the hint.
 * Confirming may first show a warning dialog, then opens GetOutJinkuActivity with the card, amount
 * and payout type as extras.
 */
package com.galmerex.android.biz.jinku.out;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.yue.buy.PayWayYueActivity;
import com.galmerex.android.common.model.config.ConBuyYue;
import com.galmerex.android.common.widget.dialog.AppointTipDialog;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.KeyboardPopup2;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout;
import com.galmerex.android.common.widget.view.SelectCardPromptView;
import com.galmerex.android.common.widget.view.SelectJinkuOutView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardDataCash;
import com.galmerex.android.service.model.CFBankCardDetailCash;
import com.galmerex.android.service.model.CFJsfundTradeOutData;
import com.galmerex.android.service.response.CFJsfundTradeOutInfoResponse;
import com.galmerex.android.service.response.CFWithDrawCardListResponse;

import java.util.ArrayList;

import unnamed.AmountInputHelper;
import unnamed.BankIconLoader;
import unnamed.UserPreferences;

/**
 * 转出
 */
public class OutApplyJinkuActivity extends BaseActivity implements ResizeRelativeLayout.OnResizeListener {
    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.edit_money)
    ClearableEditText edit_money;
    @Bind(R.id.get_all)
    TextView get_all;
    @Bind(R.id.buy_suggestion)
    TextView buy_suggestion;
    @Bind(R.id.sure_to_get)
    TextView sure_to_get;
    @Bind(R.id.bank_category)
    RelativeLayout bank_category;
    @Bind(R.id.bank_icon)
    ImageView bank_icon;
    @Bind(R.id.bank_default_text)
    TextView bank_default_text;
    @Bind(R.id.bank_name_card)
    TextView bank_name_card;
    @Bind(R.id.bank_hint_card)
    TextView bank_hint_card;
    @Bind(R.id.observe_scroll)
    ObservableScrollView observe_scroll;
    @Bind(R.id.buy_product)
    TextView buy_product;
    @Bind(R.id.view_prompt)
    SelectCardPromptView view_prompt;
    @Bind(R.id.relative_view)
    View relative_view;
    @Bind(R.id.hint_category)
    LinearLayout hint_category;
    @Bind(R.id.yue_out_top_hint)
    TextView yue_out_top_hint;
    @Bind(R.id.select_fast)
    SelectJinkuOutView select_fast;
    @Bind(R.id.select_common)
    SelectJinkuOutView select_common;
    @Bind(R.id.error_hint)
    TextView error_hint;
    @Bind(R.id.layout_select_type)
    LinearLayout layout_select_type;

    //是否已获取转出额度信息
    private boolean jsfundLoaded;
    //是否已获取银行卡
    private boolean hasBankCard;
    //选中的银行卡对象
    private CFBankCardDetailCash currentBank;
    //可赎回金额
    private double redeemableBalance;
    //银行卡单笔限额
    private double bankLimitMoney;
    //可用余额
    private double balance;

    /**
     * Card name, number and id are set in showBankCard and passed on unchanged to the next screen
     * by gotoGetOut.
     */
    private String bankName;
    private String bankCardNo;
    private String bankId;

    private String webUrl;
    /**
     * Filled by the card-list response or by the card picker's result, and sent to the picker
     * serialized as JSON.
     */
    private ArrayList<CFBankCardDetailCash> bankCardList = null;
    private CFBankCardDataCash bankCardData;
    /**
     * Used only for delayed posts: opening the card picker, binding the amount input and
     * repositioning the keyboard popup.
     */
    private Handler handler = new Handler();
    //软键盘是否出现
    private boolean scrolledUp = false;
    private boolean wasScrolledUp = false;

    private KeyboardPopup2 keyboardHelper;

    /**
     * Remaining fast-payout quota for today from the quota response; while it stays 0,
     * updateRedeemType only allows the normal payout.
     */
    private double remainAmount = 0;

    private ConBuyYue buyYue;
    //未确认赎回的金额
    private double unpaidOrderAmount = 0;
    //当前可选的赎回方式：0 可快速，1 超限都不可选，2 只能普通
    private int redeemState;

    /**
     * Stays empty unless showJsfundInfo could highlight the normal-payout text; refreshHint shows
     * it only while the payout choice layout is hidden.
     */
    private CharSequence commonHint = "";

    /**
     * Becomes false once the user taps the normal option, so updateRedeemType keeps normal
     * selected even when fast would be allowed; an over-limit amount resets it to true.
     */
    private boolean preferFast = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_apply_jinku;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        buyYue = AppManager.getGlobalText().getBuyYue();
        readBalance();
        setupContentView();
        injectViews();
        addAmountWatcher();
        loadBankCardList();
        loadJsfundTradeOut();
        initKeyboardHelper();
    }

    private void injectViews() {
        //测量提示栏高度，滚动区域从其上方滑入
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        hint_category.measure(w, h);
        ObjectAnimator animator = ObjectAnimator.ofFloat(observe_scroll, View.TRANSLATION_Y, -1 * hint_category.getMeasuredHeight(), 0.0F);
        animator.setDuration(1000);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The first-visit guide is shown only after the slide-in finishes; a cancelled
                // animation never shows it.
                initLayout();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 第一次进入页面提示
     */
    private void initLayout() {
        // The key includes the account id, so each account on the device sees the guide once.
        String first_key = "withdraw_first_jinku" + UserSessionManager.getInstance().getAccountId2();
        boolean firstGuide = UserPreferences.getInstance().getBoolean(first_key, true);
        if (firstGuide) {
            view_prompt.setGuideImage(R.drawable.balance_withdraw_jinku);
            view_prompt.setHintText(R.string.wealth_change_card);
            view_prompt.setVisibility(View.VISIBLE);
            // Saving false right after showing it means later visits skip the guide.
            UserPreferences.getInstance().save(first_key, false);
        }
    }

    /**
     * 选中的到账方式：0 快速，1 普通，-1 未选
     */
    private int getRedeemType() {
        int redeem_type = -1;
        // Until the quota request has succeeded this always returns -1, which keeps the confirm
        // button disabled in refreshHint.
        if (jsfundLoaded) {
            if (select_fast.isSelected()) {
                redeem_type = 0;
            } else if (select_common.isSelected()) {
                redeem_type = 1;
            }
        }
        return redeem_type;
    }


    private void readBalance() {
        // Defaults to 0 if the starting intent has no balance; a successful card-list response
        // replaces it.
        balance = getIntent().getDoubleExtra("balance", 0);
    }

    private void setupContentView() {
        titleBar.bindBackButton();
        titleBar.setRightImageResource(R.drawable.wenhao_white);
        titleBar.getRightImage().setOnClickListener(this);
        select_common.hideLineBottom();
        select_fast.setTitle("快速到账");
        select_common.setTitle("普通到账");
        titleBar.setTitleText("转出");
        yue_out_top_hint.setText(R.string.jiku_out_hint);
        buy_product.setText("转出到银行卡");
        edit_money.setHint("请输入转出金额");

        sure_to_get.setText("确认转出");
        get_all.setVisibility(View.VISIBLE);
        showBalanceSuggestion();
        // Registers this activity so onResize learns when the soft keyboard changes the window
        // height.
        setResizeListener(this);
        //触摸软键盘之外支持隐藏软键盘
        observe_scroll.setOnScrollListener(new ObservableScrollView.OnScrollListener() {

            @Override
            public void onChildClick() {
                hideSoftInputFromBinder(edit_money.getWindowToken());
                AmountInputHelper.dismissPopup(keyboardHelper);
            }
        });
    }

    private void addAmountWatcher() {
        edit_money.addTextChangedListener(new TextWatcher() {
            // Holds the text from before the current edit; the leading-zero rule below compares
            // against it.
            String old = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String money = edit_money.getText().toString();
                // A dot typed as the first character of the field is removed, so the amount never
                // starts with "."; setText runs this watcher again on the shortened text.
                if (start == 0 && count == 1 && before == 0 && s.length() > 0 && '.' == s.charAt(0)) {
                    edit_money.setText(s.subSequence(1, s.length()));
                    edit_money.setSelection(0);
                } else if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    edit_money.setText(s);
                    edit_money.setSelection(s.length());
                } else if ("0".equals(old) && money.startsWith("0")) {
                    if (!money.startsWith("0.")) {
                        if (money.length() >= 2) {
                            edit_money.setText("0");
                            edit_money.setSelection(1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This recomputes the redeem state, the confirm button and the
                // hint after every edit.
                refreshHint();
            }
        });
    }

    /**
     * 刷新提示
     */
    private void refreshHint() {
        // Runs updateRedeemType first so the selection is current before getRedeemType decides
        // whether confirm is enabled.
        String money = edit_money.getText().toString();
        updateRedeemType(money);
        if (TextUtils.isEmpty(money)) {
            sure_to_get.setEnabled(false);
            // The grey normal-payout text appears only when the fast and normal options are
            // hidden, i.e. when there is no fast quota, and only if showJsfundInfo produced it.
            if (layout_select_type.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(commonHint)) {
                error_hint.setText(commonHint);
                error_hint.setTextColor(getResources().getColor(R.color.b3_999));
                error_hint.setVisibility(View.VISIBLE);
            } else {
                error_hint.setText("");
                error_hint.setVisibility(View.GONE);
            }
        } else if (!".".equals(money) && hasBankCard && Double.parseDouble(money) > redeemableBalance) {
            sure_to_get.setEnabled(false);
            error_hint.setText("转出金额不能高于该银行卡可转出额度");
            error_hint.setTextColor(getResources().getColor(R.color.text_color_error_hint));
            error_hint.setVisibility(View.VISIBLE);
        } else {
            // Confirm needs both a card and a chosen payout type, so it stays disabled until both
            // requests have filled their data.
            if (hasBankCard && getRedeemType() != -1) {
                sure_to_get.setEnabled(true);
            } else {
                sure_to_get.setEnabled(false);
            }
            if (layout_select_type.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(commonHint)) {
                error_hint.setText(commonHint);
                error_hint.setTextColor(getResources().getColor(R.color.b3_999));
                error_hint.setVisibility(View.VISIBLE);
            } else {
                error_hint.setText("");
                error_hint.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 更新赎回方式
     */
    private void updateRedeemType(String money) {
        // With no real amount, fast is the default unless today's fast quota is used up.
        if (TextUtils.isEmpty(money) || ".".equals(money)) {
            if (remainAmount <= 0) {
                //今日剩余额度小于等于0，只能选择普通
                redeemState = 2;
            } else {
                //转出0，默认快速
                redeemState = 0;
            }
        } else {
            double num = Double.parseDouble(money);

            // Example with redeemable 5000 and fast quota 2000: 6000 gives state 1, 3000 gives
            // state 2, 1500 gives state 0. Before a card loads redeemableBalance is 0, so any
            // positive amount gives state 1.
            if (num > redeemableBalance) {
                //超出可转出金额，都不能选
                redeemState = 1;
            } else if (num > remainAmount) {
                //只能选普通
                redeemState = 2;
            } else {
                //默认选快速
                redeemState = 0;
            }
        }

        // Neither option can be selected over the limit; preferFast resets so the next valid
        // amount falls back to fast when allowed.
        if (redeemState == 1) {
            //超出限额，都不能选
            select_fast.setSelected(false);
            select_common.setSelected(false);
            preferFast = true;
            return;
        }
        if (preferFast) {
            if (redeemState == 0) {
                select_fast.setSelected(true);
                select_common.setSelected(false);
            } else {
                select_fast.setSelected(false);
                select_common.setSelected(true);
            }
        } else {
            select_fast.setSelected(false);
            select_common.setSelected(true);
        }
    }


    @Override
    @OnClick({R.id.get_all, R.id.sure_to_get, R.id.bank_category,
            R.id.hint_category, R.id.view_prompt,
            R.id.select_fast, R.id.select_common})
    public void onClick(View v) {
        // The title bar's help icon has this activity as its listener, so its clicks arrive here
        // along with the bound views.
        super.onClick(v);
        if (v == titleBar.getRightImage()) {
            //右侧问号
            webUrl = "https://www.wealthapp.example/wap/web/page/help/132848339-132848386.html";
            if (StringUtil.isNotEmpty(webUrl)) {
                Bundle bundle = new Bundle();
                BundleUtil.startWeb(OutApplyJinkuActivity.this, webUrl, bundle);
            }
        } else if (v == sure_to_get) {
            //确认转出
            String money = edit_money.getText().toString();
            // An empty field or a lone "." counts as 0, which is rejected before any transfer.
            double moneyNum;
            if (".".equals(money)) {
                moneyNum = 0;
            } else if (!TextUtils.isEmpty(money)) {
                moneyNum = Double.parseDouble(money);
            } else {
                moneyNum = 0;
            }
            if (0 == moneyNum) {
                showAlertMessage("请输入正确的金额");
                return;
            }
            // Example: balance 1000, amount 800, unconfirmed 300 gives 200 < 300, so the dialog
            // appears and only its bottom button continues to gotoGetOut.
            if (balance - moneyNum < unpaidOrderAmount) {
                //转出后剩余金额低于未确认赎回金额，先提示
                final AppointTipDialog dialog = new AppointTipDialog(this);
                try {
                    // The amount is copied to a final local because the anonymous listener cannot
                    // capture the reassigned moneyNum.
                    final double finalMoneyNum = moneyNum;
                    dialog.setBottomClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            gotoGetOut(finalMoneyNum);
                        }
                    });
                    dialog.setAmount(unpaidOrderAmount);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                gotoGetOut(moneyNum);
            }
        } else if (v == bank_category) {
            // Records whether the keyboard was up when the card picker was opened.
            if (scrolledUp)
                wasScrolledUp = true;
            else
                wasScrolledUp = false;
            //选择银行卡
            hideSoftInputFromBinder(edit_money.getWindowToken());
            final Intent intent = new Intent(OutApplyJinkuActivity.this, PayWayYueActivity.class);
            intent.putExtra("type", "gushou");
            intent.putExtra("currentBank", currentBank);
            // The list goes out as a JSON string, but onActivityResult reads it back as a
            // Serializable extra.
            intent.putExtra("bankList", JsonSerializer.getInstance().serialize(bankCardList));
            intent.putExtra("title", "选择银行卡");
            intent.putExtra("withdraw_type", 1);
            // The picker opens 200 ms later, after the call to hide the keyboard has been made.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivityForResult(intent, 1);
                }
            }, 200L);
        } else if (v == get_all) {
            //全部转出
            edit_money.setText(NumberUtil.formatDouble2(redeemableBalance));
            edit_money.setSelection(NumberUtil.formatDouble2(redeemableBalance).length());
            refreshHint();
        } else if (v == hint_category) {
            //顶部提示栏点击
            webUrl = "https://www.wealthapp.example/nfop/jinkuyuanka/index.htm";
            if (StringUtil.isNotEmpty(webUrl)) {
                BundleUtil.startWeb(OutApplyJinkuActivity.this, webUrl, null);
            }
        } else if (v == view_prompt) {
            view_prompt.setVisibility(View.GONE);
        } else if (v == select_fast) {
            //可快速赎回
            if (redeemState == 0) {
                select_fast.setSelected(true);
                select_common.setSelected(false);
                preferFast = true;
            } else if (redeemState == 2) {
                showShortAlert("已超出今日剩余额度");
            } else {
                showShortAlert("转出金额超限");
            }

        } else if (v == select_common) {
            MobileAnalysis.onEvent("cl_gold_transferout_ordinary");
            // Normal is allowed in states 0 and 2 and is remembered through preferFast = false.
            if (redeemState != 1) {
                select_fast.setSelected(false);
                select_common.setSelected(true);
                preferFast = false;
            } else {
                showShortAlert("转出金额超限");
            }
        }
    }


    private void gotoGetOut(double moneyNum) {
        final Intent intent = new Intent(OutApplyJinkuActivity.this, GetOutJinkuActivity.class);
        intent.putExtra("bankId", bankId);
        intent.putExtra("money", moneyNum);
        intent.putExtra("bankName", bankName);
        intent.putExtra("bankNo", bankCardNo);
        intent.putExtra("bankLimitMoney", bankLimitMoney);
        // Sends the payout type currently selected on screen: 0 for fast, 1 for normal.
        int redeem_type = getRedeemType();
        intent.putExtra("redeem_type", redeem_type);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_up, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the card picker started from the bank_category click.
        if (requestCode == 1 && resultCode == RESULT_OK) {//选择支付卡的回调
            String where = data.getStringExtra("where");
            if ("click".equals(where)) {
                bankCardList = (ArrayList<CFBankCardDetailCash>) data.getSerializableExtra("bankList");
                currentBank = (CFBankCardDetailCash) data.getSerializableExtra("currentBank");
                // A zero or missing balance in the result keeps the current balance instead of
                // clearing it.
                if (0 != data.getDoubleExtra("balance", 0)) {
                    balance = data.getDoubleExtra("balance", 0);
                }
                // If no card comes back, hasBankCard is cleared but the previous card's text and
                // limit stay on screen.
                if (currentBank != null) {
                    hasBankCard = true;
                    showBankCard(currentBank, balance);
                } else {
                    hasBankCard = false;
                }
                refreshHint();
            }
        }

    }

    @Override
    public void onResize(int width, int height, int oldWidth, int oldHeight) {
        // A shrinking height means the soft keyboard appeared; either way the custom keyboard
        // popup is repositioned.
        if (height >= oldHeight) {
            scrolledUp = false;
            adjustKeyboard();
        } else {
            scrolledUp = true;
            adjustKeyboard();
        }
    }

    private void loadBankCardList() {
        //显示图片类型
        bank_icon.setImageResource(R.drawable.icon_default_pay_type);
        bank_default_text.setVisibility(View.VISIBLE);
        bank_name_card.setVisibility(View.GONE);
        bank_hint_card.setVisibility(View.GONE);
        CFProductService.getInstance().getWithDrawCardList(1, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse baseResponse) {
                CFWithDrawCardListResponse response = (CFWithDrawCardListResponse) baseResponse;
                if (response.isSuccess()) {
                    bankCardData = response.getData();
                    if (bankCardData != null) {
                        // The server balance replaces the value read from the intent.
                        balance = bankCardData.getBalance();
                        bankCardList = (ArrayList<CFBankCardDetailCash>) bankCardData.getBankCardList();
                        if (bankCardList != null && bankCardList.size() > 0) {
                            hasBankCard = true;
                            // The first card in the list is selected by default.
                            currentBank = bankCardList.get(0);
                            showBankCard(currentBank, balance);
                        } else {
                            hasBankCard = false;
                            showBalanceSuggestion();
                        }
                    } else {
                        hasBankCard = false;
                    }
                } else {
                    hasBankCard = false;
                }
                // In every outcome, success or not, the amount input is bound 150 ms later and the
                // hint is refreshed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AmountInputHelper.bindAmountInput(edit_money, keyboardHelper, relative_view, activity, false);
                    }
                }, 150L);
                refreshHint();
            }
        });
    }

    private void showBalanceSuggestion() {
        buy_suggestion.setText("金库金额：" + NumberUtil.getDisplayNumberFraction2(balance) + "元");
    }

    /**
     * 显示银行卡情况
     */
    private void showBankCard(CFBankCardDetailCash card, double balance) {

        // redeemableBalance set here drives the limit checks in refreshHint and updateRedeemType
        // and the fill-all button.
        bankLimitMoney = card.getPerLimitAmount();
        bankName = card.getBankName();
        bankId = card.getId();
        bankCardNo = card.getBankCardNo();
        redeemableBalance = card.getRedeemableBalance();
        BankIconLoader.getInstance().load(this, bank_icon, bankName);
        bank_default_text.setVisibility(View.GONE);
        bank_name_card.setVisibility(View.VISIBLE);
        bank_hint_card.setVisibility(View.VISIBLE);
        bank_name_card.setText(bankName + "(尾号" + bankCardNo + ")");
        // The fixed prefix before the amount is 9 characters, so the span runs from index 9 to
        // just before the final "元" and colors only the number.
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format("可转出到该卡的金额%s元", "" + NumberUtil.getDisplayNumberFraction2(redeemableBalance)));
        ColorStateList redColors = ColorStateList.valueOf(0xFFFF6600);
        TextAppearanceSpan redSpan = new TextAppearanceSpan(null, 0, 0, redColors, null);
        builder.setSpan(redSpan, 9, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        bank_hint_card.setText(builder);
        showBalanceSuggestion();
    }

    /**
     * 获取快速转出剩余额度与普通到账说明
     */
    private void loadJsfundTradeOut() {
        // If this request fails or has no data, jsfundLoaded stays false and confirm can never be
        // enabled.
        CFProductService.getInstance().jsfundTradeOut(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse baseResponse) {
                CFJsfundTradeOutInfoResponse response = (CFJsfundTradeOutInfoResponse) baseResponse;
                if (response.isSuccess()) {
                    CFJsfundTradeOutData data = response.getData();
                    if (data != null) {
                        remainAmount = data.getRemainAmount();
                        // The fast and normal options are shown only when fast quota remains;
                        // otherwise only normal applies and refreshHint shows commonHint instead.
                        if (remainAmount > 0) {
                            layout_select_type.setVisibility(View.VISIBLE);
                        } else {
                            layout_select_type.setVisibility(View.GONE);
                        }
                        // Setting this value is the only way the unconfirmed-amount warning on
                        // confirm can be triggered.
                        unpaidOrderAmount = data.getUnpaidBankOrderAmount();
                        // Set before the refresh so getRedeemType can report a selection and the
                        // confirm button can become enabled.
                        jsfundLoaded = true;
                        showJsfundInfo(data);
                        refreshHint();
                    }
                }

            }
        });
    }


    /**
     * 显示快速、普通到账的说明
     */
    private void showJsfundInfo(CFJsfundTradeOutData data) {
        if (data == null) {
            return;
        }
        //快速到账说明，到账时效高亮显示
        String remainAmount = "预计<font color=\"#ff6600\">2小时内</font>到账，今日剩余额度" + NumberUtil.getDisplayNumberFraction2(data.getRemainAmount()) + "元";
        select_fast.setSubTitle(Html.fromHtml(remainAmount));

        String normalHint = data.getNormalRedeemText();
        select_common.setSubTitle(normalHint);
        //显示提示时效
        if (!TextUtils.isEmpty(normalHint) && normalHint.contains("预计") && normalHint.contains("到账") && normalHint.length() > 4) {
            int start = normalHint.indexOf("预计");
            int end = normalHint.indexOf("到账");
            if (start < end) {
                String oldStr = normalHint.substring(start + 2, end);
                // commonHint is set only here, so refreshHint's grey hint appears only after this
                // succeeds.
                commonHint = Html.fromHtml(normalHint.substring(0, start + 2) + "<font color=\"#ff6600\">" + oldStr + "</font>" + normalHint.substring(end));
                select_common.setSubTitle(commonHint);
            }
        }
    }

    /**
     * 软键盘初始化
     */
    private void initKeyboardHelper() {
        // The custom keyboard gets a dot key, and closing it tidies the amount text through
        // formatAmountText.
        keyboardHelper = new KeyboardPopup2(activity, edit_money);
        keyboardHelper.bindDotKey();
        keyboardHelper.setDismissCallback(new KeyboardPopup2.KeyboardListener() {
            @Override
            public void onDismissed() {
                AmountInputHelper.formatAmountText(edit_money);
            }
        });
    }

    private void adjustKeyboard() {
        // The short delay lets the resized layout settle before the popup is moved.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AmountInputHelper.updatePopupPosition(keyboardHelper, relative_view);
            }
        }, 10L);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom keyboard popup; only a second press leaves the screen.
        if (keyboardHelper != null && keyboardHelper.isShowing())
            AmountInputHelper.dismissPopup(keyboardHelper);
        else
            super.onBackPressed();
    }


}
