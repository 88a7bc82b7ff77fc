/*
 * Connects GGTListFragment to user actions. register hooks pull-to-refresh, and onListItemEvent
 * hooks each ListModule's row and "more" clicks. The handlers pause the fragment and then open the
 * stock details screen or ListMoreActivity, or they refresh the fragment. The constructor casts
 * its BasicListFragment to GGTListFragment and reads its activity, so it needs an attached
 * GGTListFragment.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.GGTListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.services.GGTListServiceImpl;

import java.util.Map;

public class GGTListController extends BaseListItemListener implements ListModule.ItemClickListener, ListModule.MoreClickListener,PullToRefreshEvent.OnRefreshListener 
{

	private GGTListFragment			fragment	= null;
	private TKFragmentActivity activity;
	
	public GGTListController( BasicListFragment fragment )
	{
		this.fragment = (GGTListFragment)fragment;
		activity = (TKFragmentActivity) fragment.getActivity();
	}

	@Override
	public void register( int id, View view )
	{
		switch ( id )
		{
			//下拉刷新事件
			case 999:
				((PullToRefreshScrollView)view).setOnRefreshListener( this );
				break;
			default:
				break;
		}
	}

	@Override
	public void onListItemEvent( int id, ListModule module )
	{
		// Id 1001 points the module's row clicks here and 1002 its "more" clicks; other ids change
		// nothing.
		switch ( id )
		{
			case 1001:
				module.setItemClickListener( this );
				break;
			
			case 1002:
				module.setMoreClickListener( this );
				break;

			default:
				break;
		}
	}

	@Override
	public void onItemClick( ListModule module, Object data )
	{
		fragment.onFragmentPause();
		// The data object must be a ListCacheBean; its type and third cache column are sent as
		// decimal text.
		ListCacheBean cacheBean = (ListCacheBean)data;
		Intent intent = new Intent(fragment.getActivity(), StockDetailsFragmentActivity.class);
		intent.putExtra("stockName", cacheBean.getName());
		intent.putExtra("stockMarket", cacheBean.getMarket());
		intent.putExtra("stockCode", cacheBean.getCode());
		intent.putExtra("stockType", "" + cacheBean.getType());
		intent.putExtra("stockUPorDown", "" + cacheBean.getCacheCol3());
        activity.startActivity(intent);
	}
	
	@Override
	public void onMoreClick( ListModule module, View view, String listName )
	{
		@SuppressWarnings( "unchecked" )
		Map<String, Object> cacheBean = (Map<String, Object>)module.getTag();
		// The fragment is paused before ListMoreActivity starts, as it is before the details
		// screen.
		fragment.onFragmentPause();
		Intent intent = new Intent(fragment.getActivity(), ListMoreActivity.class);
		// The service class travels in the intent with the title, subtitles and sort settings.
		intent.putExtra( "class", GGTListServiceImpl.class);
        intent.putExtra("title", listName);
        intent.putExtra("subtitle",module.getSubtitles());
        intent.putExtra("type",(Integer)cacheBean.get("type"));
        intent.putExtra("sortBy",(Integer)cacheBean.get("sortBy"));
        intent.putExtra("order",(Integer)cacheBean.get("order"));
        intent.putExtra("sortByColIndex",(Integer)cacheBean.get("sortByColIndex"));
        activity.startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh( PullToRefreshEvent event )
	{
		// Pull-down reloads through the fragment; pull-up does nothing.
		fragment.onRefresh();
	}

	@Override
	public void onPullUpToRefresh( PullToRefreshEvent event )
	{
	}
}
