/*
 * Pull-to-refresh list whose inner list is a TradeExpandableLayoutListView. It keeps the ListView
 * top and bottom checks it inherits.
 */
package com.jalvirex.android.trade_bz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshListView;

/**
 * 可下拉刷新的 TradeExpandableLayoutListView
 */
public class TradeExpandRefreshListView extends PullToRefreshListView {

    public TradeExpandRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Called from the base constructor, so getRefreshableView returns this expandable list,
        // typed as ListView.
        return new TradeExpandableLayoutListView(context);
    }
}
