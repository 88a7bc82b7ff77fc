/*
 * Binds the manual_text view of SalaryManualPwdActivity after the base password-screen binder has
 * bound its own fields, and nulls it on unbind after the base unbind has run.
 */
package com.galmerex.android.biz.salary;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BasePwdActivity$$ViewBinder;

public class SalaryManualPwdActivity$$ViewBinder<T extends SalaryManualPwdActivity> extends BasePwdActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // If the layout lacks this id, findRequiredView fails with this description.
    view = finder.findRequiredView(source, R.id.manual_text, "field 'manual_text'");
    target.manual_text = finder.castView(view, R.id.manual_text, "field 'manual_text'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.manual_text = null;
  }
}
