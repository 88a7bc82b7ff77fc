/*
 * Supplies a ScrollView as the refreshable child and reports whether it is scrolled to its top or
 * bottom.
 */
package com.jalvirex.android.trade_bz.views.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的滚动视图
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        // Ready for pull down only at scroll offset 0.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ScrollView scrollView = getRefreshableView();
        // Example: content 1500 px tall, view 800 px and scrollY 700 gives 1500 ≥ 1500, so it is
        // ready. A ScrollView with no content also counts as ready.
        return scrollView.getChildCount() == 0
                || scrollView.getScrollY() + scrollView.getHeight() >= scrollView.getChildAt(0).getHeight();
    }
}
