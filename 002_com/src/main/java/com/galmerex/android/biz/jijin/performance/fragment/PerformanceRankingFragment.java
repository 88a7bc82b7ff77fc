/*
 * Shows one fund-ranking list for a single performanceType, fetched page by page from
 * CFProductService.fundRank and sortable by nine period columns. When the lazy pager first calls
 * loadData, the fragment loads the arrow icons, sets up the list with its loading footer, builds
 * nine sort tabs and then asks for page 1. Pull-to-refresh, a matching PerformanceEvent and a
 * sort-tab click also restart at page 1, while scrolling to the bottom asks for the next page.
 * Every fetch goes through requestFundRank, which lets only one request run at a time and whose
 * callback commits the page counters and the sort choice only on success. A tab click travels
 * through onClick, onSort, callSortBy and sortBy, and the tab's arrows flip only after the
 * response succeeds, when every other tab is also reset.
 */
package com.galmerex.android.biz.jijin.performance.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.Log.AppLog;
import com.common.async_http.CFBaseResponse;
import com.common.util.AlertMessage;
import com.galmerex.android.R;
import com.galmerex.android.app.fragment.BaseLazyPagerFragment;
import com.galmerex.android.biz.jijin.detail.JijinProductDetailActivity;
import com.galmerex.android.common.model.eventtype.PerformanceEvent;
import com.galmerex.android.common.widget.synchorizontalscrollview.LinkageHorizontalScrollView;
import com.galmerex.android.common.widget.synchorizontalscrollview.LinkageScrollDispatcher;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundRankData;
import com.galmerex.android.service.model.CFFundRankList;
import com.galmerex.android.service.param.CFFundRankInfoParam;
import com.galmerex.android.service.response.CFFundRankInfoResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import unnamed.PerformanceRankAdapter;
import unnamed.ScrollToBottomListener;

/**
 * 业绩表现内的fragment类
 */
public class PerformanceRankingFragment extends BaseLazyPagerFragment implements PerformanceRankAdapter.OnRankingItemClickListener, RefreshableView.RefreshListener {
    /**
     * Log tag for the debug lines in sortBy and in the response handler.
     */
    private static final String TAG = PerformanceRankingFragment.class.getSimpleName();

    /** 传参 key */
    private static final String BUNDLE_KEY_PERFORMANCE_TYPE = "bundle_key_performances_type";
    /** 刷新控件 tag 的基数 */
    private static final int PERFORMANCE_RANKING_REFRESH_BASE_TAG = 370;

    /**
     * Values sent as param.sortTarget, one held by each tab. All nine differ, which
     * SortTabGroup.resetOthers relies on to leave only the chosen tab lit; SORT_BY_LAST_ONE_DAY is
     * also the initial sortTarget.
     */
    private static final int SORT_BY_LAST_ONE_DAY = -1;
    private static final int SORT_BY_LAST_ONE_WEEK = 0;
    private static final int SORT_BY_LAST_ONE_MONTH = 1;
    private static final int SORT_BY_LAST_THREE_MONTHS = 3;
    private static final int SORT_BY_LAST_SIX_MONTHS = 6;
    private static final int SORT_BY_LAST_ONE_YEAR = 12;
    private static final int SORT_BY_LAST_TWO_YEARS = 24;
    private static final int SORT_BY_LAST_THREE_YEARS = 36;
    private static final int SORT_BY_SINCE_FOUNDED = 1024;

    /**
     * Read from the arguments in onViewInflated, defaulting to 1 when the key is missing; sent as
     * param.requestType, added to the refresh tag and matched against each PerformanceEvent.
     */
    private int performanceType;
    private PerformanceRankAdapter adapter;
    private LinearLayout footerView;
    /**
     * One dispatcher instance is handed to both the title scroll view and the adapter in
     * initRefreshAndList.
     */
    private LinkageScrollDispatcher scrollDispatcher;
    /**
     * Holds the nine tabs so that a successful sort can reset all but the chosen one.
     */
    private SortTabGroup sortTabs;

    /**
     * Views of fragment_performance_ranking bound through Butter Knife; contentLayout and
     * emptyView swap visibility on success and on a failure before any data was shown.
     */
    @Bind(R.id.performance_ranking_refreshable_view) RefreshableView refreshableView;
    @Bind(R.id.performance_ranking_content_layout) LinearLayout contentLayout;
    @Bind(R.id.performance_ranking_list_view) ListView listView;
    @Bind(R.id.performance_ranking_empty_view) EmptyView emptyView;
    @Bind(R.id.performance_ranking_header_layout) RelativeLayout headerLayout;
    @Bind(R.id.ranking_title_scroll_view) LinkageHorizontalScrollView titleScrollView;

