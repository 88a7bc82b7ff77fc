/*
 * Builds a vertical container with a header line on top and, below it, a child from the subclass
 * that fills the remaining space. It records where a touch went down. A move beyond the header's
 * pull distance at a ready edge makes it take the gesture away from the child, and the release
 * then starts a refresh or a load. Flags block repeated starts until the caller clears them with
 * the stop methods or onRefreshComplete.
 */
package com.jalvirex.android.quotation.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载的基类：头部是LoadingLayout，下面是可刷新的控件
 */
public abstract class PullToRefreshEvent<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onPullDownToRefresh(PullToRefreshEvent event);

		void onPullUpToRefresh(PullToRefreshEvent event);
	}

	/** 头部 */
	public LoadingLayout headerView;
	private T mRefreshableView;
	private OnRefreshListener mOnRefreshListener;
	private boolean mPullLoadEnabled = false;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	private float mDownY = -1;

	public PullToRefreshEvent(Context context) {
		this(context, null);
	}

	public PullToRefreshEvent(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerView = new LoadingLayout(context);
		// Called through super so the redirecting addView override below is bypassed.
		super.addView(headerView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mRefreshableView = createRefreshableView(context, attrs);
		// Height 0 with weight 1 lets the child take all the space left below the header.
		super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 刷新控件在顶部时才能下拉 */
	protected abstract boolean isReadyForPullDown();

	/** 刷新控件在底部时才能上拉 */
	protected abstract boolean isReadyForPullUp();

	/** 布局中写在里面的子控件放进可刷新的控件 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Children added later, such as those written inside this view in a layout, go into the
		// refreshable view when it is a ViewGroup. The header and the refreshable view itself stay
		// here.
		if (mRefreshableView instanceof ViewGroup && child != headerView && child != mRefreshableView) {
			((ViewGroup) mRefreshableView).addView(child, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public LoadingLayout getHeaderLoadingLayout() {
		return headerView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
	}

	public void setLastUpdatedLabel(String label) {
		headerView.setLastUpdatedLabel(label);
	}

	public boolean isPullRefreshing() {
		return mPullRefreshing;
	}

	public void stopPullDownRefresh() {
		mPullRefreshing = false;
		headerView.setRefreshing(false);
	}

	public void stopPullUpRefresh() {
		mPullLoading = false;
	}

	public void onRefreshComplete() {
		stopPullDownRefresh();
		stopPullUpRefresh();
	}

	/** 开始下拉刷新 */
	public void doPullRefreshing() {
		// Does nothing while a refresh is running or while the header is hidden, so hiding the
		// header turns pull-down off.
		if (mPullRefreshing || headerView.getVisibility() != VISIBLE) {
			return;
		}
		mPullRefreshing = true;
		headerView.setRefreshing(true);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onPullDownToRefresh(this);
		}
	}

	/** 开始上拉加载 */
	public void doPullLoading() {
		// Pull-up only starts when setPullLoadEnabled(true) was called and no earlier load is
		// still marked as running.
		if (mPullLoading || !mPullLoadEnabled) {
			return;
		}
		mPullLoading = true;
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onPullUpToRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && mDownY >= 0) {
			float dy = ev.getY() - mDownY;
			// At density 2 the threshold is 120 px. A finger that went down at y 300 and is now at
			// 430 has moved 130 px down, so the gesture is taken if the child is at its top.
			return (dy > headerView.getPullDistance() && isReadyForPullDown())
					|| (-dy > headerView.getPullDistance() && mPullLoadEnabled && isReadyForPullUp());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && mDownY >= 0) {
			float dy = ev.getY() - mDownY;
			// Reset so that a later up without a new down does nothing.
			mDownY = -1;
			if (dy > headerView.getPullDistance() && isReadyForPullDown()) {
				doPullRefreshing();
			} else if (-dy > headerView.getPullDistance() && isReadyForPullUp()) {
				doPullLoading();
			}
		}
		return true;
	}
}
