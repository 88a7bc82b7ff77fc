/*
 * Binds the views of OutApplyGuohuaFlexActivity's layout to its fields by resource id and, for
 * five of them (get_all, help, no_help, click_retry, sure_to_get), attaches a click listener that
 * forwards to the activity's single onClick. bind has to run before the activity touches any of
 * these fields, and unbind later sets every one of them back to null. Each lookup is required, so
 * a layout without one of these ids fails during bind instead of leaving a field null. The quoted
 * description strings only label the field or method in that failure message.
 */
package com.galmerex.android.biz.creditor.out;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

// Generated code from Butter Knife. Do not modify!
public class OutApplyGuohuaFlexActivity$$ViewBinder<T extends OutApplyGuohuaFlexActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds each view in source, casts it to the declared type of its field, and stores it on
   * target. For clickable views the same found view then gets a listener, so field and handler
   * always refer to one object.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, because after the cast the raw view is
    // still needed to attach the listener.
    View view;
    view = finder.findRequiredView(source, R.id.observe_scroll, "field 'observe_scroll'");
    target.observe_scroll = finder.castView(view, R.id.observe_scroll, "field 'observe_scroll'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'product_name'");
    target.product_name = finder.castView(view, R.id.product_name, "field 'product_name'");
    view = finder.findRequiredView(source, R.id.bank_info, "field 'bank_info'");
    target.bank_info = finder.castView(view, R.id.bank_info, "field 'bank_info'");
    view = finder.findRequiredView(source, R.id.lingqu_bank_icon, "field 'lingqu_bank_icon'");
    target.lingqu_bank_icon = finder.castView(view, R.id.lingqu_bank_icon, "field 'lingqu_bank_icon'");
    view = finder.findRequiredView(source, R.id.lingqu_suggestion, "field 'lingqu_suggestion'");
    target.lingqu_suggestion = finder.castView(view, R.id.lingqu_suggestion, "field 'lingqu_suggestion'");
    view = finder.findRequiredView(source, R.id.can_get_category, "field 'can_get_category'");
    target.can_get_category = finder.castView(view, R.id.can_get_category, "field 'can_get_category'");
    view = finder.findRequiredView(source, R.id.can_get_suggestion, "field 'can_get_suggestion'");
    target.can_get_suggestion = finder.castView(view, R.id.can_get_suggestion, "field 'can_get_suggestion'");
    view = finder.findRequiredView(source, R.id.edit_money_category, "field 'edit_money_category'");
    target.edit_money_category = finder.castView(view, R.id.edit_money_category, "field 'edit_money_category'");
    view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
    target.edit_money = finder.castView(view, R.id.edit_money, "field 'edit_money'");
    // The description names both the field and onClick, because a missing get_all view would break
    // the field and the click handling together.
    view = finder.findRequiredView(source, R.id.get_all, "field 'get_all' and method 'onClick'");
    target.get_all = finder.castView(view, R.id.get_all, "field 'get_all'");
    // Butter Knife's debouncing listener ignores clicks that arrive in quick succession, so a fast
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The help icon is wired like get_all, but the activity's onClick compares the view only with
    // get_all and sure_to_get, so this click reaches only the base class handling.
    view = finder.findRequiredView(source, R.id.help, "field 'help' and method 'onClick'");
    target.help = finder.castView(view, R.id.help, "field 'help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // no_help is handled like help: the click is forwarded, and beyond the base class no branch in
    // onClick matches it.
    view = finder.findRequiredView(source, R.id.no_help, "field 'no_help' and method 'onClick'");
    target.no_help = finder.castView(view, R.id.no_help, "field 'no_help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.sure_money_category, "field 'sure_money_category'");
    target.sure_money_category = finder.castView(view, R.id.sure_money_category, "field 'sure_money_category'");
    view = finder.findRequiredView(source, R.id.sure_money, "field 'sure_money'");
    target.sure_money = finder.castView(view, R.id.sure_money, "field 'sure_money'");
    view = finder.findRequiredView(source, R.id.factorage_category, "field 'factorage_category'");
    target.factorage_category = finder.castView(view, R.id.factorage_category, "field 'factorage_category'");
    view = finder.findRequiredView(source, R.id.factorage_money, "field 'factorage_money'");
    target.factorage_money = finder.castView(view, R.id.factorage_money, "field 'factorage_money'");
    // click_retry is forwarded to onClick in the same way; the activity adds no branch of its own
    // for it.
    view = finder.findRequiredView(source, R.id.click_retry, "field 'click_retry' and method 'onClick'");
    target.click_retry = finder.castView(view, R.id.click_retry, "field 'click_retry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.no_factorage_category, "field 'no_factorage_category'");
    target.no_factorage_category = finder.castView(view, R.id.no_factorage_category, "field 'no_factorage_category'");
    view = finder.findRequiredView(source, R.id.no_factorage_title, "field 'no_factorage_title'");
    target.no_factorage_title = finder.castView(view, R.id.no_factorage_title, "field 'no_factorage_title'");
    view = finder.findRequiredView(source, R.id.no_factorage_hint, "field 'no_factorage_hint'");
    target.no_factorage_hint = finder.castView(view, R.id.no_factorage_hint, "field 'no_factorage_hint'");
    view = finder.findRequiredView(source, R.id.progressbar_pay, "field 'progressbar_pay'");
    target.progressbar_pay = finder.castView(view, R.id.progressbar_pay, "field 'progressbar_pay'");
    view = finder.findRequiredView(source, R.id.daozhang_category, "field 'daozhang_category'");
    target.daozhang_category = finder.castView(view, R.id.daozhang_category, "field 'daozhang_category'");
    view = finder.findRequiredView(source, R.id.daozhang_money, "field 'daozhang_money'");
    target.daozhang_money = finder.castView(view, R.id.daozhang_money, "field 'daozhang_money'");
    view = finder.findRequiredView(source, R.id.error_hint, "field 'error_hint'");
    target.error_hint = finder.castView(view, R.id.error_hint, "field 'error_hint'");
    // The sure_to_get click is the one that submits the amount and opens the next screen through
    // the activity's onClick.
    view = finder.findRequiredView(source, R.id.sure_to_get, "field 'sure_to_get' and method 'onClick'");
    target.sure_to_get = finder.castView(view, R.id.sure_to_get, "field 'sure_to_get'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Sets all 25 bound fields to null so the activity no longer holds its views after teardown. The
   * listeners attached in bind are not removed here; they stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.observe_scroll = null;
    target.product_name = null;
    target.bank_info = null;
    target.lingqu_bank_icon = null;
    target.lingqu_suggestion = null;
    target.can_get_category = null;
    target.can_get_suggestion = null;
    target.edit_money_category = null;
    target.edit_money = null;
    target.get_all = null;
    target.help = null;
    target.no_help = null;
    target.sure_money_category = null;
    target.sure_money = null;
    target.factorage_category = null;
    target.factorage_money = null;
    target.click_retry = null;
    target.no_factorage_category = null;
    target.no_factorage_title = null;
    target.no_factorage_hint = null;
    target.progressbar_pay = null;
    target.daozhang_category = null;
    target.daozhang_money = null;
    target.error_hint = null;
    target.sure_to_get = null;
  }
}
