/*
 * Shows the signed-in user's total assets, today's and cumulative income, and a ring chart with
 * one coloured row per product. initData binds the views and starts a login check that either
 * requests fresh data or opens LoginActivity with request code 1001. It then fills the screen from
 * the session's cached assets, or with --.-- placeholders. onActivityResult requests data after a
 * successful login or closes the screen otherwise. AssetsCallback redraws the screen with the
 * response, or falls back to the placeholder and an alert.
 */
package com.galmerex.android.biz.mine.activity;

import com.galmerex.android.service.response.CFUserAssetsResponse;
import com.galmerex.android.service.CFBaseService;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.CircleView;
import com.galmerex.android.common.widget.view.RingChart;
import com.galmerex.android.service.model.CFUserAssetsInfo;
import com.galmerex.android.service.model.CFUserProductInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.BankCardListRequest;
import com.galmerex.android.app.UserSessionManager;

public class AssetsIncomeActivity extends BaseActivity {

    private RingChart ringChart;
    private TextView assetsTitle;
    private AutoResizeTextView assetsText;
    private AutoResizeTextView todayIncome;
    private AutoResizeTextView allIncome;
    private TextView ringText;
    private View productDivider;
    private LinearLayout investLayout;

    CFUserAssetsInfo assetsInfo;
    /**
     * Holds one amount per product, in the same order as the rows in investLayout; the array is
     * handed to ringChart as its data.
     */
    private double[] productAmounts;

    boolean resumed = true;// 标识页面是否在前台

    boolean loaded = true;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_assets_income;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("我的资产");
        titleBar.bindBackButton();
        titleBar.setMainBg(R.drawable.bk_up);
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 更改statusbar的颜色
        initStatusBar();
        ringChart = (RingChart) findViewById(R.id.ring_chart);
        assetsTitle = (TextView) findViewById(R.id.assets_title);
        assetsTitle.setText("总资产(元)");
        assetsText = (AutoResizeTextView) findViewById(R.id.assets_text);
        assetsText.autoResize();
        todayIncome = (AutoResizeTextView) findViewById(R.id.today_income);
        todayIncome.autoResize();
        allIncome = (AutoResizeTextView) findViewById(R.id.all_income);
        allIncome.autoResize();
        ringText = (TextView) findViewById(R.id.assets_text_ring);
        productDivider = findViewById(R.id.product_divider);
        investLayout = (LinearLayout) findViewById(R.id.invest);

        // The request is sent before the cached data is drawn, so the session values show at once
        // and AssetsCallback redraws them when the response comes back.
        checkLoginAndLoad();
        // 填充Session里的资产
        assetsInfo = UserSessionManager.getInstance().getAssetsInfo();
        if (assetsInfo != null) {
            showAssets(assetsInfo);// 使用session现有的数据初始化界面
        } else {
            // 显示占位
            showPlaceholder();
        }
    }


    /**
     * Indexed by i % 10 in showAssets, so an eleventh product (i = 10) reuses the first colour,
     * #fdce43.
     */
    private String[] chartColors = new String[]{"#fdce43", "#3c6fa7", "#5bd6ff", "#37b8e3", "#ff9c0e", "#28e6c9",
            "#5ad17f", "#609e56", "#fe6600", "#db0909"};// 细分产品所占百分比环形图颜色，最多只有10种颜色

    private void initStatusBar() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.title_bar_color));
    }

    private void releaseResources() {
        assetsInfo = null;
        productAmounts = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * 请求资产数据
     */
    private void requestAssets() {
        // Uses the session's account id and token, so it is only called after checkLoginAndLoad
        // has seen a login or after a successful login result.
        BankCardListRequest request = new BankCardListRequest(UserSessionManager.getInstance().getAccountId2(), UserSessionManager.getInstance().getToken());
        ApiManager.getInstance().request(request, new AssetsCallback(this));
    }

    /**
     * 显示资产、收益数据(包括环形图)
     */
    @SuppressLint("InflateParams")
    private void showAssets(CFUserAssetsInfo assetsInfo) {
        if (assetsInfo != null) {
            assetsText.setText(AppUtils.formatMoney(assetsInfo.getTotalAsset()));
            todayIncome.setText("今日收益:" + AppUtils.formatMoney(assetsInfo.getTodayInterest()));
            allIncome.setText("累计收益:" + AppUtils.formatMoney(assetsInfo.getTotalInterest()));
            ringText.setText(AppUtils.formatMoney(assetsInfo.getTotalAsset()));
            // getProduct is cast to ArrayList, so the list it returns must be an ArrayList or
            // null.
            List<CFUserProductInfo> products = (ArrayList<CFUserProductInfo>) assetsInfo.getProduct();
            // Clearing old rows first keeps a redraw, such as the response replacing session data,
            // from doubling the list.
            investLayout.removeAllViews();
            // With no products the list stays empty and setDatas is not called, so the ring chart
            // keeps whatever data it had.
            if (products != null && products.size() > 0) {
                productDivider.setVisibility(View.VISIBLE);
                productAmounts = new double[products.size()];
                for (int i = 0; i < products.size(); i++) {
                    CFUserProductInfo product = products.get(i);
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(
                            this).inflate(R.layout.item_assets_income, null);
                    CircleView series_color = (CircleView) layout
                            .findViewById(R.id.series_color);
                    TextView series_title = (TextView) layout
                            .findViewById(R.id.series_title);
                    TextView series_money = (TextView) layout
                            .findViewById(R.id.series_money);

                    series_title.setText(product.getProductName());
                    series_money.setText(AppUtils.formatMoney(product
                            .getProductAsset()) + "元");
                    series_color.setColor(chartColors[i % 10]);
                    investLayout.addView(layout);
                    // Stored by position, so amount i belongs to row i and colour i % 10.
                    productAmounts[i] = product.getProductAsset();
                }
                ringChart.setDatas(productAmounts);
            }
        }
    }

    /**
     * 显示数据占位
     */
    final void showPlaceholder() {
        // Only the text fields are reset; product rows and the ring chart are left as they were.
        assetsText.setText("--.--");
        todayIncome.setText("今日收益:--.--");
        allIncome.setText("累计收益:--.--");
        ringText.setText("--.--");

    }

    /**
     * 判断是否登录，已登录时直接发送请求，未登录时跳转登录界面处理
     */
    private void checkLoginAndLoad() {
        if (UserSessionManager.getInstance().isLoggedIn()) {
            requestAssets();
        } else {
            LoginActivity.startForResult(this, 1001);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 matches the code passed to LoginActivity.startForResult in checkLoginAndLoad; other
        // request codes are ignored here.
        if (requestCode == 1001) {
            // RESULT_OK means the login succeeded, so data is requested; any other result, such as
            // the user backing out, closes the screen.
            if (resultCode == RESULT_OK) {
                // 若登录，则请求数据
                requestAssets();
            } else {
                // 若未成功登录，直接关闭页面
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
    }

    /**
     * 资产返回：显示资产与收益；失败时显示占位。
     */
    static class AssetsCallback implements CFBaseService.CFServiceListener<CFUserAssetsResponse> {
        private final AssetsIncomeActivity activity;

        AssetsCallback(AssetsIncomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRequestComplete(CFUserAssetsResponse response) {
            // A null data payload counts as failure even when isSuccess is true, so showAssets is
            // never called with null from here.
            if (response.isSuccess() && response.getData() != null) {
                activity.showAssets(response.getData());
            } else {
                activity.showPlaceholder();
                activity.showShortAlert(response.getRetdesc());
            }
        }
    }
}
