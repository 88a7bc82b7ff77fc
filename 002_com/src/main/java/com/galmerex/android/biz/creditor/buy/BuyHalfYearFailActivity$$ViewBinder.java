/*
 * Binds five views of a failure result screen into a BuyHalfYearFailActivity and clears them again
 * in unbind. Only button_return gets a click listener, and that listener forwards to
 * target.onClick after ButterKnife's shared debounce check.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;

import com.galmerex.android.R;

public class BuyHalfYearFailActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.buy.BuyHalfYearFailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If button_return is missing from the layout or is not of the field's type, binding throws
    // here before any of the other four fields are set.
    view = finder.findRequiredView(source, R.id.button_return, "field 'button_return' and method 'onClick'");
    target.button_return = finder.castView(view, R.id.button_return, "field 'button_return'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.error_reason, "field 'error_reason'");
    target.error_reason = finder.castView(view, R.id.error_reason, "field 'error_reason'");
    // reason_line is kept as a plain View without castView, so no type check is made on it.
    view = finder.findRequiredView(source, R.id.reason_line, "field 'reason_line'");
    target.reason_line = view;
    view = finder.findRequiredView(source, R.id.reason_title, "field 'reason_title'");
    target.reason_title = finder.castView(view, R.id.reason_title, "field 'reason_title'");
    view = finder.findRequiredView(source, R.id.reason_desc, "field 'reason_desc'");
    target.reason_desc = finder.castView(view, R.id.reason_desc, "field 'reason_desc'");
  }

  /**
   * Clears the same five fields that bind set. button_return keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.button_return = null;
    target.error_reason = null;
    target.reason_line = null;
    target.reason_title = null;
    target.reason_desc = null;
  }
}
