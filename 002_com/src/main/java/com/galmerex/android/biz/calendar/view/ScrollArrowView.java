/*
 * A LinearLayout that scrolls its content with a Scroller: while the Scroller's animation is
 * running, each computeScroll applies its current offset.
 */
package com.galmerex.android.biz.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollArrowView extends LinearLayout {

    private Scroller scroller;

    public ScrollArrowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        scroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Asking for another redraw brings computeScroll back on the next frame, until
            // computeScrollOffset reports the animation finished.
            postInvalidate();
        }
        super.computeScroll();
    }

}
