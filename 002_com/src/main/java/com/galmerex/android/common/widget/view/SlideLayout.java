/*
 * Lays its children out side by side in one row and shows a window as wide as itself onto that
 * row. Opening scrolls horizontally until the last child's right edge meets the view's right edge,
 * and closing scrolls back to zero, either at once or animated by a Scroller. A registered
 * listener hears about each change of state.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单
 */
public class SlideLayout extends ViewGroup {
    private Scroller scroller;
    private boolean open;
    private int duration = 250;
    private int touchSlop;
    private int viewWidth;
    private int viewHeight;
    private int contentLeft;
    private int contentRight;
    private OnStateChangeListener stateListener;

	public SlideLayout(Context context) {
		this(context, null);
	}

	public SlideLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initScroller(context);
	}

    private void initScroller(Context context) {
        this.scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes become this view's own size whatever the mode, and every child is
        // measured against the same specs.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // Positions are only recomputed when the bounds changed; children go left to right from x
        // 0 at their measured widths, so content beyond the first screen extends past the right
        // edge.
        if (changed && count > 0) {
            int childLeft = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
            contentLeft = getChildAt(0).getLeft();
            contentRight = getChildAt(count - 1).getRight();
        }
    }

    private void setOpenState(boolean open, boolean animate) {
        // The listener runs before the scroll starts and only when the value really changes, while
        // repeated calls with the same value still scroll again.
        if (this.open != open && stateListener != null) {
            stateListener.onStateChanged(this, open);
        }
        this.open = open;
        if (open) {
            if (animate) {
                // Example: a 1080 px wide view holding children 1080 px and 200 px wide gives
                // contentRight 1280, so opening scrolls to x 200.
                smoothScrollTo(contentRight - viewWidth, duration);
            } else {
                scrollTo(contentRight - viewWidth, 0);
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
        // The offset is taken from the current scroll position, so a call made mid-animation
        // continues from where the content is.
        int offX = destX - getScrollX();
        scroller.startScroll(getScrollX(), 0, offX, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs on each draw; while the Scroller is still moving it applies the next position and
        // invalidates to request another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public void setOpen(boolean open, boolean animate) {
        setOpenState(open, animate);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }
    public interface OnStateChangeListener {
        void onStateChanged(SlideLayout view, boolean openState);
    }
}
