/*
 * Shows a paged, sortable list of transfer products under a banner, a notice line and a sort bar,
 * with pull-to-refresh and a floating mirror copy of the sort bar. Every load goes through
 * requestProductList, which the loading flag and the sort header's enabled state guard. Its
 * asynchronous callback picks one outcome: a maintenance hint, an empty hint, an error view, or
 * new rows appended to productList. onScroll asks for the next page at the bottom and decides
 * whether the mirror is shown. onResume, onPause and setUserVisibleHint feed refreshIfVisible,
 * which reloads only while the fragment is both resumed and user-visible.
 */
package com.galmerex.android.biz.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.common.util.DeviceInfo;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.biz.banner.BannerFragment;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.home.adapter.TransferListAdapter;
import com.galmerex.android.biz.home.creditor.TransferSortView;
import com.galmerex.android.common.model.config.ConMainCreditor;
import com.galmerex.android.common.model.eventtype.BannerRefreshEvent;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.model.eventtype.unpaid.FinanceSelectedEvent;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFTradeProductDetail;
import com.galmerex.android.service.model.CFTradeProductListData;
import com.galmerex.android.service.param.CFTradeProductListInfoParam;
import com.galmerex.android.service.response.CFTradeProductListInfoResponse;
import com.common.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ListScrollHelper;
import unnamed.PageTracker;

/**
 * desc:   Tab转让Fragment
 */
public class TabZhuanrangFragment extends BaseFragment implements AbsListView.OnScrollListener, RefreshableView.RefreshListener {
    /* 刷新 */
    private RefreshableView refreshView;

    private ListView listView;
    private EmptyView noNetView;
    private TransferListAdapter adapter;
    private ConMainCreditor mainCreditor;

    /* 底部（加载更多） */
    private LinearLayout loadingFooter;
    private TextView loadingText;

    /* 头部 */
    private EmptyView emptyHeader;
    private LinearLayout bannerHeader;
    private LinearLayout notifyHeader;
    private FrameLayout sortHeader;
    private TransferSortView sortViewHeader;

    /* 镜像 */
    private TransferSortView sortViewMirror;

    private BannerFragment bannerFragment;

    private LinearLayout hintCategory;
    private TextView hintText;

    /**
     * Set only in appendProductList, from comparing the loaded row count with totalRecord;
     * onScroll pages only while it is true.
     */
    private boolean hasMore = false;
    /**
     * Set when a request starts and cleared at the end of its response handler, so overlapping
     * calls from scrolling, refreshing or sorting are dropped.
     */
    private boolean loading = false;
    private int pageSize = 20;
    /**
     * Recomputed from the list size when paging; refreshIfVisible multiplies it by pageSize to
     * reload every loaded row in one request.
     */
    private int page = 1;
    private int totalPage;
    private int totalRecord;
    /**
     * Last first-visible position from onScroll. Positions 0 to 2 are the banner, notice and sort
     * headers, so a value of 2 or more means the real sort bar has reached the top or scrolled
     * away.
     */
    private int firstVisibleItem;

    private ArrayList<CFTradeProductDetail> productList = new ArrayList<>();

    private boolean resumed;
    private boolean userVisible;
    private long lastHiddenTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: setupRefresh reads mainCreditor, and initHeaders adds the banner,
        // notice and sort headers before addEmptyHeader, so the empty header comes fourth.
        mainCreditor = AppManager.getGlobalText().getMainCreditor();
        View mView = LayoutInflater.from(activity).inflate(R.layout.fragment_zhuanrang, container, false);
        refreshView = (RefreshableView) mView.findViewById(R.id.refresh_view);
        listView = (ListView) mView.findViewById(R.id.zhuanrang_list);
        noNetView = (EmptyView) mView.findViewById(R.id.noNetView);
        sortViewMirror = (TransferSortView) mView.findViewById(R.id.sortview_mirror);

