/*
 * Runs a purchase screen for a product bought in a flexible, typed-in amount. It loads the product
 * and the user's payment cards from remote services, formats and checks the amount against the
 * product and card limits, and estimates one day's earnings. It also collects phone, email and
 * region, then places an order and opens the payment page. The product request (loadProductDetail,
 * bindProductInfo, bindProductDetail, restoreAmount) and the card request (loadPayChoice,
 * showSelectedBank) run independently and share fields such as thresholdAmount, limitAmount,
 * perLimitAmount and amountNumber. setupLayout repaints the earnings line and the buy button from
 * those fields. It runs after each card request and, through the money field's TextWatcher, after
 * every change to the amount. Results from the card, address, region and payment pages return
 * through onActivityResult, keyed by request code.
 */
package com.galmerex.android.biz.creditor.buy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.common.model.reference.CFHKBasicAddressRef;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoChangeLineLayout;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFAreaData;
import com.galmerex.android.service.model.CFBankCardData;
import com.galmerex.android.service.model.CFBankCardDetail;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.model.CFHKBasicAddress;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.service.model.CFProvinceList;
import com.galmerex.android.service.param.CFChoosePayParam;
import com.galmerex.android.service.param.CFHKAddOrderParam;
import com.galmerex.android.service.param.CFProductDetailParam;
import com.galmerex.android.service.response.CFAreaListResponse;
import com.galmerex.android.service.response.CFChoosePayResponse;
import com.galmerex.android.service.response.CFHKAddOrderResponse;
import com.galmerex.android.service.response.CFProductDetailResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.BankIconLoader;
import unnamed.UserPreferences;

/**
 * 弹性金额购买页
 */
public class BuyGuohuaFlexActivity extends BaseActivity implements  View.OnClickListener, RefreshableView.RefreshListener, ResizeRelativeLayout.OnResizeListener {
    /**
     * Shown in place of lin_root when the product request fails, with a reload button that calls
     * reloadAll.
     */
    @Bind(R.id.emptyView)
    EmptyView emptyView;
    /**
     * Root of the whole form; initRefreshView hides it, and only a successful product response
     * makes it visible.
     */
    @Bind(R.id.lin_root)
    RelativeLayout lin_root;
    /**
     * Filled by bindProductDetail with the product's start amount and per-order maximum.
     */
    @Bind(R.id.buy_suggestion)
    TextView buy_suggestion;
    @Bind(R.id.text_zone)
    TextView text_zone;
    @Bind(R.id.set_address_text)
    TextView set_address_text;
    @Bind(R.id.edit_address)
    EditText edit_address;
    @Bind(R.id.edit_email)
    EditText edit_email;
    @Bind(R.id.edit_tel)
    EditText edit_tel;
    @Bind(R.id.buy_product)
    TextView buy_product;
    @Bind(R.id.edit_amount)
    EditText edit_amount;
    @Bind(R.id.text_hint)
    TextView text_hint;
    @Bind(R.id.text_purchaser_info)
    TextView text_purchaser_info;
    @Bind(R.id.text_purchaser_hint)
    TextView text_purchaser_hint;
    @Bind(R.id.text_profit_person)
    TextView text_profit_person;
    @Bind(R.id.text_zone_hint)
    TextView text_zone_hint;
    @Bind(R.id.text_tel_hint)
    TextView text_tel_hint;
    @Bind(R.id.text_email_hint)
    TextView text_email_hint;
    @Bind(R.id.text_address_hint)
    TextView text_address_hint;
    @Bind(R.id.image_minus)
    ImageView image_minus;
    @Bind(R.id.image_plus)
    ImageView image_plus;
    @Bind(R.id.lin_minus)
    View lin_minus;
    @Bind(R.id.lin_plus)
    View lin_plus;
    /**
     * Earnings estimate text: "0", an amount in yuan, or "--.--元" while no product is loaded;
     * error_hint takes its place when the amount is out of range.
     */
    @Bind(R.id.text_cal_amount)
    TextView text_cal_amount;
    @Bind(R.id.text_cal_result)
    TextView text_cal_result;
    /**
     * Buy button; setupLayout and its helpers rewrite its label and enabled state, and only the
     * last branch of refreshBuyState (card selected, amount within every limit) enables it.
     */
    @Bind(R.id.text_buy)
    TextView text_buy;
    @Bind(R.id.text_bank_amount)
    TextView text_bank_amount;
    @Bind(R.id.text_amount_hint)
    TextView text_amount_hint;
    /**
     * One of the five clause links; onClick opens the URL held in its tag, and does nothing when
     * the tag is null.
     */
    @Bind(R.id.text_insurance_1)
    AutoResizeTextView text_insurance_1;
    @Bind(R.id.text_insurance_2)
    AutoResizeTextView text_insurance_2;
    @Bind(R.id.text_insurance_3)
    AutoResizeTextView text_insurance_3;
    @Bind(R.id.text_insurance_4)
    AutoResizeTextView text_insurance_4;
    @Bind(R.id.text_insurance_5)
    AutoResizeTextView text_insurance_5;
    /**
     * Amount field; it shows comma thousands separators, so every reader strips commas before
     * parsing.
     */
    @Bind(R.id.edit_money)
    ClearableEditText edit_money;
    @Bind(R.id.edit_money_title)
    TextView edit_money_title;
    @Bind(R.id.text_buy_person)
    TextView text_buy_person;
    @Bind(R.id.daozhang_hint)
    TextView daozhang_hint;

    @Bind(R.id.basic_info_title)
    TextView basic_info_title;
    @Bind(R.id.basic_info_name)
    TextView basic_info_name;
    @Bind(R.id.basic_info_card)
    TextView basic_info_card;
    @Bind(R.id.basic_info_phone)
    TextView basic_info_phone;
    @Bind(R.id.lin_info)
    LinearLayout lin_info;
    @Bind(R.id.lin_insurance_info)
    LinearLayout lin_insurance_info;


    @Bind(R.id.refreshView)
    RefreshableView refreshView;
    /** 底部固定文字部分 */
    @Bind(R.id.text_buy_category)
    LinearLayout text_buy_category;



    @Bind(R.id.set_address_info)
    LinearLayout set_address_info;
    @Bind(R.id.address_edit_title)
    TextView address_edit_title;
    @Bind(R.id.address_edit_text)
    TextView address_edit_text;
    @Bind(R.id.address_edit_icon)
    ImageView address_edit_icon;
    @Bind(R.id.address_edit_category)
    LinearLayout address_edit_category;
    @Bind(R.id.address_edit_line)
    View address_edit_line;

    /**
     * Region label for the order address; filled from the region picker result (request 4102) or
     * from a saved address, and checked by validateAddress.
     */
    @Bind(R.id.guohua_area_text)
    TextView guohua_area_text;
    /**
     * Detail address that validateAddress requires and that collectAddressRef copies into the
     * order address.
     */
    @Bind(R.id.guohua_address_text)
    ClearableEditText guohua_address_text;


    @Bind(R.id.edit_money_category)
    LinearLayout edit_money_category;
    /**
     * Out-of-range message that replaces the earnings row; the two refresh methods show it and
     * hide text_cal_result, image_warn and text_cal_amount together.
     */
    @Bind(R.id.error_hint)
    TextView error_hint;
    @Bind(R.id.image_warn)
    View image_warn;
    /**
     * Tap target that opens card binding when the user has no card, or the pay-way picker
     * otherwise.
     */
    @Bind(R.id.bank_category)
    RelativeLayout bank_category;
    @Bind(R.id.bank_icon)
    ImageView bank_icon;
    @Bind(R.id.bank_back)
    TextView bank_back;
    @Bind(R.id.bank_select)
    LinearLayout bank_select;
    @Bind(R.id.bank_hint)
    TextView bank_hint;
    @Bind(R.id.bank_text)
    TextView bank_text;
    @Bind(R.id.bank_default_text)
    TextView bank_default_text;

    /** 协议勾选 */
    @Bind(R.id.agreement_checked)
    ImageView agreement_checked;
    /** 协议整体布局 */
    @Bind(R.id.lin_agreement)
    LinearLayout lin_agreement;
    /** 补充协议文字 */
    @Bind(R.id.text_agreement)
    TextView text_agreement;
    /**
     * Holds the agreement links that buildAgreementLinks creates, one TextView per agreement
     * entry.
     */
    @Bind(R.id.autoChangeLineLayout)
    AutoChangeLineLayout autoChangeLineLayout;
    /** 可滚动view */
    @Bind(R.id.observeView)
    ObservableScrollView observeView;
    /** 年化利率 */
    private double yearRate;
    /**
     * Filled by bindProductInfo; each run of that method appends the same five clause views again.
     */
    List<AutoResizeTextView> autoResizeTextViews = new ArrayList<>();
    /** 光标距文字末尾的位置 */
    private int cursorOffset;

