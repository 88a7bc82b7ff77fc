/*
 * Connects BuyMonthFailActivity's view fields to its layout and sends taps on the return button to
 * its onClick. bind fills the fields from the given source, and unbind clears them. Each lookup
 * uses findRequiredView, so if any of these ids is missing from the layout, bind fails with an
 * error naming the field.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyMonthFailActivity$$ViewBinder<T extends BuyMonthFailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_return, "field 'button_return' and method 'onClick'");
    target.button_return = finder.castView(view, R.id.button_return, "field 'button_return'");
    // The tap is wrapped in a debouncing listener, so a quick second tap is dropped and onClick is
    // not called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.error_reason = finder.castView((View) finder.findRequiredView(source, R.id.error_reason, "field 'error_reason'"), R.id.error_reason, "field 'error_reason'");
    target.reason_line = finder.findRequiredView(source, R.id.reason_line, "field 'reason_line'");
    target.reason_title = finder.castView((View) finder.findRequiredView(source, R.id.reason_title, "field 'reason_title'"), R.id.reason_title, "field 'reason_title'");
    target.reason_desc = finder.castView((View) finder.findRequiredView(source, R.id.reason_desc, "field 'reason_desc'"), R.id.reason_desc, "field 'reason_desc'");
  }

  /**
   * Only the field references are cleared here; the click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.button_return = null;
    target.error_reason = null;
    target.reason_line = null;
    target.reason_title = null;
    target.reason_desc = null;
  }
}
