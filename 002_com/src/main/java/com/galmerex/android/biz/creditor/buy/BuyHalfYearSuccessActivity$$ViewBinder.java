/*
 * Binds BuyHalfYearSuccessActivity's view fields by looking up each id in the given source and
 * storing the result on the target activity. bind must run before the activity reads any of these
 * fields, and unbind clears them afterwards. Two views, see_order and return_home, also get click
 * listeners that send taps back to the activity's onClick. The activity tells those two apart by
 * comparing the clicked view with these same fields, so a field and its listener must come from
 * the same lookup.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyHalfYearSuccessActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.buy.BuyHalfYearSuccessActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds one view by id in source and assigns it to the matching target field. The
   * order of lookups has no dependencies between them. Any missing id stops binding at that point
   * with an error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not present under source, and the quoted text names
    // the field in the error. castView converts the found view to the field's declared type, for
    // example TextView for text_name.
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.text_amount, "field 'text_amount'");
    target.text_amount = finder.castView(view, R.id.text_amount, "field 'text_amount'");
    view = finder.findRequiredView(source, R.id.text_shouyi_date, "field 'text_shouyi_date'");
    target.text_shouyi_date = finder.castView(view, R.id.text_shouyi_date, "field 'text_shouyi_date'");
    view = finder.findRequiredView(source, R.id.text_daozhang_date, "field 'text_daozhang_date'");
    target.text_daozhang_date = finder.castView(view, R.id.text_daozhang_date, "field 'text_daozhang_date'");
    view = finder.findRequiredView(source, R.id.text_lock_title, "field 'text_lock_title'");
    target.text_lock_title = finder.castView(view, R.id.text_lock_title, "field 'text_lock_title'");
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
    // rel_info is declared as a plain View in the activity, so it is stored directly without
    // castView.
    target.rel_info = view;
    view = finder.findRequiredView(source, R.id.popup_activity_view, "field 'mPopupView'");
    target.mPopupView = finder.castView(view, R.id.popup_activity_view, "field 'mPopupView'");
    // The description mentions both the field and onClick because this view also receives a click
    // listener below. The same view object is stored and wired, so the activity's identity check
    // on see_order matches.
    view = finder.findRequiredView(source, R.id.see_order, "field 'see_order' and method 'onClick'");
    target.see_order = finder.castView(view, R.id.see_order, "field 'see_order'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // Forwards the click to the activity, which compares v with see_order and return_home.
      // DebouncingOnClickListener drops a repeat tap that arrives before it re-enables itself, so
      // a quick double tap cannot open two screens.
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.return_home, "field 'return_home' and method 'onClick'");
    target.return_home = finder.castView(view, R.id.return_home, "field 'return_home'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
  }

  /**
   * Sets each field that bind assigned back to null, so the activity stops holding the views. The
   * click listeners attached in bind are not removed here; they stay on the views.
   */
  @Override public void unbind(T target) {
    target.text_name = null;
    target.text_amount = null;
    target.text_shouyi_date = null;
    target.text_daozhang_date = null;
    target.text_lock_title = null;
    target.text_insurance_order = null;
    target.text_insurance_id = null;
    target.text_daozhang_hint = null;
    target.text_goumai_hint = null;
    target.text_goumai_date = null;
    target.text_shouyi_hint = null;
    target.rel_info = null;
    target.mPopupView = null;
    target.see_order = null;
    target.return_home = null;
    target.imageView = null;
  }
}
