/*
 * Binds the activity's four annotated fields btn_close, sure_to_get, tab_in and tab_out to the
 * views with the same ids in source, and sets all four back to null on unbind.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class InsuranceFlexibleActivity$$ViewBinder<T extends InsuranceFlexibleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field text when an id is missing, and castView converts
   * the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btn_close'");
    target.btn_close = finder.castView(view, R.id.btn_close, "field 'btn_close'");
    view = finder.findRequiredView(source, R.id.sure_to_get, "field 'sure_to_get'");
    target.sure_to_get = finder.castView(view, R.id.sure_to_get, "field 'sure_to_get'");
    view = finder.findRequiredView(source, R.id.tab_in, "field 'tab_in'");
    target.tab_in = finder.castView(view, R.id.tab_in, "field 'tab_in'");
    view = finder.findRequiredView(source, R.id.tab_out, "field 'tab_out'");
    target.tab_out = finder.castView(view, R.id.tab_out, "field 'tab_out'");
  }

  /**
   * Clearing the fields keeps the activity from holding views after they are released.
   */
  @Override public void unbind(T target) {
    target.btn_close = null;
    target.sure_to_get = null;
    target.tab_in = null;
    target.tab_out = null;
  }
}
