/*
 * A two-label tab strip that inflates its own layout, links a ViewPagerTab to a ViewPager and
 * keeps the left and right label colors in step with the selected page. Construction runs the
 * private setup steps in a fixed order. Page selections reported by ViewPagerTab first recolor the
 * labels and are then passed on to the caller's listener. A click on either label moves the pager,
 * but only after setViewPager has supplied a pager whose adapter holds exactly two pages.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmerex.android.R;

/**
 * 选项卡
 */
public class MineViewTab extends RelativeLayout {

    private TextView textLeft;
    private TextView textRight;
    private ViewPagerTab viewPagerTab;
    private View tabIndicator;
    private ViewPager viewPager;

    public MineViewTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public MineViewTab(Context context) {
        this(context, null);
    }

    /**
     * The order matters: views can only be found after inflation, and listeners can only be
     * attached once the views have been found.
     */
    private void initialize() {
        inflateLayout();
        initGravity();
        findViews();
        initColors();
        bindListeners();
    }

    /**
     * Both colors are resolved once, in initColors; the selection listener checks them against
     * zero before using them.
     */
    private int unselectedColor;
    private int selectedColor;

    private void initColors() {
        unselectedColor = getResources().getColor(R.color.b1_333);
        selectedColor = getResources().getColor(R.color.text_color_blue_selected);
    }

    private void bindListeners() {
        viewPagerTab.setOnPageSelectedListener(new ViewPagerTab.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {

                // Recoloring is skipped while either color is zero. A position other than 0 or 1
                // leaves the colors as they are but is still forwarded.
                if (unselectedColor != 0 && selectedColor != 0) {
                    if (position == 0) {
                        textLeft.setTextColor(selectedColor);
                        textRight.setTextColor(unselectedColor);
                    } else if (position == 1) {
                        textLeft.setTextColor(unselectedColor);
                        textRight.setTextColor(selectedColor);
                    }
                }

                if (onPageSelectedListener != null) {
                    onPageSelectedListener.onTabSelected(position);
                }
            }

        });
        textLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label click does nothing until a pager with an adapter is set. With an adapter
                // count of 3, for example, the click is ignored.
                if (viewPager != null && viewPager.getAdapter() != null) {
                    if (viewPager.getAdapter().getCount() == 2) {
                        viewPager.setCurrentItem(0);
                    }
                }
            }
        });
        textRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null && viewPager.getAdapter() != null) {
                    if (viewPager.getAdapter().getCount() == 2) {
                        viewPager.setCurrentItem(1);
                    }
                }
            }
        });
    }

    private void initGravity() {
        setGravity(Gravity.CENTER);
    }

    private void findViews() {
        if (!isInEditMode()) {
            textLeft = (TextView) findViewById(R.id.text_left);
            textRight = (TextView) findViewById(R.id.text_right);
            viewPagerTab = (ViewPagerTab) findViewById(R.id.viewpager_tab);
            tabIndicator = findViewById(R.id.view_tab);
            // Fixes ViewPagerTab at two items, matching the two labels.
            viewPagerTab.setItemCount(2);
        }
    }

    private void inflateLayout() {
        // Because attachToRoot is true, the inflated children are added to this RelativeLayout,
        // which is what lets findViews locate them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_mine_pager_tab, this, true);
    }

    /**
     * The caller's listener, called after the labels are recolored; while it is null, selections
     * are not forwarded.
     */
    private ViewPagerTab.OnTabSelectedListener onPageSelectedListener = null;

    public void setOnPageSelectedListener(ViewPagerTab.OnTabSelectedListener onPageSelectedListener) {
        this.onPageSelectedListener = onPageSelectedListener;
    }

    public void setViewTabWidth(int width) {
        viewPagerTab.setViewTabWidth(width);
    }


    private void setViewTabBackground(int color) {
        tabIndicator.setBackgroundColor(color);
    }


    /**
     * 设置两个文字
     *
     * @param leftText
     * @param rightText
     */
    public void setLeftRightText(String leftText, String rightText) {
        textLeft.setText(leftText);
        textRight.setText(rightText);
    }

    /**
     * Keeps the pager for the label clicks and hands it to ViewPagerTab, which reports page
     * selections back through the listener bound in bindListeners.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPagerTab.setViewPager(viewPager);
    }

}
