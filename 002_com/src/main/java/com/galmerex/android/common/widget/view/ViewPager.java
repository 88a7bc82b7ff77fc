/*
 * Extends the support ViewPager with two hooks that are set after construction: a listener that
 * sees every touch event, and a second pager that is moved to each page this one selects. Both
 * constructors call init, so the page-selection hook exists however the view is built.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The support ViewPager that also reports every touch to a listener and can take another pager
 * along to the page it selects.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public interface PageChangeListener extends OnPageChangeListener {
    }

    public interface CustomTouchListener {
        void onCustomTouch(MotionEvent event);
    }

    private CustomTouchListener customTouchListener;
    private ViewPager followViewPager;

    public ViewPager(Context context) {
        super(context);
        init();
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Comparing with the follower's current item first skips a setCurrentItem call
                // when the follower is already on that page.
                if (followViewPager != null && followViewPager.getCurrentItem() != position) {
                    followViewPager.setCurrentItem(position);
                }
            }
        });
    }

    public void setOnCustomTouchListener(CustomTouchListener listener) {
        customTouchListener = listener;
    }

    public void setFollowViewPager(ViewPager viewPager) {
        followViewPager = viewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The listener runs before super handles the event, so it sees touches that a child or the
        // pager itself later consumes, but it cannot stop or alter them.
        if (customTouchListener != null) {
            customTouchListener.onCustomTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
