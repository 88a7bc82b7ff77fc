/*
 * A row made of a header FrameLayout and a content FrameLayout, with the content hidden at first.
 * show and hide change the content's visibility and record whether the user closed it, while
 * showNow and hideNow change only the visibility.
 */
package com.jalvirex.android.trade_bz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 可展开的列表行：第一个子布局为头部，第二个为展开的内容；由 TradeExpandableLayoutListView 在点行时展开或收起
 */
public class TradeExpandableLayoutItem extends LinearLayout {
    private FrameLayout mHeaderLayout;
    private FrameLayout mContentLayout;
    /** 内容是用户收起的（或从未展开），滚动时不再自动展开 */
    private boolean mCloseByUser = true;

    public TradeExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The class-name tag is how TradeExpandableLayoutListView finds this view inside each row
        // with findViewWithTag.
        setTag(TradeExpandableLayoutItem.class.getName());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must have FrameLayouts as its first two children; otherwise these
        // casts throw ClassCastException.
        mHeaderLayout = (FrameLayout) getChildAt(0);
        mContentLayout = (FrameLayout) getChildAt(1);
        mContentLayout.setVisibility(GONE);
    }

    public FrameLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public FrameLayout getContentLayout() {
        return mContentLayout;
    }

    public boolean isOpened() {
        return mContentLayout.getVisibility() == VISIBLE;
    }

    public boolean getCloseByUser() {
        return mCloseByUser;
    }

    /**
     * show and hide set the flag, and showNow and hideNow do not. So code that only repaints
     * visibility keeps the user's last choice.
     */
    public void show() {
        mCloseByUser = false;
        showNow();
    }

    public void hide() {
        mCloseByUser = true;
        hideNow();
    }

    /**
     * Visibility alone decides isOpened, so this makes the row count as opened without changing
     * the flag.
     */
    public void showNow() {
        mContentLayout.setVisibility(VISIBLE);
    }

    public void hideNow() {
        mContentLayout.setVisibility(GONE);
    }
}
