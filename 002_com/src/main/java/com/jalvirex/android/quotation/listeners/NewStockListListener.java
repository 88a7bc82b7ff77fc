/*
 * Drives the new stock list fragment. onListItemEvent gives this listener to list modules for item
 * and more clicks, and register attaches click and pull-to-refresh handling to views. An item tap
 * pauses the fragment and opens either the calendar detail page or a stock detail page, depending
 * on the module type. More clicks open ListMoreActivity with the module's sort settings. A click
 * on the calendar layout opens the calendar list. A pull-down refresh calls the fragment's
 * onRefresh.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.NewStockCalendarDetailActivity;
import com.jalvirex.android.quotation.activities.NewStockCalendarListActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.NewStockListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.NewStockCalendarBean;
import com.jalvirex.aqf.services.NewStockListServiceImpl;

import java.util.Map;

public class NewStockListListener extends BaseListItemListener implements View.OnClickListener, ListModule.ItemClickListener,
		ListModule.MoreClickListener, PullToRefreshEvent.OnRefreshListener {

	private NewStockListFragment newStockFragment = null;
	private TKFragmentActivity activity;

	public NewStockListListener(BasicListFragment targetOptionalFragment) {
		// The argument must be a NewStockListFragment whose activity is a TKFragmentActivity. The
		// activity reference is taken once, here.
		this.newStockFragment = (NewStockListFragment)targetOptionalFragment;
		this.activity = (TKFragmentActivity) targetOptionalFragment.getActivity();
	}

	@Override
	public void onListItemEvent(int actionType, ListModule moduleContent) {
		// 1001 sets the item click listener and 1002 sets the more click listener. Other types are
		// ignored.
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
		// The tag must be a Map with Integer values under type, sortBy, order and sortByColIndex.
		// The fragment is not paused on this path.
		Map desc = (Map) moduleContent.getTag();
		Intent intent = new Intent(newStockFragment.getActivity(), ListMoreActivity.class);
		intent.putExtra("class", NewStockListServiceImpl.class);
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
		// The fragment is paused before either branch starts an activity.
		newStockFragment.onFragmentPause();
		int moduleType = moduleContent.getModuleType();
		// Module type 1003 means data is a NewStockCalendarBean, which opens the calendar detail
		// page with its code, market and name. Data from any other module is cast to ListCacheBean
		// and opens stock details.
		if(moduleType==1003){
			NewStockCalendarBean stockBean = (NewStockCalendarBean) data;
			Intent intent = new Intent(newStockFragment.getActivity(), NewStockCalendarDetailActivity.class);
			intent.putExtra("stockCode", stockBean.getCode());
			intent.putExtra("stockMarket", stockBean.getMarket());
			intent.putExtra("stockName", stockBean.getName());
			activity.startActivity(intent);
		}else{
			ListCacheBean stockBean = (ListCacheBean) data;
			Intent intent = new Intent(newStockFragment.getActivity(), StockDetailsFragmentActivity.class);
			intent.putExtra("stockName", stockBean.getName());
			intent.putExtra("stockMarket", stockBean.getMarket());
			intent.putExtra("stockCode", stockBean.getCode());
			intent.putExtra("stockType", stockBean.getType() + "");
			// cacheCol3 becomes the up-or-down string, and the numeric type is also turned into a
			// string by concatenation.
			intent.putExtra("stockUPorDown", stockBean.getCacheCol3() + "");
			activity.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// A click on the calendar layout is ignored until the fragment reports isLoaded. Clicks on
		// other registered views do nothing.
		if(newStockFragment.isLoaded() && v.getId() == R.id.new_stock_calendar_LinearLayout){
			Intent intent = new Intent(newStockFragment.getActivity(), NewStockCalendarListActivity.class);
			activity.startActivity(intent);
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshEvent event) {
		newStockFragment.onRefresh();
	}

	/**
	 * A pull-up refresh is ignored.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshEvent event) {
	}

	@Override
	public void register(int actionType, View view) {
		// There is no default branch, so any other action type leaves the view untouched.
		switch (actionType) {
			case 999:
				((PullToRefreshScrollView) view).setOnRefreshListener(this);
				break;
			case 7974913:
				view.setOnClickListener(this);
				break;
		}
	}
}
