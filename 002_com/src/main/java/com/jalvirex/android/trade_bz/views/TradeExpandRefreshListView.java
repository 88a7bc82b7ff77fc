package com.jalvirex.android.trade_bz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshBase;

/**
 * 可下拉刷新的列表，行为可展开的 TradeExpandableLayoutItem
 */
public class TradeExpandRefreshListView extends PullToRefreshBase<ListView> {

    public TradeExpandRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshableView();
        return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0);
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = getRefreshableView();
        return list.getChildCount() == 0 || list.getLastVisiblePosition() == list.getCount() - 1;
    }
}
