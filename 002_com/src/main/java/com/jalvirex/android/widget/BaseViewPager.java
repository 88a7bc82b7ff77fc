/*
 * A ViewPager whose swiping can be switched off. While disabled, it reports no horizontal scroll,
 * does not intercept touches and does not consume them, so events stay with its children or go
 * back to its parents. Page changes made in code are not blocked by these overrides.
 */
package com.jalvirex.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {

	/**
	 * Defaults to true, so the pager acts as a normal ViewPager until setCanScroll(false) is
	 * called.
	 */
	private boolean isCanScroll = true;

	public BaseViewPager(Context context) {
		super(context);
	}

	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean canScrollHorizontally(int direction) {
		if (isCanScroll == false) {
			return false;
		} else {
			return super.canScrollHorizontally(direction);
		}
	}

	public boolean isCanScroll() {
		return isCanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (isCanScroll == false) {
			return false;
		} else {
			return super.onInterceptTouchEvent(event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isCanScroll == false) {
			return false;
		} else {
			return super.onTouchEvent(event);
		}
	}

	public void setCanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

}
