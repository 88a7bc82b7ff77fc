/*
 * Shows a paged product list for one of two list types, chosen by the string passed to start.
 * initData builds the list, header and adapter for that type, shows a loading indicator and
 * requests page one. Pull-to-refresh, reload from the empty view and scrolling to the bottom all
 * go through loadData. loadData uses isLoading so that only one request runs at a time, then sends
 * the request for the current type. Each response handler clears isLoading, then either reports
 * the failure or updates pageNo, totalPage, the header text and the adapter before stopping the
 * refresh indicators.
 */
package com.galmerex.android.biz.creditor.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.AlertMessage;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.banner.BannerFragment;
import com.galmerex.android.common.model.reference.CFProductListDetailRef;
import com.galmerex.android.common.widget.refresh.LimaRefreshLayout;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankProduct;
import com.galmerex.android.service.model.CFBankProductListData;
import com.galmerex.android.service.model.CFHistroyProduct;
import com.galmerex.android.service.model.CFProductListDetail;
import com.galmerex.android.service.param.CFBankProductListInfoParam;
import com.galmerex.android.service.param.CFHistroyProductParam;
import com.galmerex.android.service.response.CFBankProductListInfoResponse;
import com.galmerex.android.service.response.CFHistroyProductResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductListAdapter;

