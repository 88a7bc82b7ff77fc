/*
 * A TextView that always reports itself focused, so TextView's marquee scrolling keeps running in
 * a title bar without the view really holding focus.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标题跑马灯显示控件
 */
public class TitleBarMarqueeTextView extends TextView {
    public TitleBarMarqueeTextView(Context context) {
        super(context);
    }

    public TitleBarMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Focus losses are not passed to TextView, so losing focus does not stop the marquee,
        // while gains are handled as usual.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Window focus follows the same rule: only gains reach TextView.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
