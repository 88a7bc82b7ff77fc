/*
 * Connects the detail list screen of RSelectQuanDetailFragment to user input. Clicks on the
 * start-date, end-date and query views call the fragment's matching handlers, and a pull-down
 * calls onDownRefresh. register attaches refresh handling for flag 5 and click handling for flag
 * 7974913.
 */
package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshBase;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshListView;

/**
 * 融资融券归还担保品流水详情控制器
 **/

class QuanDetailController extends AbsBaseController implements
		View.OnClickListener,
		PullToRefreshBase.OnRefreshListener {

	private RSelectQuanDetailFragment mFragment = null;

	public QuanDetailController(RSelectQuanDetailFragment fragment) {
		mFragment = fragment;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The view id picks the handler; other ids do nothing.
		if (id == R.id.lin_select_data_start) {
			this.mFragment.onClickBeginDate();
		} else if (id == R.id.lin_select_data_end) {
			this.mFragment.onClickEndDate();
		} else if (id == R.id.tv_select_data) {
			this.mFragment.onClickSelectDate();
		}
	}

	@Override
	public void register(int flag, View view) {
		switch (flag) {
		// The cast requires a PullToRefreshListView for flag 5.
		case 5:
			((PullToRefreshListView) view).setOnRefreshListener(this);
			break;
		case 7974913:
			view.setOnClickListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		this.mFragment.onDownRefresh();
	}

	/**
	 * Pull-up is left without action, so only pull-down reloads.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}
}