    /**
     * Click targets of the nine period columns; bindSortTabs makes each one's SortTab its click
     * listener.
     */
    @Bind(R.id.ranking_last_one_day_title_text_layout) View lastOneDayTitleTextLayout;
    @Bind(R.id.ranking_last_one_week_title_text_layout) View lastOneWeekTitleTextLayout;
    @Bind(R.id.ranking_last_one_month_title_text_layout) View lastOneMonthTitleTextLayout;
    @Bind(R.id.ranking_last_three_months_title_text_layout) View lastThreeMonthsTitleTextLayout;
    @Bind(R.id.ranking_last_six_months_title_text_layout) View lastSixMonthsTitleTextLayout;
    @Bind(R.id.ranking_last_one_year_title_text_layout) View lastOneYearTitleTextLayout;
    @Bind(R.id.ranking_last_two_years_title_text_layout) View lastTwoYearsTitleTextLayout;
    @Bind(R.id.ranking_last_three_years_title_text_layout) View lastThreeYearsTitleTextLayout;
    @Bind(R.id.ranking_since_founded_text_layout) View sinceFoundedTextLayout;

    /**
     * Column titles whose color a tab switches between its default and its selected color.
     */
    @Bind(R.id.ranking_last_one_day_title_text) TextView lastOneDayTitleText;
    @Bind(R.id.ranking_last_one_week_title_text) TextView lastOneWeekTitleText;
    @Bind(R.id.ranking_last_one_month_title_text) TextView lastOneMonthTitleText;
    @Bind(R.id.ranking_last_three_months_title_text) TextView lastThreeMonthsTitleText;
    @Bind(R.id.ranking_last_six_months_title_text) TextView lastSixMonthsTitleText;
    @Bind(R.id.ranking_last_one_year_title_text) TextView lastOneYearTitleText;
    @Bind(R.id.ranking_last_two_years_title_text) TextView lastTwoYearsTitleText;
    @Bind(R.id.ranking_last_three_years_title_text) TextView lastThreeYearsTitleText;
    @Bind(R.id.ranking_since_founded_title_text) TextView sinceFoundedTitleText;

    /**
     * Up arrows, blue only while their tab's descActive is set, the state reached after an
     * ascending request succeeded.
     */
    @Bind(R.id.ranking_last_one_day_up_image) ImageView lastOneDayUpImage;
    @Bind(R.id.ranking_last_one_week_up_image) ImageView lastOneWeekUpImage;
    @Bind(R.id.ranking_last_one_month_up_image) ImageView lastOneMonthUpImage;
    @Bind(R.id.ranking_last_three_months_up_image) ImageView lastThreeMonthsUpImage;
    @Bind(R.id.ranking_last_six_months_up_image) ImageView lastSixMonthsUpImage;
    @Bind(R.id.ranking_last_one_year_up_image) ImageView lastOneYearUpImage;
    @Bind(R.id.ranking_last_two_years_up_image) ImageView lastTwoYearsUpImage;
    @Bind(R.id.ranking_last_three_years_up_image) ImageView lastThreeYearsUpImage;
    @Bind(R.id.ranking_since_founded_up_image) ImageView sinceFoundedUpImage;

    /**
     * Down arrows, blue only while their tab's ascActive is set, the state that goes with sortDesc
     * 1.
     */
    @Bind(R.id.ranking_last_one_day_down_image) ImageView lastOneDayDownImage;
    @Bind(R.id.ranking_last_one_week_down_image) ImageView lastOneWeekDownImage;
    @Bind(R.id.ranking_last_one_month_down_image) ImageView lastOneMonthDownImage;
    @Bind(R.id.ranking_last_three_months_down_image) ImageView lastThreeMonthsDownImage;
    @Bind(R.id.ranking_last_six_months_down_image) ImageView lastSixMonthsDownImage;
    @Bind(R.id.ranking_last_one_year_down_image) ImageView lastOneYearDownImage;
    @Bind(R.id.ranking_last_two_years_down_image) ImageView lastTwoYearsDownImage;
    @Bind(R.id.ranking_last_three_years_down_image) ImageView lastThreeYearsDownImage;
    @Bind(R.id.ranking_since_founded_down_image) ImageView sinceFoundedDownImage;

