/*
 * Connects an IndexListFragment's list modules and pull-to-refresh view to the fragment and to
 * other screens. Modules arrive through onListItemEvent and views through register, each with a
 * numeric code that picks which listener this object becomes. Row taps open
 * StockDetailsFragmentActivity, and "more" taps open ListMoreActivity backed by
 * IndexListServiceImpl. Both handlers pause the fragment first. A pull-down calls the fragment's
 * onRefresh.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.IndexListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.views.ObservableScrollView2;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.services.IndexListServiceImpl;

import java.util.Map;

public class IndexListController extends BaseListItemListener implements ListModule.ItemClickListener, ListModule.MoreClickListener, ObservableScrollView2.OnScrollChangedListener, PullToRefreshEvent.OnRefreshListener {

    private IndexListFragment fragment = null;
    private TKFragmentActivity activity;

    /**
     * Throws ClassCastException unless given an IndexListFragment. The activity is captured once,
     * so the fragment must be attached when this runs.
     */
    public IndexListController(BasicListFragment fragment) {
        this.fragment = (IndexListFragment) fragment;
        activity = (TKFragmentActivity) fragment.getActivity();
    }

    @Override
    public void onListItemEvent(int actionCode, ListModule listItem) {
        // 1001 installs the item-click listener and 1002 the more-click listener; other codes are
        // ignored.
        switch (actionCode) {
            case 1001:
                listItem.setItemClickListener(this);
                break;
            case 1002:
                listItem.setMoreClickListener(this);
                break;
        }
    }

    @Override
    public void register(int listenerCode, View view) {
        // Only code 999 is handled, and it expects a PullToRefreshScrollView; every other code is
        // ignored.
        switch (listenerCode) {
            case 999:
                PullToRefreshScrollView psp = (PullToRefreshScrollView) view;
                psp.setOnRefreshListener(this);
                break;
        }
    }
    @Override
    public void onScrolling(boolean iSscrolling) {
        // The fragment is paused while the flag is true and resumes when false arrives.
        fragment.setPaused(iSscrolling);
    }
    @Override
    public void onMoreClick(ListModule listModule , View v,String title) {
        // Pausing first stops the fragment updating behind the new screen. The tag must be a Map
        // with Integer entries type, sortBy, order and sortByColIndex, which are passed through so
        // the full list keeps this module's sort.
        fragment.onFragmentPause();
        Map param = (Map) listModule.getTag();
        Intent intent = new Intent(fragment.getActivity(), ListMoreActivity.class);
        intent.putExtra("class", IndexListServiceImpl.class);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", listModule.getSubtitles());
        intent.putExtra("type", (Integer) param.get("type"));
        intent.putExtra("sortBy", (Integer) param.get("sortBy"));
        intent.putExtra("order", (Integer) param.get("order"));
        intent.putExtra("sortByColIndex", (Integer) param.get("sortByColIndex"));
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(ListModule listModule, Object tag) {
        fragment.onFragmentPause();
        ListCacheBean bean = (ListCacheBean) tag;
        Intent intent = new Intent(fragment.getActivity(), StockDetailsFragmentActivity.class);
        intent.putExtra("stockName", bean.getName());
        intent.putExtra("stockMarket", bean.getMarket());
        intent.putExtra("stockCode", bean.getCode());
        // Type and the third cache column go out as strings; for example, type 1 becomes "1".
        intent.putExtra("stockType", "" + bean.getType());
        intent.putExtra("stockUPorDown", "" + bean.getCacheCol3());
        activity.startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshEvent refreshView) {
        fragment.onRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshEvent refreshView) {

    }

    @Override
    public void onScrollChanged(ObservableScrollView2 scrollView, int x, int y, int oldx, int oldy) {

    }
}
