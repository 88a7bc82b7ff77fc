/*
 * Runs a product purchase screen. It loads the product detail and the user's payment cards, takes
 * a typed amount, checks that amount against the product minimum, the product maximum and the
 * chosen card's single-payment limit, and shows an estimated daily profit. The two network loads
 * run independently and share fields such as productDetail, hasBankCards, perLimitAmount and
 * inputAmount. The payment-choice callback always ends in refreshBuyState. The product callback
 * reaches refreshBuyState through the amount field's watcher whenever fillDefaultAmount writes an
 * amount. A buy tap validates the form, caches the contact and address, submits an order and
 * passes the order id to a payment-password screen. Child screens for cards, regions and addresses
 * report back through onActivityResult by request code and update the same shared fields.
 */
package com.galmerex.android.biz.creditor.buy;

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
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.BankIconLoader;
import unnamed.UserPreferences;

public class BuyMonthActivity extends BaseActivity implements View.OnClickListener,
        RefreshableView.RefreshListener, ResizeRelativeLayout.OnResizeListener {
    /**
     * Cap used only by the plus button. When isMaxReached is set and selectedAmount equals this
     * value, a press clears the flag instead of adding stepAmount.
     */
    private int maxAmount = 10000;
    private String[] municipalities = {"北京", "上海", "天津", "重庆"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_month;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // Returning true keeps the title bar shown, with its back button bound.
        titleBar.setTitleText("购买");
        titleBar.bindBackButton();
        return true;
    }

    /**
     * The order matters. readExtras must read the "buyMoney" extra before initFromIntent starts
     * the product load, because the load's callback calls fillDefaultAmount, which prefers that
     * passed amount.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // initLayout hides lin_root, so the form stays hidden until loadProductDetail succeeds and
        // makes it visible again.
        initLayout();
        readExtras();
        loadPayChoices();
        // The watcher is attached before initFromIntent starts the product load. The amount that
        // fillDefaultAmount later writes into edit_money therefore flows into inputAmount and
        // triggers refreshBuyState.
        bindMoneyInput();
        initFromIntent();
        injectViews();
        // The popup is created 150 ms later, so keyboardPopup is null for a short time after
        // start-up.
        initKeyboardPopup();
    }

    private void injectViews() {

        // While the finger is down on the address field, observeView is told not to intercept
        // touches, so the multi-line field can scroll its own text. Releasing the finger hands
        // scrolling back. Returning false lets the field still handle the event normally.
        hongkang_address_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    observeView.requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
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
                // The counter shows only when fewer than 10 of the 50 characters remain. For
                // example, a length of 45 gives 5 remaining and shows "45/50", while a length of
                // 40 gives 10 remaining and hides it. INVISIBLE keeps the counter's space in the
                // layout.
                int num = hongkang_address_text.getText().toString().length();
                //剩余可输入的字数
                int appendNum = 50 - num;
                if (appendNum < 10) {
                    hongkang_text_count.setVisibility(View.VISIBLE);
                    hongkang_text_count.setText(num + "/50");
                } else {
                    hongkang_text_count.setVisibility(View.INVISIBLE);
                    hongkang_text_count.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit restores the normal text colour, undoing the error colour that
                // validateAddress sets when the address is too short.
                hongkang_address_text.setTextColor(getResources().getColor(R.color.b1_333));
            }
        });
    }

    private void initLayout() {
        //下拉刷新设置
        refreshView.setRefreshEnabled(true);
        // Pull-to-refresh ends in onRefresh, which calls reloadPage.
        refreshView.setRefreshListener(this, 0x3f2);
        lin_root.setVisibility(View.GONE);
    }

    private void readExtras() {
        Intent intent = getIntent();
        // null2Empty turns a missing extra into "", and fillDefaultAmount treats "" as "no amount
        // passed".
        buyMoney = StringUtil.null2Empty(intent.getStringExtra("buyMoney"));
        fromProductDetail = intent.getBooleanExtra("fromProductDetail", false);
        fromOrderDetail = intent.getBooleanExtra("fromOrderDetail", false);
        // Defaults to 0 when absent. It is compared only when fromOrderDetail is true, inside
        // isRateChanged.
        orderYearReturnRate = intent.getDoubleExtra("yearReturnRate", 0);
    }

    private void refreshBuyState() {
        // Picks the amount-area state from the data that has arrived so far. With cards and a
        // product, setupContentView applies the card limits. Without cards, the buttons are forced
        // off here, and refreshBuyStateWithoutCard only sets the hints. Whenever productDetail is
        // still null, the "--.--" placeholder is shown.
        if (hasBankCards) {
            if (productDetail != null) {
                setupContentView();
            } else {
                resetBuyState();
            }
        } else {
            text_buy.setText("确认购买");
            text_buy.setEnabled(false);
            text_buy_second.setText("确认购买");
            text_buy_second.setEnabled(false);
            if (productDetail != null) {
                refreshBuyStateWithoutCard();
            } else {
                resetBuyState();
            }

        }
    }

    private void setupContentView() {
        // The checks run in this order and the first match wins. A card limit below the product
        // minimum comes first, because then no amount can pass at all. After that come zero, below
        // the minimum, above the maximum, and finally the valid case, which is the only one that
        // enables the buttons.
        if (perLimitAmount < buyThresholdAmount) {
            text_cal_result.setVisibility(View.GONE);
            image_warn.setVisibility(View.GONE);
            text_cal_amount.setVisibility(View.GONE);
            daily_profit_hint.setVisibility(View.INVISIBLE);
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("所选银行卡单笔限额低于最低可购买金额，请更换/添加银行卡");
            text_buy.setText("确认购买");
            text_buy.setEnabled(false);
            text_buy_second.setText("确认购买");
            text_buy_second.setEnabled(false);
        } else if (0.0 == inputAmount) {
            text_cal_result.setVisibility(View.VISIBLE);
            image_warn.setVisibility(View.VISIBLE);
            text_cal_amount.setVisibility(View.VISIBLE);
            daily_profit_hint.setVisibility(View.VISIBLE);
            error_hint.setVisibility(View.GONE);
            text_cal_amount.setText("0");
            text_buy.setText("确认购买");
            text_buy.setEnabled(false);
            text_buy_second.setText("确认购买");
            text_buy_second.setEnabled(false);
        } else if (inputAmount < buyThresholdAmount) {
            text_cal_result.setVisibility(View.GONE);
            image_warn.setVisibility(View.GONE);
            text_cal_amount.setVisibility(View.GONE);
            daily_profit_hint.setVisibility(View.INVISIBLE);
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("金额不能低于" + NumberUtil.getDisplayNumberFractionMax2((long) buyThresholdAmount) + "元");
            text_buy.setText("确认购买");
            text_buy.setEnabled(false);
            text_buy_second.setText("确认购买");
            text_buy_second.setEnabled(false);
        } else if (inputAmount > Math.min(buyLimitAmount, perLimitAmount)) {
            text_cal_result.setVisibility(View.GONE);
            image_warn.setVisibility(View.GONE);
            text_cal_amount.setVisibility(View.GONE);
            daily_profit_hint.setVisibility(View.INVISIBLE);
            error_hint.setVisibility(View.VISIBLE);
            if (buyLimitAmount <= perLimitAmount) {
                error_hint.setText("金额不能高于" + NumberUtil.getDisplayNumberFractionMax2((long) buyLimitAmount) + "元");
            } else {
                error_hint.setText("金额不能高于所选银行卡单笔限额" + NumberUtil.getDisplayNumberFractionMax2((long) perLimitAmount) + "元，更换/添加银行卡可买更多");
            }
            text_buy.setText("确认购买");
            text_buy.setEnabled(false);
            text_buy_second.setText("确认购买");
            text_buy_second.setEnabled(false);
        } else {
            text_cal_result.setVisibility(View.VISIBLE);
            image_warn.setVisibility(View.VISIBLE);
            text_cal_amount.setVisibility(View.VISIBLE);
            daily_profit_hint.setVisibility(View.VISIBLE);
            error_hint.setVisibility(View.GONE);
            // Profits under one cent show as "0". Example: rate 5 on an input of 50 gives about 50
            // × 0.0001337 ≈ 0.0067, so "0" is displayed.
            if (calcProfit(yearReturnRate, inputAmount) >= 0.01) {
                text_cal_amount.setText(NumberUtil.getDisplayNumberFraction2(calcProfit(yearReturnRate, inputAmount)) + "元");
            } else {
                text_cal_amount.setText("0");
            }
            // Both buttons carry the amount, so the label always matches the inputAmount that
            // submitOrder will send.
            text_buy.setText("确认支付" + NumberUtil.getDisplayNumberFractionMax2(inputAmount) + "元");
            text_buy.setEnabled(true);
            text_buy_second.setText("确认支付" + NumberUtil.getDisplayNumberFractionMax2(inputAmount) + "元");
            text_buy_second.setEnabled(true);
        }
    }

    private void resetBuyState() {
        // Placeholder state used before product data exists. The profit shows "--.--元" and both
        // buttons are disabled.
        text_cal_result.setVisibility(View.VISIBLE);
        image_warn.setVisibility(View.VISIBLE);
        text_cal_amount.setVisibility(View.VISIBLE);
        daily_profit_hint.setVisibility(View.VISIBLE);
        error_hint.setVisibility(View.GONE);
        text_cal_amount.setText("--.--元");
        text_buy.setText("确认购买");
        text_buy.setEnabled(false);
        text_buy_second.setText("确认购买");
        text_buy_second.setEnabled(false);
    }

    /**
     * Variant used when no bank card is bound. There is no card limit, so only the product minimum
     * and maximum are checked, and the buttons are left as refreshBuyState set them (disabled).
     */
    private void refreshBuyStateWithoutCard() {
        // The button state is not touched here; refreshBuyState has already disabled both buttons
        // before calling this.
        if (0.0 == inputAmount) {
            text_cal_result.setVisibility(View.VISIBLE);
            image_warn.setVisibility(View.VISIBLE);
            text_cal_amount.setVisibility(View.VISIBLE);
            daily_profit_hint.setVisibility(View.VISIBLE);
            error_hint.setVisibility(View.GONE);
            text_cal_amount.setText("0");
        } else if (inputAmount < buyThresholdAmount) {
            text_cal_result.setVisibility(View.GONE);
            image_warn.setVisibility(View.GONE);
            text_cal_amount.setVisibility(View.GONE);
            daily_profit_hint.setVisibility(View.INVISIBLE);
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("金额不能低于" + NumberUtil.getDisplayNumberFractionMax2((long) buyThresholdAmount) + "元");
        } else if (inputAmount > buyLimitAmount) {
            text_cal_result.setVisibility(View.GONE);
            image_warn.setVisibility(View.GONE);
            text_cal_amount.setVisibility(View.GONE);
            daily_profit_hint.setVisibility(View.INVISIBLE);
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("金额不能高于" + NumberUtil.getDisplayNumberFractionMax2((long) buyLimitAmount) + "元");
        } else {
            text_cal_result.setVisibility(View.VISIBLE);
            image_warn.setVisibility(View.VISIBLE);
            text_cal_amount.setVisibility(View.VISIBLE);
            daily_profit_hint.setVisibility(View.VISIBLE);
            error_hint.setVisibility(View.GONE);
            if (calcProfit(yearReturnRate, inputAmount) >= 0.01) {
                text_cal_amount.setText(NumberUtil.getDisplayNumberFraction2(calcProfit(yearReturnRate, inputAmount)) + "元");
            } else {
                text_cal_amount.setText("0");
            }
        }
    }

    private void bindMoneyInput() {
        // onTextChanged copies both the string form and the numeric form from the MoneyEditText.
        // afterTextChanged runs later in the same edit, so refreshBuyState sees the updated
        // inputAmount.
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputMoney = edit_money.getInputMoney();
                inputAmount = edit_money.getInputAmount();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshBuyState();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 填充单个理财产品界面信息
    private void applyProductDetail(CFProductDetail detail) {
        // A null detail leaves the current screen untouched. The title uses the alias name when
        // the product name is empty.
        if (detail != null) {
            buy_product.setText("买入" + (StringUtil.isNotEmpty(detail.getName()) ? detail.getName() : detail
                    .getAliasName()));
            buyThresholdAmount = detail.getBuyThresholdAmount();//购买门槛金额
            defaultBuyAmount = detail.getDefaultBuyAmount();//默认购买金额
            buyLimitAmount = detail.getBuyLimitAmount();   //单笔购买限额
            buyIncrementAmount = detail.getBuyIncrAmount(); //可购买递增金额
            String mHintText1 = NumberUtil.getDisplayNumberFractionMax2(buyThresholdAmount) + "元起购，每笔最高可购买" +
                    NumberUtil.getDisplayNumberFractionMax2(buyLimitAmount) + "元";
            buy_suggestion.setText(mHintText1);
            // The default amount is filled only on the first successful load. A reload or a new
            // card binding therefore does not overwrite what the user typed.
            if (isFirstProductLoad) {
                fillDefaultAmount();
                isFirstProductLoad = false;
            }

            // The input hint casts to long and drops fractions. For example, 1000.5 and 100 give
            // "1000元起购，100元递增".
            String mHintText2 = (long) buyThresholdAmount + "元起购，" + (long) buyIncrementAmount + "元递增";
            edit_money.setHint(mHintText2);

        }
    }

    private boolean isRateChanged() {
        // Applies only to screens opened from an order detail once the product has loaded. The
        // rates are compared with !=, so any difference, for example 6.5 against 6.0, counts as a
        // change.
        return fromOrderDetail && productDetail != null &&
                productDetail.getYearReturnRate() != orderYearReturnRate;
    }

    private void showOrderConfirmDialog(String message) {
        // Confirming sets the intent's isFirstOrder extra and clears fromOrderDetail, then
        // reloads. initFromIntent re-reads the extra and rebuilds the screen as a first-order
        // form, and isRateChanged can no longer fire. Declining finishes the activity.
        Dialog dialog = createConfirmDialog(message, "确认购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getIntent().putExtra("isFirstOrder", true);
                fromOrderDetail = false;
                reloadPage();

            }
        }, "稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();

            }
        });
        // The dialog is not shown once the activity is finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void showUpgradeDialog() {
        // The dialog appears only when the order's stored rate differs from the product's current
        // rate. The message quotes the current rate.
        if (isRateChanged()) {
            NumberUtil.formatDouble2Delete0(orderYearReturnRate);
            showOrderConfirmDialog("月月赚产品升级，当前历史年化投资回报率为" +
                    NumberUtil.formatDouble2Delete0(productDetail.getYearReturnRate()) + "%，" +
                    "购买会生成新订单，是否确认购买？");
        }
    }

    @OnClick({2131690391, 2131690389, 2131690385, 2131689892, 2131689893, 2131690025, 2131690415, 2131690378,
            2131690431, 2131690432, 2131690433, 2131690434, 2131690435, 2131690424, 2131690423, 2131690474, 2131693419,
            2131690473})
    @Override
    public void onClick(View view) {
        // Views are matched by identity after the base class has handled the click.
        super.onClick(view);
        if (view == text_buy || view == text_buy_second) {
            // After the payment-password screen has returned OK once, another buy tap first asks
            // whether to start a new order. The "否" choice does nothing.
            if (isPayPwdConfirmed) {
                showDialogWithTwoButtons("", "您将发起一笔新的订单，是否继续购买？", "是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (isAmountValid()) {
                                    submitOrder();
                                }
                            }
                        }, "否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
            } else {
                if (isAmountValid()) {
                    submitOrder();
                }
            }
        } else if (view == image_plus || view == lin_plus) {
            // When the cap has been reached and selectedAmount sits at maxAmount, the first press
            // only clears isMaxReached. Every other press adds stepAmount.
            if (isMaxReached && selectedAmount == maxAmount) {
                isMaxReached = false;
            } else {
                selectedAmount += stepAmount;
            }
        } else if (view == image_minus || view == lin_minus) {
            selectedAmount -= stepAmount;
        } else if (view == text_agreement) {
        } else if (view == agreement_checked) {
            // Toggling only flips the flag and its icon. validateAgreement reads the flag at
            // submit time.
            agreementChecked = !agreementChecked;
            agreement_checked.setImageResource(agreementChecked ?
                    R.drawable.purple_icon_checked : R.drawable.purple_icon_unchecked);
        } else if (view == text_zone) {//地市
            // Level-2 area data is fetched once and cached in the session, so later taps open the
            // region picker straight away.
            Object cachedArea = UserSessionManager.getInstance().getAreaData(2);
            if (null == cachedArea) {
                showLoading();
                CFInsuranceService.getInstance().getAreaList(2, new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        handleAreaList((CFAreaListResponse) response);
                    }

                    public void handleAreaList(CFAreaListResponse response) {
                        dismissLoading();
                        if (response.isSuccess() && response.getData() != null) {
                            UserSessionManager.getInstance().setAreaData(2, response.getData());
                            startRegionSelect();
                        } else {
                            showAlertMessage(response.getRetdesc());
                        }
                    }
                });

            } else {
                startRegionSelect();
            }
        } else if (view == image_warn) {//跳到月月赚收益说明页面
            Intent intent = new Intent(BuyMonthActivity.this, ExplainActivtiy.class);
            intent.putExtra("pagetype", "monthProfitIllustrate");
            startActivity(intent);
        } else if (view == text_insurance_1 || view == text_insurance_2 || view == text_insurance_3 ||
                view == text_insurance_4 || view == text_insurance_5) {//保险信息
            // Opens the view's tag as a web page, and only when a tag is set.
            if (null != view.getTag()) {
                BundleUtil.startWeb(activity, (String) view.getTag(), null);
            }
        } else if (view == titleBar.getLeftImageView()) {
            onBackPressed();
        } else if (view == set_address_info) {//设置保单投递地址
            // Request code 4100 equals 0x1004, which onActivityResult handles as a returned
            // delivery address.
            Intent intent = new Intent(this, FlexAddressActivity.class);
            intent.putExtra("type", 4);
            startActivityForResult(intent, 4100);
        } else if (view == address_edit_icon) {//编辑保单投递地址
            // Request code 4101 equals 0x1005. The current address parts are passed along so the
            // edit screen starts filled in.
            Intent intent = new Intent(this, FlexAddressActivity.class);
            intent.putExtra("type", 4);
            intent.putExtra("detailAddress", detailAddress);
            intent.putExtra("province", province);
            intent.putExtra("city", city);
            intent.putExtra("provinceId", provinceId);
            intent.putExtra("cityId", cityId);
            startActivityForResult(intent, 4101);
        } else if (view == bank_category) {
            // Records whether the layout was shrunk at tap time. onActivityResult then reopens the
            // amount input 200 ms after any return from the child screen.
            if (isScrolledUp) {
                needsInputMethod = true;
            } else {
                needsInputMethod = false;
            }
            //判断是否绑定过银行卡来确定跳转到哪个界面
            if (isNoBankCard) {
                BindCardProcessActivity.startForResult(activity, 0x1000);
            } else {
                Intent intent = new Intent(this, PayWayInsuranceActivity.class);
                intent.putExtra("payWayData", payWayData);
                intent.putExtra("currentBank", currentBank);
                intent.putExtra("productType", 4);
                intent.putExtra("productId", productId);
                startActivityForResult(intent, 0x16);
            }
        } else if (view == hongkang_area_text) {//弹出地址编辑浮层的编辑框
            // Same cache-then-fetch flow as the text_zone branch, but with level-4 area data.
            Object cachedArea = UserSessionManager.getInstance().getAreaData(4);//判断是否拥有地区数据
            if (null == cachedArea) {
                showLoading();
                CFInsuranceService.getInstance().getAreaList(4, new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        handleAreaList((CFAreaListResponse) response);
                    }

                    public void handleAreaList(CFAreaListResponse response) {
                        dismissLoading();
                        if (response.isSuccess() && response.getData() != null) {
                            CFAreaData areaData = response.getData();
                            UserSessionManager.getInstance().setAreaData(4, areaData);
                            startRegionSelect();
                        } else {
                            showAlertMessage(response.getRetdesc());
                        }
                    }
                });

            } else {
                startRegionSelect();
            }
        }
    }

    //选择所在地区
    private void startRegionSelect() {
        // Request code 4102 equals 0x1006. That result handler writes the chosen province and city
        // into hongkang_area_text and the id fields. Districts are switched off.
        Intent regionIntent = new Intent(activity, SelectRegionActivity.class);
        regionIntent.putExtra("province", province);
        regionIntent.putExtra("city", city);
        regionIntent.putExtra("district", district);
        regionIntent.putExtra("showDistrict", false);
        regionIntent.putExtra("type", 4);
        startActivityForResult(regionIntent, 4102);
        overridePendingTransition(R.anim.activity_slide_up, 0);
    }

    /**
     * Filled with the five insurance text views in bindProductView.
     */
    List<AutoResizeTextView> insuranceTextViews = new ArrayList<AutoResizeTextView>();

    private void bindProductView() {
        // Requires productDetail to be non-null. It runs after each successful product load, and
        // from loadPayChoices once a newly bound card appears.
        yearReturnRate = productDetail.getYearReturnRate();
        canBuyAmount = productDetail.getCanBuyAmount();
        setResizeListener(this);
        observeView.setUncontrolViews(edit_money, edit_tel, edit_email,
                edit_address);
        // Tapping a child of the scroll view hides both the system keyboard and the custom amount
        // popup, if the popup is showing.
        observeView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {

            @Override
            public void onChildClick() {
                hideSoftInputFromBinder(edit_money.getWindowToken());
                if (keyboardPopup != null && keyboardPopup.isShowing()) {
                    keyboardPopup.dismiss();
                }

            }
        });
        applyProductDetail(productDetail);
        edit_address.addTextChangedListener(new TextColorWatcher(edit_address));
        edit_email.addTextChangedListener(new TextColorWatcher(edit_email));
        edit_tel.addTextChangedListener(new TextColorWatcher(edit_tel));
        insuranceTextViews.add(text_insurance_1);
        insuranceTextViews.add(text_insurance_2);
        insuranceTextViews.add(text_insurance_3);
        insuranceTextViews.add(text_insurance_4);
        insuranceTextViews.add(text_insurance_5);
        fillBasicInfo();
        fillAddressFields();
        // With a purchase agreement, repeat orders fix auto_lin at 40 dp, and the agreement row is
        // built only when a card exists. Without one, agreementChecked is set to true so
        // validateAgreement never blocks submission.
        if (productDetail.getProductAddition() != null &&
                StringUtil.isNotEmpty(productDetail.getProductAddition()
                        .getPurchaseAgreement())) {
            hasAgreement = true;
            if (!isFirstOrder) {
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) auto_lin.getLayoutParams();
                layoutParams.height = Tools.getPixelByDip(activity, 40);
                auto_lin.setLayoutParams(layoutParams);
            }
            if (!isNoBankCard) {
                lin_agreement.setVisibility(View.VISIBLE);
                buildAgreementLinks(productDetail.getProductAddition()
                        .getPurchaseAgreement());
                updateAgreementChecked();
            }
        } else {
            hasAgreement = false;
            lin_agreement.setVisibility(View.GONE);
            agreementChecked = true;
        }
    }

    private void updateAgreementChecked() {
        if (productDetail != null) {
            // The server's isSelected value of 1 pre-ticks the agreement. Any other value leaves
            // it unticked.
            if (1 == productDetail.getIsSelected()) {
                agreementChecked = true;
                agreement_checked.setImageResource(R.drawable.purple_icon_checked);
            } else {
                agreementChecked = false;
                agreement_checked.setImageResource(R.drawable.purple_icon_unchecked);
            }
        }
    }

    // 协议链接，格式为“名称|地址”，以逗号分隔
    private void buildAgreementLinks(String agreementLink) {

        // Views are cleared first so a reload does not stack duplicate links. Example input
        // "合同A|pathA,合同B|pathB" gives the fixed header followed by two blue links tagged pathA and
        // pathB. An entry without "|" throws at temp[1], is logged and skipped, and the other
        // entries are still added.
        autoChangeLineLayout.removeAllViews();
        if (StringUtil.isNotEmpty(agreementLink)) {
            addAgreementHeader();

            String[] agreements = agreementLink.split(",");
            for (String agreement : agreements) {
                try {
                    String[] temp = agreement.split("\\|");
                    TextView textView = new TextView(activity);
                    textView.setText(temp[0]);
                    textView.setTag(temp[1]);
                    textView.setTextColor(getResources().getColor(R.color.text_color_blue));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    textView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (null != v.getTag()) {
                                BundleUtil.startWeb(activity, (String) v.getTag(), null);
                            }
                        }
                    });
                    autoChangeLineLayout.addView(textView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void addAgreementHeader() {
        // The fixed lead-in text is always the first child, ahead of the links.
        TextView textView = new TextView(activity);
        textView.setText("本人已认真阅读并全面了解");
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        autoChangeLineLayout.addView(textView);
    }

    private void fillBasicInfo() {
        // Without session user info, the three labels keep their layout text and userPhone stays
        // null.
        String accountName = "";
        String cardNo = "";
        if (null != UserSessionManager.getInstance().getUserInfo()) {
            accountName = UserSessionManager.getInstance().getUserInfo().getAccountName();
            cardNo = UserSessionManager.getInstance().getUserInfo().getCertNo();
            userPhone = UserSessionManager.getInstance().getUserInfo().getCommonPhone();
            basic_info_name.setText(accountName);
            basic_info_card.setText(cardNo);
            basic_info_phone.setText(userPhone);
        }
    }

    private CFHKBasicAddressRef loadCachedAddress() {
        // Any failure, including unparsable stored JSON, returns null, which fillAddressFields
        // treats the same as having nothing cached.
        try {
            return JsonSerializer
                    .getInstance()
                    .deserialize(
                            UserPreferences.getInstance().getSetOrderMonth(),
                            CFHKBasicAddressRef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void fillAddressFields() {
        // Cached values win. Phone and email fall back to the session user's values only when the
        // cached ones are empty.
        addressRef = loadCachedAddress();
        if (addressRef != null) {
            hasCachedAddress = true;
            if (!TextUtils.isEmpty(addressRef.getAddress().getPhone())) {
                edit_tel.setText(addressRef.getAddress().getPhone());
            } else {
                if (UserSessionManager.getInstance().getUserInfo() != null &&
                        !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getCommonPhone())) {
                    edit_tel.setText(UserSessionManager.getInstance().getUserInfo().getCommonPhone());
                }
            }

            if (!TextUtils.isEmpty(addressRef.getAddress().getEmail())) {
                edit_email.setText(addressRef.getAddress().getEmail());
            } else {
                if (UserSessionManager.getInstance().getUserInfo() != null &&
                        !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getEmail())) {
                    edit_email.setText(UserSessionManager.getInstance().getUserInfo().getEmail());
                }
            }
            text_zone.setText(StringUtil.null2Empty(addressRef.getProvinceName()
                    + addressRef.getCityName()));
            // These names and ids are what the address and region screens receive, and what
            // saveAddressToCache stores again.
            province = addressRef.getProvinceName();
            city = addressRef.getCityName();
            edit_address.setText(StringUtil.null2Empty(addressRef.getAddress().getAddr()));
            provinceId = addressRef.getAddress().getProvince();
            cityId = addressRef.getAddress().getCity();
            if (addressRef.getAddress() != null) {
                detailAddress = addressRef.getAddress().getAddr();
                hongkang_area_text.setText(addressRef.getProvinceName() + addressRef.getCityName());
                hongkang_address_text.setText(addressRef.getAddress().getAddr());
            }
        } else {
            // With no cache, only phone and email are prefilled from the session user.
            if (UserSessionManager.getInstance().getUserInfo() != null &&
                    !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getCommonPhone())) {
                edit_tel.setText(UserSessionManager.getInstance().getUserInfo().getCommonPhone());
            }
            if (UserSessionManager.getInstance().getUserInfo() != null &&
                    !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getEmail())) {
                edit_email.setText(UserSessionManager.getInstance().getUserInfo().getEmail());
            }
        }
    }

    private void saveAddressToCache() {
        CFHKBasicAddressRef newAddressRef;
        // Builds a fresh record from the current fields; the address text comes from
        // hongkang_address_text. It replaces addressRef and is saved to preferences before the
        // order is sent, so the next visit is prefilled.
        newAddressRef = new CFHKBasicAddressRef(new CFHKBasicAddress());
        newAddressRef.getAddress().setPhone(edit_tel.getText().toString());
        newAddressRef.getAddress().setEmail(edit_email.getText().toString());
        newAddressRef.getAddress().setProvince(provinceId);
        newAddressRef.getAddress().setCity(cityId);
        newAddressRef.getAddress().setAddr(hongkang_address_text.getText().toString());
        newAddressRef.setProvinceName(province);
        newAddressRef.setCityName(city);
        addressRef = newAddressRef;
        UserPreferences.getInstance().saveSetOrderMonth(addressRef);

        // The names are cleared on addressRef after saveSetOrderMonth has already been called with
        // it.
        if (address_edit_text.getText().toString().startsWith("其他地区")) {
            addressRef.setProvinceName("");
            addressRef.setCityName("");
        }
    }

    private void loadProductDetail(String productId) {
        // A second request while one is pending only stops the refresh spinner, so overlapping
        // pull-to-refresh gestures start no extra request.
        if (isProductLoading) {
            refreshView.stopRefresh();
            return;
        }
        isProductLoading = true;
        showLoading();
        CFProductDetailParam param = new CFProductDetailParam(productId, null, null, null);
        CFProductService.getInstance().productDetail(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleProductDetail((CFProductDetailResponse) response);
            }

            public void handleProductDetail(CFProductDetailResponse response) {
                // The flags and indicators are reset before the result is checked, so both the
                // success path and the failure path release the guard.
                isProductLoading = false;
                dismissLoading();
                refreshView.stopRefresh();
                if (response.isSuccess()) {
                    emptyView.setVisibility(View.GONE);
                    lin_root.setVisibility(View.VISIBLE);
                    productDetail = response.getData();
                    // The rate-change dialog is raised before the views are bound. bindProductView
                    // then reads the new yearReturnRate and canBuyAmount.
                    showUpgradeDialog();
                    bindProductView();

                    // Stock of zero or less shows a notice whose button calls openCreditorPage.
                    if (productDetail.getCanBuyAmount() <= 0) {
                        showDialogWithButton("", "来晚一步，已经被抢光啦！", "我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openCreditorPage();
                            }
                        });
                    }
                } else {
                    // On failure the form is hidden and the empty view shows the server message,
                    // with a reload button that runs reloadPage.
                    emptyView.setVisibility(View.VISIBLE);
                    lin_root.setVisibility(View.GONE);
                    emptyView.setEmptyIcon(R.drawable.blank_net);
                    emptyView.setEmptyText(response.getRetdesc());
                    emptyView.showReloadButton(true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            reloadPage();

                        }
                    });
                }
                refreshView.postInvalidate();
            }
        });
    }

    /**
     * Read from the intent in initFromIntent. It also serves as the key for the last-bought amount
     * in preferences.
     */
    private String productId = "";
    /**
     * The product's current annual rate. An order response with code 810 can replace it.
     */
    private double yearReturnRate;
    private double orderYearReturnRate;
    private CFProductDetail productDetail = null;
    /**
     * Remaining stock from the product. isAmountValid rejects buying when it is zero or less.
     */
    private double canBuyAmount = 0.0;
    private boolean hasCachedAddress;
    private String province = "";
    private String city = "";
    private String district = "";

    /**
     * Changed only by the plus and minus buttons.
     */
    private double stepAmount = 0.0;
    private double selectedAmount = 0.0;

    private CFHKAddOrderParam buildOrderParam(String productId, CFHKBasicAddress basicAddress,
                                              double orderAmount) {

        // The flag is 1 for a first order and 0 otherwise. The amount sent is the inputAmount
        // field, and the product type is always 4.
        if (isFirstOrder) {
            return new CFHKAddOrderParam(basicAddress, 1, inputAmount, productId,
                    4, yearReturnRate);
        } else {
            return new CFHKAddOrderParam(basicAddress, 0, inputAmount, productId,
                    4, yearReturnRate);
        }

    }

    private boolean isAmountValid() {
        // 验证投资金额
        if (canBuyAmount <= 0) {
            showAlertMessage("购买产品金额为0");
            return false;
        }
        return true;

    }

    private void saveLastBuyMoney() {
        // Stored per productId as the raw input string. loadSavedAmount reads it back on later
        // visits.
        UserPreferences.getInstance().saveLastBuyMoney(productId, inputMoney);
    }

    private double loadSavedAmount() {
        // An empty value gives 0. An unparsable value is logged and also gives 0.
        String val = UserPreferences.getInstance().getLastBuyMoney(productId);
        if (!TextUtils.isEmpty(val)) {
            double result = 0;
            try {
                result = Double.parseDouble(val);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        return 0;

    }


    private void fillDefaultAmount() {
        // The saved amount is kept only when it is at least the product default, so the result is
        // the larger of the two. Example: saved 3000 with default 1000 gives 3000; nothing saved
        // (0) with default 1000 gives 1000.
        double defaultAmount = loadSavedAmount();


        if (productDetail != null) {
            if (!(defaultBuyAmount <= defaultAmount)) {
                defaultAmount = defaultBuyAmount;
            }
        } else {
            defaultAmount = 0;
        }
        //优先使用传入的购买金额
        if (!"".equals(buyMoney)) {
            edit_money.setText(buyMoney);
            edit_money.setSelection(buyMoney.length());
        } else if (defaultAmount > 0) {
            // The cast drops cents, for example 1500.8 is written as "1500". When defaultAmount is
            // 0 or less, the field is left as it is.
            edit_money.setText(String.valueOf((long) defaultAmount));
            edit_money.setSelection(edit_money.getText().toString().trim().length());
        }
    }

    /**
     * Numeric form of the field, kept in step by bindMoneyInput. It is the amount sent in the
     * order and shown on the buttons.
     */
    private double inputAmount = 0.0;// 输入金额
    private boolean isFirstOrder = true;
    /**
     * Set by onResize: true after the layout shrank, false after it grew or stayed the same.
     */
    private boolean isScrolledUp;
    private boolean isMaxReached;
    private boolean isFirstProductLoad = true;


    private void submitOrder() {
        // validateForm shows its own alert for the first failing check. Without an active session
        // the login screen opens instead and no order is sent.
        if (validateForm()) {
            if (!UserSessionManager.getInstance().isSessionActive()) {
                Intent loginIntent = new Intent(activity, LoginActivity.class);
                startActivity(loginIntent);
            } else {
                // The address is cached before the request is sent, so it is kept even when the
                // order fails.
                saveAddressToCache();

                // Blocks repeated taps until the response arrives and clears the flag.
                if (!isOrderSubmitting) {
                    isOrderSubmitting = true;
                    showLoading();
                    // A null addressRef sends a null address.
                    CFHKAddOrderParam param = buildOrderParam(productId, addressRef != null ? addressRef.getAddress() : null,
                            inputAmount);
                    CFInsuranceService.getInstance().HKAddOrder(param,
                            new CFBaseService.CFServiceListener() {
                                @Override
                                public void onRequestComplete(CFBaseResponse response) {
                                    handleOrderResponse((CFHKAddOrderResponse) response);
                                }

                                public void handleOrderResponse(CFHKAddOrderResponse response) {
                                    // Loading and the submit guard are cleared first on every
                                    // response, whatever its code.
                                    dismissLoading();
                                    isOrderSubmitting = false;
                                    shouldReloadPending = true;
                                    isRepurchase = false;
                                    if (response.isSuccess()) {
                                        // The returned flag is kept so that startPayActivity can
                                        // forward it. The amount is remembered only for successful
                                        // orders.
                                        alreadyCallback = response.getData().getAlreadyCallback();
                                        saveLastBuyMoney();
                                        goToPayPwd(response.getData().getOrderId());
                                    } else if (response.getRetcode() == 442 || response.getRetcode() == 467) {
                                        showDialogWithButton("", response.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                openCreditorPage();
                                            }
                                        });
                                    } else if (response.getRetcode() == 485) {
                                        // For code 485, a missing data block or remaining stock
                                        // gives a plain notice. When no stock is left, the
                                        // notice's button closes the screen.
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
                                    } else if (response.getRetcode() == 810) {
                                        // For code 810 the returned rate replaces yearReturnRate,
                                        // and the buy state is refreshed so the profit estimate
                                        // uses it. The confirm dialog then offers to reload the
                                        // screen as a first order.
                                        if (response.getData() != null) {
                                            yearReturnRate = response.getData().getYearRate();
                                            refreshBuyState();
                                        }
                                        showOrderConfirmDialog(response.getRetdesc());
                                    } else {
                                        showConfirmDialog("", response.getRetdesc(), "我知道了");
                                    }
                                }
                            });
                }
            }
        }
    }

    private Dialog createConfirmDialog(String content, String ok_text,
                                       DialogInterface.OnClickListener ok_listener,
                                       String cancel_text,
                                       DialogInterface.OnClickListener cancer_listener) {
        CustomDialog.CustomDialogBuilder builder =
                new CustomDialog.CustomDialogBuilder(activity);
        builder.setMessage(content);
        // A button is added only when both its text and its listener are given. Passing a null
        // cancel listener, for example, yields a dialog with just the OK button.
        if (!StringUtil.isEmpty(ok_text) && ok_listener != null) {
            builder.setOkButton(ok_text, ok_listener);
        }

        if (!StringUtil.isEmpty(cancel_text) && cancer_listener != null) {
            builder.setCancelButton(cancel_text, cancer_listener);
        }
        return builder.build();
    }

    /**
     * Created with the activity on the UI thread. It posts the delayed keyboard, popup and
     * visibility tasks.
     */
    private Handler handler = new Handler();

    // 按年化收益率折算的单日收益
    private double calcProfit(double profitRate, double principal) {
        // The annual percentage is turned into a daily compound rate: (1 + rate/100)^(1/365) − 1,
        // then multiplied by the principal. Example: rate 5 and principal 10000 give 1.05^(1/365)
        // ≈ 1.00013368, so about 0.00013368 × 10000 ≈ 1.34 per day.
        BigDecimal fv = BigDecimal.valueOf(1).add(BigDecimal.valueOf(profitRate)
                .multiply(BigDecimal.valueOf(0.01)));

        double fv1 = Math.pow(fv.doubleValue(), 1d / 365d) - 1;
        return BigDecimal.valueOf(principal).multiply(new BigDecimal(fv1)).doubleValue();

    }

    // 提交订单之后进入设置支付密码的界面
    private void goToPayPwd(String orderId) {

        // The positional false goes to isFirstOrder, so FLAG_ACTIVITY_CLEAR_TOP is not set. The
        // isFirstOrder field travels as the firstFlex extra.
        startPayActivity(orderId, inputAmount, productDetail, "", 0.0, false, false,
                4, null, isFirstOrder);
    }

    public void startPayActivity(String orderId, double orderAmount, CFProductDetail productDetail,
                                 String couponId, double couponAmount, boolean isFirstOrder, boolean isFromProduct, int productType, CFHKBasicAddressRef orderInfo, boolean isFirstFlex) {
        Intent intent = new Intent(this, PayMonthPwdActivity.class);
        intent.putExtra("orderAmount", orderAmount);
        intent.putExtra("productDetail", productDetail);
        intent.putExtra("orderId", orderId);
        intent.putExtra("couponId", couponId);
        intent.putExtra("couponAmount", couponAmount);
        // firstSet is true when there is no positive coupon. With the 0.0 passed by goToPayPwd it
        // is always true.
        intent.putExtra("firstSet", couponAmount > 0 ? false : true);
        intent.putExtra("fromListDetail", isFromProduct);
        intent.putExtra("payWay", productType);
        intent.putExtra("orderInfo", orderInfo);
        intent.putExtra("firstFlex", isFirstFlex);
        intent.putExtra("bankId", bankId);
        intent.putExtra("alreadyCallback", alreadyCallback);
        intent.putExtra("fromProductDetail", fromProductDetail);
        if (isFirstOrder) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // The 0x1003 result sets isPayPwdConfirmed, which makes the next buy tap ask before
        // creating another order.
        startActivityForResult(intent, 0x1003);
        overridePendingTransition(R.anim.activity_slide_up, 0);
    }

    /**
     * Value returned with a successful order, forwarded to the payment screen.
     */
    private int alreadyCallback = 0;
    private boolean isRepurchase = false;
    private boolean shouldReloadPending = true;
    private boolean isOrderSubmitting = false;
    private boolean isProductLoading = false;
    /**
     * Set by showAddBankState when the list comes back empty, and cleared when cards are found. It
     * steers the bank-row click and the visibility of the extra sections.
     */
    private boolean isNoBankCard = false;
    private ArrayList<CFBankCardDetail> bankCardList = null;
    /**
     * Set only by loadPayChoices; together with productDetail it decides which branch
     * refreshBuyState takes.
     */
    private boolean hasBankCards = false;// 标志位，判断是否绑定过银行卡
    /**
     * Set when a card is bound through request 0x1000. The next loadPayChoices clears it and
     * reruns bindProductView.
     */
    private boolean isNewCardBound = false;

    private void initFromIntent() {

        productId = StringUtil.null2Empty(getIntent().getStringExtra("productId"));
        // A missing extra means a repeat purchase. The local copy shadows the field, which is
        // assigned explicitly below.
        boolean isFirstOrder = getIntent().getBooleanExtra("isFirstOrder", false);
        if (isFirstOrder) {
            isRepurchase = false;
            this.isFirstOrder = true;
            // First orders show the category bar and hide the second button and the suggestion.
            // The info, insurance and agreement sections show unless the user is already known to
            // have no card.
            text_buy_category.setVisibility(View.VISIBLE);
            text_buy_second.setVisibility(View.GONE);
            suggestion.setVisibility(View.GONE);
            if (!isNoBankCard) {
                findViewById(R.id.lin_info).setVisibility(View.VISIBLE);
                findViewById(R.id.lin_insurance_info).setVisibility(View.VISIBLE);
                findViewById(R.id.lin_agreement).setVisibility(View.VISIBLE);
            }
        } else {
            isRepurchase = true;
            this.isFirstOrder = false;
            text_buy_category.setVisibility(View.GONE);
            text_buy_second.setVisibility(View.VISIBLE);

        }
        // Runs on every call, so reloadPage re-reads the intent and then reloads the product.
        loadProductDetail(productId);
    }

    // 添加银行卡后的返回
    private CFBankCardInfo newBankCard;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0x1a4 with RESULT_OK sends the order straight away.
        if (requestCode == 0x1a4) {
            if (resultCode == RESULT_OK) {
                submitOrder();
            }
        } else if (requestCode == 0x1001) {//区域选择页面返回(地市)
            if (resultCode == RESULT_OK) {
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                text_zone.setText(province + city);
                provinceId = data.getStringExtra("provinceId");
                cityId = data.getStringExtra("cityId");

            }
        } else if (requestCode == 0x1002) {
            if (resultCode == RESULT_OK) {
                isRepurchase = true;
                shouldReloadPending = false;
                submitOrder();
            } else {
                isRepurchase = false;
                shouldReloadPending = true;
            }
        } else if (requestCode == 0x1003) {// 支付密码界面返回
            if (resultCode == RESULT_OK) {
                isPayPwdConfirmed = true;
            } else {
                isPayPwdConfirmed = false;
            }
        } else if (requestCode == 0x1004 || requestCode == 0x1005) {//设置或编辑保单投递地址返回
            if (resultCode == RESULT_OK) {
                detailAddress = data.getStringExtra("detailAddress");
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                provinceId = data.getStringExtra("provinceId");
                cityId = data.getStringExtra("cityId");
                address_edit_text.setText(province + city + detailAddress);
                if (addressRef != null) {//修改已设置地址结构体的信息
                    addressRef.getAddress().setAddr(detailAddress);
                    addressRef.getAddress().setProvince(provinceId);
                    addressRef.getAddress().setCity(cityId);
                    addressRef.setProvinceName(province);
                    addressRef.setCityName(city);
                    UserPreferences.getInstance().saveSetOrderMonth(addressRef);
                } else {//补充信息保存地址
                    CFHKBasicAddressRef newAddressRef;
                    newAddressRef = new CFHKBasicAddressRef(new CFHKBasicAddress());
                    newAddressRef.getAddress().setProvince(provinceId);
                    newAddressRef.getAddress().setCity(cityId);
                    newAddressRef.getAddress().setAddr(detailAddress);
                    newAddressRef.setProvinceName(province);
                    newAddressRef.setCityName(city);
                    addressRef = newAddressRef;
                    UserPreferences.getInstance().saveSetOrderMonth(addressRef);
                }
            }
        } else if (requestCode == 0x16) {//银行卡选择页面
            if (resultCode == RESULT_OK) {
                String where = data.getStringExtra("where");
                // "click" means an existing card was picked, so the selection and its limit are
                // applied and the state refreshed. "bind" means a new card was added, so the
                // choices are reloaded with hasNewBankCard set so that the new card is selected.
                if ("click".equals(where)) {
                    payWayData = (CFBankCardData) data.getSerializableExtra("payWayData");
                    if (payWayData != null) {
                        // 银行卡列表
                        bankCardList = (ArrayList) payWayData.getBankCardList();
                        //点击选中的银行卡
                        currentBank = (CFBankCardDetail) data.getSerializableExtra("currentBank");
                        if (currentBank != null) {
                            showSelectedBank();
                        }
                    }
                    refreshBuyState();
                } else if ("bind".equals(where)) {
                    //新绑定的银行卡
                    newBankCard = (CFBankCardInfo) data.getSerializableExtra("cardInfo");
                    if (newBankCard != null) {
                        hasNewBankCard = true;
                        loadPayChoices();
                    }
                }
            }
            // The amount input reopens 200 ms after returning, but only when the layout was shrunk
            // at the time the user left.
            if (needsInputMethod) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openInputMethod(edit_money);
                    }
                }, 200);
            }
        } else if (requestCode == 0x1000) { //添加银行卡
            if (resultCode == RESULT_OK) {
                //添加成功的跳转，刷新显示新添加的银行卡显示
                newBankCard = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
                if (newBankCard != null) {
                    // isNewCardBound also makes the next successful loadPayChoices rerun
                    // bindProductView, now that a card exists.
                    isNewCardBound = true;
                    hasNewBankCard = true;
                    loadPayChoices();
                }

            }
            if (needsInputMethod) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openInputMethod(edit_money);
                    }
                }, 200);
            }
        } else if (requestCode == 0x1006) {//所在地区选择页面返回
            if (resultCode == RESULT_OK) {
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                hongkang_area_text.setText(province + city);
                provinceId = data.getStringExtra("provinceId");
                cityId = data.getStringExtra("cityId");
            }
        }
        // This trailing block runs after every result, whatever the request code.
        if (needsInputMethod) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openInputMethod(edit_money);
                }
            }, 200);
        }

    }

    private double buyIncrementAmount = 0.0;
    /**
     * Set from the 0x1003 result; true only after the payment-password screen returned OK.
     */
    private boolean isPayPwdConfirmed = false;// 请求密码后的标志位
    /**
     * Decided in the bank-row click from isScrolledUp, and read when results return.
     */
    private boolean needsInputMethod = false;

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        // If the height grew or stayed the same, the first-order category bar becomes opaque at
        // once and visible 10 ms later. If it shrank, the bar turns transparent and is removed
        // after 10 ms. Either way, a showing amount popup is repositioned against relative_view.
        if (h >= oldh) {
            if (isFirstOrder) {
                text_buy_category.setAlpha(1);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFirstOrder) {
                        text_buy_category.setVisibility(View.VISIBLE);
                    }
                    if (keyboardPopup != null && keyboardPopup.isShowing()) {
                        keyboardPopup.update(
                                relative_view, -1, -1);
                    }

                }
            }, 10);

            isScrolledUp = false;
        } else {
            if (isFirstOrder) {
                text_buy_category.setAlpha(0);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFirstOrder) {
                        text_buy_category.setVisibility(View.GONE);
                    }
                    if (keyboardPopup != null && keyboardPopup.isShowing()) {
                        keyboardPopup.update(
                                relative_view, -1, -1);
                    }

                }
            }, 10);

            isScrolledUp = true;
        }
    }


    /**
     * False until the user ticks the box, the server pre-selects it, or the product has no
     * agreement.
     */
    private boolean agreementChecked = false;

    private boolean validateForm() {
        // The checks short-circuit, so only the first failing check shows its alert. Repeat orders
        // check just the stock and the agreement.
        boolean result = true;
        if (isFirstOrder) {
            if (!isAmountValid() || !validatePhone() || !validateEmail() || !validateArea()
                    || !validateAddress() || !validateAgreement()) {
                result = false;
            }
        } else {
            if (!isAmountValid() || !validateAgreement()) {
                result = false;
            }
        }
        return result;

    }

    private boolean validatePhone() { // 电话号码为空
        // Only emptiness is checked; the number's format is not validated.
        if (TextUtils.isEmpty(edit_tel.getText().toString())) {
            showAlertMessage("电话不能为空");
            return false;
        }
        return true;
    }

    private boolean validateEmail() {//检测邮箱地址是否正确
        // Invalid or empty email turns the field to the error colour, and its TextColorWatcher
        // restores the normal colour on the next edit.
        if (StringUtil.isEmailValid(edit_email.getText().toString())) {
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

    private boolean validateArea() {
        if (TextUtils.isEmpty(hongkang_area_text.getText().toString())) {
            showAlertMessage("所在地区不能为空");
            return false;
        }
        return true;
    }

    private boolean validateAddress() {
        // Spaces are removed before counting. Example: "A B C D" becomes "ABCD" with length 4,
        // which triggers the 8-character message, while an all-space entry counts as empty.
        if (hongkang_address_text.getText().toString().replaceAll(" ", "").length() >= 8) {
            hongkang_address_text.setTextColor(getResources().getColor(R.color.b1_333));
            return true;
        } else if (hongkang_address_text.getText().toString().replaceAll(" ", "").length() == 0) {
            showAlertMessage("详细地址不能为空");
            return false;
        } else {
            hongkang_address_text.setTextColor(getResources().getColor(R.color.text_color_error_hint));
            showAlertMessage("详细地址不能少于8个字符");
            return false;
        }
    }

    private boolean validateAgreement() {
        // An unticked agreement opens the consent dialog instead of an alert.
        if (!agreementChecked) {
            showAgreementDialog("您是否同意相关协议和产品合同");
            return false;
        }
        return true;
    }

    private void showAgreementDialog(String content) {
        final DialogInterface.OnClickListener cancel_listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        };
        Dialog dialog = createConfirmDialog(content, "同意并支付", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Agreeing ticks the box and calls submitOrder again, which reruns the whole
                // validateForm from the start.
                agreementChecked = true;
                agreement_checked.setImageResource(R.drawable.purple_icon_checked);
                dialog.dismiss();
                submitOrder();
            }
        }, "返回", cancel_listener);
        if (!isFinishing()) {
            dialog.show();
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom amount keyboard. Only a second press leaves the screen.
        if (keyboardPopup != null && keyboardPopup.isShowing()) {
            keyboardPopup.dismiss();
            return;
        }
        super.onBackPressed();
    }

    //选择的银行卡会有变化
    private CFBankCardDetail currentBank;
    /**
     * String form of the amount, stored by saveLastBuyMoney after a successful order.
     */
    private String inputMoney = "";
    private CFBankCardData payWayData;
    private String bankId;
    private String bankName = "";
    private String bankCardNo = "";
    private String limitHint = "";
    /**
     * Card single-payment limit copied by showSelectedBank. setupContentView compares it against
     * both the product minimum and the typed amount.
     */
    private double perLimitAmount = 0.0;
    private double buyThresholdAmount = 0.0;//购买门槛金额
    private double buyLimitAmount = 0.0;   //单笔购买限额
    private double defaultBuyAmount = 0.0;//默认购买金额
    private boolean isAmountAutoFill = true;
    private boolean hasAgreement = false;
    /**
     * Amount passed in by the caller. When it is not empty, it takes priority in
     * fillDefaultAmount.
     */
    private String buyMoney = "";//传入的购买金额
    private boolean fromProductDetail = false;// 是否来自于产品详情页面
    private boolean fromOrderDetail = false;//是否来自订单详情页面
    private String userPhone;
    /**
     * Cached contact and address record. saveAddressToCache and address-screen results replace or
     * update it, and its address part is sent with the order.
     */
    private CFHKBasicAddressRef addressRef = null;

    // 查询付款方式
    private void loadPayChoices() {
        // The bank row is reset to the placeholder before the request, so a previous card is not
        // shown while the answer is pending.
        bank_default_text.setVisibility(View.VISIBLE);
        bank_default_text.setText("请选择付款方式");
        bank_icon.setImageResource(R.drawable.icon_default_pay_type);
        bank_select.setVisibility(View.GONE);
        bank_back.setVisibility(View.GONE);
        CFChoosePayParam payParam = new CFChoosePayParam(productId, 4);
        CFProductService.getInstance().choosePay(payParam,
                new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        handleChoosePayResponse((CFChoosePayResponse) response);
                    }
                    public void handleChoosePayResponse(CFChoosePayResponse response) {
                        if (response.isSuccess()) {
                            payWayData = response.getData();
                            if (payWayData != null) {
                                //银行卡列表
                                bankCardList = (ArrayList<CFBankCardDetail>) payWayData
                                        .getBankCardList();
                                // With cards, a just-bound card is selected by matchSavedBankCard.
                                // Otherwise the first card in the list is selected.
                                if (bankCardList != null && bankCardList.size() > 0) {
                                    isNoBankCard = false;
                                    //是否绑定新卡
                                    if (hasNewBankCard) {
                                        hasNewBankCard = false;
                                        matchSavedBankCard();
                                    } else {
                                        currentBank = bankCardList.get(0);
                                    }
                                    showSelectedBank();
                                    hasBankCards = true;
                                    if (isFirstOrder) {
                                        setInfoVisible(true);
                                    }
                                    // Runs bindProductView once after a card bound through 0x1000,
                                    // so sections that need a card, such as the agreement row, are
                                    // built.
                                    if (isNewCardBound) {
                                        isNewCardBound = false;
                                        bindProductView();
                                    }

                                } else {
                                    hasBankCards = false;
                                    showAddBankState();
                                }
                            }

                        } else {
                            // A failed request marks no cards but leaves isNoBankCard unchanged.
                            hasBankCards = false;
                            if (isFirstOrder) {
                                setInfoVisible(true);
                            }
                        }

                        // Reached on every response, including a success whose data is null, so
                        // the buttons always reflect the latest card state.
                        refreshBuyState();

                    }
                });
    }

    private void showAddBankState() {
        // Switches the bank row to "add card", marks isNoBankCard, and hides the info, insurance
        // and agreement sections.
        bank_default_text.setVisibility(View.VISIBLE);
        bank_default_text.setText("添加银行卡");
        bank_icon.setImageResource(R.drawable.add_bank_icon);
        bank_select.setVisibility(View.GONE);
        isNoBankCard = true;
        setInfoVisible(false);
    }

    private void setInfoVisible(boolean val) {
        // The agreement row follows hasAgreement, so products without an agreement never show it.
        if (val) {
            lin_info.setVisibility(View.VISIBLE);
            lin_insurance_info.setVisibility(View.VISIBLE);
            if (hasAgreement) {
                lin_agreement.setVisibility(View.VISIBLE);
            } else {
                lin_agreement.setVisibility(View.GONE);
            }
        } else {
            lin_info.setVisibility(View.GONE);
            lin_insurance_info.setVisibility(View.GONE);
            lin_agreement.setVisibility(View.GONE);
        }
    }

    private void showSelectedBank() {
        // A null currentBank leaves the row as it is. Otherwise the card's id, name, tail number
        // and limits are copied into fields and shown.
        if (currentBank != null) {
            bank_default_text.setVisibility(View.GONE);
            bank_select.setVisibility(View.VISIBLE);
            bankId = currentBank.getId();
            bankName = currentBank.getBankName();
            bankCardNo = currentBank.getBankCardNo();
            perLimitAmount = currentBank.getPerLimitAmount();
            limitHint = "单笔限额" + formatAmountWithUnit(currentBank.getPerLimitAmount()) + "，"
                    + "单日限额" + formatAmountWithUnit(currentBank.getDayLimitAmount());

            // The tail is appended only when present, for example "name(尾号7890)".
            if (StringUtil.isEmpty(bankCardNo)) {
                bank_text.setText(StringUtil.null2Empty(bankName));
            } else {
                bank_text.setText(StringUtil.null2Empty(bankName) + "(尾号" + bankCardNo + ")");
            }
            bank_hint.setText(StringUtil.null2Empty(limitHint));
            BankIconLoader.getInstance().loadBankIcon(this, bank_icon, bankName);
        }
    }

    private void matchSavedBankCard() {
        // The new card's last four digits are matched against each listed card's number field,
        // together with the bank name. Example: "6222001234567890" gives "7890". Without a match,
        // currentBank stays as it was.
        if (newBankCard == null || bankCardList == null || bankCardList.size() <= 0) {
            return;
        }
        final String bankCardNo = newBankCard.getBankCardNo();
        final String cardNo;
        if (bankCardNo != null && bankCardNo.length() >= 4) {
            cardNo = bankCardNo.substring(bankCardNo.length() - 4);
        } else {
            cardNo = "";
        }

        for (int i = 0; i < bankCardList.size(); i++) {
            if (newBankCard.getBankName() != null
                    && newBankCard.getBankName().equals(bankCardList.get(i).getBankName())
                    && cardNo.equals(bankCardList.get(i).getBankCardNo())) {
                currentBank = bankCardList.get(i);
                return;
            }
        }
    }

    /**
     * Set when a card was just bound. loadPayChoices clears it after trying matchSavedBankCard.
     */
    private boolean hasNewBankCard = false;

    private String formatAmountWithUnit(double amount) {
        String moneyPerMonth;
        // Amounts under 10000 are shown in 元. Larger ones are divided by 10000 and shown in 万元, so
        // 5000 is formatted as 5000 with "元", and 50000 is formatted as 5 with "万元".
        if (amount < 10000) {
            moneyPerMonth = NumberUtil.getDisplayNumberFractionMax2(amount);
            moneyPerMonth += "元";
        } else {
            moneyPerMonth = NumberUtil.getDisplayNumberFractionMax2(amount / 10000);
            moneyPerMonth += "万元";
        }
        return moneyPerMonth;
    }


    // 下拉刷新
    @Override
    public void onRefresh(RefreshableView refreshableView) {
        // Reloads both the payment choices and the product.
        reloadPage();
    }

    private void reloadPage() {
        // initFromIntent re-reads the intent, so extras changed since start-up, such as
        // isFirstOrder, take effect on reload.
        loadPayChoices();
        initFromIntent();
    }

    private KeyboardPopup2 keyboardPopup;

    private void initKeyboardPopup() {
        // Until this runs, keyboardPopup is null. That is why onBackPressed, onResize and the
        // scroll listener check it before use.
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
     * 输入内容变化后恢复输入框的默认文字颜色。
     */
    class TextColorWatcher implements TextWatcher {
        /**
         * The field whose text colour is restored on every edit. validateEmail may have switched
         * edit_email to the error colour.
         */
        private EditText editText;

        TextColorWatcher(EditText et) {
            editText = et;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editText != null) {
                editText.setTextColor(getResources().getColor(R.color.b1_333));
            }
        }
    }

    /**
     * These three sections are toggled together by setInfoVisible and initFromIntent.
     */
    @Bind(R.id.lin_info)
    LinearLayout lin_info;
    @Bind(R.id.lin_insurance_info)
    LinearLayout lin_insurance_info;
    @Bind(R.id.lin_agreement)
    LinearLayout lin_agreement;

    @Bind(R.id.edit_amount)
    EditText edit_amount;

    @Bind(R.id.observeView)
    ObservableScrollView observeView;

    @Bind(R.id.autoChangeLineLayout)
    AutoChangeLineLayout autoChangeLineLayout;

    /**
     * Custom money field. It supplies both getInputMoney and getInputAmount, and it hosts the
     * custom keyboard popup.
     */
    @Bind(R.id.edit_money)
    MoneyEditText edit_money;

    @Bind(R.id.edit_money_category)
    LinearLayout edit_money_category;

    @Bind(R.id.edit_money_title)
    TextView edit_money_title;

    @Bind(R.id.buy_product)
    TextView buy_product;

    @Bind(R.id.buy_suggestion)
    TextView buy_suggestion;

    @Bind(R.id.text_profit_person)
    TextView text_profit_person;

    /**
     * The two buy buttons are always updated together. initFromIntent shows only text_buy_second
     * for repeat orders.
     */
    @Bind(R.id.text_buy)
    TextView text_buy;

    @Bind(R.id.text_buy_second)
    TextView text_buy_second;

    @Bind(R.id.image_plus)
    ImageView image_plus;

    @Bind(R.id.image_minus)
    ImageView image_minus;

    @Bind(R.id.lin_plus)
    View lin_plus;

    @Bind(R.id.lin_minus)
    View lin_minus;

    @Bind(R.id.text_agreement)
    TextView text_agreement;

    @Bind(R.id.agreement_checked)
    ImageView agreement_checked;

    @Bind(R.id.relative_view)
    View relative_view;

    @Bind(R.id.text_zone)
    TextView text_zone;

    @Bind(R.id.text_cal_amount)
    TextView text_cal_amount;

    @Bind(R.id.error_hint)
    TextView error_hint;

    @Bind(R.id.text_hint)
    TextView text_hint;

    @Bind(R.id.lin_root)
    RelativeLayout lin_root;

    @Bind(R.id.emptyView)
    EmptyView emptyView;

    @Bind(R.id.refreshView)
    RefreshableView refreshView;

    @Bind(R.id.text_buy_person)// 购买人
    TextView text_buy_person;

    // 基本信息
    @Bind(R.id.basic_info_title)
    TextView basic_info_title;
    @Bind(R.id.basic_info_name)
    TextView basic_info_name;
    @Bind(R.id.basic_info_card)
    TextView basic_info_card;
    @Bind(R.id.basic_info_phone)
    TextView basic_info_phone;
    @Bind(R.id.edit_tel)
    EditText edit_tel;// 电话号码

    @Bind(R.id.edit_email)
    EditText edit_email;// 邮箱

    @Bind(R.id.edit_address)
    EditText edit_address;// 地址

    @Bind(R.id.text_zone_hint)
    TextView text_zone_hint;

    @Bind(R.id.text_tel_hint)
    TextView text_tel_hint;

    @Bind(R.id.text_email_hint)
    TextView text_email_hint;

    @Bind(R.id.text_address_hint)
    TextView text_address_hint;

    @Bind(R.id.text_amount_hint)
    TextView text_amount_hint;

    @Bind(R.id.text_bank_amount)
    TextView text_bank_amount;

    @Bind(R.id.daily_profit_hint)
    TextView daily_profit_hint;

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

    @Bind(R.id.image_warn)
    View image_warn;

    @Bind(R.id.text_cal_result)
    TextView text_cal_result;

    @Bind(R.id.text_purchaser_hint)
    TextView text_purchaser_hint;
    @Bind(R.id.text_purchaser_info)
    TextView text_purchaser_info;

    @Bind(R.id.suggestion)
    LinearLayout suggestion;

    /**
     * Shown only for first orders. onResize fades it out while the layout is shrunk.
     */
    @Bind(R.id.text_buy_category)
    LinearLayout text_buy_category;

    @Bind(R.id.bank_icon)
    ImageView bank_icon;

    @Bind(R.id.bank_back)
    TextView bank_back;

    @Bind(R.id.bank_hint)
    TextView bank_hint;

    @Bind(R.id.bank_category)
    RelativeLayout bank_category;

    @Bind(R.id.bank_text)
    TextView bank_text;

    @Bind(R.id.bank_default_text)
    TextView bank_default_text;

    @Bind(R.id.daozhang_hint)
    TextView daozhang_hint;

    @Bind(R.id.auto_lin)
    LinearLayout auto_lin;


    @Bind(R.id.set_address_info)
    LinearLayout set_address_info;

    @Bind(R.id.set_address_text)
    TextView set_address_text;


    /**
     * Shows the returned delivery address. saveAddressToCache checks its "其他地区" prefix.
     */
    @Bind(R.id.address_edit_text)
    TextView address_edit_text;

    @Bind(R.id.address_edit_category)
    LinearLayout address_edit_category;


    @Bind(R.id.address_edit_line)
    View address_edit_line;

    @Bind(R.id.address_edit_icon)
    ImageView address_edit_icon;

    @Bind(R.id.address_edit_title)
    TextView address_edit_title;

    @Bind(R.id.bank_select)
    LinearLayout bank_select;


    //增加新编辑地址的控件
    @Bind(R.id.hongkang_address_text)
    EditText hongkang_address_text;

    /**
     * Filled from the cached address or from a region-picker result. validateArea requires it to
     * be non-empty.
     */
    @Bind(R.id.hongkang_area_text)
    TextView hongkang_area_text;

    @Bind(R.id.hongkang_text_count)
    TextView hongkang_text_count;
    /**
     * Region ids paired with the province and city names. They come from the cache or from
     * child-screen results, and are stored with the address.
     */
    private String provinceId;
    private String cityId;
    /**
     * Street part of the delivery address, passed to the edit-address screen and updated from its
     * result.
     */
    private String detailAddress = "";
    private boolean hasAgreeMore = false;

}
