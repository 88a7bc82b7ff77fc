/*
 * Shows the paged trade records of one fund, named by the code and name extras that start puts on
 * the intent. initData wires the refresh layout, adds a hidden header holding the fund name and
 * loads the records if a session is active; otherwise it starts login under request code 1.
 * requestRecords serves both a forced reload of page 1 (first load, pull, reload button) and
 * loading the next page on scroll to bottom. The requesting flag drops any call made while a
 * request is in flight. Tapping a record opens its detail screen.
 */
package com.galmerex.android.biz.jijin.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jijin.detail.adapter.SingleFundRecordAdapter;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.adapter.BaseViewAdapter;
import com.galmerex.android.common.widget.refresh.LimaRefreshLayout;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFTradeRecordsData;
import com.galmerex.android.service.model.CFTradeRecordsInfo;
import com.galmerex.android.service.param.CFTradeRecordsParam;
import com.galmerex.android.service.response.CFTradeRecordsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 单只基金的投资记录窗口。
 *
 */
public class SingleFundRecordActivity extends BaseActivity
        implements BaseViewAdapter.OnItemClickListener<SingleFundRecordAdapter.RecordItem>, LimaRefreshLayout.RefreshProxyListener,
        LimaRefreshLayout.ScrollProxyListener, LimaRefreshLayout.EmptyReloadProxyListener {

    /**
     * 基金订单记录刷新布局。
     */
    @Bind(R.id.refresh_layout)
    LimaRefreshLayout refreshLayout;

    /**
     * 基金订单记录列表。
     */
    private ListView listView;

    /**
     * 基金订单记录的Header部分。
     */
    private View headerView;

    /**
     * 基金订单记录列表数据适配器。
     */
    private SingleFundRecordAdapter adapter;

    /**
     * 是否获取过基金订单的信息。
     */
    private boolean hasData = false;

    /**
     * 是否正在请求。
     */
    private boolean requesting = false;

    /**
     * 当前的页号，默认为第一页。
     */
    private int currentPage = 1;

    /**
     * 总页数。
     */
    private int totalPages = 1;

    /**
     * 基金代码。
     */
    private String fundCode;

    /**
     * 基金名称。
     */
    private String fundName;

    /**
     * The code goes into every records request, while the name appears only in the header text.
     * Both travel under the extra keys that readExtras reads back.
     */
    public static void start(@NonNull Context from, @NonNull String fundCode, @NonNull String fundName) {
        Intent intent = new Intent(from, SingleFundRecordActivity.class);
        intent.putExtra("intent_extra_fund_code", fundCode);
        intent.putExtra("intent_extra_fund_name", fundName);
        from.startActivity(intent);
    }

    /**
     * Without an intent both fields stay null, and the header is then given a null name.
     */
    private void readExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            fundCode = intent.getStringExtra("intent_extra_fund_code");
            fundName = intent.getStringExtra("intent_extra_fund_name");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fund_record;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.bindBackButton();
        titleBar.setTitleText("交易记录");
        return true;
    }

    /**
     * readExtras must run before findViews, because findViews writes fundName into the header. The
     * header is added before setAdapter is called on the list.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        readExtras();
        refreshLayout.setScrollProxyListener(this);
        refreshLayout.setEmptyReloadProxyListener(this);
        refreshLayout.setRefreshProxyListener(this, 365 / 8);
        listView = refreshLayout.getListView();
        findViews();
        adapter = new SingleFundRecordAdapter(this);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        loadIfLoggedIn();
    }

    private void loadIfLoggedIn() {
        if (UserSessionManager.getInstance().isSessionActive()) {
            reloadRecords();
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        }
    }

    private void reloadRecords() {
        showLoading();
        requestRecords(true);
    }

    /**
     * forced true asks for page 1, hides the footer and clears the list on success. forced false
     * asks for currentPage + 1, shows the footer and only runs while the layout reports more
     * pages. For example, with currentPage 2 and totalPages 5, a scroll to the bottom requests
     * page 3, and a successful reply sets currentPage to 3.
     */
    private void requestRecords(final boolean forced) {
        if (requesting) {
            return;
        }
        if (forced || refreshLayout.getHasMore()) {
            refreshLayout.getFooterView().setVisibility(forced ? View.GONE : View.VISIBLE);
            requesting = true;
            final CFTradeRecordsParam param = new CFTradeRecordsParam();
            param.fundCode = fundCode;
            param.pageNo = forced ? 1 : currentPage + 1;
            param.pageSize = 10;
            param.kind = 4;
            param.sourcePageType = 2;
            param.type = 0;
            CFProductService.getInstance().tradeRecords(param, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    CFTradeRecordsResponse tradeRecordsResponse = (CFTradeRecordsResponse) response;
                    // The flag is cleared before the isFinishing check, so a response that arrives
                    // while the screen is closing still unblocks later calls.
                    requesting = false;
                    // If the activity is finishing, the response is dropped and neither the
                    // loading indicator nor the refresh is stopped.
                    if (!isFinishing()) {
                        CFTradeRecordsData data = tradeRecordsResponse.getData();
                        if (tradeRecordsResponse.isSuccess() && data != null) {
                            hasData = true;
                            refreshLayout.hideEmptyView();
                            if (headerView.getVisibility() == View.GONE) {
                                headerView.setVisibility(View.VISIBLE);
                            }
                            List<CFTradeRecordsInfo> infos = data.getResult();
                            // An empty first page shows the "no records" placeholder, yet the
                            // header is still made visible below.
                            if (forced && (infos == null || infos.isEmpty())) {
                                refreshLayout.showEmptyView(R.drawable.blank_box, "暂无记录");
                            }
                            if (forced) {
                                adapter.clear();
                            }
                            // currentPage advances only on success, so a failed next-page request
                            // asks for the same page again on the next scroll.
                            currentPage = param.pageNo;
                            totalPages = data.getTotalPage();
                            // updateHasMore records whether currentPage is below totalPages;
                            // getHasMore later returns that result to gate the next non-forced
                            // request.
                            refreshLayout.updateHasMore(currentPage, totalPages);
                            appendRecords(infos);
                            if (forced) {
                                listView.setSelection(0);
                            }
                            headerView.setVisibility(View.VISIBLE);
                            refreshLayout.setRefreshEnabled(true);
                        } else {
                            // Before any successful load, the whole screen shows the network
                            // placeholder with the server's message. After one, the list stays and
                            // only a short alert appears.
                            if (!hasData) {
                                refreshLayout.showEmptyView(R.drawable.blank_net, tradeRecordsResponse.getRetdesc());
                            } else {
                                showShortAlert(tradeRecordsResponse.getRetdesc());
                            }
                        }
                        dismissLoading();
                        refreshLayout.stopRefresh();
                    }
                }
            });
        }
    }

    /**
     * Null or empty input leaves the adapter untouched, so no redraw happens.
     */
    private void appendRecords(@Nullable List<CFTradeRecordsInfo> recordsInfos) {
        if (recordsInfos != null && recordsInfos.size() > 0) {
            List<SingleFundRecordAdapter.RecordItem> items = new ArrayList<>();
            for (CFTradeRecordsInfo info : recordsInfos) {
                items.add(new SingleFundRecordAdapter.RecordItem(info));
            }
            adapter.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    private void findViews() {
        // The header is inflated without a parent and hidden until the first successful response
        // makes it visible.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_single_fund_record, null);
        TextView textView = (TextView) headerView.findViewById(R.id.fund_name_text);
        textView.setText(fundName);
        headerView.setVisibility(View.GONE);
        listView.addHeaderView(headerView);
    }

    @Override
    public void onReload(View emptyView) {
        showLoading();
        requestRecords(true);
    }

    @Override
    public void onRefresh(RefreshableView view) {
        requestRecords(true);
    }

    @Override
    public void onScrollToBottom() {
        requestRecords(false);
    }

    /**
     * Returns true only while the current page is below the total, e.g. 3 of 3 gives false.
     */
    @Override
    public boolean canLoadMore() {
        return currentPage < totalPages;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK closes the screen, since the records need a logged-in
        // session. Request code 1 is the login started in loadIfLoggedIn.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    reloadRecords();
                    break;
                default:
                    break;
            }
        } else {
            finish();
        }
    }

    /**
     * Records without info are ignored. Otherwise the detail screen receives the order id under
     * "orderId" and the operate type under "type".
     */
    @Override
    public void onItemClick(@NonNull View itemView, @NonNull SingleFundRecordAdapter.RecordItem item) {
        CFTradeRecordsInfo info = item.getInfo();
        if (info != null) {
            Intent intent = new Intent();
            intent.setClass(this, JijinRecordDetailActivity.class);
            intent.putExtra("orderId", info.getTradeOrderId());
            intent.putExtra("type", info.getFundOperateType());
            startActivity(intent);
        }
    }
}
