/*
 * Makes itself vertical and adds one MonthPager as its only child in each constructor. The
 * activity therefore takes the last child as that pager and links it to the event pager.
 */
package com.galmerex.android.biz.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galmerex.android.biz.calendar.view.MonthPager;

/**
 * 日历总控件
 */
public class MonthCalendar extends LinearLayout {

    private MonthPager monthPager;

    public MonthCalendar(Context context) {
        super(context);
        init(context);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MonthCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        monthPager = new MonthPager(context);
        addView(monthPager);
    }

}
