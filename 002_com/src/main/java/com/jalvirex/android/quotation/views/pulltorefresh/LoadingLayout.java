/*
 * A text line used as the pull-to-refresh header. Its text is rebuilt from two fields whenever
 * either one changes, and it supplies the pull threshold in pixels.
 */
package com.jalvirex.android.quotation.views.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 下拉刷新的头部：显示状态与最后更新时间
 */
public class LoadingLayout extends TextView {
	private String mLastUpdated = "";
	private boolean mRefreshing = false;

	public LoadingLayout(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextSize(12);
		setTextColor(Color.GRAY);
		// Eight density-independent pixels of vertical padding, which is 16 px on a screen with
		// density 2.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		setPadding(0, pad, 0, pad);
		show();
	}

	/** 下拉超过这个距离才刷新 */
	public float getPullDistance() {
		// Sixty density-independent pixels, which is 120 px at density 2; both the intercept and
		// the release checks compare against this.
		return 60 * getResources().getDisplayMetrics().density;
	}

	public void setLastUpdatedLabel(String label) {
		mLastUpdated = label == null ? "" : label;
		show();
	}

	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
		show();
	}

	/** 头部背景色与透明度(0-255) */
	public void setHeaderColor(int color, int alpha) {
		setBackgroundColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
	}

	private void show() {
		setText((mRefreshing ? "正在刷新..." : "下拉刷新") + (mLastUpdated.length() > 0 ? "  最后更新:" + mLastUpdated : ""));
	}
}