    /** 是否正在加载 */
    private boolean loading = false;
    /** 当前页 */
    private int currentPage = 1;
    /** 总页数 */
    private int totalPage = 1;
    /**
     * Set on the first successful response; from then on a failed request shows an AlertMessage
     * and keeps the rows instead of switching to the empty view.
     */
    private boolean hasLoaded = false;
    /** 排序的时长 */
    private int sortTarget = SORT_BY_LAST_ONE_DAY;
    /** 排序的方式 (升序、降序 ) 1是降序,0是升序 */
    private int sortDesc = 1;

    /**
     * Loaded in loadIfNeeded and shared by all nine tabs, so they must be set before bindSortTabs
     * passes them on.
     */
    private Drawable grayDownIcon;
    private Drawable grayUpIcon;
    private Drawable blueDownIcon;
    private Drawable blueUpIcon;

    /**
     * This is a static bridge through which the sort tabs reach the private sortBy.
     */
    static void callSortBy(PerformanceRankingFragment fragment, int target, boolean isDesc, SortTab tab) {
        fragment.sortBy(target, isDesc, tab);
    }

    /**
     * performanceType travels in the arguments Bundle, which Android keeps when it re-creates the
     * fragment.
     */
    public static PerformanceRankingFragment newInstance(int performanceType) {
        PerformanceRankingFragment fragment = new PerformanceRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_PERFORMANCE_TYPE, performanceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_performance_ranking;
    }

    @Override
    public void onViewInflated(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        super.onViewInflated(savedInstanceState, inflater, container);
        registerEventBus();
        Bundle bundle = getArguments();
        if (bundle != null) {
            performanceType = bundle.getInt(BUNDLE_KEY_PERFORMANCE_TYPE, 1);
            setUseSuperAnalysis(false);
        }
    }

    @Override
    protected void onViewDestroyed() {
        super.onViewDestroyed();
        unregisterEventBus();
    }

    /**
     * Order matters: the icons must exist before bindSortTabs hands them to the tabs, and
     * initRefreshAndList creates footerView, which requestFundRank uses at once. The first request
     * uses the field defaults, the one-day target with sortDesc 1 on page 1, and passes no tab, so
     * no arrows flip; tab1 is already lit by activate().
     */
    @Override
    protected void loadData() {
        // Dismissed in the response handler, on success and failure alike.
        showLoading();
        loadIfNeeded();
        initRefreshAndList();
        bindSortTabs();
        /* 初始化的时候加载 */
        requestFundRank(true, sortTarget, sortDesc, null);
    }

    /**
     * Loads the four arrow drawables from the activity, unconditionally, each time loadData runs.
     */
    private void loadIfNeeded() {
        grayUpIcon = ContextCompat.getDrawable(activity, R.drawable.icon_performance_rank_gray_up);
        blueUpIcon = ContextCompat.getDrawable(activity, R.drawable.icon_performance_rank_blue_up);
        grayDownIcon = ContextCompat.getDrawable(activity, R.drawable.icon_performance_rank_gray_down);
        blueDownIcon = ContextCompat.getDrawable(activity, R.drawable.icon_performance_rank_blue_down);
    }

    /**
     * The refresh tag is 370 plus performanceType, so type 2 gives 372 and each type gets its own
     * tag. initFooterAndScroll runs before setAdapter because on older Android a ListView rejects
     * footers added after its adapter is set.
     */
    private void initRefreshAndList() {
        scrollDispatcher = new LinkageScrollDispatcher(titleScrollView);
        titleScrollView.setScrollDispatcher(scrollDispatcher);
        refreshableView.setRefreshEnabled(true);
        refreshableView.setRefreshListener(this, PERFORMANCE_RANKING_REFRESH_BASE_TAG + performanceType);
        refreshableView.enableUpdateTime();
        adapter = new PerformanceRankAdapter(activity, scrollDispatcher);
        adapter.setListener(this);
        initFooterAndScroll();
        listView.setAdapter(adapter);
    }

