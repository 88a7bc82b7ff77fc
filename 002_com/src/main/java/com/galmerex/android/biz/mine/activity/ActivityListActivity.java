/*
 * Shows a paged, pull-to-refresh list of activities fetched from CFProductService and opens an
 * item's jump address when it is tapped. initData finds the views, attaches an EmptyView, shows a
 * loading indicator and requests page one. ScrollLoadListener asks for further pages when the list
 * reaches its bottom and hasMore is true. The shared loading flag lets only one request run at a
 * time, and pageIndex, totalCount and activityList carry the paging state from one reply to the
 * next. Each reply updates the empty view, replaces or extends the rows, and rebuilds the footer
 * through refreshList.
 */
package com.galmerex.android.biz.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.adapter.ActivityInfoAdapter;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFActivityDetail;
import com.galmerex.android.service.param.CFActivityListParam;
import com.galmerex.android.service.response.CFActivityListResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ListScrollHelper;
import unnamed.TimedFlag;

public class ActivityListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        RefreshableView.RefreshListener {
    private ActivityInfoAdapter adapter;
    private boolean loading;
    boolean scrolledDown = false;
    /**
     * One-based number of the page the next request asks for. Each successful reply advances it,
     * and a refresh resets it to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Total reported by the server. hasMore compares the number of rows held against it.
     */
    private double totalCount;
    private ArrayList<CFActivityDetail> activityList = new ArrayList<>();
    /**
     * Read from the launch intent in findViews and turned into the request type in loadActivities.
     */
    private boolean fromFinanceCalendar = false;

    /**
     * The flag travels as an intent extra under the same key that findViews reads back.
     */
    public static void launch(Activity activity, boolean fromFinanceCalendar) {
        Intent i = new Intent(activity, ActivityListActivity.class);
        i.putExtra("fromFinanceCalendar", fromFinanceCalendar);
        activity.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_list;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("活动");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        findViews();

        setupContentView();

        showLoading();

        loadActivities(true);
    }

    private boolean isLoading() {
        return loading;
    }

    /**
     * Does nothing while a request is running. With hasState false, after a failure, it only stops
     * the pull animation and leaves the rows and footer as they were.
     */
    private void refreshList(boolean hasState) {
        if (!isLoading()) {
            refreshableView.stopRefresh();
            if (hasState) {
                adapter.setActivities(activityList);
                adapter.notifyDataSetChanged();

                // The footer is removed and added back only while more pages exist, so it appears
                // at most once and disappears after the last page. Passing false makes it
                // unselectable, so item taps land only on real rows.
                listView.removeFooterView(footerView);
                if (hasMore()) {
                    listView.addFooterView(footerView, null, false);
                    loadingText.setText(getResources().getString(R.string.loading));
                }
            }
        }
    }

    /**
     * 是否有数据可加载
     */
    boolean hasMore() {
        // With totalCount 23, 20 rows gives true and 23 rows gives false. An empty list always
        // gives false, so no further page is requested after an empty first page.
        return activityList.size() != 0 && activityList.size() < totalCount;
    }

