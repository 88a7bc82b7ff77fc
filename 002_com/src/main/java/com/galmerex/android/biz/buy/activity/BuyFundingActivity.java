/*
 * Runs a fund purchase screen. It reads a product id from the intent, loads the product details,
 * then lets the user set an amount by typing or with plus and minus steps before placing an order.
 * bindProductDetail derives the limits: a threshold, a step, and a maximum that is the lower of
 * the purchase limit and the remaining amount. updateAmountView snaps currentAmount into that
 * range, sets the hint and button states, and recomputes the expected income. canBuy gates buy,
 * which submits the order; its asynchronous callbacks then open the pay screen or the order
 * detail. Clicks, scroll handling and text watchers all share the amount fields, and the amount
 * logic reads productDetail, so it relies on the product load having finished.
 */
package com.galmerex.android.biz.buy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.model.EventWatcher;
import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.MineOrderDetailActivity;
import com.galmerex.android.biz.mine.activity.PayGushouActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.OnScrollChangedListener;
import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.service.param.CFAddOrderParam;
import com.galmerex.android.service.param.CFHKOrderDetailParam;
import com.galmerex.android.service.param.CFProductDetailParam;
import com.galmerex.android.service.response.CFAddOrderResponse;
import com.galmerex.android.service.response.CFHKOrderDetailResponse;
import com.galmerex.android.service.response.CFProductDetailResponse;

import java.math.BigDecimal;

import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.app.UserSessionManager;

