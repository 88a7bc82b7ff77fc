/*
 * Shows a fixed-amount purchase that succeeded. initData copies the name, amount, order id,
 * product id and four date strings from the Intent into fields, then into the bound texts. The
 * return text opens the creditor page, the info block opens InsuranceFixedActivity for the order
 * and product, and back opens the index page. Each of these three actions logs its own action
 * event before navigating.
 */
package com.galmerex.android.biz.buy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.model.EventWatcher;
import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.activity.InsuranceFixedActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;

/**
 * 定额购买成功
 *
 */
public class BuyInsuranceSuccessFixActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.text_green_success)
    TextView text_green_success;
    @Bind(R.id.text_name)
    TextView text_name;
    @Bind(R.id.text_success_hint)
    TextView text_success_hint;
    @Bind(R.id.text_amount)
    TextView text_amount;
    @Bind(R.id.text_return)
    TextView text_return;
    @Bind(R.id.rel_info)
    View rel_info;
    @Bind(R.id.text_order_hint)
    TextView text_order_hint;
    @Bind(R.id.text_order_date)
    TextView text_order_date;
    @Bind(R.id.text_buy_hint)
    TextView text_buy_hint;
    @Bind(R.id.text_buy_date)
    TextView text_buy_date;
    @Bind(R.id.text_shouyi_start_hint)
    TextView text_shouyi_start_hint;
    @Bind(R.id.text_shouyi_start_date)
    TextView text_shouyi_start_date;
    @Bind(R.id.text_daozhang_display_date)
    TextView text_daozhang_display_date;

    private String name = "";
    private String amount = "";
    private String orderDate = "";
    private String buyDate = "";
    private String startDate = "";
    private String displayDate = "";
    /**
     * orderId and productId are used only as extras for the insurance detail page.
     */
    private String orderId = "";
    private String productId = "";
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_success_fix;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("支付结果");
        titleBar.hideLeftImage();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        readIntentExtras();
        showInfo();
    }

    @Override
    @OnClick({R.id.text_return})
    public void onClick(View v) {
        super.onClick(v);
        // text_return arrives through the binder's debouncing listener and rel_info through
        // showInfo's setOnClickListener(this); identity tells them apart.
        if (v == text_return) {
            EventWatcher.addActionEvent("AC_GMHGuang");
            openCreditorPage();
        } else if (v == rel_info) {
            EventWatcher.addActionEvent("AC_GMHCha");
            openInsuranceDetail(orderId, productId);
        }
    }

    private void openInsuranceDetail(String orderId, String productId) {
        // openUserPage from BaseActivity runs before the detail page is started with the product
        // and order ids.
        openUserPage();
        Intent intent = new Intent(activity, InsuranceFixedActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromList", false);
        startActivity(intent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // nullToEmpty means every setText in showInfo gets a non-null string, and an absent extra
        // simply shows as blank text.
        name = AppUtils.nullToEmpty(intent.getStringExtra("name"));
        amount = AppUtils.nullToEmpty(intent.getStringExtra("amount"));
        orderId = AppUtils.nullToEmpty(intent.getStringExtra("orderId"));
        productId = AppUtils.nullToEmpty(intent.getStringExtra("productId"));
        orderDate = AppUtils.nullToEmpty(intent.getStringExtra("orderDate"));
        buyDate = AppUtils.nullToEmpty(intent.getStringExtra("buyDate"));
        startDate = AppUtils.nullToEmpty(intent.getStringExtra("startDate"));
        displayDate = AppUtils.nullToEmpty(intent.getStringExtra("displayDate"));
        // A missing type defaults to 0.
        type = intent.getIntExtra("type", 0);
    }

    private void showInfo() {
        text_name.setText(name);
        text_amount.setText(amount);
        text_order_date.setText(orderDate);
        text_buy_date.setText(buyDate);
        text_shouyi_start_date.setText(startDate);
        text_daozhang_display_date.setText(displayDate);
        // The activity itself becomes the listener, so clicks on the info block reach onClick
        // without the binder's debouncing.
        rel_info.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        // The event is logged first. super is not called, so back opens the index page instead of
        // just finishing this screen.
        EventWatcher.addActionEvent("AC_GMHShouYe");
        openIndexPage();
    }


}
