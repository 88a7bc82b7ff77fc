/*
 * A ListView that, once given its enclosing ScrollView, stops that ScrollView from taking over
 * touches while a finger is on the list, so the list scrolls by itself.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 该ListView嵌入在ScrollView中, 能正常滚动
 *
 */
public class ListCanScrollInScrollView extends ListView {

    /**
     * Stays null until setScrollView is called, and until then the touch handling changes nothing.
     */
    private ScrollView scrollView = null;

    public ListCanScrollInScrollView(Context context) {
        super(context);
    }

    public ListCanScrollInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListCanScrollInScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scrollView != null) {
                    // Asked on down, so the ScrollView does not intercept the move events of this
                    // gesture.
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (scrollView != null) {
                    // Released on up or cancel, so the ScrollView can scroll again on the next
                    // gesture.
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setScrollView(ScrollView scrollView) {

        this.scrollView = scrollView;
    }

}
