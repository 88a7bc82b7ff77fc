/*
 * Drives a purchase screen for one product: it loads the product detail for the productId extra,
 * then the bank cards usable for it, and reveals the form only after the card request succeeds.
 * The amount typed into edit_money passes through a text watcher into inputMoney and inputAmount.
 * refreshBuyButton then checks that amount against the product's threshold and limit and the
 * selected card's per-transaction limit, and shows the fee, principal and expected profit.
 * Submitting validates phone, email, region and detail address, caches the address in
 * UserPreferences, creates an order through CFInsuranceService and opens PayHalfYearPwdActivity
 * with the returned order id. Results from the region, address, bank-card and payment screens
 * return through onActivityResult, which updates the shared fields before the button state is
 * recomputed.
 */
package com.galmerex.android.biz.creditor.buy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.common.model.config.ConBuyGushou;
import com.galmerex.android.common.model.config.ConBuyHalfyear;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.model.reference.CFHKBasicAddressRef;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.droidparts.MoneyEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.uibars.TitleBarJijin;
import com.galmerex.android.common.widget.view.AutoChangeLineLayout;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.KeyboardPopup2;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.PayWayContainer;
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
import com.galmerex.android.service.param.CFChoosePayParam;
import com.galmerex.android.service.param.CFHKAddOrderParam;
import com.galmerex.android.service.param.CFProductDetailParam;
import com.galmerex.android.service.response.CFAreaListResponse;
import com.galmerex.android.service.response.CFChoosePayResponse;
import com.galmerex.android.service.response.CFHKAddOrderResponse;
import com.galmerex.android.service.response.CFProductDetailResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import unnamed.UserPreferences;

/**
 * Acts as its own listener in three roles: View.OnClickListener for the bound clickable views and
 * the title bar's back image, RefreshListener for pull-to-refresh callbacks, and OnResizeListener
 * so the bottom buy bar can be hidden while the soft keyboard shrinks the layout.
 */
public class BuyHalfYearActivity extends BaseActivity implements View.OnClickListener, RefreshableView.RefreshListener, ResizeRelativeLayout.OnResizeListener {
    /**
     * Request codes for startActivityForResult; onActivityResult branches on them, so each value
     * must stay distinct from the others.
     */
    private static final int ACTION_BANK_BIND_OR_SELECT = 22;
    private static final int ACTION_PAY = 420;
    private static final int ACTION_BIND_BANK = 4096;
    private static final int ACTION_PAY_PWD = 4099;
    private static final int ACTION_USE_COUPON = 4100;
    private static final int ACTION_SET_ADDRESS = 4101;
    private static final int ACTION_CHOOSE_REGION = 4102;
    private static final int ACTION_EDIT_PROVINCE_CITY = 4097;

    @Bind(R.id.titlebar)
    TitleBarJijin titlebar;
    @Bind(R.id.refreshView)
    RefreshableView refreshView;
    @Bind(R.id.observeView)
    ObservableScrollView observeView;
    @Bind(R.id.emptyView)
    EmptyView emptyView;
    @Bind(R.id.text_buy)
    TextView text_buy;
    @Bind(R.id.text_profit_person)
    TextView text_profit_person;
    @Bind(R.id.text_buy_person)
    TextView text_buy_person;
    @Bind(R.id.halfyear_suggestion)
    TextView halfyear_suggestion;

    @Bind(R.id.buy_suggestion)
    TextView buy_suggestion;
    @Bind(R.id.edit_money_title)
    TextView edit_money_title;
    @Bind(R.id.edit_money)
    MoneyEditText edit_money;
    @Bind(R.id.init_fee_icon)
    ImageView init_fee_icon;
    @Bind(R.id.init_fee_hint)
    TextView init_fee_hint;
    @Bind(R.id.init_fee_money)
    TextView init_fee_money;
    @Bind(R.id.actual_base_hint)
    TextView actual_base_hint;
    @Bind(R.id.actual_base_money)
    TextView actual_base_money;
    @Bind(R.id.year_profit_icon)
    ImageView year_profit_icon;
    @Bind(R.id.year_profit_hint)
    TextView year_profit_hint;
    @Bind(R.id.year_profit_money)
    TextView year_profit_money;
    @Bind(R.id.year_profit_title)
    TextView year_profit_title;
    @Bind(R.id.error_hint)
    TextView error_hint;
    @Bind(R.id.payWayContainer)
    PayWayContainer payWayContainer;
    @Bind(R.id.basic_info_title)
    TextView basic_info_title;
    @Bind(R.id.basic_info_name)
    TextView basic_info_name;
    @Bind(R.id.basic_info_card)
    TextView basic_info_card;
    @Bind(R.id.basic_info_phone)
    TextView basic_info_phone;
    @Bind(R.id.text_tel_hint)
    TextView text_tel_hint;
    @Bind(R.id.edit_tel)
    EditText edit_tel;
    @Bind(R.id.text_email_hint)
    TextView text_email_hint;
    @Bind(R.id.edit_email)
    EditText edit_email;
    @Bind(R.id.edit_address)
    EditText edit_address;
    @Bind(R.id.address_edit_title)
    TextView address_edit_title;
    @Bind(R.id.address_edit_text)
    TextView address_edit_text;
    @Bind(R.id.address_edit_icon)
    ImageView address_edit_icon;
    @Bind(R.id.address_edit_line)
    View address_edit_line;
    @Bind(R.id.address_edit_category)
    LinearLayout address_edit_category;
    @Bind(R.id.autoChangeLineLayout)
    AutoChangeLineLayout autoChangeLineLayout;
    @Bind(R.id.text_hint)
    TextView text_hint;
    @Bind(R.id.lin_info)
    LinearLayout lin_info;
    @Bind(R.id.text_address_hint)
    TextView text_address_hint;
    @Bind(R.id.hongkang_area_text)
    TextView hongkang_area_text;
    @Bind(R.id.hongkang_address_text)
    EditText hongkang_address_text;
    @Bind(R.id.hongkang_text_count)
    TextView hongkang_text_count;
    @Bind(R.id.lin_insurance_info)
    LinearLayout lin_insurance_info;
    @Bind(R.id.lin_agreement)
    LinearLayout lin_agreement;
    @Bind(R.id.text_buy_category)
    LinearLayout text_buy_category;
    @Bind(R.id.relative_view)
    View relative_view;
    @Bind(R.id.lin_root)
    RelativeLayout lin_root;


    /**
     * Region ids written into the order address; they come from the cached address, the region
     * picker or the address screen, and may be null until one of those supplies them.
     */
    private String provinceId;
    private String cityId;


    /**
     * Id of the card last applied by applySelectedBank, forwarded to the payment page as "bankId".
     */
    private String bankId;
    /**
     * Rate sent with the order in buildOrderParam. It starts as the product's year return rate and
     * is overwritten by a retcode-810 order response. The on-screen profit preview uses
     * displayYearRate instead.
     */
    private double yearRate;

    /**
     * True only while a pull-to-refresh is running. A failed load then leaves the current page in
     * place instead of replacing it with the empty view. Both the product and the pay-channel
     * handlers reset it.
     */
    private boolean refreshing = false;

