/*
 * The loading flag keeps at most one request in flight. A refresh replaces the whole list. A
 * load-more appends older rows and sets noMoreData when it brings none; canLoadMore reports that
 * flag to the refresh layout. When the list ends up empty an empty view is shown; on failure with
 * rows already on screen only a toast appears. Pull-to-refresh, empty-view reload and the first
 * load all request with refresh true.
 */
package com.galmerex.android.biz.news.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.galmerex.android.R;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.biz.news.adapter.QuickInfoAdapter;
import com.galmerex.android.common.widget.refresh.LimaRefreshLayout;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFQuickNewsRow;
import com.galmerex.android.service.param.CFQuickNewsInfoParam;
import com.galmerex.android.service.response.CFQuickNewsInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 快讯列表：下拉刷新取最新，滑到底部按最后一条的 id 取更早的。
 */
public class QuickInfoFragment extends BaseFragment implements LimaRefreshLayout.RefreshProxyListener,
        LimaRefreshLayout.ScrollProxyListener,
        LimaRefreshLayout.EmptyReloadProxyListener {

    @Bind(R.id.refresh_layout)
    LimaRefreshLayout refreshLayout;

    @Bind(R.id.refresh_tip_text)
    TextView refreshTipText;

    @Bind(R.id.first_loading_text)
    TextView firstLoadingText;

    @Bind(R.id.layout_content)
    LinearLayout layoutContent;

    private QuickInfoAdapter adapter;

    /**
     * Set only from load-more results; a refresh leaves it unchanged.
     */
    private boolean noMoreData = false;

    /**
     * Guards requestQuickInfo against overlapping calls; the callback clears it.
     */
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.quick_info_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout.setScrollProxyListener(this);
        refreshLayout.setEmptyReloadProxyListener(this);
        refreshLayout.setRefreshProxyListener(this, 38);
        refreshLayout.setRefreshEnabled(true);
        refreshLayout.enableEmptyReload();
        ListView listView = refreshLayout.getListView();
        adapter = new QuickInfoAdapter(activity);
        listView.setAdapter(adapter);
        firstLoadingText.setVisibility(View.VISIBLE);
        // The first load is a refresh, so it clears and fills the list rather than appending.
        requestQuickInfo(true);
    }

    /**
     * action 1 取比第一条新的，2 取比最后一条旧的；列表为空时两端都是 "0"。
     */
    private void requestQuickInfo(final boolean refresh) {
        // A second call during a request is dropped, not queued; for example, scrolling to the
        // bottom during a pull refresh does nothing.
        if (loading) return;
        loading = true;
        List<QuickInfoAdapter.QuickInfoItem> items = adapter.getItems();
        // The first item gives maxId and the last gives minId, so the adapter must stay ordered
        // newest first for actions 1 and 2 to fetch the correct end.
        String maxId = items.isEmpty() ? "0" : items.get(0).getDId();
        String minId = items.isEmpty() ? "0" : items.get(items.size() - 1).getDId();
        CFQuickNewsInfoParam param = new CFQuickNewsInfoParam(refresh ? 1 : 2, maxId, minId);
        CFProductService.getInstance().quickInfoList(param, new CFBaseService.CFServiceListener<CFQuickNewsInfoResponse>() {
            @Override
            public void onRequestComplete(CFQuickNewsInfoResponse response) {
                // The flag is cleared before the finishing check, so a dropped response does not
                // block later requests.
                loading = false;
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                firstLoadingText.setVisibility(View.GONE);
                refreshLayout.stopRefresh();
                if (response.isSuccess() && response.getData() != null) {
                    List<CFQuickNewsRow> rows = response.getData().getRows();
                    ArrayList<QuickInfoAdapter.QuickInfoItem> newItems = new ArrayList<>();
                    // Null rows are treated as an empty page.
                    if (rows != null) {
                        for (CFQuickNewsRow row : rows) {
                            newItems.add(new QuickInfoAdapter.QuickInfoItem(row));
                        }
                    }
                    // A refresh clears the list even when it brings no rows; the list then shows
                    // "暂无快讯".
                    if (refresh) {
                        adapter.clear();
                    } else {
                        // Example: a load-more that returns 0 rows sets noMoreData to true, and
                        // canLoadMore then returns false.
                        noMoreData = newItems.isEmpty();
                    }
                    adapter.addAll(newItems);
                    adapter.notifyDataSetChanged();
                    if (adapter.getCount() == 0) {
                        refreshLayout.showEmptyView(R.drawable.blank_box, "暂无快讯");
                    } else {
                        refreshLayout.hideEmptyView();
                    }
                    // Called after every successful update so the layout re-evaluates load-more
                    // against the new list.
                    refreshLayout.updateHasMoreByScroll();
                } else if (adapter.getCount() == 0) {
                    refreshLayout.showEmptyView(R.drawable.blank_net, response.getRetdesc());
                } else {
                    showShortToast(response.getRetdesc());
                }
            }
        });
    }

    @Override
    public void onScrollToBottom() {
        requestQuickInfo(false);
    }

    @Override
    public boolean canLoadMore() {
        return !noMoreData;
    }

    @Override
    public void onReload(View v) {
        requestQuickInfo(true);
    }

    @Override
    public void onRefresh(RefreshableView refreshableView) {
        requestQuickInfo(true);
    }
}
