/*
 * Shows the result page after a bank product order is paid. It reads the pay data and a return-way
 * code from the launching Intent, fills four step rows describing the order's timeline, and shows
 * or hides a recommended-product card. initData runs readExtras, initLayout and setupLayout in
 * that order, and these share orderPayData, recommendProduct and returnWay, all set once in
 * readExtras. onClick routes to the order detail page, openIndexPage or the recommended product's
 * detail page. Back press also calls openIndexPage.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.order.BankOrderDetailActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.PopupActivityView;
import com.galmerex.android.service.model.CFBankOrderPayData;
import com.galmerex.android.service.model.CFRecommendProduct;

import unnamed.DurationFormat;
import unnamed.YieldLabel;

public class BuyBankSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.return_home) TextView return_home;
    /**
     * 购买推荐
     */
    @Bind(R.id.text_buy_recommend) TextView text_buy_recommend;

    /**
     * Bound to R.id.recommend_product_bind, not R.id.recommend_product; the click handler
     * registered for R.id.recommend_product goes to a different view, so onClick matches that
     * view by its id as well as comparing against this field.
     */
    @Bind(R.id.recommend_product_bind) RelativeLayout recommend_product;

    @Bind(R.id.recommend_product_newer) RelativeLayout recommend_product_newer;

    @Bind(R.id.recommend_product_hint) LinearLayout recommend_product_hint;

    /**
     * 查看订单
     */
    @Bind(R.id.see_order) TextView see_order;
    @Bind(R.id.imageView) ImageView imageView;
    @Bind(R.id.popup_activity_view) PopupActivityView mPopupView;

    @Bind(R.id.time_title) TextView time_title;
    @Bind(R.id.time_num) TextView time_num;
    @Bind(R.id.time_danwei) TextView time_danwei;
    @Bind(R.id.time_num_newer) TextView time_num_newer;
    @Bind(R.id.time_danwei_newer) TextView time_danwei_newer;
    @Bind(R.id.product_profit) TextView product_profit;
    @Bind(R.id.product_profit_newer) TextView product_profit_newer;
    @Bind(R.id.title_annual_benefit_newer) TextView title_annual_benefit_newer;
    /**
     * 年利率
     */
    @Bind(R.id.title_annual_benefit) TextView title_annual_benefit;
    /**
     * 特色
     */
    @Bind(R.id.feature) TextView feature;
    @Bind(R.id.right) LinearLayout right;
    @Bind(R.id.title_1) TextView title_1;
    @Bind(R.id.hint_1) TextView hint_1;
    @Bind(R.id.title_2) TextView title_2;
    @Bind(R.id.hint_2) TextView hint_2;
    @Bind(R.id.title_3) TextView title_3;
    @Bind(R.id.hint_3) TextView hint_3;
    @Bind(R.id.title_4) TextView title_4;
    @Bind(R.id.hint_4) TextView hint_4;

    /**
     * 推荐产品
     */
    private CFRecommendProduct recommendProduct;
    /**
     * Copied from orderPayData in readExtras; it stays an empty string when the Intent carries no
     * pay data.
     */
    private String chargeOrderId = "";
    /**
     * 银行订单支付数据
     */
    private CFBankOrderPayData orderPayData;
    /**
     * 回款方式
     */
    public int returnWay = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_success_bank;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setLeftText("支付结果");
        titleBar.hideLeftImage();
        return true;
    }

    /**
     * Order matters: readExtras fills orderPayData, recommendProduct and returnWay, which both
     * later steps read.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        readExtras();
        initLayout();
        setupLayout();
    }

    private void readExtras() {
        Intent intent = getIntent();
        // The cast needs the result extra to be a CFBankOrderPayData. If the extra is absent,
        // orderPayData is null, initLayout writes nothing and recommendProduct stays null, so
        // setupLayout hides every recommendation view.
        orderPayData = (CFBankOrderPayData) intent.getSerializableExtra("result");
        //没有这一行，回款方式会显示“本息自动返还至余额”（10），不会随着订单中的类型而发生变化
        returnWay = intent.getIntExtra("ieReturnWay", 10);
        if (orderPayData != null) {
            recommendProduct = orderPayData.getRecommendProduct();
            chargeOrderId = orderPayData.getChargeOrderId();
        }
    }

    private void initLayout() {
        // Without pay data the step rows keep whatever text the layout defines.
        if (orderPayData != null) {
            // Example: an order amount formatted by NumberUtil as 1000 fills title_1 with that
            // number between the paid prefix and the yuan suffix.
            title_1.setText("已支付" + NumberUtil.getDisplayNumberFractionMax2(orderPayData.getOrderAmount()) + "元");
            // Each hint uses a newline so its second line holds the day or time taken from the pay
            // data.
            hint_1.setText("预约期在金库享收益\n" + "今天");

            title_2.setText("用金库自动购买预约产品");
            hint_2.setText("请确保当日金库充足\n" + orderPayData.getBuyEndTime());

            title_3.setText("光大银行确认购买成功");
            hint_3.setText("开始计算收益，" + "可在常用邮箱查收《产品确认函》\n" + orderPayData.getSendConfirmFileTime());

            // Example: ieReturnWay 20 selects the second text. Any value other than 10, 20 or 30
            // matches no case and leaves title_4 as the layout sets it.
            switch (returnWay) {
                case 10:
                    title_4.setText("本息自动返还至余额");
                    break;
                case 20:
                    title_4.setText("本金续投，收益返还至余额");
                    break;
                case 30:
                    title_4.setText("本息自动返还至金库");
                    break;

            }

            hint_4.setText("锁定期结束后");
        }
    }

    private void setupLayout() {
        // Three outcomes: no product hides the hint and both cards; isForNewer equal to 1 shows
        // only the newer card; any other value shows only the regular card.
        if (recommendProduct == null) {
            recommend_product_hint.setVisibility(View.GONE);
            recommend_product.setVisibility(View.GONE);
            recommend_product_newer.setVisibility(View.GONE);
        } else {
            recommend_product_hint.setVisibility(View.VISIBLE);
            if (recommendProduct.getIsForNewer() == 1) {
                recommend_product.setVisibility(View.GONE);
                recommend_product_newer.setVisibility(View.VISIBLE);
            } else {
                recommend_product.setVisibility(View.VISIBLE);
                recommend_product_newer.setVisibility(View.GONE);
            }


            // Both cards get the rate and label whichever one is visible, so the two variants
            // always show the same figures.
            product_profit.setText(NumberUtil.formatDouble2Delete0(recommendProduct.getYearReturnRate()));
            product_profit_newer.setText(NumberUtil.formatDouble2Delete0(recommendProduct.getYearReturnRate()));
            setAnnualBenefitStyle(recommendProduct.getProductType());

            showInvestDays(recommendProduct);
        }
    }

    private void setAnnualBenefitStyle(int productType) {
        // YieldLabel chooses the rate label from the product type and is applied to both card
        // variants.
        YieldLabel.setYieldText(title_annual_benefit, productType);
        YieldLabel.setYieldText(title_annual_benefit_newer, productType);
    }

    /**
     * 投资期限按“数值 单位”拆分显示
     */
    private void showInvestDays(CFRecommendProduct cfRecommendProduct) {
        // Only productType 0 shows the term block; for other types right and feature keep the
        // visibility the layout gives them.
        if (cfRecommendProduct.getProductType() == 0) {
            right.setVisibility(View.VISIBLE);
            feature.setVisibility(View.GONE);
            // The text before the first space becomes the number and the rest becomes the unit.
            // Example: a formatted string of "30 天" gives "30" and "天", written to both card
            // variants.
            String str = DurationFormat.formatDuration(cfRecommendProduct.getInvestementDays());
            time_num.setText(str.substring(0, str.indexOf(" ")));
            time_danwei.setText(str.substring(str.indexOf(" ") + 1, str.length()));
            time_num_newer.setText(str.substring(0, str.indexOf(" ")));
            time_danwei_newer.setText(str.substring(str.indexOf(" ") + 1, str.length()));
        }
    }

    @OnClick({
            R.id.see_order,
            R.id.return_home,
            R.id.text_buy_recommend,
            R.id.recommend_product,
            R.id.recommend_product_newer
    })
    @Override
    public void onClick(final View view) {
        // BaseActivity's own click handling runs first, for every click, before the views are told
        // apart.
        super.onClick(view);
        if (view == see_order) {
            // Opens the order detail page.
            openOrderDetail();
        } else if (view == return_home) {
            openIndexPage();
        } else if (view == text_buy_recommend || view == recommend_product || view.getId() == R.id.recommend_product
                || view == recommend_product_newer) {
            // text_buy_recommend is not hidden by setupLayout, so a tap can arrive with no
            // product; this return avoids reading an id from null.
            if (recommendProduct == null) {
                return;
            }
            final Intent intent = new Intent();
            // activity comes from BaseActivity. The product id is the only extra the detail page
            // receives.
            intent.setClass(activity, ProductDetailActivity.class);
            intent.putExtra("productId", recommendProduct.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not simply finish this page; it goes through
        // openIndexPage instead.
        openIndexPage();
    }

    private void openOrderDetail() {
        // openUserPage runs before the detail page starts. finish afterwards removes this result
        // page, so back from the detail page does not return here.
        openUserPage();
        final Intent intent = new Intent(this, BankOrderDetailActivity.class);
        // When pay data is missing the detail page is started with no orderId extra.
        if (orderPayData != null) {
            intent.putExtra("orderId", orderPayData.getOrderId());
        }
        startActivity(intent);
        finish();
    }

}
