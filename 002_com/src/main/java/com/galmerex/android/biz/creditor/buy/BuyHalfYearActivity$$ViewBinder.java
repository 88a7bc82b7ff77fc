/*
 * Wires the views of the half-year buy screen into the fields of a BuyHalfYearActivity and
 * detaches them again. bind looks up each of 48 view ids in source through the ButterKnife finder,
 * casts most of them to their field types and stores them on target. Five of them (init_fee_icon,
 * year_profit_icon, hongkang_area_text, text_buy, address_edit_icon) also get a debouncing click
 * listener that forwards to target.onClick. unbind clears the same 48 fields, so a field added to
 * bind needs a matching null in unbind.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;

import com.galmerex.android.R;

/**
 * The bound on T lets this binder serve BuyHalfYearActivity or any subclass of it. Every field it
 * writes is reached as target.field, so each one must be visible to this class from the same
 * package; a private field would not compile here.
 */
public class BuyHalfYearActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.buy.BuyHalfYearActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Lookups fail fast. findRequiredView throws with the given description when an id is absent
   * from source, and castView throws when the found view is not of the field's type. A layout that
   * lacks any of these ids, or holds a different widget class at one of them, stops binding
   * partway: the fields before it are set and the fields after it stay null.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call below has to come
    // before the next findRequiredView overwrites view.
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.buy_suggestion, "field 'buy_suggestion'");
    target.buy_suggestion = finder.castView(view, R.id.buy_suggestion, "field 'buy_suggestion'");
    view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
    target.edit_money = finder.castView(view, R.id.edit_money, "field 'edit_money'");
    view = finder.findRequiredView(source, R.id.error_hint, "field 'error_hint'");
    target.error_hint = finder.castView(view, R.id.error_hint, "field 'error_hint'");
    // The description names both the field and the onClick method because a missing init_fee_icon
    // breaks both. The string is used only in the exception message.
    view = finder.findRequiredView(source, R.id.init_fee_icon, "field 'init_fee_icon' and method 'onClick'");
    target.init_fee_icon = finder.castView(view, R.id.init_fee_icon, "field 'init_fee_icon'");
    // DebouncingOnClickListener shares one enabled flag across all its instances and sets it back
    // with a post to the view's handler. A second tap on any of the five clickable views, arriving
    // before that posted re-enable runs, is therefore dropped instead of calling onClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          // All five listeners call the same target.onClick with the clicked view, so the activity
          // can tell the sources apart only by comparing v against its bound fields or their ids.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.init_fee_hint, "field 'init_fee_hint'");
    target.init_fee_hint = finder.castView(view, R.id.init_fee_hint, "field 'init_fee_hint'");
    view = finder.findRequiredView(source, R.id.init_fee_money, "field 'init_fee_money'");
    target.init_fee_money = finder.castView(view, R.id.init_fee_money, "field 'init_fee_money'");
    view = finder.findRequiredView(source, R.id.actual_base_hint, "field 'actual_base_hint'");
    target.actual_base_hint = finder.castView(view, R.id.actual_base_hint, "field 'actual_base_hint'");
    view = finder.findRequiredView(source, R.id.actual_base_money, "field 'actual_base_money'");
    target.actual_base_money = finder.castView(view, R.id.actual_base_money, "field 'actual_base_money'");
    view = finder.findRequiredView(source, R.id.year_profit_icon, "field 'year_profit_icon' and method 'onClick'");
    target.year_profit_icon = finder.castView(view, R.id.year_profit_icon, "field 'year_profit_icon'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.year_profit_hint, "field 'year_profit_hint'");
    target.year_profit_hint = finder.castView(view, R.id.year_profit_hint, "field 'year_profit_hint'");
    view = finder.findRequiredView(source, R.id.year_profit_money, "field 'year_profit_money'");
    target.year_profit_money = finder.castView(view, R.id.year_profit_money, "field 'year_profit_money'");
    view = finder.findRequiredView(source, R.id.year_profit_title, "field 'year_profit_title'");
    target.year_profit_title = finder.castView(view, R.id.year_profit_title, "field 'year_profit_title'");
    view = finder.findRequiredView(source, R.id.payWayContainer, "field 'payWayContainer'");
    target.payWayContainer = finder.castView(view, R.id.payWayContainer, "field 'payWayContainer'");
    view = finder.findRequiredView(source, R.id.hongkang_area_text, "field 'hongkang_area_text' and method 'onClick'");
    target.hongkang_area_text = finder.castView(view, R.id.hongkang_area_text, "field 'hongkang_area_text'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.hongkang_address_text, "field 'hongkang_address_text'");
    target.hongkang_address_text = finder.castView(view, R.id.hongkang_address_text, "field 'hongkang_address_text'");
    view = finder.findRequiredView(source, R.id.hongkang_text_count, "field 'hongkang_text_count'");
    target.hongkang_text_count = finder.castView(view, R.id.hongkang_text_count, "field 'hongkang_text_count'");
    view = finder.findRequiredView(source, R.id.observeView, "field 'observeView'");
    target.observeView = finder.castView(view, R.id.observeView, "field 'observeView'");
    // text_buy shares the debounce flag with the other clickable views. For example, a tap here
    // that lands right after a tap on year_profit_icon, before the re-enable has run, is ignored.
    view = finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
    target.text_buy = finder.castView(view, R.id.text_buy, "field 'text_buy'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.text_buy_category, "field 'text_buy_category'");
    target.text_buy_category = finder.castView(view, R.id.text_buy_category, "field 'text_buy_category'");
    view = finder.findRequiredView(source, R.id.edit_tel, "field 'edit_tel'");
    target.edit_tel = finder.castView(view, R.id.edit_tel, "field 'edit_tel'");
    view = finder.findRequiredView(source, R.id.edit_email, "field 'edit_email'");
    target.edit_email = finder.castView(view, R.id.edit_email, "field 'edit_email'");
    view = finder.findRequiredView(source, R.id.edit_address, "field 'edit_address'");
    target.edit_address = finder.castView(view, R.id.edit_address, "field 'edit_address'");
    view = finder.findRequiredView(source, R.id.text_hint, "field 'text_hint'");
    target.text_hint = finder.castView(view, R.id.text_hint, "field 'text_hint'");
    view = finder.findRequiredView(source, R.id.edit_money_title, "field 'edit_money_title'");
    target.edit_money_title = finder.castView(view, R.id.edit_money_title, "field 'edit_money_title'");
    view = finder.findRequiredView(source, R.id.text_tel_hint, "field 'text_tel_hint'");
    target.text_tel_hint = finder.castView(view, R.id.text_tel_hint, "field 'text_tel_hint'");
    view = finder.findRequiredView(source, R.id.text_email_hint, "field 'text_email_hint'");
    target.text_email_hint = finder.castView(view, R.id.text_email_hint, "field 'text_email_hint'");
    view = finder.findRequiredView(source, R.id.text_address_hint, "field 'text_address_hint'");
    target.text_address_hint = finder.castView(view, R.id.text_address_hint, "field 'text_address_hint'");
    view = finder.findRequiredView(source, R.id.text_buy_person, "field 'text_buy_person'");
    target.text_buy_person = finder.castView(view, R.id.text_buy_person, "field 'text_buy_person'");
    view = finder.findRequiredView(source, R.id.text_profit_person, "field 'text_profit_person'");
    target.text_profit_person = finder.castView(view, R.id.text_profit_person, "field 'text_profit_person'");
    view = finder.findRequiredView(source, R.id.address_edit_title, "field 'address_edit_title'");
    target.address_edit_title = finder.castView(view, R.id.address_edit_title, "field 'address_edit_title'");
    view = finder.findRequiredView(source, R.id.basic_info_title, "field 'basic_info_title'");
    target.basic_info_title = finder.castView(view, R.id.basic_info_title, "field 'basic_info_title'");
    view = finder.findRequiredView(source, R.id.basic_info_name, "field 'basic_info_name'");
    target.basic_info_name = finder.castView(view, R.id.basic_info_name, "field 'basic_info_name'");
    view = finder.findRequiredView(source, R.id.basic_info_card, "field 'basic_info_card'");
    target.basic_info_card = finder.castView(view, R.id.basic_info_card, "field 'basic_info_card'");
    view = finder.findRequiredView(source, R.id.basic_info_phone, "field 'basic_info_phone'");
    target.basic_info_phone = finder.castView(view, R.id.basic_info_phone, "field 'basic_info_phone'");
    view = finder.findRequiredView(source, R.id.address_edit_icon, "field 'address_edit_icon' and method 'onClick'");
    target.address_edit_icon = finder.castView(view, R.id.address_edit_icon, "field 'address_edit_icon'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.address_edit_text, "field 'address_edit_text'");
    target.address_edit_text = finder.castView(view, R.id.address_edit_text, "field 'address_edit_text'");
    view = finder.findRequiredView(source, R.id.address_edit_category, "field 'address_edit_category'");
    target.address_edit_category = finder.castView(view, R.id.address_edit_category, "field 'address_edit_category'");
    // address_edit_line is stored as found, without castView, so any View subclass at this id is
    // accepted. The same holds for relative_view at the end of bind.
    view = finder.findRequiredView(source, R.id.address_edit_line, "field 'address_edit_line'");
    target.address_edit_line = view;
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.lin_root, "field 'lin_root'");
    target.lin_root = finder.castView(view, R.id.lin_root, "field 'lin_root'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.lin_info, "field 'lin_info'");
    target.lin_info = finder.castView(view, R.id.lin_info, "field 'lin_info'");
    view = finder.findRequiredView(source, R.id.lin_insurance_info, "field 'lin_insurance_info'");
    target.lin_insurance_info = finder.castView(view, R.id.lin_insurance_info, "field 'lin_insurance_info'");
    view = finder.findRequiredView(source, R.id.lin_agreement, "field 'lin_agreement'");
    target.lin_agreement = finder.castView(view, R.id.lin_agreement, "field 'lin_agreement'");
    view = finder.findRequiredView(source, R.id.halfyear_suggestion, "field 'halfyear_suggestion'");
    target.halfyear_suggestion = finder.castView(view, R.id.halfyear_suggestion, "field 'halfyear_suggestion'");
    view = finder.findRequiredView(source, R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'");
    target.autoChangeLineLayout = finder.castView(view, R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'");
    view = finder.findRequiredView(source, R.id.relative_view, "field 'relative_view'");
    target.relative_view = view;
  }

  /**
   * Sets each field that bind assigned back to null, in the same order, so the activity no longer
   * holds the views after unbinding. The click listeners attached in bind are not removed; only
   * the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.titlebar = null;
    target.buy_suggestion = null;
    target.edit_money = null;
    target.error_hint = null;
    target.init_fee_icon = null;
    target.init_fee_hint = null;
    target.init_fee_money = null;
    target.actual_base_hint = null;
    target.actual_base_money = null;
    target.year_profit_icon = null;
    target.year_profit_hint = null;
    target.year_profit_money = null;
    target.year_profit_title = null;
    target.payWayContainer = null;
    target.hongkang_area_text = null;
    target.hongkang_address_text = null;
    target.hongkang_text_count = null;
    target.observeView = null;
    target.text_buy = null;
    target.text_buy_category = null;
    target.edit_tel = null;
    target.edit_email = null;
    target.edit_address = null;
    target.text_hint = null;
    target.edit_money_title = null;
    target.text_tel_hint = null;
    target.text_email_hint = null;
    target.text_address_hint = null;
    target.text_buy_person = null;
    target.text_profit_person = null;
    target.address_edit_title = null;
    target.basic_info_title = null;
    target.basic_info_name = null;
    target.basic_info_card = null;
    target.basic_info_phone = null;
    target.address_edit_icon = null;
    target.address_edit_text = null;
    target.address_edit_category = null;
    target.address_edit_line = null;
    target.refreshView = null;
    target.lin_root = null;
    target.emptyView = null;
    target.lin_info = null;
    target.lin_insurance_info = null;
    target.lin_agreement = null;
    target.halfyear_suggestion = null;
    target.autoChangeLineLayout = null;
    target.relative_view = null;
  }
}
