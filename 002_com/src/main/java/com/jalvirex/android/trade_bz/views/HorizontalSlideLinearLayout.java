/*
 * A LinearLayout that reports horizontal flings to an OnSlideListener as left or right slides. It
 * feeds every touch event to a GestureDetector both while intercepting and in its own
 * onTouchEvent, and it never takes events from its children.
 */
package com.jalvirex.android.trade_bz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可左右滑动的一栏：横向的快速滑动报给 OnSlideListener（向左或向右）
 */
public class HorizontalSlideLinearLayout extends LinearLayout {
    public interface OnSlideListener {
        void onToLeftSlide(HorizontalSlideLinearLayout layout);

        void onToRightSlide(HorizontalSlideLinearLayout layout);
    }

    private OnSlideListener mOnSlideListener;
    private final GestureDetector mGestureDetector;

    public HorizontalSlideLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector track the rest of the gesture, which
                // it needs in order to report a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector did not see the down event. Without a listener
                // there is nothing to report, so the fling is not consumed.
                if (e1 == null || mOnSlideListener == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // 横向位移大于纵向才算左右滑动
                if (Math.abs(dx) <= Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                // Example: dx -120 with dy 30 is a left slide, while dx 50 with dy 80 was already
                // rejected as mostly vertical.
                if (dx < 0) {
                    mOnSlideListener.onToLeftSlide(HorizontalSlideLinearLayout.this);
                } else {
                    mOnSlideListener.onToRightSlide(HorizontalSlideLinearLayout.this);
                }
                return true;
            }
        });
    }

    public void setOnSlideListener(OnSlideListener listener) {
        mOnSlideListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 子控件的点击照常，滑动也交给手势识别
        mGestureDetector.onTouchEvent(ev);
        // Returning false leaves the events with the children, so taps on them still work while
        // the detector watches for flings.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector does not use an event, the normal LinearLayout handling applies.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
