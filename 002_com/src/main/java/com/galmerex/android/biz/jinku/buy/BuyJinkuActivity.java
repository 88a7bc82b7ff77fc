/*
 * Runs the screen for moving money into the vault product ("jinku"), paid either from a bank card
 * (payType 1) or from the account balance (payType 2). After login, one service request loads the
 * vault balance, the minimum amount, the user's cards, the balance and the protocol list. Those
 * values become shared fields, and the pay-way switching, input checks and protocol links all read
 * them. A text watcher reruns updateBuyButtonState on every edit, and that result enables or
 * disables the buy button. The buy button then hands the amount, card and pay type to
 * PayJinkuPwdActivity. Login, card binding and card picking come back through onActivityResult,
 * which reloads the data or changes the card.
 */
package com.galmerex.android.biz.jinku.buy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.ComputeNumberUtil;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.buy.PayWayActivity1;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.biz.yue.buy.BuyYueActivity;
import com.galmerex.android.common.model.config.ConBuyYue;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoChangeLineLayout;
import com.galmerex.android.common.widget.view.KeyboardPopup2;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.PayWayContainer;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardDetail;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.model.CFJsfundTradeInData;
import com.galmerex.android.service.model.CFProtocolListData;
import com.galmerex.android.service.response.CFJsfundTradeInInfoResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import unnamed.AmountInputHelper;
import unnamed.BreakBankLinkHelper;
import unnamed.UserPreferences;

/**
 * Also listens for layout resizes so that the custom amount keyboard popup can be moved when the
 * window size changes.
 */
public class BuyJinkuActivity extends BaseActivity implements View.OnClickListener, ResizeRelativeLayout.OnResizeListener{
    @Bind(R.id.text_buy)
    TextView text_buy;
    @Bind(R.id.get_all)
    TextView get_all;
    @Bind(R.id.bottom_time)
    TextView bottom_time;
    @Bind(R.id.error_hint)
    TextView error_hint;
    @Bind(R.id.edit_money)
    ClearableEditText edit_money;
    @Bind(R.id.autoChangeLineLayout)
    AutoChangeLineLayout autoChangeLineLayout;

    @Bind(R.id.payWayContainer)
    PayWayContainer payWayContainer;

    @Bind(R.id.guide_hint)
    TextView guide_hint;
    @Bind(R.id.hint_category)
    LinearLayout hint_category;
    @Bind(R.id.relative_view)
    View relative_view;
    @Bind(R.id.hint_delete)
    ImageView hint_delete;
    @Bind(R.id.edit_money_category)
    LinearLayout edit_money_category;
    @Bind(R.id.observeView)
    ObservableScrollView observeView;

    private TitleBar titleBar;

