/*
 * Connects the views and click handling of a BuyFlexActivity to its layout through ButterKnife's
 * ViewBinder contract. bind walks a fixed sequence of layout ids. It looks each one up as a
 * required view and stores it in the matching field of the target, cast when the field needs a
 * subtype. For eighteen of those views it also attaches a debouncing click listener that forwards
 * to the one target.onClick(View). unbind clears the same fields in the same order, so the fields
 * are usable only between a successful bind and the following unbind.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * The type parameter lets this binder serve BuyFlexActivity or a subclass; target is typed T so
 * the field writes and the onClick calls compile against the activity's own members.
 */
public class BuyFlexActivity$$ViewBinder<T extends BuyFlexActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs findRequiredView, which in ButterKnife throws an IllegalStateException
   * containing the given description when the id is not found under source, with castView, which
   * throws the same way when the view is not of the field's type. The steps run strictly in
   * sequence, so a failure part way leaves every earlier field set and every later field null. How
   * ids are searched in source is left to the finder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup, before view is overwritten by the next id.
    View view;
    // The description names both the field and the onClick method, so an exception for a missing
    // id reports every binding that depends on that view.
    view = finder.findRequiredView(source, R.id.hongkang_area_text, "field 'hongkang_area_text' and method 'onClick'");
    // castView returns the same view typed as the field; for a field declared as, say, a TextView,
    // a layout element of another class fails here rather than later in the activity.
    target.hongkang_area_text = finder.castView(view, R.id.hongkang_area_text, "field 'hongkang_area_text'");
    // DebouncingOnClickListener ignores a further click delivered before the main thread has
    // processed the one it just handled, so a quick double tap reaches onClick once instead of
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in bind calls this same method with the tapped view, so onClick has to
        // branch on v.getId(); from this listener v.getId() equals R.id.hongkang_area_text.
        target.onClick(v);
      }
    });
    // Views bound without a listener, like this one, are only read or updated by the activity;
    // they never raise onClick.
    view = finder.findRequiredView(source, R.id.hongkang_address_text, "field 'hongkang_address_text'");
    target.hongkang_address_text = finder.castView(view, R.id.hongkang_address_text, "field 'hongkang_address_text'");
    view = finder.findRequiredView(source, R.id.hongkang_text_count, "field 'hongkang_text_count'");
    target.hongkang_text_count = finder.castView(view, R.id.hongkang_text_count, "field 'hongkang_text_count'");
    // Both the field and the listener refer to the same bank_category view, so the activity can
    // update the view that was tapped through its field.
    view = finder.findRequiredView(source, R.id.bank_category, "field 'bank_category' and method 'onClick'");
    target.bank_category = finder.castView(view, R.id.bank_category, "field 'bank_category'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_icon, "field 'bank_icon'");
    target.bank_icon = finder.castView(view, R.id.bank_icon, "field 'bank_icon'");
    view = finder.findRequiredView(source, R.id.bank_select, "field 'bank_select'");
    target.bank_select = finder.castView(view, R.id.bank_select, "field 'bank_select'");
    view = finder.findRequiredView(source, R.id.bank_text, "field 'bank_text'");
    target.bank_text = finder.castView(view, R.id.bank_text, "field 'bank_text'");
    view = finder.findRequiredView(source, R.id.bank_back, "field 'bank_back'");
    target.bank_back = finder.castView(view, R.id.bank_back, "field 'bank_back'");
    view = finder.findRequiredView(source, R.id.bank_hint, "field 'bank_hint'");
    target.bank_hint = finder.castView(view, R.id.bank_hint, "field 'bank_hint'");
    view = finder.findRequiredView(source, R.id.bank_default_text, "field 'bank_default_text'");
    target.bank_default_text = finder.castView(view, R.id.bank_default_text, "field 'bank_default_text'");
    view = finder.findRequiredView(source, R.id.buy_product, "field 'buy_product'");
    target.buy_product = finder.castView(view, R.id.buy_product, "field 'buy_product'");
    view = finder.findRequiredView(source, R.id.buy_suggestion, "field 'buy_suggestion'");
    target.buy_suggestion = finder.castView(view, R.id.buy_suggestion, "field 'buy_suggestion'");
    // edit_money gets a field but no listener here; any input handling for it has to be set up in
    // the activity after bind has run.
    view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
    target.edit_money = finder.castView(view, R.id.edit_money, "field 'edit_money'");
    view = finder.findRequiredView(source, R.id.observeView, "field 'observeView'");
    target.observeView = finder.castView(view, R.id.observeView, "field 'observeView'");
    view = finder.findRequiredView(source, R.id.text_amount_hint, "field 'text_amount_hint'");
    target.text_amount_hint = finder.castView(view, R.id.text_amount_hint, "field 'text_amount_hint'");
    view = finder.findRequiredView(source, R.id.edit_amount, "field 'edit_amount'");
    target.edit_amount = finder.castView(view, R.id.edit_amount, "field 'edit_amount'");
    // Both image_plus and lin_plus get listeners, so onClick has to accept either id for the plus
    // side.
    view = finder.findRequiredView(source, R.id.image_plus, "field 'image_plus' and method 'onClick'");
    target.image_plus = finder.castView(view, R.id.image_plus, "field 'image_plus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_warn, "field 'image_warn' and method 'onClick'");
    // No castView here: the field takes a plain View, so the lookup result is stored without a
    // type check. lin_plus, lin_minus, address_edit_line and relative_view are stored the same
    // way.
    target.image_warn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_cal_result, "field 'text_cal_result'");
    target.text_cal_result = finder.castView(view, R.id.text_cal_result, "field 'text_cal_result'");
    view = finder.findRequiredView(source, R.id.daily_profit_hint, "field 'daily_profit_hint'");
    target.daily_profit_hint = finder.castView(view, R.id.daily_profit_hint, "field 'daily_profit_hint'");
    view = finder.findRequiredView(source, R.id.error_hint, "field 'error_hint'");
    target.error_hint = finder.castView(view, R.id.error_hint, "field 'error_hint'");
    view = finder.findRequiredView(source, R.id.lin_plus, "field 'lin_plus' and method 'onClick'");
    target.lin_plus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Unlike image_plus, image_minus gets no listener; on the minus side only lin_minus reaches
    // onClick.
    view = finder.findRequiredView(source, R.id.image_minus, "field 'image_minus'");
    target.image_minus = finder.castView(view, R.id.image_minus, "field 'image_minus'");
    view = finder.findRequiredView(source, R.id.lin_minus, "field 'lin_minus' and method 'onClick'");
    target.lin_minus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_cal_amount, "field 'text_cal_amount'");
    target.text_cal_amount = finder.castView(view, R.id.text_cal_amount, "field 'text_cal_amount'");
    view = finder.findRequiredView(source, R.id.text_bank_amount, "field 'text_bank_amount'");
    target.text_bank_amount = finder.castView(view, R.id.text_bank_amount, "field 'text_bank_amount'");
    // agreement_checked and text_agreement each forward to onClick on their own, so each id
    // arrives separately and is handled as its own case.
    view = finder.findRequiredView(source, R.id.agreement_checked, "field 'agreement_checked' and method 'onClick'");
    target.agreement_checked = finder.castView(view, R.id.agreement_checked, "field 'agreement_checked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_agreement, "field 'text_agreement' and method 'onClick'");
    target.text_agreement = finder.castView(view, R.id.text_agreement, "field 'text_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The v passed through is the instance stored in text_buy just above, so onClick can compare
    // it by identity or by id with the same result.
    view = finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
    target.text_buy = finder.castView(view, R.id.text_buy, "field 'text_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_purchaser_info, "field 'text_purchaser_info'");
    target.text_purchaser_info = finder.castView(view, R.id.text_purchaser_info, "field 'text_purchaser_info'");
    // edit_tel and edit_email are plain lookups with no listener; only the views given a listener
    // in bind report taps.
    view = finder.findRequiredView(source, R.id.edit_tel, "field 'edit_tel'");
    target.edit_tel = finder.castView(view, R.id.edit_tel, "field 'edit_tel'");
    view = finder.findRequiredView(source, R.id.edit_email, "field 'edit_email'");
    target.edit_email = finder.castView(view, R.id.edit_email, "field 'edit_email'");
    // text_zone is clickable while text_zone_hint, bound further down, is not; a tap on the hint
    // view does not reach onClick.
    view = finder.findRequiredView(source, R.id.text_zone, "field 'text_zone' and method 'onClick'");
    target.text_zone = finder.castView(view, R.id.text_zone, "field 'text_zone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_address, "field 'edit_address'");
    target.edit_address = finder.castView(view, R.id.edit_address, "field 'edit_address'");
    view = finder.findRequiredView(source, R.id.text_hint, "field 'text_hint'");
    target.text_hint = finder.castView(view, R.id.text_hint, "field 'text_hint'");
    // The five insurance views are bound one at a time with identical listeners; each reaches
    // onClick with its own id, R.id.text_insurance_1 through R.id.text_insurance_5.
    view = finder.findRequiredView(source, R.id.text_insurance_1, "field 'text_insurance_1' and method 'onClick'");
    target.text_insurance_1 = finder.castView(view, R.id.text_insurance_1, "field 'text_insurance_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_insurance_2, "field 'text_insurance_2' and method 'onClick'");
    target.text_insurance_2 = finder.castView(view, R.id.text_insurance_2, "field 'text_insurance_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_insurance_3, "field 'text_insurance_3' and method 'onClick'");
    target.text_insurance_3 = finder.castView(view, R.id.text_insurance_3, "field 'text_insurance_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_insurance_4, "field 'text_insurance_4' and method 'onClick'");
    target.text_insurance_4 = finder.castView(view, R.id.text_insurance_4, "field 'text_insurance_4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_insurance_5, "field 'text_insurance_5' and method 'onClick'");
    target.text_insurance_5 = finder.castView(view, R.id.text_insurance_5, "field 'text_insurance_5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here to set_address_info every view is a plain field with no listener, each checked by
    // castView against its declared type.
    view = finder.findRequiredView(source, R.id.daozhang_hint, "field 'daozhang_hint'");
    target.daozhang_hint = finder.castView(view, R.id.daozhang_hint, "field 'daozhang_hint'");
    view = finder.findRequiredView(source, R.id.edit_money_title, "field 'edit_money_title'");
    target.edit_money_title = finder.castView(view, R.id.edit_money_title, "field 'edit_money_title'");
    view = finder.findRequiredView(source, R.id.text_purchaser_hint, "field 'text_purchaser_hint'");
    target.text_purchaser_hint = finder.castView(view, R.id.text_purchaser_hint, "field 'text_purchaser_hint'");
    view = finder.findRequiredView(source, R.id.text_tel_hint, "field 'text_tel_hint'");
    target.text_tel_hint = finder.castView(view, R.id.text_tel_hint, "field 'text_tel_hint'");
    view = finder.findRequiredView(source, R.id.text_email_hint, "field 'text_email_hint'");
    target.text_email_hint = finder.castView(view, R.id.text_email_hint, "field 'text_email_hint'");
    view = finder.findRequiredView(source, R.id.text_zone_hint, "field 'text_zone_hint'");
    target.text_zone_hint = finder.castView(view, R.id.text_zone_hint, "field 'text_zone_hint'");
    view = finder.findRequiredView(source, R.id.text_address_hint, "field 'text_address_hint'");
    target.text_address_hint = finder.castView(view, R.id.text_address_hint, "field 'text_address_hint'");
    view = finder.findRequiredView(source, R.id.text_buy_person, "field 'text_buy_person'");
    target.text_buy_person = finder.castView(view, R.id.text_buy_person, "field 'text_buy_person'");
    view = finder.findRequiredView(source, R.id.text_profit_person, "field 'text_profit_person'");
    target.text_profit_person = finder.castView(view, R.id.text_profit_person, "field 'text_profit_person'");
    // set_address_info and address_edit_icon both forward to onClick, each under its own id.
    view = finder.findRequiredView(source, R.id.set_address_info, "field 'set_address_info' and method 'onClick'");
    target.set_address_info = finder.castView(view, R.id.set_address_info, "field 'set_address_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.address_edit_title, "field 'address_edit_title'");
    target.address_edit_title = finder.castView(view, R.id.address_edit_title, "field 'address_edit_title'");
    view = finder.findRequiredView(source, R.id.set_address_text, "field 'set_address_text'");
    target.set_address_text = finder.castView(view, R.id.set_address_text, "field 'set_address_text'");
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.address_edit_text, "field 'address_edit_text'");
    target.address_edit_text = finder.castView(view, R.id.address_edit_text, "field 'address_edit_text'");
    view = finder.findRequiredView(source, R.id.address_edit_category, "field 'address_edit_category'");
    target.address_edit_category = finder.castView(view, R.id.address_edit_category, "field 'address_edit_category'");
    view = finder.findRequiredView(source, R.id.address_edit_line, "field 'address_edit_line'");
    // Stored without a cast, like the other plain View fields.
    target.address_edit_line = view;
    view = finder.findRequiredView(source, R.id.text_buy_category, "field 'text_buy_category'");
    target.text_buy_category = finder.castView(view, R.id.text_buy_category, "field 'text_buy_category'");
    // text_buy_first is the last view given a listener; the lookups after it only fill fields.
    view = finder.findRequiredView(source, R.id.text_buy_first, "field 'text_buy_first' and method 'onClick'");
    target.text_buy_first = finder.castView(view, R.id.text_buy_first, "field 'text_buy_first'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // refreshView, emptyView and the container views that follow are still required, so each id
    // must be in the layout or bind throws before reaching relative_view.
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.edit_money_category, "field 'edit_money_category'");
    target.edit_money_category = finder.castView(view, R.id.edit_money_category, "field 'edit_money_category'");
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
    view = finder.findRequiredView(source, R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'");
    target.autoChangeLineLayout = finder.castView(view, R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'");
    view = finder.findRequiredView(source, R.id.auto_lin, "field 'auto_lin'");
    target.auto_lin = finder.castView(view, R.id.auto_lin, "field 'auto_lin'");
    // This is the last lookup; once it succeeds, every field that unbind clears holds a view and
    // bind returns.
    view = finder.findRequiredView(source, R.id.relative_view, "field 'relative_view'");
    target.relative_view = view;
  }

  /**
   * Sets each field that bind assigned back to null, in the same order, so the activity no longer
   * holds the views. The listeners set in bind stay on the views, and each still references target
   * through the final parameter it captured. Activity code that reads these fields after unbind
   * sees null.
   */
  @Override public void unbind(T target) {
    // Each line pairs with one assignment in bind; a field added there needs its own line here, or
    // unbind leaves it holding its view.
    target.hongkang_area_text = null;
    target.hongkang_address_text = null;
    target.hongkang_text_count = null;
    target.bank_category = null;
    target.bank_icon = null;
    target.bank_select = null;
    target.bank_text = null;
    target.bank_back = null;
    target.bank_hint = null;
    target.bank_default_text = null;
    target.buy_product = null;
    target.buy_suggestion = null;
    target.edit_money = null;
    target.observeView = null;
    target.text_amount_hint = null;
    target.edit_amount = null;
    target.image_plus = null;
    target.image_warn = null;
    target.text_cal_result = null;
    target.daily_profit_hint = null;
    target.error_hint = null;
    target.lin_plus = null;
    target.image_minus = null;
    target.lin_minus = null;
    target.text_cal_amount = null;
    target.text_bank_amount = null;
    target.agreement_checked = null;
    target.text_agreement = null;
    target.text_buy = null;
    target.text_purchaser_info = null;
    target.edit_tel = null;
    target.edit_email = null;
    target.text_zone = null;
    target.edit_address = null;
    target.text_hint = null;
    target.text_insurance_1 = null;
    target.text_insurance_2 = null;
    target.text_insurance_3 = null;
    target.text_insurance_4 = null;
    target.text_insurance_5 = null;
    target.daozhang_hint = null;
    target.edit_money_title = null;
    target.text_purchaser_hint = null;
    target.text_tel_hint = null;
    target.text_email_hint = null;
    target.text_zone_hint = null;
    target.text_address_hint = null;
    target.text_buy_person = null;
    target.text_profit_person = null;
    target.set_address_info = null;
    target.address_edit_title = null;
    target.set_address_text = null;
    target.basic_info_title = null;
    target.basic_info_name = null;
    target.basic_info_card = null;
    target.basic_info_phone = null;
    target.address_edit_icon = null;
    target.address_edit_text = null;
    target.address_edit_category = null;
    target.address_edit_line = null;
    target.text_buy_category = null;
    target.text_buy_first = null;
    target.refreshView = null;
    target.edit_money_category = null;
    target.lin_root = null;
    target.emptyView = null;
    target.lin_info = null;
    target.lin_insurance_info = null;
    target.lin_agreement = null;
    target.autoChangeLineLayout = null;
    target.auto_lin = null;
    // relative_view is cleared last, matching its place as bind's last lookup.
    target.relative_view = null;
  }
}
