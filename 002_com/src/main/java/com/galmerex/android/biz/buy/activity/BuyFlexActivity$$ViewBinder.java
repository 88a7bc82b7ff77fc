/*
 * Connects a purchase screen's layout to the fields and click handler of a BuyFlexActivity, or a
 * subclass, through ButterKnife. bind looks up each view by resource ID in the given source and
 * stores it in the matching target field. For thirteen of those views it also installs a debounced
 * listener that forwards every click to the target's single onClick method. unbind later sets the
 * same twenty-seven fields back to null. bind must run once the layout holding these IDs can be
 * searched by the finder, and unbind is its counterpart when the views are released.
 */
package com.galmerex.android.biz.buy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

/**
 * The type parameter lets subclasses of BuyFlexActivity reuse this binder. Fields are written
 * directly, so every bound field must be visible from this package rather than private.
 */
public class BuyFlexActivity$$ViewBinder<T extends BuyFlexActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * source is whatever the finder searches. findRequiredView throws when an ID is absent, and its
   * quoted third argument is the description that appears in that error. Lookups run top to
   * bottom, so a failure stops binding partway and leaves the earlier fields already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next
    // findRequiredView overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
    // castView converts the found view to the declared type of edit_money. If the layout widget
    // and the field type disagree, it fails with the same description text.
    target.edit_money = finder.castView(view, R.id.edit_money, "field 'edit_money'");
    view = finder.findRequiredView(source, R.id.observeView, "field 'observeView'");
    target.observeView = finder.castView(view, R.id.observeView, "field 'observeView'");
    view = finder.findRequiredView(source, R.id.text_amount_hint, "field 'text_amount_hint'");
    target.text_amount_hint = finder.castView(view, R.id.text_amount_hint, "field 'text_amount_hint'");
    view = finder.findRequiredView(source, R.id.edit_amount, "field 'edit_amount'");
    target.edit_amount = finder.castView(view, R.id.edit_amount, "field 'edit_amount'");
    // The description names both the field and the method because this view receives a field
    // assignment and a click listener.
    view = finder.findRequiredView(source, R.id.image_plus, "field 'image_plus' and method 'onClick'");
    target.image_plus = finder.castView(view, R.id.image_plus, "field 'image_plus'");
    // The listener goes on the view just looked up. Moving this call below the next lookup would
    // attach it to the wrong view.
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
      // The debouncing base class calls doClick and drops a click that arrives before the previous
      // one has been delivered. A rapid double tap on a bound view therefore reaches onClick once.
      @Override public void doClick(
        android.view.View clickedView
      ) {
        // target is captured as a final parameter. Passing clickedView through lets the one
        // onClick method tell the bound views apart by the view it receives.
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.image_warn, "field 'image_warn' and method 'onClick'");
    // The field accepts a plain View, so no castView call is made. The assignment compiles only
    // because the field's declared type is View or a supertype of it.
    target.image_warn = view;
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_cal_result, "field 'text_cal_result'");
    target.text_cal_result = finder.castView(view, R.id.text_cal_result, "field 'text_cal_result'");
    view = finder.findRequiredView(source, R.id.error_hint, "field 'error_hint'");
    target.error_hint = finder.castView(view, R.id.error_hint, "field 'error_hint'");
    view = finder.findRequiredView(source, R.id.lin_plus, "field 'lin_plus' and method 'onClick'");
    // Both lin_plus and image_plus forward clicks to onClick, which receives whichever of the two
    // was tapped.
    target.lin_plus = view;
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    // Unlike image_plus, image_minus gets only a field and no listener. Among the minus-named
    // views, only lin_minus forwards clicks.
    view = finder.findRequiredView(source, R.id.image_minus, "field 'image_minus'");
    target.image_minus = finder.castView(view, R.id.image_minus, "field 'image_minus'");
    view = finder.findRequiredView(source, R.id.lin_minus, "field 'lin_minus' and method 'onClick'");
    target.lin_minus = view;
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_cal_amount, "field 'text_cal_amount'");
    target.text_cal_amount = finder.castView(view, R.id.text_cal_amount, "field 'text_cal_amount'");
    view = finder.findRequiredView(source, R.id.text_bank_amount, "field 'text_bank_amount'");
    target.text_bank_amount = finder.castView(view, R.id.text_bank_amount, "field 'text_bank_amount'");
    view = finder.findRequiredView(source, R.id.agreement_checked, "field 'agreement_checked' and method 'onClick'");
    // agreement_checked is cast to its field type and also forwards clicks, so any change onClick
    // makes in response is decided in the activity, not here.
    target.agreement_checked = finder.castView(view, R.id.agreement_checked, "field 'agreement_checked'");
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_agreement, "field 'text_agreement' and method 'onClick'");
    target.text_agreement = finder.castView(view, R.id.text_agreement, "field 'text_agreement'");
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    // text_buy follows the same pattern as the other clickable views: cast, store, then attach a
    // debounced forwarder.
    view = finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
    target.text_buy = finder.castView(view, R.id.text_buy, "field 'text_buy'");
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_purchaser_info, "field 'text_purchaser_info'");
    target.text_purchaser_info = finder.castView(view, R.id.text_purchaser_info, "field 'text_purchaser_info'");
    view = finder.findRequiredView(source, R.id.edit_tel, "field 'edit_tel'");
    target.edit_tel = finder.castView(view, R.id.edit_tel, "field 'edit_tel'");
    view = finder.findRequiredView(source, R.id.edit_email, "field 'edit_email'");
    target.edit_email = finder.castView(view, R.id.edit_email, "field 'edit_email'");
    // text_zone is a clickable text view, unlike the neighbouring edit fields, which are bound
    // without listeners.
    view = finder.findRequiredView(source, R.id.text_zone, "field 'text_zone' and method 'onClick'");
    target.text_zone = finder.castView(view, R.id.text_zone, "field 'text_zone'");
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_address, "field 'edit_address'");
    target.edit_address = finder.castView(view, R.id.edit_address, "field 'edit_address'");
    view = finder.findRequiredView(source, R.id.text_hint, "field 'text_hint'");
    target.text_hint = finder.castView(view, R.id.text_hint, "field 'text_hint'");
    // text_insurance_1 through text_insurance_5 are bound identically. All five share onClick and
    // are distinguished only by the clicked view.
    view = finder.findRequiredView(source, R.id.text_insurance_1, "field 'text_insurance_1' and method 'onClick'");
    target.text_insurance_1 = finder.castView(view, R.id.text_insurance_1, "field 'text_insurance_1'");
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_insurance_2, "field 'text_insurance_2' and method 'onClick'");
    target.text_insurance_2 = finder.castView(view, R.id.text_insurance_2, "field 'text_insurance_2'");
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_insurance_3, "field 'text_insurance_3' and method 'onClick'");
    target.text_insurance_3 = finder.castView(view, R.id.text_insurance_3, "field 'text_insurance_3'");
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_insurance_4, "field 'text_insurance_4' and method 'onClick'");
    target.text_insurance_4 = finder.castView(view, R.id.text_insurance_4, "field 'text_insurance_4'");
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_insurance_5, "field 'text_insurance_5' and method 'onClick'");
    target.text_insurance_5 = finder.castView(view, R.id.text_insurance_5, "field 'text_insurance_5'");
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * unbind nulls each of the twenty-seven fields set in bind, so the target stops referencing
   * these views. The listeners installed in bind are not removed and still hold the target, and
   * any target code reading these fields afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.edit_money = null;
    target.observeView = null;
    target.text_amount_hint = null;
    target.edit_amount = null;
    target.image_plus = null;
    target.image_warn = null;
    target.text_cal_result = null;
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
  }
}