public class BuyFundingActivity extends BaseActivity implements View.OnClickListener,
        OnScrollChangedListener {

    /**
     * Empty rather than null when the intent carries no id, because loadFromIntent passes the
     * extra through nullToEmpty.
     */
    private String productId = "";
    /**
     * 基金详情
     */
    CFProductDetail productDetail = null;

    /**
     * 可购买金额
     */
    double canBuyAmount = 0;
    /**
     * 起购金额
     */
    private double buyThresholdAmount = 0;
    /**
     * 限购金额
     */
    double buyLimitAmount = 0;
    /**
     * 最大购买金额
     */
    double maxBuyAmount = 0;
    /**
     * 递增金额
     */
    private double buyIncrAmount = 0;
    /**
     * 当前实投
     */
    double currentAmount = 0;
    /**
     * 保存上一次用户输入的金额
     */
    double savedAmount = 0;

    /**
     * 金额输入提示
     */
    private String minAmountHint = "";
    /**
     * 最大购买金额提示
     */
    String maxAmountHint = "";
    /**
     * 整数倍购买金额提示
     */
    private String multipleAmountHint = "";

    /**
     * 只能整数倍购买提示
     */
    private String onlyMultipleHint = "";

    /**
     * 是否只能全仓购买（即剩下金额不足起购金额）
     */
    boolean remainingOnly = false;

    @Bind(R.id.observeView)
    ObservableScrollView observeView;

    /**
     * 可购买金额
     */
    @Bind(R.id.text_avalible_amount)
    TextView text_avalible_amount;
    /**
     * 起购金额
     */
    @Bind(R.id.text_qigou_amount)
    TextView text_qigou_amount;
    /**
     * 限购金额
     */
    @Bind(R.id.text_xiane_amount)
    TextView text_xiane_amount;

    /**
     * 金额输入提示，起购限额
     */
    @Bind(R.id.text_amount_hint)
    TextView text_amount_hint;
    /**
     * 金额输入框
     */
    @Bind(R.id.edit_amount)
    EditText edit_amount;
    /**
     * 加号
     */
    @Bind(R.id.image_plus)
    ImageView image_plus;
    /**
     * 加号
     */
    @Bind(R.id.lin_plus)
    View lin_plus;
    /**
     * 减号
     */
    @Bind(R.id.image_minus)
    ImageView image_minus;
    /**
     * 减号
     */
    @Bind(R.id.lin_minus)
    View lin_minus;

    /**
     * 预期计算收益
     */
    @Bind(R.id.text_cal_amount)
    TextView text_cal_amount;
    /**
     * 银行活期收入
     */
    @Bind(R.id.text_bank_amount)
    TextView text_bank_amount;


    /**
     * 协议选中
     */
    @Bind(R.id.agreement_checked)
    ImageView agreement_checked;
    /**
     * 交易协议
     */
    @Bind(R.id.text_agreement)
    TextView text_agreement;
    /**
     * 确认购买
     */
    @Bind(R.id.text_buy)
    TextView text_buy;

    /**
     * 基金产品名称
     */
    @Bind(R.id.text_product_name)
    TextView text_product_name;

    private Handler handler = new Handler();

    /**
     * Set to false when a scroll that keeps or increases Y begins, and back to true once the box
     * has been parsed.
     */
    private boolean inputParsed = false;
    //是否同意协议
    private boolean agreementChecked = true;

    /**
     * True until the first updateAmountView call, which then decides once whether the hint starts
     * visible.
     */
    private boolean hintPending = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("购买");
        titleBar.showLeftImage();
        return true;
    }

    /**
     * The watcher is registered before the product arrives, so it is active when bindProductDetail
     * fills the box. The product request is asynchronous, and the amount logic only starts in its
     * callback.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        loadFromIntent();
        addAmountWatcher();
    }


    private void addAmountWatcher() {
        edit_amount.addTextChangedListener(new AmountTextWatcher2(this));

    }

    @OnClick({R.id.agreement_checked, R.id.text_agreement, R.id.text_buy, R.id.image_plus, R.id.lin_minus, R.id.lin_plus})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // If the amount fails canBuy, updateAmountView(true) snaps it to a valid value instead of
        // submitting, so a second tap can go through. buy itself checks canBuy again.
        if (view == text_buy) {
            EventWatcher.addActionEvent("AC_GMGGouMai");
            if (agreementChecked) {
                if (canBuy()) {
                    buy();
                } else {
                    updateAmountView(true);
                    hideSoftInput(edit_amount);
                }
            } else {
                showShortAlert("请同意《交易服务协议》");
            }
        } else if (view == image_plus || view == lin_plus) {//加号
            EventWatcher.addActionEvent("AC_GMGJia");
            // Plus only adds one step; updateAmountView does the clamping and rounding. Example:
            // step 1000, max 30000, amount 30000 becomes 31000, and adjustAmount pulls it back to
            // 30000 with plus disabled.
            currentAmount += buyIncrAmount;
            updateAmountView(true);
            text_amount_hint.setVisibility(View.VISIBLE);
        } else if (view == image_minus || view == lin_minus) {//减号
            EventWatcher.addActionEvent("AC_GMGJian");
            // Example: step 1000, threshold 1000, amount 1000 drops to 0. The box still reads
            // 1000, so it is not empty: the red minimum hint shows and the amount returns to 1000.
            currentAmount -= buyIncrAmount;
            updateAmountView(false);
            text_amount_hint.setVisibility(View.VISIBLE);
        } else if (view == text_agreement) {//协议
            EventWatcher.addActionEvent("AC_GMGXieYi");
            BundleUtil.startWeb(activity, "https://www.fundshop.example/wap/product/contract.htm?type=2&product_type=0", null);
        } else if (view == agreement_checked) {//协议选中
            // Only the flag and icon change here; the flag is read when the buy button is tapped.
            agreementChecked = !agreementChecked;
            agreement_checked.setImageResource(agreementChecked ? R.drawable.purple_icon_checked : R.drawable.purple_icon_unchecked);
        } else if (view == titleBar.getLeftImageView()) {
            onBackPressed();
        }
    }

    /**
     * 更新金额相关按钮
     *
     * @param isPlusClick
     */
    private void updateAmountView(Boolean isPlusClick) {

        // When nothing is left to buy, or only the whole remainder may be bought, every amount
        // control is disabled and currentAmount keeps the value the caller set.
        if (canBuyAmount <= 0) {
            image_plus.setEnabled(false);
            lin_plus.setEnabled(false);
            lin_minus.setEnabled(false);
            image_minus.setEnabled(false);
            edit_amount.setFocusable(false);
            edit_amount.setEnabled(false);
        } else {
            if (remainingOnly) {  //全仓
                image_plus.setEnabled(false);
                lin_plus.setEnabled(false);
                lin_minus.setEnabled(false);
                image_minus.setEnabled(false);
                edit_amount.setFocusable(false);
                edit_amount.setEnabled(false);
            } else {
                // Above the maximum, the amount is rounded down to a step multiple no higher than
                // maxBuyAmount. Example: step 1000, max 45500 gives 45000, and plus is disabled.
                if (currentAmount > maxBuyAmount) {
                    text_amount_hint.setText(maxAmountHint);
                    text_amount_hint.setTextColor(getResources().getColor(R.color.red));
                    currentAmount = adjustAmount(maxBuyAmount, isPlusClick);
                    edit_amount.setText(AppUtils.formatInputAmount(currentAmount));
                    image_plus.setEnabled(false);
                    lin_plus.setEnabled(false);
                    lin_minus.setEnabled(true);
                    image_minus.setEnabled(true);
                } else if (currentAmount < buyThresholdAmount) {
                    // An empty box with amount 0, as the upward-scroll branch leaves it, counts as
                    // no input and gets the neutral multiples hint instead of the red minimum
                    // warning. Either way the amount becomes the threshold.
                    if(currentAmount == 0 && AppUtils.isEmpty(edit_amount.getText().toString())){
                        text_amount_hint.setText(onlyMultipleHint);
                        text_amount_hint.setTextColor(getResources().getColor(R.color.money_hint_color));
                    }else{
                        text_amount_hint.setText(minAmountHint);
                        text_amount_hint.setTextColor(getResources().getColor(R.color.red));
                    }
                    currentAmount = buyThresholdAmount;
                    edit_amount.setText(AppUtils.formatInputAmount(currentAmount));
                    image_minus.setEnabled(false);
                    lin_minus.setEnabled(false);
                    lin_plus.setEnabled(true);
                    image_plus.setEnabled(true);
                } else if (currentAmount % buyIncrAmount != 0) {
                    text_amount_hint.setText(multipleAmountHint);
                    text_amount_hint.setTextColor(getResources().getColor(R.color.red));
                    currentAmount = adjustAmount(currentAmount, isPlusClick);
                    edit_amount.setText(AppUtils.formatInputAmount(currentAmount));
                    image_plus.setEnabled(true);
                    lin_plus.setEnabled(true);
                    lin_minus.setEnabled(true);
                    image_minus.setEnabled(true);
                } else {
                    edit_amount.setText(AppUtils.formatInputAmount(currentAmount));
                    image_plus.setEnabled(true);
                    lin_plus.setEnabled(true);
                    // The hint text is kept when the amount sits at the maximum, or at the
                    // threshold while the hint already shows the minimum message, or when
                    // savedAmount is not a step multiple; otherwise it is cleared below.
                    boolean hintCorrect = false;
                    if (currentAmount == buyThresholdAmount) {
                        hintCorrect = text_amount_hint.getText().toString().equals(minAmountHint);
                        lin_minus.setEnabled(false);
                        image_minus.setEnabled(false);
                    } else {
                        lin_minus.setEnabled(true);
                        image_minus.setEnabled(true);
                    }
                    if (currentAmount == maxBuyAmount) {
                        hintCorrect = text_amount_hint.getText().toString().equals(maxAmountHint);
                        lin_plus.setEnabled(false);
                        image_plus.setEnabled(false);
                        hintCorrect = true;
                    } else {
                        lin_plus.setEnabled(true);
                        image_plus.setEnabled(true);
                    }
                    if (!hintCorrect) {
                        if (savedAmount % buyIncrAmount != 0) {
                            hintCorrect = true;
                        }
                    }
                    if (!hintCorrect) {
                        text_amount_hint.setText("");
                    }
                }
            }
        }
        //初始化，隐藏提示hint
        if (hintPending) {
            hintPending = false;
            if (remainingOnly) {
                text_amount_hint.setVisibility(View.VISIBLE);
                text_amount_hint.setTextColor(activity.getResources().getColor(R.color.dark_red));
            } else {
                text_amount_hint.setVisibility(View.INVISIBLE);
            }
        }
        // Expected income is computed at the product rate, and at the bank rate from the session
        // for comparison, both over the product's investment days. Both show "--.--" when the
        // amount is zero or less.
        text_cal_amount.setText(currentAmount <= 0 ? "--.--" : AppUtils.formatMoney(calcInterest(productDetail.getYearReturnRate(), currentAmount, productDetail.getInterestBase(), productDetail.getInvestementDays())));
        text_bank_amount.setText(currentAmount <= 0 ? "--.--" : AppUtils.formatMoney(calcInterest(UserSessionManager.getInstance().getBankInterestRate(), currentAmount, productDetail.getInterestBase(), productDetail.getInvestementDays())));
    }

    /**
     * 调整购买金额
     *
     * @param amount
     * @param isPlusClick
     * @return
     */
    private double adjustAmount(double amount, boolean isPlusClick) {
        // Floors to whole steps in both directions, because the cast truncates; only the bound
        // differs. Example: step 500, amount 1700 gives 3 steps, so 1500. Plus caps the result at
        // maxBuyAmount, and minus raises it to at least buyThresholdAmount.
        int buyIncr = (int) (amount / buyIncrAmount);
        return isPlusClick ? Math.min(buyIncr * buyIncrAmount, maxBuyAmount) : Math.max(buyIncr * buyIncrAmount, buyThresholdAmount);
    }

    /**
     * 绑定基金详情
     */
    final void bindProductDetail() {

        // Falls back to the alias name when the product name is empty.
        text_product_name.setText(AppUtils.isNotEmpty(productDetail.getName()) ? productDetail.getName() : productDetail.getAliasName());
        //可购买金额
        canBuyAmount = productDetail.getCanBuyAmount();

        text_avalible_amount.setText(AppUtils.formatAmount(canBuyAmount));

        //起购金额
        buyThresholdAmount = productDetail.getBuyThresholdAmount();
        text_qigou_amount.setText(AppUtils.formatAmount(buyThresholdAmount));
        //限购金额
        buyLimitAmount = productDetail.getBuyLimitAmount();
        text_xiane_amount.setText(AppUtils.formatAmount(buyLimitAmount));

        buyIncrAmount = productDetail.getBuyIncrAmount();
        // Example: limit 50000 and remaining 30000 give a max of 30000. The max hint below uses
        // this value, not the limit.
        maxBuyAmount = Math.min(buyLimitAmount, canBuyAmount);

        // Example: remaining 500 and threshold 1000 give true. The only order allowed is then the
        // full 500, and canBuy accepts it regardless of the step.
        remainingOnly = canBuyAmount < buyThresholdAmount;

        minAmountHint = "购买金额需不低于" + AppUtils.formatAmount(buyThresholdAmount) + "元";
        maxAmountHint = "购买金额需不高于" + AppUtils.formatAmount(maxBuyAmount) + "元";
        multipleAmountHint = "购买金额需为" + AppUtils.formatAmount(productDetail.getBuyIncrAmount()) + "元的整数倍";
        onlyMultipleHint = "只能购买" + AppUtils.formatAmount(productDetail.getBuyIncrAmount()) + "元的整数倍";

        // The start is the whole remainder when remainingOnly, otherwise one step.
        // updateAmountView raises a step below the threshold to the threshold, e.g. step 100,
        // threshold 1000 becomes 1000.
        currentAmount = remainingOnly ? canBuyAmount : productDetail.getBuyIncrAmount();
        // Lets the window resize when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        text_amount_hint.setText((remainingOnly && canBuyAmount > 0) ? ("还剩最后" + AppUtils.formatAmount(canBuyAmount) + "元，只能全部购买") : "");
        if(remainingOnly && canBuyAmount > 0)
            text_amount_hint.setTextColor(getResources().getColor(R.color.red));
        text_agreement.setText(Html.fromHtml("同意<font color=\"#445ab4\">《交易服务协议》《风险揭示书》</font>"));
        // Runs before AmountChangeWatcher is added, so its setText does not touch savedAmount. The
        // setText at the end passes through the new watcher and stores a positive starting amount
        // in savedAmount.
        updateAmountView(false);

        observeView.setUncontrolViews(edit_amount);
        observeView.setOnScrollListener(new ScrollSyncListener(this));
        edit_amount.addTextChangedListener(new AmountChangeWatcher(this));

        edit_amount.setText(AppUtils.formatInputAmount(currentAmount));
    }

    /**
     * 加载基金详情
     *
     * @param productId
     */
    private void loadProduct(String productId) {
        showLoading();
        CFProductDetailParam request = new CFProductDetailParam(productId, null, null, null);

        // LoadProductCallback receives the response; it binds the product or closes the screen.
        CFProductService.getInstance().productDetail(request, new LoadProductCallback(this));
    }

    private CFAddOrderParam buildBuyRequest(String tradePwd, String userId, String token, double buyAmount, String productId) {
        return new CFAddOrderParam(null, null, buyAmount, productDetail.getOrderStr(), productId);
    }

    /**
     * 是否能购买
     *
     * @return
     */
    private boolean canBuy() {
        // Accepts the remainder-only case, an amount exactly at either bound, or a step multiple
        // strictly between the bounds, with a 0.001 tolerance on the remainder. Example: threshold
        // 1000, step 1000, max 30000: 3000 passes, but 2500 fails because its remainder is 500.
        return !(canBuyAmount <= 0) && (
                remainingOnly ||
                        currentAmount == maxBuyAmount||
                        currentAmount == buyThresholdAmount ||
                        (currentAmount % buyIncrAmount < 0.001 && currentAmount < maxBuyAmount && currentAmount > buyThresholdAmount));
    }


    /**
     * Set when an order request goes out and cleared in BuyCallback whatever the result, so
     * repeated taps send only one request at a time.
     */
    boolean orderSubmitting = false;

    /**
     * 购买
     */
    final void buy() {
        // Checks canBuy again because onActivityResult also calls buy. Without both an account id
        // and a token, the login screen opens and no order is sent.
        if (canBuy()) {
            if (!AppUtils.isEmpty(UserSessionManager.getInstance().getAccountId2()) && !AppUtils.isEmpty(UserSessionManager.getInstance().getToken())) {
                if (!orderSubmitting) {
                    orderSubmitting = true;
                    //提交订单
                    showLoading();
                    CFAddOrderParam request = buildBuyRequest(" ", UserSessionManager.getInstance().getAccountId2(), UserSessionManager.getInstance().getToken(), currentAmount, productId);
                    CFProductService.getInstance().addOrder(request, new BuyCallback(this));
                }
            } else {
                LoginActivity.start(activity);
            }
        } else {
            updateAmountView(true);
        }
    }

    private void queryOrder(String orderId, boolean firstSet) {
        showLoading();
        // The response opens the order detail or shows the error message.
        CFInsuranceService.getInstance().HKOrderDetail(new CFHKOrderDetailParam(orderId, productId), new QueryOrderCallback(this, firstSet));
    }

    /**
     * 计算期望收益
     *
     * @param yearReturnRate
     * @param amount
     * @param interestBase
     * @return
     */
    private double calcInterest(double yearReturnRate, double amount, double interestBase, int days) {
        // The rate is a percent, hence the factor 0.01, and the result is cut down to two
        // decimals. Example: 10000 at 5 over 90 days on base 365 is 4500 / 365 = 12.328…, giving
        // 12.32.
        return BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(yearReturnRate)).multiply(BigDecimal.valueOf(0.01)).multiply(BigDecimal.valueOf(days)).divide(BigDecimal.valueOf(interestBase), 2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    final void openOrderDetail(String orderId) {
        dismissLoading();
        Intent intent = new Intent(activity, MineOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromList", false);
        startActivity(intent);
    }

    private void payOrder(String couponId, String orderId, String orderAmount, String couponAmount) {
        showDialogWithTwoButtons("", couponId, orderId, new CouponPayCallback(this, couponAmount), orderAmount, new NoCouponPayCallback(this, couponAmount));
    }


    private void payOrderWithFlag(String token, String couponId, String orderId, String couponAmount, boolean firstSet) {
        showDialogWithTwoButtons("", token, couponId, new CouponPayFlagCallback(this, couponAmount), orderId, new PayFlagCallback(this, couponAmount));
    }

    /**
     * 支付
     */
    final void goToPay(String orderId) {
        // Uses the current amount with no coupon, so the pay screen receives firstSet true and
        // canChangeCoupon true.
        startPayActivity(orderId, currentAmount, productDetail, "", 0d, false, false, true);
    }

    /**
     * 跳转至支付界面
     *
     * @param orderId
     * @param orderAmount
     * @param productDetail
     * @param couponId
     * @param couponAmount
     * @param clearTop
     * @param fromListDetail
     */
    private void startPayActivity(String orderId, double orderAmount, CFProductDetail productDetail, String couponId, double couponAmount, boolean clearTop, boolean fromListDetail, boolean canChangeCoupon) {
        Intent intent = new Intent(this, PayGushouActivity.class);
        intent.putExtra("orderAmount", orderAmount);
        intent.putExtra("productDetail", productDetail);
        intent.putExtra("orderId", orderId);
        intent.putExtra("couponId", couponId);
        intent.putExtra("couponAmount", couponAmount);
        // firstSet is true exactly when the coupon amount is zero or less.
        intent.putExtra("firstSet", couponAmount > 0 ? false : true);
        intent.putExtra("fromListDetail", fromListDetail);
        intent.putExtra("canChangeCoupon", canChangeCoupon);
        if (clearTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
    }


    private void loadFromIntent() {
        // A missing extra becomes an empty id, which is still sent in the product request.
        productId = AppUtils.nullToEmpty(getIntent().getStringExtra("productId"));
        loadProduct(productId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A matching result runs buy again, which repeats the amount and login checks before
        // submitting.
        if (requestCode == 420 && resultCode == Activity.RESULT_OK) {
            buy();
        }
    }

    @Override
    public void onScrollChanged(int x, int currentY, int oldX, int oldY) {
        // A scroll that keeps or increases Y applies what is in the box; a decrease clears the box
        // and the amount.
        if (currentY >= oldY) {//往下滚动
            inputParsed = false;
            if (canBuyAmount <= 0) {//可购买金额小于等于0
                // With nothing left to buy, the box is forced to "0" and made non-focusable.
                if (edit_amount.getText().toString().equals("0")) {
                    edit_amount.setFocusable(false);
                } else {
                    edit_amount.setText("0");
                    edit_amount.setFocusable(false);
                }
            } else {
                //解析编辑框输入的数字

                double inputAmount = 0;
                try {
                    // Both ASCII and full-width commas are stripped, so formatted text such as
                    // 1,000 parses; text that cannot be parsed leaves the amount at 0.
                    String tmp = edit_amount.getText().toString().replaceAll(",", "").replaceAll("，", "");
                    inputAmount = Double.parseDouble(tmp);
                } catch (Exception e) {

                }

                // Zero, negative or unparsable input falls back to the threshold.
                if (inputAmount <= 0) inputAmount = productDetail.getBuyThresholdAmount();

                // A changed amount is applied; an unchanged one is only snapped when it fails
                // canBuy.
                if (inputAmount != currentAmount) {
                    currentAmount = inputAmount;
                    updateAmountView(true);
                } else {
                    if (!canBuy()) updateAmountView(true);
                }
                inputParsed = true;
            }
        } else {//往上滚动
            // Resets to the empty state: the neutral multiples hint, amount 0 and an empty box.
            // With the amount at 0, both income fields show "--.--".
            text_amount_hint.setVisibility(View.VISIBLE);
            text_amount_hint.setText(onlyMultipleHint);
            text_amount_hint.setTextColor(getResources().getColor(R.color.money_hint_color));
            currentAmount = 0;
            edit_amount.setText("");
            text_cal_amount.setText(currentAmount <= 0 ? "--.--" : AppUtils.formatMoney(calcInterest(productDetail.getYearReturnRate(), currentAmount, productDetail.getInterestBase(), productDetail.getInvestementDays())));
            text_bank_amount.setText(currentAmount <= 0 ? "--.--" : AppUtils.formatMoney(calcInterest(UserSessionManager.getInstance().getBankInterestRate(), currentAmount, productDetail.getInterestBase(), productDetail.getInvestementDays())));
        }
    }

    @Override
    public void onBackPressed() {
        EventWatcher.addActionEvent("AC_GMGFanH");
        super.onBackPressed();
    }

    /** The amount as typed, without separators; 0 when it is no number. */
    double typedAmount() {
        try {
            return Double.parseDouble(edit_amount.getText().toString().replaceAll(",", "").replaceAll("，", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    /** An emptied amount box clears the expected income. */
    static class AmountTextWatcher2 implements TextWatcher {
        final BuyFundingActivity a;

        AmountTextWatcher2(BuyFundingActivity a) {
            this.a = a;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the empty case is handled here; AmountChangeWatcher handles non-empty text.
            // Both watchers are registered, so an empty box runs this twice.
            if (s.length() == 0) {
                a.text_cal_amount.setText("--.--");
            }
        }
    }

    /** Takes the typed amount and shows its expected income. */
    static class AmountChangeWatcher extends AmountTextWatcher2 {
        AmountChangeWatcher(BuyFundingActivity a) {
            super(a);
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // A typed amount above zero is stored in savedAmount, which updateAmountView reads
            // when deciding whether to keep the hint. Its income is shown at the product rate
            // only; the bank income is not refreshed here.
            double amount = a.typedAmount();
            if (amount > 0) {
                a.savedAmount = amount;
                a.text_cal_amount.setText(AppUtils.formatMoney(a.calcInterest(a.productDetail.getYearReturnRate(), amount,
                        a.productDetail.getInterestBase(), a.productDetail.getInvestementDays())));
            }
        }
    }

    /** A tap on the page outside the amount box hides the keyboard. */
    static class ScrollSyncListener implements ObservableScrollView.OnScrollListener {
        final BuyFundingActivity a;

        ScrollSyncListener(BuyFundingActivity a) {
            this.a = a;
        }

        @Override
        public void onChildClick() {
            a.hideSoftInput(a.edit_amount);
        }
    }

    static class LoadProductCallback implements CFBaseService.CFServiceListener<CFProductDetailResponse> {
        final BuyFundingActivity a;

        LoadProductCallback(BuyFundingActivity a) {
            this.a = a;
        }

        @Override
        public void onRequestComplete(CFProductDetailResponse response) {
            // On failure or missing data, the error shows and the screen closes, so
            // bindProductDetail only runs with a product.
            a.dismissLoading();
            if (response.isSuccess() && response.getData() != null) {
                a.productDetail = response.getData();
                a.bindProductDetail();
            } else {
                a.showShortAlert(response.getRetdesc());
                a.finish();
            }
        }
    }

    /** The new order goes to the pay screen; an order of the product still unpaid (443) is looked up first. */
    static class BuyCallback implements CFBaseService.CFServiceListener<CFAddOrderResponse> {
        final BuyFundingActivity a;

        BuyCallback(BuyFundingActivity a) {
            this.a = a;
        }

        @Override
        public void onRequestComplete(CFAddOrderResponse response) {
            // Cleared before the branches, so any response, errors included, allows a new submit.
            a.orderSubmitting = false;
            a.dismissLoading();
            if (response.isSuccess() && response.getData() != null) {
                a.goToPay(response.getData().getOrderId());
            } else if (response.getRetcode() == 443 && response.getData() != null) {
                a.queryOrder(response.getData().getOrderId(), true);
            } else {
                a.showShortAlert(response.getRetdesc());
            }
        }
    }

    static class QueryOrderCallback implements CFBaseService.CFServiceListener<CFHKOrderDetailResponse> {
        final BuyFundingActivity a;
        final boolean firstSet;

        QueryOrderCallback(BuyFundingActivity a, boolean firstSet) {
            this.a = a;
            this.firstSet = firstSet;
        }

        @Override
        public void onRequestComplete(CFHKOrderDetailResponse response) {
            a.dismissLoading();
            // On success, the order detail opens for the order id returned in the response.
            if (response.isSuccess() && response.getData() != null) {
                a.openOrderDetail(response.getData().getOrderId());
            } else {
                a.showShortAlert(response.getRetdesc());
            }
        }
    }

    /** The buttons of the pay-order dialogs (payOrder, payOrderWithFlag; nothing opens them): each closes its dialog. */
    static class CouponPayCallback implements DialogInterface.OnClickListener {
        final BuyFundingActivity a;
        final String couponAmount;

        CouponPayCallback(BuyFundingActivity a, String couponAmount) {
            this.a = a;
            this.couponAmount = couponAmount;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    static class NoCouponPayCallback extends CouponPayCallback {
        NoCouponPayCallback(BuyFundingActivity a, String couponAmount) {
            super(a, couponAmount);
        }
    }

    static class CouponPayFlagCallback extends CouponPayCallback {
        CouponPayFlagCallback(BuyFundingActivity a, String couponAmount) {
            super(a, couponAmount);
        }
    }

    static class PayFlagCallback extends CouponPayCallback {
        PayFlagCallback(BuyFundingActivity a, String couponAmount) {
            super(a, couponAmount);
        }
    }
}
