/*
 * Supplies a plain ListView as the refreshable child and tells the base when that list is at its
 * top or bottom.
 */
package com.jalvirex.android.trade_bz.views.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的列表
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshableView();
        // An empty list counts as ready. Otherwise the first item must be showing with its top
        // edge not above the list's top.
        return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0);
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = getRefreshableView();
        // The last item only needs to be partly visible; its bottom edge is not checked. An empty
        // list counts as ready.
        return list.getChildCount() == 0 || list.getLastVisiblePosition() == list.getCount() - 1;
    }
}
