/*
 * Purchase page for a fixed-income product. initData loads the product detail for the productId
 * extra and shows its minimum, step and remaining amounts. A buy tap checks the typed amount with
 * checkAmount, sends the user to login if no session is active, and otherwise creates an order
 * with addOrder. After that it opens PayGushouPwdActivity for a result, paying from the balance
 * with no coupon. The submitting flag blocks a second order while one is in flight. The two static
 * helpers pick a coupon from lists they are given.
 */
package com.galmerex.android.biz.creditor.buy;

import com.galmerex.android.service.model.CFAvailCouponPlusCodeList;
import com.galmerex.android.service.model.CFAvailCouponPlusList;
import java.math.BigDecimal;
import java.util.List;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.detail.ProductContractActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.widget.droidparts.MoneyEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.uibars.TitleBarJijin;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.PayWayContainer;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.service.param.CFAddOrderParam;
import com.galmerex.android.service.param.CFProductDetailParam;
import com.galmerex.android.service.response.CFAddOrderResponse;
import com.galmerex.android.service.response.CFProductDetailResponse;

/**
 * 固收（定期债权）产品购买页：输入金额，按起投、递增和剩余额度校验后下单，用余额支付
 */
public class BuyGushouActivity extends BaseActivity {

    @Bind(R.id.payWayContainer) PayWayContainer payWayContainer;
    @Bind(R.id.xieyi_category) LinearLayout xieyi_category;
    @Bind(R.id.xieyi_all) TextView xieyi_all;
    @Bind(R.id.titlebar) TitleBarJijin titlebar;
    @Bind(R.id.refreshableView_layout) RefreshableView mRefreshView;
    @Bind(R.id.emptyView) EmptyView emptyView;
    @Bind(R.id.observeView) ObservableScrollView observeView;
    @Bind(R.id.buy_suggestion) TextView buy_suggestion;
    @Bind(R.id.edit_money_category) LinearLayout edit_money_category;
    @Bind(R.id.edit_money) MoneyEditText edit_money;
    @Bind(R.id.predict_profit_category) LinearLayout predict_profit_category;
    @Bind(R.id.text_cal_amount) TextView text_cal_amount;
    @Bind(R.id.text_cal_result) TextView text_cal_result;
    @Bind(R.id.error_hint) TextView error_hint;
    @Bind(R.id.discount_category) RelativeLayout discount_category;
    @Bind(R.id.discount_arrow) ImageView discount_arrow;
    @Bind(R.id.discount_text) TextView discount_text;
    @Bind(R.id.coupon_error_tip) TextView coupon_error_tip;
    @Bind(R.id.lin_btn_buy) LinearLayout lin_btn_buy;
    @Bind(R.id.text_buy) TextView text_buy;
    @Bind(R.id.relative_view) View relative_view;
    @Bind(R.id.limit_plus_category) LinearLayout limit_plus_category;
    @Bind(R.id.limit_plus_text) TextView limit_plus_text;

