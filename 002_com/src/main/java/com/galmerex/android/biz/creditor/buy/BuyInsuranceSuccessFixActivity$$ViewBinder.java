/*
 * Binds BuyInsuranceSuccessFixActivity's view fields by looking up each id in source and storing
 * it on the target. bind must run before the activity reads the fields, and unbind sets them to
 * null afterwards. Only text_return gets a click listener here. The activity's other clickable
 * area, rel_info, is stored as a plain view and wired by the activity itself.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyInsuranceSuccessFixActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.buy.BuyInsuranceSuccessFixActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls fills one target field. findRequiredView fails with a message naming the
   * field if the id is absent, and castView converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_green_success, "field 'text_green_success'");
    target.text_green_success = finder.castView(view, R.id.text_green_success, "field 'text_green_success'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.text_success_hint, "field 'text_success_hint'");
    target.text_success_hint = finder.castView(view, R.id.text_success_hint, "field 'text_success_hint'");
    view = finder.findRequiredView(source, R.id.text_amount, "field 'text_amount'");
    target.text_amount = finder.castView(view, R.id.text_amount, "field 'text_amount'");
    // text_return is the one view given a listener here. Its description mentions onClick for that
    // reason.
    view = finder.findRequiredView(source, R.id.text_return, "field 'text_return' and method 'onClick'");
    target.text_return = finder.castView(view, R.id.text_return, "field 'text_return'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // Forwards the click to the activity's onClick, which matches v against text_return by
      // identity. The debouncing listener drops a repeat tap before it re-enables itself.
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_info, "field 'rel_info'");
    // Stored without a cast because the field is a plain View. No listener is attached here;
    // initLayout in the activity adds one.
    target.rel_info = view;
    view = finder.findRequiredView(source, R.id.text_order_hint, "field 'text_order_hint'");
    target.text_order_hint = finder.castView(view, R.id.text_order_hint, "field 'text_order_hint'");
    view = finder.findRequiredView(source, R.id.text_order_date, "field 'text_order_date'");
    target.text_order_date = finder.castView(view, R.id.text_order_date, "field 'text_order_date'");
    view = finder.findRequiredView(source, R.id.text_buy_hint, "field 'text_buy_hint'");
    target.text_buy_hint = finder.castView(view, R.id.text_buy_hint, "field 'text_buy_hint'");
    view = finder.findRequiredView(source, R.id.text_buy_date, "field 'text_buy_date'");
    target.text_buy_date = finder.castView(view, R.id.text_buy_date, "field 'text_buy_date'");
    view = finder.findRequiredView(source, R.id.text_shouyi_start_hint, "field 'text_shouyi_start_hint'");
    target.text_shouyi_start_hint = finder.castView(view, R.id.text_shouyi_start_hint, "field 'text_shouyi_start_hint'");
    view = finder.findRequiredView(source, R.id.text_shouyi_start_date, "field 'text_shouyi_start_date'");
    target.text_shouyi_start_date = finder.castView(view, R.id.text_shouyi_start_date, "field 'text_shouyi_start_date'");
    view = finder.findRequiredView(source, R.id.text_daozhang_display_date, "field 'text_daozhang_display_date'");
    target.text_daozhang_display_date = finder.castView(view, R.id.text_daozhang_display_date, "field 'text_daozhang_display_date'");
  }

  /**
   * Nulls each field that bind assigned. The listener on text_return is not removed.
   */
  @Override public void unbind(T target) {
    target.text_green_success = null;
    target.text_name = null;
    target.text_success_hint = null;
    target.text_amount = null;
    target.text_return = null;
    target.rel_info = null;
    target.text_order_hint = null;
    target.text_order_date = null;
    target.text_buy_hint = null;
    target.text_buy_date = null;
    target.text_shouyi_start_hint = null;
    target.text_shouyi_start_date = null;
    target.text_daozhang_display_date = null;
  }
}
