/*
 * Keeps several list views at the same row and pixel offset, so the columns of one table scroll
 * together. Each view listens to its own scrolling and pushes its first visible position, and the
 * top of its first child, to every bound view. A per-view flag swallows the scroll callback that
 * the push causes, so a bound view does not echo the position back.
 */
package com.jalvirex.android.quotation.info.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动的ListView：滚动时绑定的ListView滚到同一位置(表格的各列一起滚动)
 */
public class RelationActionListView extends ListView implements AbsListView.OnScrollListener {
	private final List<RelationActionListView> mRelatedViews = new ArrayList<RelationActionListView>();
	/**
	 * Set on a bound view just before this view moves it; that view's next onScroll clears the
	 * flag and returns without pushing anything further.
	 */
	private boolean mSyncing = false;

	public RelationActionListView(Context context) {
		this(context, null);
	}

	public RelationActionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void bindRelation(RelationActionListView view) {
		if (view != null && view != this && !mRelatedViews.contains(view)) {
			mRelatedViews.add(view);
		}
	}

	public void clearRelatedViews() {
		mRelatedViews.clear();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mSyncing) {
			mSyncing = false;
			return;
		}
		if (getChildCount() == 0) {
			return;
		}
		View first = getChildAt(0);
		for (RelationActionListView related : mRelatedViews) {
			related.mSyncing = true;
			related.setSelectionFromTop(firstVisibleItem, first.getTop());
		}
	}
}
