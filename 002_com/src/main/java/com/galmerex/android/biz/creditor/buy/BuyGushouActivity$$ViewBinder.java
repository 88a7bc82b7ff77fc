/*
 * Binds the views of a purchase form to fields of the target activity and forwards taps on four of
 * them to its onClick. Every lookup is required, so the source layout must contain all 23 ids
 * before bind is called. unbind nulls the same 23 fields in the order bind set them, so the
 * activity stops holding views. The listeners set here stay on the views.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyGushouActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.buy.BuyGushouActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The first missing id aborts binding with an error naming its field, leaving every later field
   * unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.payWayContainer, "field 'payWayContainer'");
    target.payWayContainer = finder.castView(view, R.id.payWayContainer, "field 'payWayContainer'");
    view = finder.findRequiredView(source, R.id.xieyi_category, "field 'xieyi_category'");
    target.xieyi_category = finder.castView(view, R.id.xieyi_category, "field 'xieyi_category'");
    // This view is both stored and given a click route. The description names both uses, so a
    // missing id reports each of them.
    view = finder.findRequiredView(source, R.id.xieyi_all, "field 'xieyi_all' and method 'onClick'");
    target.xieyi_all = finder.castView(view, R.id.xieyi_all, "field 'xieyi_all'");
    // The debouncing listener lets a rapid double tap reach target.onClick only once. The activity
    // must tell this view apart from the other three clickable ones by reference.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    // The field name differs from the layout id, and the error text quotes the field name. A
    // missing refreshableView_layout is therefore reported as mRefreshView.
    view = finder.findRequiredView(source, R.id.refreshableView_layout, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refreshableView_layout, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.observeView, "field 'observeView'");
    target.observeView = finder.castView(view, R.id.observeView, "field 'observeView'");
    view = finder.findRequiredView(source, R.id.buy_suggestion, "field 'buy_suggestion'");
    target.buy_suggestion = finder.castView(view, R.id.buy_suggestion, "field 'buy_suggestion'");
    view = finder.findRequiredView(source, R.id.edit_money_category, "field 'edit_money_category'");
    target.edit_money_category = finder.castView(view, R.id.edit_money_category, "field 'edit_money_category'");
    view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
    target.edit_money = finder.castView(view, R.id.edit_money, "field 'edit_money'");
    view = finder.findRequiredView(source, R.id.predict_profit_category, "field 'predict_profit_category'");
    target.predict_profit_category = finder.castView(view, R.id.predict_profit_category, "field 'predict_profit_category'");
    view = finder.findRequiredView(source, R.id.text_cal_amount, "field 'text_cal_amount'");
    target.text_cal_amount = finder.castView(view, R.id.text_cal_amount, "field 'text_cal_amount'");
    view = finder.findRequiredView(source, R.id.text_cal_result, "field 'text_cal_result'");
    target.text_cal_result = finder.castView(view, R.id.text_cal_result, "field 'text_cal_result'");
    view = finder.findRequiredView(source, R.id.error_hint, "field 'error_hint'");
    target.error_hint = finder.castView(view, R.id.error_hint, "field 'error_hint'");
    view = finder.findRequiredView(source, R.id.discount_category, "field 'discount_category' and method 'onClick'");
    target.discount_category = finder.castView(view, R.id.discount_category, "field 'discount_category'");
    // Only discount_category gets a listener; discount_arrow and discount_text below are stored
    // with no click route of their own.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.discount_arrow, "field 'discount_arrow'");
    target.discount_arrow = finder.castView(view, R.id.discount_arrow, "field 'discount_arrow'");
    view = finder.findRequiredView(source, R.id.discount_text, "field 'discount_text'");
    target.discount_text = finder.castView(view, R.id.discount_text, "field 'discount_text'");
    view = finder.findRequiredView(source, R.id.coupon_error_tip, "field 'coupon_error_tip'");
    target.coupon_error_tip = finder.castView(view, R.id.coupon_error_tip, "field 'coupon_error_tip'");
    view = finder.findRequiredView(source, R.id.lin_btn_buy, "field 'lin_btn_buy'");
    target.lin_btn_buy = finder.castView(view, R.id.lin_btn_buy, "field 'lin_btn_buy'");
    view = finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
    target.text_buy = finder.castView(view, R.id.text_buy, "field 'text_buy'");
    // text_buy is clickable from here, while lin_btn_buy above is stored without a listener.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_view, "field 'relative_view'");
    // relative_view is a plain View field, so it is stored without a cast.
    target.relative_view = view;
    view = finder.findRequiredView(source, R.id.limit_plus_category, "field 'limit_plus_category' and method 'onClick'");
    target.limit_plus_category = finder.castView(view, R.id.limit_plus_category, "field 'limit_plus_category'");
    // limit_plus_category gets a click route, but limit_plus_text, bound next, does not.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.limit_plus_text, "field 'limit_plus_text'");
    target.limit_plus_text = finder.castView(view, R.id.limit_plus_text, "field 'limit_plus_text'");
  }

  /**
   * Clearing the fields does not detach the four listeners, which keep their reference to target
   * through the captured final parameter.
   */
  @Override public void unbind(T target) {
    target.payWayContainer = null;
    target.xieyi_category = null;
    target.xieyi_all = null;
    target.titlebar = null;
    target.mRefreshView = null;
    target.emptyView = null;
    target.observeView = null;
    target.buy_suggestion = null;
    target.edit_money_category = null;
    target.edit_money = null;
    target.predict_profit_category = null;
    target.text_cal_amount = null;
    target.text_cal_result = null;
    target.error_hint = null;
    target.discount_category = null;
    target.discount_arrow = null;
    target.discount_text = null;
    target.coupon_error_tip = null;
    target.lin_btn_buy = null;
    target.text_buy = null;
    target.relative_view = null;
    target.limit_plus_category = null;
    target.limit_plus_text = null;
  }
}
