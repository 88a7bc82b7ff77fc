package com.jalvirex.android.trade_bz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 可展开的列表行：第一个子布局为头部，第二个为展开的内容；点头部展开或收起内容
 */
public class TradeExpandableLayoutItem extends LinearLayout {
    private FrameLayout mHeaderLayout;
    private FrameLayout mContentLayout;

    public TradeExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderLayout = (FrameLayout) getChildAt(0);
        mContentLayout = (FrameLayout) getChildAt(1);
        mContentLayout.setVisibility(GONE);
        mHeaderLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpened()) {
                    hide();
                } else {
                    show();
                }
            }
        });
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

    public void show() {
        mContentLayout.setVisibility(VISIBLE);
    }

    public void hide() {
        mContentLayout.setVisibility(GONE);
    }
}
