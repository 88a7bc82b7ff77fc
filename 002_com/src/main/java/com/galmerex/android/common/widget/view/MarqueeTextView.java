/*
 * A TextView that reports itself as focused according to its own flag, which starts as true,
 * rather than real focus; setting the flag to true also requests focus.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    private boolean focused = true;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return focused;
    }

    /**
     * Passing true also asks for real focus; false only changes what isFocused returns.
     */
    public void setIsFocused(boolean focused) {
        this.focused = focused;
        if (focused) {
            requestFocus();
        }
    }

}
