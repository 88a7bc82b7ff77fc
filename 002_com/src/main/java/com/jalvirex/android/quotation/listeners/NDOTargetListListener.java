/*
 * Links the list modules on the NDO target list fragment to navigation and refresh.
 * onListItemEvent gives this listener to a module as its item or more click listener, and register
 * attaches pull-to-refresh. Both click callbacks pause the fragment before starting
 * ListMoreActivity or a stock detail activity. A pull-down refresh goes back to the fragment's
 * onRefresh.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.NDOTargetListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.services.NDOTargetListServiceImpl;

import java.util.Map;

public class NDOTargetListListener extends BaseListItemListener implements ListModule.ItemClickListener,
		ListModule.MoreClickListener, PullToRefreshEvent.OnRefreshListener{

	private NDOTargetListFragment listFragment = null;
	private TKFragmentActivity activity;

	/**
	 * The argument must be an NDOTargetListFragment whose activity is a TKFragmentActivity, or the
	 * casts throw ClassCastException. The activity is captured once, here.
	 */
	public NDOTargetListListener(BasicListFragment listFragment) {
		this.listFragment = (NDOTargetListFragment) listFragment;
		this.activity = (TKFragmentActivity)listFragment.getActivity();
	}

	@Override
	public void onListItemEvent(int actionType, ListModule moduleContent) {
		// Action type 1001 sets the item click listener and 1002 sets the more click listener.
		// Other types are ignored.
		switch (actionType) {
		case 1001:
			moduleContent.setItemClickListener(this);
			break;
		case 1002:
			moduleContent.setMoreClickListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onMoreClick(ListModule moduleContent, View moreView, String title) {
		listFragment.onFragmentPause();
		// The module tag must be a Map holding Integer values for type, sortBy, order and
		// sortByColIndex. These go into the intent together with the service class, which
		// ListMoreActivity receives under "class".
		Map desc = (Map) moduleContent.getTag();
		Intent intent = new Intent(listFragment.getActivity(), ListMoreActivity.class);
		intent.putExtra("class", NDOTargetListServiceImpl.class);
		intent.putExtra("title", title);
		intent.putExtra("subtitle", moduleContent.getSubtitles());
		intent.putExtra("type", (Integer)desc.get("type"));
		intent.putExtra("sortBy", (Integer)desc.get("sortBy"));
		intent.putExtra("order", (Integer)desc.get("order"));
		intent.putExtra("sortByColIndex", (Integer)desc.get("sortByColIndex"));
		activity.startActivity(intent);
	}

	@Override
	public void onItemClick(ListModule moduleContent, Object data) {
		listFragment.onFragmentPause();
		// data must be a ListCacheBean. The fragment has already been paused before the activity
		// starts.
		ListCacheBean stockBean = (ListCacheBean) data;
		Intent intent = new Intent(listFragment.getActivity(), StockDetailsFragmentActivity.class);
		intent.putExtra("stockName", stockBean.getName());
		intent.putExtra("stockMarket", stockBean.getMarket());
		intent.putExtra("stockCode", stockBean.getCode());
		intent.putExtra("stockType", stockBean.getType() + "");
		// cacheCol3 is sent as the up-or-down value, turned into a string by concatenation, and so
		// is the numeric type.
		intent.putExtra("stockUPorDown", stockBean.getCacheCol3() + "");
		activity.startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshEvent event) {
		listFragment.onRefresh();
	}

	/**
	 * A pull-up refresh is ignored.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshEvent event) {
	}

	@Override
	public void register(int actionType, View view) {
		switch (actionType) {
		case 999:
			((PullToRefreshScrollView) view).setOnRefreshListener(this);
			break;
		default:
			break;
		}
	}
}
