/*
 * A ScrollView that reports clicks on its first child through a one-method listener and keeps a
 * list of views supplied by the caller. The click handler is attached when the listener is set,
 * and it reads the current listener each time a click happens.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

public class ObservableScrollView extends ScrollView {

    public interface OnScrollListener {
        void onChildClick();
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The contents are replaced as a whole on each setUncontrolViews call, and null entries are
     * never stored.
     */
    private ArrayList<View> uncontrolViews = new ArrayList<View>();
    private OnScrollListener scrollListener;
    private Rect tempRect = new Rect();

    public void setOnScrollListener(final OnScrollListener listener) {
        scrollListener = listener;
        // Only the child present at the time of the call gets the click handler. If no child has
        // been added yet, clicks are not reported until this method is called again.
        final View child = getChildAt(0);
        if (child != null) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field, so a later call with null makes this click do nothing.
                    if (scrollListener != null) {
                        scrollListener.onChildClick();
                    }
                }
            });
        }
    }

    public void setUncontrolViews(View... views) {
        // Clearing first makes each call replace the previous set; calling with no arguments
        // leaves the list empty.
        uncontrolViews.clear();
        for (final View view : views) {
            if (view != null) {
                uncontrolViews.add(view);
            }
        }
    }
}
