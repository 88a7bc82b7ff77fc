/*
 * Shows the result screen after a fund purchase. It reads the paid order and an optional
 * recommended product from the launching intent, writes the paid amount and two dates, and shows
 * one of two recommendation cards or neither. initData drives the sequence, and the fields it
 * fills (payOrderInfo, recommendProduct, orderId, fundCode, fundName) are the state that later
 * steps and the click handlers share. Clicks lead to the order detail screen, the index page or a
 * product detail page, and back also goes to the index page. Pull-to-refresh is enabled but ends
 * at once because nothing is reloaded.
 */
package com.galmerex.android.biz.jijin.buy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.galmerex.android.biz.jijin.detail.JijinOrderDetailActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.PopupActivityView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.model.CFPayOrderInfo;
import com.galmerex.android.service.model.CFRecommendProduct;

import unnamed.YieldLabel;
import unnamed.DurationFormat;
import unnamed.ServiceLocator;

/**
 * Acts both as the click listener for its buttons and as the refresh listener of refreshableView.
 */
public class BuyJijinSuccessActivity extends BaseActivity implements View.OnClickListener,RefreshableView.RefreshListener {




    //布局中对应的控件
    @Bind(R.id.text_goumai_hint)TextView textGoumaiHint;
    @Bind(R.id.text_goumai_date)TextView textGoumaiDate;
    @Bind(R.id.text_shouyi_hint)TextView textShouyiHint;
    @Bind(R.id.text_shouyi_date)TextView textShouyiDate;
    @Bind(R.id.text_daozhang_hint)TextView textDaozhangHint;
    @Bind(R.id.text_daozhang_date)TextView textDaozhangDate;
    @Bind(R.id.activity_image)ImageView activityImage;
    @Bind(R.id.popup_activity_view)PopupActivityView popupActivityView;

    @Bind(R.id.refreshable_view) RefreshableView refreshableView;

    //购买推荐的view
    @Bind(R.id.recommend_product_hint) LinearLayout recommendProductHintLayout;

    //年化收益率，投资期限
    @Bind(R.id.product_profit) TextView productProfitText;
    @Bind(R.id.title_annual_benefit) TextView titleAnnualBenefitText;
    @Bind(R.id.time_num)TextView timeNumText;
    @Bind(R.id.time_danwei)TextView timeDanweiText;
    @Bind(R.id.right)LinearLayout rightLayout;
    @Bind(R.id.feature)TextView featureText;

    //绑卡推荐：
    @Bind(R.id.recommend_product_bind) RelativeLayout recommendProductBindLayout;
    //新手专享：
    @Bind(R.id.product_profit_newer) TextView productProfitNewerText;
    @Bind(R.id.title_annual_benefit_newer) TextView titleAnnualBenefitNewerText;
    @Bind(R.id.time_num_newer)TextView timeNumNewerText;
    @Bind(R.id.time_danwei_newer)TextView timeDanweiNewerText;
    @Bind(R.id.recommend_product_newer) RelativeLayout recommendProductNewerLayout;


    //数据
    private CFPayOrderInfo payOrderInfo;
    private String fundCode;
    private String fundName;
    /**
     * Stays "" when the intent carries no order info. Otherwise it takes whatever getOrderId
     * returns, and both activity image loads receive it.
     */
    private String orderId = "";

