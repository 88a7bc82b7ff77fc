/*
 * Routes user events from a bond list fragment to navigation and refresh. The list builds modules
 * and calls onListItemEvent so each module gets the item or "more" listener it asks for, and calls
 * register to attach pull-to-refresh to its scroll view. An item tap opens the stock detail screen
 * for the tapped row, and a "more" tap opens the full list screen with the bond service class and
 * the module's sort settings. In both tap paths the fragment is paused before the new activity is
 * started, and a pull-down asks the fragment to reload.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.BondListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.services.BondListServiceImpl;

import java.util.Map;

public class BondListController extends BaseListItemListener implements ListModule.ItemClickListener, ListModule.MoreClickListener,
                PullToRefreshEvent.OnRefreshListener {

    private BondListFragment bondFragment = null;

    private TKFragmentActivity activity; 

    public BondListController(BasicListFragment fragment) {

        // The cast means only a BondListFragment may be passed; any other BasicListFragment
        // subclass throws ClassCastException here.
        this.bondFragment = (BondListFragment) fragment;

        // The activity is read once at construction and reused for every launch, so the fragment
        // must already be attached to an activity when this controller is built.
        this.activity = (TKFragmentActivity) fragment.getActivity(); 

    }

    @Override
    public void onListItemEvent(int id, ListModule module) {

        // Only ids 1001 and 1002 attach a listener; any other id leaves the module without one, so
        // its taps reach nowhere.
        switch(id) {

            // item click
            case 1001:

                module.setItemClickListener(this);

                break;

            // "more" click
            case 1002:

                module.setMoreClickListener(this);

                break;

            default:

                break;

        }

    }

    @Override
    public void onMoreClick(ListModule module, View view, String title) {

        bondFragment.onFragmentPause();

        // The module's tag must be a Map whose keys are type, sortBy, order and sortByColIndex; a
        // tag of another type throws ClassCastException, and a missing key yields null.
        Map<String, Integer> tag = (Map<String, Integer>) module.getTag();

        Intent intent = new Intent(bondFragment.getActivity(), ListMoreActivity.class);

        // The target screen is given the service class itself, so it can load the same kind of
        // list this fragment shows.
        intent.putExtra("class", BondListServiceImpl.class);

        intent.putExtra("title", title);

        intent.putExtra("subtitle", module.getSubtitles());

        // The Integer values match the Serializable overload of putExtra, so a missing key stores
        // null here instead of failing.
        intent.putExtra("type", tag.get("type"));

        intent.putExtra("sortBy", tag.get("sortBy"));

        intent.putExtra("order", tag.get("order"));

        intent.putExtra("sortByColIndex", tag.get("sortByColIndex"));

        activity.startActivity(intent);

    }

    @Override
    public void onItemClick(ListModule module, Object obj) {

        bondFragment.onFragmentPause();

        // The clicked object must be a ListCacheBean row from the list; anything else throws
        // ClassCastException.
        ListCacheBean modelbean = (ListCacheBean) obj;

        Intent intent = new Intent(bondFragment.getActivity(), StockDetailsFragmentActivity.class);

        intent.putExtra("stockName", modelbean.getName());

        intent.putExtra("stockMarket", modelbean.getMarket());

        intent.putExtra("stockCode", modelbean.getCode());

        // Type and column 3 are turned into strings by concatenation before they are put in the
        // intent.
        intent.putExtra("stockType", modelbean.getType() + "");

        intent.putExtra("stockUPorDown", modelbean.getCacheCol3() + "");

        activity.startActivity(intent);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshEvent event) {

        // Only pull-down reloads; pull-up is accepted below but does nothing.
        bondFragment.onRefresh();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshEvent event) {

    }

    @Override
    public void register(int id, View view) {

        // Only id 999 is handled, and its view must be a PullToRefreshScrollView or the cast
        // fails.
        switch(id) {

            // pull to refresh
            case 999:

                ((PullToRefreshScrollView) view).setOnRefreshListener(this);

                break;

            default:

                break;

        }

    }

}
