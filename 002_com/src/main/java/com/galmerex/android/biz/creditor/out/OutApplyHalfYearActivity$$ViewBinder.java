/*
 * Binds OutApplyHalfYearActivity's nine view fields and its click handling. bind looks up each
 * view by id in the source, casts it to the field's declared type and stores it on the target. For
 * help, sure_to_get and click_retry it also installs a click listener that forwards to
 * target.onClick. unbind nulls the same nine fields, so the activity's views are usable only
 * between bind and unbind.
 */
package com.galmerex.android.biz.creditor.out;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class OutApplyHalfYearActivity$$ViewBinder<T extends OutApplyHalfYearActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the inflated layout, and castView fails when
   * the view's type does not match the field. The description string names the field in that
   * error. The lookups do not depend on each other, so their order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lingqu_suggestion, "field 'lingqu_suggestion'");
    target.lingqu_suggestion = finder.castView(view, R.id.lingqu_suggestion, "field 'lingqu_suggestion'");
    view = finder.findRequiredView(source, R.id.lingqu_bank_info, "field 'lingqu_bank_info'");
    target.lingqu_bank_info = finder.castView(view, R.id.lingqu_bank_info, "field 'lingqu_bank_info'");
    view = finder.findRequiredView(source, R.id.lingqu_money, "field 'lingqu_money'");
    target.lingqu_money = finder.castView(view, R.id.lingqu_money, "field 'lingqu_money'");
    view = finder.findRequiredView(source, R.id.help, "field 'help' and method 'onClick'");
    target.help = finder.castView(view, R.id.help, "field 'help'");
    // DebouncingOnClickListener filters rapid repeated taps, so one fast double tap reaches
    // onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.factorage_money, "field 'factorage_money'");
    target.factorage_money = finder.castView(view, R.id.factorage_money, "field 'factorage_money'");
    view = finder.findRequiredView(source, R.id.sure_to_get, "field 'sure_to_get' and method 'onClick'");
    target.sure_to_get = finder.castView(view, R.id.sure_to_get, "field 'sure_to_get'");
    // This listener guards the confirm button. A double tap would otherwise reach openGetOutPage
    // twice and start two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.daozhang_money, "field 'daozhang_money'");
    target.daozhang_money = finder.castView(view, R.id.daozhang_money, "field 'daozhang_money'");
    view = finder.findRequiredView(source, R.id.progressbar_pay, "field 'progressbar_pay'");
    target.progressbar_pay = finder.castView(view, R.id.progressbar_pay, "field 'progressbar_pay'");
    view = finder.findRequiredView(source, R.id.click_retry, "field 'click_retry' and method 'onClick'");
    target.click_retry = finder.castView(view, R.id.click_retry, "field 'click_retry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulling the fields lets the activity drop its view references at teardown. The click listeners
   * remain set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.lingqu_suggestion = null;
    target.lingqu_bank_info = null;
    target.lingqu_money = null;
    target.help = null;
    target.factorage_money = null;
    target.sure_to_get = null;
    target.daozhang_money = null;
    target.progressbar_pay = null;
    target.click_retry = null;
  }
}
