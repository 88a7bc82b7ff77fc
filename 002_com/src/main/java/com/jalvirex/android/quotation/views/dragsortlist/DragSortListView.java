/*
 * Lets a row be reordered by pressing one row and lifting the finger over another. The row under
 * the down event is remembered, and on up the row under the finger becomes the target. The check
 * runs both while intercepting and in the list's own touch handling, so it works whether a
 * clickable row child or the list receives the down. moveCheckState lets the caller shift checked
 * states to match the new order.
 */
package com.jalvirex.android.quotation.views.dragsortlist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 可拖动排序的ListView：按住一行拖到另一行松开，回调DropListener.drop(from, to)
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener mDropListener;
	private int mDragFrom = INVALID_POSITION;

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		mDropListener = listener;
	}

	/**
	 * 行移动后，选中状态随之移动
	 */
	public void moveCheckState(int from, int to) {
		// Shifts each state between from and to one place toward from, then gives the moved row's
		// old state to to. For example, from 1 to 3 copies 2 into 1 and 3 into 2, then puts the
		// old state of 1 into 3.
		SparseBooleanArray checked = getCheckedItemPositions();
		if (checked == null) {
			return;
		}
		boolean fromState = checked.get(from);
		int step = from < to ? 1 : -1;
		for (int i = from; i != to; i += step) {
			setItemChecked(i, checked.get(i + step));
		}
		setItemChecked(to, fromState);
	}

	/**
	 * 行里可点击的控件(勾选、置顶)先拿到按下的事件, 所以拖动在这里判断: 松开在另一行时由列表接过事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && drop(ev)) {
			return true;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDragFrom = pointToPosition((int) ev.getX(), (int) ev.getY());
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDragFrom = pointToPosition((int) ev.getX(), (int) ev.getY());
				break;
			case MotionEvent.ACTION_UP:
				if (drop(ev)) {
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				mDragFrom = INVALID_POSITION;
				break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean drop(MotionEvent ev) {
		int to = pointToPosition((int) ev.getX(), (int) ev.getY());
		int from = mDragFrom;
		// Cleared before the checks, so one down can produce at most one drop.
		mDragFrom = INVALID_POSITION;
		// A drop onto the same row, or outside any row, is not consumed. Positions are reduced by
		// the header count so the listener gets adapter positions.
		if (from != INVALID_POSITION && to != INVALID_POSITION && to != from && mDropListener != null) {
			mDropListener.drop(from - getHeaderViewsCount(), to - getHeaderViewsCount());
			return true;
		}
		return false;
	}
}