    /**
     * Builds the nine tabs, each with its own title, arrows and target, and registers each as the
     * click listener of its column layout. Only tab1 is activated, matching the initial sortTarget
     * and sortDesc 1.
     */
    private void bindSortTabs() {
        List<SortTab> tabs = new ArrayList<>();

        final SortTab tab1 = new LastOneDaySortTab(this, SORT_BY_LAST_ONE_DAY, activity, lastOneDayTitleText, lastOneDayUpImage, lastOneDayDownImage, grayUpIcon, blueUpIcon, grayDownIcon, blueDownIcon);
        tab1.activate();
        lastOneDayTitleTextLayout.setOnClickListener(tab1);
        tabs.add(tab1);

        final SortTab tab2 = new LastOneWeekSortTab(this, SORT_BY_LAST_ONE_WEEK, activity, lastOneWeekTitleText, lastOneWeekUpImage, lastOneWeekDownImage, grayUpIcon, blueUpIcon, grayDownIcon, blueDownIcon);
        lastOneWeekTitleTextLayout.setOnClickListener(tab2);
        tabs.add(tab2);

        final SortTab tab3 = new LastOneMonthSortTab(this, SORT_BY_LAST_ONE_MONTH, activity, lastOneMonthTitleText, lastOneMonthUpImage, lastOneMonthDownImage, grayUpIcon, blueUpIcon, grayDownIcon, blueDownIcon);
        lastOneMonthTitleTextLayout.setOnClickListener(tab3);
        tabs.add(tab3);

        final SortTab tab4 = new LastThreeMonthsSortTab(this, SORT_BY_LAST_THREE_MONTHS, activity, lastThreeMonthsTitleText, lastThreeMonthsUpImage, lastThreeMonthsDownImage, grayUpIcon, blueUpIcon, grayDownIcon, blueDownIcon);
        lastThreeMonthsTitleTextLayout.setOnClickListener(tab4);
        tabs.add(tab4);

        final SortTab tab5 = new LastSixMonthsSortTab(this, SORT_BY_LAST_SIX_MONTHS, activity, lastSixMonthsTitleText, lastSixMonthsUpImage, lastSixMonthsDownImage, grayUpIcon, blueUpIcon, grayDownIcon, blueDownIcon);
        lastSixMonthsTitleTextLayout.setOnClickListener(tab5);
        tabs.add(tab5);

        final SortTab tab6 = new LastOneYearSortTab(this, SORT_BY_LAST_ONE_YEAR, activity, lastOneYearTitleText, lastOneYearUpImage, lastOneYearDownImage, grayUpIcon, blueUpIcon, grayDownIcon, blueDownIcon);
        lastOneYearTitleTextLayout.setOnClickListener(tab6);
        tabs.add(tab6);

        final SortTab tab7 = new LastTwoYearsSortTab(this, SORT_BY_LAST_TWO_YEARS, activity, lastTwoYearsTitleText, lastTwoYearsUpImage, lastTwoYearsDownImage, grayUpIcon, blueUpIcon, grayDownIcon, blueDownIcon);
        lastTwoYearsTitleTextLayout.setOnClickListener(tab7);
        tabs.add(tab7);

        final SortTab tab8 = new LastThreeYearsSortTab(this, SORT_BY_LAST_THREE_YEARS, activity, lastThreeYearsTitleText, lastThreeYearsUpImage, lastThreeYearsDownImage, grayUpIcon, blueUpIcon, grayDownIcon, blueDownIcon);
        lastThreeYearsTitleTextLayout.setOnClickListener(tab8);
        tabs.add(tab8);

        final SortTab tab9 = new SinceFoundedSortTab(this, SORT_BY_SINCE_FOUNDED, activity, sinceFoundedTitleText, sinceFoundedUpImage, sinceFoundedDownImage, grayUpIcon, blueUpIcon, grayDownIcon, blueDownIcon);
        sinceFoundedTextLayout.setOnClickListener(tab9);
        tabs.add(tab9);

        // resetOthers later walks this list.
        sortTabs = new SortTabGroup(tabs);
    }

    /**
     * Shows loading and requests page 1 with the new target; isDesc true becomes 1 and false
     * becomes 0. The sortTarget and sortDesc fields are not touched here but only when the
     * response succeeds, so a failed or dropped request leaves the old sort in place.
     */
    private void sortBy(int target, boolean isDesc, @NonNull SortTab tab) {
        AppLog.debug(TAG, "\t\t[performanceType]" + performanceType + "\t\t[sortTarget] = "
                + target + "\t\t[isDesc] = " + isDesc);
        showLoading();
        requestFundRank(true, target, isDesc ? 1 : 0, tab);
    }

