/*
 * Runs a buy screen for one product that serves both a first order, which also collects contact
 * and mailing address, and a repeat order. initData starts two asynchronous requests: one for the
 * payment cards and one for the product detail. Both replies, and every edit to the amount field,
 * end in setupContentView, which chooses the hints and enables the pay buttons only for a valid
 * amount. Pressing pay runs validateAll, a login check and saveAddressInput, then sends
 * HKAddOrder; on success it opens the pay-password page, and on failure error codes choose the
 * dialog. Card, address and region screens return through onActivityResult and update the shared
 * fields that later checks and the order read.
 */
package com.galmerex.android.biz.creditor.buy;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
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
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.common.model.config.ConBuyHuoqi;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.model.reference.CFHKBasicAddressRef;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.droidparts.MoneyEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoChangeLineLayout;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.KeyboardPopup2;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService.CFServiceListener;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import unnamed.BankIconLoader;
import unnamed.UserPreferences;

/**
 * 首投，复投相同页面
 *
 */
public class BuyFlexActivity extends BaseActivity implements View.OnClickListener, RefreshableView.RefreshListener, ResizeRelativeLayout.OnResizeListener {
    /**
     * The amount field. Its watcher in bindMoneyInput copies the text into moneyText and
     * inputAmount, and initKeyboardDialog attaches the custom keypad popup to it.
     */
    @Bind(R.id.edit_money) MoneyEditText edit_money;
    @Bind(R.id.text_hint) TextView text_hint;
    @Bind(R.id.image_warn) View image_warn;
    @Bind(R.id.text_cal_result) TextView text_cal_result;
    @Bind(R.id.text_cal_amount) TextView text_cal_amount;
    @Bind(R.id.daily_profit_hint) TextView daily_profit_hint;
    @Bind(R.id.error_hint) TextView error_hint;
    /**
     * text_buy and text_buy_first always receive the same label and enabled state.
     * loadIntentProduct shows text_buy for repeat orders and hides it for first orders, where the
     * text_buy_category group is shown instead.
     */
    @Bind(R.id.text_buy) TextView text_buy;
    @Bind(R.id.text_buy_first) TextView text_buy_first;
    @Bind(R.id.buy_product) TextView buy_product;
    @Bind(R.id.buy_suggestion) TextView buy_suggestion;

    //首投基本信息
    @Bind(R.id.basic_info_title) TextView basic_info_title;
    @Bind(R.id.text_purchaser_info) TextView text_purchaser_info;
    @Bind(R.id.basic_info_name) TextView basic_info_name; //姓名
    @Bind(R.id.basic_info_card) TextView basic_info_card; //卡号
    @Bind(R.id.basic_info_phone) TextView basic_info_phone;//电话
    @Bind(R.id.daozhang_hint) TextView daozhang_hint; //到账提示

    //选择银行卡
    @Bind(R.id.lin_info) LinearLayout lin_info;
    @Bind(R.id.bank_category) RelativeLayout bank_category;
    @Bind(R.id.bank_hint) TextView bank_hint;
    @Bind(R.id.bank_icon) ImageView bank_icon;
    @Bind(R.id.bank_text) TextView bank_text;
    @Bind(R.id.bank_select) LinearLayout bank_select;
    @Bind(R.id.bank_back) TextView bank_back;
    @Bind(R.id.bank_default_text) TextView bank_default_text;

    //购买人
    @Bind(R.id.text_buy_person) TextView text_buy_person;
    @Bind(R.id.edit_email) EditText edit_email;
    @Bind(R.id.text_tel_hint) TextView text_tel_hint;
    @Bind(R.id.edit_tel) EditText edit_tel;
    @Bind(R.id.text_email_hint) TextView text_email_hint;
    @Bind(R.id.text_purchaser_hint) TextView text_purchaser_hint;

    //受益人
    @Bind(R.id.text_profit_person) TextView text_profit_person;
    @Bind(R.id.text_zone_hint) TextView text_zone_hint;
    @Bind(R.id.text_zone) TextView text_zone;
    @Bind(R.id.text_address_hint) TextView text_address_hint;
    @Bind(R.id.edit_address) EditText edit_address;

    //新+宏康
    @Bind(R.id.address_edit_title) TextView address_edit_title;
    @Bind(R.id.address_edit_icon) ImageView address_edit_icon;
    @Bind(R.id.address_edit_text) TextView address_edit_text;
    @Bind(R.id.address_edit_category) LinearLayout address_edit_category;
    @Bind(R.id.address_edit_line) View address_edit_line;
    @Bind(R.id.set_address_text) TextView set_address_text;
    @Bind(R.id.set_address_info) LinearLayout set_address_info;

    //宏康
    @Bind(R.id.hongkang_area_text) TextView hongkang_area_text;
    /**
     * Holds the detailed address that saveAddressInput stores and validateAddress checks.
     * injectViews adds its scroll handling and its 50-character counter.
     */
    @Bind(R.id.hongkang_address_text) EditText hongkang_address_text;
    @Bind(R.id.hongkang_text_count) TextView hongkang_text_count;

    //投资金额
    @Bind(R.id.edit_amount) EditText edit_amount;
    @Bind(R.id.image_minus) ImageView image_minus;
    @Bind(R.id.lin_minus) View lin_minus;
    @Bind(R.id.image_plus) ImageView image_plus;
    @Bind(R.id.lin_plus) View lin_plus;
    @Bind(R.id.text_amount_hint) TextView text_amount_hint;
    @Bind(R.id.text_bank_amount) TextView text_bank_amount;
    @Bind(R.id.edit_money_category) LinearLayout edit_money_category;
    @Bind(R.id.edit_money_title) TextView edit_money_title;
    @Bind(R.id.text_buy_category) LinearLayout text_buy_category;

    //理财计划书
    @Bind(R.id.text_insurance_1) AutoResizeTextView text_insurance_1;
    @Bind(R.id.text_insurance_2) AutoResizeTextView text_insurance_2;
    @Bind(R.id.text_insurance_3) AutoResizeTextView text_insurance_3;
    @Bind(R.id.text_insurance_4) AutoResizeTextView text_insurance_4;
    @Bind(R.id.text_insurance_5) AutoResizeTextView text_insurance_5;

    @Bind(R.id.lin_insurance_info) LinearLayout lin_insurance_info;
    @Bind(R.id.lin_agreement) LinearLayout lin_agreement;
    @Bind(R.id.agreement_checked) ImageView agreement_checked;
    @Bind(R.id.autoChangeLineLayout) AutoChangeLineLayout autoChangeLineLayout;
    @Bind(R.id.text_agreement) TextView text_agreement;

    //协议布局
    @Bind(R.id.auto_lin) LinearLayout auto_lin;
    @Bind(R.id.relative_view) View relative_view;
    @Bind(R.id.lin_root) RelativeLayout lin_root;


    @Bind(R.id.refreshView) RefreshableView refreshView;
    @Bind(R.id.emptyView) EmptyView emptyView;
    @Bind(R.id.observeView) ObservableScrollView observeView;

    /**
     * Assigned in shouldShowTitleBar. applyTexts, bindProductDetail and validateEmail read it, so
     * shouldShowTitleBar must have run before them.
     */
    private ConBuyHuoqi buyHuoqiConfig;


    /**
     * Gates submitOrder through validateAgreement. The checkbox tap toggles it,
     * syncAgreementChecked resets it from the product's isSelected, a product without an agreement
     * forces it true, and the agree button of showAgreementDialog sets it.
     */
    private boolean agreementChecked;
    /**
     * Null for the first 150 ms after initData, because initKeyboardDialog creates it in a delayed
     * post. Every use in this class checks it for null first.
     */
    private KeyboardPopup2 keyboardDialog; //自定义键盘

    /**
     * Filled with the five text_insurance views in bindProductDetail, which appends them again
     * each time it runs.
     */
    List<AutoResizeTextView> insuranceTexts = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_flex;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        buyHuoqiConfig = AppManager.getGlobalText().getBuyHuoqi();
        titleBar.setTitleText(buyHuoqiConfig.getBuy_huoqi_title());
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order matters. initLayout hides the content until a detail reply arrives.
        // bindMoneyInput attaches the amount watcher before loadIntentProduct, so the amount
        // applyProductLimits later writes into the field goes through setupContentView.
        // loadBankChoice and the detail request both run asynchronously, so either reply may
        // arrive first.
        initLayout();
        readExtras();
        // The registration lasts until onDestroy. In between, onEventMainThread receives
        // E_EventBusType events.
        registerEventBus();
        applyTexts();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //初始化银行卡
        loadBankChoice();
        bindMoneyInput();

        loadIntentProduct();

        injectViews();

