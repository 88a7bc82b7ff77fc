/*
 * Routes events from an HSListFragment's list modules, scroll view and pull-to-refresh container
 * back to that fragment or out to other screens. The fragment hands each ListModule to
 * onListItemEvent and each view to register with a numeric code, and the matching branch installs
 * this object as that listener. Row taps open a detail page, or a nested list when the code
 * contains BK. "More" taps open ListMoreActivity with sort settings read from the module's tag.
 * Scrolling pauses the fragment's updates, and a pull-down asks it to refresh.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.HSListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.views.ObservableScrollView2;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.services.HSListServiceImpl;

import java.util.Map;

public class HSListController extends BaseListItemListener implements ListModule.ItemClickListener, ListModule.MoreClickListener, ObservableScrollView2.OnScrollChangedListener, PullToRefreshEvent.OnRefreshListener {

    private HSListFragment fragment = null;
    private TKFragmentActivity activity;

    /**
     * The argument must be an HSListFragment, or the cast throws ClassCastException. The activity
     * used by every later startActivity is captured only here, so the fragment must already be
     * attached.
     */
    public HSListController(BasicListFragment fragment) {
        this.fragment = (HSListFragment) fragment;
        activity = (TKFragmentActivity) this.fragment.getActivity();
    }

    @Override
    public void onListItemEvent(int actionCode, ListModule listItem) {
        // Code 1001 wires item clicks and 1002 wires "more" clicks, and any other code is ignored,
        // so a module needs both calls to get both listeners.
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
        // Code 888 expects an ObservableScrollView2 and 999 a PullToRefreshScrollView; the casts
        // throw on other view types, and other codes do nothing.
        switch (listenerCode) {
            case 888:
                ObservableScrollView2 scrollView2 = (ObservableScrollView2) view;
                scrollView2.setmScrollViewListener(this);
                break;
            case 999:
                PullToRefreshScrollView psp = (PullToRefreshScrollView) view;
                psp.setOnRefreshListener(this);
                break;
        }
    }
    @Override
    public void onScrolling(boolean iSscrolling) {
        fragment.setUpdatesPaused(iSscrolling);
    }
    @Override
    public void onMoreClick(ListModule listModule , View v,String title) {
        // The module's tag must be a Map with Integer values under type, sortBy, order and
        // sortByColIndex. They are copied unchanged, so the full list opens with this module's
        // sorting.
        Map param = (Map) listModule.getTag();
        Intent intent = new Intent(fragment.getActivity(), ListMoreActivity.class);
        intent.putExtra("class", HSListServiceImpl.class);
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
        ListCacheBean bean = (ListCacheBean) tag;
        fragment.onFragmentPause();
        // A BK anywhere in the code opens a second-level list instead of a detail page.
        if(!bean.getCode().contains("BK")){
            Intent intent = new Intent(fragment.getActivity(), StockDetailsFragmentActivity.class);
            intent.putExtra("stockName", bean.getName());
            intent.putExtra("stockMarket", bean.getMarket());
            intent.putExtra("stockCode", bean.getCode());
            // Type and the third cache column are sent as strings by concatenating with an empty
            // string.
            intent.putExtra("stockType", "" + bean.getType());
            intent.putExtra("stockUPorDown", "" + bean.getCacheCol3());
            activity.startActivity(intent);
        }else {
            // The nested list is loaded by HSListServiceImpl with type 9 and the tapped code as
            // plateCode, sorted by sortBy 1, order 0 and column index 4.
            Intent intent = new Intent(fragment.getActivity(), ListMoreActivity.class);
            intent.putExtra("class", HSListServiceImpl.class);
            intent.putExtra("title", bean.getName());
            intent.putExtra("subtitle", new String[]{"名称代码","最新价","涨跌幅"});
            intent.putExtra("type", 9);
            intent.putExtra("plateCode",bean.getCode());
            intent.putExtra("sortBy", 1);
            intent.putExtra("order", 0);
            intent.putExtra("sortByColIndex", 4);
            activity.startActivity(intent);
        }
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
