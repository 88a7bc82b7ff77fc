/*
 * Wires the calendar activity's view fields to its layout. bind looks up each id in the source,
 * casts the view to the field's declared type and stores it on the target; unbind sets every one
 * of those fields back to null. Lookups go through findRequiredView, so a layout missing any of
 * these ids makes binding fail instead of leaving a null field. Only fold_text also gets a click
 * listener, which forwards to the target's onClick. bind must run before the activity touches
 * these fields.
 */
package com.galmerex.android.biz.calendar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class FinanceCalendarActivity$$ViewBinder<T extends com.galmerex.android.biz.calendar.FinanceCalendarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One view local is reused for every lookup. Each message names its field, so a failed lookup or
   * cast points at the binding at fault.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendar_emptyView, "field 'calendar_emptyView'");
    target.calendar_emptyView = finder.castView(view, R.id.calendar_emptyView, "field 'calendar_emptyView'");
    view = finder.findRequiredView(source, R.id.lin_calendar_data, "field 'lin_calendar_data'");
    target.lin_calendar_data = finder.castView(view, R.id.lin_calendar_data, "field 'lin_calendar_data'");
    view = finder.findRequiredView(source, R.id.year_text, "field 'year_text'");
    target.year_text = finder.castView(view, R.id.year_text, "field 'year_text'");
    view = finder.findRequiredView(source, R.id.horizontal_scrollview, "field 'horizontal_scrollview'");
    target.horizontal_scrollview = finder.castView(view, R.id.horizontal_scrollview, "field 'horizontal_scrollview'");
    view = finder.findRequiredView(source, R.id.left_gradient, "field 'left_gradient'");
    target.left_gradient = finder.castView(view, R.id.left_gradient, "field 'left_gradient'");
    view = finder.findRequiredView(source, R.id.right_gradient, "field 'right_gradient'");
    target.right_gradient = finder.castView(view, R.id.right_gradient, "field 'right_gradient'");
    view = finder.findRequiredView(source, R.id.lin_month_list, "field 'lin_month_list'");
    target.lin_month_list = finder.castView(view, R.id.lin_month_list, "field 'lin_month_list'");
    view = finder.findRequiredView(source, R.id.month_redeem_amount, "field 'month_redeem_amount'");
    target.month_redeem_amount = finder.castView(view, R.id.month_redeem_amount, "field 'month_redeem_amount'");
    view = finder.findRequiredView(source, R.id.fold_text, "field 'fold_text' and method 'onClick'");
    target.fold_text = finder.castView(view, R.id.fold_text, "field 'fold_text'");
    // The debouncing listener drops clicks that arrive before it re-enables itself on a later
    // main-thread pass, so a fast double tap on fold_text does not toggle the calendar twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.monthCalendar, "field 'monthCalendar'");
    target.monthCalendar = finder.castView(view, R.id.monthCalendar, "field 'monthCalendar'");
    view = finder.findRequiredView(source, R.id.viewpager_eventlist, "field 'viewpager_eventlist'");
    target.viewpager_eventlist = finder.castView(view, R.id.viewpager_eventlist, "field 'viewpager_eventlist'");
  }

  /**
   * Only the fields are cleared; the click listener on fold_text stays attached to that view.
   */
  @Override public void unbind(T target) {
    target.calendar_emptyView = null;
    target.lin_calendar_data = null;
    target.year_text = null;
    target.horizontal_scrollview = null;
    target.left_gradient = null;
    target.right_gradient = null;
    target.lin_month_list = null;
    target.month_redeem_amount = null;
    target.fold_text = null;
    target.monthCalendar = null;
    target.viewpager_eventlist = null;
  }
}