    /**
     * Null when there is no order info or the order carries no recommendation. Every
     * recommendation step checks for that before reading it.
     */
    private CFRecommendProduct recommendProduct;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_jijin_success;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setLeftText("支付结果");
        titleBar.showLeftText();
        return true;
    }

    /**
     * Order matters: readExtras fills payOrderInfo, recommendProduct and orderId, which the next
     * two steps and the popup/icon calls read.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        readExtras();
        setupLayout();
        setupTitleBar();
        initRefreshView();
        loadActivityPopup();
        loadActivityImage();
    }
    /**
     * Enables the pull gesture and moves the view to the top of its parent's drawing order. It
     * then clears any running refresh, hides the loading layout and registers this activity as the
     * listener.
     */
    private void initRefreshView(){
        refreshableView.setRefreshEnabled(true);
        refreshableView.bringToFront();
        refreshableView.stopRefresh();
        refreshableView.setLoadingLayoutVisible(false);
        refreshableView.setRefreshListener(this, -1);
    }


    //获得传递过来的订单数据
    private void readExtras() {
        // Any extra may be absent. payOrderInfo is then null, and fundCode and fundName are null
        // and are passed on as null to the order detail screen.
        Intent intent = getIntent();
        payOrderInfo = (CFPayOrderInfo) intent.getSerializableExtra("result");
        fundCode = intent.getStringExtra("fundCode");
        fundName = intent.getStringExtra("fundName");
        if (payOrderInfo!= null) {
            recommendProduct = payOrderInfo.getRecommendProduct();
            orderId = payOrderInfo.getOrderId();
        }

    }




    private void setupLayout(){
        if (payOrderInfo != null) {//如果订单不为空
            // The amount goes through NumberUtil before being wrapped in the payment text. The two
            // date texts are shown exactly as the order supplies them.
            textGoumaiHint.setText("成功支付" + NumberUtil.getDisplayNumberFraction2(payOrderInfo.getOrderAmount()) + "元");
            textGoumaiDate.setText("今天");
            textShouyiHint.setText("确认份额");
            textShouyiDate.setText(payOrderInfo.getConfirmShareTime());
            textDaozhangHint.setText("可查看首笔盈亏");
            textDaozhangDate.setText(payOrderInfo.getInterestStartTime());

        }
    }






    //有推荐产品时显示购买推荐区域，否则不显示
    private void setupTitleBar(){

        // With no recommendation, all three recommendation views are hidden, so no hint and no
        // card appears.
        if (recommendProduct == null) {
            recommendProductHintLayout.setVisibility(View.GONE);

            recommendProductBindLayout.setVisibility(View.GONE);
            recommendProductNewerLayout.setVisibility(View.GONE);
        }else {//显示购买推荐view
            recommendProductHintLayout.setVisibility(View.VISIBLE);
            //显示具体的哪一个控件：
            if (recommendProduct.getIsForNewer() == 1) { //新手专享显示新手推荐，否则显示绑卡推荐
                recommendProductBindLayout.setVisibility(View.GONE);
                recommendProductNewerLayout.setVisibility(View.VISIBLE);
            } else {
                recommendProductBindLayout.setVisibility(View.VISIBLE);
                recommendProductNewerLayout.setVisibility(View.GONE);
            }


            // Both cards get the rate text even though only one is visible. The hidden one simply
            // keeps its text.
            productProfitText.setText(NumberUtil.formatDouble2Delete0(recommendProduct.getYearReturnRate()));
            productProfitNewerText.setText(NumberUtil.formatDouble2Delete0(recommendProduct.getYearReturnRate()));

            //年化收益率前面的label，是年化收益率还是预期年化收益率
            showAnnualBenefitTitle(recommendProduct.getProductType());
            //投资期限或项目期限是几个月或几天：
            showProductTerm(recommendProduct);

        }

    }


    /**
     * Sets the same productType-based label on the regular and the newcomer title, so the two
     * cards stay consistent.
     */
    private void showAnnualBenefitTitle(int productType){
        YieldLabel.setYieldText(titleAnnualBenefitText, productType);
        YieldLabel.setYieldText(titleAnnualBenefitNewerText, productType);
    }




    //设置投资期限数字和单位
    private void showProductTerm(@NonNull CFRecommendProduct product) {
        // For any other product type nothing is changed here, so rightLayout and featureText keep
        // whatever visibility the layout gave them.
        if (product.getProductType() == 0) { //仅类型0显示期限
            rightLayout.setVisibility(View.VISIBLE);
            featureText.setVisibility(View.GONE);
            //格式为“数值 单位”
            String str = DurationFormat.formatDuration(product.getInvestementDays());
            timeNumText.setText(str.substring(0,str.indexOf(" ")));
            timeDanweiText.setText(str.substring(str.indexOf(" ")+1,str.length()));

            // The newcomer card gets the same split, so both cards show an identical term.
            timeNumNewerText.setText(str.substring(0,str.indexOf(" ")));
            timeDanweiNewerText.setText(str.substring(str.indexOf(" ")+1,str.length()));

        }
    }



    @Override
    public void onBackPressed() { //覆盖返回按钮的效果
        // Back never just closes this screen; it always goes through openIndexPage.
        openIndexPage();
    }


    @Override
    @OnClick({R.id.order_text,R.id.return_text,R.id.text_buy_recommend,R.id.recommend_product,R.id.recommend_product_newer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_text://返回订单详情列表
                openOrderDetail();
                break;
            case R.id.return_text://返回交易首页
                openIndexPage();
                break;

            //绑卡推荐和新手活动没有差别，
            case R.id.text_buy_recommend://绑卡推荐
            case R.id.recommend_product_newer:
            case R.id.recommend_product:

                    // All three recommendation ids open the same product detail page, keyed by the
                    // product id. Without a recommendation the click does nothing.
                    if (recommendProduct != null) {
                        Intent intent = new Intent();
                        intent.setClass(activity,ProductDetailActivity.class);
                        intent.putExtra("productId",recommendProduct.getId());
                        startActivity(intent);

                    }


                break;

            default:
                break;
        }
    }


    /**
     * openUserPage runs before the detail screen starts. FLAG_ACTIVITY_CLEAR_TOP reuses a
     * JijinOrderDetailActivity already in the task and closes the activities above it, and finish
     * removes this result screen from the stack.
     */
    private void openOrderDetail() {
        openUserPage();
        Intent intent = new Intent();
        intent.setClass(this,JijinOrderDetailActivity.class);
        intent.putExtra("fundCode", fundCode);
        intent.putExtra("fundName", fundName);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    //展示弹窗
    private void loadActivityPopup() {
        // Hands orderId, this activity and the popup view to the shared popup displayer. The icon
        // load below uses the same displayer with a different number argument.
        ServiceLocator.getInstance().getPopupDisplayer().loadPopupImage(orderId, this,popupActivityView, 11);

    }

    private void loadActivityImage(){
        //展示活动图标
        ServiceLocator.getInstance().getPopupDisplayer().loadImage(orderId, this,activityImage, 10);
    }


    @Override
    public void onRefresh(RefreshableView view){
        //无需刷新，直接结束
        view.stopRefresh();
    }
}
