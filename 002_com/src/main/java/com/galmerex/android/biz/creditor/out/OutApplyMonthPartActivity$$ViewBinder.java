/*
 * Wires the views of an OutApplyMonthPartActivity layout into the activity's fields and routes
 * clicks on six of them to the activity's single onClick method. bind looks up each id through the
 * supplied Finder, which decides how source is searched. It then casts the result to the field's
 * type and stores it on the target, and unbind later sets the same fields back to null. bind must
 * run after the layout holding these ids is in place. Fields are filled in the order listed, so a
 * failure partway leaves the earlier fields assigned. Each click listener keeps a reference to the
 * target.
 */
package com.galmerex.android.biz.creditor.out;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * T lets the same binder serve OutApplyMonthPartActivity and any subclass, whose inherited fields
 * are filled the same way.
 */
public class OutApplyMonthPartActivity$$ViewBinder<T extends OutApplyMonthPartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a missing id makes bind throw rather than leave a field
   * null. The quoted description, such as "field 'help' and method 'onClick'", is what appears in
   * that error. castView then checks the found view against the field's declared type and fails
   * with the same description if it does not match.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.observe_scroll = finder.castView((View) finder.findRequiredView(source, R.id.observe_scroll, "field 'observe_scroll'"), R.id.observe_scroll, "field 'observe_scroll'");
    target.product_name = finder.castView((View) finder.findRequiredView(source, R.id.product_name, "field 'product_name'"), R.id.product_name, "field 'product_name'");
    // One local is reused for each view that needs both a field and a listener, so the listener
    // goes on exactly the object that was stored.
    View view;
    // The description names the method as well as the field because this view is both assigned and
    // given a click handler, so a missing R.id.image_warn reports both.
    view = finder.findRequiredView(source, R.id.image_warn, "field 'image_warn' and method 'onClick'");
    target.image_warn = finder.castView(view, R.id.image_warn, "field 'image_warn'");
    // DebouncingOnClickListener drops further clicks on any debounced view until the re-enable it
    // posts to the main thread has run, then forwards to doClick. Every handler here calls the
    // same target.onClick, which has to tell the views apart by clickedView's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.bank_name = finder.castView((View) finder.findRequiredView(source, R.id.bank_name, "field 'bank_name'"), R.id.bank_name, "field 'bank_name'");
    target.bank_type_num = finder.castView((View) finder.findRequiredView(source, R.id.bank_type_num, "field 'bank_type_num'"), R.id.bank_type_num, "field 'bank_type_num'");
    target.lingqu_bank_icon = finder.castView((View) finder.findRequiredView(source, R.id.lingqu_bank_icon, "field 'lingqu_bank_icon'"), R.id.lingqu_bank_icon, "field 'lingqu_bank_icon'");
    target.lingqu_suggestion = finder.castView((View) finder.findRequiredView(source, R.id.lingqu_suggestion, "field 'lingqu_suggestion'"), R.id.lingqu_suggestion, "field 'lingqu_suggestion'");
    target.can_get_category = finder.castView((View) finder.findRequiredView(source, R.id.can_get_category, "field 'can_get_category'"), R.id.can_get_category, "field 'can_get_category'");
    target.can_get_suggestion = finder.castView((View) finder.findRequiredView(source, R.id.can_get_suggestion, "field 'can_get_suggestion'"), R.id.can_get_suggestion, "field 'can_get_suggestion'");
    target.edit_money_category = finder.castView((View) finder.findRequiredView(source, R.id.edit_money_category, "field 'edit_money_category'"), R.id.edit_money_category, "field 'edit_money_category'");
    target.edit_money = finder.castView((View) finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'"), R.id.edit_money, "field 'edit_money'");
    // get_all, help, no_help, click_retry and sure_to_get each receive their own listener
    // instance, but all of them share the one onClick on the target.
    view = finder.findRequiredView(source, R.id.get_all, "field 'get_all' and method 'onClick'");
    target.get_all = finder.castView(view, R.id.get_all, "field 'get_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.help, "field 'help' and method 'onClick'");
    target.help = finder.castView(view, R.id.help, "field 'help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.no_help, "field 'no_help' and method 'onClick'");
    target.no_help = finder.castView(view, R.id.no_help, "field 'no_help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.sure_money_category = finder.castView((View) finder.findRequiredView(source, R.id.sure_money_category, "field 'sure_money_category'"), R.id.sure_money_category, "field 'sure_money_category'");
    target.sure_money = finder.castView((View) finder.findRequiredView(source, R.id.sure_money, "field 'sure_money'"), R.id.sure_money, "field 'sure_money'");
    target.factorage_category = finder.castView((View) finder.findRequiredView(source, R.id.factorage_category, "field 'factorage_category'"), R.id.factorage_category, "field 'factorage_category'");
    target.factorage_money = finder.castView((View) finder.findRequiredView(source, R.id.factorage_money, "field 'factorage_money'"), R.id.factorage_money, "field 'factorage_money'");
    view = finder.findRequiredView(source, R.id.click_retry, "field 'click_retry' and method 'onClick'");
    target.click_retry = finder.castView(view, R.id.click_retry, "field 'click_retry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.no_factorage_category = finder.castView((View) finder.findRequiredView(source, R.id.no_factorage_category, "field 'no_factorage_category'"), R.id.no_factorage_category, "field 'no_factorage_category'");
    target.no_factorage_title = finder.castView((View) finder.findRequiredView(source, R.id.no_factorage_title, "field 'no_factorage_title'"), R.id.no_factorage_title, "field 'no_factorage_title'");
    target.no_factorage_hint = finder.castView((View) finder.findRequiredView(source, R.id.no_factorage_hint, "field 'no_factorage_hint'"), R.id.no_factorage_hint, "field 'no_factorage_hint'");
    target.daily_profit_hint = finder.castView((View) finder.findRequiredView(source, R.id.daily_profit_hint, "field 'daily_profit_hint'"), R.id.daily_profit_hint, "field 'daily_profit_hint'");
    // progressbar_pay goes through the same castView check as the text fields, so the layout view
    // with this id must match whatever type the field declares.
    target.progressbar_pay = finder.castView((View) finder.findRequiredView(source, R.id.progressbar_pay, "field 'progressbar_pay'"), R.id.progressbar_pay, "field 'progressbar_pay'");
    target.daozhang_category = finder.castView((View) finder.findRequiredView(source, R.id.daozhang_category, "field 'daozhang_category'"), R.id.daozhang_category, "field 'daozhang_category'");
    target.daozhang_money = finder.castView((View) finder.findRequiredView(source, R.id.daozhang_money, "field 'daozhang_money'"), R.id.daozhang_money, "field 'daozhang_money'");
    target.error_hint = finder.castView((View) finder.findRequiredView(source, R.id.error_hint, "field 'error_hint'"), R.id.error_hint, "field 'error_hint'");
    view = finder.findRequiredView(source, R.id.sure_to_get, "field 'sure_to_get' and method 'onClick'");
    target.sure_to_get = finder.castView(view, R.id.sure_to_get, "field 'sure_to_get'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears every field that bind assigned, in the same order, so the target no longer holds the
   * views. The click listeners set in bind are not removed here and keep their reference to the
   * target.
   */
  @Override public void unbind(T target) {
    target.observe_scroll = null;
    target.product_name = null;
    target.image_warn = null;
    target.bank_name = null;
    target.bank_type_num = null;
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
    target.daily_profit_hint = null;
    target.progressbar_pay = null;
    target.daozhang_category = null;
    target.daozhang_money = null;
    target.error_hint = null;
    target.sure_to_get = null;
  }
}
