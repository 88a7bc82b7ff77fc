/*
 * A ListView that, while a finger is down on it, asks its ancestors not to intercept touch events,
 * so it can scroll inside a scrolling parent. The request is released when the finger lifts.
 */
package com.jalvirex.android.quotation.views.utilView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class InViewScrollListView extends ListView {
    public InViewScrollListView(Context context) {
        super(context);
    }

    public InViewScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InViewScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Blocks parent interception from the first touch, before a parent could claim the
                // gesture as its own scroll.
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // Restores normal interception once the gesture ends.
                requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

}
