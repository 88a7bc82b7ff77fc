/*
 * Wires OutResultHalfYearActivity to its layout for ButterKnife. bind looks up seven views by
 * resource id in source, stores each in the matching field of target, and routes clicks on the
 * product row and the to_see link to target.onClick. unbind clears those fields again. The field
 * names here must match the @Bind fields of the activity, and every id must exist in the layout,
 * or findRequiredView fails.
 */
package com.galmerex.android.biz.creditor.out;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class OutResultHalfYearActivity$$ViewBinder<T extends OutResultHalfYearActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is absent, naming both
    // the field and the method that needed the view.
    view = finder.findRequiredView(source, R.id.result_product, "field 'result_product' and method 'onClick'");
    target.result_product = finder.castView(view, R.id.result_product, "field 'result_product'");
    // The debouncing listener drops a repeat tap that arrives before the first one is handled, so
    // a quick double tap cannot start the order page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.to_see, "field 'to_see' and method 'onClick'");
    target.to_see = finder.castView(view, R.id.to_see, "field 'to_see'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.result_title, "field 'result_title'");
    target.result_title = finder.castView(view, R.id.result_title, "field 'result_title'");
    view = finder.findRequiredView(source, R.id.result_text, "field 'result_text'");
    target.result_text = finder.castView(view, R.id.result_text, "field 'result_text'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'product_name'");
    target.product_name = finder.castView(view, R.id.product_name, "field 'product_name'");
    view = finder.findRequiredView(source, R.id.get_money, "field 'get_money'");
    target.get_money = finder.castView(view, R.id.get_money, "field 'get_money'");
    view = finder.findRequiredView(source, R.id.factorage, "field 'factorage'");
    target.factorage = finder.castView(view, R.id.factorage, "field 'factorage'");
  }

  /**
   * Nulls the same seven fields so the activity no longer holds the views; reading any of them
   * after this gives null.
   */
  @Override public void unbind(T target) {
    target.result_product = null;
    target.to_see = null;
    target.result_title = null;
    target.result_text = null;
    target.product_name = null;
    target.get_money = null;
    target.factorage = null;
  }
}
