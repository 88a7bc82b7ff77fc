/*
 * Shows the result screen after money is moved into jinku, reading the amount, dates, pay type,
 * recommended product and the starting page's class name from the launch intent in initData, then
 * choosing in initLayout which lower section to show: the auto-transfer setup panel, a recommended
 * product, or neither. The config objects are loaded in shouldShowTitleBar and read later by
 * showAnnualBenefitTitle, so that method relies on the title-bar step having run first. The finish
 * button and the back key share one exit: back to the page named by sourceBuyType with
 * top-clearing flags, or to JinkuActivity when no source was given.
 */
package com.galmerex.android.biz.jinku.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.buy.BuyBankActivity;
import com.galmerex.android.biz.creditor.buy.BuyGushouActivity;
import com.galmerex.android.biz.creditor.buy.BuyTransferActivity;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.order.BankOrderDetailActivity;
import com.galmerex.android.biz.creditor.order.MineOrderDetailActivity;
import com.galmerex.android.biz.jijin.buy.BuyJijinActivity;
import com.galmerex.android.biz.jinku.detail.JinkuActivity;
import com.galmerex.android.biz.jinku.detail.JinkuAutoActivity;
import com.galmerex.android.biz.mine.activity.MineFinanceActivity;
import com.galmerex.android.common.model.config.CommonConsts;
import com.galmerex.android.common.model.config.ConBuyYue;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFRecommendProduct;

import unnamed.DurationFormat;

/**
 * 购买成功页面
 *
 * @desc 购买结果
 */
public class BuyJinkuSuccessActivity extends BaseActivity implements View.OnClickListener {

    //交易金额
    private double investMoney;
    //支付方式
    private int payType = 1;
    //起息日期
    private String calcDate = "";
    //到账日期
    private String arrivalDate = "";
    //购买类型
    private String sourceBuyType = "";
    private ConBuyYue buyYueConfig;
    /**
     * Set only in shouldShowTitleBar. Supplies the yield title text for product type 0.
     */
    private CommonConsts commonConstsConfig;

    /**
     * Read from the "recommendProduct" extra. When it is null the recommendation section stays
     * hidden and its clicks do nothing.
     */
    private CFRecommendProduct recommendProduct;

    @Bind(R.id.text_buy)
    TextView text_buy;
    @Bind(R.id.text_finish)
    TextView text_finish;
    //推荐理财
    @Bind(R.id.recommend_product)
    LinearLayout recommend_product;
    //推荐理财产品收益
    @Bind(R.id.product_profit)
    TextView product_profit;
    //继续购买推荐产品
    @Bind(R.id.text_buy_recommend)
    TextView text_buy_recommend;
    //年均收益标题
    @Bind(R.id.title_annual_benefit)
    TextView title_annual_benefit;
    //推荐产品期限右侧布局
    @Bind(R.id.right)
    LinearLayout right;

    /**
     * 收益期限标题
     */
    @Bind(R.id.feature)
    TextView feature;

    /**
     * 收益期限数字
     */
    @Bind(R.id.time_num)
    TextView time_num;

