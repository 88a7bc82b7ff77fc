/*
 * Shows the products on sale in a list, filtered by a product type or by a range of invest days,
 * each read from the launching intent and sent in one request. start puts only the type, while
 * startWithMoney and startWithDays put only the two day bounds, so any filter that is not given is
 * 0 in initData. loadProducts fills the adapter and the empty view from the response, and the
 * showLoading call in initData is paired with dismissLoading in its callback.
 */
package com.galmerex.android.biz.creditor.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.model.reference.CFProductListDetailRef;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFProductListDetail;
import com.galmerex.android.service.param.CFFixProductParam;
import com.galmerex.android.service.response.CFFixProductResponse;

import java.util.ArrayList;

import unnamed.ProductListAdapter;

/**
 * 在售产品列表：按产品类型、投资期限或起投金额筛选
 */
public class SalingProductActivity extends BaseActivity {

    private int type;
    private int investDayLower;
    private int investDayUpper;
    private ListView listView;
    private EmptyView emptyView;
    private ProductListAdapter productAdapter;

    /**
     * Carries only the type, so the day bounds read as 0 on the new screen.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, SalingProductActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Carries the two day bounds and no type, so type reads as 0.
     */
    public static void startWithMoney(Activity activity, double buyAmount, int investDayLower, int investDayUpper) {
        Intent intent = new Intent(activity, SalingProductActivity.class);
        intent.putExtra("investDayLower", investDayLower);
        intent.putExtra("investDayUpper", investDayUpper);
        activity.startActivity(intent);
    }

    /**
     * Delegates to startWithMoney with an amount of 0 and the same day bounds.
     */
    public static void startWithDays(Activity activity, int investDayLower, int investDayUpper) {
        startWithMoney(activity, 0, investDayLower, investDayUpper);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_saling_product;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.bindBackButton();
        titleBar.setTitleText("在售产品");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra gives 0 for each of the three filters.
        type = intent.getIntExtra("type", 0);
        investDayLower = intent.getIntExtra("investDayLower", 0);
        investDayUpper = intent.getIntExtra("investDayUpper", 0);
        listView = (ListView) findViewById(R.id.list_saling_product);
        emptyView = (EmptyView) findViewById(R.id.emptyView_saling_product);
        productAdapter = new ProductListAdapter(this, "在售产品");
        listView.setAdapter(productAdapter);
        // The spinner shown here is closed in the loadProducts callback, on success and on failure
        // alike.
        showLoading();
        loadProducts();
    }

    private void loadProducts() {
        // The param takes the lower day bound, the upper day bound and the type, in that order.
        CFFixProductParam param = new CFFixProductParam(investDayLower, investDayUpper, type);
        CFProductService.getInstance().getFixProductList(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse resp) {
                dismissLoading();
                // The cast expects the service to answer this call with a CFFixProductResponse.
                CFFixProductResponse response = (CFFixProductResponse) resp;
                ArrayList<CFProductListDetailRef> refs = new ArrayList<CFProductListDetailRef>();
                // All three checks must hold before products are read; if any one fails, even on a
                // success code with no data, the alert shows the backend's retdesc.
                if (response.isSuccess() && response.getData() != null && response.getData().getFixProducts() != null) {
                    for (CFProductListDetail detail : response.getData().getFixProducts()) {
                        refs.add(new CFProductListDetailRef(detail));
                    }
                } else {
                    showAlertMessage(response.getRetdesc());
                }
                // The adapter always gets the new list, so a failed load clears the rows from an
                // earlier load.
                productAdapter.setProductRefs(refs);
                productAdapter.notifyDataSetChanged();
                if (refs.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    // Success with no rows shows the no-products text and the box icon; a failure
                    // shows retdesc and the network icon.
                    emptyView.setEmptyText(response.isSuccess() ? "暂时没有产品列表哦~" : response.getRetdesc());
                    emptyView.setEmptyIcon(response.isSuccess() ? R.drawable.blank_box : R.drawable.blank_net);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }
}
