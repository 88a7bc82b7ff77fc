/*
 * Slides a horizontal LinearLayout sideways by scrolling its content: opening scrolls right by a
 * caller-set width to bring in what lies past the right edge, and closing scrolls back to zero.
 * Open and close animate over 200 ms with a Scroller, while closeImmediately jumps at once.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 侧滑菜单
 */
public class SlideLayout2 extends LinearLayout {
    private Scroller scroller;
    private boolean open;
    private int duration = 200;
    /**
     * Pixels scrolled when open; it stays 0 until setSlideWidth is called, so opening before then
     * does not move the content.
     */
    private int slideWidth;

	public SlideLayout2(Context context) {
		this(context, null);
	}
	public SlideLayout2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        scroller = new Scroller(context);
    }

    private void setOpenState(boolean open, boolean animate) {
        this.open = open;
        if (this.open) {
            if (animate) {
                smoothScrollTo(slideWidth, duration);
            } else {
                scrollTo(slideWidth, 0);
            }
        } else {
            if (animate) {
                smoothScrollTo(0, duration);
            } else {
                scrollTo(0, 0);
            }
        }
    }

    private void smoothScrollTo(int destX, int duration) {
        // Starting from the current scroll position lets a close issued during an opening
        // animation reverse smoothly from wherever it is.
        int offX = destX - getScrollX();
        scroller.startScroll(getScrollX(), 0, offX, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public void setOpen(boolean open, boolean animate) {
        setOpenState(open, animate);
    }

    public void open() {
        setOpenState(true, true);
    }

    public void close() {
        setOpenState(false, true);
    }

    public void closeImmediately() {
        setOpenState(false, false);
    }

    public void setSlideWidth(int width) {
        this.slideWidth = width;
    }
}
