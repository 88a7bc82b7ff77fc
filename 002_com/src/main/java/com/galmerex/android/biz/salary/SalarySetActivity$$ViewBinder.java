/*
 * Binds every view field of SalarySetActivity from its layout and wires six of them (text_buy,
 * salary_date, bank_category, salary_profit_category, jinku_title, jinku_icon) to the activity's
 * one onClick method. Each lookup uses findRequiredView, so a missing id makes binding fail with
 * the field's description instead of leaving the field null. unbind nulls all 26 bound fields so
 * the activity no longer holds the views.
 */
package com.galmerex.android.biz.salary;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * Implements ViewBinder directly with no parent binder, so only the fields listed here are bound.
 */
public class SalarySetActivity$$ViewBinder<T extends SalarySetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One scratch variable is reused for every lookup; each result is stored in its field before
    // the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.wg_root, "field 'wg_root'");
    // castView converts to the field's declared type; a view of the wrong type fails with the same
    // field description.
    target.wg_root = finder.castView(view, R.id.wg_root, "field 'wg_root'");
    view = finder.findRequiredView(source, R.id.observeView, "field 'observeView'");
    target.observeView = finder.castView(view, R.id.observeView, "field 'observeView'");
    view = finder.findRequiredView(source, R.id.relative_view, "field 'relative_view'");
    // Stored without a cast, since the field takes a plain View.
    target.relative_view = view;
    view = finder.findRequiredView(source, R.id.text_buy_category, "field 'text_buy_category'");
    target.text_buy_category = finder.castView(view, R.id.text_buy_category, "field 'text_buy_category'");
    // The description names both the field and the onClick method because this view is used for
    // both, so a failure message points at either use.
    view = finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
    target.text_buy = finder.castView(view, R.id.text_buy, "field 'text_buy'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The tapped view is passed on, so the activity's onClick tells the six views apart by
          // the view it receives.
          target.onClick(p0
          );
        }
      });
    // salary_date is bound and wired the same way as text_buy.
    view = finder.findRequiredView(source, R.id.salary_date, "field 'salary_date' and method 'onClick'");
    target.salary_date = finder.castView(view, R.id.salary_date, "field 'salary_date'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    // The views from here to edit_money are bound only as fields, with no listener.
    view = finder.findRequiredView(source, R.id.salary_date_title, "field 'salary_date_title'");
    target.salary_date_title = finder.castView(view, R.id.salary_date_title, "field 'salary_date_title'");
    view = finder.findRequiredView(source, R.id.salary_date_info, "field 'salary_date_info'");
    target.salary_date_info = finder.castView(view, R.id.salary_date_info, "field 'salary_date_info'");
    view = finder.findRequiredView(source, R.id.salary_time_hint, "field 'salary_time_hint'");
    target.salary_time_hint = finder.castView(view, R.id.salary_time_hint, "field 'salary_time_hint'");
    view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
    target.edit_money = finder.castView(view, R.id.edit_money, "field 'edit_money'");
    view = finder.findRequiredView(source, R.id.lin_agreement, "field 'lin_agreement'");
    target.lin_agreement = finder.castView(view, R.id.lin_agreement, "field 'lin_agreement'");
    view = finder.findRequiredView(source, R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'");
    target.autoChangeLineLayout = finder.castView(view, R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'");
    // bank_category follows the same field-plus-onClick pattern.
    view = finder.findRequiredView(source, R.id.bank_category, "field 'bank_category' and method 'onClick'");
    target.bank_category = finder.castView(view, R.id.bank_category, "field 'bank_category'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    // The bank icon, title and info views are display-only and get no listener.
    view = finder.findRequiredView(source, R.id.salary_bank_icon, "field 'salary_bank_icon'");
    target.salary_bank_icon = finder.castView(view, R.id.salary_bank_icon, "field 'salary_bank_icon'");
    view = finder.findRequiredView(source, R.id.salary_bank_title, "field 'salary_bank_title'");
    target.salary_bank_title = finder.castView(view, R.id.salary_bank_title, "field 'salary_bank_title'");
    view = finder.findRequiredView(source, R.id.salary_bank_info, "field 'salary_bank_info'");
    target.salary_bank_info = finder.castView(view, R.id.salary_bank_info, "field 'salary_bank_info'");
    view = finder.findRequiredView(source, R.id.error_hint, "field 'error_hint'");
    target.error_hint = finder.castView(view, R.id.error_hint, "field 'error_hint'");
    // salary_profit_category also routes its clicks to onClick.
    view = finder.findRequiredView(source, R.id.salary_profit_category, "field 'salary_profit_category' and method 'onClick'");
    target.salary_profit_category = finder.castView(view, R.id.salary_profit_category, "field 'salary_profit_category'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    // The views from salary_profit through bank_icon are bound without click handling.
    view = finder.findRequiredView(source, R.id.salary_profit, "field 'salary_profit'");
    target.salary_profit = finder.castView(view, R.id.salary_profit, "field 'salary_profit'");
    view = finder.findRequiredView(source, R.id.bank_info, "field 'bank_info'");
    target.bank_info = finder.castView(view, R.id.bank_info, "field 'bank_info'");
    view = finder.findRequiredView(source, R.id.detail_day, "field 'detail_day'");
    target.detail_day = finder.castView(view, R.id.detail_day, "field 'detail_day'");
    view = finder.findRequiredView(source, R.id.detail_money, "field 'detail_money'");
    target.detail_money = finder.castView(view, R.id.detail_money, "field 'detail_money'");
    view = finder.findRequiredView(source, R.id.bank_icon, "field 'bank_icon'");
    target.bank_icon = finder.castView(view, R.id.bank_icon, "field 'bank_icon'");
    // jinku_title and jinku_icon below both send clicks to the same onClick, each with its own
    // debouncing listener.
    view = finder.findRequiredView(source, R.id.jinku_title, "field 'jinku_title' and method 'onClick'");
    target.jinku_title = finder.castView(view, R.id.jinku_title, "field 'jinku_title'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.jinku_icon, "field 'jinku_icon' and method 'onClick'");
    target.jinku_icon = finder.castView(view, R.id.jinku_icon, "field 'jinku_icon'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    // Like relative_view, adapter_view is kept as a plain View with no cast.
    view = finder.findRequiredView(source, R.id.adapter_view, "field 'adapter_view'");
    target.adapter_view = view;
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in binding order; the click listeners stay attached to the views and are
    // not removed here.
    target.wg_root = null;
    target.observeView = null;
    target.relative_view = null;
    target.text_buy_category = null;
    target.text_buy = null;
    target.salary_date = null;
    target.salary_date_title = null;
    target.salary_date_info = null;
    target.salary_time_hint = null;
    target.edit_money = null;
    target.lin_agreement = null;
    target.autoChangeLineLayout = null;
    target.bank_category = null;
    target.salary_bank_icon = null;
    target.salary_bank_title = null;
    target.salary_bank_info = null;
    target.error_hint = null;
    target.salary_profit_category = null;
    target.salary_profit = null;
    target.bank_info = null;
    target.detail_day = null;
    target.detail_money = null;
    target.bank_icon = null;
    target.jinku_title = null;
    target.jinku_icon = null;
    target.adapter_view = null;
  }
}
