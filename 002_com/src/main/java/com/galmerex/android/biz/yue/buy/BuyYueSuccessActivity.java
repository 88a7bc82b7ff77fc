/*
 * Shows the result of a successful balance recharge and routes the user onward. shouldShowTitleBar
 * loads the global text configs. initData then reads the amount, the originating page name and an
 * optional recommended product from the Intent, fills the views, and calls setupLayout to draw the
 * recommendation. When fromBuyType names a page, both the finish button and back go there through
 * initLayout; otherwise they go to the balance page.
 */
package com.galmerex.android.biz.yue.buy;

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
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.biz.creditor.buy.BuyBankActivity;
import com.galmerex.android.biz.creditor.buy.BuyGushouActivity;
import com.galmerex.android.biz.creditor.buy.BuyTransferActivity;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.order.BankOrderDetailActivity;
import com.galmerex.android.biz.creditor.order.MineOrderDetailActivity;
import com.galmerex.android.biz.jijin.buy.BuyJijinActivity;
import com.galmerex.android.biz.jinku.buy.BuyJinkuActivity;
import com.galmerex.android.biz.mine.activity.MineFinanceActivity;
import com.galmerex.android.biz.yue.detail.MineBalanceActivity;
import com.galmerex.android.common.model.config.CommonConsts;
import com.galmerex.android.common.model.config.ConBuyYue;
import com.galmerex.android.common.model.config.ConMainIndex;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFRecommendProduct;

import unnamed.DurationFormat;

/**
 * 活期充值成功
 */
