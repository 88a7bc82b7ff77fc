/*
 * Horizontal scroll view that, once given a LinkageScrollDispatcher, marks itself as the touched
 * view on each touch event. While it is the touched view, it hands its scroll offsets to the
 * dispatcher so the other views follow it.
 */
package com.galmerex.android.common.widget.synchorizontalscrollview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class LinkageHorizontalScrollView extends HorizontalScrollView {

    private LinkageScrollDispatcher scrollDispatcher;

    public LinkageHorizontalScrollView(Context context) {
        super(context);
    }

    public LinkageHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkageHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LinkageHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollDispatcher != null) {
            // This is set before the superclass handles the event, so the scroll changes this drag
            // causes are seen as coming from the driving view.
            scrollDispatcher.touchedView = this;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollDispatcher == null){
            super.onScrollChanged(l, t, oldl, oldt);
            return;
        }
        // Followers moved by the dispatcher take the else branch, so their own scroll callbacks
        // never call back into syncScroll and start a loop.
        if (scrollDispatcher.touchedView == this) {
            scrollDispatcher.syncScroll(l, t);
        }else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void fling(int velocityX) {
        // Integer division slows every fling to a thirtieth, so 3000 px/s becomes 100, and any
        // speed from -29 to 29 becomes 0.
        super.fling(velocityX / 30);
    }

    /**
     * 设置控制类
     */
    public void setScrollDispatcher(@NonNull LinkageScrollDispatcher dispatcher) {
        scrollDispatcher = dispatcher;
    }
}
