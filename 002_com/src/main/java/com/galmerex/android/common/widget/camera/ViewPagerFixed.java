package com.galmerex.android.common.widget.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galmerex.android.common.widget.view.ViewPager;

/**
 * A pager whose pages (zoomable pictures) may hand it touch events for a pointer it never saw
 * go down; such an event is dropped instead of crashing the pager.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
