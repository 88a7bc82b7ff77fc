/*
 * Binds BuyBankFailActivity's six views to its fields and sends clicks on see_order and
 * return_home to the activity's onClick through debounced listeners. bind fails with the quoted
 * description when an id is missing or has the wrong type, and unbind nulls all six fields.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyBankFailActivity$$ViewBinder<T extends BuyBankFailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.see_order, "field 'see_order' and method 'onClick'");
    target.see_order = finder.castView(view, R.id.see_order, "field 'see_order'");
    // Both buttons go to the same onClick, which switches on the view id. The debounce ignores a
    // second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.return_home, "field 'return_home' and method 'onClick'");
    target.return_home = finder.castView(view, R.id.return_home, "field 'return_home'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    target.error_reason_id = finder.castView((View) finder.findRequiredView(source, R.id.error_reason_id, "field 'error_reason_id'"), R.id.error_reason_id, "field 'error_reason_id'");
    // reason_line_id is typed as plain View, so it is stored without a cast.
    target.reason_line_id = (View) finder.findRequiredView(source, R.id.reason_line_id, "field 'reason_line_id'");
    target.reason_title_id = finder.castView((View) finder.findRequiredView(source, R.id.reason_title_id, "field 'reason_title_id'"), R.id.reason_title_id, "field 'reason_title_id'");
    target.reason_desc_id = finder.castView((View) finder.findRequiredView(source, R.id.reason_desc_id, "field 'reason_desc_id'"), R.id.reason_desc_id, "field 'reason_desc_id'");
  }

  @Override public void unbind(T target) {
    target.see_order = null;
    target.return_home = null;
    target.error_reason_id = null;
    target.reason_line_id = null;
    target.reason_title_id = null;
    target.reason_desc_id = null;
  }
}
