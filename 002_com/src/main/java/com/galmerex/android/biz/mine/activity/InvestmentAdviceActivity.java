/*
 * Shows investment advice: a header with two advice texts above a list of recommended products,
 * loaded by the product service's advice request. initData builds the list, header and adapter and
 * fires the first load; pull-to-refresh and the reload button call initLayout again. The loading
 * flag keeps one request at a time, and dataLoaded decides whether a failed load replaces the
 * screen with an error view or leaves earlier content in place. When no products are recommended,
 * the header moves out of the list so it can show beside the empty view.
 */
package com.galmerex.android.biz.mine.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.adapter.ProductListAdapter;
import com.galmerex.android.common.model.reference.CFProductListDetailRef;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFProductListDetail;
import com.galmerex.android.service.response.CFInvestAdviceResponse;

import java.util.ArrayList;

/**
 * 投资建议的界面
 */
public class InvestmentAdviceActivity extends BaseActivity implements RefreshableView.RefreshListener
{
    private EmptyView        emptyView;
    private ProductListAdapter adapter;
    private RefreshableView  refreshView;
    private ListView  listView;
    //推荐的产品
    private  ArrayList<CFProductListDetail> promotionList = new ArrayList<>();
    private ArrayList<CFProductListDetailRef> productRefs = new ArrayList<>();
    /**
     * Set after the first successful load; after that, a failed refresh keeps the existing header
     * and list and only shows an alert.
     */
    private boolean dataLoaded = false;

    private RelativeLayout headerView;
    private TextView adviceOneView;
    private TextView adviceTwoView;


    //当前 headerMode
    private int headerMode = 1;

    @Override
    protected int getLayoutId () {
        return R.layout.activity_list_history_product;
    }

    @Override
    protected boolean shouldShowTitleBar (TitleBar titleBar) {
        titleBar.bindBackButton();
        titleBar.setTitleText("投资建议");
        return true;
    }

    @Override
    protected void initData (Bundle savedInstanceState) {
        refreshView = (RefreshableView) findViewById(R.id.refresh_history);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this, 35);
        emptyView = (EmptyView) findViewById(R.id.emptyView_history_product);
        listView = (ListView)findViewById(R.id.list_history);
        // The 10dp bottom padding is converted to pixels for the current display.
        listView.setPadding(0,0,0, Tools.getPixelByDip(this,10));
        headerView = (RelativeLayout)LayoutInflater.from(this).inflate(
                R.layout.header_investment_advice, listView, false);
        adviceOneView = (TextView)headerView.findViewById(R.id.advice_desc_one);
        adviceTwoView = (TextView)headerView.findViewById(R.id.advice_desc_two);
        listView.addHeaderView(headerView);
        headerMode = 1;
        adapter = new ProductListAdapter(this);
        listView.setAdapter(adapter);
        showLoading();
        initLayout();
    }

    /**
     * 调整 header 模式
     *
     * @param mode
     *         1) header normal
     *         2) header emptyView
     */
    private void switchHeaderMode(int mode) {
        // The same mode means headerView is already in place, so it is not removed and re-added.
        if (mode == headerMode) {
            return;
        }

        // A view can have only one parent, so the header is detached from both possible parents
        // before it is added to the target one.
        listView.removeHeaderView(headerView);
        refreshView.removeView(headerView);
        if (mode == 1) {
            listView.addHeaderView(headerView);
            headerMode = 1;
        } else if (mode == 2) {
            // Index 1 inserts the header right after the refresh view's first child.
            refreshView.addView(headerView, 1);
            headerMode = 2;
        }
    }

    private boolean loading = false;

    private boolean isLoading() {
        return loading;
    }

    private void refreshList(boolean success) {
        // Returns early while a request is pending; handleResponse clears the flag before calling
        // here, so its calls go through.
        if (isLoading()) {
            return;
        }
        refreshView.stopRefresh();
        if (success) {
            // Rebuilt from scratch so the adapter never shows products left over from an earlier
            // response.
            productRefs.clear();
            for (int i = 0; i < promotionList.size(); i++)
            {
                productRefs.add(new CFProductListDetailRef(promotionList.get(i)));
            }

            adapter.setProductRefs(productRefs);
            adapter.notifyDataSetChanged();
        }
    }

    private void initLayout() {
        // A request already in flight takes precedence: the refresh spinner is stopped and nothing
        // new is sent.
        if (isLoading()) {
            refreshView.stopRefresh();
            return;
        }
        loading = true;
        CFProductService.getInstance().getInvestAdvice(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                // The advice request is expected to answer with a CFInvestAdviceResponse; the cast
                // fails for any other type.
                handleResponse((CFInvestAdviceResponse)response);
            }

            public void handleResponse(CFInvestAdviceResponse response) {
                dismissLoading();
                // Cleared before refreshList is called, because refreshList returns at once while
                // the flag is set.
                loading = false;

                if (response.isSuccess()) {
                    promotionList.clear();
                    ArrayList<CFProductListDetail> productForList = (ArrayList<CFProductListDetail>)response.getData().getPromotionProductList();
                    if (productForList != null) {
                        promotionList.addAll(productForList);
                    }
                    // An empty or missing product list moves the header out of the list and shows
                    // the empty view with a link to other products.
                    if (promotionList.size() <= 0) {
                        switchHeaderMode(2);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEmptyText("抱歉，推荐给您的理财产品已被抢光");
                        emptyView.setEmptyIcon(R.drawable.blank_box);
                        emptyView.showReloadButton(false, null);
                        emptyView.showJumpButton("查看其它理财产品", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openCreditorPage();
                            }
                        },true);
                    } else {
                        switchHeaderMode(1);
                        emptyView.setVisibility(View.GONE);
                    }
                    // The header is made visible here because a failure before any data may have
                    // hidden it.
                    headerView.setVisibility(View.VISIBLE);
                    titleBar.setTitleText(response.getData().getTabTitle());
                    adviceOneView.setText(response.getData().getAssetAnalyseAdviceHeader());
                    adviceTwoView.setText(response.getData().getAssetAnalyseAdviceContent());
                    dataLoaded = true;
                    refreshList(true);

                } else {
                    showAlertMessage(response.getRetdesc());
                    // Only before any success is the screen swapped for the error view with a
                    // reload button, and the header is hidden so that only the error shows.
                    if (!dataLoaded) {
                        headerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEmptyText(response.getRetdesc());
                        emptyView.setEmptyIcon(R.drawable.blank_net);
                        emptyView.showReloadButton(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!isLoading()) {
                                    showLoading();
                                    initLayout();
                                }else{
                                    loading = false;
                                }
                            }
                        });
                    }
                    refreshList(false);
                }
            }
        });
    }
    @Override
    public void onRefresh(RefreshableView refreshableView) {
        // A refresh while a request is pending stops the spinner instead of starting another
        // request.
        if (!isLoading()) {
            initLayout();
        } else {
            loading = false;
            refreshableView.stopRefresh();
        }
    }

}
