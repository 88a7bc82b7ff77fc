/*
 * Binds the views of BuyBankActivity's layout into its fields and wires four of them to the
 * activity's onClick. bind resolves each id from the source through the ButterKnife finder, which
 * fails with the quoted field description if the id is missing or the view does not match the
 * field type, so the layout must contain every id listed here. unbind later nulls the same fields,
 * and after that the activity must not use them.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.droidparts.MoneyEditText;
import com.galmerex.android.common.widget.uibars.TitleBarJijin;
import com.galmerex.android.common.widget.view.AutoChangeLineLayout;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.PayWayContainer;
import com.galmerex.android.common.widget.view.RefreshableView;

public class BuyBankActivity$$ViewBinder<T extends BuyBankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.payWayContainer = finder.castView((View) finder.findRequiredView(source, R.id.payWayContainer, "field 'payWayContainer'"), R.id.payWayContainer, "field 'payWayContainer'");
    target.xieyi_category = finder.castView((View) finder.findRequiredView(source, R.id.xieyi_category, "field 'xieyi_category'"), R.id.xieyi_category, "field 'xieyi_category'");
    // view is reused for each view that needs both a field and a click listener, so the listener
    // goes on the same instance that is stored in the field.
    View view;
    // The description names both the field and the method, so a missing view reports everything
    // that depended on it.
    view = (View) finder.findRequiredView(source, R.id.agreement_checked, "field 'agreement_checked' and method 'onClick'");
    target.agreement_checked = finder.castView(view, R.id.agreement_checked, "field 'agreement_checked'");
    // DebouncingOnClickListener shares one enabled flag across every debounced view. After a click
    // it ignores further clicks until the main thread runs the re-enable it posted, so a quick
    // double tap calls target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        // target is final so that the listener can still reach it after bind returns. All four
        // wired views send their clicks to this same onClick, which must tell them apart by view
        // or id.
        target.onClick(v);
      }
    });
    target.autoChangeLineLayout = finder.castView((View) finder.findRequiredView(source, R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'"), R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'");
    target.titlebar = finder.castView((View) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'"), R.id.titlebar, "field 'titlebar'");
    // The field name differs from the id here: mRefreshView is bound to refreshableView_layout.
    target.mRefreshView = finder.castView((View) finder.findRequiredView(source, R.id.refreshableView_layout, "field 'mRefreshView'"), R.id.refreshableView_layout, "field 'mRefreshView'");
    target.emptyView = finder.castView((View) finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'"), R.id.emptyView, "field 'emptyView'");
    target.observeView = finder.castView((View) finder.findRequiredView(source, R.id.observeView, "field 'observeView'"), R.id.observeView, "field 'observeView'");
    target.buy_suggestion = finder.castView((View) finder.findRequiredView(source, R.id.buy_suggestion, "field 'buy_suggestion'"), R.id.buy_suggestion, "field 'buy_suggestion'");
    target.edit_money_category = finder.castView((View) finder.findRequiredView(source, R.id.edit_money_category, "field 'edit_money_category'"), R.id.edit_money_category, "field 'edit_money_category'");
    target.edit_money = finder.castView((View) finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'"), R.id.edit_money, "field 'edit_money'");
    target.predict_profit_category = finder.castView((View) finder.findRequiredView(source, R.id.predict_profit_category, "field 'predict_profit_category'"), R.id.predict_profit_category, "field 'predict_profit_category'");
    target.text_cal_amount = finder.castView((View) finder.findRequiredView(source, R.id.text_cal_amount, "field 'text_cal_amount'"), R.id.text_cal_amount, "field 'text_cal_amount'");
    target.text_cal_result = finder.castView((View) finder.findRequiredView(source, R.id.text_cal_result, "field 'text_cal_result'"), R.id.text_cal_result, "field 'text_cal_result'");
    target.error_hint = finder.castView((View) finder.findRequiredView(source, R.id.error_hint, "field 'error_hint'"), R.id.error_hint, "field 'error_hint'");
    view = (View) finder.findRequiredView(source, R.id.discount_category, "field 'discount_category' and method 'onClick'");
    target.discount_category = finder.castView(view, R.id.discount_category, "field 'discount_category'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    target.discount_arrow = finder.castView((View) finder.findRequiredView(source, R.id.discount_arrow, "field 'discount_arrow'"), R.id.discount_arrow, "field 'discount_arrow'");
    target.discount_text = finder.castView((View) finder.findRequiredView(source, R.id.discount_text, "field 'discount_text'"), R.id.discount_text, "field 'discount_text'");
    target.lin_btn_buy = finder.castView((View) finder.findRequiredView(source, R.id.lin_btn_buy, "field 'lin_btn_buy'"), R.id.lin_btn_buy, "field 'lin_btn_buy'");
    // text_buy is wired the same way and shares the same debounce gate as agreement_checked,
    // discount_category and limit_plus_category.
    view = (View) finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
    target.text_buy = finder.castView(view, R.id.text_buy, "field 'text_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    // No castView is needed because the field is typed as plain View, so any view with this id is
    // accepted.
    target.relative_view = (View) finder.findRequiredView(source, R.id.relative_view, "field 'relative_view'");
    view = (View) finder.findRequiredView(source, R.id.limit_plus_category, "field 'limit_plus_category' and method 'onClick'");
    target.limit_plus_category = finder.castView(view, R.id.limit_plus_category, "field 'limit_plus_category'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    target.limit_plus_text = finder.castView((View) finder.findRequiredView(source, R.id.limit_plus_text, "field 'limit_plus_text'"), R.id.limit_plus_text, "field 'limit_plus_text'");
    target.buy_account = finder.castView((View) finder.findRequiredView(source, R.id.buy_account, "field 'buy_account'"), R.id.buy_account, "field 'buy_account'");
    target.buy_account_name = finder.castView((View) finder.findRequiredView(source, R.id.buy_account_name, "field 'buy_account_name'"), R.id.buy_account_name, "field 'buy_account_name'");
  }

  /**
   * Nulls every field that bind set, including the four wired views, but leaves their click
   * listeners attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.payWayContainer = null;
    target.xieyi_category = null;
    target.agreement_checked = null;
    target.autoChangeLineLayout = null;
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
    target.lin_btn_buy = null;
    target.text_buy = null;
    target.relative_view = null;
    target.limit_plus_category = null;
    target.limit_plus_text = null;
    target.buy_account = null;
    target.buy_account_name = null;
  }
}
