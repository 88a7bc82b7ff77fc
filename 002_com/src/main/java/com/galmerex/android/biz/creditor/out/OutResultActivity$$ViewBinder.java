/*
 * Butter Knife binder for OutResultActivity. bind finds each of the seven views by id as required
 * and casts it into the matching field. It also wires the product row and the view link to the
 * activity's onClick. unbind sets all seven fields back to null so the activity no longer
 * references the views.
 */
package com.galmerex.android.biz.creditor.out;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class OutResultActivity$$ViewBinder<T extends OutResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.result_title, "field 'result_title'");
    target.result_title = finder.castView(view, R.id.result_title, "field 'result_title'");
    view = finder.findRequiredView(source, R.id.result_text, "field 'result_text'");
    target.result_text = finder.castView(view, R.id.result_text, "field 'result_text'");
    // The description names both the field and the method, so a missing-view error reports what
    // needed the view.
    view = finder.findRequiredView(source, R.id.result_product, "field 'result_product' and method 'onClick'");
    target.result_product = finder.castView(view, R.id.result_product, "field 'result_product'");
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts to the main
    // thread has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Uses the same debounced forwarding as the product row; onClick tells the two views apart by
    // comparing against the bound fields.
    view = finder.findRequiredView(source, R.id.to_see, "field 'to_see' and method 'onClick'");
    target.to_see = finder.castView(view, R.id.to_see, "field 'to_see'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.product_name, "field 'product_name'");
    target.product_name = finder.castView(view, R.id.product_name, "field 'product_name'");
    view = finder.findRequiredView(source, R.id.get_money, "field 'get_money'");
    target.get_money = finder.castView(view, R.id.get_money, "field 'get_money'");
    view = finder.findRequiredView(source, R.id.factorage, "field 'factorage'");
    target.factorage = finder.castView(view, R.id.factorage, "field 'factorage'");
  }

  /**
   * Only the fields are cleared here; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.result_title = null;
    target.result_text = null;
    target.result_product = null;
    target.to_see = null;
    target.product_name = null;
    target.get_money = null;
    target.factorage = null;
  }
}