    /**
     * Read from the "productId" extra; used for the detail request, the order and the pay page.
     */
    private String productId;
    /**
     * Stays null until a detail request succeeds, so buying and the contract link do nothing
     * before then.
     */
    private CFProductDetail productDetail;
    /**
     * Set just before addOrder and cleared in its callback, so repeated taps cannot send a second
     * order.
     */
    private boolean submitting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_gushou;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // The layout carries its own TitleBarJijin, so the base title bar is turned off.
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        productId = getIntent().getStringExtra("productId");
        showLoading();
        CFProductService.getInstance().productDetail(new CFProductDetailParam(productId, null, null, null),
                new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse result) {
                        dismissLoading();
                        CFProductDetailResponse response = (CFProductDetailResponse) result;
                        // On failure or missing data, the empty view shows the server's retdesc
                        // and productDetail stays null.
                        if (response.isSuccess() && response.getData() != null) {
                            productDetail = response.getData();
                            emptyView.setVisibility(View.GONE);
                            buy_suggestion.setText(NumberUtil.getDisplayNumberFractionMax2(productDetail.getBuyThresholdAmount()) + "元起投，"
                                    + NumberUtil.getDisplayNumberFractionMax2(productDetail.getBuyIncrAmount()) + "元递增，剩余可投"
                                    + NumberUtil.getDisplayNumberFractionMax2(productDetail.getCanBuyAmount()) + "元");
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setEmptyText(response.getRetdesc());
                        }
                    }
                });
    }

    /**
     * 金额校验：不低于起投金额，按递增金额递增，不超过剩余可投和单人限额
     */
    private String checkAmount(double amount) {
        double threshold = productDetail.getBuyThresholdAmount();
        double incr = productDetail.getBuyIncrAmount();
        // The cap is the smaller of the per-person limit and the remaining amount, or just the
        // remaining amount when the limit is 0 or less. A limit of 20000 with 50000 remaining
        // gives 20000; a limit of 0 gives 50000.
        double limit = productDetail.getBuyLimitAmount() > 0
                ? Math.min(productDetail.getBuyLimitAmount(), productDetail.getCanBuyAmount())
                : productDetail.getCanBuyAmount();
        // The checks run minimum first, then step, then cap, and only the first failing message is
        // returned.
        if (amount < threshold) {
            return NumberUtil.getDisplayNumberFractionMax2(threshold) + "元起投";
        }
        // The steps are counted from the minimum. BigDecimal.valueOf goes through the double's
        // decimal string, so decimal amounts compare exactly. With a minimum of 1000 and a step of
        // 100, 1250 leaves 50 and fails, while 1300 leaves 0 and passes. A step of 0 or less skips
        // this check.
        if (incr > 0 && BigDecimal.valueOf(amount).subtract(BigDecimal.valueOf(threshold))
                .remainder(BigDecimal.valueOf(incr)).signum() != 0) {
            return "金额须为" + NumberUtil.getDisplayNumberFractionMax2(incr) + "元的整数倍递增";
        }
        // An amount equal to the cap passes.
        if (amount > limit) {
            return "最多可投" + NumberUtil.getDisplayNumberFractionMax2(limit) + "元";
        }
        return null;
    }

    @OnClick({R.id.xieyi_all, R.id.discount_category, R.id.text_buy, R.id.limit_plus_category})
    public void onClick(View v) {
        if (v == text_buy) {
            submitOrder();
        } else if (v == xieyi_all && productDetail != null && productDetail.getProductAddition() != null) {
            Intent intent = new Intent(this, ProductContractActivity.class);
            intent.putExtra("contracts", productDetail.getProductAddition().getProductContracts());
            startActivity(intent);
        } else if (v == limit_plus_category) {
            BreakBankLimitDialog.start(this);
        }
    }

    private void submitOrder() {
        // Does nothing before the detail loads or while an order is pending.
        if (productDetail == null || submitting) {
            return;
        }
        String text = edit_money.getInputMoney();
        if (TextUtils.isEmpty(text)) {
            error_hint.setText("金额不能为空");
            return;
        }
        final double amount = Double.parseDouble(text);
        String error = checkAmount(amount);
        // A passing amount clears any earlier error message.
        error_hint.setText(error == null ? "" : error);
        if (error != null) {
            return;
        }
        // Without an active session, the login page opens and no order is sent.
        if (!UserSessionManager.getInstance().isSessionActive()) {
            LoginActivity.start(this);
            return;
        }
        submitting = true;
        showLoading();
        CFProductService.getInstance().addOrder(new CFAddOrderParam(null, null, amount, null, productId),
                new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse result) {
                        dismissLoading();
                        // Cleared on success and on failure alike, so the user can try again.
                        submitting = false;
                        CFAddOrderResponse response = (CFAddOrderResponse) result;
                        if (response.isSuccess()) {
                            // PayGushouPwdActivity reads the "bankIdGushou" and "codeIdGushou"
                            // keys ahead of "bankId" and "couponId". "-1" makes it show and use
                            // the balance, and the empty string becomes the coupon id. Since no
                            // couponAmount is sent, the amount to pay equals orderAmount.
                            // productSubType is forwarded from this page's own intent, with 0 when
                            // absent.
                            Intent intent = new Intent(BuyGushouActivity.this, PayGushouPwdActivity.class);
                            intent.putExtra("orderId", response.getData().getOrderId());
                            intent.putExtra("orderAmount", amount);
                            intent.putExtra("productId", productId);
                            intent.putExtra("productSubType", getIntent().getIntExtra("productSubType", 0));
                            intent.putExtra("bankIdGushou", "-1");
                            intent.putExtra("codeIdGushou", "");
                            // The pay page sets RESULT_OK for this request when payment succeeds.
                            startActivityForResult(intent, 4097);
                        } else {
                            error_hint.setText(response.getRetdesc());
                        }
                    }
                });
    }

    /**
     * The coupon with the largest amount whose buy limit the amount reaches; null when none does
     * (an amount below 0 reaches none).
     */
    public static CFAvailCouponPlusCodeList pickCouponForAmount(double amount, List<CFAvailCouponPlusCodeList> coupons) {
        // Picks the coupon with the largest amount among those whose buy limit the amount reaches.
        // For 5000 and coupons with limit and amount pairs (1000, 10), (5000, 30) and (10000, 80),
        // it picks the 30 one. The strict > keeps the earlier of two equal amounts, and null
        // entries are skipped.
        CFAvailCouponPlusCodeList best = null;
        if (amount < 0 || coupons == null) {
            return null;
        }
        for (CFAvailCouponPlusCodeList coupon : coupons) {
            if (coupon != null && coupon.getBuyAmountLimit() <= amount
                    && (best == null || coupon.getCodeAmount() > best.getCodeAmount())) {
                best = coupon;
            }
        }
        return best;
    }

    /**
     * Returns the first entry, or null for a null or empty list.
     */
    public static CFAvailCouponPlusList pickFirstPlus(List<CFAvailCouponPlusList> plusList) {
        return plusList == null || plusList.isEmpty() ? null : plusList.get(0);
    }
}
