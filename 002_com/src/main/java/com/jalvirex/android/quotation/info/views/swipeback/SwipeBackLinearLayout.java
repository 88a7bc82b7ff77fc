/*
 * Watches each touch passing through the layout and calls the registered listener when a gesture
 * ends far enough to the right of its start while staying near the same height. ACTION_DOWN stores
 * the start point in fields that ACTION_UP measures against. A static flag switches the check for
 * all instances at once.
 */
package com.jalvirex.android.quotation.info.views.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.android.thinkive.framework.util.ScreenUtil;

/**
 * 侧滑退出的布局封装
 *
 */
public class SwipeBackLinearLayout extends LinearLayout{

    /**
     * Raw screen coordinates of the last ACTION_DOWN, read again on ACTION_UP.
     */
    private int downX;
    private int downY;

    private int minSwipeDistance;
    private int maxVerticalDistance;

    private OnSwipeListener swipeListener;

    /**
     * Static, so every instance shares it, and each constructor call sets it back to true.
     */
    public static boolean swipeEnabled;

    public SwipeBackLinearLayout(Context context){
        this(context, null);
    }

    public SwipeBackLinearLayout(Context context, AttributeSet attrs){

        this(context, attrs, 0);
    }

    public SwipeBackLinearLayout(Context context, AttributeSet attrs, int defStyle){

        super(context, attrs, defStyle);
        swipeEnabled = true;
        minSwipeDistance = (int) ScreenUtil.dpToPx(context, 20);
        maxVerticalDistance = (int)ScreenUtil.dpToPx(context, 40);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) ev.getRawX();
                int upY = (int) ev.getRawY();
                int xDistance = upX - downX;
                int yDistance = Math.abs(upY - downY);

                // Only rightward moves count. With a threshold of 60, down at x 100 and up at x
                // 200 gives 100 and passes, while up at x 40 gives -60 and never passes.
                if(xDistance > minSwipeDistance && yDistance < maxVerticalDistance &&  swipeListener != null && swipeEnabled){
                    swipeListener.onSwipe();
                    return true;
                }
                break;
        }
        super.dispatchTouchEvent(ev);
        // Returns true in every case, so the parent treats each event as consumed whatever the
        // children did.
        return true;
    }

    public void setOnSwipeListener(OnSwipeListener swipeListener){

        this.swipeListener = swipeListener;
    }

    public interface OnSwipeListener{
        void onSwipe();
    }
}
