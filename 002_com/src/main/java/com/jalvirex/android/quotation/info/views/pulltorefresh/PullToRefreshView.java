/*
 * Adapts the shared pull-to-refresh base to a listener whose callbacks receive this view rather
 * than the base event object.
 */
package com.jalvirex.android.quotation.info.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;

/**
 * 资讯模块的下拉刷新、上拉加载控件
 */
public abstract class PullToRefreshView<T extends View> extends PullToRefreshEvent<T> {

	public interface OnRefreshListener {
		void onPullDown(PullToRefreshView view);

		void onPullUp(PullToRefreshView view);
	}

	public PullToRefreshView(Context context) {
		super(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each call replaces the base listener with a new wrapper. The wrapper forwards pull-down to
	 * onPullDown and pull-up to onPullUp, passing this view instead of the event argument.
	 */
	public void setOnRefreshListener(final OnRefreshListener listener) {
		super.setOnRefreshListener(new PullToRefreshEvent.OnRefreshListener() {
			@Override
			public void onPullDownToRefresh(PullToRefreshEvent event) {
				listener.onPullDown(PullToRefreshView.this);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshEvent event) {
				listener.onPullUp(PullToRefreshView.this);
			}
		});
	}
}
