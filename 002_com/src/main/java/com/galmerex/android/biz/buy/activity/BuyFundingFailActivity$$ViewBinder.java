/*
 * Looks up each required view of BuyFundingFailActivity's layout by id, casts it and stores it in
 * the matching activity field, and wires the return button to the activity's onClick; unbind later
 * nulls the same four fields.
 */
package com.galmerex.android.biz.buy.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyFundingFailActivity$$ViewBinder<T extends BuyFundingFailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout and puts this description into
    // the error, and the same found view is then reused for both the cast and the click listener.
    view = finder.findRequiredView(source, R.id.button_return, "field 'button_return' and method 'onClick'");
    target.button_return = finder.castView(view, R.id.button_return, "field 'button_return'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap cannot start two pages.
    view.setOnClickListener(new FundingFailButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.text_error, "field 'text_error'");
    target.text_error = finder.castView(view, R.id.text_error, "field 'text_error'");
    view = finder.findRequiredView(source, R.id.text_error_detail, "field 'text_error_detail'");
    target.text_error_detail = finder.castView(view, R.id.text_error_detail, "field 'text_error_detail'");
    view = finder.findRequiredView(source, R.id.text_result, "field 'text_result'");
    target.text_result = finder.castView(view, R.id.text_result, "field 'text_result'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views once unbinding has
    // run.
    target.button_return = null;
    target.text_error = null;
    target.text_error_detail = null;
    target.text_result = null;
  }

  /** Passes a debounced click on to the activity's onClick. */
  static final class FundingFailButtonClickListener extends DebouncingOnClickListener {
    private final BuyFundingFailActivity target;

    FundingFailButtonClickListener(BuyFundingFailActivity$$ViewBinder<?> binder, BuyFundingFailActivity target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.onClick(v);
    }
  }
}
