/*
 * Reports to a listener when a downward scroll brings the viewport's bottom edge to the end of its
 * first child; with no child or no listener nothing is reported.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that says when it has been scrolled to its bottom.
 */
public class BottomScrollView extends ScrollView {

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }

    private OnScrollToBottomListener listener;

    public BottomScrollView(Context context) {
        super(context);
    }

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // Only downward scrolls count. Example: for a child 1000 high in a view 400 high scrolled
        // to t = 600, 600 + 400 >= 1000, so the listener fires.
        if (listener != null && child != null && t > oldt && t + getHeight() >= child.getMeasuredHeight()) {
            listener.onScrollToBottom();
        }
    }
}
