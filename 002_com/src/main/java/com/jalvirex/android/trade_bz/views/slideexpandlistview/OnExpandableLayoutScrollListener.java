/*
 * Keeps one row of the list expanded while the list scrolls. onScrollStateChanged records the
 * scroll state, and onScroll works only while that state is not idle. On each scroll callback it
 * walks the visible rows, collapses every opened item except the one at mPos, and reopens that row
 * unless the user closed it.
 */
package com.jalvirex.android.trade_bz.views.slideexpandlistview;

import android.view.View;
import android.widget.AbsListView;

import com.jalvirex.android.trade_bz.views.TradeExpandableLayoutItem;
import com.jalvirex.android.trade_bz.views.TradeExpandableLayoutListView;

 /**
 *功能说明：展开view，listview监听滚动
 */
public class OnExpandableLayoutScrollListener implements AbsListView.OnScrollListener {

    private TradeExpandableLayoutListView mListView;
    /**
     * Adapter position of the row that should stay expanded; it is compared against visible child
     * indexes.
     */
    private final Integer mPos;
    private int scrollState =0;

    public OnExpandableLayoutScrollListener(TradeExpandableLayoutListView  listView, Integer pos){
        this.mListView = listView;
        this.mPos = pos;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 0 is AbsListView.SCROLL_STATE_IDLE, so rows are adjusted only while a scroll or fling is
        // in progress.
        if(scrollState!=0) {
            View mChildAt;
            for (int i = 0; i < view.getChildCount(); i++) {
                mChildAt = view.getChildAt(i);
                // Every visible child must contain a view tagged with the item class name, or this
                // cast or the next call fails.
                TradeExpandableLayoutItem mExpandableViewLayerLayoutItem = (TradeExpandableLayoutItem) mChildAt.findViewWithTag(TradeExpandableLayoutItem.class.getName());
                // mPos minus the first visible position turns the adapter position into a child
                // index; mPos 7 with position 5 first on screen is child 2.
                if ( (mExpandableViewLayerLayoutItem.isOpened() &&
                        i != (mPos - mListView.getFirstVisiblePosition()))) {
                    mExpandableViewLayerLayoutItem.hideNow();
                }else if((!mExpandableViewLayerLayoutItem.getCloseByUser() && !mExpandableViewLayerLayoutItem.isOpened() &&
                        i == (mPos - mListView.getFirstVisiblePosition()))) {
                    mExpandableViewLayerLayoutItem.showNow();
                }

            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }
}
