/*
 * Bottom tab bar built as a row of TextViews, one per entry in textIds, each with an icon above
 * its text. A tap reports its position to the listener set with setOnItemClickListener. The
 * selected tab gets its select icon and the red colour, and the others get their normal icon and
 * grey. Its owner must call setCurrentItem when the pager's page changes.
 */
package com.android.thinkive.invest_sd.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部导航：每页一个图标加文字，选中的页换成选中图标
 */
public class IndicatorScrollView extends LinearLayout {
    /**
     * Both arrays are indexed by tab position and must be at least as long as textIds, or
     * setSelectIndex runs past their end.
     */
    private int[] mNormalIds;
    private int[] mSelectIds;
    private ViewPagerItemClick mItemClick;

    public interface ViewPagerItemClick {
        void onClick(int position);
    }

    public IndicatorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void initTitleAndIcons(ViewPager viewPager, int[] textIds, int[] normalIds, int[] selectIds) {
        mNormalIds = normalIds;
        mSelectIds = selectIds;
        removeAllViews();
        for (int i = 0; i < textIds.length; i++) {
            // A final copy of i, so each click listener reports its own tab's position.
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(textIds[i]);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClick != null) {
                        mItemClick.onClick(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row: four tabs each get
            // a quarter.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Starts with the tab that matches the pager's current page.
        setSelectIndex(viewPager.getCurrentItem());
    }

    public void setOnItemClickListener(ViewPagerItemClick itemClick) {
        mItemClick = itemClick;
    }

    public void setCurrentItem(int position) {
        setSelectIndex(position);
    }

    public void setSelectIndex(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            // With position 2, child 2 gets mSelectIds[2] and the others get mNormalIds[i]. A
            // position outside the tabs (such as -1) leaves every tab showing its normal icon.
            item.setCompoundDrawablesWithIntrinsicBounds(0, i == position ? mSelectIds[i] : mNormalIds[i], 0, 0);
            item.setTextColor(i == position ? Color.parseColor("#FFE64340") : Color.parseColor("#FF666666"));
        }
    }

    public void setTheme() {
        setBackgroundColor(Color.WHITE);
    }
}
