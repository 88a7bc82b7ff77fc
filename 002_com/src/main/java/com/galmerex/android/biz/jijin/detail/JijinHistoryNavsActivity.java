/*
 * Shows a fund's paged history of values in a list with pull-to-refresh and load-more, using the
 * monetary-fund endpoint and model whenever fundType is 2. The first rows come from the JSON
 * passed in the "fundData" extra. Later pages come from CFProductService, and both request paths
 * feed appendNavs, which accumulates rows into navs. The loading flag allows one request at a
 * time: loadPage sets it and onRequestFinished clears it. page holds the next page to fetch; it is
 * reset by refresh and advanced only after a successful response. The footer, empty view and
 * column header are updated after every response to reflect row count and remaining pages.
 */
package com.galmerex.android.biz.jijin.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.common.json.JsonSerializer;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jijin.detail.adapter.NavHistoryAdapter;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.uibars.TitleBarJijin;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundHistoryNavs;
import com.galmerex.android.service.model.CFFundHistoryNavsData;
import com.galmerex.android.service.model.CFFundMonetaryHistoryNavs;
import com.galmerex.android.service.model.CFFundMonetaryMoreData;
import com.galmerex.android.service.param.CFFundHistoryNavsInfoParam;
import com.galmerex.android.service.param.CFFundMonetaryMoreInfoParam;
import com.galmerex.android.service.response.CFFundHistoryNavsInfoResponse;
import com.galmerex.android.service.response.CFFundMonetaryMoreInfoResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListScrollHelper;

public class JijinHistoryNavsActivity extends BaseActivity implements RefreshableView.RefreshListener{

    @Bind(R.id.listview_historynavs)
    ListView listview;
    @Bind(R.id.refresh_historynavs)
    RefreshableView refresh;
    @Bind(R.id.titlebar_jijin)
    TitleBarJijin titlebar_jijin;
    @Bind(R.id.view_desc_mirror)
    View view_desc;


    /**
     * Receives the accumulated navs list through replaceAll after every change.
     */
    private NavHistoryAdapter navsAdapter;
    /**
     * A non-selectable "loading" row at the list bottom. It is removed at the start of each
     * response and added back only while hasMore is true.
     */
    private View footerView = null;
    /**
     * The next page number to request, starting at 1. onRefresh resets it to 1 and appendNavs
     * increments it after each successful page.
     */
    private int page = 1;
    private EmptyView emptyView;
    /**
     * True from loadPage until onRequestFinished. It stops the repeated onScroll callbacks and
     * refreshes from starting parallel requests.
     */
    private boolean loading;
    //业务字段
    private List navs = new ArrayList<>();
    private String fundCode;
    /**
     * totalPage and totalSize are both 0 until the first successful response, so hasMore is false
     * before then.
     */
    private int totalPage;
    private int totalSize;
    private int fundType;              //产品类型


    /**
     * Packs the extras read later: readExtras uses fundCode and fundType, and showFundInfo uses
     * the rest. fundData is a JSON list parsed as monetary or regular rows depending on fundType.
     */
    public static void start(@NonNull Context context, @NonNull String fundCode, @NonNull String fundName, @NonNull String fundDesc, String fundData, int fundType, String fundPrefix) {
        Intent intent = new Intent(context, JijinHistoryNavsActivity.class);
        intent.putExtra("fundCode", fundCode);
        intent.putExtra("fundName", fundName);
        intent.putExtra("fundDesc", fundDesc);
        intent.putExtra("fundData", fundData);
        intent.putExtra("fundType", fundType);
        intent.putExtra("fundPrefix", fundPrefix);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_jijin_historynavs;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run first: it reads fundCode and fundType, and setupTitleBar and showFundInfo both
        // branch on fundType.
        readExtras();
        setupTitleBar();
        setupLayout();                  //设置布局
        showFundInfo();
        // With no preloaded rows, a loading spinner is shown. Otherwise page 1 is fetched
        // silently, and because page is 1, appendNavs clears the JSON rows and replaces them with
        // the server's.
        if (this.navs.isEmpty()) {
            loadPage(true, page);
        } else {
            loadPage(false, page);
        }
    }



