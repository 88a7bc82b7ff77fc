/*
 * Wires the payment sheet's layout views into the activity's package-private fields and routes
 * clicks back to it. bind looks up each ID in source through the finder, casts the view to the
 * field's widget type and assigns it. Four of the views (pwd_close, benxi_way_category, text_buy
 * and pay_category) also get a debouncing listener that forwards to target.onClick, where the
 * activity dispatches on the view ID. unbind nulls every field that bind set but leaves the
 * listeners on the views in place, so it belongs after the views are no longer used.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.DecreaseTimeTextView;

/**
 * Generic over the activity type so the same binder serves any subclass; it writes the target's
 * fields directly, which is why those fields cannot be private.
 */
public class PayBankActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.buy.PayBankActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one: if the layout lacks an ID, the finder fails with a message
   * built from the description string, and castView fails the same way when the widget has a
   * different type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwd_close, "field 'pwd_close' and method 'onClick'");
    target.pwd_close = (ImageView) finder.castView(view, R.id.pwd_close, "field 'pwd_close'");
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap reaches onClick only once and cannot open two pages
    // or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd_title, "field 'pwd_title'");
    target.pwd_title = (TextView) finder.castView(view, R.id.pwd_title, "field 'pwd_title'");
    view = finder.findRequiredView(source, R.id.decrease_time, "field 'decrease_time'");
    target.decrease_time = (DecreaseTimeTextView) finder.castView(view, R.id.decrease_time, "field 'decrease_time'");
    view = finder.findRequiredView(source, R.id.need_money, "field 'need_money'");
    target.need_money = (TextView) finder.castView(view, R.id.need_money, "field 'need_money'");
    view = finder.findRequiredView(source, R.id.benxi_way_category, "field 'benxi_way_category' and method 'onClick'");
    target.benxi_way_category = (RelativeLayout) finder.castView(view, R.id.benxi_way_category, "field 'benxi_way_category'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.benxi_way, "field 'benxi_way'");
    target.benxi_way = (TextView) finder.castView(view, R.id.benxi_way, "field 'benxi_way'");
    view = finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
    target.text_buy = (TextView) finder.castView(view, R.id.text_buy, "field 'text_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_category, "field 'pay_category' and method 'onClick'");
    target.pay_category = (RelativeLayout) finder.castView(view, R.id.pay_category, "field 'pay_category'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_title, "field 'pay_title'");
    target.pay_title = (TextView) finder.castView(view, R.id.pay_title, "field 'pay_title'");
    view = finder.findRequiredView(source, R.id.pay_arrow, "field 'pay_arrow'");
    target.pay_arrow = (ImageView) finder.castView(view, R.id.pay_arrow, "field 'pay_arrow'");
    view = finder.findRequiredView(source, R.id.progressbar_pay, "field 'progressbar_pay'");
    target.progressbar_pay = (ProgressBar) finder.castView(view, R.id.progressbar_pay, "field 'progressbar_pay'");
    view = finder.findRequiredView(source, R.id.see_pay, "field 'see_pay'");
    target.see_pay = (TextView) finder.castView(view, R.id.see_pay, "field 'see_pay'");
    view = finder.findRequiredView(source, R.id.pay_text, "field 'pay_text'");
    target.pay_text = (LinearLayout) finder.castView(view, R.id.pay_text, "field 'pay_text'");
    view = finder.findRequiredView(source, R.id.pay_text_bank, "field 'pay_text_bank'");
    target.pay_text_bank = (TextView) finder.castView(view, R.id.pay_text_bank, "field 'pay_text_bank'");
    view = finder.findRequiredView(source, R.id.pay_text_limit, "field 'pay_text_limit'");
    target.pay_text_limit = (TextView) finder.castView(view, R.id.pay_text_limit, "field 'pay_text_limit'");
  }

  /**
   * Clears the same fifteen fields that bind assigned; the countdown view's timer is not stopped
   * here, the activity does that in onDestroy.
   */
  @Override public void unbind(T target) {
    target.pwd_close = null;
    target.pwd_title = null;
    target.decrease_time = null;
    target.need_money = null;
    target.benxi_way_category = null;
    target.benxi_way = null;
    target.text_buy = null;
    target.pay_category = null;
    target.pay_title = null;
    target.pay_arrow = null;
    target.progressbar_pay = null;
    target.see_pay = null;
    target.pay_text = null;
    target.pay_text_bank = null;
    target.pay_text_limit = null;
  }
}