    /**
     * The footer is added as not selectable and shows a loading row during next-page loads.
     */
    private void initFooterAndScroll() {
        footerView = (LinearLayout) View.inflate(activity, R.layout.loading_tiem, null);
        listView.addFooterView(footerView, null, false);
        listView.setOnScrollListener(new ScrollToBottomListener() {
            @Override
            protected void onScrollToBottom() {
                // After page 2 of 3, reaching the bottom asks for pageNo 3 with the stored sort;
                // once currentPage reaches totalPage nothing more is asked. A bottom hit while a
                // request runs is dropped by the loading guard.
                if (currentPage < totalPage) {
                    requestFundRank(false, sortTarget, sortDesc, null);
                }
            }
        });
    }

    /**
     * isRefresh true asks for page 1, false for currentPage + 1. tab is non-null only for a sort
     * click and decides whether arrows flip on success.
     */
    private void requestFundRank(final boolean isRefresh, final int sortTarget, final int isDesc, @Nullable final SortTab tab) {
        // While a request is in flight, any other call, including a tab click or a refresh, is
        // dropped, not queued.
        if (loading) {
            return;
        }
        // The footer is hidden for page-1 loads and shown for next-page loads.
        footerView.setVisibility(isRefresh ? View.GONE : View.VISIBLE);
        loading = true;
        final CFFundRankInfoParam param = new CFFundRankInfoParam();
        param.requestType = performanceType;
        param.pageNo = isRefresh ? 1 : currentPage + 1;
        param.sortTarget = sortTarget;
        param.isDesc = isDesc;
        CFProductService.getInstance().fundRank(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleResponse((CFFundRankInfoResponse) response);
            }

            public void handleResponse(CFFundRankInfoResponse response) {
                AppLog.debug(TAG,
                        "[performanceType] = " + performanceType + "\n"
                                + "[pageNo] = " + param.pageNo + "\n"
                                + "[responseCode]" + response.getRetcode());
                // Cleared before the activity check, so a finished activity never leaves later
                // requests blocked.
                loading = false;
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // Both indicators stop whichever call started the request and whatever the
                // outcome.
                refreshableView.stopRefresh();
                dismissLoading();

                final CFFundRankData data = response.getData();
                // A success with data but null funds only shows the content; the counters and the
                // sort stay as they were.
                if (response.isSuccess() && data != null) {
                    hasLoaded = true;
                    contentLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    List<CFFundRankList> funds = data.getFunds();
                    if (funds != null) {
                        // Counters and sort are committed from param, that is from what this
                        // request asked for.
                        currentPage = param.pageNo;
                        totalPage = data.getTotalPage();

                        PerformanceRankingFragment.this.sortTarget = param.sortTarget;
                        PerformanceRankingFragment.this.sortDesc = param.isDesc;

                        // On the last page the footer is taken out of the list.
                        if (currentPage >= totalPage) {
                            listView.removeFooterView(footerView);
                        }

                        // Arrows flip only now, after success; resetOthers then clears each tab
                        // whose target differs, so clicking the one-year tab (12) unlights the
                        // one-day tab (-1).
                        if (tab != null) {
                            tab.toggleState();
                            sortTabs.resetOthers(PerformanceRankingFragment.this.sortTarget);
                        }

                        // An empty page hides the column header; the adapter is neither cleared
                        // nor appended to.
                        if (funds.size() <= 0) {
                            headerLayout.setVisibility(View.GONE);
                        } else {
                            headerLayout.setVisibility(View.VISIBLE);
                            // A refresh replaces the rows and scrolls back to the top; a next page
                            // appends.
                            if (isRefresh) {
                                adapter.clear();
                            }
                            bindFunds(funds);
                            if (isRefresh) {
                                listView.setSelection(0);
                            }
                        }
                    }
                } else {
                    // Before any success, the empty view replaces the content with the server's
                    // message and a reload button that starts a refresh on the refresh control;
                    // once data has been shown, the old rows stay and only the message is shown.
                    if (!hasLoaded) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEmptyText(response.getRetdesc());
                        emptyView.setEmptyIcon(R.drawable.blank_net);
                        emptyView.showReloadButton(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshableView.startRefresh();
                            }
                        });
                    } else {
                        AlertMessage.show(activity, response.getRetdesc());
                    }
                }
            }
        });
    }

    /**
     * Appends and notifies; an empty list does nothing.
     */
    private void bindFunds(@NonNull List<CFFundRankList> funds) {
        if (funds.size() > 0) {
            adapter.addAll(funds);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(PerformanceEvent event) {
        if (event != null && event.getPerformanceType() == performanceType) {
            requestFundRank(true, sortTarget, sortDesc, null);
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        requestFundRank(true, sortTarget, sortDesc, null);
    }

    @Override
    public void onItemClick(@NonNull View itemView, @NonNull CFFundRankList item) {
        JijinProductDetailActivity.start(activity, item.getFundCode(), item.getName());
    }

    /**
     * State of one sort column. descActive and ascActive are never both true, and both false means
     * the column is unlit. ascActive goes with the blue down arrow and a current order of sortDesc
     * 1; descActive goes with the blue up arrow and a current order of 0.
     */
    abstract class SortTab implements View.OnClickListener {
        private boolean descActive, ascActive, lastDesc;
        private final int defaultColor, selectedColor, sortTarget;
        @NonNull
        private final TextView titleText;
        @NonNull
        private final ImageView upImage, downImage;
        private final Drawable grayUpIcon, blueUpIcon, grayDownIcon, blueDownIcon;

        /**
         * Colors are read once from resources; the four icons come from the fragment and are
         * shared by all tabs.
         */
        SortTab(int sortTarget, @NonNull Context context, @NonNull TextView titleText, @NonNull ImageView upImage, @NonNull ImageView downImage,
                @NonNull Drawable grayUpIcon, @NonNull Drawable blueUpIcon, @NonNull Drawable grayDownIcon, @NonNull Drawable blueDownIcon) {
            this.descActive = this.ascActive = false;
            this.lastDesc = true;
            this.sortTarget = sortTarget;
            this.grayUpIcon = grayUpIcon;
            this.blueUpIcon = blueUpIcon;
            this.grayDownIcon = grayDownIcon;
            this.blueDownIcon = blueDownIcon;
            final Resources res = context.getResources();
            defaultColor = res.getColor(R.color.b2_666);
            selectedColor = res.getColor(R.color.text_color_blue_selected);
            this.titleText = titleText;
            this.upImage = upImage;
            this.downImage = downImage;
        }

        /* 重置状态 */
        private void resetState() {
            if (descActive || ascActive) {
                descActive = false;
                ascActive = false;
                if (titleText.getCurrentTextColor() != defaultColor) {
                    titleText.setTextColor(defaultColor);
                }
                upImage.setImageDrawable(grayUpIcon);
                downImage.setImageDrawable(grayDownIcon);
            }
        }

        /* 激活 */
        private void activate() {
            this.descActive = false;
            this.ascActive = true;
            if (titleText.getCurrentTextColor() != selectedColor) {
                titleText.setTextColor(selectedColor);
            }
            upImage.setImageDrawable(grayUpIcon);
            downImage.setImageDrawable(blueDownIcon);
        }

        @Override
        public void onClick(View v) {
            onSort(sortTarget, !isDescending(), this);
        }

        /* 请求成功后切换排序方向的显示 */
        private void toggleState() {
            if (descActive || ascActive) {
                if (descActive) {
                    descActive = false;
                    ascActive = true;
                } else {
                    descActive = true;
                    ascActive = false;
                }
                upImage.setImageDrawable(descActive ? blueUpIcon : grayUpIcon);
                downImage.setImageDrawable(ascActive ? blueDownIcon : grayDownIcon);
                if (titleText.getCurrentTextColor() != selectedColor) {
                    titleText.setTextColor(selectedColor);
                }
            } else {
                descActive = false;
                ascActive = true;
                upImage.setImageDrawable(grayUpIcon);
                downImage.setImageDrawable(blueDownIcon);
                titleText.setTextColor(selectedColor);
            }
        }

        /**
         * Returns ascActive, true when the shown order is descending, and stores it in lastDesc.
         */
        public boolean isDescending() {
            lastDesc = ascActive;
            return lastDesc;
        }

        /**
         * Lets SortTabGroup tell tabs apart.
         */
        int getSortTarget() {
            return sortTarget;
        }

        abstract void onSort(int sortTarget, boolean isDescending, @NonNull SortTab tab);
    }

    /**
     * Compares tabs by sortTarget, not identity, so the targets must stay unique.
     */
    private class SortTabGroup {
        @NonNull
        private final List<SortTab> items;

        private SortTabGroup(@NonNull List<SortTab> items) {
            this.items = items;
        }

        private void resetOthers(int sortTarget) {
            for (SortTab tab : items) {
                if (tab.getSortTarget() != sortTarget) {
                    tab.resetState();
                }
            }
        }
    }

    /**
     * A static nested subclass of the inner SortTab must supply the enclosing instance itself,
     * which fragment.super(...) does; the same fragment is kept for onSort. Each click goes
     * onClick, onSort, callSortBy, sortBy, passing this tab along.
     */
    static class LastOneDaySortTab extends PerformanceRankingFragment.SortTab {
        final PerformanceRankingFragment fragment;

        LastOneDaySortTab(PerformanceRankingFragment fragment, int sortTarget, Context context, TextView titleText, ImageView upImage, ImageView downImage, Drawable upNormalDrawable, Drawable upCheckedDrawable, Drawable downNormalDrawable, Drawable downCheckedDrawable) {
            fragment.super(sortTarget, context, titleText, upImage, downImage, upNormalDrawable, upCheckedDrawable, downNormalDrawable, downCheckedDrawable);
            this.fragment = fragment;
        }

        /**
         * Forwards the chosen target, order and tab to the fragment's sortBy.
         */
        @Override
        void onSort(int sortTarget, boolean order, @NonNull PerformanceRankingFragment.SortTab target) {
            PerformanceRankingFragment.callSortBy(this.fragment, sortTarget, order, target);
        }
    }

    /**
     * Same wiring as LastOneDaySortTab; bindSortTabs builds it with SORT_BY_LAST_ONE_WEEK (0).
     */
    static class LastOneWeekSortTab extends PerformanceRankingFragment.SortTab {
        final PerformanceRankingFragment fragment;

        LastOneWeekSortTab(PerformanceRankingFragment fragment, int sortTarget, Context context, TextView titleText, ImageView upImage, ImageView downImage, Drawable upNormalDrawable, Drawable upCheckedDrawable, Drawable downNormalDrawable, Drawable downCheckedDrawable) {
            fragment.super(sortTarget, context, titleText, upImage, downImage, upNormalDrawable, upCheckedDrawable, downNormalDrawable, downCheckedDrawable);
            this.fragment = fragment;
        }

        @Override
        void onSort(int sortTarget, boolean order, @NonNull PerformanceRankingFragment.SortTab target) {
            PerformanceRankingFragment.callSortBy(this.fragment, sortTarget, order, target);
        }
    }

    /**
     * Same wiring; built with SORT_BY_LAST_ONE_MONTH (1).
     */
    static class LastOneMonthSortTab extends PerformanceRankingFragment.SortTab {
        final PerformanceRankingFragment fragment;

        LastOneMonthSortTab(PerformanceRankingFragment fragment, int sortTarget, Context context, TextView titleText, ImageView upImage, ImageView downImage, Drawable upNormalDrawable, Drawable upCheckedDrawable, Drawable downNormalDrawable, Drawable downCheckedDrawable) {
            fragment.super(sortTarget, context, titleText, upImage, downImage, upNormalDrawable, upCheckedDrawable, downNormalDrawable, downCheckedDrawable);
            this.fragment = fragment;
        }

        @Override
        void onSort(int sortTarget, boolean order, @NonNull PerformanceRankingFragment.SortTab target) {
            PerformanceRankingFragment.callSortBy(this.fragment, sortTarget, order, target);
        }
    }

    /**
     * Same wiring; built with SORT_BY_LAST_THREE_MONTHS (3).
     */
    static class LastThreeMonthsSortTab extends PerformanceRankingFragment.SortTab {
        final PerformanceRankingFragment fragment;

        LastThreeMonthsSortTab(PerformanceRankingFragment fragment, int sortTarget, Context context, TextView titleText, ImageView upImage, ImageView downImage, Drawable upNormalDrawable, Drawable upCheckedDrawable, Drawable downNormalDrawable, Drawable downCheckedDrawable) {
            fragment.super(sortTarget, context, titleText, upImage, downImage, upNormalDrawable, upCheckedDrawable, downNormalDrawable, downCheckedDrawable);
            this.fragment = fragment;
        }

        @Override
        void onSort(int sortTarget, boolean order, @NonNull PerformanceRankingFragment.SortTab target) {
            PerformanceRankingFragment.callSortBy(this.fragment, sortTarget, order, target);
        }
    }

    /**
     * Same wiring; built with SORT_BY_LAST_SIX_MONTHS (6).
     */
    static class LastSixMonthsSortTab extends PerformanceRankingFragment.SortTab {
        final PerformanceRankingFragment fragment;

        LastSixMonthsSortTab(PerformanceRankingFragment fragment, int sortTarget, Context context, TextView titleText, ImageView upImage, ImageView downImage, Drawable upNormalDrawable, Drawable upCheckedDrawable, Drawable downNormalDrawable, Drawable downCheckedDrawable) {
            fragment.super(sortTarget, context, titleText, upImage, downImage, upNormalDrawable, upCheckedDrawable, downNormalDrawable, downCheckedDrawable);
            this.fragment = fragment;
        }

        @Override
        void onSort(int sortTarget, boolean order, @NonNull PerformanceRankingFragment.SortTab target) {
            PerformanceRankingFragment.callSortBy(this.fragment, sortTarget, order, target);
        }
    }

    /**
     * Same wiring; built with SORT_BY_LAST_ONE_YEAR (12).
     */
    static class LastOneYearSortTab extends PerformanceRankingFragment.SortTab {
        final PerformanceRankingFragment fragment;

        LastOneYearSortTab(PerformanceRankingFragment fragment, int sortTarget, Context context, TextView titleText, ImageView upImage, ImageView downImage, Drawable upNormalDrawable, Drawable upCheckedDrawable, Drawable downNormalDrawable, Drawable downCheckedDrawable) {
            fragment.super(sortTarget, context, titleText, upImage, downImage, upNormalDrawable, upCheckedDrawable, downNormalDrawable, downCheckedDrawable);
            this.fragment = fragment;
        }

        @Override
        void onSort(int sortTarget, boolean order, @NonNull PerformanceRankingFragment.SortTab target) {
            PerformanceRankingFragment.callSortBy(this.fragment, sortTarget, order, target);
        }
    }

    /**
     * Same wiring; built with SORT_BY_LAST_TWO_YEARS (24).
     */
    static class LastTwoYearsSortTab extends PerformanceRankingFragment.SortTab {
        final PerformanceRankingFragment fragment;

        LastTwoYearsSortTab(PerformanceRankingFragment fragment, int sortTarget, Context context, TextView titleText, ImageView upImage, ImageView downImage, Drawable upNormalDrawable, Drawable upCheckedDrawable, Drawable downNormalDrawable, Drawable downCheckedDrawable) {
            fragment.super(sortTarget, context, titleText, upImage, downImage, upNormalDrawable, upCheckedDrawable, downNormalDrawable, downCheckedDrawable);
            this.fragment = fragment;
        }

        @Override
        void onSort(int sortTarget, boolean order, @NonNull PerformanceRankingFragment.SortTab target) {
            PerformanceRankingFragment.callSortBy(this.fragment, sortTarget, order, target);
        }
    }

    /**
     * Same wiring; built with SORT_BY_LAST_THREE_YEARS (36).
     */
    static class LastThreeYearsSortTab extends PerformanceRankingFragment.SortTab {
        final PerformanceRankingFragment fragment;

        LastThreeYearsSortTab(PerformanceRankingFragment fragment, int sortTarget, Context context, TextView titleText, ImageView upImage, ImageView downImage, Drawable upNormalDrawable, Drawable upCheckedDrawable, Drawable downNormalDrawable, Drawable downCheckedDrawable) {
            fragment.super(sortTarget, context, titleText, upImage, downImage, upNormalDrawable, upCheckedDrawable, downNormalDrawable, downCheckedDrawable);
            this.fragment = fragment;
        }

        @Override
        void onSort(int sortTarget, boolean order, @NonNull PerformanceRankingFragment.SortTab target) {
            PerformanceRankingFragment.callSortBy(this.fragment, sortTarget, order, target);
        }
    }

    /**
     * Same wiring; built with SORT_BY_SINCE_FOUNDED (1024), the last of the nine tabs in the
     * group.
     */
    static class SinceFoundedSortTab extends PerformanceRankingFragment.SortTab {
        final PerformanceRankingFragment fragment;

        SinceFoundedSortTab(PerformanceRankingFragment fragment, int sortTarget, Context context, TextView titleText, ImageView upImage, ImageView downImage, Drawable upNormalDrawable, Drawable upCheckedDrawable, Drawable downNormalDrawable, Drawable downCheckedDrawable) {
            fragment.super(sortTarget, context, titleText, upImage, downImage, upNormalDrawable, upCheckedDrawable, downNormalDrawable, downCheckedDrawable);
            this.fragment = fragment;
        }

        @Override
        void onSort(int sortTarget, boolean order, @NonNull PerformanceRankingFragment.SortTab target) {
            PerformanceRankingFragment.callSortBy(this.fragment, sortTarget, order, target);
        }
    }
}
