/*
 * Supplies a plain ListView as the refreshable child and decides when it sits at the top or bottom
 * edge, so that a pull may start.
 */
package com.jalvirex.android.quotation.info.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 资讯模块可下拉刷新、上拉加载的ListView
 */
public class PullToRefreshListView extends PullToRefreshView<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		// An empty list counts as being at the top; otherwise row 0 must be visible and must not
		// be scrolled partly above the top edge.
		return listView.getChildCount() == 0 || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView listView = getRefreshableView();
		return listView.getCount() == 0 || listView.getLastVisiblePosition() == listView.getCount() - 1;
	}
}
