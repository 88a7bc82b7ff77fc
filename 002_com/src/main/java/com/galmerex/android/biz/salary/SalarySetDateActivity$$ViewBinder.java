/*
 * Binds SalarySetDateActivity's pay_way_icon and date_list, failing with the field's description
 * if either id is missing, and nulls both on unbind. No click handling is set here; the activity
 * attaches its own listeners.
 */
package com.galmerex.android.biz.salary;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class SalarySetDateActivity$$ViewBinder<T extends SalarySetDateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.pay_way_icon, "field 'pay_way_icon'");
    target.pay_way_icon = finder.castView(view, R.id.pay_way_icon, "field 'pay_way_icon'");
    view = finder.findRequiredView(source, R.id.date_list, "field 'date_list'");
    target.date_list = finder.castView(view, R.id.date_list, "field 'date_list'");
  }

  @Override
  public void unbind(T target) {
    target.pay_way_icon = null;
    target.date_list = null;
  }
}