        setupRefresh();
        initHeaders();
        addEmptyHeader();
        addLoadingFooter();

        adapter = new TransferListAdapter(activity, productList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        // The footer is added before setAdapter and removed at once, because older ListView
        // versions only accept footers that were present when the adapter was set;
        // appendProductList re-adds it later.
        listView.removeFooterView(loadingFooter);

        // Runs after initHeaders, because sortViewHeader only exists once the sort header is
        // inflated.
        setupSortListeners();
        return mView;
    }

    private void setupSortListeners() {
        sortViewHeader.setTransferSortClickListener(new TransferSortView.SortClickListener() {
            @Override
            public void onSortChanged(int[] orders) {
                // A valid new order reloads page 1 with the loading indicator; fromSort lets
                // appendProductList move the list back to the sort bar.
                if (TransferSortView.isValidSortOrder(orders)) {
                    trackSortEvent(orders);
                    requestProductList(1, pageSize, true, orders, true);
                }
            }
        });
        // The header and mirror are linked both ways, so a change on either side can be reflected
        // on the other.
        sortViewHeader.setSortViewMirror(sortViewMirror);
        sortViewMirror.setSortViewReal(sortViewHeader);
    }

    private void trackSortEvent(int[] orders) {
        // orders[0] selects the event key: 1 for rate, 2 for money, 0 for time. orders[1] is sent
        // as p0, the same two values the request param takes.
        String key = "";
        HashMap<String, Object> hash = new HashMap<>();
        hash.put("p0", orders[1]);

        switch (orders[0]) {
            case 1:
                key = "cl_transfer_sort_rate";
                break;

            case 2:
                key = "cl_transfer_sort_money";
                break;

            case 0:
                key = "cl_transfer_sort_time";
                break;

            default:
                break;
        }

        MobileAnalysis.onEvent(key, hash);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load, without the loading indicator, paired with a banner refresh as in onRefresh
        // and the reload button.
        requestProductList(1, pageSize, false, sortViewHeader.getCurrentSortOrder(), false);
        postBannerRefresh();
    }

