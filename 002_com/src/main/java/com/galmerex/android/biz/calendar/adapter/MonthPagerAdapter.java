/*
 * Supplies 23 month pages, each a MonthFragment given a date and flags marking which days have
 * events. getItem picks the date relative to offset: pages below it get the month before
 * currentDate, pages above get the month after, and the page at offset gets currentDate.
 * shiftBackward and shiftForward move currentDate and offset together. setCalendarData, with
 * POSITION_NONE from getItemPosition, re-instantiates every page so instantiateItem recomputes its
 * flags.
 */
package com.galmerex.android.biz.calendar.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.galmerex.android.biz.calendar.FinanceCalendarActivity;
import com.galmerex.android.biz.calendar.fragment.MonthFragment;
import com.galmerex.android.service.model.CFFinanceCalendarData;
import com.galmerex.android.service.model.CFFinanceCalendarDay;
import com.galmerex.android.service.model.CFFinanceCalendarMonth;

import java.util.ArrayList;

import org.joda.time.DateTime;

import unnamed.DateTimeMatcher;

public class MonthPagerAdapter extends FragmentStatePagerAdapter {
  private Context context;
  private DateTime currentDate;
  /**
   * Page index that shows currentDate; starts at 3 and moves with each shift.
   */
  private int offset = 3;

  private CFFinanceCalendarData calendarData;

  public void setCalendarData(CFFinanceCalendarData calendarData) {
    this.calendarData = calendarData;
    notifyDataSetChanged();
  }

  public MonthPagerAdapter(Context ctx, FragmentManager fm, DateTime currentDate) {
    super(fm);
    this.currentDate = currentDate;
    this.context = ctx;
  }

  @Override
  public Fragment getItem(int position) {
    MonthFragment fragment = new MonthFragment();
    Bundle args = new Bundle();
    // With offset 3, position 1 gets currentDate minus one month; after shiftForward(2), offset is
    // 5, so position 4 gets the month before the new currentDate.
    if (position < offset) {
      args.putSerializable(MonthFragment.ARG_DATE, getPreviousDate());
    } else if (position > offset) {
      args.putSerializable(MonthFragment.ARG_DATE, getNextDate());
    } else {
      args.putSerializable(MonthFragment.ARG_DATE, getCurrentDate());
    }
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getCount() {
    return 23;
  }

  private DateTime getCurrentDate() {
    return currentDate;
  }

  private DateTime getPreviousDate() {
    return currentDate.plusMonths(-1);
  }

  private DateTime getNextDate() {
    return currentDate.plusMonths(1);
  }

  public void shiftBackward(int months) {
    currentDate = currentDate.plusMonths(-months);
    offset -= months;
  }

  public void shiftForward(int months) {
    currentDate = currentDate.plusMonths(months);
    offset += months;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    MonthFragment fragment = (MonthFragment) super.instantiateItem(container, position);
    // Flags follow the page's position counted from rangeStart, not currentDate, and are set on
    // every instantiation, reused fragments included.
    fragment.setHasEvent(getMarkedDays(position));
    return fragment;
  }

  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  // Flags each day of the month that is the user's birthday or has schedules or products.
  private boolean[] getMarkedDays(int position) {
    DateTime currentDate = new DateTime(FinanceCalendarActivity.rangeStart.plusMonths(position));
    // Thirty-one entries cover the longest month; index i stands for the date i days after the
    // page's date.
    boolean[] hasEvent =
        new boolean[] {false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false};
    // Only the first days entries are ever set; for a non-leap February this is 28, so the last
    // three stay false.
    int days = currentDate.dayOfMonth().getMaximumValue();
    ArrayList<CFFinanceCalendarDay> events = new ArrayList<CFFinanceCalendarDay>();
    // With no calendar data every flag stays false.
    if (calendarData != null) {
      if (calendarData.getCalendars() != null && calendarData.getCalendars().getMonths() != null) {
        // No break, so if several months match, the last one with non-null days is used.
        for (CFFinanceCalendarMonth month : calendarData.getCalendars().getMonths()) {
          if (DateTimeMatcher.matchesYearMonth(currentDate, month.getMonth())) {
            if (month.getDays() != null) {
              events = (ArrayList<CFFinanceCalendarDay>) month.getDays();
            }
          }
        }
      }
      for (int i = 0; i < days; i++) {
        // A birthday match marks the day without checking events; otherwise it is marked when any
        // matching day has at least one schedule or product.
        if (calendarData.getUser() != null
            && DateTimeMatcher.matchesMonthDayInKey(currentDate.plusDays(i), calendarData.getUser()
            .getBirthday())) {
          hasEvent[i] = true;
        } else {
          for (CFFinanceCalendarDay event : events) {
            if (DateTimeMatcher.matchesDate(currentDate.plusDays(i), event.getDay())) {
              if ((event.getSchedules() != null && event.getSchedules().size() > 0)
                  || (event.getProducts() != null && event.getProducts().size() > 0)) {
                hasEvent[i] = true;
              }
            }
          }
        }
      }
    }
    return hasEvent;
  }
}
