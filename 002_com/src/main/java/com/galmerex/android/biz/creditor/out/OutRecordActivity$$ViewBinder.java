/*
 * Butter Knife binder for OutRecordActivity: bind looks up the record list and the refresh view by
 * id, treats both as required, and casts each into its field, while unbind sets both fields back
 * to null.
 */
package com.galmerex.android.biz.creditor.out;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class OutRecordActivity$$ViewBinder<T extends OutRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.out_record_list, "field 'out_record_list'");
    target.out_record_list = finder.castView(view, R.id.out_record_list, "field 'out_record_list'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override public void unbind(T target) {
    target.out_record_list = null;
    target.refresh = null;
  }
}