    private void setupRefresh() {
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this, 0);
        refreshView.setExtraInfoText(true, mainCreditor.getPullRefreshText());
    }

    /**
     * 添加loading提示
     */
    private void addLoadingFooter() {
        loadingFooter = (LinearLayout) View.inflate(activity, R.layout.loading_tiem, null);
        loadingText = (TextView) loadingFooter.findViewById(R.id.loading);
        // Added as non-selectable, so tapping the "loading" row is ignored.
        listView.addFooterView(loadingFooter, null, false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 判读是否滚动到底部
        if (ListScrollHelper.isScrolledToBottom(view) && hasMore) {
            // The next page follows from the rows held. For example, 40 rows with pageSize 20 give
            // page 3. onScroll fires repeatedly at the bottom, but the loading flag drops the
            // repeats.
            page = (productList.size() / pageSize) + 1;
            requestProductList(page, pageSize, false, sortViewHeader.getCurrentSortOrder(), false);
        }

        this.firstVisibleItem = firstVisibleItem;

        updateSortViewMirror();
    }

    public void updateSortViewMirror() {
        // Also called from stopRefresh and on every scroll, so it returns early before the views
        // exist or while the activity is finishing.
        if (activity == null || activity.isFinishing() || listView == null || sortViewMirror == null || refreshView == null || sortViewHeader == null) return;
        // The mirror appears only when there are rows, no refresh is running, and the list has
        // scrolled to the real sort bar's position or past it.
        if (productList.isEmpty() || refreshView.isRefreshing() || firstVisibleItem < 2) {
            sortViewMirror.setVisibility(View.GONE);
        } else {
            sortViewMirror.setVisibility(View.VISIBLE);
        }

        // The real sort bar is hidden while the list is empty, so the empty or maintenance hint
        // stands alone under the notice.
        sortViewHeader.setVisibility(productList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /* 结束Refresh */
    private void stopRefresh() {
        refreshView.stopRefresh();
        // isRefreshing feeds the mirror decision, so the mirror is re-evaluated once refreshing
        // ends.
        updateSortViewMirror();
    }
        
     /* 下拉刷新 */
    @Override
    public void onRefresh(RefreshableView view) {
        requestProductList(1, pageSize, false, sortViewHeader.getCurrentSortOrder(), false);
        postBannerRefresh();
    }

    private void clearList() {
        productList.clear();
        adapter.setItems(productList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle flag change goes through refreshIfVisible. On pause the else branch runs
        // and only stamps lastHiddenTime.
        resumed = true;
        refreshIfVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        refreshIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Tab tracking and the FinanceSelectedEvent are only sent once the activity is created.
        // The visibility flag and refresh check below run in every case.
        if (activityCreated) {
            PageTracker.trackTab(isVisible, 1, 1);
            if (isVisible) {
                EventBus.getDefault().post(new FinanceSelectedEvent(2));
            }
        }
        userVisible = isVisible;
        refreshIfVisible();
    }

    /* 网络请求产品列表 */
    private void requestProductList(final int curPage, int pageSize, boolean showLoading, int[] orders, final boolean fromSort) {
        // disableSorting is called when a request starts, so a disabled or missing sort header
        // ends the refresh spinner and sends nothing.
        if (sortViewHeader == null || !sortViewHeader.isEnabled()) {
            stopRefresh();
            return;
        }

        if (loading) return;
        loading = true;
        sortViewHeader.disableSorting();

        if (showLoading) {
            showLoading();
        }
        // The param takes orders[1] first and orders[0] last, with the page and page size in
        // between.
        CFTradeProductListInfoParam param = new CFTradeProductListInfoParam(orders[1], curPage, pageSize, orders[0]);
        CFProductService.getInstance().getTradeProductList(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                CFTradeProductListInfoResponse resp = (CFTradeProductListInfoResponse) response;
                handleResponse(resp);
            }

            public void handleResponse(CFTradeProductListInfoResponse response) {
                // The empty header is removed on every response; showEmptyHint and
                // showMaintenanceHint add it back, so it is only in the list while a hint is
                // shown.
                dismissLoading();
                listView.removeHeaderView(emptyHeader);
                if (response.isSuccess() && response.getData() != null) {
                    setLoadingState(true);
                    listView.setVisibility(View.VISIBLE);
                    noNetView.setVisibility(View.GONE);

                    CFTradeProductListData payload = response.getData();

                    // Without page info, the previous totals stay, and hasMore is judged against
                    // the old totalRecord.
                    if (payload.getPageInfo() != null) {
                        totalPage = payload.getPageInfo().getTotalPage();
                        totalRecord = payload.getPageInfo().getTotalRecord();
                    }
                    showDesc(payload);

                    // 展示版块维护提示
                    if (payload.isTransferProductDisabled()) {
                        showMaintenanceHint(payload);
                        clearList();
                    } else if (payload.getList() == null || (curPage == 1 && payload.getList().isEmpty())) {
                        showEmptyHint();
                        clearList();
                    } else {
                        appendProductList(payload, curPage, fromSort);
                    }
                } else {
                    // The error view only replaces the list when no rows are loaded; otherwise the
                    // old rows stay and only the sort state is updated with false.
                    showErrorView(response);
                    setLoadingState(false);
                }

                // These run on every outcome, so the spinner stops and the next request is allowed
                // even after a failure.
                stopRefresh();
                loading = false;
            }

        });
    }

    private void setLoadingState(boolean enabled) {
        sortViewHeader.applyPendingSort(enabled);
    }

    private void showDesc(CFTradeProductListData payload) {
        // An empty description hides the notice row, but the notice header itself stays in the
        // list.
        if (TextUtils.isEmpty(payload.getDesc())) {
            hintCategory.setVisibility(View.GONE);
        } else {
            hintCategory.setVisibility(View.VISIBLE);
            hintText.setText(payload.getDesc());
        }
    }

    private void showErrorView(CFTradeProductListInfoResponse response) {
        // With rows already shown, a failed request leaves them untouched and shows nothing new.
        if (productList.size() <= 0) {
            listView.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
            noNetView.setEmptyIcon(R.drawable.blank_net);
            noNetView.setEmptyText(response.getRetdesc());
            noNetView.showReloadButton(true, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    requestProductList(1, pageSize, false, sortViewHeader.getCurrentSortOrder(), false);
                    postBannerRefresh();
                }
            });
        }
    }

    private void appendProductList(CFTradeProductListData payload, int curPage, boolean fromSort) {
        // Page 1 replaces the rows, which covers refresh, sort and the combined reload from
        // refreshIfVisible; later pages append.
        if (curPage == 1) {
            productList.clear();
        }

        // The cast requires the service to return an ArrayList.
        productList.addAll((ArrayList<CFTradeProductDetail>) payload.getList());
        adapter.setItems(productList);
        adapter.notifyDataSetChanged();

        // The footer is removed first and re-added only when more rows remain, so it is never
        // attached twice. For example, 40 rows of 45 total keep it; 45 of 45 drop it.
        listView.removeFooterView(loadingFooter);
        // 判断是否还有更多数据
        if (productList.size() >= totalRecord) {
            hasMore = false;
        } else {
            hasMore = true;
            listView.addFooterView(loadingFooter, null, false);
            loadingText.setText(activity.getResources().getString(R.string.loading));
        }

        // After a sort, if the mirror is showing, the list jumps to position 2, the real sort bar,
        // so the user sees the start of the newly ordered rows.
        if (fromSort && sortViewMirror.getVisibility() == View.VISIBLE) {
            if (listView.getChildCount() > 2) {
                listView.setSelection(2);
            }
        }
    }

    private void showEmptyHint() {
        // The hint header is stretched to the height left below the fixed headers, so the hint
        // fills the rest of the screen.
        listView.addHeaderView(emptyHeader);

        ViewGroup.LayoutParams layoutParams = emptyHeader.getLayoutParams();
        layoutParams.height = calcListHeight();
        emptyHeader.setLayoutParams(layoutParams);

        emptyHeader.setEmptyIcon(R.drawable.blank_box);
        emptyHeader.setEmptyText("一大波转让产品正在路上，敬请期待。");
        emptyHeader.showReloadButton(false, null);
        listView.removeFooterView(loadingFooter);
    }

    private void showMaintenanceHint(CFTradeProductListData payload) {
        // The reopening time is taken as epoch milliseconds and shown as a year-month-day date.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(payload.getTransferProductBackTime()));
        String hint = "转让市场正在例行维护中,\n预计" + date + "开放。";

        listView.addHeaderView(emptyHeader);

        ViewGroup.LayoutParams layoutParams = emptyHeader.getLayoutParams();
        layoutParams.height = calcListHeight();
        emptyHeader.setLayoutParams(layoutParams);

        emptyHeader.setEmptyIcon(R.drawable.blank_fix);
        emptyHeader.setEmptyText(hint);
        emptyHeader.showReloadButton(false, null);
        listView.removeFooterView(loadingFooter);
    }

    @SuppressLint("InflateParams")
    private void initHeaders() {
        bannerHeader = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.header_zhuanrang_banner, null);
        // Requires the host to be MainActivity. The banner fragment goes into a container inside
        // bannerHeader with parameter 4, the value postBannerRefresh sends.
        addBannerFragment(((MainActivity) activity).getSupportFragmentManager(), R.id.zhuanrang_banner_layout, 4);

        notifyHeader = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.header_zhuanrang_notify, null);
        hintCategory = (LinearLayout) notifyHeader.findViewById(R.id.zhuanrang_hint_category);
        hintText = (TextView) notifyHeader.findViewById(R.id.zhuanrang_hint_text);

        sortHeader = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.header_zhuanrang_sort, null);
        sortViewHeader = (TransferSortView) sortHeader.findViewById(R.id.sortview_header);

        // This order fixes list positions 0 to 2, which updateSortViewMirror and the
        // setSelection(2) jump rely on.
        listView.addHeaderView(bannerHeader);
        listView.addHeaderView(notifyHeader);
        listView.addHeaderView(sortHeader);
        bannerHeader.setOnClickListener(null);
    }

    private void addBannerFragment(FragmentManager fm, @IdRes int viewId, int param) {
        if (fm != null) {
            // The earlier banner fragment is removed in the same transaction that adds the new
            // one, so only one stays attached.
            BannerFragment oldFragment = bannerFragment;
            bannerFragment = BannerFragment.newInstance(param, this.getClass().getSimpleName());
            android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
            if (oldFragment != null) {
                transaction.remove(oldFragment);
            }
            transaction.add(viewId, bannerFragment).commitAllowingStateLoss();
        }
    }

    private void addEmptyHeader() {
        emptyHeader = (EmptyView) LayoutInflater.from(activity).inflate(R.layout.header_zhuanrang_empty, null);
        listView.addHeaderView(emptyHeader);
    }

    /* 获取适当的列表高度 */
    private int calcListHeight() {
        // Subtracts the status bar, title bar, tab layout and the three fixed headers, each
        // measured unconstrained, from the screen height. A missing tab layout falls back to an
        // empty LinearLayout, which adds nothing.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        LinearLayout layout = ((MainActivity) activity).getTabLayout();
        if (layout == null) {
            layout = new LinearLayout(activity);
        }
        layout.measure(width, height);
        bannerHeader.measure(width, height);
        sortHeader.measure(width, height);
        notifyHeader.measure(width, height);
        return DeviceInfo.getScreenHeight(activity) - DeviceInfo.getStatusBarHeight(activity) - Tools
                .getPixelFByDip(activity, activity.getResources().getDimension(R.dimen.titlebar_height)) - layout.getMeasuredHeight() - bannerHeader.getMeasuredHeight() - sortHeader
                        .getMeasuredHeight() - notifyHeader.getMeasuredHeight();
    }

    @Override
    public void onViewInflated(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        // Registration here and unregistration in onViewDestroyed bound the time height events are
        // received to the view's lifetime.
        registerEventBus();
    }

    @Override
    protected void onViewDestroyed() {
        unregisterEventBus();
    }

    @Subscribe
    public void onEventMainThread(E_EventBusType type) {
        switch (type) {
            case EVENT_UPDATE_ZHUANRANG_HEIGHT:
                updateEmptyHeight();
                break;
            default:
                break;
        }
    }

    private void updateEmptyHeight() {
        if (emptyHeader != null) {
            ViewGroup.LayoutParams layoutParams = emptyHeader.getLayoutParams();
            // The layout params are only set again when the computed height differs, which avoids
            // a needless relayout.
            if (layoutParams != null && layoutParams.height != calcListHeight()) {
                layoutParams.height = calcListHeight();
                emptyHeader.setLayoutParams(layoutParams);
            }
        }
    }

    private void refreshIfVisible() {
        if (resumed && userVisible) {
            // Reloads from page 1 with pageSize times page rows. For example, page 3 with pageSize
            // 20 asks for 60 rows, so the scroll depth is kept while the data is refreshed.
            requestProductList(1, pageSize * page, false, sortViewHeader.getCurrentSortOrder(), false);
        } else {
            lastHiddenTime = System.currentTimeMillis();
        }
    }

    private void postBannerRefresh() {
        // The value 4 matches the parameter the banner fragment was created with in initHeaders.
        EventBus.getDefault().post(new BannerRefreshEvent(4));
    }
}
