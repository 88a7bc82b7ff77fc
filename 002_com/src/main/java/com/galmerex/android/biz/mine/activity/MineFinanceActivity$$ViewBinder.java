/*
 * Fills the view fields of a MineFinanceActivity from a layout and clears them again. bind looks
 * up each of the sixteen views by resource id in source through the Finder, casts it to the
 * field's type and stores it on the target. unbind sets the same sixteen fields to null. A field
 * added in bind needs a matching line in unbind.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class MineFinanceActivity$$ViewBinder<T extends com.galmerex.android.biz.mine.activity.MineFinanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is looked up with findRequiredView, so a layout without any of these ids makes
   * binding fail. The quoted field name is what the Finder uses to describe the field when it
   * reports that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshview, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshview, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    // The ac_myfinance_tab_fake field is the only "_fake" field whose resource id has the same
    // name.
    view = finder.findRequiredView(source, R.id.ac_myfinance_tab_fake, "field 'ac_myfinance_tab_fake'");
    target.ac_myfinance_tab_fake = finder.castView(view, R.id.ac_myfinance_tab_fake, "field 'ac_myfinance_tab_fake'");
    // From here on, most "_fake" fields are bound to ids without that suffix (lin_hold_fake to
    // R.id.lin_hold, for example). Renaming either an id or a field means updating both the lookup
    // and the cast on the same pair of lines.
    view = finder.findRequiredView(source, R.id.lin_hold, "field 'lin_hold_fake'");
    target.lin_hold_fake = finder.castView(view, R.id.lin_hold, "field 'lin_hold_fake'");
    view = finder.findRequiredView(source, R.id.lin_back, "field 'lin_back_fake'");
    target.lin_back_fake = finder.castView(view, R.id.lin_back, "field 'lin_back_fake'");
    view = finder.findRequiredView(source, R.id.tab_hold, "field 'tab_hold_fake'");
    target.tab_hold_fake = finder.castView(view, R.id.tab_hold, "field 'tab_hold_fake'");
    view = finder.findRequiredView(source, R.id.tab_back, "field 'tab_back_fake'");
    target.tab_back_fake = finder.castView(view, R.id.tab_back, "field 'tab_back_fake'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back_fake'");
    target.image_back_fake = finder.castView(view, R.id.image_back, "field 'image_back_fake'");
    view = finder.findRequiredView(source, R.id.image_hold, "field 'image_hold_fake'");
    target.image_hold_fake = finder.castView(view, R.id.image_hold, "field 'image_hold_fake'");
    view = finder.findRequiredView(source, R.id.note_pay, "field 'note_pay_fake'");
    target.note_pay_fake = finder.castView(view, R.id.note_pay, "field 'note_pay_fake'");
    view = finder.findRequiredView(source, R.id.lin_sort, "field 'lin_sort_fake'");
    target.lin_sort_fake = finder.castView(view, R.id.lin_sort, "field 'lin_sort_fake'");
    view = finder.findRequiredView(source, R.id.sort_type_text, "field 'sort_type_text_fake'");
    target.sort_type_text_fake = finder.castView(view, R.id.sort_type_text, "field 'sort_type_text_fake'");
    view = finder.findRequiredView(source, R.id.arrow_sort, "field 'arrow_sort_fake'");
    target.arrow_sort_fake = finder.castView(view, R.id.arrow_sort, "field 'arrow_sort_fake'");
    // rel_warn_fake is the one later field whose id keeps the "_fake" suffix. Its text and close
    // views, bound next, use the plain ids text_warn and image_warn_close.
    view = finder.findRequiredView(source, R.id.rel_warn_fake, "field 'rel_warn_fake'");
    target.rel_warn_fake = finder.castView(view, R.id.rel_warn_fake, "field 'rel_warn_fake'");
    view = finder.findRequiredView(source, R.id.text_warn, "field 'text_warn_fake'");
    target.text_warn_fake = finder.castView(view, R.id.text_warn, "field 'text_warn_fake'");
    view = finder.findRequiredView(source, R.id.image_warn_close, "field 'image_warn_close_fake'");
    target.image_warn_close_fake = finder.castView(view, R.id.image_warn_close, "field 'image_warn_close_fake'");
  }

  /**
   * Nulling all sixteen fields lets the views be released while the activity object is still
   * alive.
   */
  @Override public void unbind(T target) {
    target.refreshView = null;
    target.list = null;
    target.ac_myfinance_tab_fake = null;
    target.lin_hold_fake = null;
    target.lin_back_fake = null;
    target.tab_hold_fake = null;
    target.tab_back_fake = null;
    target.image_back_fake = null;
    target.image_hold_fake = null;
    target.note_pay_fake = null;
    target.lin_sort_fake = null;
    target.sort_type_text_fake = null;
    target.arrow_sort_fake = null;
    target.rel_warn_fake = null;
    target.text_warn_fake = null;
    target.image_warn_close_fake = null;
  }
}
