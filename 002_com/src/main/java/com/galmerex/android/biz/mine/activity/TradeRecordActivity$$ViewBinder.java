/*
 * Copies two views from the inflated layout into TradeRecordActivity's refreshLayout and
 * dropDownSelectView fields, and clears both on unbind. Each lookup is required, so ButterKnife
 * throws, quoting the field description string, when the id is missing or the view has the wrong
 * type.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;

import com.galmerex.android.R;

public class TradeRecordActivity$$ViewBinder<T extends com.galmerex.android.biz.mine.activity.TradeRecordActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.dropDownSelectView, "field 'dropDownSelectView'");
    target.dropDownSelectView = finder.castView(view, R.id.dropDownSelectView, "field 'dropDownSelectView'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.dropDownSelectView = null;
  }
}
