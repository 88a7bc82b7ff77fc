/*
 * Runs the reservation purchase screen for one product: it loads the product detail, then the
 * user's payment sources, checks the typed amount against the purchase limits and the chosen
 * source, and submits an order that leads on to a pay-password screen. loadProductDetail fills the
 * limits through showProductDetail, which calls loadPayWayData; that response picks a card and a
 * pay way and then re-runs checkInputAmount, updateBuyButton and showAgreements. The validation,
 * the agreement row and order submission all read shared fields such as payWay, inputAmount,
 * maxBuyAmount, yueBalance, jinkuAmount and selectedBankCard. Any change to one of these must
 * therefore be followed by those refresh calls, as setPayWay does. Card selection, card binding
 * and return-way selection report back through onActivityResult, keyed by request code.
 */
package com.galmerex.android.biz.creditor.buy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.galmerex.android.biz.creditor.detail.BankSelectTypeActivity;
import com.galmerex.android.biz.creditor.order.BankOrderDetailActivity;
import com.galmerex.android.biz.jinku.buy.BuyJinkuActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.biz.yue.buy.BuyYueActivity;
import com.galmerex.android.common.model.config.ConBuyGushou;
import com.galmerex.android.common.model.config.ConBuyYue;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.droidparts.MoneyEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.uibars.TitleBarJijin;
import com.galmerex.android.common.widget.view.AutoChangeLineLayout;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.PayWayContainer;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout;
import com.galmerex.android.common.widget.view.KeyboardPopup2;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFAvailCouponPlusCodeList;
import com.galmerex.android.service.model.CFBankCardData;
import com.galmerex.android.service.model.CFBankCardDetail;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.model.CFBankOrderAddData;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.service.param.CFBankOrderAddInfoParam;
import com.galmerex.android.service.param.CFChoosePayParam;
import com.galmerex.android.service.param.CFProductDetailParam;
import com.galmerex.android.service.response.CFBankOrderAddInfoResponse;
import com.galmerex.android.service.response.CFCancelOrderResponse;
import com.galmerex.android.service.response.CFChoosePayResponse;
import com.galmerex.android.service.response.CFProductDetailResponse;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BreakBankLinkHelper;
import unnamed.AppUpdateHelper;

/**
 * 预约购买页面
 */
