/*
 * Shows the outcome of a purchase: details come from the launching intent, are written into the
 * bound views, and a shared popup displayer fills a popup and a banner image. initData fixes the
 * order: the extras are read first because bindViewData and both loaders use the fields they fill.
 * One onClick handles every tap and picks a destination by comparing view references. It is fed by
 * the binder for three views, by bindViewData for rel_info and by the title bar setup for its left
 * icon.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.order.InsuranceGuoHuaLhbActivity;
import com.galmerex.android.biz.mine.activity.MineFinanceActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.PopupActivityView;

import unnamed.ServiceLocator;

public class BuyGuohuaFlexSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.rel_info)
    View rel_info;
    @Bind(R.id.popup_activity_view)
    PopupActivityView mPopupView;

    @Bind(R.id.not_first_category)
    RelativeLayout not_first_category;
    @Bind(R.id.not_first_title)
    TextView not_first_title;
    @Bind(R.id.text_name)
    TextView text_name;
    @Bind(R.id.text_amount)
    TextView text_amount;
    @Bind(R.id.text_return)
    TextView text_return;
    @Bind(R.id.text_shouyi_date)
    TextView text_shouyi_date;
    @Bind(R.id.text_daozhang_date)
    TextView text_daozhang_date;
    @Bind(R.id.text_insurance_order)
    TextView text_insurance_order;
    @Bind(R.id.text_insurance_id)
    TextView text_insurance_id;

    @Bind(R.id.text_daozhang_hint)
    TextView text_daozhang_hint;
    @Bind(R.id.text_goumai_hint)
    TextView text_goumai_hint;
    @Bind(R.id.text_goumai_date)
    TextView text_goumai_date;
    @Bind(R.id.text_shouyi_hint)
    TextView text_shouyi_hint;
    @Bind(R.id.see_order)
    TextView see_order;
    @Bind(R.id.imageView)
    ImageView imageView;

    /**
     * Kept from shouldShowTitleBar so that onClick can recognise taps on the title bar's left
     * icon.
     */
    private TitleBar mTitleBar;
    /**
     * These defaults hold only until readIntentExtras runs. getStringExtra returns null for a
     * missing key, so a missing extra leaves null here, not an empty string.
     */
    private String productName = "";
    private String buyAmount = "";
    private String profitDate = "";
    private String arrivalDate = "";
    private String orderId = "";
    private double buyMoney = 0;
    private String policyId = "";
    private Handler handler = new Handler();
    private int imageSlot = 3;
    private boolean isFirst = false;
    private int callbackCount = 0;
    private boolean fromProductDetail = false;
    private String productId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_success_guohua_flex;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        mTitleBar = titleBar;
        titleBar.setTitleText("支付结果");
        // Routing the left icon to this activity's onClick is what lets the back arrow choose
        // between product detail and the finance page.
        mTitleBar.getLeftImageView().setOnClickListener(this);
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        readIntentExtras();
        bindViewData();
        loadPopupView();
        loadBannerImage();

        // 首次购买时展示保单说明页
        if (isFirst) {
            // This runs after the views are filled, so the policy illustration page opens on top
            // of the finished result page.
            Intent intent = new Intent(this, ConfirmGuohuaFlexActivtiy.class);
            intent.putExtra("pagetype", "guohuaFlexPolicyIllustrate");
            startActivity(intent);
        }
    }

    @OnClick({R.id.text_return, R.id.see_order, R.id.set_email})
    @Override
    public void onClick(View v) {
        // super.onClick runs first for every tap. A set_email tap matches none of the branches
        // below, so the base class is the only code that handles it.
        super.onClick(v);
        if (v == text_return) {
            openIndexPage();
        } else if (v == rel_info) {
            openInsuranceOrder();
        } else if (v == see_order) {
            openInsuranceOrder();
        } else if (v == mTitleBar.getLeftImageView()) {
            if (fromProductDetail) {
                openProductDetail();
            } else {
                openMineFinance();
            }
        }
    }

    private void openProductDetail() {
        Intent i = new Intent(this, ProductDetailActivity.class);
        i.putExtra("productId", productId);
        // With CLEAR_TOP, if a product detail activity already sits in the task, the activities
        // above it, including this one, are closed instead of stacking a new copy.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void openMineFinance() {
        openUserPage();
        Intent intent = new Intent(this, MineFinanceActivity.class);
        intent.putExtra("tab", 1);
        startActivity(intent);
    }

    private void openInsuranceOrder() {
        openUserPage();
        Intent intent = new Intent(activity, InsuranceGuoHuaLhbActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        productName = intent.getStringExtra("name");
        buyAmount = intent.getStringExtra("amount");
        profitDate = intent.getStringExtra("shouyiDate");
        arrivalDate = intent.getStringExtra("daozhangDate");
        orderId = intent.getStringExtra("orderId");
        policyId = intent.getStringExtra("policyId");
        productId = intent.getStringExtra("productId");
        isFirst = intent.getBooleanExtra("isFirst", false);
        callbackCount = intent.getIntExtra("alreadyCallback", 0);
        // buyMoney defaults to 0 when the extra is absent, so the purchase hint then shows a zero
        // amount.
        buyMoney = intent.getDoubleExtra("buyMoney", 0);
        fromProductDetail = intent.getBooleanExtra("fromProductDetail", false);
    }

    private void bindViewData() {
        text_shouyi_date.setText(profitDate);
        text_daozhang_date.setText(arrivalDate);
        text_name.setText(productName);
        text_amount.setText(buyAmount);
        // The order line keeps its layout visibility unless an order id is present. The policy
        // line below is made visible in both cases.
        if (StringUtil.isNotEmpty(orderId)) {
            text_insurance_order.setText("订单号：" + orderId);
            text_insurance_order.setVisibility(View.VISIBLE);
        }
        // Html.fromHtml parses the font tag, so an empty or null policyId shows a coloured
        // placeholder after the label. A value such as "P123" yields plain text, "保单号：P123".
        text_insurance_id.setText(Html.fromHtml("保单号：" + (StringUtil.isNotEmpty(policyId) ? policyId : "<font color=\"#ff6600\">正在生成...</font>")));
        text_insurance_id.setVisibility(View.VISIBLE);
        // rel_info is not in the binder's click list, so this is its only click route. Tapping it
        // opens the same order page as see_order.
        rel_info.setOnClickListener(this);

        // This hint formats the numeric buyMoney through NumberUtil, whereas text_amount shows the
        // raw amount string from the intent.
        text_goumai_hint.setText("成功购买 " + NumberUtil.getDisplayNumberFractionMax2(buyMoney) + "元");
    }

    @Override
    public void onBackPressed() {
        openIndexPage();
    }

    private void loadPopupView() {
        // Both loaders hand orderId and a target view to the same displayer. Only the view and the
        // trailing integer differ: 2 for the popup, 3 for the banner.
        ServiceLocator.getInstance().getPopupDisplayer()
                .loadPopupImage(orderId, this, mPopupView, 2);
    }

    private void loadBannerImage() {
        ServiceLocator.getInstance().getPopupDisplayer()
                .loadImage(orderId, this, imageView, 3);
    }

}
