/*
 * Wraps a pull-to-refresh view that holds either a plain ListView or a pinned-header list, chosen
 * once by the listMode attribute, together with an empty-state view and a loading footer. Most
 * list operations switch on listMode and act on whichever list was inflated. Refresh, reload and
 * scroll-to-bottom events are forwarded to proxy listeners set by callers. Before each refresh or
 * reload the footer is re-attached, unless disableFooter was called. updateHasMore and
 * updateHasMoreByScroll record whether more pages exist and drop the footer when the scroll
 * listener says nothing more can load.
 */
package com.galmerex.android.common.widget.refresh;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.ViewStubCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.PinnedHeaderListView;
import com.galmerex.android.common.widget.view.RefreshableView;

import unnamed.ScrollToBottomListener;

public class LimaRefreshLayout extends RelativeLayout
        implements RefreshableView.RefreshListener {

    // 0: plain list view, 1: pinned header list view
    private int listMode;
    private boolean hasMore = false;
    private RefreshableView refreshableView;
    private ScrollProxyListener scrollListener;
    private RefreshProxyListener refreshListener;
    private EmptyReloadProxyListener reloadListener;
    private RelativeLayout contentLayout;
    private LinearLayout footerView;
    /**
     * Set only by disableFooter and never cleared. It blocks refreshFooter but not resetFooter.
     */
    private boolean footerDisabled = false;
    /**
     * After onFinishInflate at most one of the two lists is non-null, matching listMode; for any
     * other mode both stay null.
     */
    @Nullable
    private ListView listView;
    private EmptyView emptyView;
    @Nullable
    private PinnedHeaderListView pinnedHeaderListView;

    /**
     * When the view is built in code the framework does not call onFinishInflate, so it is called
     * here after the layout is inflated; listMode is 0.
     */
    public LimaRefreshLayout(Context context) {
        super(context);
        initAttributes(context, null);
        onFinishInflate();
    }

    public LimaRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LimaRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public LimaRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Inflates the layout into this view before any child lookup in onFinishInflate. listMode
     * comes from attribute index 0 and defaults to 0, both without attributes and when the
     * attribute is absent.
     */
    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_lima_refresh_layout, this);
        if (attrs == null) {
            // default
            listMode = 0;
        } else {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LimaRefreshLayout);
            listMode = a.getInt(0, 0);
            a.recycle();
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshableView = (RefreshableView) findViewById(R.id.lima_refresh_refreshable_view);
        ViewStubCompat listViewStub = (ViewStubCompat)
                findViewById(R.id.view_stub_lima_refresh_list_view);
        ViewStubCompat pinnedHeaderListViewStub = (ViewStubCompat)
                findViewById(R.id.view_stub_lima_refresh_pinned_header_list_view);
        contentLayout = (RelativeLayout) findViewById(R.id.lima_refresh_content_layout);

        emptyView = (EmptyView) findViewById(R.id.lima_refresh_empty_view);

        // Pull-to-refresh starts disabled until setRefreshEnabled(true) is called. The empty view
        // starts with a reload button that forwards to reloadListener.
        refreshableView.setRefreshEnabled(false);
        emptyView.setEmptyIcon(R.drawable.blank_net);
        enableEmptyReload();
        setRefreshing(false);

        // Inflates only the stub for the chosen mode. Any other listMode inflates neither stub,
        // which leaves every list-dependent method a no-op.
        switch (listMode) {
            case 0:
                listView = (ListView) listViewStub.inflate();
                if (listView != null) {
                    // Reads scrollListener at the moment the bottom is reached, so a listener set
                    // after inflation still receives the event.
                    listView.setOnScrollListener(new ScrollToBottomListener() {
                        @Override
                        protected void onScrollToBottom() {
                            if (scrollListener != null) {
                                scrollListener.onScrollToBottom();
                            }
                        }
                    });
                }
                break;
            case 1:
                pinnedHeaderListView = (PinnedHeaderListView) pinnedHeaderListViewStub.inflate();
                if (pinnedHeaderListView != null) {
                    pinnedHeaderListView.setOnScrollListener(new ScrollToBottomListener() {

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                            if (view instanceof PinnedHeaderListView) {
                                PinnedHeaderListView headerListView = (PinnedHeaderListView) view;
                                // Header views are subtracted so the pinned header follows data
                                // positions: first visible item 3 with 1 header view gives
                                // position 2.
                                headerListView.updatePinnedHeader(firstVisibleItem - headerListView.getHeaderViewsCount());
                            }
                        }

                        @Override
                        protected void onScrollToBottom() {
                            if (scrollListener != null) {
                                scrollListener.onScrollToBottom();
                            }
                        }
                    });
                }
                break;
        }

        // Runs after a list stub is inflated, so the list is already in the view hierarchy when
        // refreshableView looks up its scrollable view.
        refreshableView.setScorllableView(refreshableView.findScrollableView(refreshableView));
        inflateFooter();
        addFooterViews();
    }

    private void inflateFooter() {
        // Inflated without a parent; the list attaches it as a footer.
        footerView = (LinearLayout) View.inflate(getContext(), R.layout.loading_tiem, null);
    }

    private void addFooterViews() {
        switch (listMode) {
            case 0:
                if (listView != null) {
                    // Adds the footer as non-selectable. The add, remove, add sequence leaves
                    // exactly one copy attached.
                    listView.addFooterView(footerView, null, false);
                    listView.removeFooterView(footerView);
                    listView.addFooterView(footerView, null, false);
                }
                break;
            case 1:
                if (pinnedHeaderListView != null) {
                    pinnedHeaderListView.addFooterView(footerView, null, false);
                    pinnedHeaderListView.removeFooterView(footerView);
                    pinnedHeaderListView.addFooterView(footerView, null, false);
                }
                break;
        }
    }

    public void enableEmptyReload() {
        // A click forwards to reloadListener and re-attaches the footer only when a reload
        // listener is set; without one the button does nothing.
        emptyView.showReloadButton(true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    reloadListener.onReload(v);
                    refreshFooter();
                }
            }
        });
    }

    public void disableEmptyReload() {
        emptyView.showReloadButton(false, null);
    }

    /**
     * Removes the footer and sets footerDisabled, which makes later refreshFooter calls skip.
     * resetFooter and the updateHasMore methods do not check the flag.
     */
    public void disableFooter() {
        footerDisabled = true;
        switch (listMode) {
            case 0:
                if (listView != null) {
                    listView.removeFooterView(footerView);
                }
                break;
            case 1:
                if (pinnedHeaderListView != null) {
                    pinnedHeaderListView.removeFooterView(footerView);
                }
                break;
        }
    }

    public LinearLayout getFooterView() {
        return footerView;
    }

    public void startRefresh() {
        refreshableView.startRefresh();
    }

    /**
     * Footer removal depends only on scrollListener.canLoadMore, while the returned flag depends
     * only on the counts: limit 20 with total 45 gives true, and total 20 gives false. When no
     * scroll listener is set the footer is left as it is.
     */
    public boolean updateHasMore(int limit, int total) {
        if (scrollListener != null && !scrollListener.canLoadMore()) {
            switch (listMode) {
                case 0:
                    if (listView != null) {
                        listView.removeFooterView(footerView);
                    }
                    break;
                case 1:
                    if (pinnedHeaderListView != null) {
                        pinnedHeaderListView.removeFooterView(footerView);
                    }
                    break;
            }
        }
        hasMore = total > limit;
        return hasMore;
    }

    /**
     * Removes the footer the same way as updateHasMore, but hasMore comes from canLoadMore and is
     * false when no scroll listener is set.
     */
    public boolean updateHasMoreByScroll() {
        if (scrollListener != null && !scrollListener.canLoadMore()) {
            switch (listMode) {
                case 0:
                    if (listView != null) {
                        listView.removeFooterView(footerView);
                    }
                    break;
                case 1:
                    if (pinnedHeaderListView != null) {
                        pinnedHeaderListView.removeFooterView(footerView);
                    }
                    break;
            }
        }
        hasMore = scrollListener != null && scrollListener.canLoadMore();
        return hasMore;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setRefreshing(boolean isRefreshing) {
        // Only toggles the update-time display on refreshableView. Starting and stopping the
        // refresh itself is done by startRefresh and stopRefresh.
        if (!isRefreshing) {
            refreshableView.disableUpdateTime();
        } else {
            refreshableView.enableUpdateTime();
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshableView.setRefreshEnabled(enabled);
    }

    public RefreshableView getRefreshableView() {
        return refreshableView;
    }

    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * The caller's target type decides T and the cast is unchecked, so asking for a
     * PinnedHeaderListView in mode 0 throws ClassCastException in the caller. Any listMode other
     * than 1 returns listView, which is null if it was not inflated.
     */
    @SuppressWarnings("unchecked")
    public <T extends ListView> T getListView() {
        ListView currentView;
        switch (listMode) {
            case 1:
                currentView = pinnedHeaderListView;
                break;
            case 0:
            default:
                currentView = listView;
        }
        return (T) currentView;
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }

    public boolean isEmptyVisible() {
        return emptyView.getVisibility() == VISIBLE;
    }

    /**
     * The list is made INVISIBLE, so it keeps its layout space. hideEmptyView reverses this by
     * setting the empty view GONE and the list VISIBLE.
     */
    public void showEmptyView(@DrawableRes int drawableId, @NonNull String message) {
        emptyView.setEmptyIcon(drawableId);
        emptyView.setVisibility(VISIBLE);
        emptyView.setEmptyText(message);
        switch (listMode) {
            case 0:
                if (listView != null) {
                    listView.setVisibility(INVISIBLE);
                }
                break;
            case 1:
                if (pinnedHeaderListView != null) {
                    pinnedHeaderListView.setVisibility(INVISIBLE);
                }
                break;
        }
    }

    public void setEmptyIcon(@DrawableRes int drawableId) {
        emptyView.setEmptyIcon(drawableId);
    }

    public void hideEmptyView() {
        emptyView.setVisibility(GONE);
        switch (listMode) {
            case 0:
                if (listView != null) {
                    listView.setVisibility(VISIBLE);
                }
                break;
            case 1:
                if (pinnedHeaderListView != null) {
                    pinnedHeaderListView.setVisibility(VISIBLE);
                }
                break;
        }
    }

    /**
     * Registers this layout, not the given listener, with refreshableView, so every refresh passes
     * through onRefresh. mode is handed to refreshableView unchanged.
     */
    public void setRefreshProxyListener(@NonNull RefreshProxyListener listener,
                                        int mode) {
        refreshListener = listener;
        refreshableView.setRefreshListener(this, mode);
    }

    public void setEmptyReloadProxyListener(@NonNull EmptyReloadProxyListener listener) {
        reloadListener = listener;
    }

    public void setScrollProxyListener(@NonNull ScrollProxyListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onRefresh(RefreshableView refreshableView) {
        // Does nothing, footer included, until a refresh proxy listener is set. The footer is
        // re-attached before the listener runs.
        if (refreshListener != null) {
            refreshFooter();

            refreshListener.onRefresh(refreshableView);
        }
    }

    /**
     * Removing first keeps the footer from being attached twice. addFooterView(View) attaches it
     * as selectable, unlike the non-selectable add made during inflation.
     */
    public void refreshFooter() {
        if (!footerDisabled) {
            switch (listMode) {
                case 0:
                    if (listView != null) {
                        listView.removeFooterView(footerView);
                        listView.addFooterView(footerView);
                    }
                    break;
                case 1:
                    if (pinnedHeaderListView != null) {
                        pinnedHeaderListView.removeFooterView(footerView);
                        pinnedHeaderListView.addFooterView(footerView);
                    }
                    break;
            }
        }
    }

    /**
     * Same steps as refreshFooter but ignores footerDisabled, so it re-attaches the footer even
     * after disableFooter.
     */
    public void resetFooter() {
        switch (listMode) {
            case 0:
                if (listView != null) {
                    listView.removeFooterView(footerView);
                    listView.addFooterView(footerView);
                }
                break;
            case 1:
                if (pinnedHeaderListView != null) {
                    pinnedHeaderListView.removeFooterView(footerView);
                    pinnedHeaderListView.addFooterView(footerView);
                }
                break;
        }
    }

    public void stopRefresh() {
        refreshableView.stopRefresh();
    }

    /**
     * canLoadMore is read by updateHasMore and updateHasMoreByScroll to decide footer removal, and
     * onScrollToBottom is called from the list's scroll listener.
     */
    public interface ScrollProxyListener {
        void onScrollToBottom();

        boolean canLoadMore();
    }

    public interface RefreshProxyListener {
        void onRefresh(RefreshableView refreshableView);
    }

    public interface EmptyReloadProxyListener {
        void onReload(View v);
    }
}