public class BuyYueSuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These configs are assigned only in shouldShowTitleBar but read by initData and
     * showAnnualBenefit, so those must run after the title bar is set up or they hit null.
     */
    private ConBuyYue buyYueConfig;
    private ConMainIndex mainIndexConfig;
    private CommonConsts commonConsts;
    private double money;
    /**
     * Holds the fully qualified class name of the page that started the recharge, which initLayout
     * compares against each candidate's getName(); empty means a plain recharge.
     */
    private String fromBuyType="";

    
    @Bind(R.id.result_text)
    TextView result_text;
    @Bind(R.id.text_finish)
    TextView text_finish;
    @Bind(R.id.text_buy)
    TextView text_buy;
    @Bind(R.id.recommend_product)
    LinearLayout recommend_product;
    @Bind(R.id.product_profit)
    TextView product_profit;
    @Bind(R.id.text_buy_recommend)
    TextView text_buy_recommend;
    @Bind(R.id.title_annual_benefit)
    TextView title_annual_benefit;
    @Bind(R.id.right)
    LinearLayout right;
    @Bind(R.id.feature)
    TextView feature;
    @Bind(R.id.time_num)
    TextView time_num;
    @Bind(R.id.time_danwei)
    TextView time_danwei;
    
    /**
     * Null when the launching Intent carries no "recommendProduct" extra, and in that case
     * setupLayout hides the recommendation panel.
     */
    private CFRecommendProduct recommendProduct;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_success_yue;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        buyYueConfig = AppManager.getGlobalText().getBuyYue();// 买活期文本
        mainIndexConfig = AppManager.getGlobalText().getMainIndex();// 首页文本
        commonConsts = AppManager.getGlobalText().getCommonConsts();// 相对于首页公共字段
        titleBar.setLeftText("充值结果");
        titleBar.showRightText();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        fromBuyType = intent.getStringExtra("fromBuyType");
        // A missing "money" extra defaults to 0, so the message then reports a zero amount.
        money = intent.getDoubleExtra("money", 0);
        recommendProduct = (CFRecommendProduct) intent.getSerializableExtra("recommendProduct");
        result_text.setText("您已成功充值" + NumberUtil.getDisplayNumberFraction2(money) + "元");
        text_buy.setText(buyYueConfig.getText_buy());
        // setupLayout runs before the fromBuyType check, so for a purchase flow the hide below
        // overrides any panel it has just shown.
        setupLayout();
        
        if(!StringUtil.isEmpty(fromBuyType)){
            text_buy.setVisibility(View.GONE);
            recommend_product.setVisibility(View.GONE);
        }
    }


    @Override
    @OnClick({ R.id.text_finish, R.id.text_buy,R.id.recommend_product, R.id.text_buy_recommend})
    public void onClick(View v) {
        super.onClick(v);
        // The finish button uses the same routing as onBackPressed, so the two leave this screen
        // the same way.
        if (v == text_finish) {
            if(!StringUtil.isEmpty(fromBuyType)){
                initLayout();
            }else{
                openBalancePage();
            }
        } else if (v == text_buy) {
            // 跳转债权首页
            openCreditorPage();
        } else if (v == text_buy_recommend||v==recommend_product) {
            // With no recommendation, clicks on the panel or its button do nothing.
            if (recommendProduct != null) {
                Intent intent = new Intent();
                // Only product type 0 gets a target class. For any other type the Intent has no
                // component, the check below skips startActivity, and this screen stays open.
                if(recommendProduct.getProductType()==0){
                    intent.setClass(activity, ProductDetailActivity.class);
                }
                intent.putExtra("productId", recommendProduct.getId());
                intent.putExtra("fromBindCardSuccess", true);
                if (intent.getComponent() != null) {
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Does not call super, so back never simply pops this screen. If fromBuyType matches no known
     * page, initLayout starts nothing and back leaves the screen in place.
     */
    @Override
    public void onBackPressed() {
        if(!StringUtil.isEmpty(fromBuyType)){
            initLayout();
        }else{
            openBalancePage();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes anything above an existing MineBalanceActivity in the task;
     * finish then removes this screen even when no such instance existed.
     */
    private void openBalancePage() {
        Intent intentAfterPay = new Intent(this, MineBalanceActivity.class);
        intentAfterPay.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentAfterPay);
        finish();
    }
    
    /**
     * Matches fromBuyType against each page's class name and relaunches the first match. It never
     * calls finish, so it relies on CLEAR_TOP to remove this screen when the target is already
     * lower in the task.
     */
    private void initLayout(){
        if(BuyGushouActivity.class.getName().equals(fromBuyType)){
            // 返回到购买固收页面
            Intent intent = new Intent(this, BuyGushouActivity.class);
            // CLEAR_TOP together with SINGLE_TOP hands the Intent to the existing instance through
            // onNewIntent instead of recreating it, so that page keeps its state.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (BuyTransferActivity.class.getName().equals(fromBuyType)){
            // 返回到购买债权转让页面
            Intent intent = new Intent(this, BuyTransferActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (BuyJinkuActivity.class.getName().equals(fromBuyType)){
            // 返回到购买金库页面
            Intent intent = new Intent(this, BuyJinkuActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (MineFinanceActivity.class.getName().equals(fromBuyType)){
            // 返回到我的理财页面
            Intent intent = new Intent(this, MineFinanceActivity.class);
            // Only CLEAR_TOP is set here, so under the standard launch mode the existing
            // MineFinanceActivity is finished and started anew rather than reused.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else if (MineOrderDetailActivity.class.getName().equals(fromBuyType)){
            // 返回到债权详情页面
            Intent intent = new Intent(this, MineOrderDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (BuyBankActivity.class.getName().equals(fromBuyType)){
            // 理财交易返回到理财交易页面
            Intent intent = new Intent(this, BuyBankActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (BankOrderDetailActivity.class.getName().equals(fromBuyType)){
            // 理财交易返回到理财详情页面
            Intent intent = new Intent(this, BankOrderDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (BuyJijinActivity.class.getName().equals(fromBuyType)){
            // 返回到购买基金页面
            Intent intent = new Intent(this, BuyJijinActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } 
        
    }


    /**
     * Shows the panel only when a recommendation exists, then fills its rate, rate title and
     * duration from that product.
     */
    private void setupLayout() {
        if (recommendProduct != null) {
            recommend_product.setVisibility(View.VISIBLE);
            // 年化投资收益率
            product_profit.setText(NumberUtil.formatDouble2Delete0(recommendProduct.getYearReturnRate()));
            // 年化投资收益率标题
            showAnnualBenefit(recommendProduct.getProductType());
            // 投资期限
            showProductDuration(recommendProduct);
        } else {
            recommend_product.setVisibility(View.GONE);
        }
    }

    /**
     * 动态显示年化投资收益率文字标题
     */
    private void showAnnualBenefit(int productType) {
        // Other product types keep whatever title the layout supplies.
        if (productType == 0 ) {
            title_annual_benefit.setText(commonConsts.getShouyilv_gushou());
        }
    }

    /**
     * 显示投资期限
     */
    private void showProductDuration(CFRecommendProduct CFproduct) {
        // For type 0 the duration row (right) is shown in place of the feature text.
        if (CFproduct.getProductType() == 0) {
            right.setVisibility(View.VISIBLE);
            feature.setVisibility(View.GONE);
            // 期限文本以空格分隔数值与单位
            String duration = DurationFormat.formatDuration(CFproduct.getInvestementDays());
            // Splits at the first space: a formatted "90 days" puts "90" in time_num and "days" in
            // time_danwei.
            time_num.setText(duration.substring(0, duration.indexOf(" ")));
            time_danwei.setText(duration.substring(duration.indexOf(" ") + 1, duration.length()));
        }
    }

}
