/*
 * Shows every product of one type as a paged list, ten at a time, with pull-to-refresh and loading
 * of the next page on scroll. initData sets up the views and starts the first load; loadProducts
 * asks the product service for a page, and the callback stores the results in details, records the
 * total count and then calls updateList to redraw the adapter. The requesting flag is shared by
 * all entry points, so at most one request runs at a time, and page plus totalCount decide through
 * hasMore whether more can be loaded.
 */
package com.galmerex.android.biz.creditor.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.model.reference.CFProductListDetailRef;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFProductListDetail;
import com.galmerex.android.service.param.CFHistroyProductParam;
import com.galmerex.android.service.response.CFHistroyProductResponse;

import java.util.ArrayList;

import unnamed.ListScrollHelper;
import unnamed.ProductListAdapter;
import unnamed.TimedFlag;

/**
 * Also acts as the list's scroll listener and the refresh listener, so scrolling and
 * pull-to-refresh both end in loadProducts.
 */
public class HistoryProductActivity extends BaseActivity implements AbsListView.OnScrollListener, RefreshableView.RefreshListener {

    /**
     * True from the start of a request until its callback runs; every loading path checks this
     * first.
     */
    private boolean isRequesting() {
        return requesting;
    }

    //分页加载底部视图
    private LinearLayout footerView;
    private TextView loadingText;
    /**
     * Page number of the next request: reset to 1 for a first load and increased after every
     * successful response, so after the first page arrives it is 2.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Total count reported by the server; hasMore compares the loaded count against it.
     */
    private double totalCount;
    private boolean requesting;
    /**
     * Raw results of every page loaded since the last first load, in order.
     */
    private ArrayList<CFProductListDetail> details = new ArrayList<CFProductListDetail>();
    private EmptyView emptyView;
    private RefreshableView refreshView;
    /**
     * Wrappers rebuilt from details on each successful update and handed to the adapter.
     */
    private ArrayList<CFProductListDetailRef> detailRefs = new ArrayList<CFProductListDetailRef>();
    private ListView listView;
    private TimedFlag helper = new TimedFlag();
    private ProductListAdapter productAdapter;
    /**
     * Stays 0 until readExtras runs, and 0 is also what is sent if the "type" extra is absent.
     */
    private int productType = 0;
    /**
     * Set after the first success; once true, later failures no longer replace the list with the
     * error view.
     */
    private boolean loaded = false;

    /**
     * The value given here is read back by readExtras under the same "type" key.
     */
    public static void launch(Context context, int productType) {
        Intent intent = new Intent(context, HistoryProductActivity.class);
        intent.putExtra("type", productType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_history_product;
    }

    /**
     * readExtras is only called here, so productType is set as a side effect of building the title
     * bar; types other than 1, 2, 4 and 5 keep the default title and page name.
     */
    @Override
    protected boolean shouldShowTitleBar(TitleBar b) {
        b.bindBackButton();
        readExtras();
        if (productType == 1) {
            setPageName("PV_HUOQI_PRODUCT_LIST");
            b.setTitleText("全部活期产品");
        } else if (productType == 2) {
            setPageName("PV_DUANQI_PRODUCT_LIST");
            b.setTitleText("全部短期产品");
        }else if (productType == 5) {
            setPageName("PV_CHANGQI_PRODUCT_LIST");
            b.setTitleText("全部长期产品");
        }else if (productType == 4) {
            setPageName("PV_ZHONGQI_PRODUCT_LIST");
            b.setTitleText("全部中期产品");
        }
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refreshView =(RefreshableView) findViewById(R.id.refresh_history);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this, 27);
        emptyView = (EmptyView) findViewById(R.id.emptyView_history_product);
        footerView = (LinearLayout) View.inflate(HistoryProductActivity.this, R.layout.loading_tiem, null);
        loadingText = (TextView) footerView.findViewById(R.id.loading);
        listView = (ListView) findViewById(R.id.list_history);
        listView.setOnScrollListener(this);
        // The footer is added before setAdapter, which older Android versions require for list
        // footers.
        listView.addFooterView(footerView, null, false);
        productAdapter = new ProductListAdapter(HistoryProductActivity.this,"全部产品");
        listView.setAdapter(productAdapter);
        showLoading();
        // true resets to page 1 and replaces any earlier details.
        loadProducts(true);
    }

