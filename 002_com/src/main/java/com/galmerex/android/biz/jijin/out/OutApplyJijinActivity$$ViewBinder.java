/*
 * Connects the sell screen's layout views to the fields of OutApplyJijinActivity and sends their
 * clicks to it, for use by ButterKnife. bind needs the inflated layout as its source. It looks up
 * each id, casts the view to the field's type and stores it in the target. Four of the views also
 * get a click listener that calls target.onClick, which tells them apart by comparing against the
 * bound fields. unbind clears every field again.
 */
package com.galmerex.android.biz.jijin.out;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * The type bound lets one binder serve OutApplyJijinActivity and any subclass, because it only
 * touches fields declared in that class.
 */
public class OutApplyJijinActivity$$ViewBinder<T extends OutApplyJijinActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails instead of returning null when the id is absent, so a layout missing
    // any of these ids stops binding here. relative_view is a plain View, so it needs no castView
    // step.
    target.relative_view = finder.findRequiredView(source, R.id.relative_view, "field 'relative_view'");
    target.observe_scroll = finder.castView(finder.findRequiredView(source, R.id.observe_scroll, "field 'observe_scroll'"), R.id.observe_scroll, "field 'observe_scroll'");
    target.buy_suggestion = finder.castView(finder.findRequiredView(source, R.id.buy_suggestion, "field 'buy_suggestion'"), R.id.buy_suggestion, "field 'buy_suggestion'");
    target.edit_money = finder.castView(finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'"), R.id.edit_money, "field 'edit_money'");
    // view is reused for each clickable id, so the same looked-up instance is stored in the field
    // and also gets the listener.
    View view;
    view = finder.findRequiredView(source, R.id.get_all, "field 'get_all' and method 'onClick'");
    target.get_all = finder.castView(view, R.id.get_all, "field 'get_all'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled.
    // All four clickable views forward to the same target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.sure_to_get, "field 'sure_to_get' and method 'onClick'");
    target.sure_to_get = finder.castView(view, R.id.sure_to_get, "field 'sure_to_get'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    target.jijin_more = finder.castView(finder.findRequiredView(source, R.id.jijin_more, "field 'jijin_more'"), R.id.jijin_more, "field 'jijin_more'");
    target.error_hint = finder.castView(finder.findRequiredView(source, R.id.error_hint, "field 'error_hint'"), R.id.error_hint, "field 'error_hint'");
    target.edit_money_category = finder.castView(finder.findRequiredView(source, R.id.edit_money_category, "field 'edit_money_category'"), R.id.edit_money_category, "field 'edit_money_category'");
    view = finder.findRequiredView(source, R.id.hint_category, "field 'hint_category' and method 'onClick'");
    target.hint_category = finder.castView(view, R.id.hint_category, "field 'hint_category'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.bank_category, "field 'bank_category' and method 'onClick'");
    target.bank_category = finder.castView(view, R.id.bank_category, "field 'bank_category'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    target.bank_icon = finder.castView(finder.findRequiredView(source, R.id.bank_icon, "field 'bank_icon'"), R.id.bank_icon, "field 'bank_icon'");
    target.bank_name_card = finder.castView(finder.findRequiredView(source, R.id.bank_name_card, "field 'bank_name_card'"), R.id.bank_name_card, "field 'bank_name_card'");
    target.bank_hint_card = finder.castView(finder.findRequiredView(source, R.id.bank_hint_card, "field 'bank_hint_card'"), R.id.bank_hint_card, "field 'bank_hint_card'");
    target.bank_default_text = finder.castView(finder.findRequiredView(source, R.id.bank_default_text, "field 'bank_default_text'"), R.id.bank_default_text, "field 'bank_default_text'");
  }

  /**
   * Each field set in bind is nulled here, while the listeners stay on the views. Any field added
   * to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.relative_view = null;
    target.observe_scroll = null;
    target.buy_suggestion = null;
    target.edit_money = null;
    target.get_all = null;
    target.sure_to_get = null;
    target.jijin_more = null;
    target.error_hint = null;
    target.edit_money_category = null;
    target.hint_category = null;
    target.bank_category = null;
    target.bank_icon = null;
    target.bank_name_card = null;
    target.bank_hint_card = null;
    target.bank_default_text = null;
  }
}
