/*
 * A ListView whose rows each contain a TradeExpandableLayoutItem. A click closes every other
 * visible open item, toggles the clicked one, installs a scroll listener for that position, and
 * then does the normal item click.
 */
package com.jalvirex.android.trade_bz.views;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.jalvirex.android.trade_bz.views.slideexpandlistview.OnExpandableLayoutScrollListener;

/**
 * 行为 TradeExpandableLayoutItem 的列表：点一行展开它、收起其他行；滚动时保持所点的行展开
 */
public class TradeExpandableLayoutListView extends ListView {

    public TradeExpandableLayoutListView(Context context) {
        super(context);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        String tag = TradeExpandableLayoutItem.class.getName();
        for (int i = 0; i < getChildCount(); i++) {
            TradeExpandableLayoutItem item = (TradeExpandableLayoutItem) getChildAt(i).findViewWithTag(tag);
            // position - getFirstVisiblePosition() turns the adapter position into a child index.
            // Example: first visible 10 and clicked 12 means child 2 is left alone. Every visible
            // row must contain a tagged item, or the cast result is null.
            if (item.isOpened() && i != position - getFirstVisiblePosition()) {
                item.hide();
            }
        }
        TradeExpandableLayoutItem clicked = (TradeExpandableLayoutItem) view.findViewWithTag(tag);
        if (clicked.isOpened()) {
            clicked.hide();
        } else {
            clicked.show();
        }
        // Each click installs a new OnExpandableLayoutScrollListener, replacing whatever scroll
        // listener the list had, since a ListView holds only one.
        setOnScrollListener(new OnExpandableLayoutScrollListener(this, position));
        // Called last, so any OnItemClickListener sees the item already toggled.
        return super.performItemClick(view, position, id);
    }
}
