/*
 * Lists trade records in a pinned-header, pull-to-refresh list, filtered by a record kind chosen
 * from a drop-down that opens when the title is tapped. initData wires the refresh layout, header
 * views, adapter and drop-down, then either requests page 1 or starts a login for result.
 * fetchRecords is the single request path. First loads, refreshes, reloads and filter changes ask
 * for page 1 and clear the adapter, while scrolling to the bottom asks for pageNo+1 and appends.
 * The loading flag, kind, pageNo, totalPage and hasLoaded are shared between requests and the
 * response callback.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.adapter.TradeRecordAdapter;
import com.galmerex.android.common.widget.refresh.LimaRefreshLayout;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.DropDownSelectView;
import com.galmerex.android.common.widget.view.PinnedHeaderListView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFTradeRecordsData;
import com.galmerex.android.service.model.CFTradeRecordsInfo;
import com.galmerex.android.service.param.CFTradeRecordsParam;
import com.galmerex.android.service.response.CFTradeRecordsResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppbiConfigHolder;

public class TradeRecordActivity extends BaseActivity implements LimaRefreshLayout.RefreshProxyListener,
        LimaRefreshLayout.ScrollProxyListener, LimaRefreshLayout.EmptyReloadProxyListener {

    @Bind(R.id.refresh_layout) LimaRefreshLayout refreshLayout;
    @Bind(R.id.dropDownSelectView) DropDownSelectView dropDownSelectView;

    PinnedHeaderListView pinnedListView;

    TradeRecordAdapter adapter;
    View headerView;

    /**
     * Drop-down items and title texts. initData replaces this with the list holding the extra fund
     * entry when the config enables it, so indexes here match drop-down positions.
     */
    String[] titles = TAB_TITLES;
    /**
     * Record kind of the last successful request, reused when a refresh, reload or page request
     * passes no explicit kind.
     */
    int kind = 0;
    /**
     * Set on the first successful response; after that, failures show a short alert instead of the
     * error empty view.
     */
    boolean hasLoaded = false;

    /**
     * True while a request is in flight; fetchRecords ignores every call until the callback clears
     * it.
     */
    boolean loading = false;
    /**
     * Last page received, starting at 1; the next load-more request asks for pageNo+1.
     */
    int pageNo = 1;
    int totalPage = 1;

    private static final String TAB_TITLES[] = {"全部记录", "理财记录", "立马金库记录", "账户余额记录"};

    private static final String TAB_TITLES_WITH_FUND[] = {"全部记录", "理财记录", "基金记录", "立马金库记录", "账户余额记录"};

    private Context context;
    private Drawable downArrow, upArrow;

    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, TradeRecordActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_record;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // initData and setupTitleBar build the adapter, drawables and header from this field, so
        // it must be set before they run.
        context = this;
        titleBar.bindBackButton();
        titleBar.getRightImage().setBackgroundResource(R.drawable.bg_blue_titlebar);
        downArrow = ContextCompat.getDrawable(context, R.drawable.arrow_down);
        downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
        titleBar.getTitleText().setCompoundDrawables(null, null, downArrow, null);
        titleBar.getTitleText().setCompoundDrawablePadding(Tools.getPixelByDip(context, 4));
        titleBar.setTitleClick(this);
        titleBar.setOnClickListener(this);
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refreshLayout.setScrollProxyListener(this);
        refreshLayout.setEmptyReloadProxyListener(this);
        refreshLayout.setRefreshProxyListener(this, 47);

        pinnedListView = (PinnedHeaderListView)refreshLayout.getListView();

        // Both header views are added before setAdapter below, which ListView requires on older
        // Android releases.
        setupTitleBar();
        setupContentView();

        adapter = new TradeRecordAdapter(context);
        pinnedListView.setAdapter(adapter);

        upArrow = ContextCompat.getDrawable(context, R.drawable.arrow_up);
        upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());

        // Loads the down arrow only if shouldShowTitleBar has not already done so, so the
        // drop-down's onHide never sets a null drawable.
        if (downArrow == null) {
            downArrow = ContextCompat.getDrawable(context, R.drawable.arrow_down);
            downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
        }

        // fundEnabled and titles must be set before initDropDown, which hands titles to the
        // drop-down and passes fundEnabled to the position-to-kind mapping.
        fundEnabled = AppbiConfigHolder.getConfig().isShowJijin();
        titles = fundEnabled ? TAB_TITLES_WITH_FUND : TAB_TITLES;
        getTitleBar().setTitleText(titles[0]);

        initDropDown();

        dropDownSelectView.setCurrentSelectedPosition(0);

        setupLayout();
    }

    private void setupLayout() {
        // 如果未登录就先登录
        if (UserSessionManager.getInstance().isSessionActive()) {
            requestRecords();
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        }
    }

    /**
     * firstLevelKinds is either empty, reusing the current kind, or {kind, drop-down position} as
     * passed by the drop-down listener.
     */
    private void requestRecords(@NonNull int... firstLevelKinds) {
        showLoading();
        fetchRecords(true, firstLevelKinds);
    }

    private void fetchRecords(final boolean isInit, @NonNull final int... firstLevelKinds) {
        // 如果是初始化 或者 可以加载更多 就加载数据
        if (!loading && (isInit || refreshLayout.getHasMore())) {
            refreshLayout.getFooterView().setVisibility(isInit ? View.GONE : View.VISIBLE);
            loading = true;
            final CFTradeRecordsParam params = new CFTradeRecordsParam();
            params.type = 0;
            // For example, selecting position 2 in fund mode calls requestRecords(4, 2), so
            // params.kind is 4 and, on success, the title becomes titles[2].
            params.kind = firstLevelKinds.length > 0 ? firstLevelKinds[0] : kind;
            // Page 1 for every initial load; otherwise the page after the last one received, e.g.
            // 3 after page 2.
            params.pageNo = isInit ? 1 : (pageNo+1);
            params.pageSize = 10;
            params.sourcePageType = 0;
            CFProductService.getInstance().tradeRecords(params, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    handleResponse((CFTradeRecordsResponse)response);
                }

                public void handleResponse(CFTradeRecordsResponse response) {
                    // Cleared before the isFinishing check, so the flag is reset even when the
                    // activity is closing and nothing else runs.
                    loading = false;
                    if (isFinishing()) return;
                    CFTradeRecordsData data = response.getData();
                    // 获取成功, 刷新列表
                    if (response.isSuccess() && data != null) {
                        hasLoaded = true;
                        // The kind is committed only on success, so a failed filter change leaves
                        // kind, title and list on the previous filter.
                        kind = params.kind;

                        refreshLayout.hideEmptyView();

                        // 加载成功后显示列表头部
                        if (headerView.getVisibility() == View.GONE) {
                            headerView.setVisibility(View.VISIBLE);
                        }
                        // 更新title
                        if (firstLevelKinds.length > 1) {
                            getTitleBar().setTitleText(titles[firstLevelKinds[1]]);
                        }

                        List<CFTradeRecordsInfo> recordsList = data.getResult();
                        // An empty first page shows the empty view, but the code below still
                        // clears the adapter, updates paging and enables refresh.
                        if (isInit && (recordsList == null || recordsList.isEmpty())) {
                            refreshLayout.showEmptyView(R.drawable.blank_box, "暂无记录");
                        }
                        if (isInit) {
                            adapter.clear();
                        }

                        // pageNo and totalPage change before updateHasMoreByScroll is called;
                        // after page 2 of 3, canLoadMore returns true.
                        pageNo = params.pageNo;
                        totalPage = data.getTotalPage();
                        refreshLayout.updateHasMoreByScroll();

                        showRecords(recordsList);

                        if (isInit) {
                            pinnedListView.setSelection(0);
                        }
                        headerView.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshEnabled(true);
                    } else if (!hasLoaded) {
                        refreshLayout.showEmptyView(R.drawable.blank_net, response.getRetdesc());
                    } else {
                        showShortAlert(response.getRetdesc());
                    }
                    dismissLoading();
                    refreshLayout.stopRefresh();
                }
            });
        }
    }

    /**
     * 设置列表的固定头部
     */
    private void setupTitleBar() {
        View titleBar = LayoutInflater.from(context).inflate(R.layout.listview_item_header_new, pinnedListView, false);
        pinnedListView.setPinnedHeader(titleBar, Tools.getPixelByDip(context, 0));
    }

    /**
     * 列表的头部
     */
    private void setupContentView() {
        // A blank spacer 11.4 dp high in the activity background colour, added as a list header
        // and made visible after each successful load.
        headerView = new View(this);
        headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_activity));
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                Tools.getPixelFByDip(this, 11.4f)));
        pinnedListView.addHeaderView(headerView);
    }

    private boolean fundEnabled;

    private void initDropDown() {
        dropDownSelectView.setSelectItems(titles);
        dropDownSelectView.setDropDownSelectListener(new DropDownSelectView.DropDownListener() {
            @Override
            public void onShow() {
                getTitleBar().getTitleText().setCompoundDrawables(null, null, upArrow, null);
            }

            @Override
            public void onHide() {
                getTitleBar().getTitleText().setCompoundDrawables(null, null, downArrow, null);
            }
        });
        dropDownSelectView.setOnItemClickListener(new TypeFilterListener(fundEnabled) {
            @Override
            void onTypeSelected(int kind, int pos) {
                // The mapped kind goes to the request and the raw position picks the title from
                // titles.
                requestRecords(kind, pos);
            }
        });

    }

    private void showRecords(@Nullable List<CFTradeRecordsInfo> detailList) {
        if (detailList != null && detailList.size() > 0) {
            List<TradeRecordAdapter.TradeRecordItem> tradeItems = new ArrayList<>();
            for (CFTradeRecordsInfo info : detailList) {
                TradeRecordAdapter.TradeRecordItem item = new TradeRecordAdapter.TradeRecordItem(info);
                tradeItems.add(item);
            }
            adapter.addAll(tradeItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping the title text opens or closes the drop-down; a tap anywhere else on the title
        // bar closes it.
        if (v == getTitleBar().getTitleText()) {
            dropDownSelectView.toggle();
        } else if (v == getTitleBar()) {
            dropDownSelectView.hide();
        }
    }

    @Override
    public void onReload(View emptyView) {
        // Reload and pull-to-refresh both restart at page 1 with the current kind; only reload
        // shows the loading indicator.
        showLoading();
        fetchRecords(true);
    }

    @Override
    public void onRefresh(RefreshableView view) {
        fetchRecords(true);
    }

    @Override
    public void onScrollToBottom() {
        // Asks for the next page; fetchRecords drops the call if a request is running or
        // refreshLayout reports no more data.
        fetchRecords(false);
    }

    @Override
    public boolean canLoadMore() {
        // For example, pageNo 3 and totalPage 3 give false, and a totalPage of 0 also gives false.
        return pageNo < totalPage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled login, closes this screen; on
        // RESULT_OK only request code 1 triggers a load.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1: requestRecords(); break;
                    default: break;
                }
                break;
            default: finish(); break;
        }
    }

    /**
     * 下拉选项点击: 把选项位置映射为请求的记录类型 kind
     */
    abstract class TypeFilterListener implements AdapterView.OnItemClickListener {
        /**
         * Fixed at construction, so the mapping follows fundEnabled as it was when initDropDown
         * ran.
         */
        private final boolean fundMode;

        TypeFilterListener(boolean fundMode) {
            this.fundMode = fundMode;
        }

        abstract void onTypeSelected(int kind, int pos);

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onTypeSelected(mapPosition(position), position);
        }

        /**
         * Fund mode inserts the fund entry at position 2 with kind 4 and shifts the later
         * positions, so 3 maps to 2 and 4 to 3. Without fund mode, position equals kind. Any
         * position outside the table gives 0, all records.
         */
        private int mapPosition(int position) {
            int firstLevel = 0;
            if (fundMode) {
                switch (position) {
                    case 0: firstLevel = 0; break; // 全部记录
                    case 1: firstLevel = 1; break; // 理财记录
                    case 2: firstLevel = 4; break; // 基金记录
                    case 3: firstLevel = 2; break; // 立马金库记录
                    case 4: firstLevel = 3; break; // 账户余额记录
                }
            } else {
                switch (position) {
                    case 0: firstLevel = 0; break; // 全部记录
                    case 1: firstLevel = 1; break; // 理财记录
                    case 2: firstLevel = 2; break; // 立马金库记录
                    case 3: firstLevel = 3; break; // 账户余额记录
                }
            }
            return firstLevel;
        }
    }
}
