/*
 * Looks up 25 views by resource id in a layout source and stores each one, cast to its declared
 * widget type, in a field of an OutApplyActivity. Four of those views (image_warn, get_all, help,
 * sure_to_get) also get a click listener that forwards to the activity's single onClick method.
 * bind must run before the activity reads any of these fields. unbind sets each of the 25 fields
 * back to null, so the fields are usable only between the two calls.
 */
package com.galmerex.android.biz.creditor.out;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.view.ObservableScrollView;

/**
 * The type bound lets bind and unbind write the OutApplyActivity fields directly, so those fields
 * must stay reachable from this package and keep the names and types used below.
 */
public class OutApplyActivity$$ViewBinder<T extends OutApplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how views are searched in source; target is final because the anonymous
   * click listeners capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is the text the finder uses in its error when the id is missing from
    // the layout, so a layout without this id makes bind fail rather than leave a null field.
    view = finder.findRequiredView(source, R.id.observe_scroll, "field 'observe_scroll'");
    target.observe_scroll = (ObservableScrollView) finder.castView(view, R.id.observe_scroll, "field 'observe_scroll'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'product_name'");
    target.product_name = (TextView) finder.castView(view, R.id.product_name, "field 'product_name'");
    view = finder.findRequiredView(source, R.id.bank_name, "field 'bank_name'");
    target.bank_name = (TextView) finder.castView(view, R.id.bank_name, "field 'bank_name'");
    view = finder.findRequiredView(source, R.id.bank_type_num, "field 'bank_type_num'");
    target.bank_type_num = (TextView) finder.castView(view, R.id.bank_type_num, "field 'bank_type_num'");
    view = finder.findRequiredView(source, R.id.lingqu_bank_icon, "field 'lingqu_bank_icon'");
    target.lingqu_bank_icon = (ImageView) finder.castView(view, R.id.lingqu_bank_icon, "field 'lingqu_bank_icon'");
    // The description names both the field and onClick because this single lookup serves the field
    // assignment and the listener set just below.
    view = finder.findRequiredView(source, R.id.image_warn, "field 'image_warn' and method 'onClick'");
    target.image_warn = (ImageView) finder.castView(view, R.id.image_warn, "field 'image_warn'");
    // The listener has to be attached before the next lookup, because the shared local view is
    // reassigned at every step; moving this call later would attach it to the wrong view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          // Passes the clicked view, which is the only clue the shared handler gets about which of
          // the four views was tapped.
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.can_get_category, "field 'can_get_category'");
    target.can_get_category = (LinearLayout) finder.castView(view, R.id.can_get_category, "field 'can_get_category'");
    view = finder.findRequiredView(source, R.id.can_get_title, "field 'can_get_title'");
    target.can_get_title = (TextView) finder.castView(view, R.id.can_get_title, "field 'can_get_title'");
    view = finder.findRequiredView(source, R.id.can_get_money, "field 'can_get_money'");
    target.can_get_money = (TextView) finder.castView(view, R.id.can_get_money, "field 'can_get_money'");
    view = finder.findRequiredView(source, R.id.can_get_money_hint, "field 'can_get_money_hint'");
    target.can_get_money_hint = (TextView) finder.castView(view, R.id.can_get_money_hint, "field 'can_get_money_hint'");
    view = finder.findRequiredView(source, R.id.edit_money_category, "field 'edit_money_category'");
    target.edit_money_category = (LinearLayout) finder.castView(view, R.id.edit_money_category, "field 'edit_money_category'");
    view = finder.findRequiredView(source, R.id.edit_money_title, "field 'edit_money_title'");
    target.edit_money_title = (TextView) finder.castView(view, R.id.edit_money_title, "field 'edit_money_title'");
    view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
    // The cast targets the custom ClearableEditText, so the layout must declare that widget at
    // this id; a plain EditText would fail the cast in castView.
    target.edit_money = (ClearableEditText) finder.castView(view, R.id.edit_money, "field 'edit_money'");
    // get_all is the second of the four clickable views and is wired to the same onClick in the
    // same way as image_warn.
    view = finder.findRequiredView(source, R.id.get_all, "field 'get_all' and method 'onClick'");
    target.get_all = (TextView) finder.castView(view, R.id.get_all, "field 'get_all'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.sure_money_category, "field 'sure_money_category'");
    target.sure_money_category = (LinearLayout) finder.castView(view, R.id.sure_money_category, "field 'sure_money_category'");
    view = finder.findRequiredView(source, R.id.sure_money_title, "field 'sure_money_title'");
    target.sure_money_title = (TextView) finder.castView(view, R.id.sure_money_title, "field 'sure_money_title'");
    view = finder.findRequiredView(source, R.id.sure_money, "field 'sure_money'");
    target.sure_money = (TextView) finder.castView(view, R.id.sure_money, "field 'sure_money'");
    view = finder.findRequiredView(source, R.id.factorage_category, "field 'factorage_category'");
    target.factorage_category = (LinearLayout) finder.castView(view, R.id.factorage_category, "field 'factorage_category'");
    view = finder.findRequiredView(source, R.id.factorage_title, "field 'factorage_title'");
    target.factorage_title = (TextView) finder.castView(view, R.id.factorage_title, "field 'factorage_title'");
    view = finder.findRequiredView(source, R.id.factorage_money, "field 'factorage_money'");
    target.factorage_money = (TextView) finder.castView(view, R.id.factorage_money, "field 'factorage_money'");
    // help uses the same debounced wiring, so a quick double tap on it and on another wired view
    // yields a single onClick call.
    view = finder.findRequiredView(source, R.id.help, "field 'help' and method 'onClick'");
    target.help = (ImageView) finder.castView(view, R.id.help, "field 'help'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.suggestion, "field 'suggestion'");
    target.suggestion = (LinearLayout) finder.castView(view, R.id.suggestion, "field 'suggestion'");
    view = finder.findRequiredView(source, R.id.suggestion_text, "field 'suggestion_text'");
    target.suggestion_text = (TextView) finder.castView(view, R.id.suggestion_text, "field 'suggestion_text'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = (TextView) finder.castView(view, R.id.hint, "field 'hint'");
    // sure_to_get is the last clickable view, bound after the suggestion and hint text views.
    view = finder.findRequiredView(source, R.id.sure_to_get, "field 'sure_to_get' and method 'onClick'");
    target.sure_to_get = (TextView) finder.castView(view, R.id.sure_to_get, "field 'sure_to_get'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners attached in bind stay on the views and still
   * hold a reference to target.
   */
  @Override public void unbind(T target) {
    target.observe_scroll = null;
    target.product_name = null;
    target.bank_name = null;
    target.bank_type_num = null;
    target.lingqu_bank_icon = null;
    target.image_warn = null;
    target.can_get_category = null;
    target.can_get_title = null;
    target.can_get_money = null;
    target.can_get_money_hint = null;
    target.edit_money_category = null;
    target.edit_money_title = null;
    target.edit_money = null;
    target.get_all = null;
    target.sure_money_category = null;
    target.sure_money_title = null;
    target.sure_money = null;
    target.factorage_category = null;
    target.factorage_title = null;
    target.factorage_money = null;
    target.help = null;
    target.suggestion = null;
    target.suggestion_text = null;
    target.hint = null;
    target.sure_to_get = null;
  }
}
