/*
 * Connects each view field of a PayWayContainer to the view with the matching id inside source,
 * and later lets go of those views. bind finds each id with findRequiredView and casts it to the
 * field's type with castView. For the six clickable ids it also attaches a listener that forwards
 * taps to target.onClick, where a switch on the view id decides what happens. unbind sets the same
 * 29 fields back to null, so the container's setters must not run after it.
 */
package com.galmerex.android.common.widget.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * The type bound T lets the same binder serve subclasses of PayWayContainer. The fields are
 * assigned directly from this class in the same package, so they cannot be private in the
 * container.
 */
public class PayWayContainer$$ViewBinder<T extends PayWayContainer> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches. PayWayContainer.bindViews passes the container
   * itself, so each id is looked up among the children inflated from its layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing, findRequiredView throws an exception that quotes the description
    // string. Binding stops at that view. The container's bindViews catches the exception, so this
    // field and every field after it stay null.
    view = finder.findRequiredView(source, R.id.buy_account, "field 'buy_account'");
    // castView casts the found view to the field's declared type. A layout element of another
    // class fails here, and the error carries the same field description.
    target.buy_account = finder.castView(view, R.id.buy_account, "field 'buy_account'");
    view = finder.findRequiredView(source, R.id.buy_account_name, "field 'buy_account_name'");
    target.buy_account_name = finder.castView(view, R.id.buy_account_name, "field 'buy_account_name'");
    // The description names both the field and onClick because one view serves both purposes. The
    // listener below is attached to the same view that was just found.
    view = finder.findRequiredView(source, R.id.pay_bank, "field 'pay_bank' and method 'onClick'");
    target.pay_bank = finder.castView(view, R.id.pay_bank, "field 'pay_bank'");
    // The debouncing wrapper keeps a quick second tap from reaching onClick twice. The five other
    // clickable views are wired in exactly the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final so the anonymous listener can capture it. Every clickable view funnels
        // into this one onClick, which branches on the id of p0.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_bank_checkbox, "field 'pay_bank_checkbox'");
    target.pay_bank_checkbox = finder.castView(view, R.id.pay_bank_checkbox, "field 'pay_bank_checkbox'");
    view = finder.findRequiredView(source, R.id.pay_bank_icon, "field 'pay_bank_icon'");
    target.pay_bank_icon = finder.castView(view, R.id.pay_bank_icon, "field 'pay_bank_icon'");
    view = finder.findRequiredView(source, R.id.pay_bank_category, "field 'pay_bank_category'");
    target.pay_bank_category = finder.castView(view, R.id.pay_bank_category, "field 'pay_bank_category'");
    view = finder.findRequiredView(source, R.id.pay_bank_coupon, "field 'pay_bank_coupon'");
    target.pay_bank_coupon = finder.castView(view, R.id.pay_bank_coupon, "field 'pay_bank_coupon'");
    view = finder.findRequiredView(source, R.id.pay_bank_add, "field 'pay_bank_add'");
    target.pay_bank_add = finder.castView(view, R.id.pay_bank_add, "field 'pay_bank_add'");
    view = finder.findRequiredView(source, R.id.pay_bank_title, "field 'pay_bank_title'");
    target.pay_bank_title = finder.castView(view, R.id.pay_bank_title, "field 'pay_bank_title'");
    view = finder.findRequiredView(source, R.id.pay_bank_money, "field 'pay_bank_money'");
    target.pay_bank_money = finder.castView(view, R.id.pay_bank_money, "field 'pay_bank_money'");
    view = finder.findRequiredView(source, R.id.pay_bank_genghuan, "field 'pay_bank_genghuan' and method 'onClick'");
    target.pay_bank_genghuan = finder.castView(view, R.id.pay_bank_genghuan, "field 'pay_bank_genghuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_bank_arrow, "field 'pay_bank_arrow'");
    target.pay_bank_arrow = finder.castView(view, R.id.pay_bank_arrow, "field 'pay_bank_arrow'");
    // The divider fields are declared as plain View, so the found view is assigned as it is, with
    // no castView call.
    view = finder.findRequiredView(source, R.id.pay_jinku_line, "field 'pay_jinku_line'");
    target.pay_jinku_line = view;
    view = finder.findRequiredView(source, R.id.pay_jinku, "field 'pay_jinku' and method 'onClick'");
    target.pay_jinku = finder.castView(view, R.id.pay_jinku, "field 'pay_jinku'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_jinku_icon, "field 'pay_jinku_icon'");
    target.pay_jinku_icon = finder.castView(view, R.id.pay_jinku_icon, "field 'pay_jinku_icon'");
    view = finder.findRequiredView(source, R.id.pay_jinku_checkbox, "field 'pay_jinku_checkbox'");
    target.pay_jinku_checkbox = finder.castView(view, R.id.pay_jinku_checkbox, "field 'pay_jinku_checkbox'");
    view = finder.findRequiredView(source, R.id.pay_jinku_title, "field 'pay_jinku_title'");
    target.pay_jinku_title = finder.castView(view, R.id.pay_jinku_title, "field 'pay_jinku_title'");
    view = finder.findRequiredView(source, R.id.pay_jinku_money, "field 'pay_jinku_money'");
    target.pay_jinku_money = finder.castView(view, R.id.pay_jinku_money, "field 'pay_jinku_money'");
    view = finder.findRequiredView(source, R.id.pay_jinku_zhuanru, "field 'pay_jinku_zhuanru' and method 'onClick'");
    target.pay_jinku_zhuanru = finder.castView(view, R.id.pay_jinku_zhuanru, "field 'pay_jinku_zhuanru'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the jinku divider, the yue divider needs no cast and gets no listener.
    view = finder.findRequiredView(source, R.id.pay_yue_line, "field 'pay_yue_line'");
    target.pay_yue_line = view;
    view = finder.findRequiredView(source, R.id.pay_yue, "field 'pay_yue' and method 'onClick'");
    target.pay_yue = finder.castView(view, R.id.pay_yue, "field 'pay_yue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_yue_icon, "field 'pay_yue_icon'");
    target.pay_yue_icon = finder.castView(view, R.id.pay_yue_icon, "field 'pay_yue_icon'");
    view = finder.findRequiredView(source, R.id.pay_yue_checkbox, "field 'pay_yue_checkbox'");
    target.pay_yue_checkbox = finder.castView(view, R.id.pay_yue_checkbox, "field 'pay_yue_checkbox'");
    view = finder.findRequiredView(source, R.id.pay_yue_title, "field 'pay_yue_title'");
    target.pay_yue_title = finder.castView(view, R.id.pay_yue_title, "field 'pay_yue_title'");
    view = finder.findRequiredView(source, R.id.pay_yue_money, "field 'pay_yue_money'");
    target.pay_yue_money = finder.castView(view, R.id.pay_yue_money, "field 'pay_yue_money'");
    view = finder.findRequiredView(source, R.id.pay_yue_chongzhi, "field 'pay_yue_chongzhi' and method 'onClick'");
    target.pay_yue_chongzhi = finder.castView(view, R.id.pay_yue_chongzhi, "field 'pay_yue_chongzhi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The not_support group gets no listener here. Its icon's click handler is supplied at run
    // time through setNotSupportClickListener.
    view = finder.findRequiredView(source, R.id.not_support, "field 'not_support'");
    target.not_support = finder.castView(view, R.id.not_support, "field 'not_support'");
    view = finder.findRequiredView(source, R.id.not_support_text, "field 'not_support_text'");
    target.not_support_text = finder.castView(view, R.id.not_support_text, "field 'not_support_text'");
    view = finder.findRequiredView(source, R.id.not_support_icon, "field 'not_support_icon'");
    target.not_support_icon = finder.castView(view, R.id.not_support_icon, "field 'not_support_icon'");
  }

  /**
   * Clears the fields in the same order bind set them. The listeners attached in bind stay on
   * their views; only the container's references to the views are dropped.
   */
  @Override public void unbind(T target) {
    target.buy_account = null;
    target.buy_account_name = null;
    target.pay_bank = null;
    target.pay_bank_checkbox = null;
    target.pay_bank_icon = null;
    target.pay_bank_category = null;
    target.pay_bank_coupon = null;
    target.pay_bank_add = null;
    target.pay_bank_title = null;
    target.pay_bank_money = null;
    target.pay_bank_genghuan = null;
    target.pay_bank_arrow = null;
    target.pay_jinku_line = null;
    target.pay_jinku = null;
    target.pay_jinku_icon = null;
    target.pay_jinku_checkbox = null;
    target.pay_jinku_title = null;
    target.pay_jinku_money = null;
    target.pay_jinku_zhuanru = null;
    target.pay_yue_line = null;
    target.pay_yue = null;
    target.pay_yue_icon = null;
    target.pay_yue_checkbox = null;
    target.pay_yue_title = null;
    target.pay_yue_money = null;
    target.pay_yue_chongzhi = null;
    target.not_support = null;
    target.not_support_text = null;
    target.not_support_icon = null;
  }
}
