/*
 * A web view nested in a ScrollView that, when a touch starts, asks that ScrollView not to
 * intercept the gesture, and withdraws the request when the touch ends or is cancelled. The
 * decision uses the last vertical scroll offset reported by scrolling plus a y position and
 * threshold set from outside. Nothing happens until setScrollView has supplied the ScrollView.
 */
package com.jalvirex.android.quotation.info.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.view.MyWebView;

public class InfoWebView extends MyWebView {
    private int criticalPoint = -1;
    /**
     * Vertical offset from onScrollChanged. It is -1 until the first scroll and after
     * resetScrollTop, and because -1 is not 0, the ACTION_DOWN test treats that state like a
     * scrolled page.
     */
    private int scrollTop = -1;
    private int posX = -1;
    private int posY = -1;

    private ScrollView scrollView = null;


    public InfoWebView(Context context) {
        super(context);
    }

    public InfoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void resetScrollTop(){
        this.scrollTop = -1;
    }


    public void setPosition(int x, int y){
        posX = x;
        posY = y;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollTop = t;

        Log.d("-------onScrollChanged---@@@-------- l = " + l + " t = " + t + "  oldl " + oldl + " oldt " + oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:{
                Log.d("-----@@@@--------criticalPoint " +  criticalPoint);
                // Keep the outer ScrollView from stealing the gesture once the page is scrolled
                if(scrollTop != 0 && (posY >= criticalPoint)){
                    if(scrollView != null){
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            // Lifting or cancelling always hands interception back, so the next gesture starts
            // without the request.
            case MotionEvent.ACTION_UP:{
                if(scrollView != null){
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
        }


        return super.onTouchEvent(ev);
    }

    public void setCriticalPoint(int y){
        criticalPoint = y;
    }

    public void setScrollView(ScrollView scrollView){
        this.scrollView = scrollView;
    }


}
