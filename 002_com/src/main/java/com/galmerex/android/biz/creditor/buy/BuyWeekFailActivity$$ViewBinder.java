/*
 * Connects the four views of BuyWeekFailActivity's layout to its fields, each looked up by id and
 * cast. button_return also gets a debouncing listener that forwards taps to target.onClick, and
 * unbind clears the same fields.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyWeekFailActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.buy.BuyWeekFailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing button_return id makes bind fail with an error naming this field and method. The
    // debouncing listener drops a quick second tap, so onClick runs once for a double tap.
    view = finder.findRequiredView(source, R.id.button_return, "field 'button_return' and method 'onClick'");
    target.button_return = finder.castView(view, R.id.button_return, "field 'button_return'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_error, "field 'text_error'");
    target.text_error = finder.castView(view, R.id.text_error, "field 'text_error'");
    view = finder.findRequiredView(source, R.id.text_error_detail, "field 'text_error_detail'");
    target.text_error_detail = finder.castView(view, R.id.text_error_detail, "field 'text_error_detail'");
    view = finder.findRequiredView(source, R.id.text_result, "field 'text_result'");
    target.text_result = finder.castView(view, R.id.text_result, "field 'text_result'");
  }

  @Override public void unbind(T target) {
    target.button_return = null;
    target.text_error = null;
    target.text_error_detail = null;
    target.text_result = null;
  }
}
