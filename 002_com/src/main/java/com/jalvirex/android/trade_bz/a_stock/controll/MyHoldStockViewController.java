/*
 * Forwards gestures from the holdings screen to a MyHoldStockFragment. register attaches this
 * object, according to an event-type code, as a slide listener, a pull-to-refresh listener or the
 * action listener for three buttons in expandable rows. Callbacks then choose a fragment method by
 * the source view's id, and row actions also pass the row position. Pull-down starts a refresh,
 * while pull-up is ignored.
 */
package com.jalvirex.android.trade_bz.a_stock.controll;

import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.fragment.MyHoldStockFragment;
import com.jalvirex.android.trade_bz.views.HorizontalSlideLinearLayout;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshBase;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshScrollView;
import com.jalvirex.android.trade_bz.views.slideexpandlistview.ActionSlideExpandableListView;

public class MyHoldStockViewController extends AbsBaseController implements HorizontalSlideLinearLayout.OnSlideListener, PullToRefreshBase.OnRefreshListener, ActionSlideExpandableListView.OnActionClickListener {
	private MyHoldStockFragment mFragment = null;
	/**
	 * Same value as TodayEntrustController.ON_ACTION_CLICK; register takes the row-action path
	 * only for this code.
	 */
	public static final int ON_ACTION_CLICK = 0x79B015;

	public MyHoldStockViewController(MyHoldStockFragment fragment) {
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
		// These three ids are exactly the ones onClick tests for; a button added here without a
		// matching branch there would do nothing when tapped.
		case ON_ACTION_CLICK:
			((ActionSlideExpandableListView)view).setItemActionListener(this,
					R.id.tv_hold_list_item_expend_buy,
					R.id.tv_hold_list_item_expend_sale,
					R.id.tv_hold_list_item_expend_hq);
			break;
		default:
			break;
		}
	}

	@Override
	public void onToLeftSlide(HorizontalSlideLinearLayout layout) {
		// Two slide layouts are told apart by id; a slide on any other layout is dropped.
		int id = layout.getId();
		if(id == R.id.hsll_part1){
			//向左滑动part1
			mFragment.onPart1LeftSlide();
			
		}else if(id == R.id.hsll_part2){
			//向左滑动part2
			mFragment.onPart2LeftSlide();
			
		}
	}

	@Override
	public void onToRightSlide(HorizontalSlideLinearLayout layout) {
		int id = layout.getId();
		if(id == R.id.hsll_part1){
			//向右滑动part1
			mFragment.onPart1RightSlide();
			
		}else if(id == R.id.hsll_part2){
			//向右滑动part2
			mFragment.onPart2RightSlide();
			
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		mFragment.onDownRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		//不处理上拉加载
	}

	@Override
	public void onClick(View parent, View view, int position) {
		// position is the row index reported by the list and is passed to the fragment unchanged.
		int id = view.getId();
		if (id == R.id.tv_hold_list_item_expend_buy) {
			// 点击买入item的扩展项
			mFragment.onClickHoldListviewExpandBuy(position);

		} else if (id == R.id.tv_hold_list_item_expend_sale) {
			// 点击卖出item的扩展项
			mFragment.onClickHoldListviewExpandSale(position);

		} else if (id == R.id.tv_hold_list_item_expend_hq) {
			// 点击行情item的扩展项
			mFragment.onClickHoldListviewExpandDetails(position);
		}
	}
}
