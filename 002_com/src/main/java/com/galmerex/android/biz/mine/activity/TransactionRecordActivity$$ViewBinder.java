/*
 * Binds the two tab labels into TransactionRecordActivity and makes a click on either one call the
 * activity's onClick. ButterKnife's debouncing listener drops a click that closely follows
 * another, so a rapid double tap switches pages once.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.galmerex.android.R;

public class TransactionRecordActivity$$ViewBinder<T extends TransactionRecordActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_in, "field 'tab_in' and method 'onClick'");
    target.tab_in = finder.castView(view, R.id.tab_in, "field 'tab_in'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          // The clicked view is passed through unchanged. onClick tells the tabs apart by
          // comparing it with tab_in and tab_out, which bind has already set.
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_out, "field 'tab_out' and method 'onClick'");
    target.tab_out = finder.castView(view, R.id.tab_out, "field 'tab_out'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.tab_in = null;
    target.tab_out = null;
  }
}
