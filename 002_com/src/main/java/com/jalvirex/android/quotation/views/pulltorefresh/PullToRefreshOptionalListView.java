/*
 * Puts an OptionalListView inside the pull-to-refresh container. It counts the list as at the top
 * when it is empty or row 0 is shown from its top, and at the bottom when it is empty or its last
 * item is visible.
 */
package com.jalvirex.android.quotation.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvirex.android.quotation.views.OptionalListView;

/**
 * 可下拉刷新的自选股列表
 */
public class PullToRefreshOptionalListView extends PullToRefreshEvent<OptionalListView> {

	public PullToRefreshOptionalListView(Context context) {
		super(context);
	}

	public PullToRefreshOptionalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected OptionalListView createRefreshableView(Context context, AttributeSet attrs) {
		return new OptionalListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		OptionalListView listView = getRefreshableView();
		// Child 0 is the first visible row, so a top below zero means the list is partly scrolled.
		return listView.getChildCount() == 0 || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullUp() {
		OptionalListView listView = getRefreshableView();
		return listView.getCount() == 0 || listView.getLastVisiblePosition() == listView.getCount() - 1;
	}
}
