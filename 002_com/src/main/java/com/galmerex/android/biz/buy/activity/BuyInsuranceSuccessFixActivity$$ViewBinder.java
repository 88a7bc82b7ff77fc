/*
 * Looks up each of the thirteen required views of BuyInsuranceSuccessFixActivity's layout, casts
 * it where its field needs a specific type, and stores it in the activity. The return text is the
 * only view given a listener, and it forwards debounced clicks to the activity's onClick. unbind
 * clears the same thirteen fields, so any view added to bind needs a matching line there.
 */
package com.galmerex.android.biz.buy.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyInsuranceSuccessFixActivity$$ViewBinder<T extends BuyInsuranceSuccessFixActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Views are bound in field order. Each must exist in the layout, or findRequiredView throws
    // with this description naming the field, and castView throws if the view does not match the
    // field's type.
    view = finder.findRequiredView(source, R.id.text_green_success, "field 'text_green_success'");
    target.text_green_success = finder.castView(view, R.id.text_green_success, "field 'text_green_success'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.text_success_hint, "field 'text_success_hint'");
    target.text_success_hint = finder.castView(view, R.id.text_success_hint, "field 'text_success_hint'");
    view = finder.findRequiredView(source, R.id.text_amount, "field 'text_amount'");
    target.text_amount = finder.castView(view, R.id.text_amount, "field 'text_amount'");
    // The description mentions onClick because this view is both stored and given the click
    // listener right after the cast.
    view = finder.findRequiredView(source, R.id.text_return, "field 'text_return' and method 'onClick'");
    target.text_return = finder.castView(view, R.id.text_return, "field 'text_return'");
    // The listener keeps the activity and calls its onClick with this view for each click the
    // debounce lets through.
    view.setOnClickListener(new InsuranceFixButtonClickListener(this, target));
    // rel_info is a plain View field, so it is stored without a cast. Its click listener is set by
    // the activity's showInfo.
    view = finder.findRequiredView(source, R.id.rel_info, "field 'rel_info'");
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
   * Clears all thirteen fields set in bind, so the activity holds no view references after
   * unbinding.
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

  /** Passes a debounced click on to the activity's onClick. */
  static final class InsuranceFixButtonClickListener extends DebouncingOnClickListener {
    /**
     * The activity whose onClick receives the return text's debounced clicks.
     */
    private final BuyInsuranceSuccessFixActivity target;

    InsuranceFixButtonClickListener(BuyInsuranceSuccessFixActivity$$ViewBinder<?> binder, BuyInsuranceSuccessFixActivity target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.onClick(v);
    }
  }
}
