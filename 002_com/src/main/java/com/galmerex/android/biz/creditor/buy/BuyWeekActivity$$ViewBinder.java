/*
 * Connects the views of the BuyWeekActivity screen to the activity's fields and sends their taps
 * back to it. bind looks up each view by id in source, casts it to the field's type and stores it
 * on the target. For the clickable views it then attaches a debouncing listener that forwards to
 * target.onClick, so that one method must tell the views apart. unbind clears the same fields, so
 * bind has to run before any field is read, and unbind after the last use.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * The type bound T lets one binder serve BuyWeekActivity and any subclass. Fields are written
 * directly through target, so each bound field in the activity must be visible from this package.
 */
public class BuyWeekActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.buy.BuyWeekActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up through finder in source. A missing id or a view of the wrong type stops
   * binding with an error that names the field from its description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is set on it right after its cast,
    // before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.observeView, "field 'observeView'");
    target.observeView = finder.castView(view, R.id.observeView, "field 'observeView'");
    view = finder.findRequiredView(source, R.id.text_avalible_amount, "field 'text_avalible_amount'");
    target.text_avalible_amount = finder.castView(view, R.id.text_avalible_amount, "field 'text_avalible_amount'");
    view = finder.findRequiredView(source, R.id.text_qigou_amount, "field 'text_qigou_amount'");
    target.text_qigou_amount = finder.castView(view, R.id.text_qigou_amount, "field 'text_qigou_amount'");
    view = finder.findRequiredView(source, R.id.text_xiane_amount, "field 'text_xiane_amount'");
    target.text_xiane_amount = finder.castView(view, R.id.text_xiane_amount, "field 'text_xiane_amount'");
    view = finder.findRequiredView(source, R.id.text_amount_hint, "field 'text_amount_hint'");
    target.text_amount_hint = finder.castView(view, R.id.text_amount_hint, "field 'text_amount_hint'");
    view = finder.findRequiredView(source, R.id.edit_amount, "field 'edit_amount'");
    target.edit_amount = finder.castView(view, R.id.edit_amount, "field 'edit_amount'");
    view = finder.findRequiredView(source, R.id.image_plus, "field 'image_plus' and method 'onClick'");
    target.image_plus = finder.castView(view, R.id.image_plus, "field 'image_plus'");
    // DebouncingOnClickListener drops further taps that arrive before the main thread re-enables
    // clicks, so a quick double tap on image_plus calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_plus, "field 'lin_plus' and method 'onClick'");
    // Stored as a plain View with no cast, so any view type under this id binds. Its taps reach
    // the same onClick as image_plus, told apart only by the View passed in.
    target.lin_plus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // image_minus gets a field but no listener, so in this binder only lin_minus forwards
    // minus-side taps to onClick.
    view = finder.findRequiredView(source, R.id.image_minus, "field 'image_minus'");
    target.image_minus = finder.castView(view, R.id.image_minus, "field 'image_minus'");
    view = finder.findRequiredView(source, R.id.lin_minus, "field 'lin_minus' and method 'onClick'");
    target.lin_minus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_cal_amount, "field 'text_cal_amount'");
    target.text_cal_amount = finder.castView(view, R.id.text_cal_amount, "field 'text_cal_amount'");
    view = finder.findRequiredView(source, R.id.text_bank_amount, "field 'text_bank_amount'");
    target.text_bank_amount = finder.castView(view, R.id.text_bank_amount, "field 'text_bank_amount'");
    // agreement_checked and text_agreement both forward to onClick, which decides what a tap on
    // each means from the view it receives.
    view = finder.findRequiredView(source, R.id.agreement_checked, "field 'agreement_checked' and method 'onClick'");
    target.agreement_checked = finder.castView(view, R.id.agreement_checked, "field 'agreement_checked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_agreement, "field 'text_agreement' and method 'onClick'");
    target.text_agreement = finder.castView(view, R.id.text_agreement, "field 'text_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // text_buy is the last view given a listener; every lookup after it only fills a field for the
    // activity to update.
    view = finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
    target.text_buy = finder.castView(view, R.id.text_buy, "field 'text_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // The remaining lookups still require their views, so removing any of these ids from the
    // layout makes bind fail at that line even though no listener is attached.
    view = finder.findRequiredView(source, R.id.text_product_name, "field 'text_product_name'");
    target.text_product_name = finder.castView(view, R.id.text_product_name, "field 'text_product_name'");
    view = finder.findRequiredView(source, R.id.text_avalible_amount_hint, "field 'text_avalible_amount_hint'");
    target.text_avalible_amount_hint = finder.castView(view, R.id.text_avalible_amount_hint, "field 'text_avalible_amount_hint'");
    view = finder.findRequiredView(source, R.id.text_qigou_amount_hint, "field 'text_qigou_amount_hint'");
    target.text_qigou_amount_hint = finder.castView(view, R.id.text_qigou_amount_hint, "field 'text_qigou_amount_hint'");
    view = finder.findRequiredView(source, R.id.text_xiane_amount_hint, "field 'text_xiane_amount_hint'");
    target.text_xiane_amount_hint = finder.castView(view, R.id.text_xiane_amount_hint, "field 'text_xiane_amount_hint'");
    view = finder.findRequiredView(source, R.id.text_jine, "field 'text_jine'");
    target.text_jine = finder.castView(view, R.id.text_jine, "field 'text_jine'");
    view = finder.findRequiredView(source, R.id.text_cal_result, "field 'text_cal_result'");
    target.text_cal_result = finder.castView(view, R.id.text_cal_result, "field 'text_cal_result'");
    view = finder.findRequiredView(source, R.id.text_bank_result, "field 'text_bank_result'");
    target.text_bank_result = finder.castView(view, R.id.text_bank_result, "field 'text_bank_result'");
    view = finder.findRequiredView(source, R.id.licai_limit, "field 'licai_limit'");
    target.licai_limit = finder.castView(view, R.id.licai_limit, "field 'licai_limit'");
    view = finder.findRequiredView(source, R.id.predict_profit, "field 'predict_profit'");
    target.predict_profit = finder.castView(view, R.id.predict_profit, "field 'predict_profit'");
    view = finder.findRequiredView(source, R.id.buy_suggestion, "field 'buy_suggestion'");
    target.buy_suggestion = finder.castView(view, R.id.buy_suggestion, "field 'buy_suggestion'");
    view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
    target.edit_money = finder.castView(view, R.id.edit_money, "field 'edit_money'");
    view = finder.findRequiredView(source, R.id.product_logo, "field 'product_logo'");
    target.product_logo = finder.castView(view, R.id.product_logo, "field 'product_logo'");
    view = finder.findRequiredView(source, R.id.error_hint, "field 'error_hint'");
    target.error_hint = finder.castView(view, R.id.error_hint, "field 'error_hint'");
    view = finder.findRequiredView(source, R.id.predict_profit_category, "field 'predict_profit_category'");
    target.predict_profit_category = finder.castView(view, R.id.predict_profit_category, "field 'predict_profit_category'");
  }

  /**
   * Clearing every field drops the activity's references to the views. The listeners set in bind
   * are not removed and still reference target.
   */
  @Override public void unbind(T target) {
    target.observeView = null;
    target.text_avalible_amount = null;
    target.text_qigou_amount = null;
    target.text_xiane_amount = null;
    target.text_amount_hint = null;
    target.edit_amount = null;
    target.image_plus = null;
    target.lin_plus = null;
    target.image_minus = null;
    target.lin_minus = null;
    target.text_cal_amount = null;
    target.text_bank_amount = null;
    target.agreement_checked = null;
    target.text_agreement = null;
    target.text_buy = null;
    target.text_product_name = null;
    target.text_avalible_amount_hint = null;
    target.text_qigou_amount_hint = null;
    target.text_xiane_amount_hint = null;
    target.text_jine = null;
    target.text_cal_result = null;
    target.text_bank_result = null;
    target.licai_limit = null;
    target.predict_profit = null;
    target.buy_suggestion = null;
    target.edit_money = null;
    target.product_logo = null;
    target.error_hint = null;
    target.predict_profit_category = null;
  }
}
