/*
 * Binds the payment-result screen's views to fields of the activity passed as target and forwards
 * taps on three of them to its onClick. unbind later drops the stored view references. bind must
 * be given a source whose layout holds every listed id, because each lookup is required. The click
 * listeners stay attached to the views after unbind.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyGuohuaFlexSuccessActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.buy.BuyGuohuaFlexSuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in sequence, and a required lookup fails with an error that quotes the
   * description. So if an id is missing from the layout, binding stops at that entry and every
   * field after it stays unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.not_first_category, "field 'not_first_category'");
    target.not_first_category = finder.castView(view, R.id.not_first_category, "field 'not_first_category'");
    view = finder.findRequiredView(source, R.id.not_first_title, "field 'not_first_title'");
    target.not_first_title = finder.castView(view, R.id.not_first_title, "field 'not_first_title'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.text_amount, "field 'text_amount'");
    target.text_amount = finder.castView(view, R.id.text_amount, "field 'text_amount'");
    // The description names both the field and the method, so a missing text_return view reports
    // both of its uses.
    view = finder.findRequiredView(source, R.id.text_return, "field 'text_return' and method 'onClick'");
    target.text_return = finder.castView(view, R.id.text_return, "field 'text_return'");
    // The debouncing listener drops rapid repeat taps, so a double tap on return reaches
    // target.onClick once. The activity then tells the views apart by comparing references.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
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
    // rel_info is declared as a plain View, so it is stored without a cast. Its click route is
    // attached by the activity itself, not here.
    target.rel_info = view;
    view = finder.findRequiredView(source, R.id.popup_activity_view, "field 'mPopupView'");
    target.mPopupView = finder.castView(view, R.id.popup_activity_view, "field 'mPopupView'");
    view = finder.findRequiredView(source, R.id.see_order, "field 'see_order' and method 'onClick'");
    target.see_order = finder.castView(view, R.id.see_order, "field 'see_order'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    // set_email has no field, only a click route. It is looked up but never stored, which is why
    // unbind has no line for it.
    view = finder.findRequiredView(source, R.id.set_email, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the references are cleared. The views keep their listeners, and those still hold target
   * through the captured final parameter.
   */
  @Override public void unbind(T target) {
    target.not_first_category = null;
    target.not_first_title = null;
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
    target.mPopupView = null;
    target.see_order = null;
    target.imageView = null;
  }
}
