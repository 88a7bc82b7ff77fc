/*
 * Connects OutApplyJinkuActivity's view fields to the views of its layout and sends taps on seven
 * of those views to the activity's single onClick(View), which has to tell them apart by the view
 * it receives. bind looks up each id through the Finder, casts the view to the field's declared
 * type and stores it. unbind sets the same twenty fields back to null. bind has to run after the
 * layout exists and before the activity reads any of these fields, and the fields must not be read
 * after unbind.
 */
package com.galmerex.android.biz.jinku.out;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * The type bound lets one binder serve OutApplyJinkuActivity and any subclass, because it only
 * touches fields reachable through OutApplyJinkuActivity.
 */
public class OutApplyJinkuActivity$$ViewBinder<T extends OutApplyJinkuActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source goes unchanged to every Finder lookup. Every lookup is required, so a layout missing
   * any of these ids stops the bind with the quoted description instead of leaving that field
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // relative_view is held as a plain View, so this is the one lookup with no cast.
    view = finder.findRequiredView(source, R.id.relative_view, "field 'relative_view'");
    target.relative_view = view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    // castView checks the found view against the field's type. A layout that uses a different
    // widget class for this id fails here, and the message names the field.
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.observe_scroll, "field 'observe_scroll'");
    target.observe_scroll = finder.castView(view, R.id.observe_scroll, "field 'observe_scroll'");
    // The description names both the field and the handler, so a missing id reports both of its
    // uses.
    view = finder.findRequiredView(source, R.id.hint_category, "field 'hint_category' and method 'onClick'");
    target.hint_category = finder.castView(view, R.id.hint_category, "field 'hint_category'");
    // DebouncingOnClickListener collapses taps that arrive in quick succession, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // p0 is the tapped view itself, so onClick can compare it with hint_category, bank_category,
      // get_all and the other clickable fields.
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_suggestion, "field 'buy_suggestion'");
    target.buy_suggestion = finder.castView(view, R.id.buy_suggestion, "field 'buy_suggestion'");
    view = finder.findRequiredView(source, R.id.bank_category, "field 'bank_category' and method 'onClick'");
    target.bank_category = finder.castView(view, R.id.bank_category, "field 'bank_category'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_icon, "field 'bank_icon'");
    target.bank_icon = finder.castView(view, R.id.bank_icon, "field 'bank_icon'");
    view = finder.findRequiredView(source, R.id.bank_name_card, "field 'bank_name_card'");
    target.bank_name_card = finder.castView(view, R.id.bank_name_card, "field 'bank_name_card'");
    view = finder.findRequiredView(source, R.id.bank_hint_card, "field 'bank_hint_card'");
    target.bank_hint_card = finder.castView(view, R.id.bank_hint_card, "field 'bank_hint_card'");
    view = finder.findRequiredView(source, R.id.bank_default_text, "field 'bank_default_text'");
    target.bank_default_text = finder.castView(view, R.id.bank_default_text, "field 'bank_default_text'");
    view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
    target.edit_money = finder.castView(view, R.id.edit_money, "field 'edit_money'");
    view = finder.findRequiredView(source, R.id.get_all, "field 'get_all' and method 'onClick'");
    target.get_all = finder.castView(view, R.id.get_all, "field 'get_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sure_to_get and get_all share the same listener shape, so inside onClick only the view
    // argument distinguishes them.
    view = finder.findRequiredView(source, R.id.sure_to_get, "field 'sure_to_get' and method 'onClick'");
    target.sure_to_get = finder.castView(view, R.id.sure_to_get, "field 'sure_to_get'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.error_hint, "field 'error_hint'");
    target.error_hint = finder.castView(view, R.id.error_hint, "field 'error_hint'");
    view = finder.findRequiredView(source, R.id.yue_out_top_hint, "field 'yue_out_top_hint'");
    target.yue_out_top_hint = finder.castView(view, R.id.yue_out_top_hint, "field 'yue_out_top_hint'");
    view = finder.findRequiredView(source, R.id.buy_product, "field 'buy_product'");
    target.buy_product = finder.castView(view, R.id.buy_product, "field 'buy_product'");
    view = finder.findRequiredView(source, R.id.view_prompt, "field 'view_prompt' and method 'onClick'");
    target.view_prompt = finder.castView(view, R.id.view_prompt, "field 'view_prompt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // select_fast and select_common both reach onClick as well; any choice between them is made
    // there from the passed view.
    view = finder.findRequiredView(source, R.id.select_fast, "field 'select_fast' and method 'onClick'");
    target.select_fast = finder.castView(view, R.id.select_fast, "field 'select_fast'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_common, "field 'select_common' and method 'onClick'");
    target.select_common = finder.castView(view, R.id.select_common, "field 'select_common'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_select_type is the last lookup. If an earlier required lookup throws, this field and
    // any other later ones stay unassigned.
    view = finder.findRequiredView(source, R.id.layout_select_type, "field 'layout_select_type'");
    target.layout_select_type = finder.castView(view, R.id.layout_select_type, "field 'layout_select_type'");
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.relative_view = null;
    target.titleBar = null;
    target.observe_scroll = null;
    target.hint_category = null;
    target.buy_suggestion = null;
    target.bank_category = null;
    target.bank_icon = null;
    target.bank_name_card = null;
    target.bank_hint_card = null;
    target.bank_default_text = null;
    target.edit_money = null;
    target.get_all = null;
    target.sure_to_get = null;
    target.error_hint = null;
    target.yue_out_top_hint = null;
    target.buy_product = null;
    target.view_prompt = null;
    target.select_fast = null;
    target.select_common = null;
    target.layout_select_type = null;
  }
}
