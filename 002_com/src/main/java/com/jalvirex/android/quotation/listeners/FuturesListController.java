/*
 * Connects FuturesListFragment to user actions. register hooks pull-to-refresh, and
 * onListItemEvent hooks each ListModule's row and "more" clicks. The handlers open the stock
 * details screen, open ListMoreActivity for a longer list, or refresh the fragment. The
 * constructor casts its BasicListFragment to FuturesListFragment and reads its activity at once,
 * so it needs a FuturesListFragment already attached to an activity.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.FuturesListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.services.FuturesListServiceImpl;

import java.util.Map;

public class FuturesListController extends BaseListItemListener implements ListModule.ItemClickListener, ListModule.MoreClickListener,PullToRefreshEvent.OnRefreshListener 
{

	private FuturesListFragment			fragment	= null;
	private TKFragmentActivity activity;
	
	public FuturesListController( BasicListFragment fragment )
	{
		this.fragment = (FuturesListFragment)fragment;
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
		// Id 1001 points the module's row clicks here and 1002 its "more" clicks; a module gets
		// both only through two separate calls.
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
		// The fragment is paused before the details screen is started.
		fragment.onFragmentPause();
		ListCacheBean cacheBean = (ListCacheBean)data;
		Intent intent = new Intent(fragment.getActivity(), StockDetailsFragmentActivity.class);
		// For SPIF rows stockType is a fixed string chosen by type: 1 gives "67", 2 gives "68", 3
		// gives "69" and 4 gives "70". Any other type adds no stockType extra.
		if(cacheBean.getMarket().equals("SPIF"))
		{
			intent.putExtra("stockName", cacheBean.getName());
			if(cacheBean.getType() == 1)
			{
				intent.putExtra("stockType", "67");
			}
			else if(cacheBean.getType() == 3)
			{
				intent.putExtra("stockType", "69");
			}
			else if(cacheBean.getType() == 2)
			{
				intent.putExtra("stockType", "68");
			}
			else if(cacheBean.getType() == 4)
			{
				intent.putExtra("stockType", "70");
			}
			intent.putExtra("stockCode", cacheBean.getCode());
			intent.putExtra("stockMarket", cacheBean.getMarket());
			intent.putExtra("stockUPorDown", "" + cacheBean.getCacheCol3());
		}
		else 
		{
			intent.putExtra("stockName", cacheBean.getName());
			intent.putExtra("stockMarket", cacheBean.getMarket());
			intent.putExtra("stockCode", cacheBean.getCode());
			// Other markets send the type as its decimal text, for example type 5 becomes "5".
			intent.putExtra("stockType", "" + cacheBean.getType());
			intent.putExtra("stockUPorDown", "" + cacheBean.getCacheCol3());
		}
        activity.startActivity(intent);
	}
	
	@Override
	public void onMoreClick( ListModule module, View view, String listName )
	{
		// The module's tag must be a Map holding Integer values under type, sortBy, order and
		// sortByColIndex; these go into the intent together with the service class.
		@SuppressWarnings( "unchecked" )
		Map<String, Object> cacheBean = (Map<String, Object>)module.getTag();
		Intent intent = new Intent(fragment.getActivity(), ListMoreActivity.class);
		intent.putExtra( "class", FuturesListServiceImpl.class);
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
