/*
 * Supplies 23 pages of a month-by-month event list, each an EventListFragment for the month that
 * many months after FinanceCalendarActivity.rangeStart. getItem and instantiateItem both call
 * prepareDays to find the page's days among the loaded months, then pass those days, the load
 * state, birthday and activity sign to the fragment as arguments. updateData stores a response and
 * calls notifyDataSetChanged; since getItemPosition returns POSITION_NONE, every page is
 * re-instantiated and fragments built before the data arrived get refreshed.
 */
package com.galmerex.android.biz.calendar.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.galmerex.android.biz.calendar.FinanceCalendarActivity;
import com.galmerex.android.biz.calendar.fragment.EventListFragment;
import com.galmerex.android.service.model.CFFinanceCalendarData;
import com.galmerex.android.service.model.CFFinanceCalendarDay;
import com.galmerex.android.service.model.CFFinanceCalendarDetail;
import com.galmerex.android.service.model.CFFinanceCalendarMonth;
import com.galmerex.android.service.response.CFFinanceCalendarInfoResponse;

import java.util.ArrayList;

import org.joda.time.DateTime;

import unnamed.DateTimeMatcher;

public class EventListPagerAdapter extends FragmentStatePagerAdapter {
    private CFFinanceCalendarData calendarData;
    /**
     * Scratch result of prepareDays, overwritten on each call and read right after it, so
     * prepareDays must run first.
     */
    private ArrayList<CFFinanceCalendarDay> days;
    private CFFinanceCalendarDetail calendarDetail = null;
    private ArrayList<CFFinanceCalendarMonth> months;
    private String loadState = "\u52a0\u8f7d\u4e2d";
    private String birthday;
    private int activitySign;

    public EventListPagerAdapter(Context ctx, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        EventListFragment fragment = new EventListFragment();
        prepareDays(position);
        Bundle args = new Bundle();
        args.putInt(EventListFragment.ARG_POSITION, position);
        args.putString(EventListFragment.ARG_LOAD_STATE, loadState);
        args.putSerializable(EventListFragment.ARG_DAYS, days);
        args.putString(EventListFragment.ARG_BIRTHDAY, birthday);
        args.putInt(EventListFragment.ARG_ACTIVITY_SIGN, activitySign);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment the FragmentManager already holds, with arguments from when
        // it was built; unless those carry the loaded state, they are rebuilt from the current
        // fields.
        EventListFragment fragment = (EventListFragment) super.instantiateItem(container, position);
        if (!"\u52a0\u8f7d\u6210\u529f".equals(fragment.getArguments().getString(EventListFragment.ARG_LOAD_STATE))) {
            prepareDays(position);
            fragment.putArguments(position, loadState, days, birthday, activitySign);
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    private void prepareDays(int position) {
        // Reset first so a position with no matching month, or no months loaded yet, yields null
        // instead of the previous page's days.
        days = null;
        if (months != null) {
            for (CFFinanceCalendarMonth month : months) {
                // Position 5 maps to rangeStart plus five months; the first month whose year and
                // month match wins.
                if (DateTimeMatcher.matchesYearMonth(getDateAt(position), month.getMonth())) {
                    days = (ArrayList<CFFinanceCalendarDay>) month.getDays();
                    break;
                }
            }
        }
    }

    private DateTime getDateAt(int position) {
        return FinanceCalendarActivity.rangeStart.plusMonths(position);
    }

    @Override
    public int getCount() {
        return 23;
    }

    public void updateData(CFFinanceCalendarInfoResponse response) {
        // The loaded state is set even when the response has no data, in which case the earlier
        // months, birthday and sign are kept.
        loadState = "\u52a0\u8f7d\u6210\u529f";
        calendarData = response.getData();
        if (calendarData != null) {
            if (calendarData.getUser() != null) birthday = calendarData.getUser().getBirthday();
            calendarDetail = calendarData.getCalendars();
            if (calendarDetail != null) months = (ArrayList<CFFinanceCalendarMonth>) calendarDetail.getMonths();
            activitySign = calendarData.getActivitySign();
        }
        notifyDataSetChanged();
    }
}