    // 银行卡信息******
    private String bankId, bankName = "", bankDisplayName = "", bankCardNo = "";
    /**
     * Card the payment goes through; null when no card is bound or when no card matched after
     * binding, and then a bank-mode purchase stays disabled.
     */
    private CFBankCardDetail currentBank;
    private CFBankCardInfo cardInfo;
    /**
     * Filled from the trade-in response; its emptiness decides whether the bank and balance blocks
     * and the bind-card flow are shown.
     */
    private ArrayList<CFBankCardDetail> bankCardList = null;
    /**
     * When false, tapping the bank block opens the bind-card flow instead of switching the pay
     * way.
     */
    private boolean hasBankCard = true;
    /**
     * Set after a card is bound so that the next load picks the newly bound card and bank mode
     * instead of the default choice.
     */
    private boolean pendingBankBind = false;
    // 余额信息*********
    private double yueBalance = 0.00;
    // 支付方式
    private int payType = 0;
    /**
     * Configured protocol strings, in "name|url" form, that are appended to the server's protocol
     * list for each pay way.
     */
    private ConBuyYue buyYueConfig;
    // 金库
    private double jinkuBalance;
    /**
     * Last successful trade-in payload; showLoadedContent and showInterestTime read it, and both
     * run only when it is non-null.
     */
    private CFJsfundTradeInData tradeInData;
    /**
     * Minimum transfer amount; amounts below it are rejected, and a balance below it forces a
     * full-balance transfer.
     */
    private double tradeInMinAmount;
    // 软键盘
    private KeyboardPopup2 keyboardPanel;
    /**
     * Launch flag; when set, going back opens the user page instead of just finishing.
     */
    private boolean gushouBuyFail = false;
    private boolean scrollNeeded = false;
    private boolean keyboardShown = false;
    private boolean firstLoad = true;
    /**
     * Main-thread handler used for the delayed keyboard binding, the hint auto-hide, the popup
     * repositioning and the delayed finish.
     */
    private Handler handler = new Handler();
    private String tipText = "";
    private boolean autoRefresh = true;
    /**
     * Passed through unchanged to the password screen.
     */
    private String fromBuyType = "";
    /**
     * Server protocols joined as "name|url,name|url"; refreshProtocolLinks merges it with the
     * configured entry for the current pay way.
     */
    private String protocolText = "";
    /**
     * Amount passed in at launch; any value of 0 or less, including the -1 default, means nothing
     * is pre-filled.
     */
    private double autoInputAmount = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_jinku;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        buyYueConfig = AppManager.getGlobalText().getBuyYue();
        titleBar.setTitleText("转入云杉金库");
        this.titleBar = titleBar;
        this.titleBar.getLeftImageView().setOnClickListener(this);
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The calls run in order: extras are read before setupLayout uses autoInputAmount, and the
        // keyboard panel is built before the delayed binding in the load callback uses it.
        registerEventBus();
        initLayout();
        readExtras();
        setupContentView();
        loadIfLoggedIn();
        addAmountTextWatcher();
        initKeyboardPanel();
        setupLayout();
        payWayContainer.updateBuyAccount();
        setupPayWayListener();

    }

    /**
     * 初始化布局显示状态
     */
    private void initLayout() {
        // 金库区块固定隐藏
        payWayContainer.setJinkuVisible(false);
        // 不支持的载体一直不显示
        payWayContainer.setNotSupportVisible(false);
    }

    /**
     * Pre-fills the amount as a two-decimal string with the cursor at the end. Setting the text
     * fires the watcher, so the button state is computed right away.
     */
    private void setupLayout() {
        if(autoInputAmount > 0){
            String money = NumberUtil.formatDouble2(autoInputAmount);
            edit_money.setText(money);
            edit_money.setSelection(money.length());
        }
    }

    /**
     * Without an active session, the login screen is opened; its result (4100) either starts the
     * load or finishes this screen.
     */
    public void loadIfLoggedIn() {
        if (UserSessionManager.getInstance().isSessionActive()) {
            requestTradeIn();
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 4100);
        }
    }

    // 读取启动参数
    private void readExtras() {
        Intent intent = getIntent();
        // Missing boolean and double extras fall back to the given defaults, while a missing
        // fromBuyType string becomes null.
        gushouBuyFail = intent.getBooleanExtra("gushouBuyFail", false);
        fromBuyType = intent.getStringExtra("fromBuyType");
        autoInputAmount = intent.getDoubleExtra("autoInput", -1);
    }

    // ===== ContentView 初始化 =====

    private void setupContentView() {
        setResizeListener(this);
        // A tap inside the scroll view closes both the system keyboard and the custom amount
        // popup.
        observeView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onChildClick() {
                hideSoftInputFromBinder(edit_money.getWindowToken());
                AmountInputHelper.dismissPopup(keyboardPanel);
            }
        });
        error_hint.setText("");
    }

    // ===== 数据加载 =====

    private void requestTradeIn() {
        showLoading();
        // The content stays hidden until a successful load shows it, so half-filled data is never
        // visible.
        observeView.setVisibility(View.INVISIBLE);

        // Loads the balance, cards, minimum and protocols. The scroll view stays invisible until
        // showLoadedContent shows it on success.
        CFProductService.getInstance().jsfundTradeIn(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleTradeInResponse((CFJsfundTradeInInfoResponse) response);
            }

            // A success with null data or null cards is treated as an error and shown as "data
            // abnormal". Every path still refreshes the protocol links and the button state at the
            // end.
            public void handleTradeInResponse(CFJsfundTradeInInfoResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    tradeInData = response.getData();
                    if (tradeInData != null) {
                        // The vault balance is taken whenever data exists, even if the cards part
                        // is missing.
                        jinkuBalance = tradeInData.getMfBalance();
                    }
                    if (tradeInData != null && tradeInData.getCards() != null) {
                        tradeInMinAmount = tradeInData.getTradeInMinAmount();
                        yueBalance = tradeInData.getCards().getBalance();
                        // The cast assumes the model returns an ArrayList; any other List type
                        // would throw here.
                        bankCardList = (ArrayList<CFBankCardDetail>) tradeInData.getCards()
                                .getBankCardList();
                        // 初始化页面数据
                        showLoadedContent();
                        // 银行卡区块
                        if (bankCardList != null && bankCardList.size() != 0) {
                            hasBankCard = true;
                            payWayContainer.setHasBank(true);
                            // 隐藏金库转入区块
                            payWayContainer.setJinkuVisible(false);
                            // 显示余额区块
                            payWayContainer.setYueVisible(true);
                            guide_hint.setVisibility(View.GONE);
                            // After binding, the new card is looked up and bank mode is forced.
                            // Otherwise the first card is used and the pay way is chosen by
                            // balance.
                            if (pendingBankBind) {
                                pendingBankBind = false;
                                matchSelectedBank();
                                switchPayWay(1);
                            } else {
                                currentBank = bankCardList.get(0);
                                selectDefaultPayWay();
                            }
                            showSelectedBank();
                            showYueInfo();
                        } else {
                            // 没绑卡
                            hasBankCard = false;
                            payWayContainer.setHasBank(false);
                            // 隐藏金库转入区块
                            payWayContainer.setJinkuVisible(false);
                            // 隐藏余额区块
                            payWayContainer.setYueVisible(false);

                            // With no card, bank mode is set directly without switchPayWay, so the
                            // amount field keeps its state and get_all is hidden by
                            // clearBankSelection.
                            payType = 1;
                            clearBankSelection();
                            showGuideHintOnce();
                        }
                        // Sampled once here, so the amount binding keeps this value even if the
                        // balance changes later.
                        final boolean balanceEnough =
                                (yueBalance >= tradeInMinAmount) ? true : false;
                        // 延迟绑定金额输入与键盘
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 150 ms later, so the layout and the keyboard popup exist
                                // before the amount field is bound to them.
                                AmountInputHelper.bindAmountInput(edit_money, keyboardPanel, relative_view, activity,
                                        balanceEnough);
                            }
                        }, 150);
                    } else {
                        // 跳错误页面
                        response.setRetdesc("数据异常");
                        // Shows the error empty state with a retry action that goes through the
                        // login check again.
                        showLoadError(response);
                    }
                } else {
                    showLoadError(response);
                }
                // Runs even after a failure; payType then still holds its earlier value, which is
                // 0 on a first load and so falls in the bank branch.
                refreshProtocolLinks();
                String amount = edit_money.getText().toString();
                updateBuyButtonState(amount);
            }
        });
    }

    /**
     * Retry calls loadIfLoggedIn, so an expired session sends the user to login instead of failing
     * again.
     */
    private void showLoadError(CFJsfundTradeInInfoResponse response) {
        updateEmptyView(response.getRetdesc(), R.drawable.blank_net);
        showEmptyStateWithAction(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadIfLoggedIn();
            }
        });
    }

    private void setHintWithTips(String tipText) {
        if (!TextUtils.isEmpty(tipText)) {
            SpannableString ss = new SpannableString(tipText);
            // The hint text is drawn at 16 dp across its whole length; an empty tip leaves the
            // existing hint unchanged.
            AbsoluteSizeSpan smallSpan = new AbsoluteSizeSpan(16, true);
            ss.setSpan(smallSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            edit_money.setHint(new SpannedString(ss));
        }
    }

    /**
     * This shows the loaded content and fills the hint, the time line and the
     * protocol text.
     */
    private void showLoadedContent() {
        hideEmptyState();
        observeView.setVisibility(View.VISIBLE);
        if (tradeInData != null) {
            setHintWithTips(tradeInData.getTips());
            // 显示预计收益时间
            showInterestTime();
            // 协议
            if (tradeInData.getProtocol() != null && tradeInData.getProtocol().getList() != null
                    && tradeInData.getProtocol().getList().size() > 0) {
                // Stays unchanged when the response has no protocols, so a reload with no
                // protocols keeps the earlier protocolText.
                protocolText = joinProtocolNames((ArrayList<CFProtocolListData>) tradeInData
                        .getProtocol().getList());
            }
        }
    }

    /**
     * 预计收益时间设置
     */
    private void showInterestTime() {
        // Builds "<buyTime> + fixed phrase + <incomeTime> + suffix" and colours only the two
        // times. The fixed phrase is 7 characters, so with buyTime of length 5 and incomeTime of
        // length 4, the spans cover 0–5 and 12–16. A null time string would throw.
        String buyTime = tradeInData.getInterestDisplayTime();
        String incomeTime = tradeInData.getReturnAmountTime();
        int buyTimeLen = buyTime.length();
        int incomeIndex = "开始计算收益，".length() + buyTime.length();
        int incomeTimeLen = incomeTime.length();
        int arriveAccountTimeIndex = incomeTimeLen + incomeIndex;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(buyTime).append("开始计算收益，").append(incomeTime).append("收益到账");
        int color = getResources().getColor(R.color.money_color);
        ssb.setSpan(new ForegroundColorSpan(color), 0, buyTimeLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(color), incomeIndex, arriveAccountTimeIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        bottom_time.setText(ssb);
    }

    /**
     * 默认支付方式：有余额优先选余额
     */
    private void selectDefaultPayWay() {
        // A balance of exactly 0 selects the bank.
        if (yueBalance > 0) {
            switchPayWay(2);
        } else {
            switchPayWay(1);
        }
    }

    // 1：银行卡，2：余额
    private void switchPayWay(int type) {
        // The container's checkbox indexes run the other way round: bank mode checks index 2 and
        // balance mode checks index 1. Any other type changes nothing but still refreshes the
        // links and the button.
        switch (type) {
            case 1:
                payType = 1;
                payWayContainer.setCheckbox(2);
                get_all.setVisibility(View.GONE);
                setupBankPayMode();
                break;
            case 2:
                payType = 2;
                payWayContainer.setCheckbox(1);
                get_all.setVisibility(View.VISIBLE);
                setupYuePayMode();
                break;
            default:
                break;
        }

        refreshProtocolLinks();
        updateBuyButtonState(edit_money.getText().toString());
    }

    // ===== 支付模式切换 =====

    private void setupYuePayMode() {
        // When the balance is under the minimum, the field is locked to the full balance and the
        // button is enabled, which forces an all-in transfer. updateBuyButtonState then returns
        // early in balance mode, so this hint stays.
        if (yueBalance < tradeInMinAmount) {
            AmountInputHelper.dismissPopup(keyboardPanel);
            edit_money.setText(NumberUtil.formatDouble2(yueBalance));
            edit_money.setClearIconVisible(false);
            edit_money.setFocusable(false);
            edit_money.setFocusableInTouchMode(false);
            edit_money.setEnabled(false);
            error_hint.setTextColor(getResources().getColor(R.color.text_color_error_hint));
            error_hint.setText("余额低于" + formatAmount(tradeInMinAmount) + "，须全部转入");
            text_buy.setEnabled(true);
            get_all.setVisibility(View.GONE);
            edit_money_category.setBackgroundColor(getResources().getColor(R.color.white));
            edit_money.setTextColor(getResources().getColor(R.color.b1_333));
        } else {
            edit_money.setFocusable(true);
            edit_money.setFocusableInTouchMode(true);
            edit_money.setEnabled(true);
            get_all.setVisibility(View.VISIBLE);
            edit_money_category.setBackgroundColor(getResources().getColor(R.color.white));
            edit_money.setTextColor(getResources().getColor(R.color.b1_333));
        }
    }

    /**
     * Undoes the lock set by setupYuePayMode; the text it filled in stays.
     */
    private void setupBankPayMode() {
        edit_money.setFocusable(true);
        edit_money.setFocusableInTouchMode(true);
        edit_money.setEnabled(true);
        edit_money_category.setBackgroundColor(getResources().getColor(R.color.white));
        edit_money.setTextColor(getResources().getColor(R.color.b1_333));
    }

    // ===== 银行卡 / 余额显示 =====

    private void showSelectedBank() {
        // Copies the card's id, name and number into fields, because startPwdActivity reads bankId
        // rather than currentBank.
        if (currentBank != null) {
            bankId = currentBank.getId();
            bankName = currentBank.getBankName();
            bankCardNo = currentBank.getBankCardNo();
            payWayContainer.setBankInfo(this, bankName, bankCardNo,
                    currentBank.getNotInServiceMsg(), currentBank.getPerLimitAmount(),
                    currentBank.getDayLimitAmount());
        }
    }

    private void showYueInfo() {
        payWayContainer.setYueInfo(yueBalance);
        // A balance of 0 or less disables the balance option in the container.
        if (yueBalance <= 0) {
            payWayContainer.setYueEnable(false);
        } else {
            payWayContainer.setYueEnable(true);
        }
    }

    /**
     * Hides "get all", because it only applies to balance mode.
     */
    private void clearBankSelection() {
        get_all.setVisibility(View.GONE);
        currentBank = null;
    }

    // ===== 输入框监听 =====

    private void addAmountTextWatcher() {
        // Cleans up what the user types and then re-checks the button on each change. Each setText
        // call fires the watcher again, and the new text then passes the checks.
        edit_money.addTextChangedListener(new TextWatcher() {
            String lastText = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = edit_money.getText().toString();
                // A dot typed into an empty field is removed, so the text never starts with ".".
                if (start == 0 && count == 1 && before == 0 && s.length() > 0 && '.' == s.charAt(0)) {
                    edit_money.setText(s.subSequence(1, s.length()));
                    edit_money.setSelection(0);
                } else if (s.toString().contains(".")
                        && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    CharSequence charSequence =
                            s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    edit_money.setText(charSequence);
                    edit_money.setSelection(charSequence.length());
                } else if ("0".equals(lastText) && text.startsWith("0") && !text.startsWith("0.")
                        && text.length() >= 2) {
                    edit_money.setText("0");
                    edit_money.setSelection(1);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text from before the change, which the leading-zero rule above
                // compares against.
                lastText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = edit_money.getText().toString();
                updateBuyButtonState(amount);
            }
        });
    }

    /**
     * Checks the amount in order: empty, below the minimum, above the limit, otherwise valid. For
     * each case it sets the button and the hint line. In bank mode the limit is the card's
     * per-transaction limit; in balance mode it is the balance. A lone "." counts as 0 and is
     * never parsed.
     */
    private void updateBuyButtonState(String amount) {
        if (payType == 1) {
            if (TextUtils.isEmpty(amount)) {
                text_buy.setEnabled(false);
                error_hint.setTextColor(getResources().getColor(R.color.b2_666));
                error_hint.setText("当前金库金额："
                        + NumberUtil.getDisplayNumberFraction2(jinkuBalance) + "元");
            } else if ((".".equals(amount) && 0 < tradeInMinAmount)
                    || (!".".equals(amount) && Double.parseDouble(amount) < tradeInMinAmount)) {
                text_buy.setEnabled(false);
                error_hint.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                error_hint.setText(String.format("转入金额%s起", formatAmount(tradeInMinAmount)));
            } else if (!".".equals(amount) && currentBank != null
                    && Double.parseDouble(amount) > currentBank.getPerLimitAmount()) {
                text_buy.setEnabled(false);
                error_hint.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                BreakBankLinkHelper.linkBreakBankText(
                        this,
                        error_hint,
                        "转入金额不能高于银行卡单笔限额"
                                + formatAmount(currentBank.getPerLimitAmount()) + "，如何突破限额买更爽？点击查看");
            } else {
                text_buy.setEnabled(true);
                error_hint.setTextColor(getResources().getColor(R.color.b2_666));
                // The valid case shows the vault balance after the transfer, for example 1000 +
                // 200.5 shows 1200.5.
                double totalMoney = ComputeNumberUtil.add(jinkuBalance, getInputAmount());
                error_hint.setText("转入后金额："
                        + NumberUtil.getDisplayNumberFraction2(totalMoney) + "元");
            }
            if (currentBank == null) {
                text_buy.setEnabled(false);
            }
        } else {
            // When the balance is below the minimum, setupYuePayMode has already set the
            // forced-full hint and button state, so they are left unchanged.
            if (yueBalance < tradeInMinAmount) {
                return;
            }
            if (TextUtils.isEmpty(amount)) {
                text_buy.setEnabled(false);
                error_hint.setTextColor(getResources().getColor(R.color.b2_666));
                error_hint.setText("当前金库金额："
                        + NumberUtil.getDisplayNumberFraction2(jinkuBalance) + "元");
            } else if ((".".equals(amount) && 0 < tradeInMinAmount)
                    || (!".".equals(amount) && Double.parseDouble(amount) < tradeInMinAmount)) {
                text_buy.setEnabled(false);
                error_hint.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                error_hint.setText(String.format("转入金额%s起", formatAmount(tradeInMinAmount)));
            } else if (!".".equals(amount) && Double.parseDouble(amount) > yueBalance
                    && yueBalance > 0) {
                text_buy.setEnabled(false);
                error_hint.setTextColor(getResources().getColor(R.color.text_color_error_hint));
                error_hint.setText("金额已高于账户余额" + formatAmount(yueBalance) + "，建议更换支付方式");
            } else {
                text_buy.setEnabled(true);
                error_hint.setTextColor(getResources().getColor(R.color.b2_666));
                double totalMoney = ComputeNumberUtil.add(jinkuBalance, getInputAmount());
                error_hint.setText("转入后金额："
                        + NumberUtil.getDisplayNumberFraction2(totalMoney) + "元");
            }
            if (yueBalance <= 0) {
                text_buy.setEnabled(false);
            }
        }
    }

    /**
     * Same parsing rule as the button check: an empty field or a lone "." counts as 0.
     */
    private double getInputAmount() {
        String moneyStr = edit_money.getText().toString();
        return (".".equals(moneyStr) || TextUtils.isEmpty(moneyStr))
                ? 0 : Double.parseDouble(moneyStr);
    }

    // ===== 协议链接 =====

    private String joinProtocolNames(ArrayList<CFProtocolListData> protocolList) {
        // Joins entries as "name|url" separated by commas, for example "A|u1,B|u2". The format
        // must match the parsing in showProtocolLinks, so a name or URL containing "," or "|"
        // would split wrongly.
        String textColorStr = "";
        if (protocolList != null && protocolList.size() > 0) {
            StringBuilder strBuilder = new StringBuilder();
            for (int i = 0; i < protocolList.size(); i++) {
                CFProtocolListData protocol = protocolList.get(i);
                strBuilder.append(protocol.getName());
                strBuilder.append("|");
                strBuilder.append(protocol.getUrl());
                if (i != protocolList.size() - 1) {
                    strBuilder.append(",");
                }
            }
            textColorStr = strBuilder.toString();
        }
        return textColorStr;
    }

    /**
     * Adds the configured protocol for the current pay way to the server list. Balance mode uses
     * the balance entry and every other payType uses the bank entry, so the row changes when the
     * pay way changes.
     */
    private void refreshProtocolLinks() {
        if (payType == 2) {
            if (TextUtils.isEmpty(buyYueConfig.getJinku_select_yue())) {
                showProtocolLinks(protocolText);
            } else if (TextUtils.isEmpty(protocolText)) {
                showProtocolLinks(buyYueConfig.getJinku_select_yue());
            } else {
                showProtocolLinks(protocolText + "," + buyYueConfig.getJinku_select_yue());
            }
        } else {
            if (TextUtils.isEmpty(buyYueConfig.getJinku_select_bank())) {
                showProtocolLinks(protocolText);
            } else if (TextUtils.isEmpty(protocolText)) {
                showProtocolLinks(buyYueConfig.getJinku_select_bank());
            } else {
                showProtocolLinks(protocolText + "," + buyYueConfig.getJinku_select_bank());
            }
        }
    }

    private void showProtocolLinks(String links) {
        // Clears the row first, because this runs on every pay-way switch and load and would
        // otherwise stack links.
        autoChangeLineLayout.removeAllViews();
        if (StringUtil.isNotEmpty(links)) {
            addAgreementHeader();
            // The header is added only when there is at least one entry, and each entry becomes a
            // tappable link.
            String[] agreements = links.split(",");
            for (String agreement : agreements) {
                try {
                    // An entry with no "|" raises an index exception at [1]; the catch below skips
                    // that entry and keeps the rest.
                    String[] nameAndUrl = agreement.split("\\|");
                    TextView itemText = new TextView(activity);
                    itemText.setText(nameAndUrl[0]);
                    itemText.setTag(nameAndUrl[1]);
                    itemText.setTextColor(getResources().getColor(R.color.text_color_blue));
                    itemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    itemText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getTag() != null) {
                                String protocolUrl = (String) v.getTag();
                                // The configured append URL gets the card id and the typed amount
                                // as query parameters, for example
                                // "?bankCardId=7&orderAmount=12.5". If either is missing, its
                                // parameter is sent empty.
                                if (protocolUrl != null
                                        && protocolUrl.equals(buyYueConfig.getXieyi_append())) {
                                    StringBuilder builder = new StringBuilder(protocolUrl);
                                    if (currentBank != null
                                            && !TextUtils.isEmpty(currentBank.getId())) {
                                        builder.append("?bankCardId=" + currentBank.getId());
                                    } else {
                                        builder.append("?bankCardId=");
                                    }
                                    String amount = edit_money.getText().toString();
                                    if (!TextUtils.isEmpty(amount) && !".".equals(amount)) {
                                        builder.append("&orderAmount=" + amount);
                                    } else {
                                        builder.append("&orderAmount=");
                                    }
                                    protocolUrl = builder.toString();
                                } else if (protocolUrl != null
                                        && protocolUrl.equals(getYueProtocolUrl())) {
                                    String amount = edit_money.getText().toString();
                                    if (!TextUtils.isEmpty(amount) && !".".equals(amount)) {
                                        protocolUrl += "?orderAmount=" + amount;
                                    } else {
                                        protocolUrl += "?orderAmount=";
                                    }
                                }
                                BundleUtil.startWeb(activity, protocolUrl, null);
                            }
                            // Any link tap also hides the first-time guide hint.
                            guide_hint.setVisibility(View.GONE);
                        }
                    });
                    autoChangeLineLayout.addView(itemText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes the URL part of the configured balance entry, so "name|url" gives "url". If there is
     * no "|", it returns "", which no tapped URL is expected to equal.
     */
    private String getYueProtocolUrl() {
        String url = "";
        String yue_protocol = buyYueConfig.getJinku_select_yue();
        if (!TextUtils.isEmpty(yue_protocol) && yue_protocol.contains("|")) {
            String[] orderParts = yue_protocol.split("\\|");
            if (orderParts != null && orderParts.length > 1) {
                url = orderParts[1];
            }
        }
        return url;
    }

    /**
     * Grey "read and agreed" label shown before the links.
     */
    private void addAgreementHeader() {
        TextView itemText = new TextView(activity);
        itemText.setText("已阅读并同意");
        itemText.setTextColor(activity.getResources().getColor(R.color.b3_999));
        itemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        autoChangeLineLayout.addView(itemText);
    }

    // ===== 软键盘 =====

    @Override
    public void onResize(int l, int t, int r, int oldb) {
        // t >= oldb is read as the window growing back, and smaller as the soft keyboard taking
        // space; only scrollNeeded differs, and both cases reposition the popup.
        if (t >= oldb) {
            scrollNeeded = false;
            hideKeyboardDelayed();
        } else {
            scrollNeeded = true;
            hideKeyboardDelayed();
        }
    }

    // ===== 返回键 =====

    private void onBackRequested() {
        // After a failed fixed-income purchase, back goes to the user page instead of finishing.
        if (gushouBuyFail) {
            openUserPage();
        } else {
            hideSoftInputFromBinder(edit_money.getWindowToken());
            // Finishing is delayed 200 ms so the soft keyboard can close first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);
        }
    }

    // ===== 交易提交 =====

    private void startPwdActivity(double money) {
        // The password screen does the actual transfer. bankId comes from the last
        // showSelectedBank call and may still be null when paying by balance.
        Intent payPasswordIntent = new Intent(this, PayJinkuPwdActivity.class);
        payPasswordIntent.putExtra("bankId", bankId);
        payPasswordIntent.putExtra("money", money);
        payPasswordIntent.putExtra("pay_type", payType);
        payPasswordIntent.putExtra("fromBuyType", fromBuyType);
        payPasswordIntent.putExtra("all_in", calcAllInFlag(money));
        startActivity(payPasswordIntent);
    }

    /**
     * 计算全部转入标记
     */
    private int calcAllInFlag(double amount) {
        // The transfer counts as all-in only in balance mode and only when the amount is within
        // 0.001 of the balance. With a balance of 100.00, an amount of 100.00 gives 1 and 99.99
        // gives 0.
        boolean flag = (payType == 2)
                && ((yueBalance - amount < 0.001) && (yueBalance - amount > -0.001));
        return flag ? 1 : 0;
    }

    // ===== 格式化 =====

    private String formatAmount(double amount) {
        // Amounts of 10000 and up are divided by 10000 and shown with the ten-thousand unit, so
        // 25000 becomes 2.5 plus that unit.
        if (amount < 10000) {
            return NumberUtil.getDisplayNumberFractionMax2(amount) + "元";
        } else {
            return NumberUtil.getDisplayNumberFractionMax2(amount / 10000) + "万元";
        }
    }

    // ===== 点击事件 =====

    @Override
    @OnClick({R.id.rl_back, R.id.text_buy, R.id.get_all})
    public void onClick(View v) {
        // The base class handles the click first; the buy, back and get-all branches follow.
        super.onClick(v);
        if (v == text_buy) {
            String amountStr = edit_money.getText().toString();
            // Parses the same way as getInputAmount; a zero amount stops with an alert before the
            // password screen.
            double amount = (TextUtils.isEmpty(amountStr) || ".".equals(amountStr)) ? 0
                    : Double.parseDouble(amountStr);
            if (amount == 0) {
                showAlertMessage("请输入正确的金额");
                return;
            }
            startPwdActivity(amount);
        } else if (v == titleBar.getLeftImageView()) {
            onBackRequested();
        } else if (v == hint_delete) {
        } else if (v == get_all) {
            // Fills in the whole balance with two decimals and puts the cursor at the end, and the
            // watcher then re-checks the button.
            edit_money.setText(NumberUtil.formatDouble2(yueBalance));
            edit_money.setSelection(edit_money.getText().toString().length());
        }
    }

    // ===== 支付方式选择 =====

    private void setupPayWayListener() {
        // Routes the pay-way block taps: the bank block either switches pay way or opens binding,
        // the balance block switches, and change-card opens the picker. Recharge opens the balance
        // top-up screen.
        payWayContainer.setClickListener(new PayWayContainer.PayWayClickListener() {
            @Override
            public void onBankSelected() {
                if (hasBankCard) {
                    switchPayWay(1);
                } else {
                    guide_hint.setVisibility(View.GONE);
                    // Binding returns under 4096 and triggers a reload that selects the new card.
                    BindCardProcessActivity.startForResult(activity, 4096);
                }
            }

            @Override
            public void onJinkuSelected() {
                // 金库区块固定不显示，不会触发
            }

            @Override
            public void onYueSelected() {
                switchPayWay(2);
            }

            @Override
            public void onBankChangeClicked() {
                Intent selectCard = new Intent(activity, PayWayActivity1.class);
                selectCard.putExtra("type", "gushou");
                selectCard.putExtra("currentBank", currentBank);
                // The card list is sent as JSON along with the current card, so the picker can
                // show the choices and mark the selected one.
                selectCard.putExtra("bankList", JsonSerializer.getInstance().serialize(bankCardList));
                selectCard.putExtra("title", "选择银行卡");
                selectCard.putExtra("productType", 6);
                startActivityForResult(selectCard, 4097);
            }

            @Override
            public void onJinkuTransferClicked() {
                // 金库区块固定不显示，不会触发
            }

            @Override
            public void onYueRechargeClicked() {
                Intent buyYueintent = new Intent(activity, BuyYueActivity.class);
                buyYueintent.putExtra("fromBuyType", BuyJinkuActivity.class.getName());
                startActivity(buyYueintent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns either a picked card ("click"), which is applied locally, or a newly
        // bound card ("bind"), which needs a reload to fetch the updated list.
        if (requestCode == 4097) {
            if (resultCode == RESULT_OK && data != null) {
                String where = data.getStringExtra("where");
                if ("click".equals(where)) {
                    currentBank = (CFBankCardDetail) data.getSerializableExtra("currentBank");
                    if (currentBank != null) {
                        showSelectedBank();
                        switchPayWay(1);
                    }
                } else if ("bind".equals(where)) {
                    cardInfo = (CFBankCardInfo) data.getSerializableExtra("cardInfo");
                    if (cardInfo != null) {
                        pendingBankBind = true;
                        loadIfLoggedIn();
                    }
                }
            }
        } else if (requestCode == 4096) {
            if (resultCode == RESULT_OK && data != null) {
                cardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
                if (cardInfo != null) {
                    pendingBankBind = true;
                    loadIfLoggedIn();
                }
            }
        } else if (requestCode == 4100) {
            // Cancelling login closes the screen, since nothing here works without a session.
            if (resultCode == RESULT_OK) {
                requestTradeIn();
            } else {
                finish();
            }
        }
    }

    /**
     * 绑卡后，在最新卡列表中匹配对应的银行卡
     */
    private void matchSelectedBank() {
        // Finds the freshly bound card in the reloaded list. With no card info or an empty list
        // the selection becomes null. When nothing matches, currentBank keeps its previous value.
        if (cardInfo == null || bankCardList == null || bankCardList.size() <= 0) {
            currentBank = null;
            return;
        }
        String cardNo = cardInfo.getBankCardNo();
        String lastFour = "";
        // A number shorter than 4 characters leaves lastFour empty, so only list entries whose
        // stored number is empty can match.
        if (cardNo != null && cardNo.length() >= 4) {
            lastFour = cardNo.substring(cardNo.length() - 4);
        }
        for (int i = 0; i < bankCardList.size(); i++) {
            // A card matches when the bank names are equal and the list entry's number equals the
            // bound card's last four digits; the first match wins.
            if (cardInfo.getBankName() != null
                    && cardInfo.getBankName().equals(bankCardList.get(i).getBankName())
                    && lastFour.equals(bankCardList.get(i).getBankCardNo())) {
                currentBank = bankCardList.get(i);
                break;
            }
        }
    }

    /**
     * 引导提示仅显示一次
     */
    private void showGuideHintOnce() {
        // The key is per account, so each logged-in account sees the guide once.
        String key = UserSessionManager.getInstance().getAccountId2() + "jinku_gude";
        if (UserPreferences.getInstance().getBoolean(key, false)) {
            guide_hint.setVisibility(View.GONE);
        } else {
            guide_hint.setVisibility(View.VISIBLE);
            // Hides the hint after 5 seconds; the flag is saved at once, so it is not shown again
            // even if the screen closes earlier.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    guide_hint.setVisibility(View.GONE);
                }
            }, 5000);
            UserPreferences.getInstance().save(key, true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new launch intent reloads the data but does not read its extras again.
        super.onNewIntent(intent);
        loadIfLoggedIn();
    }

    // 键盘

    private void initKeyboardPanel() {
        // The popup edits edit_money directly and has the dot key enabled for decimals.
        keyboardPanel = new KeyboardPopup2(activity, edit_money);
        keyboardPanel.bindDotKey();
        keyboardPanel.setDismissCallback(new KeyboardPopup2.KeyboardListener() {
            @Override
            public void onDismissed() {
                // In forced all-in balance mode the locked text is left as it is and not
                // reformatted when the keyboard closes.
                if (payType == 2 &&
                        yueBalance < tradeInMinAmount) {
                    return;
                }
                AmountInputHelper.formatAmountText(edit_money);
            }
        });
    }

    private void hideKeyboardDelayed() {
        // The 10 ms delay lets the resize finish before the popup position is recalculated.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AmountInputHelper.updatePopupPosition(keyboardPanel, relative_view);
            }
        }, 10);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom keyboard; only a second press leaves the screen.
        if (keyboardPanel != null && keyboardPanel.isShowing()) {
            AmountInputHelper.dismissPopup(keyboardPanel);
        } else {
            super.onBackPressed();
            onBackRequested();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterEventBus();
    }

    @Subscribe
    public void onEventMainThread(E_EventBusType eventType) {
        // Only the bind-card success event is handled, and it refreshes the account-holder name in
        // the pay-way block.
        switch (eventType) {
            case EVENT_BIND_CARD_SUCCESS:
                payWayContainer.setFamilyName();
                break;
        }
    }
}
