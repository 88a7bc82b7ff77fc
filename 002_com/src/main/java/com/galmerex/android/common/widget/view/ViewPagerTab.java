package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The indicator bar under a pager's tabs: its child slides along as the pager scrolls, and the
 * listener hears which tab was selected.
 */
public class ViewPagerTab extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private int itemCount = 1;
    private int viewTabWidth;
    private OnTabSelectedListener listener;

    public ViewPagerTab(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ViewPagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItemCount(int count) {
        itemCount = count;
        setWeightSum(count);
    }

    /** The width of one tab; without it the bar's width is shared by the tabs. */
    public void setViewTabWidth(int width) {
        viewTabWidth = width;
    }

    public void setOnPageSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setViewPager(android.support.v4.view.ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int tabWidth = viewTabWidth > 0 ? viewTabWidth : getWidth() / Math.max(itemCount, 1);
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.setTranslationX(tabWidth * (position + positionOffset));
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            }
        });
    }
}
