/*
 * Detects a rightward swipe across this layout and reports it to a registered SwipeListener. The
 * raw touch position is recorded on ACTION_DOWN. On ACTION_UP the horizontal travel is compared
 * with a 20dp minimum and the vertical drift with a 40dp limit. If both pass, a listener is set
 * and the static flag is on, onSwipeBack is called and the event is kept from the children. Every
 * other event goes to the children as usual.
 */
package com.jalvirex.android.quotation.views.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.android.thinkive.framework.util.ScreenUtil;

public class SwipeBackLinearLayout extends LinearLayout {

    private int downX,downY;

    private SwipeListener swipeListener;

    /**
     * Static, so it is shared by every instance, and each constructor sets it back to true.
     */
    public static boolean swipeEnabled;

    private int minSwipeDistance,maxVerticalOffset;

    public SwipeBackLinearLayout(Context context) {
        this(context,null);

    }

    public SwipeBackLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    public SwipeBackLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeEnabled = true;
        // Converting from dp keeps the thresholds the same physical distance on any screen
        // density.
        minSwipeDistance = (int)ScreenUtil.dpToPx(context,20f);
        maxVerticalOffset = (int)ScreenUtil.dpToPx(context,40f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int)ev.getRawX();
                downY = (int)ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                int offsetX = (int)ev.getRawX() - downX;
                int offsetY = (int)ev.getRawY() - downY;
                // Only positive offsets count, so only left-to-right swipes match. Example: on a
                // screen where 20dp is 60px, a down at x=100 and an up at x=200 gives 100 > 60,
                // which qualifies if the vertical drift is under 40dp.
                if(offsetX > minSwipeDistance
                        && Math.abs(offsetY) < maxVerticalOffset
                        && swipeListener!=null
                        && swipeEnabled){
                    swipeListener.onSwipeBack();
                    return true;
                }
            // An ACTION_UP that fails the test falls through to here and is then dispatched to the
            // children normally.
            default:
                break;
        }

        super.dispatchTouchEvent(ev);
        // Returns true whatever the children did, so the parent treats every event as consumed.
        return true;
    }

    /**
     * 设置滑动监听
     *
     * @param listener
     */
    public void setOnSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public interface SwipeListener {
        void onSwipeBack();
    }
}