    /**
     * 收益期限单位
     */
    @Bind(R.id.time_danwei)
    TextView time_danwei;
    /**
     * 转入金额
     */
    @Bind(R.id.text_goumai_hint)
    TextView text_goumai_hint;
    /**
     * 起息日期
     */
    @Bind(R.id.text_shouyi_date)
    TextView text_shouyi_date;
    /**
     * 到账日期
     */
    @Bind(R.id.text_daozhang_date)
    TextView text_daozhang_date;
    /**
     * 自动转入成功文案
     */
    @Bind(R.id.text_auto_success_desc)
    TextView text_auto_success_desc;
    /**
     * 自动转入设置布局
     */
    @Bind(R.id.jinku_autoset)
    LinearLayout jinku_autoset;
    /**
     * 去设置
     */
    @Bind(R.id.go_to_set)
    TextView go_to_set;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_success_jinku;
    }

    /**
     * Besides configuring the title bar, this caches the two global text configs used later.
     * Returning true keeps the title bar visible.
     */
    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        buyYueConfig = AppManager.getGlobalText().getBuyYue();
        commonConstsConfig = AppManager.getGlobalText().getCommonConsts();
        titleBar.setLeftText("转入结果");
        titleBar.hideLeftImage();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        markMfSigned();
        Intent intent = getIntent();
        // A missing "money" extra gives 0, so the page would report a zero amount.
        investMoney = intent.getDoubleExtra("money", 0);
        recommendProduct = (CFRecommendProduct) intent.getSerializableExtra("recommendProduct");
        calcDate = intent.getStringExtra("jisuanDate");
        arrivalDate = intent.getStringExtra("daozhangDate");
        // Falls back to 1, the field's default. Only the value 2 can bring up the auto-transfer
        // panel in initLayout.
        payType = intent.getIntExtra("pay_type", 1);
        sourceBuyType = intent.getStringExtra("fromBuyType");

        // Runs last because initLayout reads every field set above.
        initLayout();
    }


    /**
     * 标记当前用户的签约状态
     */
    private void markMfSigned() {
        // Updates the flag on the in-memory session user only. With no logged-in user, nothing is
        // marked.
        if (UserSessionManager.getInstance().getUserInfo() != null) {
            UserSessionManager.getInstance().getUserInfo().setMfSign(1);
        }
    }

    private void initLayout() {
        text_goumai_hint.setText("成功转入" + NumberUtil.getDisplayNumberFraction2(investMoney) + "元");
        text_shouyi_date.setText(calcDate);
        text_daozhang_date.setText(arrivalDate);
        text_auto_success_desc.setText(AppManager.getGlobalText().getJinku_auto_in().getJinku_auto_success());

        // A known source page hides text_buy, so openCreditorPage is reachable only when this page
        // was entered directly.
        if (!StringUtil.isEmpty(sourceBuyType)) {//是否是直接点击进入购买页面
            text_buy.setVisibility(View.GONE);
        }
        // Example: a logged-in user with getAtSigin() 0 who paid with payType 2 sees the auto-set
        // panel whatever the source. With payType 1 and an empty source, the recommendation is
        // shown instead. With payType 1 and a source set, both sections are hidden.
        if (UserSessionManager.getInstance().getUserInfo() != null && UserSessionManager.getInstance().getUserInfo().getAtSigin() == 0 && payType == 2) {
            jinku_autoset.setVisibility(View.VISIBLE);
            recommend_product.setVisibility(View.GONE);
        } else {
            if (StringUtil.isEmpty(sourceBuyType)) {
                jinku_autoset.setVisibility(View.GONE);
                recommend_product.setVisibility(View.VISIBLE);
                setupContentView();
            } else {
                jinku_autoset.setVisibility(View.GONE);
                recommend_product.setVisibility(View.GONE);
            }
        }
    }

    /**
     * super.onClick runs first for every click. The branches then match the clicked view by
     * identity against the bound fields, so only the five ids listed here reach them.
     */
    @Override
    @OnClick({R.id.text_buy, R.id.text_finish, R.id.recommend_product, R.id.text_buy_recommend, R.id.go_to_set})
    public void onClick(View v) {
        super.onClick(v);
        if (v == text_buy) {
            openCreditorPage();
        } else if (v == text_buy_recommend || v == recommend_product) {//点击理财产品
            // With no recommended product the click does nothing. Product types other than 0
            // have no target page here, so the click does nothing for them either.
            if (recommendProduct != null && recommendProduct.getProductType() == 0) {
                Intent intent = new Intent();
                if (recommendProduct.getProductType() == 0) {
                    intent.setClass(activity, ProductDetailActivity.class);
                }
                // The product page receives the id plus the fromBindCardSuccess flag. This page
                // finishes, so back from there does not return to it.
                intent.putExtra("productId", recommendProduct.getId());
                intent.putExtra("fromBindCardSuccess", true);
                startActivity(intent);
                finish();
            }
        } else if (v == text_finish) {//完成
            // Same routing as onBackPressed, so both exits behave identically.
            if (!StringUtil.isEmpty(sourceBuyType)) {//需要关闭所有的购买页面，回到进入购买的页面
                setupLayout();
            } else {//直接返回到金库页面
                openJinkuPage();
            }
        } else if (v == go_to_set) {//去设置
            //跳入到金库自动转入页面
            Intent intent = new Intent();
            // This page is not finished, so back from the auto-transfer settings returns here.
            intent.setClass(activity, JinkuAutoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Matches the stored class name against known purchase and order pages. CLEAR_TOP removes
     * everything above an existing instance of the target, including this page. Adding SINGLE_TOP
     * reuses that instance instead of recreating it. MineFinanceActivity gets CLEAR_TOP alone. An
     * unmatched name starts nothing and leaves this page open.
     */
    private void setupLayout() {
        if (BuyGushouActivity.class.getName().equals(sourceBuyType)) {
            Intent intent = new Intent(this, BuyGushouActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (BuyTransferActivity.class.getName().equals(sourceBuyType)) {//转让购买页面
            Intent intent = new Intent(this, BuyTransferActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (MineFinanceActivity.class.getName().equals(sourceBuyType)) {//我的理财列表
            Intent intent = new Intent(this, MineFinanceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (MineOrderDetailActivity.class.getName().equals(sourceBuyType)) {
            Intent intent = new Intent(this, MineOrderDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (BuyBankActivity.class.getName().equals(sourceBuyType)) {
            Intent intent = new Intent(this, BuyBankActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (BankOrderDetailActivity.class.getName().equals(sourceBuyType)) {
            Intent intent = new Intent(this, BankOrderDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (BuyJijinActivity.class.getName().equals(sourceBuyType)) {// 基金购买页面
            Intent intent = new Intent(this, BuyJijinActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * super is never called, so back never simply pops this page; it always routes like the finish
     * button.
     */
    @Override
    public void onBackPressed() {
        if (!StringUtil.isEmpty(sourceBuyType)) {//需要关闭所有的购买页面，回到进入购买的页面
            setupLayout();
        } else {//直接返回到金库页面
            openJinkuPage();
        }
    }

    /**
     * finish is called explicitly because CLEAR_TOP only closes this page when a JinkuActivity
     * already sits below it in the task.
     */
    private void openJinkuPage() {
        Intent goDashboardIntent = new Intent(activity, JinkuActivity.class);
        goDashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goDashboardIntent);
        finish();
    }

    /**
     * Reached only from initLayout's branch for an empty source that is not showing the auto-set
     * panel.
     */
    private void setupContentView() {
        if (recommendProduct != null) {
            recommend_product.setVisibility(View.VISIBLE);
            // The yield rate is shown as text formatted by NumberUtil.formatDouble2Delete0.
            product_profit.setText(NumberUtil.formatDouble2Delete0(recommendProduct.getYearReturnRate()));
            showAnnualBenefitTitle(recommendProduct.getProductType());
            fillProductDuration(recommendProduct);
        } else {
            recommend_product.setVisibility(View.GONE);
        }
    }

    /**
     * Other product types keep whatever title the layout defines.
     */
    private void showAnnualBenefitTitle(int productType) {
        if (productType == 0) {
            title_annual_benefit.setText(commonConstsConfig.getShouyilv_gushou());
        }
    }

    /**
     * Only product type 0 fills the duration. It shows the right-hand block and hides feature.
     */
    private void fillProductDuration(CFRecommendProduct recommendProduct) {
        if (recommendProduct.getProductType() == 0) {
            right.setVisibility(View.VISIBLE);
            feature.setVisibility(View.GONE);
            String duration = DurationFormat.formatDuration(recommendProduct.getInvestementDays());
            // The formatted duration is split at its first space: a text "90 X" puts "90" in
            // time_num and "X" in time_danwei. The text must contain a space; with none, indexOf
            // returns -1 and substring(0, -1) throws.
            time_num.setText(duration.substring(0, duration.indexOf(" ")));
            time_danwei.setText(duration.substring(duration.indexOf(" ") + 1, duration.length()));
        }
    }

}
