/*
 * Connects BuyMonthActivity's view fields to the widgets of its inflated layout, and routes clicks
 * on eighteen of those widgets to the activity's single onClick method. bind runs top to bottom:
 * it looks up each id in the source, casts the view to the field's declared type, stores it on the
 * target, and for click-bound ids attaches a listener that calls back into the target. unbind then
 * sets every field bind assigned back to null. bind must run before the activity reads any of
 * these fields, and after unbind they read as null again.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * Typed on T rather than the concrete activity, so any subclass of BuyMonthActivity can be bound;
 * every field it writes must therefore be visible (not private) on BuyMonthActivity.
 */
public class BuyMonthActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.buy.BuyMonthActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, such as the activity itself or a root view. Each
   * lookup throws if its id is absent, so a layout missing even one of these ids fails here rather
   * than later with a null field. If a throw happens partway through, fields bound earlier stay
   * set and later ones stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every id that needs both a field and a click listener, so the same view object
    // that is stored is the one the listener is attached to.
    View view;
    // The description string only feeds the exception message when the id cannot be found, naming
    // both the field and the method that needed it.
    view = finder.findRequiredView(source, R.id.hongkang_area_text, "field 'hongkang_area_text' and method 'onClick'");
    // castView converts the found View to the field's declared type, inferred from the assignment,
    // and throws with the same kind of message if the layout widget has a different class.
    target.hongkang_area_text = finder.castView(view, R.id.hongkang_area_text, "field 'hongkang_area_text'");
    // The debouncing listener drops a further click that arrives before its posted re-enable runs,
    // so a fast double tap on this or any other debounced view reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Every listener in bind forwards to the same target.onClick, so that method must tell the
      // sources apart by the View it receives.
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Lookup and cast are nested in one expression because no listener needs the raw view
    // afterward.
    target.hongkang_address_text = finder.castView(finder.findRequiredView(source, R.id.hongkang_address_text, "field 'hongkang_address_text'"), R.id.hongkang_address_text, "field 'hongkang_address_text'");
    target.hongkang_text_count = finder.castView(finder.findRequiredView(source, R.id.hongkang_text_count, "field 'hongkang_text_count'"), R.id.hongkang_text_count, "field 'hongkang_text_count'");
    // Follows the same three steps as the first clickable view: find it, cast and store it, then
    // attach the forwarding listener.
    view = finder.findRequiredView(source, R.id.bank_category, "field 'bank_category' and method 'onClick'");
    target.bank_category = finder.castView(view, R.id.bank_category, "field 'bank_category'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bank_icon = finder.castView(finder.findRequiredView(source, R.id.bank_icon, "field 'bank_icon'"), R.id.bank_icon, "field 'bank_icon'");
    target.bank_select = finder.castView(finder.findRequiredView(source, R.id.bank_select, "field 'bank_select'"), R.id.bank_select, "field 'bank_select'");
    target.bank_text = finder.castView(finder.findRequiredView(source, R.id.bank_text, "field 'bank_text'"), R.id.bank_text, "field 'bank_text'");
    target.bank_back = finder.castView(finder.findRequiredView(source, R.id.bank_back, "field 'bank_back'"), R.id.bank_back, "field 'bank_back'");
    target.bank_hint = finder.castView(finder.findRequiredView(source, R.id.bank_hint, "field 'bank_hint'"), R.id.bank_hint, "field 'bank_hint'");
    target.bank_default_text = finder.castView(finder.findRequiredView(source, R.id.bank_default_text, "field 'bank_default_text'"), R.id.bank_default_text, "field 'bank_default_text'");
    target.buy_product = finder.castView(finder.findRequiredView(source, R.id.buy_product, "field 'buy_product'"), R.id.buy_product, "field 'buy_product'");
    target.buy_suggestion = finder.castView(finder.findRequiredView(source, R.id.buy_suggestion, "field 'buy_suggestion'"), R.id.buy_suggestion, "field 'buy_suggestion'");
    target.edit_money = finder.castView(finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'"), R.id.edit_money, "field 'edit_money'");
    target.observeView = finder.castView(finder.findRequiredView(source, R.id.observeView, "field 'observeView'"), R.id.observeView, "field 'observeView'");
    target.text_amount_hint = finder.castView(finder.findRequiredView(source, R.id.text_amount_hint, "field 'text_amount_hint'"), R.id.text_amount_hint, "field 'text_amount_hint'");
    target.edit_amount = finder.castView(finder.findRequiredView(source, R.id.edit_amount, "field 'edit_amount'"), R.id.edit_amount, "field 'edit_amount'");
    // image_plus and its enclosing lin_plus (bound further down) both forward clicks, so one tap
    // can land on either view depending on where it hits.
    view = finder.findRequiredView(source, R.id.image_plus, "field 'image_plus' and method 'onClick'");
    target.image_plus = finder.castView(view, R.id.image_plus, "field 'image_plus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cast step is skipped here, which works only because image_warn is declared with a type
    // that a plain View can be assigned to.
    view = finder.findRequiredView(source, R.id.image_warn, "field 'image_warn' and method 'onClick'");
    // Stored before the listener is set, so the field already refers to the same object the
    // listener is attached to.
    target.image_warn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.text_cal_result = finder.castView(finder.findRequiredView(source, R.id.text_cal_result, "field 'text_cal_result'"), R.id.text_cal_result, "field 'text_cal_result'");
    target.daily_profit_hint = finder.castView(finder.findRequiredView(source, R.id.daily_profit_hint, "field 'daily_profit_hint'"), R.id.daily_profit_hint, "field 'daily_profit_hint'");
    target.error_hint = finder.castView(finder.findRequiredView(source, R.id.error_hint, "field 'error_hint'"), R.id.error_hint, "field 'error_hint'");
    // Like image_warn, lin_plus is stored as a plain View with no cast.
    view = finder.findRequiredView(source, R.id.lin_plus, "field 'lin_plus' and method 'onClick'");
    target.lin_plus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Unlike image_plus, image_minus gets no listener; on the minus side only its container
    // lin_minus below reacts to taps.
    target.image_minus = finder.castView(finder.findRequiredView(source, R.id.image_minus, "field 'image_minus'"), R.id.image_minus, "field 'image_minus'");
    // Stored uncast as a View, then given the forwarding listener.
    view = finder.findRequiredView(source, R.id.lin_minus, "field 'lin_minus' and method 'onClick'");
    target.lin_minus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.text_cal_amount = finder.castView(finder.findRequiredView(source, R.id.text_cal_amount, "field 'text_cal_amount'"), R.id.text_cal_amount, "field 'text_cal_amount'");
    target.text_bank_amount = finder.castView(finder.findRequiredView(source, R.id.text_bank_amount, "field 'text_bank_amount'"), R.id.text_bank_amount, "field 'text_bank_amount'");
    // agreement_checked is bound for both its field and click handling, so any toggling it shows
    // is decided inside onClick from this click, not by a separate checked-change listener.
    view = finder.findRequiredView(source, R.id.agreement_checked, "field 'agreement_checked' and method 'onClick'");
    target.agreement_checked = finder.castView(view, R.id.agreement_checked, "field 'agreement_checked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The agreement text and its check control are separate tap targets, and both reach onClick.
    view = finder.findRequiredView(source, R.id.text_agreement, "field 'text_agreement' and method 'onClick'");
    target.text_agreement = finder.castView(view, R.id.text_agreement, "field 'text_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // One of two purchase triggers; text_buy_second near the end uses the same route.
    view = finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
    target.text_buy = finder.castView(view, R.id.text_buy, "field 'text_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.text_buy_category = finder.castView(finder.findRequiredView(source, R.id.text_buy_category, "field 'text_buy_category'"), R.id.text_buy_category, "field 'text_buy_category'");
    target.text_purchaser_info = finder.castView(finder.findRequiredView(source, R.id.text_purchaser_info, "field 'text_purchaser_info'"), R.id.text_purchaser_info, "field 'text_purchaser_info'");
    target.edit_tel = finder.castView(finder.findRequiredView(source, R.id.edit_tel, "field 'edit_tel'"), R.id.edit_tel, "field 'edit_tel'");
    target.edit_email = finder.castView(finder.findRequiredView(source, R.id.edit_email, "field 'edit_email'"), R.id.edit_email, "field 'edit_email'");
    // text_zone is clickable, while the neighbouring edit_tel, edit_email and edit_address fields
    // are only stored for reading.
    view = finder.findRequiredView(source, R.id.text_zone, "field 'text_zone' and method 'onClick'");
    target.text_zone = finder.castView(view, R.id.text_zone, "field 'text_zone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edit_address = finder.castView(finder.findRequiredView(source, R.id.edit_address, "field 'edit_address'"), R.id.edit_address, "field 'edit_address'");
    target.text_hint = finder.castView(finder.findRequiredView(source, R.id.text_hint, "field 'text_hint'"), R.id.text_hint, "field 'text_hint'");
    // The five insurance views are bound one by one with the same pattern; adding a sixth needs
    // both a new block here and a matching null in unbind.
    view = finder.findRequiredView(source, R.id.text_insurance_1, "field 'text_insurance_1' and method 'onClick'");
    target.text_insurance_1 = finder.castView(view, R.id.text_insurance_1, "field 'text_insurance_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same find, cast, store and listen steps as text_insurance_1.
    view = finder.findRequiredView(source, R.id.text_insurance_2, "field 'text_insurance_2' and method 'onClick'");
    target.text_insurance_2 = finder.castView(view, R.id.text_insurance_2, "field 'text_insurance_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_insurance_3, "field 'text_insurance_3' and method 'onClick'");
    target.text_insurance_3 = finder.castView(view, R.id.text_insurance_3, "field 'text_insurance_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_insurance_4, "field 'text_insurance_4' and method 'onClick'");
    target.text_insurance_4 = finder.castView(view, R.id.text_insurance_4, "field 'text_insurance_4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last of the five insurance entries; each of them shares the single onClick handler with the
    // rest of the screen.
    view = finder.findRequiredView(source, R.id.text_insurance_5, "field 'text_insurance_5' and method 'onClick'");
    target.text_insurance_5 = finder.castView(view, R.id.text_insurance_5, "field 'text_insurance_5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here to set_address_info, the views are only stored for reading or updating and carry
    // no listener.
    target.daozhang_hint = finder.castView(finder.findRequiredView(source, R.id.daozhang_hint, "field 'daozhang_hint'"), R.id.daozhang_hint, "field 'daozhang_hint'");
    target.edit_money_title = finder.castView(finder.findRequiredView(source, R.id.edit_money_title, "field 'edit_money_title'"), R.id.edit_money_title, "field 'edit_money_title'");
    target.text_purchaser_hint = finder.castView(finder.findRequiredView(source, R.id.text_purchaser_hint, "field 'text_purchaser_hint'"), R.id.text_purchaser_hint, "field 'text_purchaser_hint'");
    target.text_tel_hint = finder.castView(finder.findRequiredView(source, R.id.text_tel_hint, "field 'text_tel_hint'"), R.id.text_tel_hint, "field 'text_tel_hint'");
    target.text_email_hint = finder.castView(finder.findRequiredView(source, R.id.text_email_hint, "field 'text_email_hint'"), R.id.text_email_hint, "field 'text_email_hint'");
    target.text_zone_hint = finder.castView(finder.findRequiredView(source, R.id.text_zone_hint, "field 'text_zone_hint'"), R.id.text_zone_hint, "field 'text_zone_hint'");
    target.text_address_hint = finder.castView(finder.findRequiredView(source, R.id.text_address_hint, "field 'text_address_hint'"), R.id.text_address_hint, "field 'text_address_hint'");
    target.text_buy_person = finder.castView(finder.findRequiredView(source, R.id.text_buy_person, "field 'text_buy_person'"), R.id.text_buy_person, "field 'text_buy_person'");
    target.text_profit_person = finder.castView(finder.findRequiredView(source, R.id.text_profit_person, "field 'text_profit_person'"), R.id.text_profit_person, "field 'text_profit_person'");
    // set_address_info is a tap target that forwards to onClick like the others.
    view = finder.findRequiredView(source, R.id.set_address_info, "field 'set_address_info' and method 'onClick'");
    target.set_address_info = finder.castView(view, R.id.set_address_info, "field 'set_address_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The address_edit and basic_info views below are stored only, apart from address_edit_icon,
    // which also handles clicks.
    target.address_edit_title = finder.castView(finder.findRequiredView(source, R.id.address_edit_title, "field 'address_edit_title'"), R.id.address_edit_title, "field 'address_edit_title'");
    target.set_address_text = finder.castView(finder.findRequiredView(source, R.id.set_address_text, "field 'set_address_text'"), R.id.set_address_text, "field 'set_address_text'");
    target.basic_info_title = finder.castView(finder.findRequiredView(source, R.id.basic_info_title, "field 'basic_info_title'"), R.id.basic_info_title, "field 'basic_info_title'");
    target.basic_info_name = finder.castView(finder.findRequiredView(source, R.id.basic_info_name, "field 'basic_info_name'"), R.id.basic_info_name, "field 'basic_info_name'");
    target.basic_info_card = finder.castView(finder.findRequiredView(source, R.id.basic_info_card, "field 'basic_info_card'"), R.id.basic_info_card, "field 'basic_info_card'");
    target.basic_info_phone = finder.castView(finder.findRequiredView(source, R.id.basic_info_phone, "field 'basic_info_phone'"), R.id.basic_info_phone, "field 'basic_info_phone'");
    // The icon is the only address_edit view with a listener; address_edit_text and
    // address_edit_category next to it do not react to taps through this binder.
    view = finder.findRequiredView(source, R.id.address_edit_icon, "field 'address_edit_icon' and method 'onClick'");
    target.address_edit_icon = finder.castView(view, R.id.address_edit_icon, "field 'address_edit_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.address_edit_text = finder.castView(finder.findRequiredView(source, R.id.address_edit_text, "field 'address_edit_text'"), R.id.address_edit_text, "field 'address_edit_text'");
    target.address_edit_category = finder.castView(finder.findRequiredView(source, R.id.address_edit_category, "field 'address_edit_category'"), R.id.address_edit_category, "field 'address_edit_category'");
    // Assigned straight from findRequiredView with no cast, so address_edit_line must be declared
    // with a type that accepts a plain View.
    target.address_edit_line = finder.findRequiredView(source, R.id.address_edit_line, "field 'address_edit_line'");
    // The refresh, root and empty views that follow are cast to their declared container types; a
    // mismatch between layout and field class throws here during bind.
    target.refreshView = finder.castView(finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'"), R.id.refreshView, "field 'refreshView'");
    target.edit_money_category = finder.castView(finder.findRequiredView(source, R.id.edit_money_category, "field 'edit_money_category'"), R.id.edit_money_category, "field 'edit_money_category'");
    target.lin_root = finder.castView(finder.findRequiredView(source, R.id.lin_root, "field 'lin_root'"), R.id.lin_root, "field 'lin_root'");
    // emptyView is bound like any other required view, so the layout must contain it even when the
    // screen has data to show.
    target.emptyView = finder.castView(finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'"), R.id.emptyView, "field 'emptyView'");
    target.lin_info = finder.castView(finder.findRequiredView(source, R.id.lin_info, "field 'lin_info'"), R.id.lin_info, "field 'lin_info'");
    target.lin_insurance_info = finder.castView(finder.findRequiredView(source, R.id.lin_insurance_info, "field 'lin_insurance_info'"), R.id.lin_insurance_info, "field 'lin_insurance_info'");
    target.lin_agreement = finder.castView(finder.findRequiredView(source, R.id.lin_agreement, "field 'lin_agreement'"), R.id.lin_agreement, "field 'lin_agreement'");
    target.autoChangeLineLayout = finder.castView(finder.findRequiredView(source, R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'"), R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'");
    target.suggestion = finder.castView(finder.findRequiredView(source, R.id.suggestion, "field 'suggestion'"), R.id.suggestion, "field 'suggestion'");
    // Last click-bound view; the onClick method must still tell it apart from text_buy even though
    // both are purchase controls.
    view = finder.findRequiredView(source, R.id.text_buy_second, "field 'text_buy_second' and method 'onClick'");
    target.text_buy_second = finder.castView(view, R.id.text_buy_second, "field 'text_buy_second'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // auto_lin and autoChangeLineLayout are cast separately, so each must match its own declared
    // field type.
    target.auto_lin = finder.castView(finder.findRequiredView(source, R.id.auto_lin, "field 'auto_lin'"), R.id.auto_lin, "field 'auto_lin'");
    // relative_view, like address_edit_line, is stored as a plain View without a cast and is the
    // final field bind assigns.
    target.relative_view = finder.findRequiredView(source, R.id.relative_view, "field 'relative_view'");
  }

  /**
   * Clears exactly the fields bind assigned, in the same order; a field added to bind but left out
   * here keeps its view reference after unbinding.
   */
  @Override public void unbind(T target) {
    // Only the field is cleared; the listener set on this view in bind stays attached to the view
    // and still refers to the target.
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
    // lin_plus and lin_minus are cleared like the cast fields, even though bind stored them
    // without casting.
    target.lin_plus = null;
    target.image_minus = null;
    target.lin_minus = null;
    target.text_cal_amount = null;
    target.text_bank_amount = null;
    target.agreement_checked = null;
    target.text_agreement = null;
    target.text_buy = null;
    target.text_buy_category = null;
    target.text_purchaser_info = null;
    target.edit_tel = null;
    target.edit_email = null;
    target.text_zone = null;
    target.edit_address = null;
    target.text_hint = null;
    // Each of the five insurance fields is cleared one by one, so this list must grow with the one
    // in bind.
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
    // address_edit_line had no listener, so nulling the field is all that unbind does for it.
    target.address_edit_line = null;
    target.refreshView = null;
    target.edit_money_category = null;
    target.lin_root = null;
    target.emptyView = null;
    target.lin_info = null;
    target.lin_insurance_info = null;
    target.lin_agreement = null;
    target.autoChangeLineLayout = null;
    target.suggestion = null;
    target.text_buy_second = null;
    target.auto_lin = null;
    // Last field cleared; after this point any read of these fields on the target yields null
    // until bind runs again.
    target.relative_view = null;
  }
}
