/*
 * Shows the finance calendar as a horizontal pager of month pages and registers itself with the
 * hosting activity as its calendar controller, so the constructor's context must be a
 * FinanceCalendarActivity. Page n stands for rangeStart plus n months. A user swipe shifts the
 * adapter one step and posts a SecondTimeHolder carrying the newly shown month. onDateSelected
 * instead jumps to the month of a chosen date and shifts the adapter by the full gap. The page
 * listener and onDateSelected share position and skipPageChange, and the flag keeps a jump made
 * from code from being treated as a swipe.
 */
package com.galmerex.android.biz.calendar.view;

import android.content.Context;

import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.calendar.FinanceCalendarActivity;
import com.galmerex.android.biz.calendar.adapter.MonthPagerAdapter;
import com.galmerex.android.common.widget.view.ViewPager;
import com.galmerex.android.service.model.CFFinanceCalendarData;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.Months;

import unnamed.DateTimeHolders;

public class MonthPager extends ViewPager implements FinanceCalendarActivity.CalendarController {

    private MonthPagerAdapter adapter;

    /**
     * the position of pager
     */
    private int position;

    /**
     * true if the next page selection was made from code, so the adapter is not shifted
     * and no event is posted for it
     */
    private boolean skipPageChange;

    public MonthPager(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setId(findFreeViewId());
        setupPager();
        ((FinanceCalendarActivity) context).setCalendarController(this);
    }

    /**
     * Counts up from 1 until findViewById finds nothing, which searches only this view and its
     * children, not the whole window.
     */
    private int findFreeViewId() {
        int id = 0;
        do id++;
        while (findViewById(id) != null);
        return id;
    }

    private void setupPager() {
        // The pager opens on page 3, so the adapter's starting month is rangeStart plus three
        // months, and setCurrentItem(3) below then matches position and causes no shift or event.
        position = 3;
        adapter = new MonthPagerAdapter(getContext(),
                ((BaseActivity) getContext()).getSupportFragmentManager(),
                FinanceCalendarActivity.rangeStart.plusMonths(position));
        setAdapter(adapter);
        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // empty
            }

            @Override
            public void onPageSelected(int newPosition) {
                // Example: with position 3, a swipe to page 4 calls shiftForward(1) and posts
                // rangeStart plus four months; a swipe back to 2 calls shiftBackward(1). The shift
                // is one step whatever the distance between pages.
                if (!skipPageChange) {
                    if (newPosition != position) {
                        if (newPosition < position)
                            adapter.shiftBackward(1);
                        else if (newPosition > position)
                            adapter.shiftForward(1);
                        EventBus.getDefault().post(
                                new DateTimeHolders.SecondTimeHolder(
                                        FinanceCalendarActivity.rangeStart.plusMonths(newPosition)));
                    }
                }
                // Position is updated and the flag cleared on every selection, so a skip
                // suppresses only the single selection that follows it.
                position = newPosition;
                skipPageChange = false;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // empty
            }
        });

        setOverScrollMode(OVER_SCROLL_NEVER);
        setCurrentItem(position);
    }

    @Override
    public void onDateSelected(DateTimeHolders.FirstTimeHolder event) {
        // Counts whole months with Joda; a date two months and ten days after rangeStart gives
        // page 2.
        int newPosition = Months.monthsBetween(FinanceCalendarActivity.rangeStart, event.getTime()).getMonths();
        if (newPosition != position) {
            if (newPosition > position)
                adapter.shiftForward(newPosition - position);
            else
                adapter.shiftBackward(position - newPosition);
            // The flag is set before setCurrentItem, so the selection this jump causes neither
            // shifts the adapter a second time nor posts its own event.
            skipPageChange = true;
            position = newPosition;
            setCurrentItem(position);
        }
        // Posted whether or not the page moved, including when the date falls in the month already
        // shown.
        EventBus.getDefault().post(new DateTimeHolders.EmptyHolder());
    }

    @Override
    public void setData(CFFinanceCalendarData data) {
        // Calendar data is handed straight to the adapter, which owns the month pages.
        adapter.setCalendarData(data);
    }
}
