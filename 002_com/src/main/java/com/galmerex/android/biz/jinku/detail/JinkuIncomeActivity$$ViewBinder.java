/*
 * Binds the income screen's root layout, list view and drop-down selector to the target's fields,
 * throwing if any id is missing from the source, and clears those three fields in unbind; no click
 * listeners are attached.
 */
package com.galmerex.android.biz.jinku.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class JinkuIncomeActivity$$ViewBinder<T extends com.galmerex.android.biz.jinku.detail.JinkuIncomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.root_view = finder.castView(view, R.id.root_view, "field 'root_view'");
    view = finder.findRequiredView(source, R.id.income_listview, "field 'listview_income'");
    target.listview_income = finder.castView(view, R.id.income_listview, "field 'listview_income'");
    view = finder.findRequiredView(source, R.id.dropDownSelectView, "field 'dropDownSelectView'");
    target.dropDownSelectView = finder.castView(view, R.id.dropDownSelectView, "field 'dropDownSelectView'");
  }

  @Override public void unbind(T target) {
    target.root_view = null;
    target.listview_income = null;
    target.dropDownSelectView = null;
  }
}
