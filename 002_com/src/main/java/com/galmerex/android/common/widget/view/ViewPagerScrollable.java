/*
 * Disables paging until setScrollble(true) is called: while scrollable is false, both touch hooks
 * return false without reaching ViewPager, so swipes neither turn pages nor are intercepted from
 * child views.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**  
 * 可禁止滑动的ViewPager
 */
public class ViewPagerScrollable extends ViewPager {
	private boolean scrollable = false;
	
	public ViewPagerScrollable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ViewPagerScrollable(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scrollable)
			return super.onTouchEvent(event);
		else
			return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (scrollable)
			return super.onInterceptTouchEvent(event);
		else
			return false;
	}
	
	public void setScrollble(boolean canScroll){
		scrollable = canScroll;
	}

	
}