    /**
     * Does nothing while a request is running, so it only redraws once the flag has been cleared
     * in the callback. On success it rebuilds detailRefs from the whole details list, then removes
     * the footer and re-adds it only if hasMore, so the footer never appears twice. On failure it
     * only stops the refresh animation.
     */
    private void updateList(boolean isSuccess) {
        if (!isRequesting()) {
            refreshView.stopRefresh();
            if (isSuccess) {
                detailRefs.clear();
                for (int i = 0; i < details.size(); i++) {
                    CFProductListDetailRef ref = new CFProductListDetailRef(details.get(i));
                    detailRefs.add(ref);
                }
                productAdapter.setProductRefs(detailRefs);
                productAdapter.notifyDataSetChanged();
                listView.removeFooterView(footerView);
                if (hasMore()){
                    listView.addFooterView(footerView, null, false);
                    loadingText.setText(getResources().getString(R.string.loading));
                }
            }
        }
    }


    /**
     * With 10 loaded and a total of 25 this is true; with 25 of 25, or with nothing loaded, it is
     * false, so an empty result never triggers further loads.
     */
    private boolean hasMore() {
        return details.size() != 0 && details.size() < totalCount;
    }

    private void readExtras() {
        productType = getIntent().getIntExtra("type", 0);
    }

    /**
     * 加载产品
     */
    private void loadProducts(final boolean isFirst) {

        // A call while another request runs does not queue; it only stops the refresh animation in
        // the else branch.
        if (!isRequesting()) {
            requesting = true;
            if (isFirst) page = 1;
            CFHistroyProductParam param = new CFHistroyProductParam(page, pageSize, productType);
            CFProductService.getInstance().getHistroyProduct(param, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse resp) {
                    handleResponse((CFHistroyProductResponse) resp);
                }

                public void handleResponse(CFHistroyProductResponse response) {
                    dismissLoading();

                    // Cleared before updateList is called, because updateList does nothing while
                    // this flag is set.
                    requesting = false;
                    if (response.isSuccess()) {
                        // A first load replaces the list; later pages are appended to it.
                        if (isFirst) {
                            details.clear();
                        }
                        // A null result list adds nothing, but page still advances below.
                        ArrayList<CFProductListDetail> results = (ArrayList<CFProductListDetail>) response.getData().getResult();
                        if (results != null)
                            details.addAll(results);

                        totalCount = response.getData().getTotalCount();
                        page++;
                        // A total of zero or less shows the empty view; otherwise the empty view
                        // is hidden.
                        if (totalCount <=0) {

                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setEmptyText("暂时没有产品列表哦~");
                            emptyView.setEmptyIcon(R.drawable.blank_box);
                            emptyView.showReloadButton(false, null);
                        }else{
                            emptyView.setVisibility(View.GONE);
                        }
                        loaded = true;
                        updateList(true);

                    } else {
                        showAlertMessage(response.getRetdesc());
                        // The error view with a reload button is shown only if no page has ever
                        // loaded; otherwise the message alert is all the user sees.
                        if (!loaded) {

                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setEmptyText(response.getRetdesc());
                            emptyView.setEmptyIcon(R.drawable.blank_net);
                            emptyView.showReloadButton(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The retry starts a fresh first load when idle; if a request
                                    // is running it only clears the flag.
                                    if (!isRequesting()) {
                                        showLoading();
                                        loadProducts(true);
                                    } else {
                                        requesting = false;
                                    }
                                }
                            });
                        }
                        updateList(false);

                    }
                }
            });
        } else {
            refreshView.stopRefresh();
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    /**
     * Fires often while scrolling; the requesting guard in loadProducts keeps repeated bottom hits
     * from sending duplicate page requests.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        if (ListScrollHelper.isAtBottom(absListView) && hasMore()) {
            loadProducts(false);
        }

    }
    @Override
    public void onRefresh(RefreshableView view) {
        // A refresh while loading is refused by stopping the refresh animation at once.
        if (!isRequesting()) {
            loadProducts(true);
        } else {
            view.stopRefresh();
        }
    }
}
