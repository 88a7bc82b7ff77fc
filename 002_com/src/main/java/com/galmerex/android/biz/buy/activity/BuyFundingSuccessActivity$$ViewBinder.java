/*
 * Looks up each required view of BuyFundingSuccessActivity's layout, casts it to its field's type
 * and stores it in the activity. Only the return text gets a click listener here, which forwards
 * debounced clicks to the activity's onClick. unbind nulls all eleven fields that bind sets, so
 * the activity keeps no view references afterwards.
 */
package com.galmerex.android.biz.buy.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyFundingSuccessActivity$$ViewBinder<T extends BuyFundingSuccessActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every view is required: findRequiredView throws and names the field from this description
    // when the id is missing, and castView throws when the view does not fit the field's type.
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.text_amount, "field 'text_amount'");
    target.text_amount = finder.castView(view, R.id.text_amount, "field 'text_amount'");
    // The description mentions onClick because this view is both stored in a field and given the
    // click listener two lines below.
    view = finder.findRequiredView(source, R.id.text_return, "field 'text_return' and method 'onClick'");
    target.text_return = finder.castView(view, R.id.text_return, "field 'text_return'");
    // The listener holds the target activity, and each click that gets past the debounce calls
    // target.onClick with this view.
    view.setOnClickListener(new FundingSuccessButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.text_shouyi_date, "field 'text_shouyi_date'");
    target.text_shouyi_date = finder.castView(view, R.id.text_shouyi_date, "field 'text_shouyi_date'");
    view = finder.findRequiredView(source, R.id.text_daozhang_date, "field 'text_daozhang_date'");
    target.text_daozhang_date = finder.castView(view, R.id.text_daozhang_date, "field 'text_daozhang_date'");
    view = finder.findRequiredView(source, R.id.text_insurance_order, "field 'text_insurance_order'");
    target.text_insurance_order = finder.castView(view, R.id.text_insurance_order, "field 'text_insurance_order'");
    view = finder.findRequiredView(source, R.id.text_insurance_id, "field 'text_insurance_id'");
    target.text_insurance_id = finder.castView(view, R.id.text_insurance_id, "field 'text_insurance_id'");
    view = finder.findRequiredView(source, R.id.text_daozhang_hint, "field 'text_daozhang_hint'");
    target.text_daozhang_hint = finder.castView(view, R.id.text_daozhang_hint, "field 'text_daozhang_hint'");
    view = finder.findRequiredView(source, R.id.image_result, "field 'image_result'");
    target.image_result = finder.castView(view, R.id.image_result, "field 'image_result'");
    view = finder.findRequiredView(source, R.id.text_green_success, "field 'text_green_success'");
    target.text_green_success = finder.castView(view, R.id.text_green_success, "field 'text_green_success'");
    // rel_info is a plain View field, so it is stored without a cast. Its click listener is set by
    // the activity's showInfo, not here.
    view = finder.findRequiredView(source, R.id.rel_info, "field 'rel_info'");
    target.rel_info = view;
  }

  /**
   * Each field set in bind is cleared here, eleven in total, so the two lists must change
   * together.
   */
  @Override public void unbind(T target) {
    target.text_name = null;
    target.text_amount = null;
    target.text_return = null;
    target.text_shouyi_date = null;
    target.text_daozhang_date = null;
    target.text_insurance_order = null;
    target.text_insurance_id = null;
    target.text_daozhang_hint = null;
    target.image_result = null;
    target.text_green_success = null;
    target.rel_info = null;
  }

  /** Passes a debounced click on to the activity's onClick. */
  static final class FundingSuccessButtonClickListener extends DebouncingOnClickListener {
    /**
     * The activity whose onClick receives each click that passes the debounce.
     */
    private final BuyFundingSuccessActivity target;

    FundingSuccessButtonClickListener(BuyFundingSuccessActivity$$ViewBinder<?> binder, BuyFundingSuccessActivity target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.onClick(v);
    }
  }
}
