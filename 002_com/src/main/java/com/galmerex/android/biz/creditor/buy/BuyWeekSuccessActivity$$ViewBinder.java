/*
 * Binds each view the success screen's layout declares to the matching field of a
 * BuyWeekSuccessActivity, and routes taps on text_return and set_email to the activity's onClick.
 * bind resolves every id against the source through the ButterKnife Finder, and unbind sets the
 * same fields back to null. Both methods must stay in step with the @Bind fields and @OnClick ids
 * declared on the activity, or binding fails when the screen is created.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyWeekSuccessActivity$$ViewBinder<T extends BuyWeekSuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if an id is missing from the layout, and
   * castView fails with it if the view is not of the field's type, so a layout change shows up
   * here at bind time rather than as a later null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.text_amount, "field 'text_amount'");
    target.text_amount = finder.castView(view, R.id.text_amount, "field 'text_amount'");
    view = finder.findRequiredView(source, R.id.text_return, "field 'text_return' and method 'onClick'");
    target.text_return = finder.castView(view, R.id.text_return, "field 'text_return'");
    // DebouncingOnClickListener passes only the first of quickly repeated taps on to doClick, so a
    // double tap does not run onClick twice and open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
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
    view = finder.findRequiredView(source, R.id.text_goumai_hint, "field 'text_goumai_hint'");
    target.text_goumai_hint = finder.castView(view, R.id.text_goumai_hint, "field 'text_goumai_hint'");
    view = finder.findRequiredView(source, R.id.text_goumai_date, "field 'text_goumai_date'");
    target.text_goumai_date = finder.castView(view, R.id.text_goumai_date, "field 'text_goumai_date'");
    view = finder.findRequiredView(source, R.id.text_shouyi_hint, "field 'text_shouyi_hint'");
    target.text_shouyi_hint = finder.castView(view, R.id.text_shouyi_hint, "field 'text_shouyi_hint'");
    view = finder.findRequiredView(source, R.id.rel_info, "field 'rel_info'");
    // rel_info is declared as a plain View, so it is assigned without castView; the activity
    // attaches its own click listener to it later.
    target.rel_info = view;
    view = finder.findRequiredView(source, R.id.email_suggestion, "field 'email_suggestion'");
    target.email_suggestion = finder.castView(view, R.id.email_suggestion, "field 'email_suggestion'");
    view = finder.findRequiredView(source, R.id.set_email, "field 'set_email' and method 'onClick'");
    target.set_email = finder.castView(view, R.id.set_email, "field 'set_email'");
    // set_email shares the activity's single onClick with text_return; the activity tells them
    // apart by comparing the clicked view with its fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls exactly the fourteen fields that bind assigned; the click listeners set on the views are
   * left in place.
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
    target.text_goumai_hint = null;
    target.text_goumai_date = null;
    target.text_shouyi_hint = null;
    target.rel_info = null;
    target.email_suggestion = null;
    target.set_email = null;
  }
}
