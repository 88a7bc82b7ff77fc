/*
 * Draws an extra header view over the list that is not one of its children. onMeasure and onLayout
 * size and place it, updatePinnedHeader moves it and sets its alpha for the first visible
 * position, and dispatchDraw draws it on top. The state comes from the adapter, which takes part
 * only if it implements PinnedHeaderCallback. Code outside this class must call updatePinnedHeader
 * as the list scrolls, since nothing here does.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose adapter's section header stays pinned at the top while its section scrolls under
 * it, and is pushed up by the next section.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderCallback {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /** The header state for the item at the position (positions without the list headers). */
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private View header;
    /**
     * A vertical shift applied to every placement of the header.
     */
    private int headerOffset;
    /**
     * Set only by updatePinnedHeader; dispatchDraw draws the header just while this is true.
     */
    private boolean headerVisible;
    private PinnedHeaderCallback callback;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeader(View view, int offset) {
        header = view;
        headerOffset = offset;
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter clears the callback, and updatePinnedHeader then does nothing.
        callback = adapter instanceof PinnedHeaderCallback ? (PinnedHeaderCallback) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (header != null) {
            header.layout(0, headerOffset, header.getMeasuredWidth(), headerOffset + header.getMeasuredHeight());
        }
    }

    /** Places the header for the first visible item (position without the list headers). */
    public void updatePinnedHeader(int position) {
        if (header == null || callback == null) {
            return;
        }
        switch (callback.getPinnedHeaderState(position)) {
            case PinnedHeaderCallback.PINNED_HEADER_GONE:
                headerVisible = false;
                break;
            case PinnedHeaderCallback.PINNED_HEADER_VISIBLE:
                callback.configurePinnedHeader(header, position, 255);
                header.layout(0, headerOffset, header.getMeasuredWidth(), headerOffset + header.getMeasuredHeight());
                headerVisible = true;
                break;
            case PinnedHeaderCallback.PINNED_HEADER_PUSHED_UP:
                View first = getChildAt(0);
                int height = header.getHeight();
                int y = height;
                int alpha = 255;
                // While the first visible child's bottom is above the header's height, the header
                // rides up with it and fades. Example: for a header 60 high and a first child
                // bottom of 30, y = 30, alpha = 255 * 30 / 60 = 127 and top = 30 - 60 + offset, so
                // half the header shows. Math.max guards against a zero height.
                if (first != null && first.getBottom() < height) {
                    y = first.getBottom();
                    alpha = 255 * y / Math.max(height, 1);
                }
                callback.configurePinnedHeader(header, position, alpha);
                int top = y - height + headerOffset;
                header.layout(0, top, header.getMeasuredWidth(), top + header.getMeasuredHeight());
                headerVisible = true;
                break;
        }
        // A state other than the three constants leaves visibility as it was; the header is still
        // redrawn.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && header != null) {
            drawChild(canvas, header, getDrawingTime());
        }
    }
}