    /*=============================================================================================================================*/
    /** 产品ID */
    private String productId = "";
    /** 产品详情 */
    private CFProductDetail productDetail = null;
    /** 可买金额 */
    private double canBuyAmount = 0;
    /** 步长 */
    private double stepAmount = 0;
    /** 当前金额 */
    private double currentAmount = 0;
    private boolean stopChange = false;
    /** 直辖市 */
    private String[] cityNames = new String[]{"北京","上海","天津","重庆"};
    /**
     * Created with the activity on the main thread, so the delayed posts from onResize and
     * onActivityResult run on the UI thread.
     */
    private Handler handler=new Handler();
    private String phone;
    private String provinceId;
    private String cityId;


    /*=============================================================================================================================*/
    /** 协议勾选 */
    private boolean agreementChecked = false;
    /** 是否提交 */
    private boolean submitting = false;
    /** 是否首单 */
    private boolean firstOrder = true;
    /** 是否需要再次重复下单 */
    private boolean repeatOrder = false;
    /** 是否达到最大值 */
    private boolean limitReached = false;
    private boolean payPending = true;
    /** 支付页返回成功后，再次购买时提示 */
    private boolean repeatPromptNeeded = false;

    /*=============================================================================================================================*/
    /** 地址信息 */
    private CFHKBasicAddressRef addressRef = null;
    /** 省 */
    private String provinceName = "";
    /** 市 */
    private String cityName = "";
    /** 区 */
    private String districtName = "";
    /** 最大值 */
    private int maxStep = 10000;
    /** 详细地址 */
    private String detailAddress = "";
    /** 起购金额 */
    private double thresholdAmount = 0;
    /** 默认买入金额 */
    private double defaultAmount = 0;
    /** 每笔限额 */
    private double limitAmount = 0;
    /** 递增金额 */
    private double incrAmount = 0;

    /*=============================================================================================================================*/
    /** 绑卡返回的银行卡信息 */
    private CFBankCardInfo bindCardInfo;
    /** 付款方式数据 */
    private CFBankCardData payWayData;
    /** 刚刚绑卡 */
    private boolean bankJustBound = false;
    /** 银行卡列表 */
    private ArrayList<CFBankCardDetail> bankCardList = null;
    /** 当前银行卡 */
    private CFBankCardDetail currentBank;
    /** 银行名称 */
    private String bankName = "";
    /** 银行卡后4位 */
    private String bankCardNo = "";
    /** 银行卡Id */
    private String bankId;
    /** 银行限额 */
    private String bankLimitText = "";
    /** 银行卡单笔限额 */
    private double perLimitAmount = 0;
    /** 第一次加载 */
    private boolean firstLoad = true;