    void loadActivities(final boolean refresh) {
        // A second call while a request is running only stops the pull animation and sends
        // nothing.
        if (isLoading()) {
            refreshableView.stopRefresh();
            return;
        }
        loading = true;
        if (refresh) {
            pageIndex = 1;
            scrolledDown = false;
        }
        // Type 0 when opened from the finance calendar, 1 otherwise.
        int type = 0;
        if (!fromFinanceCalendar) {
            type = 1;
        }
        CFActivityListParam param = new CFActivityListParam(pageIndex, pageSize, type);
        CFProductService.getInstance().getActivityList(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse baseResponse) {
                handleResponse((CFActivityListResponse) baseResponse);
            }

            public void handleResponse(CFActivityListResponse response) {
                dismissLoading();
                setupLayout();
                // Cleared before refreshList runs below, because refreshList does nothing while
                // isLoading is true.
                loading = false;

                if (response.isSuccess() && response.getData() != null) {
                    // Old rows are dropped only on a successful refresh, so a failed refresh keeps
                    // the previous list on screen.
                    if (refresh) {
                        activityList.clear();
                    }

                    ArrayList<CFActivityDetail> activities = (ArrayList<CFActivityDetail>) response.getData().getResult();
                    if (activities != null) {
                        setupLayout();
                        // An empty first page shows the "暂无活动" state. An empty later page adds
                        // nothing.
                        if (pageIndex == 1 && activities.isEmpty()) {
                            initLayout();
                        } else if (!activities.isEmpty()) {
                            activityList.addAll(activities);
                        }
                    } else {
                        initLayout();
                    }

                    // For example, a first reply with 10 rows and a total of 23 sets pageIndex to
                    // 2, makes hasMore true and shows the footer.
                    totalCount = response.getData().getTotalCount();
                    pageIndex++;

                    if (pageIndex == 1 && activities.size() <= 0) {
                        initLayout();
                    }
                    refreshList(true);
                } else {
                    // The alert appears only while a pull-to-refresh is showing, but the error
                    // state is always written into the empty view.
                    if (refreshableView.isRefreshing() && response != null) {
                        showAlertMessage(response.getRetdesc());
                    }
                    showError(response.getRetdesc());
                    refreshList(false);
                }
            }
        });
    }

    private void setupContentView() {
        // The guard makes sure the empty view is created and added to the list's parent only once.
        if (listView.getEmptyView() == null) {
            emptyView = new EmptyView(this);
            emptyView.setEmptyIcon(R.drawable.icon_noactivity);
            emptyView.setIconVisibility(View.GONE);
            emptyView.showReloadButton(false, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The 100 dp bottom padding is converted to pixels for the current screen density.
            emptyView.setPadding(0, 0, 0, Tools.getPixelByDip(this, 100));

            ((ViewGroup) listView.getParent()).addView(emptyView, params);
            listView.setEmptyView(emptyView);
        }
    }

    public void showError(String hint) {
        emptyView.setIconVisibility(View.VISIBLE);
        emptyView.setEmptyIcon(R.drawable.blank_net);
        emptyView.setTextVisibility(View.VISIBLE);
        emptyView.setEmptyText(hint);
        // Reload shows the loading indicator and runs a full refresh from page one.
        emptyView.showReloadButton(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadActivities(true);
            }
        });
    }

    /**
     * Used when there are no activities at all. It hides the reload button that showError may have
     * shown.
     */
    public void initLayout() {
        emptyView.setIconVisibility(View.VISIBLE);
        emptyView.setEmptyIcon(R.drawable.icon_noactivity);
        emptyView.setTextVisibility(View.VISIBLE);
        emptyView.showReloadButton(false, null);
        emptyView.setEmptyText("暂无活动");
    }

    /**
     * Hides the icon and text but keeps the view as the list's empty view.
     */
    public void setupLayout() {
        emptyView.setIconVisibility(View.GONE);
        emptyView.setTextVisibility(View.GONE);
    }

    private void findViews() {
        refreshableView = (RefreshableView) findViewById(R.id.refresh_activity);
        refreshableView.setRefreshEnabled(true);
        refreshableView.setRefreshListener(this, 27);

        footerView = (LinearLayout) View.inflate(this, R.layout.loading_tiem, null);
        loadingText = (TextView) footerView.findViewById(R.id.loading);
        listView = (ListView) findViewById(R.id.list_activity);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new ScrollLoadListener(this));
        // The footer is added before setAdapter, which older Android versions require for ListView
        // footers.
        listView.addFooterView(footerView, null, false);
        adapter = new ActivityInfoAdapter(this);
        listView.setAdapter(adapter);

        // 判断是否从收益日历进来
        if (getIntent() != null) {
            // Read before initData calls loadActivities, so the first request already uses the
            // right type.
            fromFinanceCalendar = getIntent().getBooleanExtra("fromFinanceCalendar", false);
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // While a load is running, the pull is only cancelled.
        if (!isLoading()) {
            loadActivities(true);
        } else {
            // If a load is running, the pull is only cancelled; the pending request keeps `loading`
            // set until its reply arrives.
            view.stopRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens at most one page per enable period. The flag is turned off and re-enabled after a
        // delay.
        if (clickDebouncer.isEnabled()) {
            // The list's own adapter is asked, rather than the ActivityInfoAdapter field directly,
            // because the list wraps the adapter to hold the footer.
            CFActivityDetail activityDetail = (CFActivityDetail) listView.getAdapter().getItem(position);
            BundleUtil.jumpByUrl(this, activityDetail.getJumpUrl());

            clickDebouncer.disable();
            clickDebouncer.enableDelayed();
        }
    }

    private RefreshableView refreshableView;
    private ListView listView;
    private TextView loadingText;

    private TimedFlag clickDebouncer = new TimedFlag();
    private LinearLayout footerView;

    private EmptyView emptyView;


    static class ScrollLoadListener implements AbsListView.OnScrollListener {
        /**
         * Holds the activity weakly and checks for it in each callback, so the listener does not
         * keep the activity reachable.
         */
        private WeakReference<ActivityListActivity> activityRef;

        public ScrollLoadListener(ActivityListActivity weakRefActivity) {
            activityRef = new WeakReference<>(weakRefActivity);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (activityRef != null && activityRef.get() != null) {
                // Set once the list holds more items than fit on screen. Only a refresh clears it
                // again.
                if (totalItemCount > visibleItemCount && !activityRef.get().scrolledDown) {
                    activityRef.get().scrolledDown = true;
                }
                // Reaching the bottom asks for the next page only while hasMore reports more
                // data, and loadActivities ignores the request if one is already running.
                if (ListScrollHelper.isAtBottom(view)) {
                    if (activityRef.get().hasMore())
                        activityRef.get().loadActivities(false);
                }
            }


        }
    }
}
