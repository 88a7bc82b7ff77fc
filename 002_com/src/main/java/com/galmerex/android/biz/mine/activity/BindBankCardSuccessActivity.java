/*
 * Shows the result after a bank card is bound: the bank name with the card's last four digits, an
 * optional coupon result row, and an optional recommended product in one of two card layouts.
 * initData reads the intent extras, fills the header and coupon row, lays out the recommendation
 * and loads the promotional image. All taps arrive in onClick, including the title bar's back
 * image and right text. onClick then closes the screen, opens product detail or the coupon list,
 * or calls openCreditorPage.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.Log.AppLog;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.model.CFRecommendProduct;

import unnamed.DurationFormat;
import unnamed.ServiceLocator;
import unnamed.YieldLabel;

/**
 * 绑卡成功页
 */
public class BindBankCardSuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the serverResultCode extra; it is -1 when the extra is absent.
     */
    private int serverResultCode;
    /**
     * Null when the launcher supplied no recommendation; initLayout and onClick both check for
     * that.
     */
    private CFRecommendProduct recommendProduct;
    private String bindCouponResultDesc;

    @Bind(R.id.result_text)
    TextView result_text;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_bindcard_success;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        contentLayout.setBackgroundColor(getResources().getColor(R.color.common_line_color));
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setLeftImageResource(R.drawable.bg_black);
        titleBar.setTitleTextColor(Color.BLACK);
        titleBar.setTitleText("绑卡结果页");
        // Both the back image and the right-hand text route to this activity's onClick, where each
        // one finishes the screen.
        titleBar.setLeftImageClick(this);

        titleBar.setRightText("完成");
        titleBar.setRightTextClick(this);
        titleBar.setRightTextColor(Color.BLACK);

        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        injectViews();
        initLayout();
        loadActivityImage();
    }

    private void injectViews() {
        this.recommendProduct = (CFRecommendProduct) getIntent().getSerializableExtra("recommendProduct");
        this.serverResultCode = getIntent().getIntExtra("serverResultCode", -1);
        this.bindCouponResultDesc = getIntent().getStringExtra("bindCouponResultDesc");

        // Without cardInfo, result_text keeps its layout default.
        CFBankCardInfo info = (CFBankCardInfo) getIntent().getSerializableExtra("cardInfo");
        if (info != null) {
            AppLog.error("info", getCardTail(info.getBankCardNo()));
            String cardNum = getCardTail(info.getBankCardNo());
            // For example, bank X with a card number ending 1234 gives "X(尾号1234)". getCardTail
            // returns null for numbers shorter than four characters.
            String text = info.getBankName() + "(尾号" + cardNum + ")";
            result_text.setText(text);
        }

        // The coupon row appears only when a non-empty coupon description was passed.
        if (!TextUtils.isEmpty(this.bindCouponResultDesc)) {
            recommend_coupon.setVisibility(View.VISIBLE);
            recommend_coupon_text.setText(bindCouponResultDesc);
        } else {
            recommend_coupon.setVisibility(View.GONE);
        }
    }

    private void initLayout() {
        if (this.recommendProduct == null) {
            recommend_product_hint.setVisibility(View.GONE);
            this.recommend_product.setVisibility(View.GONE);
            this.recommend_product_newer.setVisibility(View.GONE);
        } else {
            recommend_product_hint.setVisibility(View.VISIBLE);
            // A getIsForNewer() value of 1 selects the recommend_product_newer card, and any other
            // value shows the regular card. Both cards receive the same yield and term text, so
            // either can be shown.
            if (recommendProduct.getIsForNewer() == 1) {
                this.recommend_product.setVisibility(View.GONE);
                this.recommend_product_newer.setVisibility(View.VISIBLE);
            } else {
                this.recommend_product.setVisibility(View.VISIBLE);
                this.recommend_product_newer.setVisibility(View.GONE);
            }

            product_profit.setText(NumberUtil.formatDouble2Delete0(recommendProduct.getYearReturnRate()));
            product_profit_newer.setText(NumberUtil.formatDouble2Delete0(recommendProduct.getYearReturnRate()));

            setAnnualBenefitTitle(this.recommendProduct.getProductType());
            showProductTerm(this.recommendProduct);
        }
    }

    /**
     * Labels both cards' yield captions through YieldLabel according to productType.
     */
    private void setAnnualBenefitTitle(int productType) {
        YieldLabel.setYieldText(title_annual_benefit, productType);
        YieldLabel.setYieldText(title_annual_benefit_newer, productType);
    }

    /****
     * 显示标的期限
     */
    private void showProductTerm(CFRecommendProduct product) {
        // Type 0 shows the term block, and types 2 and 4 replace it with the special note. Any
        // other type leaves both views as the layout set them.
        int productType = product.getProductType();
        if (productType == 0) {
            right.setVisibility(View.VISIBLE);
            feature.setVisibility(View.GONE);

            // The formatted duration is split at its first space into number and unit, so "30
            // days" gives "30" and "days". The text must contain a space for these substrings to
            // work.
            String str = DurationFormat.formatDuration(product.getInvestementDays());
            time_num.setText(str.substring(0, str.indexOf(" ")));
            time_danwei.setText(str.substring(str.indexOf(" ") + 1, str.length()));
            time_num_newer.setText(str.substring(0, str.indexOf(" ")));
            time_danwei_newer.setText(str.substring(str.indexOf(" ") + 1, str.length()));
        } else if (2 == productType) {
            right.setVisibility(View.GONE);
            feature.setVisibility(View.VISIBLE);
            feature.setText(product.getSpecialNote());
        } else if (4 == productType) {
            right.setVisibility(View.GONE);
            feature.setVisibility(View.VISIBLE);
            feature.setText(product.getSpecialNote());
        }
    }

    @Override
    @OnClick({R.id.text_lijizhanqian, R.id.text_buy_recommend, R.id.recommend_product, R.id.recommend_coupon, R.id.recommend_product_newer})
    public void onClick(View v) {
        // The base class's handling runs first for every tap.
        super.onClick(v);

        if (v == text_lijizhanqian) {
            openCreditorPage();
        } else if (v == titleBar.getLeftImageView()) {
            finish();
        } else if (v == text_buy_recommend || v == recommend_product || v.getId() == R.id.recommend_product || v == recommend_product_newer) {
            if (recommendProduct != null) {
                Intent data = new Intent();
                data.setClass(this.activity, ProductDetailActivity.class);
                data.putExtra("productId", recommendProduct.getId());
                data.putExtra("fromBindCardSuccess", true);
                startActivity(data);
                // finish removes this result page from the back stack, so going back from product
                // detail does not return here.
                finish();
            }
        } else if (v == recommend_coupon) {
            // The coupon list is started after openUserPage, and this page is not finished.
            openUserPage();
            CouponListActivity.start(activity);
        } else if (v == this.getTitleBar().getRightText()) {
            finish();
        }
    }

    @Bind(R.id.text_lijizhanqian)
    TextView text_lijizhanqian;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.recommend_product_bind)
    RelativeLayout recommend_product;
    @Bind(R.id.text_buy_recommend)
    TextView text_buy_recommend;
    @Bind(R.id.product_profit)
    TextView product_profit;
    @Bind(R.id.time_num)
    TextView time_num;
    @Bind(R.id.time_danwei)
    TextView time_danwei;
    @Bind(R.id.title_annual_benefit)
    TextView title_annual_benefit;
    @Bind(R.id.time_title)
    TextView time_title;
    @Bind(R.id.right)
    LinearLayout right;
    @Bind(R.id.feature)
    TextView feature;
    @Bind(R.id.electronic_account_hint)
    TextView electronic_account_hint;
    @Bind(R.id.tv_recommend_info)
    TextView tv_recommend_info;
    @Bind(R.id.tv_product_name)
    TextView tv_product_name;

    @Bind(R.id.recommend_coupon)
    LinearLayout recommend_coupon;
    @Bind(R.id.recommend_coupon_text)
    TextView recommend_coupon_text;

    @Bind(R.id.recommend_product_newer)
    RelativeLayout recommend_product_newer;
    @Bind(R.id.time_danwei_newer)
    TextView time_danwei_newer;
    @Bind(R.id.time_num_newer)
    TextView time_num_newer;
    @Bind(R.id.product_profit_newer)
    TextView product_profit_newer;
    @Bind(R.id.title_annual_benefit_newer)
    TextView title_annual_benefit_newer;
    @Bind(R.id.recommend_product_hint)
    LinearLayout recommend_product_hint;

    /**
     * Returns the last four characters, so "6222021234" gives "1234". Null input, or input shorter
     * than four characters, yields null.
     */
    private String getCardTail(String bankCardNon) {

        String tail = null;
        if (bankCardNon != null && bankCardNon.length() >= 4) {
            tail = bankCardNon.substring(bankCardNon.length() - 4, bankCardNon.length());
        }
        return tail;
    }

    /**
     * Asks the service locator's popup displayer to fill imageView for this activity.
     */
    private void loadActivityImage() {
        ServiceLocator.getInstance().getPopupDisplayer().loadImage("", this, imageView, 4);
    }
}