    /**
     * Taken from a successful order response and passed to the payment page as the alreadyCallback
     * extra.
     */
    private int alreadyCallback = 0;
    /** 是否清空 */
    private boolean focusClearPending = true;
    /** 是否选择银行卡 */
    private boolean bankSelected = false;
    /** 金额字符串 */
    private String amountText = "";
    /** 去特殊符号 */
    private String rawAmountText = "";
    /** 金额 */
    private double amountNumber = 0;
    /** 键盘弹出收起标志 */
    private boolean scrollHidden = false;
    /** 是否返回输入界面 */
    private boolean returnToInput = false;
    /** 加载产品 */
    private boolean productLoading = false;
    /** 没有银行卡 */
    private boolean noBankCard = false;
    /** 绑定银行卡 */
    private boolean bankBoundNow = false;
    /** 协议开关 */
    private boolean hasAgreement = false;
    /**
     * Amount from the buyMoney extra; when it is not empty, restoreAmount writes it over the saved
     * or default amount.
     */
    private String presetAmount = "";
    /** 是否从产品详情进入 */
    private boolean fromProductDetail = false;
    /**
     * Set by beforeTextChanged when the field was empty just before an edit, so onTextChanged can
     * drop a lone first 0.
     */
    private boolean inputWasEmpty;
    /** 第一次绑定产品 */
    private boolean firstBind = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_guohua_flex;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("购买");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Both requests below are asynchronous, so their callbacks run after this method returns,
        // when the money field's text and focus listeners are already attached.
        initRefreshView();
        readExtras();
        loadPayChoice();
        setupFocusListener();
        loadIntentProduct();
        setupFocusClear();
    }

    private void initRefreshView() {
        refreshView.setRefreshEnabled(true);
        // Pull-to-refresh calls onRefresh, which reloads both the cards and the product.
        refreshView.setRefreshListener(this, 1010);
        //没有产品之前隐藏整个view布局
        lin_root.setVisibility(View.GONE);
    }

    private void readExtras() {
        Intent intent = getIntent();
        // null2Empty turns a missing extra into an empty string, which restoreAmount compares
        // against "" to decide whether to apply it.
        presetAmount = StringUtil.null2Empty(intent.getStringExtra("buyMoney"));
        fromProductDetail = intent.getBooleanExtra("fromProductDetail",false);
    }

    private void setupLayout() {
        // Re-reads the field instead of trusting amountNumber; when the stripped text is empty,
        // the value already set here stays, and in that case the watcher has set it to 0.
        amountText = edit_money.getText().toString();
        rawAmountText = stripCommas(amountText);
        if (!TextUtils.isEmpty(rawAmountText)) {
            amountNumber = Double.parseDouble(rawAmountText);
        }

        // bankSelected chooses the rule set: with a card, the card's per-order limit also applies;
        // without one, the button stays disabled whatever the amount. Until the product loads,
        // both paths show the placeholder instead.
        if (bankSelected) {
            //判断产品详情存在
            if (null != productDetail) {
                refreshBuyState();
            } else {
                setupContentView();
            }
        } else {
            text_buy.setText("确认购买");
            text_buy.setEnabled(false);
            if (productDetail != null) {
                refreshBuyStateWithoutCard();
            } else {
                setupContentView();
            }
        }

    }

    /**
     *
     * 判断条件：
     * 1 所选银行卡的单笔限额 小于 起购金额
     * 文案：所选银行卡单笔限额低于最低可购买金额，请更换/添加银行卡
     *
     * 2 金额为0时
     * 文案：无
     *
     * 3 所选金额 小于 当前产品的起购金额
     * 文案：金额不能低于%s元。（%s 为 买入该产品的起购金额）
     *
     * 4 所选金额 大于 该产品单笔限额 并且 该产品单笔限额 不大于 银行卡单笔限额
     * 文案：金额不能高于%s元。（%s 为 该产品的单笔限额）
     *
     * 5 所选金额 大于 银行卡单笔限额 并且 该产品单笔限额 大于 银行卡单笔限额
     * 文案：金额不能高于所选银行卡单笔限额%s元，更换/添加银行卡可买更多
     *
     * 6 计算获取的收益低于0.01元时显示0
     */
    private void refreshBuyState() {
        // The card check comes first, so it wins even when the amount is 0. Example: a card limit
        // of 500 with a start amount of 1000 shows the change-card message whatever is typed.
        if (perLimitAmount < thresholdAmount) {
            text_cal_result.setVisibility(View.GONE);
            image_warn.setVisibility(View.GONE);
            text_cal_amount.setVisibility(View.GONE);
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("所选银行卡单笔限额低于最低可购买金额，请更换/添加银行卡");
            text_buy.setText("确认购买");
            text_buy.setEnabled(false);
        } else if (0 == amountNumber) {
            text_cal_result.setVisibility(View.VISIBLE);
            image_warn.setVisibility(View.VISIBLE);
            text_cal_amount.setVisibility(View.VISIBLE);
            error_hint.setVisibility(View.GONE);
            text_cal_amount.setText("0");
            text_buy.setText("确认购买");
            text_buy.setEnabled(false);
        } else if (amountNumber < thresholdAmount) {
            text_cal_result.setVisibility(View.GONE);
            image_warn.setVisibility(View.GONE);
            text_cal_amount.setVisibility(View.GONE);
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("金额不能低于" + NumberUtil.getDisplayNumberFractionMax2((long) thresholdAmount) + "元");
            text_buy.setText("确认购买");
            text_buy.setEnabled(false);
        } else if (amountNumber > Math.min(limitAmount, perLimitAmount)) {
            text_cal_result.setVisibility(View.GONE);
            image_warn.setVisibility(View.GONE);
            text_cal_amount.setVisibility(View.GONE);
            error_hint.setVisibility(View.VISIBLE);
            if (limitAmount <= perLimitAmount) {
                error_hint.setText("金额不能高于" + NumberUtil.getDisplayNumberFractionMax2((long) limitAmount) + "元");
            } else {
                error_hint.setText("金额不能高于所选银行卡单笔限额" + NumberUtil.getDisplayNumberFractionMax2((long) perLimitAmount)+"元，更换/添加银行卡可买更多");
            }
            text_buy.setText("确认购买");
            text_buy.setEnabled(false);
        } else {
            text_cal_result.setVisibility(View.VISIBLE);
            image_warn.setVisibility(View.VISIBLE);
            text_cal_amount.setVisibility(View.VISIBLE);
            error_hint.setVisibility(View.GONE);
            // Earnings below one cent print as "0". Example: 100 yuan at a 3.65 yearly rate gives
            // about 0.0098, so "0" is shown, while 10000 yuan gives about 0.98.
            if (calcEarnings(yearRate, amountNumber) >= 0.01) {
                text_cal_amount.setText(NumberUtil.getDisplayNumberFraction2(calcEarnings(yearRate, amountNumber)) + "元");
            } else {
                text_cal_amount.setText("0");
            }
            // The button label carries the amount, so each valid edit updates it.
            text_buy.setText("确认支付" + NumberUtil.getDisplayNumberFractionMax2(amountNumber) + "元");
            text_buy.setEnabled(true);
        }
    }

    /**
     * 产品详情未加载时显示--.--元
     */
    private void setupContentView() {
        text_cal_result.setVisibility(View.VISIBLE);
        image_warn.setVisibility(View.VISIBLE);
        text_cal_amount.setVisibility(View.VISIBLE);
        error_hint.setVisibility(View.GONE);
        text_cal_amount.setText("--.--元");
        text_buy.setText("确认购买");
        text_buy.setEnabled(false);
    }

    /**
     * 未选择银行卡时校验金额
     * 金额为0时收益显示0
     * 所选金额小于起购金额 提示 -- 金额不能低于%s元
     * 所选金额大于限额 提示 -- 金额不能高于%s元 (%s为该产品单笔限额)
     */
    private void refreshBuyStateWithoutCard() {
        // Same order as refreshBuyState, without the card limit; this method never touches the buy
        // button, which setupLayout has already disabled.
        if (0 == amountNumber) {
            text_cal_result.setVisibility(View.VISIBLE);
            image_warn.setVisibility(View.VISIBLE);
            text_cal_amount.setVisibility(View.VISIBLE);
            error_hint.setVisibility(View.GONE);
            text_cal_amount.setText("0");
        } else if (amountNumber < thresholdAmount) {
            text_cal_result.setVisibility(View.GONE);
            image_warn.setVisibility(View.GONE);
            text_cal_amount.setVisibility(View.GONE);
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("金额不能低于" + NumberUtil.getDisplayNumberFractionMax2((long) thresholdAmount) + "元");
        } else if (amountNumber > limitAmount) {
            text_cal_result.setVisibility(View.GONE);
            image_warn.setVisibility(View.GONE);
            text_cal_amount.setVisibility(View.GONE);
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("金额不能高于" + NumberUtil.getDisplayNumberFractionMax2((long) limitAmount) + "元");
        } else {
            text_cal_result.setVisibility(View.VISIBLE);
            image_warn.setVisibility(View.VISIBLE);
            text_cal_amount.setVisibility(View.VISIBLE);
            error_hint.setVisibility(View.GONE);
            if (calcEarnings(yearRate, amountNumber) >= 0.01) {
                text_cal_amount.setText(NumberUtil.getDisplayNumberFraction2(calcEarnings(yearRate, amountNumber)) + "元");
            } else {
                text_cal_amount.setText("0");
            }
        }
    }

    private String stripCommas(String text) {
        // Every amount parse passes through here because the field shows separators; replaceAll
        // takes a regex, and "," matches only a literal comma.
        return text.replaceAll(",", "");
    }

    /**
     * @param amountStr 去掉逗号的金额
     * @param flag true时金额为0返回空串
     * @return 带千分位的金额
     */
    private String formatAmountInput(String amountStr, boolean flag){//输入金额格式化
        // Places the caret at the same distance from the end of the text that beforeTextChanged
        // recorded. This runs before the new text is set, so it positions against the old text
        // length; the text watcher places the caret again after setText.
        edit_money.setSelection(edit_money.getText().length() - cursorOffset);
        // Double.valueOf throws on empty or non-numeric text. The watcher calls this inside its
        // try block, and onResize calls it only when the field is not empty.
        double amountDouble = Double.valueOf(amountStr);
        String result;
        // flag is true only from onResize once the keyboard closes: a zero amount clears the
        // field, and any other amount is regrouped by NumberUtil.formatAmount from its parsed
        // value, so leading zeros disappear.
        if(flag){
            if(amountDouble==0)
                result = "";
            else
                result = NumberUtil.formatAmount(amountDouble);
        }else{
            // While typing, a leading zero is kept and the digits are grouped by hand from the
            // right. Example: "01234" builds "4", "34", ",234", "1,234", then "01,234".
            if(amountStr.charAt(0)=='0'){
                int cursorStart = amountStr.length() - 1;
                int i = cursorStart;
                result = "";
                while (i >= 0) {
                    result = amountStr.charAt(i) + result;
                    // A comma goes before every third character counted from the end, but never in
                    // front of the first character, so "123" stays "123".
                    if ((amountStr.length() - i) % 3 == 0 && i != 0) {
                        result = "," + result;
                    }
                    i--;
                }
            }else{
                result = NumberUtil.formatAmount(amountDouble);
            }
        }
        return result;
    }

    private double parseAmount(String text){
        // Throws NumberFormatException on empty or non-numeric text; callers pass the field text
        // with commas stripped.
        return Double.parseDouble(text);
    }

    private void setupFocusListener() {
        // Keeps the field grouped while the user types: onTextChanged parses and reformats, and
        // afterTextChanged repaints the buy state.
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                rawAmountText = stripCommas(edit_money.getText().toString());
                // A first keystroke of 0 into an empty field is erased at once. Zeros typed in
                // front of existing digits instead reach the leading-zero branch of
                // formatAmountInput.
                if (inputWasEmpty && rawAmountText.equals("0")) { //输入第一个字符为0时 清空不显示为0 00 007
                    edit_money.setText("");
                } else {
                    try {
                        if (!TextUtils.isEmpty(rawAmountText)) {
                            amountNumber = Double.parseDouble(rawAmountText);
                            // setText re-enters this watcher, and the nested pass finds the text
                            // already formatted, so the recursion goes one level deep. Example:
                            // after "1,234", typing 5 at the end gives "1,2345", which strips to
                            // "12345" and is rewritten as "12,345"; cursorOffset 0 puts the caret
                            // at the end.
                            if(!edit_money.getText().toString().equals(formatAmountInput(rawAmountText,false))){
                                edit_money.setText(formatAmountInput(rawAmountText,false));
                                // Math.max keeps the index from going negative when the new text
                                // is shorter than the recorded offset.
                                edit_money.setSelection(Math.max(0, edit_money.getText().length() - cursorOffset));
                            }
                        } else {
                            amountNumber = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if("".equals(s.toString())){
                    inputWasEmpty=true;
                }else{
                    inputWasEmpty=false;
                }
                // Measured from the end, so the caret stays beside the same digit after commas are
                // added or removed in front of it.
                cursorOffset=edit_money.getText().length()-edit_money.getSelectionEnd();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the nested reformat and the clearing of a
                // lone 0, so the button and earnings always follow the field.
                setupLayout();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 产品
     * @param product
     */
    private void bindProductDetail( final CFProductDetail product) {
        // A null product leaves every limit and the hint unchanged.
        if (product != null) {
            // Uses the alias when the product name is empty.
            buy_product.setText("买入"+(StringUtil.isNotEmpty(product.getName()) ? product.getName() : product.getAliasName()));
            thresholdAmount = product.getBuyThresholdAmount();
            defaultAmount = product.getDefaultBuyAmount();
            limitAmount = product.getBuyLimitAmount();
            incrAmount = product.getBuyIncrAmount();

            String suggestion = NumberUtil.getDisplayNumberFractionMax2(thresholdAmount)+"元起购，每笔最高可购买"+NumberUtil.getDisplayNumberFractionMax2(limitAmount)+"元";
            buy_suggestion.setText(suggestion);

            // The amount is restored only on the first bind, so a pull-to-refresh reload does not
            // overwrite what the user has typed.
            if (firstBind) {
                restoreAmount();
                firstBind = false;
            }
            // The (long) casts drop fractions. Example: 1000.0 and 100.0 give "1000元起购，100元递增".
            String amountHint = (long) thresholdAmount + "元起购，" + (long) incrAmount + "元递增";
            edit_money.setHint(amountHint);
        }
    }

    /**
     * The listed ids route clicks on those views here; the method dispatches by comparing v with
     * each bound view.
     */
    @Override
    @OnClick({2131690391, 2131690389, 2131690385, 2131689892, 2131689893, 2131690025, 2131690415, 2131690378,
            2131690431, 2131690432, 2131690433, 2131690434, 2131690435, 2131690424, 2131690423, 2131690474, 2131693412})
    public void onClick(final View v) {
        // The base class handles the click first, then this method matches the view.
        super.onClick(v);
        if (v == text_buy) {
            // repeatPromptNeeded is set when the payment page last returned RESULT_OK, so a new
            // order needs an extra confirmation; "否" does nothing.
            if (repeatPromptNeeded) {
                showDialogWithTwoButtons(
                        "", "您将发起一笔新的订单，是否继续购买？",
                        "是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (checkMinAmount()) {
                                    submitOrder();
                                }
                            }
                        }, "否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            } else {
                // checkMinAmount runs here and again inside validateAll, which submitOrder calls.
                if (checkMinAmount()) {
                    submitOrder();
                }
            }
        } else if (v == image_plus || v==lin_plus) {
            // At maxStep with limitReached set, a plus tap only clears the flag and the amount
            // does not grow.
            if (limitReached && currentAmount == maxStep) {
                limitReached = false;
            } else {
                currentAmount += stepAmount;
            }
        } else if (v == image_minus || v==lin_minus) {
            // Only currentAmount changes for plus and minus; the field text and the layout are
            // left as they are.
            currentAmount -= stepAmount;
        } else if (v == text_agreement) {
        } else if (v == agreement_checked) {//同意协议
            agreementChecked=!agreementChecked;
            agreement_checked.setImageResource(agreementChecked ? R.drawable.purple_icon_checked : R.drawable.purple_icon_unchecked);
        } else if (v == text_zone) { //默认省市区
            // Region data for level 2 is fetched only when UserSessionManager holds none, then
            // cached there, so later taps open the picker directly.
            if (UserSessionManager.getInstance().getAreaData(2)==null) {
                showLoading();
                CFInsuranceService.getInstance().getAreaList(2,new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        handleAreaListResponse((CFAreaListResponse) response);
                    }
                    public void handleAreaListResponse(CFAreaListResponse response) {
                        dismissLoading();
                        // On failure, the service's message is shown and the picker is not opened.
                        if(response.isSuccess() && response.getData()!=null){
                            UserSessionManager.getInstance().setAreaData(2, response.getData());
                            openRegionPicker();
                        }
                        else
                            showAlertMessage(response.getRetdesc());
                    }
                });
            }else{
                openRegionPicker();
            }
        }else if (v == image_warn) { //收益说明
            // The explanation page chooses its content from the pagetype extra.
            Intent explainIntent = new Intent(BuyGuohuaFlexActivity.this, ExplainActivtiy.class);
            explainIntent.putExtra("pagetype","guohuaFlexProfitIllustrate");
            startActivity(explainIntent);
        } else if (v == text_insurance_1 || v == text_insurance_2 || v == text_insurance_3 || v == text_insurance_4 || v == text_insurance_5) {//打开条款链接
            if (null!=v.getTag()) {
                BundleUtil.startWeb(activity, (String) v.getTag(),null);
            }
        }else if(v==titleBar.getLeftImageView()){
            onBackPressed();
        }else if(v==set_address_info){//编辑地址
            // Opens the address page empty under request 4100; onActivityResult handles 4100 and
            // 4101 the same way.
            Intent intent = new Intent(BuyGuohuaFlexActivity.this, FlexAddressActivity.class);
            intent.putExtra("type", 6);
            startActivityForResult(intent, 4100);
        }else if(v==address_edit_icon){//编辑地址
            // Opens the address page prefilled with the current address and ids under request
            // 4101.
            Intent intent = new Intent(this, FlexAddressActivity.class);
            intent.putExtra("type",6);
            intent.putExtra("detailAddress", detailAddress);
            intent.putExtra("province", provinceName);
            intent.putExtra("city", cityName);
            intent.putExtra("provinceId", provinceId);
            intent.putExtra("cityId", cityId);
            startActivityForResult(intent, 4101);
        } else if (v == bank_category) {
            // scrollHidden is true while the keyboard has shrunk the layout; copying it into
            // returnToInput lets onActivityResult reopen the keyboard afterwards.
            if(scrollHidden){
                returnToInput=true;
            }else{
                returnToInput=false;
            }
            // noBankCard is set by showAddBankState when the card list came back empty.
            if(noBankCard){
                BindCardProcessActivity.startForResult(activity,4096);
            }else {
                Intent intent = new Intent(this, PayWayInsuranceActivity.class);
                intent.putExtra("payWayData", payWayData);
                intent.putExtra("currentBank", currentBank);
                intent.putExtra("productType", 6);
                intent.putExtra("productId", productId);
                startActivityForResult(intent, 22);
            }
        }else if (v == guohua_area_text) { //地区
            // Level 6 region data is fetched and cached the same way as level 2, with one extra
            // entry.
            if (UserSessionManager.getInstance().getAreaData(6)==null) {
                showLoading();
                CFInsuranceService.getInstance().getAreaList(6,new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        handleAreaListResponse((CFAreaListResponse) response);
                    }
                    public void handleAreaListResponse(CFAreaListResponse response) {
                        dismissLoading();
                        if(response.isSuccess() && response.getData()!=null){
                            CFAreaData areaData = response.getData();
                            // An "其他地区" province with no cities is appended before caching, so the
                            // picker offers it. collectAddressRef blanks the province and city
                            // names when the label starts with it.
                            CFProvinceList provinceList = new CFProvinceList();
                            provinceList.setName("其他地区");
                            provinceList.setCityList(null);
                            areaData.getProvinceList().add(provinceList);
                            UserSessionManager.getInstance().setAreaData(6, areaData);
                            openRegionPicker();
                        }
                        else
                            showAlertMessage(response.getRetdesc());
                    }
                });
            }else{
                openRegionPicker();
            }
        }
    }

    /**
     * Both region taps use this picker with request 4102, so the result always lands in
     * guohua_area_text, even when text_zone opened it.
     */
    private void openRegionPicker() {//选择地区
        Intent intent = new Intent(activity, SelectRegionActivity.class);
        intent.putExtra("province", provinceName);
        intent.putExtra("city",cityName);
        intent.putExtra("district", districtName);
        intent.putExtra("showDistrict", false);
        intent.putExtra("type", 6);
        startActivityForResult(intent, 4102);
        overridePendingTransition(R.anim.activity_slide_up, 0);
    }

    /**-------------------------------------------页面初次赋值-------------------------------------------*/
    private void bindProductInfo() {
        // Runs after every successful product load and again after a new card is bound. Each run
        // adds another ColorResetWatcher to the three contact fields and appends the clause views
        // to autoResizeTextViews again.
        yearRate = productDetail.getYearReturnRate();
        canBuyAmount=productDetail.getCanBuyAmount();
        //监听布局尺寸变化（键盘弹出收起）
        setResizeListener(this);
        observeView.setUncontrolViews(edit_money,edit_tel,edit_email,edit_address);
        // Tapping inside the scroll view closes the keyboard opened for the money field.
        observeView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onChildClick() {
                hideSoftInputFromBinder(edit_money.getWindowToken());
            }
        });
        // bindProductDetail reaches restoreAmount on the first bind, and the restored text goes
        // through the money watcher.
        bindProductDetail(productDetail);
        edit_address.addTextChangedListener(new ColorResetWatcher(edit_address));
        edit_email.addTextChangedListener(new ColorResetWatcher(edit_email));
        edit_tel.addTextChangedListener(new ColorResetWatcher(edit_tel));
        autoResizeTextViews.add(text_insurance_1);
        autoResizeTextViews.add(text_insurance_2);
        autoResizeTextViews.add(text_insurance_3);
        autoResizeTextViews.add(text_insurance_4);
        autoResizeTextViews.add(text_insurance_5);
        fillUserInfo();
        fillAddressFields();
        // With purchase-agreement text and a card, the agreement row is built and its check state
        // comes from the product. With no card, the row stays hidden and agreementChecked keeps
        // its current value.
        if (null != productDetail.getProductAddition() && StringUtil.isNotEmpty(productDetail.getProductAddition().getPurchaseAgreement())) {
            //有补充协议
            hasAgreement = true;
            if(!noBankCard){
                lin_agreement.setVisibility(View.VISIBLE);
                buildAgreementLinks(productDetail.getProductAddition().getPurchaseAgreement());
                applyAgreementState();
            }
        } else {
            //没有补充协议
            hasAgreement = false;
            lin_agreement.setVisibility(View.GONE);
            // Without an agreement, the flag is forced true so validateAgreement always passes.
            agreementChecked=true;
        }
    }

    private void applyAgreementState() {
        if(productDetail!=null){
            // A product value of 1 pre-checks the agreement; any other value unchecks it.
            if(1==productDetail.getIsSelected()){
                agreementChecked=true;
                agreement_checked.setImageResource(R.drawable.purple_icon_checked);
            }else{
                agreementChecked=false;
                agreement_checked.setImageResource(R.drawable.purple_icon_unchecked);
            }
        }
    }

    /**
     * 协议条款
     * @param text
     */
    private void buildAgreementLinks(String text){
        // Clears old links first, so a rebuild after reload does not duplicate them.
        autoChangeLineLayout.removeAllViews();
        if(StringUtil.isNotEmpty(text)){
            // Entries are comma-separated, and each one is "label|url". Example: "A|u1,B|u2" gives
            // two links whose tags are u1 and u2.
            for(String agreement:text.split(",")){
                try {
                    String[] products = agreement.split("\\|");
                    TextView tv = new TextView(activity);
                    tv.setText(products[0]);
                    // An entry without '|' throws here; the exception is logged, that entry's view
                    // is never added, and the loop continues with the next entry.
                    tv.setTag(products[1]);
                    tv.setTextColor(getResources().getColor(R.color.text_color_blue));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(v.getTag()!=null){
                                BundleUtil.startWeb(activity, (String) v.getTag(), null);
                            }
                        }
                    });
                    autoChangeLineLayout.addView(tv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 用户信息
     */
    private void fillUserInfo() {
        // Without session user info, the three views keep their text and phone stays null.
        if(UserSessionManager.getInstance().getUserInfo()!=null){
            String name = UserSessionManager.getInstance().getUserInfo().getAccountName();
            String cardNo = UserSessionManager.getInstance().getUserInfo().getCertNo();
            phone = UserSessionManager.getInstance().getUserInfo().getCommonPhone();
            basic_info_name.setText(name);
            basic_info_card.setText(cardNo);
            basic_info_phone.setText(phone);
        }
    }

    /**
     * 申请人信息
     */
    private void fillAddressFields() {//第一次是没有的
        // addressRef is null on first entry. It is filled by collectAddressRef during submit or by
        // an address page result, and this method is called again whenever bindProductInfo runs.
        if (addressRef != null) {
            addressFilled = true;
            // Phone and email prefer the saved address and fall back to the session user's values;
            // an empty session value leaves the field as it is.
            if (!TextUtils.isEmpty(addressRef.getAddress().getPhone())) {
                edit_tel.setText(addressRef.getAddress().getPhone());
            } else {
                if(UserSessionManager.getInstance().getUserInfo()!=null && !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getCommonPhone())){
                    edit_tel.setText(UserSessionManager.getInstance().getUserInfo().getCommonPhone());
                }
            }
            if (!TextUtils.isEmpty(addressRef.getAddress().getEmail())) {
                edit_email.setText(addressRef.getAddress().getEmail());
            } else {
                if(UserSessionManager.getInstance().getUserInfo()!=null && !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getEmail())){
                    edit_email.setText(UserSessionManager.getInstance().getUserInfo().getEmail());
                }
            }
            // text_zone and guohua_area_text both show province and city joined with no separator.
            text_zone.setText(StringUtil.null2Empty(addressRef.getProvinceName() + addressRef.getCityName()));
            provinceName = addressRef.getProvinceName();
            cityName = addressRef.getCityName();

            edit_address.setText(StringUtil.null2Empty(addressRef.getAddress().getAddr()));
            // The ids kept here are what collectAddressRef later sends with the order.
            provinceId =  addressRef.getAddress().getProvince();
            cityId = addressRef.getAddress().getCity();
            if (addressRef.getAddress() != null) {
                detailAddress = addressRef.getAddress().getAddr();
                guohua_area_text.setText(addressRef.getProvinceName() + addressRef.getCityName());
                guohua_address_text.setText(addressRef.getAddress().getAddr());
            }
        } else {
            // With no saved address, only the session phone and email are filled in, and the
            // region stays empty.
            if(UserSessionManager.getInstance().getUserInfo()!=null && !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getCommonPhone())){
                edit_tel.setText(UserSessionManager.getInstance().getUserInfo().getCommonPhone());
            }
            if(UserSessionManager.getInstance().getUserInfo()!=null && !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getEmail())){
                edit_email.setText(UserSessionManager.getInstance().getUserInfo().getEmail());
            }
        }
    }

    // collect from UI back to data model
    private boolean addressFilled = false;

    private void collectAddressRef() {
        // Builds a new address each call from the current views and fields, replacing the previous
        // addressRef. The detail address is read from guohua_address_text, and the ids come from
        // the last picker or address-page result.
        CFHKBasicAddressRef newAddressRef = new CFHKBasicAddressRef(new CFHKBasicAddress());

        newAddressRef.getAddress().setPhone(edit_tel.getText().toString());
        newAddressRef.getAddress().setEmail(edit_email.getText().toString());
        newAddressRef.getAddress().setProvince(provinceId);
        newAddressRef.getAddress().setCity(cityId);
        newAddressRef.getAddress().setAddr(guohua_address_text.getText().toString());

        newAddressRef.setProvinceName(provinceName);
        newAddressRef.setCityName(cityName);
        addressRef = newAddressRef;
        // The "其他地区" entry has no real province or city, so both names are blanked while the ids
        // are kept.
        if(guohua_area_text.getText().toString().startsWith("其他地区")){
            addressRef.setProvinceName("");
            addressRef.setCityName("");
        }
    }


    /**
     * 加载产品
     *
     * @param productNo
     */
    private void loadProductDetail(String productNo) {
        // Only one product request can be in flight; a refresh during one just stops the spinner
        // so the pull-to-refresh gesture ends.
        if (productLoading) {
            refreshView.stopRefresh();
            return;
        }
        productLoading = true;
        showLoading();
        CFProductDetailParam param = new CFProductDetailParam(productNo, null, null, null);
        CFProductService.getInstance().productDetail(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleProductDetailResponse((CFProductDetailResponse) response);
            }

            public void handleProductDetailResponse(CFProductDetailResponse response) {
                // The busy flag and spinner are reset before the result is checked, so another
                // load is possible after either outcome.
                productLoading = false;
                dismissLoading();
                refreshView.stopRefresh();
                if (response.isSuccess()) {
                    emptyView.setVisibility(View.GONE);
                    lin_root.setVisibility(View.VISIBLE);
                    productDetail = response.getData();
                    // The form is bound before the sold-out check, so the page is filled in behind
                    // the dialog.
                    BuyGuohuaFlexActivity.this.bindProductInfo();
                    if (productDetail.getCanBuyAmount() <= 0) {//没有限购额度的时候
                        showDialogWithButton("", "来晚一步，已经被抢光啦！", "我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openCreditorPage();
                            }
                        });
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    lin_root.setVisibility(View.GONE);
                    emptyView.setEmptyIcon(R.drawable.blank_net);
                    emptyView.setEmptyText(response.getRetdesc());
                    // The reload button reloads both the cards and the product.
                    emptyView.showReloadButton(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reloadAll();//重新加载产品
                        }
                    });
                }
                refreshView.postInvalidate();
            }
        });
    }


    /**
     * 初始化产品下单所需参数
     *
     * @param productNo
     * @param basicAddress
     * @param totalAmount
     * @return
     */
    private CFHKAddOrderParam buildOrderParam(String productNo, CFHKBasicAddress basicAddress, double totalAmount) {
        // The amount is read from the field with commas removed, so a number must be present; the
        // product type sent is 6, with the current yearRate.
        double buyAmount = parseAmount(stripCommas(edit_money.getText().toString()));
        return new CFHKAddOrderParam(basicAddress, 0, buyAmount, productNo,6,yearRate);
    }

    /**
     * 判断购买金额
     *
     * @return
     */
    private boolean checkMinAmount() {
        // Checks the product's remaining buyable amount, not the entered amount. canBuyAmount
        // stays 0 until bindProductInfo runs, so ordering is blocked before the product loads.
        if (canBuyAmount<=0) {
            showAlertMessage("购买产品金额为0");
            return false;
        }
        return true;
    }

    private void saveLastAmount() {
        // Called only after a successful order; it stores the amount without commas, keyed by
        // productId.
        UserPreferences.getInstance().saveLastBuyMoney(productId,stripCommas(edit_money.getText().toString()));
    }

    private double readSavedAmount() {
        double amount = 0;
        String defaultValStr = UserPreferences.getInstance().getLastBuyMoney(productId);
        if (!TextUtils.isEmpty(defaultValStr)) {
            try {
                // A stored value that is not a number is logged and treated as 0.
                amount = Double.parseDouble(defaultValStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return amount;
    }

    private void restoreAmount() {
        double lastAmount = readSavedAmount();
        if (productDetail != null) {
            // Takes the larger of the saved amount and the product default. Example: saved 5000
            // and default 1000 restore 5000.
            if (defaultAmount > lastAmount) {
                lastAmount = defaultAmount;
            }
        }else{
            lastAmount = 0;
        }
        if (lastAmount > 0) {
            // The (long) cast drops fractions: 5000.75 becomes "5000", which the watcher then
            // shows as "5,000".
            edit_money.setText(String.valueOf((long) lastAmount));
            edit_money.setSelection(edit_money.getText().toString().trim().length());
        }
        // An amount passed in by the caller replaces the restored one.
        if (!"".equals(presetAmount)) {
            edit_money.setText(presetAmount);
            edit_money.setSelection(presetAmount.length());
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // validateAll stops at the first failing check, and each check shows its own message.
        if (validateAll()) {//校验通过后 提交订单
            // When no user is logged in, the login page opens and nothing is sent.
            if (!UserSessionManager.getInstance().isLoggedIn()){
                startActivity(new Intent(activity, LoginActivity.class));
            }else {
                // The address is rebuilt from the views before every send.
                collectAddressRef();
                // submitting blocks a second send until the response arrives; the callback clears
                // it.
                if (!submitting) {
                    submitting = true;
                    showLoading();
                    double totalPrice = parseAmount(stripCommas(edit_money.getText().toString()));
                    CFHKAddOrderParam param1 = this.buildOrderParam(productId, addressRef != null ? addressRef.getAddress() : null, totalPrice);
                    CFInsuranceService.getInstance().HKAddOrder(param1, new CFBaseService.CFServiceListener() {
                        @Override
                        public void onRequestComplete(CFBaseResponse response) {
                            handleAddOrderResponse((CFHKAddOrderResponse) response);
                        }

                        public void handleAddOrderResponse(CFHKAddOrderResponse response) {
                            dismissLoading();
                            submitting = false;
                            payPending = true;
                            repeatOrder = false;
                            if (response.isSuccess()) {
                                // alreadyCallback must be stored before openPayPage, which
                                // forwards it to the payment page.
                                alreadyCallback = response.getData().getAlreadyCallback();
                                saveLastAmount();
                                openPayPage(response.getData().getOrderId());
                            } else if (response.getRetcode() == 442||
                                    response.getRetcode() == 467 ) {
                                // For 442 and 467, closing the dialog leaves through
                                // openCreditorPage, as for 482 below.
                                showDialogWithButton("", response.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openCreditorPage();
                                    }
                                });
                            } else if (response.getRetcode() == 485) {
                                // For code 485 the page stays open while some amount can still be
                                // bought, and otherwise closes. Without data the page stays open.
                                if (response.getData() == null || response.getData().getCanBuyAmount() > 0) {
                                    showConfirmDialog("", response.getRetdesc(), "我知道了");
                                } else {
                                    showDialogWithButton("", response.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                                }
                            } else if (response.getRetcode() == 482) {
                                showDialogWithButton("", response.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openCreditorPage();
                                    }
                                });
                            } else if (response.getRetcode() == 810) { //收益变动提示弹窗
                                // For 810, a new rate in the response updates yearRate, and
                                // setupLayout repaints the earnings before the dialog asks again;
                                // confirming calls submitOrder, which re-reads every field and
                                // sends with the new rate.
                                if (response.getData() != null) {
                                    yearRate = response.getData().getYearRate();
                                    setupLayout();
                                }
                                showConfirmPurchaseDialog(response.getRetdesc());
                            } else {
                                // Any other failure shows the service message and the page stays
                                // open.
                                showConfirmDialog("", response.getRetdesc(), "我知道了");
                            }
                        }
                    });
                }
            }
        }
    }

    private void showConfirmPurchaseDialog(String message){
        // The dialog is built unshown and only shown while the activity is not finishing.
        Dialog dialog = showConfirmDialog(message, "确认购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submitOrder();
            }
        },"取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private Dialog showConfirmDialog(String message, String okBtnTitle, DialogInterface.OnClickListener okOnClickListener,
                                     String cancelBtnTitle, DialogInterface.OnClickListener cancelOnClickListener) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        builder.setMessage(message);
        // A button is added only when both its title and its listener are present, so passing null
        // leaves it out.
        if (!StringUtil.isEmpty(okBtnTitle) && okOnClickListener != null) {
            builder.setOkButton(okBtnTitle, okOnClickListener);
        }
        if (!StringUtil.isEmpty(cancelBtnTitle) && cancelOnClickListener != null) {
            builder.setCancelButton(cancelBtnTitle, cancelOnClickListener);
        }
        return builder.build();
    }

    @Override
    public void onRefresh(RefreshableView rv) {
        // Pull-to-refresh reloads the cards and the product together.
        reloadAll();
    }

    private void reloadAll(){
        // Both requests start in parallel, and resetting focusClearPending makes the next focus on
        // the field clear it again.
        loadPayChoice();
        loadIntentProduct();
        focusClearPending=true;
    }

    private double calcEarnings(double yearReturnRate, double buyAmount) {
        // 按年化收益率折算单日收益
        BigDecimal onePlusDayYield = BigDecimal.valueOf(1).add(
                BigDecimal.valueOf(yearReturnRate).multiply(BigDecimal.valueOf(0.01)));
        // The yearly percentage is turned into a compounded daily rate: ((1 + rate/100)^(1/365) −
        // 1) × amount. Example: rate 3.65 and amount 10000 give 1.0365^(1/365) − 1 ≈ 0.0000982,
        // which is about 0.98 yuan.
        return BigDecimal.valueOf(buyAmount).multiply(new BigDecimal(Math.pow(onePlusDayYield.doubleValue(), 1.0/365) - 1)).doubleValue();
    }

    private void loadIntentProduct() {
        // productId is read here, and the product request, the saved-amount key and the order all
        // use it.
        productId = StringUtil.null2Empty(getIntent().getStringExtra("productId"));
        //是否首单
        if(getIntent().getBooleanExtra("isFirstOrder",false)){
            // firstOrder is passed to the payment page as firstFlex; repeatOrder is always its
            // opposite.
            repeatOrder=false;
            firstOrder = true;
        }else{
            repeatOrder=true;
            firstOrder = false;
        }
        loadProductDetail(productId);
    }

    /**
     * 支付请求
     * @param orderId
     */
    private void openPayPage(String orderId) {
        // No coupon, no address reference and a product type of 6 are passed; the amount is
        // re-read from the field.
        openPayPwdPage(orderId, parseAmount(stripCommas(edit_money.getText().toString())), productDetail, "",0,false,false,6, null,firstOrder);
    }

    public void openPayPwdPage(String orderId, double totalAmount, CFProductDetail product, String couponId, double couponAmount,
                               boolean fomeHome,boolean viewDetail,int productType, CFHKBasicAddressRef orderInfo,boolean orderFirst){
        //跳收银台
        Intent intent = new Intent(this, PayGuohuaFlexPwdActivity.class);
        intent.putExtra("orderAmount", totalAmount);
        intent.putExtra("productDetail", product);
        intent.putExtra("orderId", orderId);
        intent.putExtra("couponId", couponId);
        intent.putExtra("couponAmount", couponAmount);
        // firstSet is true whenever no coupon amount is given, as with openPayPage's 0.
        intent.putExtra("firstSet", !(couponAmount>0));
        intent.putExtra("fromListDetail", viewDetail);
        intent.putExtra("payWay", productType);
        intent.putExtra("orderInfo", orderInfo);
        intent.putExtra("firstFlex", orderFirst);
        intent.putExtra("bankId",bankId);//银行卡字段
        intent.putExtra("alreadyCallback",alreadyCallback);
        intent.putExtra("fromProductDetail",fromProductDetail);//是否从产品详情进入
        // openPayPage always passes false, so CLEAR_TOP is not set on that path.
        if (fomeHome) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // The payment page returns under 4099, which sets repeatPromptNeeded.
        startActivityForResult(intent, 4099);
        overridePendingTransition(R.anim.activity_slide_up, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK under 420 sends the order again through the full validation.
        if (420 == requestCode) {
            if (RESULT_OK == resultCode) {
                submitOrder();
            }
        } else if (4097 == requestCode) {//默认地区
            if (RESULT_OK == resultCode) {
                // 4097 updates text_zone's province and city and their ids.
                provinceName = data.getStringExtra("province");
                cityName = data.getStringExtra("city");
                text_zone.setText(provinceName + cityName);
                provinceId = data.getStringExtra("provinceId");
                cityId = data.getStringExtra("cityId");
            }
        } else if (4098 == requestCode) {
            if (RESULT_OK == resultCode) {
                // A RESULT_OK under 4098 marks a repeat order and sends it again; any other result
                // clears repeatOrder.
                repeatOrder = true;
                payPending = false;
                submitOrder();
            } else {
                repeatOrder = false;
                payPending = true;
            }
        }else if (4099 == requestCode) {
            if (RESULT_OK == resultCode) {
                // A successful payment makes the next buy tap ask before starting a new order.
                repeatPromptNeeded = true;
            }else{
                repeatPromptNeeded = false;
            }
        } else if (requestCode == 4100 || requestCode == 4101) {
            if (RESULT_OK == resultCode) {
                // Both address requests copy the returned address into the fields and into
                // addressRef; collectAddressRef still takes the detail text from
                // guohua_address_text when submitting.
                detailAddress = data.getStringExtra("detailAddress");
                provinceName = data.getStringExtra("province");
                cityName = data.getStringExtra("city");
                provinceId = data.getStringExtra("provinceId");
                cityId= data.getStringExtra("cityId");
                address_edit_text.setText(provinceName + cityName + detailAddress);
                if (addressRef != null) {
                    addressRef.getAddress().setAddr(detailAddress);
                    addressRef.getAddress().setProvince(provinceId);
                    addressRef.getAddress().setCity(cityId);
                    addressRef.setProvinceName(provinceName);
                    addressRef.setCityName(cityName);
                } else {
                    // This local variable shadows the field and is assigned to it at the end.
                    CFHKBasicAddressRef addressRef = new CFHKBasicAddressRef(new CFHKBasicAddress());
                    addressRef.getAddress().setProvince(provinceId);
                    addressRef.getAddress().setCity(cityId);
                    addressRef.getAddress().setAddr(detailAddress);
                    addressRef.setProvinceName(provinceName);
                    addressRef.setCityName(cityName);
                    this.addressRef = addressRef;
                }
            }
        } else if(requestCode == 22){
            if (RESULT_OK == resultCode) {
                // "click" means an existing card was chosen, and "bind" means a card was bound
                // from the picker.
                String where=data.getStringExtra("where");
                if("click".equals(where)){
                    payWayData = (CFBankCardData) data.getSerializableExtra("payWayData");
                    if(payWayData!=null){
                        bankCardList = (ArrayList<CFBankCardDetail>) payWayData.getBankCardList();
                        currentBank = (CFBankCardDetail) data.getSerializableExtra("currentBank");
                        if(currentBank!=null){
                            // The chosen card replaces currentBank, and setupLayout rechecks the
                            // amount against its limit.
                            showSelectedBank();
                        }
                    }
                    setupLayout();
                }else if("bind".equals(where)){
                    // The card extra here is "cardInfo", while the 4096 result uses "cardinfo".
                    bindCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardInfo");
                    if (bindCardInfo != null) {
                        // bankJustBound makes the next card response select the bound card through
                        // matchBankCard instead of the first card.
                        bankJustBound = true;
                        loadPayChoice();
                    }
                }
            }
            // The keyboard is reopened after 200 ms when it was up before the picker opened.
            if(returnToInput){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BuyGuohuaFlexActivity.this.openInputMethod(edit_money);
                    }
                },200);
            }
        }else if (requestCode==4096){
            if (RESULT_OK == resultCode) {
                bindCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
                if (bindCardInfo != null) {
                    // bankBoundNow makes the card response run bindProductInfo again, so the
                    // agreement row is built now that a card exists.
                    bankBoundNow =true;
                    bankJustBound = true;
                    loadPayChoice();
                }
            }
            if(returnToInput){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openInputMethod(edit_money);
                    }
                },200);
            }
        } else if (4102 == requestCode) {//所在地区
            if (RESULT_OK == resultCode) {
                provinceName = data.getStringExtra("province");
                cityName = data.getStringExtra("city");
                // The picker result fills the order-address region, not text_zone.
                guohua_area_text.setText(provinceName + cityName);
                provinceId = data.getStringExtra("provinceId");
                cityId = data.getStringExtra("cityId");
            }
        }
        // Runs for every request code while returnToInput is set; nothing in onActivityResult
        // clears that flag.
        if(returnToInput){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BuyGuohuaFlexActivity.this.openInputMethod(edit_money);
                }
            },200);
        }
    }


    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        // A layout that did not shrink means the keyboard is closed: the bottom bar shows again,
        // and a leading-zero amount is regrouped with its zeros removed.
        if (h >= oldh) {
            text_buy_category.setAlpha(1);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    text_buy_category.setVisibility(View.VISIBLE);
                    // Only text beginning with 0 is rewritten, through the flag-true path of
                    // formatAmountInput.
                    if (!TextUtils.isEmpty(edit_money.getText().toString())) {
                        if (edit_money.getText().toString().charAt(0) == '0') {
                            cursorOffset = edit_money.getText().length() - edit_money.getSelectionEnd();//点击的位置
                            edit_money.setText(formatAmountInput(rawAmountText, true));
                        }
                    }
                }
            }, 10);
            scrollHidden = false;
        } else {
            // A shrinking layout means the keyboard is open: the bottom bar is made transparent at
            // once and removed 10 ms later.
            text_buy_category.setAlpha(0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    text_buy_category.setVisibility(View.GONE);
                }
            }, 10);
            scrollHidden = true;
        }
    }

    /**
     * 提交订单前校验
     * */
    private boolean validateAll(){
        // The checks run in order and stop at the first failure: remaining amount, phone, email,
        // agreement, then address.
        return  checkMinAmount() && validatePhone() && validateEmail() && validateAgreement()&& validateAddress();
    }

    private boolean validateAddress(){
        // Both address fields are trimmed, so text made only of spaces counts as empty.
        if(TextUtils.isEmpty(guohua_area_text.getText().toString().trim())){
            showAlertMessage("所在地区不能为空");
            return false;
        }else if(TextUtils.isEmpty(guohua_address_text.getText().toString().trim())){
            showAlertMessage("详细地址不能为空");
            return false;
        }
        return true;
    }

    /**
     * 手机号码
     */
    private boolean validatePhone() {
        // Only emptiness is checked, not the number's format.
        if (TextUtils.isEmpty(edit_tel.getText().toString())) {
            showAlertMessage("电话不能为空");
            return false;
        }
        return true;
    }

    /**
     * 邮箱
     */
    private boolean validateEmail() {
        // An invalid email turns the text red; ColorResetWatcher restores the normal color on the
        // next edit.
        if (!StringUtil.isEmailValid(edit_email.getText().toString())) {
            edit_email.setTextColor(getResources().getColor(R.color.text_color_error_hint));
            if(StringUtil.isEmpty(edit_email.getText().toString())){
                showAlertMessage("邮箱不能为空");
            }else{
                showAlertMessage("请输入正确的邮箱");
            }
            return false;
        }else{
            edit_email.setTextColor(getResources().getColor(R.color.b1_333));
        }
        return true;
    }

    /**
     * 校验协议
     */
    private boolean validateAgreement(){
        // An unchecked agreement opens a dialog instead of just showing a message.
        if(!agreementChecked){
            showAgreementDialog("您是否同意相关协议和产品合同");
            return false;
        }
        return true;
    }

    /**
     * 协议确认弹窗
     */
    private void showAgreementDialog(String tipStr) {
        DialogInterface.OnClickListener no = new DialogInterface.OnClickListener() {//返回
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        // Agreeing checks the box and calls submitOrder again, which repeats every validation.
        Dialog dialog = showConfirmDialog(tipStr, "同意并支付",new DialogInterface.OnClickListener() {//同意并支付
            @Override
            public void onClick(DialogInterface dialog, int which) {
                agreementChecked = true;
                agreement_checked.setImageResource(R.drawable.purple_icon_checked);
                dialog.dismiss();
                submitOrder();
            }
        }, "返回", no);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Resets the watched field's text color after any edit, undoing validateEmail's error color.
     */
    class ColorResetWatcher implements TextWatcher{
        private EditText editText;
        ColorResetWatcher(EditText editText){
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the text color changes; the text itself is left as it is.
            if(editText!=null){
                editText.setTextColor(getResources().getColor(R.color.b1_333));
            }
        }
    }

    /**
     * On the first focus, the field is cleared so the user types over the restored amount;
     * reloadAll arms this again.
     */
    private void setupFocusClear() {
        edit_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Clearing goes through the money watcher, which sets amountNumber to 0 and
                // repaints.
                if (hasFocus && focusClearPending) {
                    focusClearPending = false;
                    edit_money.setText("");
                }
            }
        });
    }

    /**
     * 加载付款方式
     */
    private void loadPayChoice() {
        // The card area is reset to its placeholder before the request, so stale card details are
        // not shown while it loads.
        bank_default_text.setVisibility(View.VISIBLE);
        bank_default_text.setText("请选择付款方式");
        bank_icon.setImageResource(R.drawable.icon_default_pay_type);
        bank_select.setVisibility(View.GONE);
        //每次进来请求默认的银行卡
        CFChoosePayParam param = new CFChoosePayParam(productId,6);
        CFProductService.getInstance().choosePay(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleChoosePayResponse((CFChoosePayResponse) response);
            }
            public void handleChoosePayResponse(CFChoosePayResponse response) {
                if (response.isSuccess()) {
                    payWayData = response.getData();
                    if(payWayData!=null){
                        bankCardList = (ArrayList<CFBankCardDetail>) payWayData.getBankCardList();
                        if(bankCardList != null && bankCardList.size() > 0){
                            noBankCard = false;
                            //绑定银行卡的回来 或者 进入页面
                            if (bankJustBound) {//刚刚绑定
                                // The flag is cleared before matching, so a later reload picks the
                                // first card again.
                                bankJustBound = false;
                                matchBankCard();
                            }else {
                                // Otherwise the first card in the list becomes the selection.
                                currentBank = bankCardList.get(0);
                            }
                            //显示所选银行卡
                            showSelectedBank();
                            // A card selection turns on the card rules in setupLayout.
                            bankSelected=true;
                            setBottomInfoVisible(true);
                            // After a fresh bind, the form is rebuilt so parts skipped while the
                            // user had no card are filled in.
                            if(bankBoundNow){
                                bankBoundNow=false;
                                bindProductInfo();
                            }
                            // A newly bound card that the list does not hold (matchBankCard found
                            // none) is shown as not supported, and nothing is selected.
                            if(currentBank==null){//显示绑定了新的银行卡在现在不支持的情况
                                bank_icon.setImageResource(R.drawable.icon_default_pay_type);
                                bank_select.setVisibility(View.GONE);
                                bank_default_text.setVisibility(View.VISIBLE);
                                bank_default_text.setText("您所绑定的银行卡暂不支持购买此产品");
                                currentBank=null;
                                bankSelected=false;
                            }
                        }else{
                            // An empty list switches the area to "添加银行卡" and hides the info
                            // sections.
                            bankSelected=false;
                            showAddBankState();//没有银行卡
                        }
                    }
                } else {
                    // On a failed request the sections stay visible, but no card is selected, so
                    // the buy button stays disabled.
                    bankSelected=false;
                    setBottomInfoVisible(true);
                }
                // Every outcome ends here, so the button and earnings follow the card state.
                setupLayout();
            }
        });
    }

    /**
     * 没有绑定银行卡
     */
    private void showAddBankState() {
        // Shows the add-card entry, and sets noBankCard so the next tap on bank_category opens
        // card binding.
        bank_default_text.setVisibility(View.VISIBLE);
        bank_default_text.setText("添加银行卡");
        bank_icon.setImageResource(R.drawable.add_bank_icon);
        bank_select.setVisibility(View.GONE);
        //没有绑定银行卡时
        noBankCard=true;
        // The user info, clause and agreement sections are hidden while there is no card.
        setBottomInfoVisible(false);
    }

    private void setBottomInfoVisible(boolean typeBool){
        // The agreement row appears only when the product has agreement text.
        if(typeBool){
            lin_info.setVisibility(View.VISIBLE);
            lin_insurance_info.setVisibility(View.VISIBLE);
            if(hasAgreement){
                lin_agreement.setVisibility(View.VISIBLE);
            }else{
                lin_agreement.setVisibility(View.GONE);
            }
        }else{
            lin_info.setVisibility(View.GONE);
            lin_insurance_info.setVisibility(View.GONE);
            lin_agreement.setVisibility(View.GONE);
        }
    }

    private void showSelectedBank() {
        if(currentBank!=null){
            bank_default_text.setVisibility(View.GONE);
            bank_select.setVisibility(View.VISIBLE);
            // bankId is sent to the payment page, and perLimitAmount is the card limit that
            // refreshBuyState checks.
            bankId = currentBank.getId();
            bankName = currentBank.getBankName();
            bankCardNo = currentBank.getBankCardNo();
            perLimitAmount = currentBank.getPerLimitAmount();
            bankLimitText = "单笔限额"+formatLimitText(currentBank.getPerLimitAmount())+"，单日限额"+formatLimitText(currentBank.getDayLimitAmount());
            // Without a card number, only the bank name is shown, without the "(尾号…)" suffix.
            if (StringUtil.isEmpty(bankCardNo)) {
                bank_text.setText(StringUtil.null2Empty(bankName));
            } else {
                bank_text.setText(StringUtil.null2Empty(bankName) + "(尾号" + bankCardNo + ")");
            }
            bank_hint.setText(StringUtil.null2Empty(bankLimitText));
            BankIconLoader.getInstance().load(this, bank_icon, bankName);//银行图标
        }
    }

    /**
     * 匹配刚绑定的银行卡
     */
    private void matchBankCard() {
        // With no bound-card info or an empty list, nothing is matched and currentBank stays as it
        // was.
        if (null==bindCardInfo || null==bankCardList || bankCardList.size()==0) {
            return;
        }
        String cardNo = bindCardInfo.getBankCardNo();
        String foruNum = "";
        // Takes the last four digits; a number shorter than four leaves an empty string, which
        // matches only a list entry with an empty number.
        if (cardNo != null && cardNo.length() >= 4) {
            foruNum = cardNo.substring(cardNo.length() - 4);
        }
        for (int i = 0; i < bankCardList.size(); i++) {
            // bank name match
            if (bindCardInfo.getBankName() != null
                    && bindCardInfo.getBankName().equals(bankCardList.get(i).getBankName())
                    && foruNum.equals(bankCardList.get(i).getBankCardNo())) {
                // The first entry whose bank name and stored number equal the bound card's name
                // and last four digits becomes the selection.
                currentBank = bankCardList.get(i);
                return;
            }
        }

    }

    /**
     * 限额显示文字
     */
    private String formatLimitText(double limit){
        String text;
        // Limits under 10000 are shown in yuan; larger ones are divided by 10000 and shown in 万元.
        // Example: 50000 gives 5 followed by 万元.
        if(limit < 10000){
            text = NumberUtil.getDisplayNumberFractionMax2(limit)+"元";
        }else{
            text = NumberUtil.getDisplayNumberFractionMax2((limit / 10000))+"万元";
        }
        return text;
    }

}
