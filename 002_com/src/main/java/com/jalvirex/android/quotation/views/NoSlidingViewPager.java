/*
 * A ViewPager whose page movement can be switched off through setCanScroll.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 可以禁止滑动的ViewPager
 * 
 */
public class NoSlidingViewPager extends ViewPager
{
    private boolean scrollEnabled = true;
    
    public NoSlidingViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public NoSlidingViewPager(Context context)
    {
        super(context);
    }
    
    @Override
    public void scrollTo(int x, int y)
    {
        // While scrolling is disabled every scrollTo call on this pager is dropped, so page moves
        // made through scrollTo have no effect; touch events still arrive.
        if (scrollEnabled)super.scrollTo(x, y);
    }
    
    public void setCanScroll(boolean scroll)
    {
        this.scrollEnabled = scroll;
    }
}