    /**
     * Recomputed by setFeeDisplayMode whenever a valid amount is shown, and forwarded to the
     * payment page as "initFee".
     */
    private double initFee = 0;//首次定存费用
    private double actualBase = 0;//实际计息本金
    private double yearProfit = 0;//预期年收益

    private String productId = "";
    /**
     * Set only by a successful product load; null until then, and many methods skip their work
     * while it is null.
     */
    private CFProductDetail productDetail = null;
    /**
     * Remaining amount the product can still sell; checkAmount blocks submission when it is zero
     * or negative.
     */
    private double canBuyAmount = 0;

    private Handler handler = new Handler();

    /**
     * Set before the order request and cleared in its callback, so repeated taps cannot start a
     * second request while one is pending.
     */
    private boolean orderSubmitting = false;
    private boolean isFirstOrder = true;
    /**
     * Set from the payment page's result code; when true, the next buy tap asks for confirmation
     * before creating another order.
     */
    private boolean payReturned = false;//支付页面是否返回


    /**
     * Created 150 ms after startup in initKeyboard, so every use checks it for null first.
     */
    private KeyboardPopup2 keyboardPopup;

    /**
     * Address and contact data last loaded from or saved to UserPreferences; its inner address is
     * what gets sent with the order.
     */
    private CFHKBasicAddressRef addressRef = null;

    private String province = "";
    private String city = "";
    private String district = "";
    private String detailAddress = "";

    /**
     * These four bounds come from the product detail. updateLimitBankState and updateNoBankState
     * compare inputAmount against them.
     */
    private double buyThreshold = 0;//最低可买金额
    private double defaultBuyAmount = 0;//默认买入金额
    private double buyLimit = 0;//最高可买金额
    private double buyIncrement = 0;//递增款

    private CFBankCardData bankCardData;
    private CFBankCardInfo bankCardInfo;
    /**
     * Set when a card has just been bound; the next loadPayChannels then looks for that card in
     * the list instead of taking the first one, and clears the flag.
     */
    private boolean bankJustBound = false;
    private ArrayList<CFBankCardDetail> bankCardList = null;
    private CFBankCardDetail selectedBank;
    private String bankName = "";
    private String bankCardNo = "";
    private String placeholderText = "";
    /**
     * Per-transaction limit of the selected card; an amount above the lower of this and buyLimit
     * disables the buy button.
     */
    private double perLimitAmount = 0;

    /**
     * Value returned by a successful order, passed on to the payment page unchanged.
     */
    private int alreadyCallback = 0;
    private boolean hasBankCards = false;
    /**
     * Raw text of the amount field, stored per product by saveBuyAmount so the next visit can
     * prefill it.
     */
    private String inputMoney = "";//输入的实际金额


    /**
     * Rates in percent from the product detail, used only for the fee and profit preview in
     * setFeeDisplayMode.
     */
    private double displayYearRate;
    private double purchaseFeeRate;

    /**
     * Numeric amount from the money field; zero means nothing usable has been typed, and it is the
     * amount sent with the order.
     */
    private double inputAmount = 0;
    private ConBuyHalfyear halfYearConfig;
    private ConBuyGushou gushouConfig;