    private void setupLayout() {

        this.listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // onScroll fires often while the list sits at the bottom; loadPage's loading check
            // drops these calls while a request is in flight.
            @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (ListScrollHelper.isScrolledToBottom(listview)) {
                    if (hasMore()) {
                        loadPage(false, page);
                    }
                }
            }
        });
        this.refresh.setRefreshEnabled(true);
        this.refresh.setRefreshListener(this, 26);
    }


    private void setupTitleBar() {

        // For monetary funds the header is relabelled. Column 2 becomes earnings per ten thousand
        // units, column 3 is hidden, and column 4 becomes the seven-day annualized yield.
        if (2 == this.fundType){
            ((TextView)view_desc.findViewById(R.id.text_title2)).setText("万份收益");
            view_desc.findViewById(R.id.text_title3).setVisibility(View.GONE);
            ((TextView)view_desc.findViewById(R.id.text_title4)).setText("七日年化收益率");
        }


        //设置空视图.
        initEmptyView();
        //添加加载中的底部视图.
        setupContentView();
        // The adapter is given fundType so it can tell which row model it is holding.
        navsAdapter = new NavHistoryAdapter(this, this.fundType);
        listview.setAdapter(navsAdapter);
        // The footer is added in setupContentView before setAdapter and removed right after, so
        // the list starts with no footer. appendNavs adds it back only while more pages remain.
        listview.removeFooterView(this.footerView);
    }


    private void setupContentView() {
        this.footerView = View.inflate(this, R.layout.loading_tiem, null);
        // The false argument makes the footer row unselectable.
        listview.addFooterView(this.footerView, null, false);
    }


    private void showFundInfo() {
        Intent intent = getIntent();
        String fundName = intent.getStringExtra("fundName");
        String fundDesc = intent.getStringExtra("fundDesc");
        String fundData = intent.getStringExtra("fundData");
        String fundPrefix = intent.getStringExtra("fundPrefix");

        titlebar_jijin.bindBackButton();
        titlebar_jijin.setTitle(fundName + " " + fundPrefix);
        titlebar_jijin.setTitleHint(fundDesc);

        // The JSON is parsed into the row class that matches fundType. If parsing yields null,
        // nothing is added and the header stays hidden.
        List list = null;
        if (2 == this.fundType){
            list = JsonSerializer.getInstance().jsonToList(fundData, CFFundMonetaryHistoryNavs.class);
        }else{
            list = JsonSerializer.getInstance().jsonToList(fundData, CFFundHistoryNavs.class);
        }

        if (list != null) {
            this.navs.addAll(list);
            this.navsAdapter.replaceAll(this.navs);
            this.navsAdapter.notifyDataSetChanged();
        }
        updateDescVisibility();
    }


    private void readExtras() {
        Intent intent = getIntent();
        this.fundCode = intent.getStringExtra("fundCode");
        // A missing fundType becomes -1. Every branch only tests for 2, so -1 is treated as a
        // regular fund.
        this.fundType = intent.getIntExtra("fundType", -1);
    }


    /**
     * flag only decides whether the spinner is shown; page selects which page is requested.
     */
    private void loadPage(boolean flag, int page) {
        // A call made during a request is dropped, not queued.
        if (this.loading) {
            return;
        }
        this.loading = true;
        if (flag) {
            showLoading();
        }
        if (2 == this.fundType){
            requestMonetaryNavs(page);
        }else{
            requestNavs(page);
        }
    }


    private void requestNavs(int page) {
        CFFundHistoryNavsInfoParam param = new CFFundHistoryNavsInfoParam(fundCode, page);
        CFProductService.getInstance().fundHistoryNavs(param, new CFBaseService.CFServiceListener<CFFundHistoryNavsInfoResponse>() {
            @Override public void onRequestComplete(CFFundHistoryNavsInfoResponse response) {
                // The steps run in this order: dismiss the spinner, hide the empty view's icon and
                // text, remove the footer, then append on success or show an error.
                // onRequestFinished runs in both cases, so loading is cleared after failures too.
                // page stays unchanged on failure, so the next attempt refetches the same page.
                JijinHistoryNavsActivity.this.dismissLoading();
                initLayout();
                JijinHistoryNavsActivity.this.listview.removeFooterView(JijinHistoryNavsActivity.this.footerView);
                if (response.isSuccess() && response.getData() != null) {
                    CFFundHistoryNavsData data = response.getData();
                    List<CFFundHistoryNavs> navs = data.getHistoryNavs();
                    JijinHistoryNavsActivity.this.totalSize = data.getTotalSize();
                    JijinHistoryNavsActivity.this.totalPage = data.getTotalPage();
                    appendNavs(navs);
                } else {
                    String retdesc = response.getRetdesc();
                    showError(retdesc);
                }
                JijinHistoryNavsActivity.this.onRequestFinished();
            }
        });
    }


    /**
     * Mirrors requestNavs but calls the monetary endpoint, whose data uses the
     * CFFundMonetaryHistoryNavs model.
     */
    private void requestMonetaryNavs(int page) {
        CFFundMonetaryMoreInfoParam param = new CFFundMonetaryMoreInfoParam(fundCode, page);
        CFProductService.getInstance().fundMonetaryMore(param, new CFBaseService.CFServiceListener<CFFundMonetaryMoreInfoResponse>() {
            @Override public void onRequestComplete(CFFundMonetaryMoreInfoResponse response) {
                JijinHistoryNavsActivity.this.dismissLoading();
                initLayout();
                JijinHistoryNavsActivity.this.listview.removeFooterView(JijinHistoryNavsActivity.this.footerView);
                if (response.isSuccess() && response.getData() != null) {
                    CFFundMonetaryMoreData data = response.getData();
                    List<CFFundMonetaryHistoryNavs> navs = data.getHistoryNavs();
                    JijinHistoryNavsActivity.this.totalSize = data.getTotalSize();
                    JijinHistoryNavsActivity.this.totalPage = data.getTotalPage();
                    appendNavs(navs);
                } else {
                    String retdesc = response.getRetdesc();
                    showError(retdesc);
                }
                JijinHistoryNavsActivity.this.onRequestFinished();
            }
        });
    }


    /**
     * This is the only place loading is cleared, and it also stops any pull-to-refresh animation,
     * including one whose onRefresh returned early.
     */
    private void onRequestFinished() {
        updateDescVisibility();
        this.refresh.stopRefresh();
        this.loading = false;
    }


    private void initEmptyView() {
        // The empty view is created only once. It is added to the list's parent with MATCH_PARENT
        // size and 100dp of bottom padding, starting with its icon hidden and no reload button.
        if (listview.getEmptyView() == null) {
            emptyView = new EmptyView(JijinHistoryNavsActivity.this);
            emptyView.setEmptyIcon(R.drawable.blank_box);
            emptyView.setIconVisibility(View.GONE);
            emptyView.showReloadButton(false, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            emptyView.setPadding(0, 0, 0, Tools.getPixelByDip(this, 100));
            ((ViewGroup) listview.getParent()).addView(emptyView, lp);
            listview.setEmptyView(emptyView);
        }
    }


    public void showNetworkError(String message) {
        emptyView.setIconVisibility(View.VISIBLE);
        emptyView.setEmptyIcon(R.drawable.blank_net);
        emptyView.setTextVisibility(View.VISIBLE);
        emptyView.setEmptyText(message);
        emptyView.showReloadButton(true, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Reload retries the current page with the spinner shown; page is unchanged,
                // because a failed request never increments it.
                loadPage(true, page);
            }
        });
    }


    private boolean hasMore() {
        // Both conditions must hold. Example: with totalSize 45 and totalPage 3, after two pages
        // of 20 there are 40 rows and page is 3, so the result is true; after the third page there
        // are 45 rows, so it is false.
        return this.navs.size() < this.totalSize && this.page <= this.totalPage;
    }


    public void showEmptyData() {
        emptyView.setIconVisibility(View.VISIBLE);
        emptyView.setEmptyIcon(R.drawable.blank_box);
        emptyView.setTextVisibility(View.VISIBLE);
        emptyView.showReloadButton(false, null);
        emptyView.setEmptyText("暂无数据");
    }


    public void initLayout() {
        emptyView.setIconVisibility(View.GONE);
        emptyView.setTextVisibility(View.GONE);
    }


    @Override
    public void onRefresh(RefreshableView view) {
        // Ignored while a request is running. Otherwise page 1 is requested without the spinner,
        // and appendNavs then replaces the whole list.
        if (this.loading) {
            return;
        }
        this.page = 1;
        loadPage(false, this.page);
    }



    private void updateDescVisibility() {
        if (this.navs == null || this.navs.isEmpty()) {
            view_desc.setVisibility(View.GONE);
        } else {
            view_desc.setVisibility(View.VISIBLE);
        }
    }


    private void appendNavs(List navs) {
        // A page-1 response, whether from the first load or a refresh, replaces the accumulated
        // rows instead of adding to them.
        if (this.page == 1) {
            this.navs.clear();
        }
        if (navs != null) {
            this.navs.addAll(navs);
            this.navsAdapter.replaceAll(this.navs);
        }

        // The adapter is notified even when navs is null, so a cleared list is still redrawn.
        this.navsAdapter.notifyDataSetChanged();
        // This check runs before page is incremented, so its page test uses the number of the page
        // just received.
        if (hasMore()) {
            listview.addFooterView(this.footerView, null, false);
        }
        if (this.navs.size() == 0) {
            showEmptyData();
        } else {
            initLayout();
        }
        // page advances only here, after a successful response.
        this.page++;
    }


    private void showError(String message) {
        // If rows are already shown, the error appears as an alert and the list is kept. On an
        // empty list, the empty view shows the message with a reload button.
        if (this.navs != null && this.navs.size() > 0) {
            showAlertMessage(message);
        } else {
            showNetworkError(message);
        }
    }
}
