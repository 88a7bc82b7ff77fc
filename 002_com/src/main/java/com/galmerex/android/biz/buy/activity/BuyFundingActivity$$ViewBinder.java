/*
 * Connects the purchase screen's views to the activity's fields and sends their clicks to the
 * activity. bind looks up each required view in the source by its resource id, casts it to the
 * field's type and stores it on the target. For six of those views it also attaches a listener
 * that passes a debounced click to the target's onClick. unbind clears the same sixteen fields, so
 * the target holds no views afterward. bind must run before any code reads those fields.
 */
package com.galmerex.android.biz.buy.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyFundingActivity$$ViewBinder<T extends BuyFundingActivity> implements ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView throws when the id is missing from the source, and the quoted
   * description names the field in that error. The same local view is reused for
   * setOnClickListener, so each listener goes on the view that was just found.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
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
    // The plus image and its lin_plus container each get their own listener instance, but both
    // call the same onClick. That method tells the views apart by comparing the clicked view with
    // the target's fields.
    view.setOnClickListener(new PlusClickListener(this, target));
    view = finder.findRequiredView(source, R.id.lin_plus, "field 'lin_plus' and method 'onClick'");
    // lin_plus and lin_minus are plain View fields, so they are stored without castView.
    target.lin_plus = view;
    view.setOnClickListener(new LinPlusClickListener2(this, target));
    // image_minus is stored without a click listener; the minus action is wired through lin_minus
    // below.
    view = finder.findRequiredView(source, R.id.image_minus, "field 'image_minus'");
    target.image_minus = finder.castView(view, R.id.image_minus, "field 'image_minus'");
    view = finder.findRequiredView(source, R.id.lin_minus, "field 'lin_minus' and method 'onClick'");
    target.lin_minus = view;
    view.setOnClickListener(new LinMinusClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.text_cal_amount, "field 'text_cal_amount'");
    target.text_cal_amount = finder.castView(view, R.id.text_cal_amount, "field 'text_cal_amount'");
    view = finder.findRequiredView(source, R.id.text_bank_amount, "field 'text_bank_amount'");
    target.text_bank_amount = finder.castView(view, R.id.text_bank_amount, "field 'text_bank_amount'");
    // Both agreement views go to onClick: agreement_checked toggles the agreement flag, and
    // text_agreement opens the agreement page.
    view = finder.findRequiredView(source, R.id.agreement_checked, "field 'agreement_checked' and method 'onClick'");
    target.agreement_checked = finder.castView(view, R.id.agreement_checked, "field 'agreement_checked'");
    view.setOnClickListener(new AgreementCheckListener(this, target));
    view = finder.findRequiredView(source, R.id.text_agreement, "field 'text_agreement' and method 'onClick'");
    target.text_agreement = finder.castView(view, R.id.text_agreement, "field 'text_agreement'");
    view.setOnClickListener(new AgreementTextListener(this, target));
    // The buy button is debounced here as well. The activity also blocks a second submit while one
    // is in flight, using its orderSubmitting flag.
    view = finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
    target.text_buy = finder.castView(view, R.id.text_buy, "field 'text_buy'");
    view.setOnClickListener(new BuyClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.text_product_name, "field 'text_product_name'");
    target.text_product_name = finder.castView(view, R.id.text_product_name, "field 'text_product_name'");
  }

  /**
   * Sets back to null every field that bind filled; listeners already attached to the views are
   * not removed here.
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
  }

  /** Passes a debounced click on to the activity's onClick. */
  static final class PlusClickListener extends DebouncingOnClickListener {
    private final BuyFundingActivity target;

    /**
     * The binder argument is not stored. Only the activity is kept, so each click goes straight to
     * its onClick.
     */
    PlusClickListener(BuyFundingActivity$$ViewBinder<?> binder, BuyFundingActivity target) {
      this.target = target;
    }

    /**
     * The DebouncingOnClickListener base class filters rapid repeat clicks before it calls
     * doClick.
     */
    @Override public void doClick(View v) {
      target.onClick(v);
    }
  }

  /** Passes a debounced click on to the activity's onClick. */
  static final class LinPlusClickListener2 extends DebouncingOnClickListener {
    private final BuyFundingActivity target;

    LinPlusClickListener2(BuyFundingActivity$$ViewBinder<?> binder, BuyFundingActivity target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.onClick(v);
    }
  }

  /** Passes a debounced click on to the activity's onClick. */
  static final class LinMinusClickListener2 extends DebouncingOnClickListener {
    private final BuyFundingActivity target;

    LinMinusClickListener2(BuyFundingActivity$$ViewBinder<?> binder, BuyFundingActivity target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.onClick(v);
    }
  }

  /** Passes a debounced click on to the activity's onClick. */
  static final class AgreementCheckListener extends DebouncingOnClickListener {
    private final BuyFundingActivity target;

    AgreementCheckListener(BuyFundingActivity$$ViewBinder<?> binder, BuyFundingActivity target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.onClick(v);
    }
  }

  /** Passes a debounced click on to the activity's onClick. */
  static final class AgreementTextListener extends DebouncingOnClickListener {
    private final BuyFundingActivity target;

    AgreementTextListener(BuyFundingActivity$$ViewBinder<?> binder, BuyFundingActivity target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.onClick(v);
    }
  }

  /** Passes a debounced click on to the activity's onClick. */
  static final class BuyClickListener2 extends DebouncingOnClickListener {
    private final BuyFundingActivity target;

    BuyClickListener2(BuyFundingActivity$$ViewBinder<?> binder, BuyFundingActivity target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.onClick(v);
    }
  }
}