public class FeaturedProductListActivity extends BaseActivity implements LimaRefreshLayout.RefreshProxyListener,
        LimaRefreshLayout.ScrollProxyListener, LimaRefreshLayout.EmptyReloadProxyListener {

    /**
     * Filled by the view binder before initData runs; setupLayout dereferences it straight away.
     */
    @Bind(R.id.refresh_layout)
    LimaRefreshLayout refreshLayout;

    private static final String TAG = FeaturedProductListActivity.class.getSimpleName();

    private static final String PARAM_LIST_TYPE = "list_type";

    private TitleBar titleBar;

    private LinearLayout headerLayout;

    private EmptyView emptyView;

    private TextView descText;

    private ListView listView;

    private ProductListAdapter adapter;

    /**
     * Set in loadData and cleared first thing in each response handler. While it is true, every
     * further loadData call is ignored.
     */
    private boolean isLoading = false;

    /**
     * Last page number recorded after a successful response. The next load-more asks for pageNo +
     * 1, so a failed load-more leaves it unchanged and retries the same page.
     */
    private int pageNo = 1;

    private int totalPage = 1;

    /**
     * Becomes true after the first successful response and is never reset. From then on, failures
     * show an alert and keep the current list instead of replacing it with the empty view.
     */
    private boolean hasLoadedData = false;

    private String listType;

    /**
     * Stores listType as an intent extra; setupLayout reads it back to choose the title, adapter
     * and request.
     */
    public static void start(@NonNull Context context, @NonNull String listType) {

        Intent intent = new Intent(context, FeaturedProductListActivity.class);
        intent.putExtra(PARAM_LIST_TYPE, listType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_featured_product_list;
    }

    /**
     * Keeps the title bar and blanks its text. setupLayout later sets the real title through
     * this.titleBar, so it relies on this method having run first.
     */
    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.bindBackButton();
        this.titleBar = titleBar;
        this.titleBar.setTitleText("");
        return true;
    }

    @Override
    @SuppressLint("InflateParams")
    protected void initData(Bundle savedInstanceState) {

        // setupLayout must run before loadData. loadData switches on listType, and the response
        // handlers use headerLayout, descText and adapter, all of which setupLayout assigns.
        setupLayout();
        showLoading();
        loadData(true);
    }

    private void setupLayout() {

        Intent intent = getIntent();
        // Without an intent the list falls back to "银行理财".
        listType = (intent != null) ? intent.getStringExtra(PARAM_LIST_TYPE) : "银行理财";

        refreshLayout.setEmptyReloadProxyListener(this);
        refreshLayout.setScrollProxyListener(this);

        // Any value other than the two listed takes the default branch, which sets things up
        // exactly like "银行理财".
        switch (listType) {
            case "银行理财":
                titleBar.setTitleText("银行理财");
                refreshLayout.setRefreshProxyListener(FeaturedProductListActivity.this, 44);
                adapter = new ProductListAdapter(FeaturedProductListActivity.this, "银行理财");
                break;
            case "商业保理":
                titleBar.setTitleText("商业保理");
                refreshLayout.setRefreshProxyListener(FeaturedProductListActivity.this, 48);
                adapter = new ProductListAdapter(FeaturedProductListActivity.this, "商业保理");
                break;
            default:
                titleBar.setTitleText("银行理财");
                refreshLayout.setRefreshProxyListener(FeaturedProductListActivity.this, 44);
                adapter = new ProductListAdapter(FeaturedProductListActivity.this, "银行理财");
                break;
        }

        // The header is added before setAdapter, which older ListView versions require for header
        // views to show.
        listView = refreshLayout.getListView();

        addHeaderView(listType);

        listView.setAdapter(adapter);
    }

    private void loadData(boolean refresh) {

        // Example: while a request is in flight, every call returns at once. With no request
        // running, a refresh always proceeds, while a load-more proceeds only if refreshLayout
        // still reports more pages.
        if (isLoading || !(refresh || refreshLayout.getHasMore())) {
            return;
        }

        // The footer is hidden for a refresh and shown while an extra page is loading.
        refreshLayout.getFooterView().setVisibility(refresh ? View.GONE : View.VISIBLE);

        isLoading = true;

        switch (listType) {
            case "商业保理":
                requestHistroyProducts(refresh);
                break;
            case "银行理财":
                requestBankProducts(refresh);
                break;
            default:
                requestBankProducts(refresh);
                break;
        }
    }

    private void requestBankProducts(final boolean refresh) {

        final CFBankProductListInfoParam param = new CFBankProductListInfoParam();
        // Example: with pageNo at 2, a load-more requests page 3, while a refresh always requests
        // page 1.
        param.pageNo = refresh ? 1 : (pageNo + 1);
        param.pageSize = 10;

        CFProductService.getInstance().bankProductList(param, new CFBaseService.CFServiceListener() {

            @Override
            public void onRequestComplete(CFBaseResponse response) {

                handleBankProductResponse((CFBankProductListInfoResponse) response);
            }

            void handleBankProductResponse(CFBankProductListInfoResponse response) {

                // Cleared before the isFinishing check, so the flag never stays set even when the
                // activity is closing.
                isLoading = false;

                if (FeaturedProductListActivity.this.isFinishing()) {
                    return;
                }

                CFBankProductListData data = response.getData();

                // On failure, if no data has ever loaded, the message replaces the list as an
                // empty view and the footer is disabled. Otherwise the current items stay and the
                // message is shown as an alert.
                if (!response.isSuccess() || (data == null)) {

                    if (!hasLoadedData) {
                        refreshLayout.disableFooter();
                        refreshLayout.showEmptyView(R.drawable.blank_net, response.getRetdesc());
                    } else {
                        AlertMessage.show(FeaturedProductListActivity.this, response.getRetdesc());
                    }

                    dismissLoading();
                    refreshLayout.stopRefresh();
                    return;
                }

                hasLoadedData = true;

                if (headerLayout.getVisibility() == View.GONE) {
                    headerLayout.setVisibility(View.VISIBLE);
                }

                refreshLayout.hideEmptyView();

                String text = data.getBankProductDesc();
                descText.setText(TextUtils.isEmpty(text) ? "" : text);

                CFBankProduct bankProducts = data.getBankProducts();

                // A refresh clears the old items before appending, so the new page replaces them
                // instead of adding to them.
                if (refresh) {
                    adapter.clear();
                }

                // If bankProducts is null, the page counters stay as they were and nothing is
                // appended. After a refresh this leaves the list cleared.
                if (bankProducts != null) {
                    // The page number comes from the request sent here. The history handler
                    // instead takes it from the response data.
                    pageNo = param.pageNo;
                    totalPage = bankProducts.getTotalPage();
                    refreshLayout.updateHasMore(pageNo, totalPage);
                    appendProducts(bankProducts.getProductList(), refresh);
                }

                if (refresh) {
                    // After a refresh, the list scrolls back to the top so the first item of page
                    // one is visible.
                    listView.setSelection(0);
                }

                adapter.notifyDataSetChanged();

                headerLayout.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshEnabled(true);

                dismissLoading();
                refreshLayout.stopRefresh();
            }
        });
    }

    private void requestHistroyProducts(final boolean refresh) {

        CFHistroyProductParam param = new CFHistroyProductParam();
        param.pageNo = refresh ? 1 : pageNo + 1;
        param.pageSize = 10;
        param.productType = 8;

        CFProductService.getInstance().getHistroyProduct(param, new CFBaseService.CFServiceListener() {

            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleHistroyProductResponse((CFHistroyProductResponse) response);
            }

            void handleHistroyProductResponse(CFHistroyProductResponse response) {

                isLoading = false;

                if (FeaturedProductListActivity.this.isFinishing()) {
                    return;
                }

                CFHistroyProduct data = response.getData();

                if (!response.isSuccess() || (data == null)) {

                    if (!hasLoadedData) {
                        refreshLayout.disableFooter();
                        refreshLayout.showEmptyView(R.drawable.blank_net, response.getRetdesc());
                    } else {
                        AlertMessage.show(FeaturedProductListActivity.this, response.getRetdesc());
                    }

                    dismissLoading();
                    refreshLayout.stopRefresh();
                    return;
                }

                hasLoadedData = true;

                if (headerLayout.getVisibility() == View.GONE) {
                    headerLayout.setVisibility(View.VISIBLE);
                }

                refreshLayout.hideEmptyView();

                String text = data.getProductDesc();
                descText.setText(TextUtils.isEmpty(text) ? "" : text);

                if (refresh) {
                    adapter.clear();
                }

                // The server's page number and total replace the local ones, and updateHasMore
                // decides whether scrolling can load another page.
                pageNo = data.getPageNo();
                totalPage = data.getTotalPage();
                refreshLayout.updateHasMore(pageNo, totalPage);

                appendProducts(data.getResult(), refresh);

                if (refresh) {
                    listView.setSelection(0);
                }

                adapter.notifyDataSetChanged();

                headerLayout.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshEnabled(true);

                dismissLoading();
                refreshLayout.stopRefresh();
            }
        });
    }

    /**
     * On a refresh, an empty or null list shows the header's empty view and disables the footer,
     * while a non-empty list hides it. On a load-more, an empty page leaves the screen unchanged.
     */
    private void appendProducts(@Nullable List<CFProductListDetail> list, boolean refresh) {

        if (refresh) {

            if (list != null && list.size() > 0) {
                // 显示出产品列表，隐藏掉空界面
                emptyView.setVisibility(View.GONE);
                refreshLayout.refreshFooter();
                // 把最新的产品数据放到adpater中
                addProductsToAdapter(list);
            } else {
                // 显示空界面
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.disableFooter();
            }
        } else {
            // 加载更多时，直接把产品数据追加到adpater中
            addProductsToAdapter(list);
        }
    }

    /**
     * Each detail is wrapped in a CFProductListDetailRef before it goes to the adapter. A null or
     * empty list returns without notifying the adapter.
     */
    private void addProductsToAdapter(@Nullable List<CFProductListDetail> list) {

        if (list == null || list.size() <= 0) {
            return;
        }

        ArrayList<CFProductListDetailRef> array = new ArrayList<>(list.size());

        for (CFProductListDetail temp : list) {
            array.add(new CFProductListDetailRef(temp));
        }

        adapter.appendProductRefs(array);
        adapter.notifyDataSetChanged();
    }

    private void addHeaderView(@NonNull String listType) {

        // Inflated without a parent and hidden until the first successful response makes it
        // visible.
        headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.header_bank_finance, null);

        headerLayout.setVisibility(View.GONE);

        descText = (TextView) headerLayout.findViewById(R.id.desc_text);
        emptyView = (EmptyView) headerLayout.findViewById(R.id.empty_view);
        emptyView.setEmptyIcon(R.drawable.blank_box);
        emptyView.setEmptyText("没有更多产品");

        int type;

        View faceSignText = headerLayout.findViewById(R.id.face_sign_text);
        // Clicks on this text reach onClick below; it is only visible for the default and "银行理财"
        // types.
        faceSignText.setOnClickListener(this);

        switch (listType) {
            case "商业保理":
                type = 273;
                faceSignText.setVisibility(View.GONE);
                break;
            case "银行理财":
                type = 272;
                faceSignText.setVisibility(View.VISIBLE);
                break;
            default:
                type = 272;
                faceSignText.setVisibility(View.VISIBLE);
                break;
        }

        listView.addHeaderView(headerLayout);

        // Each list type passes its own type value, so the banner fragment is created per type and
        // tagged with this activity's name.
        addBannerFragment(getSupportFragmentManager(), R.id.banner_layout, type);
    }

    private void addBannerFragment(FragmentManager manager,
                                   @IdRes final int containerViewId,
                                   final int type) {

        if (manager == null) {
            return;
        }

        BannerFragment fragment = BannerFragment.newInstance(type, TAG);

        // commitAllowingStateLoss does not throw if the activity's state has already been saved;
        // the cost is that the transaction may be lost if that state is later restored.
        manager.beginTransaction()
                .add(containerViewId, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {

        // The base class handles the click first; only the face-sign text has extra handling here.
        super.onClick(view);

        switch (view.getId()) {

            case R.id.face_sign_text:
                // Opens a fixed web page through BundleUtil.jumpByUrl.
                BundleUtil.jumpByUrl(this, "https://www.app.example/nfop/bankfinaceintro/index.htm");
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollToBottom() {
        // Load-more request; loadData drops it if a request is already running or no pages remain.
        loadData(false);
    }

    /**
     * Example: with pageNo 2 and totalPage 3 this returns true; with pageNo 3 and totalPage 3 it
     * returns false.
     */
    @Override
    public boolean canLoadMore() {
        return pageNo < totalPage;
    }

    @Override
    public void onReload(View view) {

        // Called from the empty view. It shows the loading indicator again, then requests page
        // one.
        showLoading();
        loadData(true);
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // Pull-to-refresh requests page one without the loading indicator that onReload shows.
        loadData(true);
    }
}
