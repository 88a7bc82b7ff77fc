/*
 * Routes events from the plate list screen. Pull-down refresh calls the fragment's refresh, and
 * ListModule item and more clicks open ListMoreActivity with the service class and sort settings
 * for the next list. Listeners reach modules through onListItemEvent, while register handles only
 * the pull-to-refresh view.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.PlateListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.services.HSListServiceImpl;
import com.jalvirex.aqf.services.PlateListServiceImpl;

import java.util.Map;

public class PlateListController extends BaseListItemListener implements
        ListModule.ItemClickListener,
        ListModule.MoreClickListener,
        PullToRefreshEvent.OnRefreshListener {

    private PlateListFragment fragment = null;

    private TKFragmentActivity activity;

    /**
     * The fragment is cast to PlateListFragment, so any other BasicListFragment throws. The
     * activity is read from it, so the fragment must already be attached.
     */
    public PlateListController(BasicListFragment fragment) {
        this.fragment = (PlateListFragment) fragment;
        this.activity = (TKFragmentActivity) fragment.getActivity();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshEvent event) {
    }

    @Override
    public void register(int type, View view) {
        switch (type) {
            // 下拉刷新
            case 999:
                ((PullToRefreshScrollView) view).setOnRefreshListener(this);
                break;
        }
    }

    @Override
    public void onListItemEvent(int event, ListModule target) {
        switch (event) {
            // 列表项点击
            case 1001:
                target.setItemClickListener((ListModule.ItemClickListener) this);
                break;
            // 更多点击
            case 1002:
                target.setMoreClickListener((ListModule.MoreClickListener) this);
                break;
        }
    }

    /**
     * The module's tag must be a Map with Integer values. type, sortBy, order and sortByColIndex
     * are copied from it, and a missing key puts a null extra. The service class itself is passed
     * as a Serializable extra.
     */
    @Override
    public void onMoreClick(ListModule listModule, View button, String title) {

        fragment.onFragmentPause();
        Map<String, Integer> params = (Map<String, Integer>) listModule.getTag();
        Intent intent = new Intent(fragment.getActivity(), ListMoreActivity.class);
        intent.putExtra("class", PlateListServiceImpl.class);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", listModule.getSubtitles());
        intent.putExtra("type", params.get("type"));
        intent.putExtra("sortBy", params.get("sortBy"));
        intent.putExtra("order", params.get("order"));
        intent.putExtra("sortByColIndex", params.get("sortByColIndex"));
        activity.startActivity(intent);
    }

    /**
     * The item must be a ListCacheBean for one plate. Its code becomes plateCode and its name
     * becomes the title. The three subtitles, type 9, sortBy 1, order 0 and sortByColIndex 3 are
     * fixed for every plate.
     */
    @Override
    public void onItemClick(ListModule listModule, Object item) {
        fragment.onFragmentPause();
        ListCacheBean list = (ListCacheBean) item;
        Intent intent = new Intent(fragment.getActivity(), ListMoreActivity.class);
        intent.putExtra("class", HSListServiceImpl.class);
        intent.putExtra("title", list.getName());
        intent.putExtra("subtitle", new String[]{"名称代码", "现价", "涨跌幅"});
        intent.putExtra("type", 9);
        intent.putExtra("plateCode", list.getCode());
        intent.putExtra("sortBy", 1);
        intent.putExtra("order", 0);
        intent.putExtra("sortByColIndex", 3);
        activity.startActivity(intent);
    }

    /**
     * Pull-down refresh reloads the plate lists through the fragment's onRefresh.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshEvent event) {
        fragment.onRefresh();
    }

}
