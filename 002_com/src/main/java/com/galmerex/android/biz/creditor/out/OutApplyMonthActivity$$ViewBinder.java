/*
 * Binds OutApplyMonthActivity's four view fields. bind looks up each view by id and casts it into
 * the target's field. It gives sure_to_get and help debouncing click listeners that forward to
 * target.onClick. unbind nulls the same four fields.
 */
package com.galmerex.android.biz.creditor.out;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class OutApplyMonthActivity$$ViewBinder<T extends OutApplyMonthActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A view missing from the layout, or one of the wrong type, makes findRequiredView or castView
   * fail with the quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sure_to_get, "field 'sure_to_get' and method 'onClick'");
    target.sure_to_get = finder.castView(view, R.id.sure_to_get, "field 'sure_to_get'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.help, "field 'help' and method 'onClick'");
    target.help = finder.castView(view, R.id.help, "field 'help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lingqu_money, "field 'lingqu_money'");
    target.lingqu_money = finder.castView(view, R.id.lingqu_money, "field 'lingqu_money'");
    view = finder.findRequiredView(source, R.id.lingqu_bank_info, "field 'lingqu_bank_info'");
    target.lingqu_bank_info = finder.castView(view, R.id.lingqu_bank_info, "field 'lingqu_bank_info'");
  }

  /**
   * After this runs, the activity's view fields are null and must not be used.
   */
  @Override public void unbind(T target) {
    target.sure_to_get = null;
    target.help = null;
    target.lingqu_money = null;
    target.lingqu_bank_info = null;
  }
}
