/*
 * Puts an observable scroll view, set to fill the viewport, inside the pull-to-refresh container
 * and judges its edges from the scroll offset.
 */
package com.jalvirex.android.quotation.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.jalvirex.android.quotation.views.ObservableScrollView2;

/**
 * 可下拉刷新的ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshEvent<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ObservableScrollView2(context);
		scrollView.setFillViewport(true);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ScrollView scrollView = getRefreshableView();
		// The view is at the bottom when scroll offset plus visible height reaches the content
		// height, for example 500 + 800 >= 1300. With no content it also counts as at the bottom.
		return scrollView.getChildCount() == 0
				|| scrollView.getScrollY() + scrollView.getHeight() >= scrollView.getChildAt(0).getHeight();
	}
}
