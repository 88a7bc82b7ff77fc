/*
 * A ScrollView that reports each scroll position change, and whether a finger is dragging, to a
 * single listener. With no listener set, it behaves as a plain ScrollView.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 能回调滚动位置与是否在滚动的ScrollView
 */
public class ObservableScrollView2 extends ScrollView {

	public interface OnScrollChangedListener {
		void onScrollChanged(ObservableScrollView2 scrollView, int x, int y, int oldx, int oldy);

		/** 手指按下开始滚动时为true，抬起后为false */
		void onScrolling(boolean scrolling);
	}

	private OnScrollChangedListener mScrollViewListener;

	public ObservableScrollView2(Context context) {
		super(context);
	}

	public ObservableScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmScrollViewListener(OnScrollChangedListener scrollViewListener) {
		mScrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (mScrollViewListener != null) {
			mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every move event reports true, so the listener gets repeated true calls while dragging;
		// up or cancel reports false, and down is not reported. The event is always passed on, so
		// normal scrolling still happens.
		if (mScrollViewListener != null) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_MOVE) {
				mScrollViewListener.onScrolling(true);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mScrollViewListener.onScrolling(false);
			}
		}
		return super.onTouchEvent(ev);
	}
}
