/*
 * Connects the today's-orders screen to a TodayEntrustFragment in the same way as the holdings
 * controller. register chooses slide, pull-to-refresh or row-action listening by event-type code,
 * and callbacks dispatch to fragment methods by view id. There is a single slide layout, and row
 * actions carry the tapped row's position.
 */
package com.jalvirex.android.trade_bz.a_stock.controll;

import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.fragment.TodayEntrustFragment;
import com.jalvirex.android.trade_bz.views.HorizontalSlideLinearLayout;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshBase;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshScrollView;
import com.jalvirex.android.trade_bz.views.slideexpandlistview.ActionSlideExpandableListView;

public class TodayEntrustController extends AbsBaseController implements HorizontalSlideLinearLayout.OnSlideListener, PullToRefreshBase.OnRefreshListener, ActionSlideExpandableListView.OnActionClickListener{
	private TodayEntrustFragment mFragment = null;
	/**
	 * Shares its value with MyHoldStockViewController.ON_ACTION_CLICK, so this code means
	 * row-action registration in both controllers.
	 */
	public static final int ON_ACTION_CLICK = 0x79B015;
	
	public TodayEntrustController(TodayEntrustFragment fragment){
		super();
		this.mFragment = fragment;
	}
	
	@Override
	public void register(int iEventType, View view) {
		switch (iEventType) {
		case 4976:
			((HorizontalSlideLinearLayout)view).setOnSlideListener(this);
			break;
		case 1:
			((PullToRefreshScrollView)view).setOnRefreshListener(this);
			break;
		case ON_ACTION_CLICK:
			((ActionSlideExpandableListView)view).setItemActionListener(this, R.id.tv_today_entrust_item_expend_buy,
					R.id.tv_today_entrust_item_expend_sale,
					R.id.tv_today_entrust_item_expend_details);
			break;

		default:
			break;
		}
	}

	@Override
	public void onToLeftSlide(HorizontalSlideLinearLayout layout) {
		// Only hsll_part is handled, and it is routed to the fragment's onPart2 methods; slides on
		// other layouts are ignored.
		if(layout.getId() == R.id.hsll_part){
			//向左滑动part
			mFragment.onPart2LeftSlide();
		}
	}

	@Override
	public void onToRightSlide(HorizontalSlideLinearLayout layout) {
		if(layout.getId() == R.id.hsll_part){
			//向右滑动part
			mFragment.onPart2RightSlide();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		mFragment.onDownRefresh();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onClick(View parent, View view, int position) {
		// Tests the three ids registered in register; the position is forwarded as the list
		// reported it.
		int id = view.getId();
		if (id == R.id.tv_today_entrust_item_expend_buy) {
			// 点击买入item的扩展项
			mFragment.onClickExpandBuy(position);

		} else if (id == R.id.tv_today_entrust_item_expend_sale) {
			// 点击卖出item的扩展项
			mFragment.onClickExpandSale(position);

		} else if (id == R.id.tv_today_entrust_item_expend_details) {
			// 点击行情item的扩展项
			mFragment.onClickExpandDetails(position);

		}
	}
}