public class BuyBankActivity extends BaseActivity implements View.OnClickListener,RefreshableView.RefreshListener,
        ResizeRelativeLayout.OnResizeListener {
    private String pendingAgreementText = "";
    private String pendingSelectText = "";
    /**
     * Server-supplied texts whose hint_zhengshu, hint_more_than, money_kong and money_error
     * strings are the messages used by the amount checks and by validateBeforeBuy.
     */
    private ConBuyGushou buyGushouConfig;
    // 悦协议配置
    private ConBuyYue buyYueConfig;
    @Bind(R.id.titlebar)
    TitleBarJijin titlebar;
    @Bind(R.id.observeView)
    ObservableScrollView observeView;
    @Bind(R.id.emptyView)
    EmptyView emptyView;
    /**
     * 是否下拉刷新
     */
    private boolean isPullRefresh = false;
    @Bind(R.id.refreshableView_layout)
    RefreshableView mRefreshView;

    @Bind(R.id.limit_plus_category)
    LinearLayout limit_plus_category;
    @Bind(R.id.limit_plus_text)
    TextView limit_plus_text;

    /**
     * 是否绑定银行卡
     */
    private boolean hasBankCard = true;

    /**
     * 回款方式选项
     */
    private int selectType = 1;
    // 回款方式
    public int returnWay = 30;

    @Bind(R.id.discount_category)
    RelativeLayout discount_category;
    @Bind(R.id.discount_text)
    TextView discount_text;
    @Bind(R.id.discount_arrow)
    ImageView discount_arrow;

    @Bind(R.id.buy_account)
    LinearLayout buy_account;
    @Bind(R.id.buy_account_name)
    TextView buy_account_name;

    @Bind(R.id.buy_suggestion)
    TextView buy_suggestion;

    @Bind(R.id.text_cal_amount)
    TextView text_cal_amount;

    @Bind(R.id.edit_money_category)
    LinearLayout edit_money_category;
    @Bind(R.id.edit_money)
    MoneyEditText edit_money;

    @Bind(R.id.xieyi_category)
    LinearLayout xieyi_category;
    @Bind(R.id.agreement_checked)
    ImageView agreement_checked;
    @Bind(R.id.autoChangeLineLayout)
    AutoChangeLineLayout autoChangeLineLayout;

    @Bind(R.id.predict_profit_category)
    LinearLayout predict_profit_category;
    @Bind(R.id.text_cal_result)
    TextView text_cal_result;
    @Bind(R.id.error_hint)
    TextView error_hint;

    @Bind(R.id.lin_btn_buy)
    LinearLayout lin_btn_buy;
    @Bind(R.id.text_buy)
    TextView text_buy;

    @Bind(R.id.payWayContainer)
    PayWayContainer payWayContainer;

    /**
     * 新添加的银行卡
     */
    private CFBankCardInfo newBankCardInfo;
    /**
     * True when the agreement box counts as accepted. It is forced true when no agreement row is
     * shown; otherwise it is seeded from the product's isSelected flag unless the user has already
     * toggled the box by hand.
     */
    private boolean isAgreed;

    /**
     * Custom amount keyboard popup. It stays null until initKeyboard's delayed task builds it, so
     * every use checks for null first.
     */
    private KeyboardPopup2 keyboardDialog;

    /**
     * Amount to put back into the input after a product reload. reloadProduct and onNewIntent set
     * it from inputMoney, and showProductDetail clears it once applied.
     */
    private String pendingInputMoney;

    @Bind(R.id.relative_view)
    View relative_view;
    /**
     * Raw text of the amount field as reported by MoneyEditText; when it is empty,
     * checkInputAmount ends by showing a zero profit and hiding any error.
     */
    private String inputMoney;
    /**
     * 用户余额
     */
    private double yueBalance;
    /**
     * Jinku balance from the pay-way response. It is compared with buyThresholdAmount to pick the
     * default pay way, and with the amount in the Jinku checks of checkInputAmount.
     */
    private double jinkuAmount;
    /**
     * 用户上次支付方式
     */
    private int lastPayWay;
    /**
     * 用户选择银行卡
     */
    private CFBankCardDetail selectedBankCard;

    private String productId = "";
    /**
     * Preset amount from the launching intent. It is applied on the first product load only and
     * then cleared, so later reloads keep what the user typed.
     */
    private String buyMoney = "";
    private CFProductDetail productDetail = null;
    /**
     * 最小购买起点
     */
    private double buyThresholdAmount = 0;
    /**
     * 递增购买单位
     */
    private double buyIncrAmount = 0;
    /**
     * 单笔购买限额
     */
    private double buyLimitAmount = 0;
    /**
     * 当前可买额度
     */
    private double canBuyAmount = 0;

    /**
     * 输入金额
     */
    private double inputAmount = 0;

    /**
     * Handler bound to the looper of the thread that constructs the activity; it runs the delayed
     * keyboard setup, the delayed keyboard display and the popup repositioning after a resize.
     */
    private Handler handler = new Handler();
    // 防止重复提交订单
    private boolean isSubmitting = false;

    /**
     * 最大可购买额度
     */
    private double maxBuyAmount;

    /**
     * 金额支付：0-未选择，1-账户余额，2-银行卡支付，3-金库支付
     */
    private int payWay = 0;

    /**
     * 用户银行卡列表
     */
    private ArrayList<CFBankCardDetail> bankCardList = null;
    /**
     * Set when a card has just been bound, so the next pay-way response selects that card and the
     * bank pay way instead of the first card in the list.
     */
    private boolean hasNewBankCard = false;

    private String bankName = "";
    private String bankCardNo = "";

    private CFAvailCouponPlusCodeList couponList = null;

    private String unusedText = "";
    private String unusedSelectText = "";

    // 根据输入的金额计算的收益
    private double predictProfit = 0;

    // 是否从产品详情页面跳转过来
    private boolean fromProductDetail = false;
    // 是否新手标
    private boolean isForNewer = false;

    /**
     * Gate for showKeyboardLater: the popup is shown only while this is true, and the flag is
     * cleared once the popup has been shown.
     */
    private boolean showKeyboardPending = false;
    /**
     * Set once the user toggles the agreement box, so that later agreement refreshes keep their
     * choice; loadProductDetail resets it on every product load.
     */
    private boolean isAgreementTouched = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_bank;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    /**
     * readExtras starts the product request, and its handlers read buyYueConfig and
     * buyGushouConfig, so injectViews must run before it; the pay-way listener is attached last,
     * after the container state has been updated.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        registerEventBus();
        injectViews();
        readExtras();
        setupLayout();
        initKeyboard();
        setupContentView();
        payWayContainer.updateBuyAccount();
        initPayWayListener();
    }

    private void injectViews() {
        buyGushouConfig = AppManager.getGlobalText().getBuyGushou();
        buyYueConfig = AppManager.getGlobalText().getBuyYue();

        // Pull-to-refresh is disabled, but the listener is still registered so onRefresh handles a
        // refresh if one is triggered.
        mRefreshView.setRefreshEnabled(false);
        mRefreshView.setRefreshListener(this, 31);
        mRefreshView.bringToFront();
        mRefreshView.stopRefresh();

        titlebar.setTitle("预约购买");
        titlebar.getLeftImage().setOnClickListener(this);
    }

    /**
     * 通过intent传入的参数初始化Layout
     */
    private void readExtras() {
        Intent intent = getIntent();
        // Missing extras become empty strings, which is why buyMoney is later compared with ""
        // rather than null.
        productId = StringUtil.null2Empty(intent.getStringExtra("productId"));
        buyMoney = StringUtil.null2Empty(intent.getStringExtra("buyMoney"));
        fromProductDetail = intent.getBooleanExtra("fromProductDetail", false);

        // The loading indicator is dismissed by the pay-way response once the product loads, or by
        // the product response itself on failure.
        showLoading();
        loadProductDetail(productId);
    }

    private void setupLayout() {
        setResizeListener(this);
        // Taps on the scroll content hide both the system soft input and the custom keyboard
        // popup; edit_money is registered separately with the scroll view through
        // setUncontrolViews.
        observeView.setUncontrolViews(edit_money);
        observeView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onChildClick() {
                hideSoftInputFromBinder(edit_money.getWindowToken());
                if (null != keyboardDialog && keyboardDialog.isShowing()) {
                    keyboardDialog.dismiss();
                }
            }
        });
    }

    private void initKeyboard() {
        // The popup is built after a 150 ms delay and only then wired into edit_money, so the
        // keyboard and the multiple-of-step check stay inactive until this task runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboardDialog = new KeyboardPopup2(activity, edit_money);
                edit_money.setShowKeyboardDialog(activity, edit_money, keyboardDialog, relative_view);
                edit_money.setKeyboardDismissListener(keyboardDialog);

                edit_money.setAmountMultipleListener(new MoneyEditText.MoneyDismissListener() {
                    @Override
                    public void onDismiss() {
                        //错误提示显示时不做校验
                        if (error_hint.isShown()) {
                            return;
                        }
                        // Alerts when the amount is not a whole multiple of the step, e.g. step
                        // 100 and input 250 leaves 250 % 100 = 50, so the hint is formatted with
                        // "100"; a zero amount or a zero step skips the check.
                        if (!(inputAmount == 0) && !(buyIncrAmount == 0) && inputAmount % buyIncrAmount != 0) {
                            showAlertMessage(String.format(buyGushouConfig.getHint_zhengshu(), String
                                    .valueOf((long) buyIncrAmount)));
                        }
                    }
                });
            }
        }, 150);
    }

    private void setupContentView() {
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit refreshes both the text and the numeric amount before validation,
                // because checkInputAmount reads both fields.
                inputMoney = edit_money.getInputMoney();
                inputAmount = edit_money.getInputAmount();
                checkInputAmount();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button update runs after the text change, so it sees the error hint state
                // that checkInputAmount just set.
                updateBuyButton();
            }
        });
    }

    /**
     * 加载产品详情
     */
    private void loadProductDetail(String productId) {
        // A new product load drops any manual agreement toggle, so the product's own default
        // applies again.
        isAgreementTouched = false;
        CFProductDetailParam param = new CFProductDetailParam(productId, null, null, null);
        CFProductService.getInstance().productDetail(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleProductDetail((CFProductDetailResponse) response);
            }

            public void handleProductDetail(CFProductDetailResponse rsp) {
                if (rsp.isSuccess()) {
                    productDetail = rsp.getData();
                    if (productDetail != null) {
                        showProductDetail();
                        // A product with no remaining quota triggers a "refreshproductlist" event
                        // for other screens and a dialog whose button leaves for the creditor
                        // page.
                        if (productDetail.getCanBuyAmount() <= 0) {
                            EventBus.getDefault().post("refreshproductlist");
                            showDialogWithButton("", "晚来一步，被抢光啦，看看其他商品吧", "我知道了", new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    openCreditorPage();
                                }
                            });
                        }
                        else {
                            // A product past its purchase end time gets the same refresh event and
                            // the same exit dialog as a sold-out one.
                            if (productDetail.getIsAfterBuyEndTime() == 1) {
                                EventBus.getDefault().post("refreshproductlist");
                                showDialogWithButton("", "晚来一步，被抢光啦，看看其他商品吧", "我知道了", new DialogInterface
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        openCreditorPage();
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // On failure the refresh spinner and loading dialog are closed here, because
                    // loadPayWayData, which normally closes them, is never reached.
                    mRefreshView.stopRefresh();
                    dismissLoading();

                    // Only a non-pull load replaces the content with the error view and a reload
                    // button; after a failed pull refresh the existing content stays on screen.
                    if (!isPullRefresh) {
                        observeView.setVisibility(View.GONE);
                        lin_btn_buy.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEmptyText(rsp.getRetdesc());
                        emptyView.setEmptyIcon(R.drawable.blank_net);
                        emptyView.showReloadButton(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showLoading();
                                loadProductDetail(BuyBankActivity.this.productId);
                            }
                        });
                    }
                    // The pull-refresh flag is cleared after each failed response, so the next
                    // load counts as a normal one.
                    isPullRefresh = false;
                }
            }
        });
    }

    private void setHintText(String text) {
        if (!TextUtils.isEmpty(text)) {
            SpannableString ss = new SpannableString(text);
            // A fixed 16 dip span is applied so the hint keeps its size whatever text size the
            // amount field uses.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            edit_money.setHint(new SpannedString(ss));
        }
    }

    /**
     * 根据产品详情刷新页面
     */
    private void showProductDetail() {
        // 设置回款方式的标签文本
        setDiscountType(selectType);

        //设置支付方式
        loadPayWayData();

        payWayContainer.getBuyCouponHint();

        // 设置金额框title
        titlebar.setTitleHint("买入" + (StringUtil.isNotEmpty(productDetail.getName()) ? productDetail.getName() : productDetail.getAliasName()));
        // 可购买额度
        canBuyAmount = productDetail.getCanBuyAmount();
        // 最小购买起点
        buyThresholdAmount = productDetail.getBuyThresholdAmount();
        // 单笔购买限额
        buyLimitAmount = productDetail.getBuyLimitAmount();
        // 递增购买单位
        buyIncrAmount = productDetail.getBuyIncrAmount();
        // 设置金额最低购买及递增文本
        setHintText(String.format("%s元起购，%s元递增", formatAmount(buyThresholdAmount), formatAmount(buyIncrAmount)));

        // A product flagged with redeemPlusFlag 1 shows its short purchase rule row, which opens
        // the exclusive-plus explanation page when tapped.
        if (productDetail.getRedeemPlusFlag() == 1) {
            limit_plus_category.setVisibility(View.VISIBLE);
            limit_plus_text.setText(productDetail.getRpShortPurchaseRule());
        } else {
            limit_plus_category.setVisibility(View.GONE);
        }
        // Only products flagged for new users ask for confirmation on exit (see exitPage).
        if (productDetail.getIsForNewer() == 1) {
            isForNewer = true;
        } else {
            isForNewer = false;
        }

        // The cap is the smaller of the remaining quota and the single-order limit, e.g. quota
        // 30000 and limit 50000 give maxBuyAmount 30000.
        if (canBuyAmount < buyLimitAmount) {
            maxBuyAmount = canBuyAmount;
        } else {
            maxBuyAmount = buyLimitAmount;

        }

        // A product without an addition block leaves purchaseAgreement null, and the agreement row
        // then depends only on the config text.
        purchaseAgreement = productDetail.getProductAddition() == null ? null : productDetail.getProductAddition().getPurchaseAgreement();

        // The agreements are refreshed here because purchaseAgreement has just changed; they are
        // refreshed again once the pay way is known.
        showAgreements();

        // 金额
        edit_money_category.setBackgroundResource(R.color.white);
        edit_money.setTextColor(getResources().getColor(R.color.b1_333));
        edit_money.setCursorVisible(true);
        edit_money.setFocusable(true);
        edit_money.setFocusableInTouchMode(true);

        // The amount is restored in this order: the amount kept across a reload, then the intent's
        // preset buyMoney, else an empty field.
        if (!StringUtil.isEmpty(pendingInputMoney)) {
            if (!pendingInputMoney.equals(inputMoney)) {
                // The text is reset only when it differs from the current input, which avoids an
                // extra watcher pass and a cursor jump.
                edit_money.setText(edit_money.formatMoney(pendingInputMoney, false));
            }
            pendingInputMoney = "";
        } else if (!"".equals(buyMoney)) {
            edit_money.requestFocus();
            edit_money.setText(buyMoney);
        } else {
            edit_money.setText("");
            edit_money.setSelection(0);
        }

        // buyMoney is consumed after its first use, so a later reload never overwrites what the
        // user typed.
        if (!"".equals(buyMoney)) {
            buyMoney = "";
        }
    }

    /**
     * 根据用户状态和支付方式展示对应的协议
     */
    private void showAgreements() {
        // Three agreement sets are possible. The bank extra is appended for a user who has never
        // purchased and is not e-signed, or for an e-signed user not paying by balance or Jinku.
        // The balance extra is appended for a user who has purchased, is not e-signed and pays by
        // card, or for anyone paying by balance or Jinku. All other cases show only the product
        // agreement.
        if (UserSessionManager.getInstance().getUserInfo() != null) {
            if ((UserSessionManager.getInstance().getUserInfo().getHasPurchased() == 0 && UserSessionManager
                    .getInstance().getUserInfo().geteSign() != 1) || (UserSessionManager
                    .getInstance().getUserInfo().geteSign() == 1 && payWay != 1 && payWay != 3)) {
                // A non-empty config entry is appended after the product agreements with a comma,
                // matching the list format addAgreementViews splits on.
                if (StringUtil.isNotEmpty(buyYueConfig.getJinku_select_bank())) {
                    if (TextUtils.isEmpty(purchaseAgreement)) {
                        addAgreementViews(buyYueConfig.getJinku_select_bank());
                    } else {
                        addAgreementViews(purchaseAgreement + "," + buyYueConfig.getJinku_select_bank());
                    }
                } else {
                    addAgreementViews(purchaseAgreement);
                }
            } else if ((UserSessionManager.getInstance().getUserInfo().getHasPurchased() > 0 &&
                    UserSessionManager.getInstance().getUserInfo().geteSign() != 1 && payWay == 2)
                    || (payWay == 1 || payWay == 3)) {
                // Same joining as the bank branch, but with the balance agreement entry from the
                // config.
                if (StringUtil.isNotEmpty(buyYueConfig.getJinku_select_yue())) {
                    if (TextUtils.isEmpty(purchaseAgreement)) {
                        addAgreementViews(buyYueConfig.getJinku_select_yue());
                    } else {
                        addAgreementViews(purchaseAgreement + "," + buyYueConfig.getJinku_select_yue());
                    }
                } else {
                    addAgreementViews(purchaseAgreement);
                }
            } else {
                addAgreementViews(purchaseAgreement);
            }
        } else {
            addAgreementViews(purchaseAgreement);
        }
    }

    /**
     * 创建协议flowlayout
     *
     * @param agreementUrl
     */
    private void addAgreementViews(String agreementUrl) {
        // The row is rebuilt from scratch each time, so repeated calls from setPayWay or the
        // pay-way response never duplicate links.
        autoChangeLineLayout.removeAllViews();
        if (StringUtil.isNotEmpty(agreementUrl)) {
            addAgreeLabel();
            // The string is a comma-separated list of "text|url" pairs, e.g. "A|u1,B|u2" gives two
            // links labelled A and B.
            String[] urls = agreementUrl.split(",");
            for (String url : urls) {
                try {
                    // An entry without a "|" throws on txts[1]; the catch below skips that entry
                    // while the other links are still added.
                    String[] txts = url.split("\\|");
                    TextView textView = new TextView(activity);
                    textView.setText(txts[0]);
                    // The URL is kept in the view tag so the shared click handler can read it
                    // back.
                    textView.setTag(txts[1]);
                    textView.setTextColor(getResources().getColor(R.color.text_color_blue));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != view.getTag()) {
                                String url = (String) view.getTag();
                                // For the config's xieyi_append URL, the selected card id and the
                                // typed amount are added as query parameters; either one is left
                                // blank when unknown, and a lone "." counts as no amount.
                                if (url != null && url.equals(buyYueConfig.getXieyi_append())) {
                                    StringBuilder optionStr = new StringBuilder(url);
                                    if (selectedBankCard != null && !TextUtils.isEmpty(selectedBankCard.getId())) {
                                        optionStr.append("?bankCardId=" + selectedBankCard.getId());
                                    } else {
                                        optionStr.append("?bankCardId=");
                                    }
                                    String amount = edit_money.getText().toString();
                                    if(TextUtils.isEmpty(amount) || ".".equals(amount)){
                                        optionStr.append("&orderAmount=");
                                    } else {
                                        optionStr.append("&orderAmount=" + amount);
                                    }
                                    url = optionStr.toString();
                                } else if (url != null && url.equals(getYueXieyiUrl())) {
                                    // For the balance agreement URL only the amount is added,
                                    // again blank for empty input or a lone ".".
                                    String amount = edit_money.getText().toString();
                                    if(!TextUtils.isEmpty(amount) && !".".equals(amount)){
                                        url += "?orderAmount=" + amount;
                                    } else {
                                        url += "?orderAmount=";
                                    }
                                }
                                // The final URL, with or without the added parameters, is opened
                                // in the in-app web page.
                                BundleUtil.startWeb(activity, url, null);
                            }
                        }
                    });
                    autoChangeLineLayout.addView(textView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The checkbox row is hidden, and agreement is treated as given, when there is no
        // agreement text, no logged-in user info or no certificate number; otherwise the box is
        // shown with its default state.
        if (TextUtils.isEmpty(agreementUrl) || null == UserSessionManager.getInstance().getUserInfo() || TextUtils
                .isEmpty(UserSessionManager.getInstance().getUserInfo().getCertNo())) {
            xieyi_category.setVisibility(View.GONE);
            isAgreed = true;
        } else {
            xieyi_category.setVisibility(View.VISIBLE);
            updateAgreementChecked();
        }
    }

    private void addAgreeLabel() {
        TextView textView = new TextView(activity);
        textView.setText("同意");
        textView.setTextColor(activity.getResources().getColor(R.color.b3_999));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        autoChangeLineLayout.addView(textView);
    }

    /**
     * Returns the URL half of the config's balance agreement entry, e.g. "Terms|url" gives "url";
     * it returns "" when the entry is empty or has no "|".
     */
    private String getYueXieyiUrl() {
        String ret = "";
        String select_yue = buyYueConfig.getJinku_select_yue();
        if (!TextUtils.isEmpty(select_yue) && select_yue.contains("|")) {
            String[] yue = select_yue.split("\\|");
            if (null != yue && yue.length > 1) {
                ret = yue[1];
            }
        }
        return ret;
    }

    /**
     * 保留当前输入金额并重新加载产品
     */
    private void reloadProduct() {
        // The typed amount is saved before reloading so showProductDetail can put it back after
        // the fresh data arrives.
        pendingInputMoney = inputMoney;
        loadProductDetail(productId);
    }

    /**
     * 刷新
     *
     * @param view
     */
    @Override
    public void onRefresh(RefreshableView view) {
        // Marks the load as a pull refresh so a failure keeps the current content instead of
        // showing the error view.
        isPullRefresh = true;
        reloadProduct();
    }

    /**
     * Amounts under 10000 print as whole numbers, e.g. 5000 gives "5000". Larger amounts are
     * divided by 10000, formatted by NumberUtil and given the 万 suffix, e.g. 50000 is shown from
     * the value 5.
     */
    public static String formatAmount(double amount) {
        if (amount < 10000) {
            return String.valueOf((long) amount);
        }
        return NumberUtil.getDisplayNumberFractionMax2(amount / 10000) + "万";
    }

    /**
     * 默认选项
     */
    private void selectDefaultPayWay() {
        // The first source that covers the minimum purchase wins: balance, then Jinku, then card.
        // E.g. threshold 1000, balance 500 and Jinku 2000 select Jinku (3).
        if (yueBalance >= buyThresholdAmount) {
            setPayWay(1);
        } else if (jinkuAmount >= buyThresholdAmount) {
            setPayWay(3);
        } else {
            setPayWay(2);
        }
    }

    /**
     * Agreements depend on payWay and the limit checks compare against the chosen source, so both
     * are refreshed before the button is recomputed.
     */
    private void setPayWay(int way) {
        payWay = way;
        payWayContainer.setCheckbox(payWay);

        showAgreements();

        checkInputAmount();
        updateBuyButton();
    }

    /**
     * 显示银行卡
     */
    private void showBankInfo() {
        // Nothing is shown when no card is selected; otherwise the card's name, number, service
        // notice and per-order and daily limits go to the pay-way container.
        if (selectedBankCard != null) {
            bankName = selectedBankCard.getBankName();
            bankCardNo = selectedBankCard.getBankCardNo();
            payWayContainer.setBankInfo(this, bankName, bankCardNo, selectedBankCard.getNotInServiceMsg(),
                    selectedBankCard.getPerLimitAmount(), selectedBankCard.getDayLimitAmount());
        }
    }

    /**
     * 显示悦余额
     */
    private void showYueInfo() {
        // The balance is re-read from the latest pay-way data, and an empty or negative balance
        // disables the balance option.
        if (accountData != null) {
            yueBalance = accountData.getBalance();
        }

        payWayContainer.setYueInfo(yueBalance);

        if (yueBalance <= 0) {
            payWayContainer.setYueEnable(false);
        } else {
            payWayContainer.setYueEnable(true);
        }
    }

    /**
     * 显示金库余额
     */
    private void showJinkuInfo() {
        // The Jinku amount is re-read from the latest pay-way data, and the Jinku option is
        // disabled when the amount is zero or below.
        if (accountData != null) {
            jinkuAmount = accountData.getMfAmount();
        }

        payWayContainer.setJinkuInfo(jinkuAmount);

        if (jinkuAmount <= 0) {
            payWayContainer.setJinkuEnable(false);
        } else {
            payWayContainer.setJinkuEnable(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A reused instance keeps the typed amount and reloads the product so limits and balances
        // are current.
        super.onNewIntent(intent);
        pendingInputMoney = inputMoney;
        showLoading();
        loadProductDetail(productId);
    }

    @Override
    @OnClick({R.id.text_buy, R.id.discount_category, R.id.limit_plus_category, R.id.titlebar_left_img, R.id.agreement_checked})
    public void onClick(View v) {
        super.onClick(v);
        // Buying goes through validateBeforeBuy first; an order is submitted only when all its
        // checks pass.
        if (v == text_buy) {
            if (validateBeforeBuy()) {
                submitOrder();
            }
        } else if (v == discount_category) {
            // Opens the return-way picker with the current choice; the result arrives under
            // request code 23.
            Intent intent_select = new Intent(this, BankSelectTypeActivity.class);
            intent_select.putExtra("selectType", selectType);
            startActivityForResult(intent_select, 23);
        } else if (v == limit_plus_category) {
            Intent intent = new Intent(this, ExplainActivtiy.class);
            intent.putExtra("pagetype", "exclusivePlusTransferRule");
            startActivity(intent);
        } else if (v == titlebar.getLeftImage()) {
            exitPage();
        } else if (v == agreement_checked) {
            // A manual toggle is remembered so the product default no longer overrides it on later
            // refreshes.
            isAgreementTouched = true;
            isAgreed = !isAgreed;
            agreement_checked.setImageResource(isAgreed ? R.drawable.purple_icon_checked
                    : R.drawable.purple_icon_unchecked);
        }
    }

    private void initPayWayListener() {
        payWayContainer.setClickListener(new PayWayContainer.PayWayClickListener() {
            @Override
            public void onBankSelected() {
                // Without a bound card, choosing the bank option starts the bind flow (request
                // code 4) instead of selecting it.
                if (hasBankCard) {
                    setPayWay(2);
                } else {
                    BindCardProcessActivity.startForResult(activity, 4);
                }
            }

            @Override
            public void onJinkuSelected() {
                setPayWay(3);
            }

            @Override
            public void onYueSelected() {
                setPayWay(1);
            }

            @Override
            public void onBankChangeClicked() {
                // Opens the card picker with the current card and the serialized card list; the
                // picker answers under request code 1 with either a chosen or a newly bound card.
                Intent payWay = new Intent(activity, PayWayActivity1.class);
                payWay.putExtra("type", "gushou");
                payWay.putExtra("currentBank", selectedBankCard);
                payWay.putExtra("bankList", JsonSerializer.getInstance().serialize(bankCardList));
                payWay.putExtra("title", "选择银行卡");
                payWay.putExtra("productType", 9);
                payWay.putExtra("productId", productId);
                startActivityForResult(payWay, 1);
            }

            @Override
            public void onJinkuTransferClicked() {
                Intent intent = new Intent(activity, BuyJinkuActivity.class);
                intent.putExtra("fromBuyType", BuyBankActivity.class.getName());
                double amount = getAmount();
                // Pre-fills the transfer with the shortfall, e.g. pay amount 5000 with Jinku 3200
                // sends autoInput 1800; nothing is sent when Jinku already covers it.
                if (amount > jinkuAmount) {
                    intent.putExtra("autoInput", ComputeNumberUtil.sub(amount, jinkuAmount));
                }

                startActivity(intent);
            }

            @Override
            public void onYueRechargeClicked() {
                Intent intent = new Intent(activity, BuyYueActivity.class);
                intent.putExtra("fromBuyType", BuyBankActivity.class.getName());
                double amount = getAmount();
                // Same shortfall pre-fill for a balance top-up, e.g. 5000 due with balance 4000
                // sends 1000.
                if (amount > yueBalance) {
                    intent.putExtra("autoInput", ComputeNumberUtil.sub(amount, yueBalance));
                }

                startActivity(intent);
            }

            private double getAmount() {
                return getPayAmount();
            }
        });
    }

    private void updateAgreementChecked() {
        // Once the user has touched the box the product default is ignored; without product data
        // the state is left as it is.
        if (isAgreementTouched) return;
        if(productDetail != null) {
            if (1 == productDetail.getIsSelected()) {
                isAgreed = true;
                agreement_checked.setImageResource(R.drawable.purple_icon_checked);
            } else {
                isAgreed = false;
                agreement_checked.setImageResource(R.drawable.purple_icon_unchecked);
            }
        }
    }

    /**
     * Shown when buying without agreement: the confirm button accepts the agreements and submits
     * right away, skipping the other checks of validateBeforeBuy.
     */
    private void showAgreementDialog(String content) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        showDialogWithTwoButtons("", content, "同意并支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isAgreed = true;
                agreement_checked.setImageResource(R.drawable.purple_icon_checked);
                dialog.dismiss();
                submitOrder();
            }
        }, "返回", listener);
    }

    /**
     * 优惠抵扣金额，目前不抵扣
     */
    private int getDiscountDeduction() {
        // No discount is applied, so the pay amount always equals the typed amount and the balance
        // comparisons add zero.
        return 0;
    }

    private void selectMatchedBankCard() {

        // Nothing can be matched without a newly bound card or a non-empty card list;
        // selectedBankCard is then left unchanged.
        if (null == newBankCardInfo || null == bankCardList || bankCardList.size() <= 0) {
            return;
        }

        String bankCardNo = newBankCardInfo.getBankCardNo();
        // Only the last four characters of the new card number are compared, e.g. a number ending
        // in 1234 gives "1234"; a shorter or missing number becomes "".
        if (bankCardNo != null && bankCardNo.length() >= 4) {
            bankCardNo = bankCardNo.substring(bankCardNo.length() - 4);
        } else {
            bankCardNo = "";
        }

        for (int i = 0; i < bankCardList.size(); i++) {
            // A list entry matches when the bank names are equal and its card number is exactly
            // those four characters; the first match wins, and with no match the previous
            // selection is kept.
            if ((newBankCardInfo.getBankName() != null && newBankCardInfo.getBankName()
                    .equals(bankCardList.get(i).getBankName()))
                    && (bankCardNo.equals(bankCardList.get(i).getBankCardNo()))) {
                selectedBankCard = bankCardList.get(i);
                return;
            }
        }
    }

    private Dialog createTwoButtonDialog(String title, String msg, String otherText, DialogInterface
            .OnClickListener otherListener, String negativeText, DialogInterface.OnClickListener listener) {
        // A button is added only when both its text and its listener are given, so passing null
        // for either leaves that button out.
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        builder.setMessage(msg);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!StringUtil.isEmpty(otherText) && otherListener != null) {
            builder.setOkButton(otherText, otherListener);
        }
        if (!StringUtil.isEmpty(negativeText) && listener != null)
            builder.setCancelButton(negativeText, listener);
        return builder.build();
    }

    /**
     * 跳转到订单详情
     *
     * @param orderId
     */
    private void openOrderDetail(String orderId) {
        // openUserPage runs before the order detail is started, so the detail opens on top of the
        // page that call navigates to.
        openUserPage();

        Intent intent = new Intent(activity, BankOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromList", false);
        startActivity(intent);
    }

    /**
     * 版本升级对话框
     */
    private void showUpgradeDialog(String dialogContent) {
        DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        showDialogWithTwoButtons("", dialogContent, "升级新版本", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUpdateHelper.startUpdate(activity, false);
            }
        }, "我知道了", listener2);
    }

    // 添加银行卡对话框
    private void showBindCardDialog(String content) {
        DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reloadProduct();
            }
        };
        showDialogWithTwoButtons("", content, "立马绑卡", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BindCardProcessActivity.startForResult(activity, 4096);
            }
        }, "我知道了", listener2);
    }

    /**
     * 有订单存在
     */
    private void showOrderConflictDialog(String retdesc, String okText, String cancelText, final String orderId) {
        // The first button opens the existing order; the second cancels it through cancelOrder2
        // and submits a fresh order once the cancel succeeds.
        showDialogWithTwoButtons("", retdesc, okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openOrderDetail(orderId);
            }
        }, cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelOrder2(orderId, true);
            }
        });
    }

    /**
     * Exit confirmation: the dismiss-only listener is the "keep earning" button and the finishing
     * listener is the "leave" button.
     */
    private void showGiveUpDialog(String content) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        };

        DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        Dialog dialog = createTwoButtonDialog("真的要放弃赚钱吗？", content, "继续赚钱", listener2, "去意已决", listener);

        // The dialog is not shown while the activity is finishing, since a window cannot be
        // attached at that point.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom keyboard if it is open; only a second back goes through
        // exitPage.
        if (keyboardDialog != null && keyboardDialog.isShowing()) {
            keyboardDialog.dismiss();
        } else {
            exitPage();
        }
    }

    /**
     * 点击退出按钮时让用户对话框确认
     */
    private void exitPage() {
        // Products for new users ask for confirmation before leaving; all others finish
        // immediately.
        if (isForNewer) {
            showGiveUpDialog("别担心！安盈财富严选金融资产，合规、专业、可信赖！");
        } else {
            finish();
        }
    }

    private void showKeyboardLater() {
        // Runs only when a keyboard show is pending. The short delay lets the returning screen
        // settle before the popup is anchored.
        if (!showKeyboardPending || handler == null) return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (keyboardDialog != null) {
                    // The popup is anchored to relative_view and shifted up by the keyboard
                    // height. The pending flag is cleared only when the popup exists, so a null
                    // popup keeps the request pending.
                    keyboardDialog.showAsDropDown(relative_view, 0, (int) BuyBankActivity.this.activity
                            .getResources()
                            .getDimension(R.dimen.keyboard_money_height) * -1);
                    showKeyboardPending = false;
                }
            }
        }, 50);
    }

    /**
     * 更新购买按钮
     */
    private void updateBuyButton() {
        // The button is disabled while no pay way is chosen, an error hint is visible or the
        // amount is zero.
        if (payWay == 0 || error_hint.isShown() || inputAmount == 0) {
            text_buy.setEnabled(false);
            text_buy.setTextColor(getResources().getColor(R.color.white));
            text_buy.setText("确认购买");
            return;
        }
        text_buy.setEnabled(true);
        text_buy.setTextColor(getResources().getColor(R.color.textcolor_confirm_enable));
        String payAmount = "确认支付 %s元";
        // Shows the amount due, e.g. input 5000 with zero deduction gives "确认支付 5000元" as
        // formatted by NumberUtil.
        payAmount = String.format(payAmount, NumberUtil.getDisplayNumberFractionMax2(getPayAmount()));
        text_buy.setText(payAmount);
    }

    private double getPayAmount() {
        // Typed amount minus the deduction; since the deduction is 0, this equals inputAmount.
        return inputAmount - getDiscountDeduction();
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        // Only height changes of at least 5 px either way count, so small layout jitters do not
        // move the popup; after 10 ms an open popup is re-anchored to relative_view.
        if (h >= oldh + 5 || oldh >= h + 5) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (keyboardDialog != null && keyboardDialog.isShowing()) {
                        keyboardDialog.update(relative_view, -1, -1);
                    }
                }
            }, 10);
        }
    }

    private CFBankCardData accountData = null;
    private String purchaseAgreement;

    /**
     * 加载支付方式数据
     */
    private void loadPayWayData() {
        // Requests the user's balances and cards for this product. Its response closes the loading
        // state started for the product load and decides the default pay way.
        CFChoosePayParam param = new CFChoosePayParam(productId, 9);
        CFProductService.getInstance().choosePay(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleChoosePayResponse((CFChoosePayResponse) response);
            }

            public void handleChoosePayResponse(CFChoosePayResponse rsp) {
                // The spinner and loading dialog close here whether or not the request succeeds.
                mRefreshView.stopRefresh();
                dismissLoading();

                if (rsp.isSuccess()) {
                    emptyView.setVisibility(View.GONE);
                    observeView.setVisibility(View.VISIBLE);
                    lin_btn_buy.setVisibility(View.VISIBLE);

                    accountData = rsp.getData();
                    if (accountData != null) {
                        yueBalance = accountData.getBalance();
                        jinkuAmount = accountData.getMfAmount();
                        bankCardList = (ArrayList<CFBankCardDetail>) accountData.getBankCardList();
                        lastPayWay = accountData.getLastPayWay();

                        // A non-empty card list makes the card, Jinku and balance options visible
                        // and allows a pay way to be chosen.
                        if (bankCardList != null && bankCardList.size() > 0) {
                            hasBankCard = true;
                            payWayContainer.setHasBank(true);
                            payWayContainer.setJinkuVisible(true);
                            payWayContainer.setYueVisible(true);

                            // After a new binding the matching card is selected and card payment
                            // forced. The flag is cleared first so later reloads return to the
                            // default choice.
                            if (hasNewBankCard) {
                                hasNewBankCard = false;
                                selectMatchedBankCard();
                                setPayWay(2);
                            } else {
                                // Otherwise the first card is preselected and the pay way follows
                                // selectDefaultPayWay, using the balances read just above.
                                selectedBankCard = bankCardList.get(0);
                                selectDefaultPayWay();
                            }

                            // Displays run after the selection so the chosen card and the current
                            // balances are what the container shows.
                            showBankInfo();
                            showJinkuInfo();
                            showYueInfo();

                        } else {
                            // With no cards, payWay is reset to 0, which keeps the buy button
                            // disabled. The Jinku and balance options are hidden, and tapping the
                            // bank option starts the bind flow.
                            hasBankCard = false;
                            payWayContainer.setHasBank(false);
                            payWay = 0;
                            payWayContainer.setJinkuVisible(false);
                            payWayContainer.setYueVisible(false);
                        }

                    }
                } else {
                    if (!isPullRefresh) {
                        observeView.setVisibility(View.GONE);
                        lin_btn_buy.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEmptyText(rsp.getRetdesc());
                        emptyView.setEmptyIcon(R.drawable.blank_net);
                        emptyView.showReloadButton(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showLoading();
                                loadProductDetail(productId);
                            }
                        });
                    }
                }
                // The pull-refresh flag is cleared after every pay-way response, success or
                // failure.
                isPullRefresh = false;

                // Validation, button and agreements are re-run with the new balances and pay way,
                // success or failure.
                checkInputAmount();
                updateBuyButton();
                showAgreements();
            }
        });
    }

    private static final DateFormat sf = new SimpleDateFormat("MM月dd日");

    private void showPredictProfit(String value) {
        if (productDetail != null) {
            // The interest start time is read as epoch milliseconds and shown as month and day in
            // orange, with the profit value in orange and the labels in grey.
            String format = "<font color=\"#ff6600\">" + sf.format(new Date(productDetail.getInterestStartTime()))
                    + "</font><font color=\"#666666\">开始起息，预计本期收益</font><font color=\"#ff6600\">"
                    + value + "</font><font color=\"#666666\">，等待期间在金库享收益</font>";
            text_cal_amount.setText(Html.fromHtml(format));
        }

    }

    /**
     * 检查输入金额
     */
    private void checkInputAmount() {
        // The profit line is always recomputed first. Then the first matching rule below sets the
        // error hint and hides the profit row; only when no rule matches is the profit shown.
        if (productDetail != null) {
            predictProfit = calcProfit(productDetail.getProfitRate(), inputAmount, productDetail.getInterestBase(),
                    productDetail.getInvestementDays());

            showPredictProfit(inputAmount <= 0 ? "0" : NumberUtil.getDisplayNumberFraction2(predictProfit) + "元");
        }

        // Below the minimum purchase, including an empty field (amount 0); the empty case is
        // overridden at the end of this method.
        if (inputAmount < buyThresholdAmount) {// 金额小于最低起购
            predict_profit_category.setVisibility(View.INVISIBLE);
            text_cal_amount.setText("");

            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText(String.format("%s元起购，%s元递增", formatAmount(buyThresholdAmount),
                    formatAmount(buyIncrAmount)));
        } else if ((payWay == 1) && (maxBuyAmount > Math.min(maxBuyAmount, yueBalance))
                && inputAmount > maxBuyAmount) {
            // Paying by balance with a balance below maxBuyAmount and an amount above maxBuyAmount
            // itself: the general over-limit hint wins.
            predict_profit_category.setVisibility(View.INVISIBLE);
            text_cal_amount.setText("");

            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText(String.format(buyGushouConfig.getHint_more_than(), NumberUtil
                    .getDisplayNumberFractionMax2((long) maxBuyAmount)));
        } else if ((payWay == 1) && (maxBuyAmount > Math.min(maxBuyAmount, yueBalance))
                && inputAmount > yueBalance + getDiscountDeduction()) {
            // Paying by balance with the amount above the balance, e.g. max 50000, balance 20000
            // and input 30000 show the balance hint.
            predict_profit_category.setVisibility(View.INVISIBLE);
            text_cal_amount.setText("");

            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText(String.format("金额已高于账户余额%s元，建议充值余额或更换其他付款方式", NumberUtil
                    .getDisplayNumberFraction2(yueBalance)));
        } else if ((payWay == 3) && (maxBuyAmount > Math.min(maxBuyAmount, jinkuAmount))
                && inputAmount > maxBuyAmount) {
            // Same as the balance rule for Jinku: an amount above the product cap gets the
            // over-limit hint first.
            predict_profit_category.setVisibility(View.INVISIBLE);
            text_cal_amount.setText("");

            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText(String.format(buyGushouConfig.getHint_more_than(), NumberUtil
                    .getDisplayNumberFractionMax2((long) maxBuyAmount)));
        } else if ((payWay == 3) && (maxBuyAmount > Math.min(maxBuyAmount, jinkuAmount))
                && inputAmount > jinkuAmount + getDiscountDeduction()) {
            // Jinku amount too small for the input, e.g. Jinku 8000 with input 9000 shows the
            // transfer hint.
            predict_profit_category.setVisibility(View.INVISIBLE);
            text_cal_amount.setText("");

            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText(String.format("金额已高于金库余额%s元，建议转入金额至安盈金库或更换其他付款方式", NumberUtil
                    .getDisplayNumberFraction2(jinkuAmount)));
        } else if (selectedBankCard != null && payWay == 2
                && maxBuyAmount > Math.min(maxBuyAmount, selectedBankCard.getPerLimitAmount())
                && inputAmount > maxBuyAmount) {
            // Paying by card whose per-order limit is below the product cap, with the amount above
            // the cap.
            predict_profit_category.setVisibility(View.INVISIBLE);
            text_cal_amount.setText("");

            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText(String.format(buyGushouConfig.getHint_more_than(), NumberUtil
                    .getDisplayNumberFractionMax2((long) maxBuyAmount)));
        } else if (selectedBankCard != null && payWay == 2
                && maxBuyAmount > Math.min(maxBuyAmount, selectedBankCard.getPerLimitAmount())
                && inputAmount > selectedBankCard.getPerLimitAmount() + getDiscountDeduction()) {
            // Amount above the card's per-order limit; BreakBankLinkHelper turns the hint into a
            // tappable link.
            predict_profit_category.setVisibility(View.INVISIBLE);
            text_cal_amount.setText("");

            error_hint.setVisibility(View.VISIBLE);
            BreakBankLinkHelper.linkBreakBankText(this, error_hint, String.format("金额已高于所选银行卡单笔限额%s元，如何突破限额买更爽？点击查看", NumberUtil
                    .getDisplayNumberFractionMax2(selectedBankCard.getPerLimitAmount())));
        } else if (payWay != 0 && maxBuyAmount <= Math.min(maxBuyAmount, yueBalance) && inputAmount > maxBuyAmount) {
            // With any pay way chosen and a balance covering the cap (min(max, balance) equals
            // max), an amount above the cap gets the over-limit hint.
            predict_profit_category.setVisibility(View.INVISIBLE);
            text_cal_amount.setText("");

            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText(String.format(buyGushouConfig.getHint_more_than(), NumberUtil
                    .getDisplayNumberFractionMax2((long) maxBuyAmount)));
        } else {
            // Fallback: an amount above the cap is still rejected; anything else passes and the
            // profit row appears.
            if (inputAmount > maxBuyAmount) {// 金额大于限额
                predict_profit_category.setVisibility(View.INVISIBLE);
                text_cal_amount.setText("");

                error_hint.setVisibility(View.VISIBLE);
                error_hint.setText(String.format(buyGushouConfig.getHint_more_than(), NumberUtil
                        .getDisplayNumberFractionMax2((long) maxBuyAmount)));
            } else {
                predict_profit_category.setVisibility(View.VISIBLE);
                error_hint.setVisibility(View.GONE);
            }
        }

        // An empty field never shows an error; it shows a zero profit instead, which overrides the
        // minimum-purchase hint set above.
        if (TextUtils.isEmpty(inputMoney)) {
            predict_profit_category.setVisibility(View.VISIBLE);
            error_hint.setVisibility(View.GONE);
            showPredictProfit("0");
        }
    }

    /**
     * 设置回款方式及其标签文本
     */
    private void setDiscountType(int type) {
        // Maps the picker choice to the returnWay sent with the order: 1 gives 30 (back to Jinku),
        // 2 gives 10 (back to balance), and any other value gives 20 (principal reinvested, profit
        // to balance).
        if (type == 1) {
            returnWay = 30;
            discount_text.setText("本息自动返还至金库");

        } else if (type == 2) {
            returnWay = 10;
            discount_text.setText("本息自动返还至余额");

        } else {
            returnWay = 20;
            discount_text.setText("本金续投，收益返还至余额");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the card picker, 23 the return-way picker, 4 the bind flow from the bank
        // option, and 4096 the bind flow from the order error dialog.
        if (requestCode == 1) {
            // 选择银行卡，成功之后使用返回值中currentBank
            if (resultCode == RESULT_OK && data != null) {
                // "click" means an existing card was chosen and becomes the card payment; "bind"
                // means a new card was added and the pay-way data is reloaded to pick it up.
                String opt = data.getStringExtra("where");
                if ("click".equals(opt)) {
                    selectedBankCard = (CFBankCardDetail) data.getSerializableExtra("currentBank");
                    if (selectedBankCard != null) {
                        showBankInfo();
                        setPayWay(2);
                    }
                } else if ("bind".equals(opt)) {
                    newBankCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardInfo");
                    if (newBankCardInfo != null) {
                        hasNewBankCard = true;
                        loadPayWayData();
                    }
                }
            }
        } else if (23 == requestCode) {
            if (resultCode == RESULT_OK && data != null) {

                // A missing extra falls back to choice 1, the same default the field starts with.
                selectType = data.getIntExtra("selectType", 1);
                setDiscountType(selectType);
            }
            // Runs for any result of the picker so the keyboard can come back if a show is
            // pending.
            showKeyboardLater();
        } else if (requestCode == 4) {
            //添加银行卡
            if (resultCode == RESULT_OK && data != null) {
                // This flow returns the card under the key "cardinfo", unlike the "cardInfo" key
                // read from the card picker above.
                newBankCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
                if (newBankCardInfo != null) {
                    hasNewBankCard = true;
                    loadPayWayData();

                    // The bank coupon hint is hidden once a new card has been bound.
                    payWayContainer.setBankCouponVisible(false);
                }
            }
        } else if (requestCode == 4096 && resultCode == RESULT_OK) {
            // A successful binding started from the order error dialog retries the order at once.
            submitOrder();
        }
    }

    /**
     * 点击购买按钮调用购买接口
     */
    private void submitOrder() {
        // Without an active session the login page opens and nothing is submitted.
        if (!UserSessionManager.getInstance().isSessionActive()) {
            LoginActivity.start(activity);
            return;
        }

        // isSubmitting blocks repeat taps until the server answers; it is cleared in the response
        // handler.
        if (!isSubmitting) {
            isSubmitting = true;
            showLoading();
            String bankCardId = "";

            // The source is encoded in the card id: "-1" for balance, the card's id for card
            // payment, "-2" for Jinku, and "" when no way or no card is set.
            if (payWay == 1) {
                bankCardId = "-1";
            } else if (payWay == 2) {
                bankCardId = selectedBankCard != null ? selectedBankCard.getId() : "";
            } else if (payWay == 3) {
                //金库支付
                bankCardId = "-2";
            }

            // The order carries the encoded source, the returnWay from setDiscountType, the typed
            // amount and the product id.
            CFBankOrderAddInfoParam param = new CFBankOrderAddInfoParam(bankCardId, returnWay, inputAmount, productId);

            CFProductService.getInstance().bankOrderAdd(param, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    handleOrderAddResponse((CFBankOrderAddInfoResponse) response);
                }

                public void handleOrderAddResponse(CFBankOrderAddInfoResponse rsp) {
                    dismissLoading();
                    // The guard is released before any dialog, so actions from those dialogs can
                    // submit again.
                    isSubmitting = false;
                    if (rsp.isSuccess()) {
                        goToPayPassword(rsp.getData());
                    } else {
                        // Retcode 443 offers paying the existing order or cancelling it and
                        // ordering again; an exception here, such as missing data, is only logged.
                        if (rsp.getRetcode() == 443) {
                            try {
                                String msg = rsp.getRetdesc();
                                showOrderConflictDialog(msg, "支付原订单", "重新下单", rsp.getData().getOrderId());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else if (rsp.getRetcode() == 420) {
                            // Retcode 420 offers card binding, whose success resubmits the order.
                            showBindCardDialog(rsp.getRetdesc());
                        } else if (rsp.getRetcode() == 201 || rsp.getRetcode() == 473 || rsp.getRetcode() == 474 || rsp
                                .getRetcode() == 612) {
                            // These retcodes show the server text, then reload the product while
                            // keeping the typed amount.
                            showDialogWithButton("", rsp.getRetdesc(), "我知道了", new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    reloadProduct();
                                }
                            });
                        } else if (rsp.getRetcode() == 442 || rsp.getRetcode() == 470) {
                            // These retcodes tell other screens to refresh the product list and
                            // leave for the creditor page.
                            EventBus.getDefault().post("refreshproductlist");
                            showDialogWithButton("", rsp.getRetdesc(), "我知道了", new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    openCreditorPage();
                                }
                            });
                        } else if (rsp.getRetcode() == 821) {
                            // Retcode 821 shows the message and leaves for the creditor page
                            // without posting the refresh event.
                            showDialogWithButton("", rsp.getRetdesc(), "我知道了", new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    openCreditorPage();
                                }
                            });
                        } else if (rsp.getRetcode() == 822 || rsp.getRetcode() == 478) {
                            // These retcodes only show the message; the screen and the input stay
                            // as they are.
                            showDialogWithButton("", rsp.getRetdesc(), "我知道了", new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                        } else if (rsp.getRetcode() == 807) {
                            // 版本升级提示
                            showUpgradeDialog(rsp.getRetdesc());
                        } else if (rsp.getRetcode() == 905) {
                            // Retcode 905 offers other products through the creditor page.
                            showDialogWithButton("", rsp.getRetdesc(), "查看其他产品",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openCreditorPage();
                                        }
                                    });
                        } else if (rsp.getRetcode() == 401) {
                            // Retcode 401 leaves for the index page after the message.
                            showDialogWithButton("", rsp.getRetdesc(), "我知道了",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int
                                                which) {
                                            openIndexPage();
                                        }
                                    });
                        } else {
                            // Any other failure refreshes the product list elsewhere and shows the
                            // server text as an alert.
                            EventBus.getDefault().post("refreshproductlist");
                            showAlertMessage(rsp.getRetdesc());
                        }
                    }
                }
            });
        }
    }

    /**
     * 取消等待中的订单
     */
    private void cancelOrder2(String orderId, final boolean submitAfter) {
        // Cancels the given order; on success the current input is submitted again when
        // submitAfter is true, and on failure the server text is shown.
        showLoading();
        CFProductService.getInstance().cancelOrder(orderId, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleCancelResponse((CFCancelOrderResponse) response);
            }

            public void handleCancelResponse(CFCancelOrderResponse rsp) {
                dismissLoading();
                if (rsp.isSuccess()) {
                    if (submitAfter) {
                        submitOrder();
                    }
                } else {
                    showAlertMessage(rsp.getRetdesc());
                }
            }
        });
    }

    /**
     * 投资收益计算
     */
    private double calcProfit(double yearProfitRate, double financeAmount, double interestBase, int redemptionDateCount) {

        // Profit = amount x rate x 0.01 x days / interestBase, cut to 6 decimals; the rate is in
        // percent. E.g. 10000, 6, 30 days and base 360 give 600 x 30 / 360 = 50.000000.
        BigDecimal profit =
                new BigDecimal(Double.toString(financeAmount))
                        .multiply(new BigDecimal(Double.toString(yearProfitRate)))
                        .multiply(BigDecimal.valueOf(0.01))
                        .multiply(BigDecimal.valueOf(redemptionDateCount))
                        .divide(BigDecimal.valueOf(interestBase), 6, BigDecimal.ROUND_DOWN);
        // Converting to double may carry binary rounding, so display code formats the value again.
        return profit.doubleValue();
    }

    /**
     * 购买前校验输入
     */
    private boolean validateBeforeBuy() {
        // 未输入购买金额
        if (TextUtils.isEmpty(edit_money.getText().toString())) {
            // The checks run in order and stop at the first failure: empty field, range, step,
            // then agreement.
            showAlertMessage(buyGushouConfig.getMoney_kong());
            return false;
        }
        // 金额小于起购或大于限额
        if (inputAmount < buyThresholdAmount || inputAmount > maxBuyAmount) {
            // The amount must lie within [buyThresholdAmount, maxBuyAmount], e.g. 500 with a 1000
            // minimum fails here.
            showAlertMessage(buyGushouConfig.getMoney_error());
            return false;
        }

        // E.g. step 100 and input 1050 leave 50, so the step hint is shown with "100"; a zero step
        // skips the check.
        if (buyIncrAmount != 0 && inputAmount % buyIncrAmount != 0) {
            showAlertMessage(String.format(buyGushouConfig.getHint_zhengshu(), String.valueOf((long) buyIncrAmount)));
            return false;
        }

        // Without agreement a dialog asks for it, and its confirm button submits directly.
        if (!isAgreed) {
            showAgreementDialog("您是否同意相关协议和产品合同");
            return false;
        }

        return true;
    }

    private void goToPayPassword(CFBankOrderAddData data) {
        Intent intent = new Intent(this, PayBankPwdActivity.class);
        if (data != null) {
            intent.putExtra("orderId", data.getOrderId());
            // The pre-close time is parsed with Long.parseLong, so it must be a numeric string.
            intent.putExtra("closeOrderTime", Long.parseLong(data.getPreCloseTime()));
        }
        // The same source encoding as submitOrder is passed on, so the password screen pays from
        // the source chosen here.
        if (payWay == 1) {
            intent.putExtra("bankCardId", "-1");
        } else if (payWay == 2) {
            intent.putExtra("bankCardId", selectedBankCard.getId());
        } else if (payWay == 3) {
            intent.putExtra("bankCardId", "-2");
        }
        intent.putExtra("ieReturnWay", returnWay);
        intent.putExtra("orderAmount", inputAmount);
        intent.putExtra("productId", productId);

        // The password screen is started for a result under request code 4097.
        startActivityForResult(intent, 4097);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus that initData registered on.
        unregisterEventBus();
    }

    @Subscribe
    public void onEventMainThread(E_EventBusType evt) {
        // After a card is bound elsewhere, the agreement set is recomputed and the container
        // refreshes the displayed name.
        switch (evt) {
            case EVENT_BIND_CARD_SUCCESS:
                showAgreements();
                payWayContainer.setFamilyName();
                break;
        }
    }
}