        initKeyboardDialog();
    }

    private void injectViews() {
        // While a finger is down, asks the scroll view not to intercept, so the multi-line address
        // box can scroll its own text. On release the scroll view takes over again. Returning
        // false lets the EditText still handle focus and the cursor.
        hongkang_address_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    observeView.requestDisallowInterceptTouchEvent(true);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    observeView.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        hongkang_address_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter appears only inside the last 10 of 50 characters. With 41
                // characters, 50 - 41 = 9 < 10, so it shows "41/50". With 40 characters the
                // difference is 10, so it is hidden and cleared.
                int count1 = hongkang_address_text.getText().toString().length();
                if (50 - count1 < 10){
                    hongkang_text_count.setVisibility(View.VISIBLE);
                    hongkang_text_count.setText(count1 + "/" +"50");
                }else{
                    hongkang_text_count.setVisibility(View.INVISIBLE);
                    hongkang_text_count.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restores the normal text color after validateAddress has painted the field with
                // the error color.
                hongkang_address_text.setTextColor(getResources().getColor(R.color.b1_333));
            }
        });
    }

    private void initLayout() {
        // A pull gesture calls onRefresh, which runs reloadAll. lin_root stays hidden until a
        // detail request succeeds.
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this, 1012);
        lin_root.setVisibility(View.GONE);
    }

    private String presetBuyMoney = ""; //指定的购买金额
    private boolean fromProductDetail;
    private String newTtyDesc;
    private boolean newTtyFlag;
    private void readExtras() {
        Intent intent = getIntent();
        // buyMoney presets the amount, and a missing value becomes an empty string.
        // fromProductDetail is forwarded to the pay-password page. isNewTTY and DescNewTTY decide
        // whether an info dialog opens at once.
        presetBuyMoney = StringUtil.null2Empty(intent.getStringExtra("buyMoney"));
        fromProductDetail = intent.getBooleanExtra("fromProductDetail", false);
        newTtyFlag = intent.getBooleanExtra("isNewTTY", false);
        newTtyDesc = intent.getStringExtra("DescNewTTY");

        showNewTtyInfoIfSet();
    }

    private void showNewTtyInfoIfSet() {
        // The dialog needs both the flag and a non-empty description.
        if (newTtyFlag && !TextUtils.isEmpty(newTtyDesc)) {
            showNewTtyInfo(newTtyDesc);
        }
    }

    /**
     * Central refresh of hints and pay buttons. It runs after each amount edit, after the card
     * reply, after a card is picked and after a retcode 810 rate update. With a card loaded it
     * applies the full checks, including the card limit. Without one it disables both buttons
     * first, and refreshBuyStateWithoutLimit then only updates hints, so no purchase is possible
     * until a card list loads. While productDetail is null, the placeholder state is shown.
     */
    private void setupContentView() {
        if (bankLoaded) {
            if (productDetail != null) {
                refreshBuyState();
            } else {
                resetBuyState();
            }
        } else {
            text_buy.setText("确认购买");
            text_buy.setEnabled(false);
            text_buy_first.setText("确认购买");
            text_buy_first.setEnabled(false);

            if (productDetail != null) {
                refreshBuyStateWithoutLimit();
            } else {
                resetBuyState();
            }
        }
    }

    /**
     * 有银行卡时按输入金额、购买限额和银行卡单笔限额刷新提示和购买按钮
     */
    private void refreshBuyState() {
        //银行卡单笔限额低于起购金额时错误提示不相同
        if (perBankLimit < thresholdAmountLimit) {
            // A card whose single-payment limit is below the minimum purchase blocks buying
            // whatever amount is typed. For example, a card limit of 50 with a minimum of 100
            // shows the change-card message.
            text_cal_result.setVisibility(View.GONE);
            image_warn.setVisibility(View.GONE);
            text_cal_amount.setVisibility(View.GONE);
            daily_profit_hint.setVisibility(View.INVISIBLE);
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("所选银行卡单笔限额低于最低可购买金额，请更换/添加银行卡");

            text_buy.setText("确认购买");
            text_buy.setEnabled(false);
            text_buy_first.setText("确认购买");
            text_buy_first.setEnabled(false);
        } else {
            // Cases are checked in order. Example with minimum 100, product limit 50000 and card
            // limit 20000: 0 shows "0" with no error and stays disabled; 50 gets the below-minimum
            // error; 30000 exceeds min(50000, 20000) = 20000; 5000 shows the estimate and enables
            // paying.
            if (0.0 == inputAmount) { //输入金额0
                text_cal_result.setVisibility(View.VISIBLE);
                image_warn.setVisibility(View.VISIBLE);
                text_cal_amount.setVisibility(View.VISIBLE);
                daily_profit_hint.setVisibility(View.VISIBLE);
                error_hint.setVisibility(View.GONE);
                text_cal_amount.setText("0");

                text_buy.setText("确认购买");
                text_buy.setEnabled(false);
                text_buy_first.setText("确认购买");
                text_buy_first.setEnabled(false);
            } else if (inputAmount < thresholdAmountLimit) {//小于最低可购买
                text_cal_result.setVisibility(View.GONE);
                image_warn.setVisibility(View.GONE);
                text_cal_amount.setVisibility(View.GONE);
                daily_profit_hint.setVisibility(View.INVISIBLE);
                error_hint.setVisibility(View.VISIBLE);
                error_hint.setText("金额不能低于" + NumberUtil.getDisplayNumberFractionMax2((long) thresholdAmountLimit) + "元");

                text_buy.setText("确认购买");
                text_buy.setEnabled(false);
                text_buy_first.setText("确认购买");
                text_buy_first.setEnabled(false);
            } else if (inputAmount > Math.min(maxBuyLimit, perBankLimit)) {
                //大于银行卡限额或者大于限额
                text_cal_result.setVisibility(View.GONE);
                image_warn.setVisibility(View.GONE);
                text_cal_amount.setVisibility(View.GONE);
                daily_profit_hint.setVisibility(View.INVISIBLE);
                error_hint.setVisibility(View.VISIBLE);

                // The message names whichever limit binds. Product limit 10000 with card limit
                // 20000 gives the product-maximum message. Product limit 50000 with card limit
                // 20000 names the card limit and suggests another card.
                if (maxBuyLimit <= perBankLimit) {//限额小于银行卡限额
                    error_hint.setText("金额不能高于" + NumberUtil.getDisplayNumberFractionMax2((long)maxBuyLimit) + "元");
                }else {
                    error_hint.setText("金额不能高于所选银行卡单笔限额" + NumberUtil.getDisplayNumberFractionMax2((long)perBankLimit) + "元，更换/添加银行卡可买更多");
                }

                text_buy.setText("确认购买");
                text_buy.setEnabled(false);
                text_buy_first.setText("确认购买");
                text_buy_first.setEnabled(false);
            } else {
                text_cal_result.setVisibility(View.VISIBLE);
                image_warn.setVisibility(View.VISIBLE);
                text_cal_amount.setVisibility(View.VISIBLE);
                daily_profit_hint.setVisibility(View.VISIBLE);
                error_hint.setVisibility(View.GONE);

                // Estimates under 0.01 are shown as "0". At a 3.65 year rate, 50 yields about
                // 0.0049, so "0" is shown, while 10000 yields about 0.98.
                if (calcInterest(yearRate, inputAmount) >= 0.01) {
                    text_cal_amount.setText(NumberUtil.getDisplayNumberFraction2(calcInterest(yearRate, inputAmount)) + "元");
                } else {
                    text_cal_amount.setText("0");
                }

                // The enabled button carries the amount in its label, for example "确认支付5000元".
                text_buy.setText("确认支付" + NumberUtil.getDisplayNumberFractionMax2(inputAmount) + "元");
                text_buy.setEnabled(true);
                text_buy_first.setText("确认支付" + NumberUtil.getDisplayNumberFractionMax2(inputAmount) + "元");
                text_buy_first.setEnabled(true);
            }
        }

    }

    /**
     * 产品加载中
     */
    private void resetBuyState() {
        // Used while productDetail is null. It shows "--.--元" as the estimate and keeps both
        // buttons disabled.
        text_cal_result.setVisibility(View.VISIBLE);
        image_warn.setVisibility(View.VISIBLE);
        text_cal_amount.setVisibility(View.VISIBLE);
        daily_profit_hint.setVisibility(View.VISIBLE);
        error_hint.setVisibility(View.GONE);
        text_cal_amount.setText("--.--元");

        text_buy.setText("确认购买");
        text_buy.setEnabled(false);
        text_buy_first.setText("确认购买");
        text_buy_first.setEnabled(false);
    }

    /**
     * 银行卡未加载时按输入金额和购买限额刷新提示
     */
    private void refreshBuyStateWithoutLimit() {
        // Same thresholds as refreshBuyState except that the upper bound is maxBuyLimit alone. It
        // never touches the buttons, so they stay disabled as setupContentView left them.
        if (0.0 == inputAmount) {
            text_cal_result.setVisibility(View.VISIBLE);
            image_warn.setVisibility(View.VISIBLE);
            text_cal_amount.setVisibility(View.VISIBLE);
            daily_profit_hint.setVisibility(View.VISIBLE);
            error_hint.setVisibility(View.GONE);
            text_cal_amount.setText("0");
        } else if (inputAmount < thresholdAmountLimit) {//小于最低可购买
            text_cal_result.setVisibility(View.GONE);
            image_warn.setVisibility(View.GONE);
            text_cal_amount.setVisibility(View.GONE);
            daily_profit_hint.setVisibility(View.INVISIBLE);
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("金额不能低于" + NumberUtil.getDisplayNumberFractionMax2((long) thresholdAmountLimit) + "元");
        } else if (inputAmount > maxBuyLimit) {
            //金额大于限额
            text_cal_result.setVisibility(View.GONE);
            image_warn.setVisibility(View.GONE);
            text_cal_amount.setVisibility(View.GONE);
            daily_profit_hint.setVisibility(View.INVISIBLE);
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("金额不能高于" + NumberUtil.getDisplayNumberFractionMax2((long) maxBuyLimit) + "元");
        } else {
            text_cal_result.setVisibility(View.VISIBLE);
            image_warn.setVisibility(View.VISIBLE);
            text_cal_amount.setVisibility(View.VISIBLE);
            daily_profit_hint.setVisibility(View.VISIBLE);
            error_hint.setVisibility(View.GONE);

            if (calcInterest(yearRate, inputAmount) >= 0.01) {
                text_cal_amount.setText(NumberUtil.getDisplayNumberFraction2(calcInterest(yearRate, inputAmount)) + "元");
            } else {
                text_cal_amount.setText("0");
            }
        }
    }

    /**
     * 用户输入监听
     */
    private void bindMoneyInput() {
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Captures both the raw text (moneyText, later saved by saveLastBuyMoney) and the
                // numeric amount. Because afterTextChanged then calls setupContentView, any
                // setText on edit_money also re-runs the checks.
                moneyText = edit_money.getInputMoney();
                inputAmount = edit_money.getInputAmount();
            }

            @Override
            public void afterTextChanged(Editable s) {
                setupContentView();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerEventBus in initData.
        unregisterEventBus();
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(E_EventBusType actionType) {
        // Only EVENT_BUY_AMOUNT_MODIFY is matched, and only repeat orders act on it. Other event
        // types fall through.
        switch (actionType) {
            case EVENT_BUY_AMOUNT_MODIFY: //投资金额
                if (!firstOrder){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 500);
                }
                break;
        }
    }

    /**
     * 应用配置文字
     */
    private void applyTexts() {
        // Config texts are applied once here. setupContentView overwrites the two buy-button
        // labels afterwards.
        text_buy.setText(buyHuoqiConfig.getText_buy());
        text_buy_first.setText(buyHuoqiConfig.getText_buy());
        daozhang_hint.setText(buyHuoqiConfig.getDaozhang_hint());
        text_purchaser_hint.setText(buyHuoqiConfig.getText_purchaser_hint());
        text_email_hint.setText(buyHuoqiConfig.getText_email_hint());
        edit_email.setHint(buyHuoqiConfig.getEdit_email_hint());
        text_zone_hint.setText(buyHuoqiConfig.getText_zone_hint());
        text_zone.setHint(buyHuoqiConfig.getText_zone());
        text_address_hint.setText(buyHuoqiConfig.getText_address_hint());
        edit_address.setHint(buyHuoqiConfig.getEdit_address_hint());
        text_buy_person.setText(buyHuoqiConfig.getText_buy_person());
        text_profit_person.setText(buyHuoqiConfig.getText_profit_person());

        address_edit_title.setText(buyHuoqiConfig.getAddress_edit_title());
        set_address_text.setText(buyHuoqiConfig.getSet_address_text());
    }

    @Override
    @OnClick({R.id.text_agreement, R.id.agreement_checked, R.id.text_buy, R.id.image_plus, R.id.lin_plus,
            R.id.image_minus, R.id.lin_minus, R.id.bank_category, R.id.text_insurance_1, R.id.text_insurance_2, R.id.text_insurance_3, R.id.text_insurance_4,
            R.id.text_insurance_5, R.id.image_warn, R.id.text_buy_first, R.id.text_zone, R.id.set_address_info, R.id.address_edit_icon, R.id.hongkang_area_text})
    public void onClick(View view) {
        // The base class handles the click first. The view is then matched by identity against the
        // views wired in the @OnClick list.
        super.onClick(view);

        if (view == text_buy || view == text_buy_first) {
            // payPending is set when the pay-password page (4099) returned RESULT_OK and cleared
            // on any other result, so the user confirms before a second order. "否" does nothing.
            // Both paths check the amount and then call submitOrder, which validates again.
            if (payPending){
                showDialogWithTwoButtons("", "您将发起一笔新的订单,是否继续购买？", "是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (checkOrderAmount()) {
                            submitOrder();
                        }
                    }
                }, "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }else{
                if (checkOrderAmount()) {
                    submitOrder();
                }
            }
        } else if (view == image_plus || view == lin_plus) {
            // When limitReachedFlag is set and selectedAmount equals maxOrderAmount, one press
            // only clears the flag and returns. Otherwise the amount grows by incrAmount.
            if (limitReachedFlag && selectedAmount == maxOrderAmount){
                limitReachedFlag = false;
                return;
            }
            selectedAmount += incrAmount;
        } else if (view == image_minus || view == lin_minus) {
            selectedAmount -= incrAmount;
        } else if (view == text_agreement) {

        } else if (view == agreement_checked) {
            // Plain negation of the flag; the checkbox image follows the new value.
            agreementChecked = !agreementChecked ? true : false;
            agreement_checked.setImageResource(agreementChecked ? R.drawable.purple_icon_checked
                    : R.drawable.purple_icon_unchecked);
        } else if (view == text_zone) { //所在地区
            // Area data is cached in UserSessionManager under key 2. The first tap fetches it with
            // a loading indicator, caches it and opens the picker. Later taps open the picker
            // directly. A failed fetch shows the server's retdesc.
            if (UserSessionManager.getInstance().getAreaData(2) != null) {
                openRegionPicker();
            } else {
                showLoading();
                CFInsuranceService.getInstance().getAreaList(2, new CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse baseResponse) {
                        handleAreaList((CFAreaListResponse) baseResponse);
                    }

                    public void handleAreaList(CFAreaListResponse resp) {
                        dismissLoading();
                        if (resp.isSuccess() && resp.getData() != null) {
                            UserSessionManager.getInstance().setAreaData(2, resp.getData());
                            openRegionPicker();
                        } else {
                            showAlertMessage(resp.getRetdesc());
                        }
                    }
                });
            }
        } else if (view == image_warn) {
            //收益计算规则
            Intent intent = new Intent(this, ConfirmInsuranceActivtiy.class);
            intent.putExtra("pagetype", "earnIllustrate");
            startActivity(intent);
        } else if (view == text_insurance_1 || view == text_insurance_2 || view == text_insurance_3
                || view == text_insurance_4 || view == text_insurance_5) {
            if (view.getTag() != null) {
                // The tag holds a URL string. A view without a tag ignores the tap.
                BundleUtil.startWeb(activity, (String) view.getTag(), null);
            }
        } else if (view == titleBar.getLeftImageView()) {
            onBackPressed();
        }else if (view == set_address_info){ //设置寄送地址
            // A new address starts empty under request 4100. The edit icon below pre-fills the
            // current address under 4101. onActivityResult handles both codes the same way.
            Intent intent = new Intent(this, FlexAddressActivity.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 4100);
        }else if (view == address_edit_icon){//修改地址
            Intent intent = new Intent(this, FlexAddressActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("detailAddress", detailAddress);
            intent.putExtra("province", province);
            intent.putExtra("city", city);
            intent.putExtra("provinceId", provinceId);
            intent.putExtra("cityId", cityId);
            startActivityForResult(intent, 4101);
        } else if (view == bank_category){ //银行
            // Remembers whether the keyboard was open, so the results for codes 22 and 4096 reopen
            // input on edit_money after 200 ms.
            if (keyboardShown){
                reopenInputMethod = true;
            }else{
                reopenInputMethod = false;
            }
            // Without a card the binding flow starts (4096). Otherwise the card picker receives
            // the current card data and selection (22).
            if (noBankCard){
                BindCardProcessActivity.startForResult(activity, 4096);
            }else{
                Intent intent = new Intent(this, PayWayInsuranceActivity.class);
                intent.putExtra("payWayData", payWayData);
                intent.putExtra("currentBank", currentBank);
                intent.putExtra("productType", 2);
                intent.putExtra("productId", productId);
                startActivityForResult(intent, 22);
            }

        } else if (view == hongkang_area_text) { //所在地区
            if (UserSessionManager.getInstance().getAreaData(2) != null) {
                openRegionPicker();
            } else {
                showLoading();
                CFInsuranceService.getInstance().getAreaList(2, new CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse baseResponse) {
                        handleAreaList((CFAreaListResponse) baseResponse);
                    }

                    public void handleAreaList(CFAreaListResponse resp) {
                        dismissLoading();
                        if (resp.isSuccess() && resp.getData() != null) {
                            CFAreaData areaData = resp.getData();
                            UserSessionManager.getInstance().setAreaData(2, areaData);
                            openRegionPicker();
                        } else {
                            showAlertMessage(resp.getRetdesc());
                        }
                    }
                });
            }
        }
    }

    private String province = "";  //地区选择
    private String city = "";   //地区选择
    private String provinceId;
    private String cityId;
    private String district = "";
    /**
     * The default target for selectedAmount when the remaining amount is not below the minimum.
     * The plus button also compares against it.
     */
    private int maxOrderAmount = 10000; //最大单笔交易金额

    /**
     * The picker asks only for province and city, because showDistrict is false. Its result (4102)
     * writes hongkang_area_text and the province and city ids.
     */
    private void openRegionPicker() {
        Intent intent = new Intent(activity, SelectRegionActivity.class);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        intent.putExtra("showDistrict", false);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 4102);
        overridePendingTransition(R.anim.activity_slide_up, 0);
    }

    /**
     * 服务器返回数据
     */
    private double yearRate;
    private double canBuyAmount;
    private double thresholdAmount;
    private double limitAmount;
    private double maxAmount;
    private double incrAmount;
    private String limitHintText = ""; //限额提示

    private double selectedAmount;
    private boolean belowThreshold; //小于起购金额
    private String[] municipalities = new String[]{"北京", "上海", "天津", "重庆"};

    /**
     * 详情请求成功之后
     */
    private void bindProductDetail() {
        yearRate = productDetail.getYearReturnRate();
        canBuyAmount = productDetail.getCanBuyAmount();
        // The minimum has a floor of 1.0: a server value of 0.5 becomes 1.0, and 100 stays 100.
        // belowThreshold compares canBuyAmount against this floored value.
        thresholdAmount = productDetail.getBuyThresholdAmount() > 1.0 ? productDetail.getBuyThresholdAmount() : 1.0;

        limitAmount = productDetail.getBuyLimitAmount();
        incrAmount = productDetail.getBuyIncrAmount();
        // The smaller of the per-order limit and the remaining amount. For example, 50000 and 8000
        // give 8000.
        maxAmount = Math.min(limitAmount, canBuyAmount);
        belowThreshold = canBuyAmount < thresholdAmount; //服务器返回的小于起购金额
        // Fills the config's format string with the limit amount.
        limitHintText = String.format(buyHuoqiConfig.getXian_e_hint(), NumberUtil.getDisplayNumberFractionMax2(limitAmount));
        // With 500 remaining and a minimum of 1000, belowThreshold is true and selectedAmount
        // becomes 500. Otherwise it becomes maxOrderAmount.
        selectedAmount = belowThreshold ? canBuyAmount : maxOrderAmount; //小于起购可以全投，否则取单笔交易金额

        // Registers onResize for keyboard tracking. A tap on a scroll child hides both the system
        // keyboard and the custom keypad popup.
        setResizeListener(this);
        observeView.setUncontrolViews(edit_money, edit_tel, edit_email, edit_address);
        observeView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onChildClick() {
                hideSoftInputFromBinder(edit_money.getWindowToken());
                if (keyboardDialog !=null ){
                    if (keyboardDialog.isShowing()){
                        keyboardDialog.dismiss();
                    }
                }
            }
        });

        // Uses the name, or the alias name when the name is empty.
        buy_product.setText("买入" + (StringUtil.isNotEmpty(productDetail.getName()) ? productDetail.getName() : productDetail.getAliasName()));
        // These watchers undo the error color that validation can apply. They are added again each
        // time this method runs.
        edit_address.addTextChangedListener(new TextColorResetWatcher(edit_address));
        edit_email.addTextChangedListener(new TextColorResetWatcher(edit_email));
        edit_tel.addTextChangedListener(new TextColorResetWatcher(edit_tel));

        insuranceTexts.add(text_insurance_1);
        insuranceTexts.add(text_insurance_2);
        insuranceTexts.add(text_insurance_3);
        insuranceTexts.add(text_insurance_4);
        insuranceTexts.add(text_insurance_5);


        fillUserInfo(); //显示首投本人基本信息
        fillDefaultContact(); //默认受益人

        // The agreement block appears only when the product carries a purchase-agreement string.
        // For repeat orders its container is fixed to 40 dp high.
        if (productDetail.getProductAddition() != null && StringUtil.isNotEmpty(productDetail.getProductAddition().getPurchaseAgreement())) {
            if (!firstOrder){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) auto_lin.getLayoutParams();
                layoutParams.height = Tools.getPixelByDip(activity, 40);
                auto_lin.setLayoutParams(layoutParams);
            }

            // With no card the section stays hidden, as showAddBankState left it. After binding a
            // card, bankJustBound makes the bank reply call this method again to show it.
            if (!noBankCard){
                lin_agreement.setVisibility(View.VISIBLE);
                showAgreementLinks(productDetail.getProductAddition().getPurchaseAgreement());

                syncAgreementChecked();
            }
        } else {
            lin_agreement.setVisibility(View.GONE);
            // A product without an agreement counts as accepted, so validateAgreement passes.
            agreementChecked = true;
        }
    }

    private void syncAgreementChecked() {
        if (null != productDetail) {
            // An isSelected of 1 pre-checks the box, and any other value unchecks it. The reset
            // happens on every bind, so a manual toggle made earlier is replaced.
            if (1 == productDetail.getIsSelected()) {
                agreementChecked = true;
                agreement_checked.setImageResource(R.drawable.purple_icon_checked);
            } else {
                agreementChecked = false;
                agreement_checked.setImageResource(R.drawable.purple_icon_unchecked);
            }
        }
    }

    private void showAgreementLinks(String purchaseAgreement) {
        // Clearing first keeps a rerun from duplicating the header and links.
        autoChangeLineLayout.removeAllViews();
        if (StringUtil.isNotEmpty(purchaseAgreement)) {
            addAgreementHeader();
            // The string holds comma-separated "name|url" entries. "Terms|u1,Rules|u2" gives the
            // header plus two links, each tagged with its url.
            String[] links = purchaseAgreement.split(",");
            String[] linkInfo;
            for (String link : links) {
                try {
                    // The pipe is escaped because split takes a regex. An entry without "|" throws
                    // on linkInfo[1] before addView, is caught, and is skipped.
                    linkInfo = link.split("\\|"); //xx | url
                    TextView tv = new TextView(activity);
                    tv.setText(linkInfo[0]);
                    tv.setTag(linkInfo[1]);
                    tv.setTextColor(getResources().getColor(R.color.text_color_blue));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != v.getTag()) {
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

    private void addAgreementHeader() {
        TextView tv_head = new TextView(activity);
        tv_head.setText("本人已认真阅读并全面了解");
        tv_head.setTextColor(Color.parseColor("#333333"));
        tv_head.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        autoChangeLineLayout.addView(tv_head);
    }

    /**
     * 填充首投信息
     */
    private String commonPhone;
    /**
     * Shows the session user's name, certificate number and common phone. Without a session user
     * the labels stay unchanged.
     */
    private void fillUserInfo() {
        if (UserSessionManager.getInstance().getUserInfo() != null) {
            String name = UserSessionManager.getInstance().getUserInfo().getAccountName();
            String card = UserSessionManager.getInstance().getUserInfo().getCertNo();
            commonPhone = UserSessionManager.getInstance().getUserInfo().getCommonPhone();
            String phone = commonPhone;

            basic_info_name.setText(name);
            basic_info_card.setText(card);
            basic_info_phone.setText(phone);
        }
    }

    private CFHKBasicAddressRef savedAddressRef;
    /**
     * 获取寄送地址和收件人信息
     */
    private boolean hasSavedAddress;
    /**
     * Reads back the JSON that saveSetOrder stored. Any exception yields null, the same as nothing
     * saved, and fillDefaultContact then falls back to the session user.
     */
    private CFHKBasicAddressRef loadSavedAddress() {
        CFHKBasicAddressRef receipt = null;
        try {
            receipt = JsonSerializer.getInstance().deserialize(UserPreferences.getInstance().getSetOrder(), CFHKBasicAddressRef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return receipt;
    }

    /**
     * 默认联系人信息
     */
    private void fillDefaultContact() {
        // Only first orders are prefilled. A saved address supplies phone and email, each falling
        // back to the session user's value when empty. Without a saved address, only the session
        // phone and email are filled.
        savedAddressRef = loadSavedAddress();
        if (firstOrder) {
            if (savedAddressRef != null) {
                hasSavedAddress = true;

                if (!TextUtils.isEmpty(savedAddressRef.getAddress().getPhone())) {
                    edit_tel.setText(savedAddressRef.getAddress().getPhone());
                } else {
                    if (UserSessionManager.getInstance().getUserInfo() != null
                            && !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getCommonPhone())) {
                        edit_tel.setText(UserSessionManager.getInstance().getUserInfo().getCommonPhone());
                    }
                }

                if (!TextUtils.isEmpty(savedAddressRef.getAddress().getEmail())){
                    edit_email.setText(savedAddressRef.getAddress().getEmail());
                }else{
                    if (UserSessionManager.getInstance().getUserInfo() != null
                            && !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getEmail())) {
                        edit_email.setText(UserSessionManager.getInstance().getUserInfo().getEmail());
                    }
                }

                // The saved names fill both area labels. The province and city fields and ids are
                // later reused by the address editor and saveAddressInput.
                text_zone.setText(StringUtil.null2Empty(savedAddressRef.getProvinceName()
                        + savedAddressRef.getCityName()));
                province = savedAddressRef.getProvinceName();
                city = savedAddressRef.getCityName();

                edit_address.setText(StringUtil.null2Empty(savedAddressRef.getAddress().getAddr()));
                provinceId = savedAddressRef.getAddress().getProvince();
                cityId = savedAddressRef.getAddress().getCity();

                //宏康
                if (savedAddressRef.getAddress() != null){
                    detailAddress = savedAddressRef.getAddress().getAddr();
                    hongkang_area_text.setText(savedAddressRef.getProvinceName() + savedAddressRef.getCityName());
                    hongkang_address_text.setText(savedAddressRef.getAddress().getAddr());
                }
            } else {
                if (UserSessionManager.getInstance().getUserInfo() != null
                        && !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getCommonPhone())) {
                    edit_tel.setText(UserSessionManager.getInstance().getUserInfo().getCommonPhone());
                }
                if (UserSessionManager.getInstance().getUserInfo() != null
                        && !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getEmail())) {
                    edit_email.setText(UserSessionManager.getInstance().getUserInfo().getEmail());
                }
            }
        }
    }

    /**
     * On each first-order submit, builds a new ref from the current phone, email, ids, detailed
     * address and names, replaces savedAddressRef and persists it, so the next visit is prefilled.
     * Repeat orders leave savedAddressRef as loaded.
     */
    private void saveAddressInput() {
        if (firstOrder) {
            CFHKBasicAddressRef tempRef = new CFHKBasicAddressRef(new CFHKBasicAddress());
            tempRef.getAddress().setPhone(edit_tel.getText().toString());
            tempRef.getAddress().setEmail(edit_email.getText().toString());
            tempRef.getAddress().setProvince(provinceId);
            tempRef.getAddress().setCity(cityId);
            tempRef.getAddress().setAddr(hongkang_address_text.getText().toString());
            tempRef.setProvinceName(province);
            tempRef.setCityName(city);

            savedAddressRef = tempRef;
            UserPreferences.getInstance().saveSetOrder(savedAddressRef);

            // This name clearing runs after saveSetOrder has already received the same object.
            if (address_edit_text.getText().toString().startsWith("其他地区")){
                savedAddressRef.setProvinceName("");
                savedAddressRef.setCityName("");
            }
        }
    }

    private boolean firstRun = true;
    private boolean loadingDetail = false;
    private void requestProductDetail(String productId) {
        // Prevents overlapping detail requests. A second pull while one is in flight only stops
        // the spinner. The reply handler clears the flag before checking the outcome.
        if (loadingDetail) {
            refreshView.stopRefresh();
            return;
        } else {
            loadingDetail = true;
        }

        showLoading();
        CFProductDetailParam param = new CFProductDetailParam(productId, null, null, null);
        CFProductService.getInstance().productDetail(param, new CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse baseResponse) {
                handleDetailResponse((CFProductDetailResponse) baseResponse);
            }

            public void handleDetailResponse(CFProductDetailResponse resp) {
                loadingDetail = false;
                dismissLoading();
                refreshView.stopRefresh();
                if (resp.isSuccess()) {
                    emptyView.setVisibility(View.GONE);
                    lin_root.setVisibility(View.VISIBLE);
                    // productDetail is assigned before bindProductDetail and applyProductLimits.
                    // The amount applyProductLimits writes then reaches setupContentView with the
                    // detail present.
                    productDetail = resp.getData();
                    bindProductDetail(); //请求详情成功

                    // Limits and the initial amount are applied only on the first successful
                    // reply. Later refreshes keep the typed amount and the limits read the first
                    // time.
                    if (firstRun) {
                        applyProductLimits();
                        firstRun = false;
                    }

                    //已被抢光
                    if (productDetail.getCanBuyAmount() <= 0){
                        // Nothing remaining to buy: after acknowledging, the user is sent on
                        // through openCreditorPage.
                        showDialogWithButton("","来晚一步，已经被抢光啦！", "我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openCreditorPage();
                            }
                        });
                    }
                } else {
                    // A failure swaps in the empty view with the server message and a reload
                    // button that runs reloadAll, which requests both cards and detail again.
                    emptyView.setVisibility(View.VISIBLE);
                    lin_root.setVisibility(View.GONE);
                    emptyView.setEmptyIcon(R.drawable.blank_net);
                    emptyView.setEmptyText(resp.getRetdesc());
                    emptyView.showReloadButton(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reloadAll();
                        }
                    });
                }
                refreshView.postInvalidate();
            }
        });
    }

    private CFHKAddOrderParam buildAddOrderParam(CFHKBasicAddress addressRef,
                                                 String productId, double buyAmount) {
        // The amount and rate come from the inputAmount and yearRate fields, and yearRate may have
        // been updated by a retcode 810 reply. The only call site passes inputAmount as buyAmount,
        // so the two agree.
        return new CFHKAddOrderParam(addressRef, 0, inputAmount, productId, 2, yearRate);
    }

    /**
     * This only guards against a product with nothing left to buy. The entered amount itself is
     * checked in refreshBuyState.
     */
    private boolean checkOrderAmount() {
        if (canBuyAmount <= 0) {
            showAlertMessage("购买产品金额为0");
            return false;
        }
        return true;
    }
    /**
     * Stores the raw amount text under productId. loadSavedAmount reads it back on the next first
     * load.
     */
    private void saveLastBuyMoney() {
        UserPreferences.getInstance().saveLastBuyMoney(productId, moneyText);
    }
    /**
     * A saved "1500" gives 1500.0. An empty or unparsable value gives 0, which applyProductLimits
     * treats as nothing saved.
     */
    private double loadSavedAmount() {
        double result = 0;
        String amount = UserPreferences.getInstance().getLastBuyMoney(productId);

        if (!TextUtils.isEmpty(amount)){
            try{
                result = Double.parseDouble(amount);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 筛选条件
     */
    private double minBuyAmount;
    private double thresholdAmountLimit;
    private double defaultBuyAmount;
    private double incrStep;
    private double maxBuyLimit;

    /**
     * Reads the limits used by the refresh checks and chooses the starting amount. These fields
     * stay 0 until the first successful detail reply.
     */
    private void applyProductLimits() {
        double lastAmount = loadSavedAmount();

        if (null != productDetail) {
            minBuyAmount = productDetail.getCanBuyAmount();
            thresholdAmountLimit = productDetail.getBuyThresholdAmount();
            defaultBuyAmount = productDetail.getDefaultBuyAmount();
            incrStep = productDetail.getBuyIncrAmount();
            maxBuyLimit = productDetail.getBuyLimitAmount();

            // Takes the larger of the default and the saved amount. Default 1000 with saved 5000
            // gives 5000, and nothing saved gives 1000.
            lastAmount = defaultBuyAmount <= lastAmount ? lastAmount : defaultBuyAmount;
        } else {
            lastAmount = 0;
        }

        // presetBuyMoney is never null, because readExtras passes it through null2Empty.
        if (!"".equals(presetBuyMoney)) {
            // A preset amount wins, and the cursor goes to the end of the text.
            edit_money.setText(presetBuyMoney);
            edit_money.setSelection(presetBuyMoney.length());
        } else if (lastAmount > 0) {
            // The saved or default amount is written as a whole number: 1234.56 becomes "1234".
            edit_money.setText(String.valueOf((long) lastAmount));
            edit_money.setSelection(edit_money.getText().toString().trim().length());
        }

        // Minimum 100 and step 100 give "100元起购，100元递增". The casts drop any decimals.
        String amountHint = (long)thresholdAmountLimit + "元起购，" + (long) incrStep + "元递增";
        edit_money.setHint(amountHint);
        String buySuggestion = NumberUtil.getDisplayNumberFractionMax2(thresholdAmountLimit) + "元起购，每笔最高可购买" +
                NumberUtil.getDisplayNumberFractionMax2(maxBuyLimit)+ "元";
        buy_suggestion.setText(buySuggestion);
    }

    private void submitOrder() {
        // Validation comes first, then the login check. saveAddressInput runs before the request,
        // so the address is persisted even if the order fails.
        if (!validateAll()){
            return;
        }

        if (!UserSessionManager.getInstance().isSessionActive()) {
            startActivity(new Intent(activity, LoginActivity.class));
            return;
        }

        saveAddressInput();
        // While a request is in flight, further taps are ignored without a message. The reply
        // handler clears the flag.
        if (!submitting) {
            submitting = true;
            showLoading();
            CFHKAddOrderParam param = buildAddOrderParam(savedAddressRef != null ? savedAddressRef.getAddress() : null, productId, inputAmount);
            CFInsuranceService.getInstance().HKAddOrder(param, new CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse baseResponse) {
                    handleAddOrderResponse((CFHKAddOrderResponse) baseResponse);
                }

                public void handleAddOrderResponse(CFHKAddOrderResponse resp) {
                    dismissLoading();
                    // Every reply re-enables submitting and resets needReload and notFirstOrder,
                    // whatever the outcome.
                    submitting = false;
                    needReload = true;
                    notFirstOrder = false;
                    if (resp.isSuccess()) {
                        // The amount is saved only on success. The pay-password page then opens
                        // with the new order id, and its result comes back as 4099.
                        saveLastBuyMoney();

                        openPayPwdForOrder(resp.getData().getOrderId());
                    } else {
                        //产品失效 //不存在
                        if (resp.getRetcode() == 442 || resp.getRetcode() == 467) {
                            // Retcodes 442, 467 and 482 all end on the creditor page after
                            // acknowledgment.
                            showDialogWithButton("", resp.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openCreditorPage();
                                }
                            });
                        } else if (resp.getRetcode() == 485){ //额度不足
                            // For retcode 485, the page stays open while some amount is still
                            // purchasable. Otherwise it closes on confirm. Without data the page
                            // stays open.
                            if (resp.getData() == null || resp.getData().getCanBuyAmount() > 0){
                                showConfirmDialog("", resp.getRetdesc(), "我知道了");
                            }else{
                                showDialogWithButton("", resp.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                            }
                        } else if (resp.getRetcode() == 482) {
                            showDialogWithButton("", resp.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openCreditorPage();
                                }
                            });
                        } else if (resp.getRetcode() == 810) { //需再次确认购买
                            // Retcode 810 first applies the returned rate and recalculates the
                            // estimate, so the dialog opens over updated numbers. Confirming runs
                            // the whole submitOrder path again, including validation.
                            if (resp.getData() != null){
                                yearRate = resp.getData().getYearRate();
                                setupContentView(); //更新收益率
                            }
                            showRepurchaseDialog(resp.getRetdesc());
                        } else {
                            showConfirmDialog("", resp.getRetdesc(), "我知道了");
                        }
                    }
                }
            });
        }
    }

    /**
     * 首次进入显示提示
     */
    private void showNewTtyInfo(String newTtyDesc) {
        // Passes a null cancel text and listener, so buildConfirmDialog adds only the OK button.
        Dialog dialog = buildConfirmDialog(newTtyDesc, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, null, null);
        // Showing a dialog on a finishing activity would fail, so the dialog is skipped then.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void showRepurchaseDialog(String message) {
        Dialog dialog = buildConfirmDialog(message,
                "确认购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submitOrder();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * A button is added only when both its text is non-empty and its listener is non-null.
     */
    private Dialog buildConfirmDialog(String message, String okButtonText, DialogInterface.OnClickListener listenerOK,
                                     String cancelButtonText, DialogInterface.OnClickListener listenerCancel) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        builder.setMessage((CharSequence) message);
        if (!StringUtil.isEmpty(okButtonText) && listenerOK != null) {
            builder.setOkButton(okButtonText, listenerOK);
        }
        if (!StringUtil.isEmpty(cancelButtonText) && listenerCancel != null) {
            builder.setCancelButton(cancelButtonText, listenerCancel);
        }
        return builder.build();
    }

    /**
     * 输入密码界面
     *
     * @param orderId
     */
    private void openPayPwdForOrder(String orderId) {
        // No coupon (empty id, amount 0) and no task flag. firstFlex receives firstOrder.
        openPayPwdPage(orderId, inputAmount, productDetail, "", 0, false, firstOrder);
    }

    /**
     * 支付密码页面
     *
     * @param orderId
     * @param orderAmount
     * @param productDetail
     * @param couponId
     * @param couponAmount
     * @param newTask       是否清除栈顶之上的页面
     * @param isFirstOrderHuoqi 是否首投
     */
    public void openPayPwdPage(String orderId, double orderAmount, CFProductDetail productDetail, String couponId, double couponAmount, boolean newTask,
                                 boolean isFirstOrderHuoqi) {
        Intent intent = new Intent(this, PayHuoqiPwdActivity.class);
        intent.putExtra("orderAmount", orderAmount);
        intent.putExtra("productDetail", productDetail);
        intent.putExtra("orderId", orderId);
        intent.putExtra("couponId", couponId);
        intent.putExtra("couponAmount", couponAmount);
        // True whenever couponAmount is not positive. openPayPwdForOrder passes 0, so it is true
        // on that path.
        intent.putExtra("firstSet", !(couponAmount > 0.0));
        intent.putExtra("firstFlex", isFirstOrderHuoqi);
        intent.putExtra("bankId", bankId);
        intent.putExtra("fromProductDetail", fromProductDetail);

        if (newTask) {
            // Clearing the stack above this page happens only when newTask is true.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivityForResult(intent, 4099);
        overridePendingTransition(R.anim.activity_slide_up, 0);
    }


    private CFProductDetail productDetail = null;
    private String productId = "";
    private boolean notFirstOrder = false;//首投和复投影藏购买类型

    /**
     * 传递过来首投或者复投
     */
    private void loadIntentProduct() {
        // productId becomes an empty string when the extra is missing. isFirstOrder decides the
        // layout and firstOrder.
        productId = StringUtil.null2Empty(getIntent().getStringExtra("productId"));
        boolean isFirstOrder = getIntent().getBooleanExtra("isFirstOrder", false);
        if (isFirstOrder) {
            text_buy_category.setVisibility(View.VISIBLE);
            text_buy.setVisibility(View.GONE);

            notFirstOrder = false;
            firstOrder = true;

            //无卡不显示部分
            if (!noBankCard){
                // noBankCard reflects only a card reply already received. A later reply adjusts
                // these sections again through setInfoVisibility or showAddBankState.
                findViewById(R.id.lin_info).setVisibility(View.VISIBLE);
                findViewById(R.id.lin_insurance_info).setVisibility(View.VISIBLE);
                findViewById(R.id.lin_agreement).setVisibility(View.VISIBLE);
            }

            // The suggestion row is hidden for first orders.
            findViewById(R.id.suggestion).setVisibility(View.GONE);
        } else {
            text_buy_category.setVisibility(View.GONE);
            text_buy.setVisibility(View.VISIBLE);

            notFirstOrder = true;
            firstOrder = false;
        }
        // Runs on every call, including reloadAll, subject to the loadingDetail guard.
        requestProductDetail(productId);
    }

    /**
     * ___________________________活期选择银行卡____________________________
     */
    private CFBankCardData payWayData;
    private CFBankCardDetail currentBank;
    private ArrayList<CFBankCardDetail> bankCardList = null;
    private String limitText = "", bankId, bankName = "", bankCardNo = "";
    /**
     * True only after a reply with at least one card. It selects the branch setupContentView
     * takes.
     */
    private boolean bankLoaded;
    /**
     * 无卡显示添加银行卡
     */
    private boolean noBankCard; //无卡

    private double perBankLimit = 0.0; //银行卡的限额
    private CFBankCardInfo cardInfo;
    /**
     * bankCardChanged makes the next card reply select the just-bound card through matchBankCard
     * instead of the first entry. bankJustBound also makes it run bindProductDetail again.
     */
    private boolean bankCardChanged;
    private boolean bankJustBound;
    /**
     * 加载银行卡
     */
    private void loadBankChoice() {
        // Resets the card row to the placeholder before the asynchronous request. If the request
        // fails, the placeholder stays.
        bank_default_text.setVisibility(View.VISIBLE);
        bank_default_text.setText("请选择付款方式");
        bank_icon.setImageResource(R.drawable.icon_default_pay_type);
        bank_select.setVisibility(View.GONE);
        bank_back.setVisibility(View.GONE);

        CFChoosePayParam param = new CFChoosePayParam(productId, 2);

        CFProductService.getInstance().choosePay(param, new CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse baseResponse) {
                handleChoosePayResponse((CFChoosePayResponse) baseResponse);
            }

            public void handleChoosePayResponse(CFChoosePayResponse resp) {
                if (resp.isSuccess()) {
                    payWayData = resp.getData();
                    if (payWayData != null) {
                        bankCardList = (ArrayList<CFBankCardDetail>) payWayData.getBankCardList();
                        // A non-empty list means a card exists. The selected card is then shown,
                        // bankLoaded becomes true, and first orders reveal their sections.
                        if (bankCardList != null && bankCardList.size() > 0) { //有卡

                            noBankCard = false; //有卡
                            // If no entry matches, currentBank keeps its earlier value.
                            if (bankCardChanged) { //新绑定的卡
                                bankCardChanged = false;
                                matchBankCard();
                            } else {
                                // Defaults to the first card, which replaces any earlier pick each
                                // time the list reloads.
                                currentBank = bankCardList.get(0);
                            }
                            showSelectedBank();
                            bankLoaded = true;

                            if (firstOrder){
                                setInfoVisibility(true);
                            }

                            // Binds the detail again so the agreement, hidden while there was no
                            // card, can now appear.
                            if (bankJustBound){
                                bankJustBound = false;
                                bindProductDetail();
                            }
                        } else { //无卡
                            // An empty list switches to the add-card state. With bankLoaded false,
                            // setupContentView keeps both buttons disabled.
                            bankLoaded = false;
                            showAddBankState();
                        }
                    }
                } else {
                    bankLoaded = false;

                    if (firstOrder){
                        setInfoVisibility(true); //显示部分首投界面
                    }
                }
                // Runs after every reply, successful or not.
                setupContentView();
            }
        });
    }

    /**
     * 添加银行卡的状态
     */
    private void showAddBankState() {
        bank_default_text.setVisibility(View.VISIBLE);
        bank_default_text.setText("添加银行卡");
        bank_icon.setImageResource(R.drawable.add_bank_icon);
        bank_select.setVisibility(View.GONE);

        noBankCard = true;
        setInfoVisibility(false);
    }

    /**
     * 首次进入并且没有银行卡，不显示出来
     */
    private void setInfoVisibility(boolean bank_random) {
        // Shows or hides the info, insurance and agreement sections together; true shows them.
        if (bank_random){
            lin_info.setVisibility(View.VISIBLE);
            lin_insurance_info.setVisibility(View.VISIBLE);
            lin_agreement.setVisibility(View.VISIBLE);
        }else{//没卡
            lin_info.setVisibility(View.GONE);
            lin_insurance_info.setVisibility(View.GONE);
            lin_agreement.setVisibility(View.GONE);
        }
    }


    /**
     * 显示当前选中的银行卡
     */
    private void showSelectedBank() {
        if (currentBank != null) {
            bank_default_text.setVisibility(View.GONE);
            bank_select.setVisibility(View.VISIBLE);
            bank_back.setVisibility(View.GONE);

            // bankId is forwarded to the pay-password page.
            bankId = currentBank.getId();
            bankName = currentBank.getBankName();
            bankCardNo = currentBank.getBankCardNo();
            // perBankLimit feeds the per-payment check in refreshBuyState. It stays 0.0 until a card is
            // shown.
            perBankLimit = currentBank.getPerLimitAmount();
            limitText = "单笔限额" + formatLimit(currentBank.getPerLimitAmount()) + "，单日限额"
                    + formatLimit(currentBank.getDayLimitAmount());

            // "(尾号…)" is appended only when a card number is present.
            if (StringUtil.isEmpty(bankCardNo)) {
                bank_text.setText(StringUtil.null2Empty(bankName));
            } else {
                bank_text.setText(StringUtil.null2Empty(bankName) + "(尾号" + bankCardNo + ")");
            }
            bank_hint.setText(StringUtil.null2Empty(limitText));
            BankIconLoader.getInstance().loadBankIcon(this, bank_icon, bankName);
        }
    }

    /**
     * 银行卡匹配
     */
    private void matchBankCard() {
        // Needs the bound card's info and a non-empty list; otherwise the selection is left
        // unchanged.
        if (cardInfo == null || bankCardList == null || bankCardList.size() <= 0) {
            return;
        }
        String cardNo = cardInfo.getBankCardNo();
        String last4No = "";
        // "12345678" gives "5678". A shorter or null number leaves an empty string, which matches
        // only entries whose card number is empty.
        if (cardNo != null && cardNo.length() >= 4) {
            last4No = cardNo.substring(cardNo.length() - 4);
        }

        for (int i = 0; i < bankCardList.size(); i++) {
            // Matches on the same bank name and on the list entry's card number equal to those
            // four digits, the same value shown after 尾号. The first match wins.
            if (cardInfo.getBankName() != null
                    && cardInfo.getBankName().equals(bankCardList.get(i).getBankName())
                    && last4No.equals(bankCardList.get(i).getBankCardNo())) {
                currentBank = bankCardList.get(i);
                return;
            }
        }
    }

    private String formatLimit(double value) {
        // 5000 is shown with 元. 50000 is divided by 10000 to 5 and shown with 万元.
        if (value < 10000) {
            return NumberUtil.getDisplayNumberFractionMax2(value) + "元";
        } else {
            return NumberUtil.getDisplayNumberFractionMax2(value / 10000) + "万元";
        }
    }



    @Override
    public void onRefresh(RefreshableView view) {
        reloadAll();
    }

    /**
     * Both loads are asynchronous, so their replies can arrive in either order.
     */
    private void reloadAll() {
        loadBankChoice();
        loadIntentProduct();
    }


    /**
     * Stays true until loadIntentProduct reads the extra. It drives validation, prefill, address
     * saving and which buy button is shown.
     */
    private boolean firstOrder = true; //首次购买流程

    private boolean needReload = true;
    private boolean amountEdited;
    private boolean limitReachedFlag;


    private Handler handler = new Handler();

    /**
     * Set by a RESULT_OK from the pay-password page (4099). While set, the next buy tap asks for
     * confirmation first.
     */
    private boolean payPending = false;

    /**
     * Restores the normal color after any edit to a field that validation may have painted with
     * the error color. As an inner class it reaches the activity's resources.
     */
    class TextColorResetWatcher implements TextWatcher {
        private EditText editText;

        TextColorResetWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null != editText) {
                editText.setTextColor(getResources().getColor(R.color.b1_333));
            }
        }
    }


    private boolean pendingRequest = false;
    /**
     * Guards submitOrder against a second HKAddOrder request while one is pending.
     */
    private boolean submitting = false;

    private String detailAddress = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code matches a child screen: 22 card picker, 4096 card binding, 4099 pay
        // password, 4100 and 4101 address editor, 4102 region picker. Codes 420, 4097 and 4098 are
        // handled too.
        if (requestCode == 420) {
            if (resultCode == Activity.RESULT_OK) {
                submitOrder();
            }
        } else if (requestCode == 4097) { //选择地区
            if (resultCode == Activity.RESULT_OK) {
                // Writes text_zone and the province and city ids.
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                text_zone.setText(province + city);
                provinceId = data.getStringExtra("provinceId");
                cityId = data.getStringExtra("cityId");
            }
        } else if (requestCode == 4098) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the order is resubmitted in repeat form. Any other result restores
                // notFirstOrder false and needReload true.
                notFirstOrder = true; //只能是复投形式
                needReload = false;
                submitOrder();
            } else {
                notFirstOrder = false;
                needReload = true;
            }
        } else if (requestCode == 4099) { //支付密码页面返回
            if (resultCode == Activity.RESULT_OK) {
                // Records whether payment went through, for the confirmation in onClick.
                payPending = true;
            } else {
                payPending = false;
            }
            return;
        } else if (requestCode == 4100 || requestCode == 4101){//收件人地址
            if (resultCode == Activity.RESULT_OK) {
                // Copies the address, names and ids, then shows province, city and address joined
                // into one line.
                detailAddress = data.getStringExtra("detailAddress");
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                provinceId = data.getStringExtra("provinceId");
                cityId = data.getStringExtra("cityId");

                address_edit_text.setText(province + city + detailAddress);

                // An existing ref is updated in place and persisted, which keeps its phone and
                // email.
                if (savedAddressRef != null) {
                    savedAddressRef.getAddress().setAddr(detailAddress);
                    savedAddressRef.getAddress().setProvince(provinceId);
                    savedAddressRef.getAddress().setCity(cityId);
                    savedAddressRef.setProvinceName(province);
                    savedAddressRef.setCityName(city);
                    UserPreferences.getInstance().saveSetOrder(savedAddressRef);
                } else {
                    // Without an earlier ref, a new one holds only the address, ids and names,
                    // with phone and email left unset.
                    CFHKBasicAddressRef tempRef = new CFHKBasicAddressRef(new CFHKBasicAddress());
                    tempRef.getAddress().setProvince(provinceId);
                    tempRef.getAddress().setCity(cityId);
                    tempRef.getAddress().setAddr(detailAddress);
                    tempRef.setProvinceName(province);
                    tempRef.setCityName(city);

                    savedAddressRef = tempRef;
                    UserPreferences.getInstance().saveSetOrder(savedAddressRef);
                }
            }
        } else if (requestCode == 22){
            if (resultCode == RESULT_OK) {
                // "click" means the user picked a card from the list, so the row and checks
                // refresh at once. "bind" means a new card was bound from the picker, so the list
                // reloads and matchBankCard selects that card.
                String where = data.getStringExtra("where");
                if ("click".equals(where)) {
                    payWayData = (CFBankCardData) data.getSerializableExtra("payWayData");
                    if (payWayData != null) {
                        bankCardList = (ArrayList<CFBankCardDetail>) payWayData.getBankCardList();
                        currentBank = (CFBankCardDetail) data.getSerializableExtra("currentBank");
                        if (currentBank != null) {
                            showSelectedBank();
                        }
                    }
                    setupContentView();
                } else if ("bind".equals(where)) {
                    cardInfo = (CFBankCardInfo) data.getSerializableExtra("cardInfo");
                    if (cardInfo != null) {
                        bankCardChanged = true;
                        loadBankChoice();
                    }
                }
            }

            // Reopens input on edit_money 200 ms later when the keyboard was open before leaving.
            if (reopenInputMethod){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openInputMethod(edit_money);
                    }
                }, 200);
            }

        } else if (requestCode == 4096) { //绑卡
            //无卡到有卡 完成操作
            if (resultCode == RESULT_OK) {
                cardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
                if (cardInfo != null) {
                    // Both flags are set so the reload selects the new card and binds the detail
                    // again to show the agreement.
                    bankJustBound = true;
                    bankCardChanged = true;

                    loadBankChoice();
                }
            }

            if (reopenInputMethod){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openInputMethod(edit_money);
                    }
                }, 200);
            }
        } else if (requestCode == 4102){//地区更新
            if (resultCode == RESULT_OK) {
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                hongkang_area_text.setText(province + city);
                provinceId = data.getStringExtra("provinceId");
                cityId = data.getStringExtra("cityId");
            }
        }
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        // A height that did not shrink means the keyboard closed. The alpha change is immediate,
        // while the visibility change and popup re-anchoring to relative_view wait 10 ms.
        if (h >= oldh) { //键盘隐藏
            if (firstOrder) {
                text_buy_category.setAlpha(1.0f);
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (firstOrder) {
                        text_buy_category.setVisibility(View.VISIBLE);
                    }

                    if (keyboardDialog !=null){
                        if (keyboardDialog.isShowing()){
                            keyboardDialog.update(relative_view, -1, -1);
                        }
                    }
                }
            }, 10);

            keyboardShown = false;
        } else { //键盘打开
            // When edit_amount gains focus with the keyboard open, the previous selection is
            // cleared. selectedAmount has just become 0, so the estimate shows "--.--".
            if (edit_amount.isFocused()) { //投资金额
                selectedAmount = 0.0;
                amountEdited = false;
                edit_amount.setText("");
                text_cal_amount.setText(selectedAmount > 0.0 ? NumberUtil.getDisplayNumberFraction2(calcInterest(yearRate, selectedAmount)) : "--.--");
            }

            if (firstOrder) {
                text_buy_category.setAlpha(0.0f);
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (firstOrder) {
                        text_buy_category.setVisibility(View.GONE);
                    }

                    if (keyboardDialog !=null){
                        if (keyboardDialog.isShowing()){
                            keyboardDialog.update(relative_view, -1, -1);
                        }
                    }
                }
            }, 10);

            keyboardShown = true;
        }
    }

    /**
     * 按年化收益率计算本金的单日收益
     */
    private double calcInterest(double yearRate, double principal) {
        // Returns the one-day yield of the principal under annual compounding: principal × ((1 +
        // rate/100)^(1/365) − 1).
        BigDecimal bigYearRate = BigDecimal.valueOf(yearRate);
        BigDecimal bigPrincipal = BigDecimal.valueOf(principal);
        // Year rate 3.65 gives 1.0365.
        BigDecimal bigDayCount = BigDecimal.valueOf(1L).add(bigYearRate.multiply(BigDecimal.valueOf(0.01)));
        final double dayCount = 1 / 365d;
        // 1.0365^(1/365) − 1 ≈ 0.0000982, so a principal of 10000 yields about 0.98.
        double BDC = Math.pow(bigDayCount.doubleValue(), dayCount) - 1;
        return bigPrincipal.multiply(new BigDecimal(BDC)).doubleValue();
    }


    /**
     * Set from getInputAmount in the amount watcher. Read by the checks, the button label, the
     * order parameter and the pay-password page.
     */
    private double inputAmount;

    /**
     * Raw amount text, stored per product by saveLastBuyMoney after a successful order.
     */
    private String moneyText = "";
    private boolean keyboardShown;
    private boolean reopenInputMethod;


    /**
     * _________________________下单前校验__________________________
     */
    private boolean validateAll() {
        // Uses && so the first failing check shows its own alert and later checks do not run.
        // First orders check amount, phone, email, area, address and agreement. Repeat orders
        // check only amount and agreement.
        boolean mark = true;

        if (firstOrder) {
            mark = checkOrderAmount() && validatePhone() && validateEmail() && validateArea() && validateAddress() && validateAgreement();
        } else {
            mark = checkOrderAmount() && validateAgreement();
        }
        return mark;
    }

    /**
     * 判断电话
     */
    private boolean validatePhone() {
        boolean mark = true;
        // Only emptiness is checked here, not the number's format.
        if (TextUtils.isEmpty(edit_tel.getText().toString())) {
            showAlertMessage("电话不能为空");
            mark = false;
        }
        return mark;
    }

    /**
     * 判断邮箱
     */
    private boolean validateEmail() {
        boolean mark = true;
        // A valid address restores the normal color. Otherwise the error color is applied and the
        // config message is chosen by whether the field is empty or malformed.
        if (StringUtil.isEmailValid(edit_email.getText().toString())) {
            edit_email.setTextColor(getResources().getColor(R.color.b1_333));
        } else {
            mark = false;
            edit_email.setTextColor(getResources().getColor(
                    R.color.text_color_error_hint));
            if (StringUtil.isEmpty(edit_email.getText().toString())) {
                showAlertMessage(buyHuoqiConfig.getEmail_kong());
            } else {
                showAlertMessage(buyHuoqiConfig.getEmail_budui());
            }
        }
        return mark;
    }

    /**
     * 地区
     */
    private boolean validateArea() {
        boolean mark = true;
        // Checks hongkang_area_text, which fillDefaultContact and the 4102 result fill.
        if (TextUtils.isEmpty(hongkang_area_text.getText().toString())) {
            showAlertMessage("所在地区不能为空");
            mark = false;
        }
        return mark;
    }

    /**
     * 地址
     */
    private boolean validateAddress() {
        boolean mark = true;

        // Spaces are removed before counting. "A B C" counts 3, so it is too short and turns red.
        // Only spaces counts 0 and gets the empty message without a color change. Eight or more
        // characters pass.
        if (hongkang_address_text.getText().toString().replaceAll(" ", "").length()
                >= 8) {
            mark = true;
            hongkang_address_text.setTextColor(getResources().getColor(R.color.b1_333));
        } else if (hongkang_address_text.getText().toString().replaceAll(" ","").length()
                == 0) {
            showAlertMessage("详细地址不能为空");
            mark = false;
        } else {
            hongkang_address_text.setTextColor(getResources().getColor(R.color.text_color_error_hint));
            showAlertMessage("详细地址不能少于8个字符");
            mark = false;
        }
        return mark;
    }

    /**
     * 协议
     */
    private boolean validateAgreement() {
        boolean mark = true;
        // An unchecked box opens a dialog whose agree button checks it and calls submitOrder
        // again, so the order continues without a second tap.
        if (!agreementChecked) {
            showAgreementDialog("您是否同意相关协议和产品合同");
            mark = false;
        }
        return mark;
    }

    /**
     * 协议确认弹窗
     */
    private void showAgreementDialog(String message1) {
        DialogInterface.OnClickListener listenerCancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        Dialog dialog = buildConfirmDialog(
                message1, "同意并支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        agreementChecked = true;
                        agreement_checked
                                .setImageResource(R.drawable.purple_icon_checked);
                        dialog.dismiss();
                        submitOrder();
                    }
                }, "返回", listenerCancel);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the keypad popup if it is showing. Otherwise the normal back handling
        // runs.
        if (keyboardDialog !=null ){
            if (keyboardDialog.isShowing()){
                keyboardDialog.dismiss();
            }else{
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

    /**
     * 自定义键盘
     */
    private void initKeyboardDialog() {
        // Created 150 ms after initData. The popup is tied to edit_money, anchored on
        // relative_view, and set as edit_money's keyboard-dismiss listener.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //弹出窗口显示自定义键盘
                keyboardDialog = new KeyboardPopup2(activity, edit_money);
                edit_money.setShowKeyboardDialog(activity, edit_money, keyboardDialog, relative_view);
                edit_money.setKeyboardDismissListener(keyboardDialog);
            }
        }, 150);
    }

}
