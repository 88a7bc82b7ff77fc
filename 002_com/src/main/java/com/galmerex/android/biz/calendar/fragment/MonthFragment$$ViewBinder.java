/*
 * Binds MonthFragment's two grid fields to their views by id through ButterKnife; findRequiredView
 * throws if either id is missing from the inflated layout.
 */
package com.galmerex.android.biz.calendar.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class MonthFragment$$ViewBinder<T extends com.galmerex.android.biz.calendar.fragment.MonthFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.week_gridView, "field 'week_gridView'");
    target.week_gridView = finder.castView(view, R.id.week_gridView, "field 'week_gridView'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  /**
   * Clearing both fields drops the fragment's references to views that are being destroyed.
   */
  @Override public void unbind(T target) {
    target.week_gridView = null;
    target.gridView = null;
  }
}
