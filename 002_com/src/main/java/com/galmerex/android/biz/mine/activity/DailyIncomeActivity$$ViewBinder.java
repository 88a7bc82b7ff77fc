/*
 * Looks up the income list view by its id, casts it and stores it in the target activity's field.
 * On unbind it clears that field again.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.galmerex.android.R;

public class DailyIncomeActivity$$ViewBinder<T extends DailyIncomeActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description instead of returning null when the
    // layout lacks this id.
    view = finder.findRequiredView(source, R.id.income_listview, "field 'listview_income'");
    target.listview_income = finder.castView(view, R.id.income_listview, "field 'listview_income'");
  }

  @Override public void unbind(T target) {
    target.listview_income = null;
  }
}
