package com.galmerex.android.common.widget.view;

/**
 * A screen that follows the scrolling of its content (the buy screens of biz/buy).
 */
public interface OnScrollChangedListener {
    void onScrollChanged(int x, int y, int oldX, int oldY);
}