    /**
     * True when the card request returned an empty list. While true, the buy button stays disabled
     * and the agreement, info and suggestion areas are hidden.
     */
    private boolean noBankCard=false;
    private boolean fromBindResult=false;//绑卡返回
    private boolean placeholderFlag=false;
    private String intentBuyMoney = "";
    private boolean fromProductDetail = false;//从产品详情页过来的
    /**
     * Cleared after the first product load, so a refresh or reload never overwrites an amount the
     * user has already typed.
     */
    private boolean priceInitPending = true;//只在第一次加载产品时设置一次输入金额
    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_halfyear;
    }

    /**
     * Returns false because the layout carries its own TitleBarJijin, which injectViews
     * configures.
     */
    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    /**
     * The order of these steps matters. Views must be bound and extras read before the product
     * request starts, since restoreBuyAmount reads intentBuyMoney when the detail arrives. The
     * amount watcher must be attached before that, so the restored text drives refreshBuyButton.
     * The event bus registered here is unregistered in onDestroy.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        registerEventBus();
        injectViews();
        initLayout();
        setupLayout();
        readExtras();
        setupContentView();
        addAmountWatcher();
        initKeyboard();
        initData();
        payWayContainer.updateBuyAccount();
        initPayWayListener();
    }

    /**
     * Reads the text configuration and prepares the title bar. It keeps the content invisible
     * until loadPayChannels succeeds. It also limits the pay-way container to the bank option by
     * hiding the jinku and yue choices.
     */
    private void injectViews(){
        halfYearConfig=AppManager.getGlobalText().getBuyHalfYear();
        gushouConfig  =AppManager.getGlobalText().getBuyGushou();
        titlebar.setTitle("购买");
        titlebar.getLeftImage().setOnClickListener(this);
        lin_root.setVisibility(View.INVISIBLE);
        payWayContainer.setJinkuVisible(false);
        payWayContainer.setYueVisible(false);
        payWayContainer.setNotSupportText(gushouConfig.getNot_support_jinku_yue());

        payWayContainer.setNotSupportIconVisible(false);
        payWayContainer.setCheckboxBankVisible(false);
    }
    /**
     * Sets up the detail-address field: it scrolls inside the outer scroll view and shows a
     * character counter near its limit.
     */
    private void setupContentView() {
        //let the address field scroll inside the scroll view
        hongkang_address_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch down the outer scroll view is told not to intercept, so a drag scrolls
                // the multi-line field; touch up hands interception back. Returning false leaves
                // normal EditText handling intact.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    observeView.requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    observeView.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        // watch hongkang_address_text
        hongkang_address_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final int maxAddressLength=50;
                final int allowRemainNum=10;
                // Example: at 41 characters, 50 - 41 = 9 is below 10, so the counter shows
                // "41/50". At 40 characters the remainder is 10 and the counter is hidden.
                int currentTextCount = hongkang_address_text.getText().toString().length();
                int remainNum =  maxAddressLength - currentTextCount;
                if(remainNum < allowRemainNum){//当剩余字符数小于10时显示
                    hongkang_text_count.setVisibility(View.VISIBLE);
                    hongkang_text_count.setText(currentTextCount + "/" + maxAddressLength);
                }else {
                    hongkang_text_count.setVisibility(View.INVISIBLE);
                    hongkang_text_count.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Undoes the error colour that checkDetailAddress applies to a short address, as
                // soon as the user edits it.
                hongkang_address_text.setTextColor(getResources().getColor(R.color.b1_333));
            }
        });

    }
    /**
     * Registers this activity for resize callbacks (see onResize). A tap on a child of the scroll
     * view closes both the system keyboard and the custom keyboard popup.
     */
    private void setupLayout() {
        //init uncontrolViews
        setResizeListener(this);

        observeView.setUncontrolViews(edit_money, edit_tel, edit_email, edit_address);
        observeView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onChildClick() {
                hideSoftInputFromBinder(edit_money.getWindowToken());
                if (keyboardPopup != null && keyboardPopup.isShowing()) {
                    keyboardPopup.dismiss();
                }
            }
        });
    }

    /**
     * buyMoney, when present, takes priority over the saved or default amount in restoreBuyAmount;
     * a missing extra becomes an empty string.
     */
    private void readExtras() {
        final Intent intent = getIntent();
        intentBuyMoney = StringUtil.null2Empty(intent.getStringExtra("buyMoney"));
        fromProductDetail = intent.getBooleanExtra("fromProductDetail",false);
    }

    private void initLayout()
    {
        // Pull-to-refresh starts disabled; onRefresh is the only path that sets refreshing.
        refreshView.setRefreshEnabled(false);
        refreshView.setRefreshListener(this, 1010);
    }
    /**
     * onTextChanged copies the parsed values before afterTextChanged runs refreshBuyButton, so the
     * button state always reflects the current text, including text set from code.
     */
    private void addAmountWatcher() {
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputMoney = edit_money.getInputMoney();
                inputAmount = edit_money.getInputAmount();
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshBuyButton();
            }
        });
    }


    /**
     * The popup is created after a 150 ms delay on the main handler; until it runs, keyboardPopup
     * is null.
     */
    private void initKeyboard() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboardPopup = new KeyboardPopup2(activity, edit_money);
                edit_money.setShowKeyboardDialog(activity, edit_money, keyboardPopup, relative_view);
                edit_money.setKeyboardDismissListener(keyboardPopup);
            }
        }, 150);
    }

    /**
     * isFirstOrder defaults to false when the extra is absent. The loading indicator shown here is
     * dismissed by the pay-channel handler on success, or by the product handler on failure.
     */
    private void initData() {
        productId = StringUtil.null2Empty(getIntent().getStringExtra("productId"));
        if (getIntent().getBooleanExtra("isFirstOrder", false)) {
            isFirstOrder = true;
        } else {
            isFirstOrder = false;
        }
        showLoading();
        loadProductDetail(productId);
    }

    /**
     * On success the detail and its rates are stored and onProductLoaded fills the form and starts
     * loadPayChannels. The loading indicator stays up until that second request finishes.
     */
    private void loadProductDetail(String productId) {
        final CFProductDetailParam param = new CFProductDetailParam(productId, null, null, null);
        CFProductService.getInstance().productDetail(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleProductDetail((CFProductDetailResponse) response);
            }

            public void handleProductDetail(CFProductDetailResponse detailResponse) {
                if (detailResponse.isSuccess() && detailResponse.getData() != null) {
                    productDetail = detailResponse.getData();
                    displayYearRate = productDetail.getYearReturnRate();
                    purchaseFeeRate = productDetail.getPurchaseFeeRateFor10();
                    onProductLoaded();
                    // The sold-out dialog appears after the form has been filled. Its only button
                    // leads to openCreditorPage.
                    if (productDetail.getCanBuyAmount() <= 0) {
                        showDialogWithButton("", "来晚一步，已经被抢光啦！", "我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                openCreditorPage();
                            }
                        });
                    }
                } else {
                    refreshView.stopRefresh();
                    dismissLoading();
                    // During a refresh the existing page is kept; otherwise the content is
                    // replaced by the empty view, whose reload button repeats the whole load from
                    // the product detail.
                    if (!refreshing) {
                        lin_root.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEmptyText(detailResponse.getRetdesc());
                        emptyView.setEmptyIcon(R.drawable.blank_net);
                        emptyView.showReloadButton(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading();
                                loadProductDetail(BuyHalfYearActivity.this.productId);
                            }
                        });
                    }
                    refreshing = false;
                }
            }
        });
    }



    /**
     * The product's confirm description is shown only when cards exist and the text is non-empty;
     * every other case clears the suggestion.
     */
    private void refreshSuggestion() {
        if (noBankCard) {
            halfyear_suggestion.setText("");
        } else if (productDetail != null && !TextUtils.isEmpty(productDetail.getConfirmDesc())) {
            halfyear_suggestion.setText(productDetail.getConfirmDesc());
        } else {
            halfyear_suggestion.setText("");
        }
    }

    /**
     * Passes the current names with showDistrict false. The picked names and ids come back under
     * ACTION_CHOOSE_REGION.
     */
    private void startSelectRegion() {
        Intent intent = new Intent(activity, SelectRegionActivity.class);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        intent.putExtra("showDistrict", false);
        intent.putExtra("type", 11);
        startActivityForResult(intent, ACTION_CHOOSE_REGION);
        overridePendingTransition(R.anim.activity_slide_up, 0);
    }

    /**
     * 初始化支付方式监听器
     */
    private void initPayWayListener() {
        // Only the bank callbacks act. Tapping the bank option with no card opens card binding,
        // whose result returns under ACTION_BIND_BANK. Changing card opens PayWayActivity1 with
        // the current card and the card list serialized to JSON; its result returns under
        // ACTION_BANK_BIND_OR_SELECT.
        payWayContainer.setClickListener(new PayWayContainer.PayWayClickListener() {
            @Override
            public void onJinkuSelected() {

            }

            @Override
            public void onBankSelected() {
                if(noBankCard){
                    BindCardProcessActivity.startForResult(activity,ACTION_BIND_BANK);
                }
            }

            @Override
            public void onYueSelected() {

            }

            @Override
            public void onBankChangeClicked() {
                Intent intent = new Intent(activity, PayWayActivity1.class);
                intent.putExtra("type", "gushou");
                intent.putExtra("currentBank", selectedBank);
                String bankListString = JsonSerializer.getInstance().serialize(bankCardList);
                intent.putExtra("bankList", bankListString);
                intent.putExtra("title", "选择银行卡");
                intent.putExtra("productType", 11);
                intent.putExtra("productId", productId);
                startActivityForResult(intent, ACTION_BANK_BIND_OR_SELECT);
            }

            @Override
            public void onJinkuTransferClicked() {

            }

            @Override
            public void onYueRechargeClicked() {

            }
        });
    }

    /**
     * 根据银行卡信息查找匹配的银行卡
     */
    private void findMatchingBankCard() {
        if (bankCardInfo == null || bankCardList == null || bankCardList.size() <= 0) {
            return;
        }

        String cardNo = bankCardInfo.getBankCardNo();
        String lastFourDigits = "";
        if (cardNo != null && cardNo.length() >= 4) {
            lastFourDigits = cardNo.substring(cardNo.length() - 4);
        }

        for (int i = 0; i < bankCardList.size(); i++) {
            if (bankCardInfo.getBankName() != null &&
                    bankCardInfo.getBankName().equals(bankCardList.get(i).getBankName()) &&
                    lastFourDigits.equals(bankCardList.get(i).getBankCardNo())) {
                selectedBank = bankCardList.get(i);
                return;
            }
        }
    }

    /**
     * 应用选中的银行卡
     */
    private void applySelectedBank() {
        // Copies the selected card into the fields used for limits and for the order, and shows it
        // in the pay-way container. When no card is selected it does nothing, so earlier values
        // remain.
        if (selectedBank != null) {
            bankId = selectedBank.getId();
            perLimitAmount = selectedBank.getPerLimitAmount();
            bankName = selectedBank.getBankName();
            bankCardNo = selectedBank.getBankCardNo();

            payWayContainer.setBankInfo(this, bankName, bankCardNo, selectedBank.getNotInServiceMsg(),
                    selectedBank.getPerLimitAmount(), selectedBank.getDayLimitAmount());
        }
    }

    /**
     * 设置金额输入框提示
     */
    private void setMoneyHint(String hintText) {
        // The span is 16 in dip units (second argument true) and covers the whole hint. An empty
        // hint leaves the previous hint unchanged.
        if (!TextUtils.isEmpty(hintText)) {
            SpannableString ss = new SpannableString(hintText);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
            ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            edit_money.setHint(new SpannedString(ss));
        }
    }

    /**
     * Expects comma-separated "title|url" pairs. Example: "A|u1,B|u2" adds the header and then two
     * blue links tagged u1 and u2, each opening its tag in the web page. A pair without "|" throws
     * on sub[1]; the catch skips that pair, leaving the others.
     */
    private void showAgreement(String agreement) {
        autoChangeLineLayout.removeAllViews();
        if (StringUtil.isNotEmpty(agreement)) {
            addAgreementHeader();

            String[] agreements = agreement.split(",");
            for (String str : agreements) {
                try {
                    String[] sub = str.split("\\|");
                    TextView tv = new TextView(activity);
                    tv.setText(sub[0]);
                    tv.setTag(sub[1]);
                    tv.setTextColor(getResources().getColor(R.color.text_color_blue));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null) {
                                BundleUtil.startWeb(activity, (String) view.getTag(), null);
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
     * Grey lead-in text placed before the agreement links in the same wrapping layout.
     */
    private void addAgreementHeader() {
        TextView tvHeader = new TextView(activity);
        tvHeader.setText("已阅读并同意");
        tvHeader.setTextColor(Color.parseColor("#666666"));
        tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        autoChangeLineLayout.addView(tvHeader);
    }


    /**
     * The first back press closes the custom keyboard if it is open; only a later press leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (keyboardPopup != null && keyboardPopup.isShowing()) {
            keyboardPopup.dismiss();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Calls openPayPwdPage with no coupon (empty id, amount 0), no clear-top, not from a list
     * detail, the literal 11 as payWay and no address.
     */
    private void goToPay(String orderId) {
        openPayPwdPage(orderId, inputAmount, productDetail, "", 0d, false, false, 11, null, isFirstOrder);
    }

    /**
     * Packs the order and the screen's state into extras. The payment page's result comes back
     * under ACTION_PAY_PWD and sets payReturned.
     */
    public void openPayPwdPage(String orderId, double orderAmount, final CFProductDetail productDetail, String couponId, double couponAmount,
                               boolean clearTop, boolean fromListDetail, int payWay, CFHKBasicAddressRef addressRef, boolean isFirstOrder) {
        Intent intent = new Intent(this, PayHalfYearPwdActivity.class);
        intent.putExtra("orderAmount", orderAmount);
        intent.putExtra("initFee", initFee);
        intent.putExtra("productDetail", productDetail);
        intent.putExtra("orderId", orderId);
        intent.putExtra("couponId", couponId);
        intent.putExtra("couponAmount", couponAmount);
        // Evaluates to true whenever couponAmount is zero or negative, which is always the case
        // from goToPay.
        intent.putExtra("firstSet", couponAmount > 0 ? false : true);
        intent.putExtra("fromListDetail", fromListDetail);
        intent.putExtra("payWay", payWay);
        intent.putExtra("orderInfo", addressRef);
        intent.putExtra("firstFlex", isFirstOrder);

        intent.putExtra("bankId", bankId);
        intent.putExtra("alreadyCallback", alreadyCallback);
        intent.putExtra("fromProductDetail", fromProductDetail);
        if (clearTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        startActivityForResult(intent, ACTION_PAY_PWD);
        overridePendingTransition(R.anim.activity_slide_up, 0);
    }
    /**
     * The checks short-circuit in this order, so only the first failing field raises an alert.
     */
    private boolean checkAllInputs() {
        return checkAmount()
                && checkPhone()
                && checkEmail()
                && checkArea()
                && checkDetailAddress();

    }
    /**
     * Tests the product's remaining capacity, not the typed amount; the typed amount is checked
     * earlier by refreshBuyButton, which disables the button for invalid values.
     */
    private boolean checkAmount() {
        if (canBuyAmount <= 0) {
            showAlertMessage("购买产品金额为0");
            return false;
        }
        return true;
    }
    private boolean checkPhone() {
        final String phoneNum = edit_tel.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            showAlertMessage("电话不能为空");
            return false;
        }
        return true;
    }

    private boolean checkEmail() {
        final String inputEmailString = edit_email.getText().toString();
        // A valid address resets the colour. An invalid one turns the text to the error colour,
        // with a different alert for empty and for malformed input.
        if (StringUtil.isEmailValid(inputEmailString)) {
            edit_email.setTextColor(getResources().getColor(R.color.b1_333));
            return true;
        } else {
            edit_email.setTextColor(getResources().getColor(R.color.text_color_error_hint));
            if (StringUtil.isEmpty(edit_email.getText().toString())) {
                showAlertMessage("邮箱不能为空");
            } else {
                showAlertMessage("请输入正确的邮箱");
            }
            return false;
        }
    }

    private boolean checkArea() {
        if (TextUtils.isEmpty(hongkang_area_text.getText().toString())) {
            showAlertMessage("所在地区不能为空");
            return false;
        }
        return true;
    }

    private boolean checkDetailAddress() {
        // Spaces are removed before counting. Example: "ab cd ef g" counts 7 characters and gets
        // the short-address alert; "   " counts 0 and gets the empty alert.
        if (hongkang_address_text.getText().toString().replaceAll(" ", "").length() >= 8) {
            hongkang_address_text.setTextColor(getResources().getColor(R.color.b1_333));
            return true;
        }else if(hongkang_address_text.getText().toString().replaceAll(" ","").length()==0){//空字符串
            showAlertMessage("详细地址不能为空");
            return false;
        }else{//不空，小于8个字符
            hongkang_address_text.setTextColor(getResources().getColor(R.color.text_color_error_hint));
            showAlertMessage("详细地址不能少于8个字符");
            return false;
        }

    }

    /**
     * Example: a threshold of 1000 and limit of 50000 give the line "1000元起购，每笔最高可购买50000元". The
     * hint casts the values to long, so a threshold of 1000.5 would read "1000".
     */
    private void updateProductInfo(CFProductDetail productDetail) {
        if (productDetail != null) {
            //buy limit info
            buyThreshold = productDetail.getBuyThresholdAmount();
            defaultBuyAmount = productDetail.getDefaultBuyAmount();
            buyLimit = productDetail.getBuyLimitAmount();
            buyIncrement = productDetail.getBuyIncrAmount();

            final String limitInfo=NumberUtil.getDisplayNumberFractionMax2(buyThreshold)+"元起购，每笔最高可购买"+NumberUtil.getDisplayNumberFractionMax2(buyLimit)+"元";
            buy_suggestion.setText(limitInfo);
            // Only set the buy amount on the first load
            if (priceInitPending) {
                restoreBuyAmount();
                priceInitPending=false;
            }

            // Update hint text on edit box
            setMoneyHint((long) buyThreshold + "元起购，" + (long) buyIncrement + "元递增");
        }
    }


    /**
     * 将买入金额存入sp
     */
    private void saveBuyAmount() {
        // Keyed by productId and called only after an order is created, so failed attempts leave
        // the stored amount unchanged.
        UserPreferences.getInstance().saveLastBuyMoney(productId, inputMoney);
    }

    /**
     * 取出上次存入的sp
     */
    private double loadSavedAmount() {
        // Returns 0 when nothing is stored or the stored text is not a number.
        String storedData = UserPreferences.getInstance().getLastBuyMoney(productId);

        if (!TextUtils.isEmpty(storedData)) {
            try {
                return Double.parseDouble(storedData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * 取上次购买金额，设置给购买输入框
     */
    private void restoreBuyAmount() {
        // Takes the larger of the saved amount and the product's default. Example: saved 3000 and
        // default 5000 give 5000. A non-empty buyMoney extra overrides both; otherwise a result of
        // 0 leaves the field empty. The cursor is moved to the end of the text.
        double savedAmount = loadSavedAmount();
        if (productDetail != null) {
            savedAmount = defaultBuyAmount <= savedAmount ? savedAmount : defaultBuyAmount;
        } else {
            savedAmount = 0;
        }
        if(!"".equals(intentBuyMoney)){//intent中传入产品购买金额
            edit_money.setText(intentBuyMoney);
            edit_money.setSelection(intentBuyMoney.length());
        }else if( savedAmount > 0){//上次输入金额或默认金额
            edit_money.setText(String.valueOf((long) savedAmount));
            edit_money.setSelection(edit_money.getText().toString().trim().length());
        }
    }

    /**
     * Handles the ButterKnife-bound views and the title bar's back image, which injectViews wired
     * to this listener.
     */
    @Override
    @OnClick({R.id.text_buy, R.id.address_edit_icon, R.id.hongkang_area_text, R.id.init_fee_icon, R.id.year_profit_icon})
    public void onClick(View v) {
        super.onClick(v);
        if (v == text_buy)//支付
        {
            // After a payment page has returned OK, tapping buy first asks whether to start a new
            // order; "否" does nothing.
            if (payReturned) {
                showDialogWithTwoButtons("", "您将发起一笔新的订单，是否继续购买？", "是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (checkAmount()) {
                            submitOrder();
                        }
                    }
                }, "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
            } else {
                if (checkAmount()) {
                    submitOrder();
                }
            }
        } else if (v == titlebar.getLeftImage()) {
            finish();
        }
        else if (v == address_edit_icon) {
            Intent intent = new Intent(this, FlexAddressActivity.class);
            intent.putExtra("type", 11);
            intent.putExtra("detailAddress", detailAddress);
            intent.putExtra("province", province);
            intent.putExtra("city", city);
            intent.putExtra("provinceId", provinceId);
            intent.putExtra("cityId", cityId);
            startActivityForResult(intent, ACTION_SET_ADDRESS);
        } else if (v == hongkang_area_text) {
            // Region data for the literal 11 is cached in UserSessionManager. Only the first tap
            // fetches it; later taps open the picker directly. A failed fetch shows the server's
            // message.
            if (UserSessionManager.getInstance().getAreaData(11) == null) {
                showLoading();
                CFInsuranceService.getInstance().getAreaList(11, new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        handleAreaList((CFAreaListResponse) response);
                    }

                    public void handleAreaList(CFAreaListResponse areaListResponse) {
                        dismissLoading();
                        if (areaListResponse.isSuccess() && areaListResponse.getData() != null) {
                            CFAreaData areaData = areaListResponse.getData();
                            UserSessionManager.getInstance().setAreaData(11, areaData);
                            startSelectRegion();
                        } else {
                            showAlertMessage(areaListResponse.getRetdesc());
                        }
                    }
                });
            } else {
                startSelectRegion();
            }

        }else if (v == init_fee_icon) {
            // Both explanation pages receive a "replace" value from the product: the formatted fee
            // rate here, the investment days below. Neither is sent before the product has loaded.
            Intent intent = new Intent(activity, ExplainActivtiy.class);
            intent.putExtra("pagetype", "initialFeeDesc");
            if(productDetail != null){
                intent.putExtra("replace", NumberUtil.formatDouble2Delete0(productDetail.getPurchaseFeeRateFor10()));
            }
            startActivity(intent);
        }else if (v == year_profit_icon) {
            Intent intent = new Intent(this, ExplainActivtiy.class);
            intent.putExtra("pagetype", "halfyearProfitIllustrate");
            if(productDetail != null){
                intent.putExtra("replace", productDetail.getInvestementDays()+"");
            }
            startActivity(intent);
        }
    }

    /**
     * Sets refreshing before reloading, so a failure during a pull-to-refresh keeps the current
     * page.
     */
    @Override
    public void onRefresh(RefreshableView refreshView) {
        refreshing = true;
        reloadProduct();
    }

    private void reloadProduct() {
        loadProductDetail(productId);
    }


    //mode===true    blank text
    //mode===false    fee and profit number
    private void setFeeDisplayMode(boolean mode)
    {
        if (mode){
            init_fee_hint.setVisibility(View.VISIBLE);
            init_fee_money.setVisibility(View.GONE);
            actual_base_hint.setVisibility(View.VISIBLE);
            actual_base_money.setVisibility(View.GONE);
            year_profit_hint.setVisibility(View.VISIBLE);
            year_profit_money.setVisibility(View.GONE);
            init_fee_hint.setText("购买金额 x " + NumberUtil.formatDouble2Delete0(purchaseFeeRate) + "%");
            year_profit_hint.setText("实际计算收益金额 x " + NumberUtil.formatDouble2Delete0(displayYearRate) + "%");
        }else{
            init_fee_hint.setVisibility(View.GONE);
            init_fee_money.setVisibility(View.VISIBLE);
            actual_base_hint.setVisibility(View.GONE);
            actual_base_money.setVisibility(View.VISIBLE);
            year_profit_hint.setVisibility(View.GONE);
            year_profit_money.setVisibility(View.VISIBLE);
            // Example: an amount of 10000 at a 1.5% fee gives initFee 150 and actualBase 9850. At
            // a 5% year rate, yearProfit is 9850 × 5 × 0.01 = 492.5.
            initFee = inputAmount * purchaseFeeRate * 0.01;
            actualBase = inputAmount - initFee;
            yearProfit = actualBase * displayYearRate * 0.01;
            init_fee_money.setText(NumberUtil.getDisplayNumberFraction2(initFee) + "元");
            actual_base_money.setText(NumberUtil.getDisplayNumberFraction2(actualBase) + "元");
            year_profit_money.setText(NumberUtil.getDisplayNumberFraction2(yearProfit) + "元");
        }
    }




    /**
     * An empty field or zero amount resets to the formula view with the button disabled. Otherwise
     * the card state decides: with a card, updateLimitBankState may enable the button; without
     * one, the button stays disabled and only the hints update.
     */
    private void refreshBuyButton() {
        if (TextUtils.isEmpty(edit_money.getText().toString()) || 0 == inputAmount) {
            text_buy.setText("确认购买");
            text_buy.setEnabled(false);
            error_hint.setVisibility(View.GONE);
            setFeeDisplayMode(true);
        }
        else  {
            if(!noBankCard){//有卡
                updateLimitBankState();
            }else{//无卡
                text_buy.setText("确认购买");
                text_buy.setEnabled(false);
                updateNoBankState();
            }

        }
    }

    /**
     * A card whose per-transaction limit is below the threshold blocks any amount. Otherwise the
     * amount must lie between buyThreshold and the lower of buyLimit and perLimitAmount. Example:
     * threshold 1000, buyLimit 50000, card limit 20000 and input 30000 exceed 20000, so the
     * card-limit message appears and the button stays disabled.
     */
    private void updateLimitBankState(){//有卡
        if(perLimitAmount<buyThreshold) {//当前银行卡单笔限额小于购买门槛
            setFeeDisplayMode(true);
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("所选银行卡单笔限额低于最低可购买金额，请更换/添加银行卡");
            text_buy.setText( "确认购买");
            text_buy.setEnabled(false);
        }else if(0 != inputAmount) {//有卡有值
            if (inputAmount < buyThreshold) {//输入金额小于购买门槛
                setFeeDisplayMode(true);
                error_hint.setVisibility(View.VISIBLE);
                error_hint.setText("金额不能低于" + NumberUtil.getDisplayNumberFractionMax2((long) buyThreshold) + "元");
                text_buy.setText( "确认购买");
                text_buy.setEnabled(false);
            } else {
                final double maxBuyAmount = Math.min(buyLimit, perLimitAmount);//取小值
                if( inputAmount > maxBuyAmount) {//输入金额大于单笔限额 或 购买上限
                    setFeeDisplayMode(true);
                    error_hint.setVisibility(View.VISIBLE);
                    // When both limits are equal, the product-limit message is shown.
                    if(buyLimit<=perLimitAmount){//购买上限小
                        error_hint.setText("金额不能高于" + NumberUtil.getDisplayNumberFractionMax2((long) buyLimit) + "元");
                    }else{//银行卡单笔限额小
                        error_hint.setText("金额不能高于所选银行卡单笔限额" + NumberUtil.getDisplayNumberFractionMax2((long) perLimitAmount) + "元，更换/添加银行卡可买更多");
                    }
                    text_buy.setText("确认购买");
                    text_buy.setEnabled(false);
                }else{//输入金额小于单笔限额 并且 小于购买上限
                    setFeeDisplayMode(false);
                    error_hint.setVisibility(View.GONE);
                    // Only this branch enables the button, and its label shows the amount about to
                    // be paid.
                    text_buy.setText("确认支付" + NumberUtil.getDisplayNumberFractionMax2(inputAmount) + "元");
                    text_buy.setEnabled(true);
                }
            }
        }
    }

    /**
     * Applies the same threshold and buyLimit checks without any card limit. The caller has
     * already disabled the button, so only the hint and the fee preview change.
     */
    private void updateNoBankState(){//无卡
        if(0 != inputAmount){//输入了值，无限额提示
            if (inputAmount < buyThreshold) {//输入金额小于购买门槛
                setFeeDisplayMode(true);
                error_hint.setVisibility(View.VISIBLE);
                error_hint.setText("金额不能低于" + NumberUtil.getDisplayNumberFractionMax2((long) buyThreshold) + "元");
            } else {
                if( inputAmount > buyLimit) {//输入金额大于购买上限
                    setFeeDisplayMode(true);
                    error_hint.setVisibility(View.VISIBLE);
                    error_hint.setText("金额不能高于" + NumberUtil.getDisplayNumberFractionMax2((long) buyLimit) + "元");
                }else{//输入金额不大于购买上限
                    setFeeDisplayMode(false);
                    error_hint.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Starts the card request first, then fills the title, rates, limits and the saved form data
     * from the detail that was just stored.
     */
    private void onProductLoaded() {
        if (productDetail != null) {
            loadPayChannels();
            // Falls back to the alias name when the product name is empty.
            titlebar.setTitleHint("买入" + (StringUtil.isNotEmpty(productDetail.getName()) ? productDetail.getName() : productDetail.getAliasName()));
            yearRate = productDetail.getYearReturnRate();
            canBuyAmount = productDetail.getCanBuyAmount();

            //buy limit info
            updateProductInfo(productDetail);

            //reset edit field watcher
            edit_address.addTextChangedListener(new TextColorResetWatcher(edit_address));
            edit_email.addTextChangedListener(new TextColorResetWatcher(edit_email));
            edit_tel.addTextChangedListener(new TextColorResetWatcher(edit_tel));
            //for user info
            showAccountInfo();
            fillFormFromAddress();
        }
    }
    /**
     * Resets the watched field's text to the normal colour after any edit, clearing an error
     * colour set during validation.
     */
    class TextColorResetWatcher implements TextWatcher {

        private EditText watchedView;

        TextColorResetWatcher(EditText view) {
            watchedView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (watchedView != null) {
                watchedView.setTextColor(getResources().getColor(R.color.b1_333));
            }
        }

    }

    /**
     * The agreement links, the info block and the insurance info are shown only when cards exist.
     * The agreement also needs a non-empty purchase agreement string. Runs after every pay-channel
     * response.
     */
    private void refreshAgreementAndInfo() {
        if (productDetail != null) {
            if (productDetail.getProductAddition() != null && StringUtil.isNotEmpty(productDetail.getProductAddition().getPurchaseAgreement())) {
                if(!noBankCard){
                    lin_agreement.setVisibility(View.VISIBLE);
                    showAgreement(productDetail.getProductAddition().getPurchaseAgreement());
                }else{
                    lin_agreement.setVisibility(View.GONE);
                }
            } else {
                lin_agreement.setVisibility(View.GONE);
            }
            refreshSuggestion();
            if(!noBankCard){
                lin_info.setVisibility(View.VISIBLE);
                lin_insurance_info.setVisibility(View.VISIBLE);
            }else{
                lin_info.setVisibility(View.GONE);
                lin_insurance_info.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills name and certificate number from the session user; without a user the fields keep
     * their previous text.
     */
    private void showAccountInfo() {
        if (UserSessionManager.getInstance().getUserInfo() != null) {
            String accountName = UserSessionManager.getInstance().getUserInfo().getAccountName();
            String certNo = UserSessionManager.getInstance().getUserInfo().getCertNo();
            String phone = UserSessionManager.getInstance().getUserInfo().getCommonPhone();

            basic_info_name.setText(accountName);
            basic_info_card.setText(certNo);
        }
    }

    /**
     * Returns null when deserialization throws.
     */
    private CFHKBasicAddressRef loadSavedAddress() {
        // Retrieve the stored address data
        final String storedData = UserPreferences.getInstance().getSetOrderHalfyear();
        CFHKBasicAddressRef savedAddress = null;

        // Attempt to deserialize the address data into an addressRef object
        try {
            savedAddress = JsonSerializer.getInstance().deserialize(storedData, CFHKBasicAddressRef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return savedAddress;
    }

    /**
     * A saved phone fills the phone field. A saved email takes precedence over the account email.
     * Region names, ids and the detail address come from the saved data, so submitting without
     * changes sends the previous address again. Without saved data, only the account email is
     * filled in.
     */
    private void fillFormFromAddress() {
        // Load the saved address data
        addressRef = loadSavedAddress();

        if (addressRef != null) {
            // Populate the phone field from the saved address
            if (!TextUtils.isEmpty(addressRef.getAddress().getPhone())) {
                edit_tel.setText(addressRef.getAddress().getPhone());
            } else if (UserSessionManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getCommonPhone())) {
            }

            // Populate the email field, prioritizing saved email over the account email
            if (!TextUtils.isEmpty(addressRef.getAddress().getEmail())) {
                edit_email.setText(addressRef.getAddress().getEmail());
            } else if (UserSessionManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getEmail())) {
                edit_email.setText(UserSessionManager.getInstance().getUserInfo().getEmail());
            }

            // Update address details from the saved address data
            province = addressRef.getProvinceName();
            city = addressRef.getCityName();
            edit_address.setText(StringUtil.null2Empty(addressRef.getAddress().getAddr()));
            provinceId = addressRef.getAddress().getProvince();
            cityId = addressRef.getAddress().getCity();

            // Populate the Hongkang-specific fields if address details are available
            if (addressRef.getAddress() != null) {
                detailAddress = addressRef.getAddress().getAddr();
                hongkang_area_text.setText(addressRef.getProvinceName() + addressRef.getCityName());
                hongkang_address_text.setText(addressRef.getAddress().getAddr());
            }
        } else {
            // If no address is saved, fall back to the user's account email
            if (UserSessionManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getCommonPhone())) {
            }
            if (UserSessionManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getEmail())) {
                edit_email.setText(UserSessionManager.getInstance().getUserInfo().getEmail());
            }
        }
    }


    /**
     * Builds a new address from the current fields and ids, stores it as addressRef and persists
     * it, so fillFormFromAddress can restore it on the next visit. The "其他地区" check clears the
     * province and city names on addressRef after the save call.
     */
    private void saveAddressToCache() {
        // 初始化 CFHKBasicAddressRef 对象并设置地址和联系方式相关的信息
        CFHKBasicAddressRef ref = new CFHKBasicAddressRef(new CFHKBasicAddress());
        ref.getAddress().setPhone(edit_tel.getText().toString());
        ref.getAddress().setEmail(edit_email.getText().toString());
        ref.getAddress().setProvince(provinceId);
        ref.getAddress().setCity(cityId);
        ref.getAddress().setAddr(hongkang_address_text.getText().toString());

        // 设置省份和市的地址名称
        ref.setProvinceName(province);
        ref.setCityName(city);

        // 保存引用
        addressRef = ref;

        // 将地址存储到缓存中
        UserPreferences.getInstance().saveSetOrderHalfyear(addressRef);

        // 如果地址文本字段以“其他地区”开头，则清除省市信息
        if (address_edit_text.getText().toString().startsWith("其他地区")) {
            addressRef.setProvinceName("");
            addressRef.setCityName("");
        }
    }

    /**
     * Passes the address, zero, the current inputAmount, productId, the literal 11 and yearRate;
     * the amount argument is not read.
     */
    private CFHKAddOrderParam buildOrderParam(String productId, CFHKBasicAddress address, double amount) {
        return new CFHKAddOrderParam(address, 0, inputAmount, productId, 11, yearRate);
    }


    /**
     * Validation runs first. A user who is not logged in is sent to login, and nothing is saved or
     * submitted. Otherwise the address is cached even if an order is already pending, and the
     * request starts only when none is in flight.
     */
    private void submitOrder() {

        if (checkAllInputs()) {
            if (!UserSessionManager.getInstance().isLoggedIn()) {
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
            } else {

                saveAddressToCache();

                if (!orderSubmitting) {
                    orderSubmitting = true;
                    showLoading();
                    CFHKAddOrderParam param = buildOrderParam(productId, addressRef != null ? addressRef.getAddress() : null, inputAmount);
                    CFInsuranceService.getInstance().HKAddOrder(param, new CFBaseService.CFServiceListener() {
                        @Override
                        public void onRequestComplete(CFBaseResponse response) {
                            handleHKAddOrder((CFHKAddOrderResponse) response);
                        }

                        public void handleHKAddOrder(CFHKAddOrderResponse response) {
                            dismissLoading();
                            // Cleared before any branch, so the retry dialog can submit again.
                            orderSubmitting = false;
                            if (response.isSuccess()) {
                                // On success the amount is remembered for this product and the
                                // payment page opens with the new order id.
                                alreadyCallback = response.getData().getAlreadyCallback();
                                saveBuyAmount();
                                goToPay(response.getData().getOrderId());
                            }
                            else if(response.getRetcode()==442 || response.getRetcode() == 467){
                                showDialogWithButton("",response.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        openCreditorPage();
                                    }

                                });
                            }else if (response.getRetcode() == 485) {
                                // 检查 `canBuyAmount` 值以决定处理哪个弹出窗口
                                if (response.getData() == null || response.getData().getCanBuyAmount() > 0) {
                                    showConfirmDialog("", response.getRetdesc(), "我知道了");
                                } else {
                                    showDialogWithButton("", response.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            finish();
                                        }
                                    });
                                }
                            }

                            else if(response.getRetcode()==482){
                                showDialogWithButton("",response.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        BuyHalfYearActivity.this.openCreditorPage();
                                    }

                                });
                            }else if(response.getRetcode()==810){//产品价格变动，刷新利率等信息
                                // Retcode 810 replaces yearRate with the rate in the response,
                                // then offers a retry that submits again with that rate.
                                if(response.getData()!=null){
                                    yearRate=response.getData().getYearRate();//响应数据中通知最新利率
                                    refreshBuyButton();
                                }
                                showConfirmDialogWithRetry(response.getRetdesc());
                            }else {
                                showConfirmDialog("", response.getRetdesc(), "我知道了");
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * "确认购买" runs submitOrder again, so validation and the in-flight guard apply to the retry as
     * well.
     */
    private void showConfirmDialogWithRetry(String msg) {
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submitOrder();
            }
        };
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        Dialog dialog = this.buildDialog(msg, "确认购买", okListener, "取消", cancelListener);
        // The dialog is not shown on a finishing activity, whose window could not host it.
        if (!isFinishing())
            dialog.show();
    }

    /**
     * A button is added only when both its text and its listener are present, so passing null
     * omits that button.
     */
    private Dialog buildDialog(
            String show, String oktext, DialogInterface.OnClickListener ok,
            String canceltext, DialogInterface.OnClickListener cancel) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        builder.setMessage((CharSequence) show);
        if (!StringUtil.isEmpty(oktext) && ok != null) {
            builder.setOkButton(oktext, ok);
        }
        if (!StringUtil.isEmpty(canceltext) && cancel != null) {
            builder.setCancelButton(canceltext, cancel);
        }
        return builder.build();
    }


    /**
     * Each branch acts only on RESULT_OK, except ACTION_PAY_PWD, which records any result in
     * payReturned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTION_PAY) {
            if (resultCode == RESULT_OK) {
                submitOrder();
            }
        } else if (requestCode == ACTION_EDIT_PROVINCE_CITY) {
            if (resultCode == RESULT_OK) {
                // Stores the picked region without updating any label or the cached address.
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                provinceId = data.getStringExtra("provinceId");
                cityId = data.getStringExtra("cityId");
            }
        } else if (requestCode == ACTION_PAY_PWD) {//支付页面返回
            if (resultCode == RESULT_OK) {
                payReturned = true;
            } else {//支付失败取消等
                payReturned = false;
            }
        } else if(requestCode==ACTION_USE_COUPON||requestCode==ACTION_SET_ADDRESS){
            if (resultCode == RESULT_OK) {
                detailAddress = data.getStringExtra("detailAddress");
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                provinceId = data.getStringExtra("provinceId");
                cityId = data.getStringExtra("cityId");
                address_edit_text.setText(province + city + detailAddress);

                //set address reference object
                if (addressRef != null) {
                    addressRef.getAddress().setAddr(detailAddress);
                    addressRef.getAddress().setProvince(provinceId);
                    addressRef.getAddress().setCity(cityId);
                    addressRef.setProvinceName(province);
                    addressRef.setCityName(city);
                    UserPreferences.getInstance().saveSetOrderHalfyear(addressRef);
                } else {
                    CFHKBasicAddressRef ref = new CFHKBasicAddressRef(new CFHKBasicAddress());
                    ref.getAddress().setProvince(provinceId);
                    ref.getAddress().setCity(cityId);
                    ref.getAddress().setAddr(detailAddress);
                    ref.setProvinceName(province);
                    ref.setCityName(city);
                    addressRef = ref;
                    UserPreferences.getInstance().saveSetOrderHalfyear(addressRef);
                }
            }
        } else if (requestCode == ACTION_CHOOSE_REGION) {
            if (resultCode == RESULT_OK) {
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                // The area label shows the names joined without a separator, which is also the
                // form fillFormFromAddress uses.
                hongkang_area_text.setText(province + city);
                provinceId = data.getStringExtra("provinceId");
                cityId = data.getStringExtra("cityId");
            }
        } else if (requestCode == ACTION_BANK_BIND_OR_SELECT) {
            if(resultCode == RESULT_OK && data != null){
                // "where" tells which action was taken: "click" chose a listed card and is applied
                // at once; "bind" added a card, and the card list is reloaded so
                // findMatchingBankCard can select the new one.
                String where = data.getStringExtra("where");
                if("click".equals(where)){// 选择银行卡
                    selectedBank = (CFBankCardDetail)data.getSerializableExtra("currentBank");
                    if(selectedBank != null){
                        applySelectedBank();
                        refreshBuyButton();
                    }
                }else if("bind".equals(where)){// 绑定银行卡
                    bankCardInfo = (CFBankCardInfo)data.getSerializableExtra("cardInfo");
                    if(bankCardInfo != null){
                        bankJustBound = true;
                        loadPayChannels();
                    }
                }
            }
        }else if (requestCode == ACTION_BIND_BANK) {
            //open bank bind result
            if (resultCode == RESULT_OK && data != null) {
                // This request reads the extra "cardinfo", while the card-selection request reads
                // "cardInfo"; each key has to match its caller. Both paths mark the card as just
                // bound before reloading the channels.
                bankCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
                if (bankCardInfo != null) {
                    fromBindResult=true;
                    bankJustBound = true;
                    loadPayChannels();
                }
            }
        }
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        // A height that grows or stays the same shows the bottom buy bar; a shrinking height hides
        // it. Alpha changes at once, visibility 10 ms later. The keyboard popup, if showing, is
        // re-laid over relative_view each time.
        if (h >= oldh) {
            text_buy_category.setAlpha(1);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    text_buy_category.setVisibility(View.VISIBLE);
                    if (keyboardPopup != null && keyboardPopup.isShowing()) {
                        keyboardPopup.update(relative_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                }
            }, 10);
        } else {
            text_buy_category.setAlpha(0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    text_buy_category.setVisibility(View.GONE);
                    if (keyboardPopup != null && keyboardPopup.isShowing()) {
                        keyboardPopup.update(relative_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                }
            }, 10);
        }
    }

    /**
     * 加载可用支付渠道
     */
    private void loadPayChannels() {


        // Requests the pay channels for this product with the literal 11. The handler finishes the
        // loading cycle started by initData or a reload.
        final CFChoosePayParam param = new CFChoosePayParam(productId, 11);
        CFProductService.getInstance().choosePay(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleChoosePay((CFChoosePayResponse) response);
            }

            public void handleChoosePay(CFChoosePayResponse resp) {
                refreshView.stopRefresh();
                dismissLoading();
                // On success the content is revealed. A non-empty card list selects either the
                // just-bound card or the first card and applies it. An empty list switches the
                // screen into the no-card state.
                if (resp.isSuccess()) {
                    emptyView.setVisibility(View.GONE);
                    lin_root.setVisibility(View.VISIBLE);
                    bankCardData = resp.getData();
                    if (bankCardData != null) {
                        bankCardList = (ArrayList<CFBankCardDetail>) bankCardData.getBankCardList();
                        if (bankCardList != null && bankCardList.size() > 0) {
                            noBankCard=false;
                            payWayContainer.setHasBank(true);
                            payWayContainer.setCheckboxBankVisible(false);
                            payWayContainer.setNotSupportVisible(true);
                            if(bankJustBound){
                                bankJustBound=false;
                                findMatchingBankCard();
                            }else{
                                // Without a fresh binding, the first card in the list is
                                // preselected, replacing any card chosen earlier.
                                selectedBank = bankCardList.get(0);
                            }
                            applySelectedBank();
                            hasBankCards=true;
                        } else {
                            hasBankCards=false;
                            noBankCard=true;
                            payWayContainer.setHasBank(false);
                            payWayContainer.setNotSupportVisible(false);
                        }
                    }
                } else {
                    // On failure, outside a refresh, the content is replaced by the empty view,
                    // whose reload button starts again from the product detail.
                    hasBankCards=false;
                    if(!refreshing){
                        lin_root.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEmptyText(resp.getRetdesc());
                        emptyView.setEmptyIcon(R.drawable.blank_net);
                        emptyView.showReloadButton(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading();
                                loadProductDetail(productId);
                            }
                        });
                    }
                }
                // Runs for both outcomes, so the button, agreement and info blocks always reflect
                // the latest card state.
                refreshing = false;
                refreshBuyButton();
                refreshAgreementAndInfo();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterEventBus();
    }

    @Subscribe
    public void onEventMainThread(E_EventBusType type) {
        switch (type) {
            // After a card is bound elsewhere, refreshes the account fields and the pay-way
            // container's name; the card list itself is not reloaded here.
            case EVENT_BIND_CARD_SUCCESS://绑定银行卡成功通知
                showAccountInfo();
                payWayContainer.setFamilyName();
                break;
            default:
                break;
        }
    }
}
