/*
 * A RelativeLayout that takes every touch event for itself, so its children never receive touches.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 拦截所有触摸事件的RelativeLayout
 */
public class EditRelativeLayout extends RelativeLayout {
    
    public EditRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Returning true for every event, ACTION_DOWN included, sends the whole gesture to this
     * layout's own onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 拦截全部触摸事件, 不传给子View
        return true;
    }
}
