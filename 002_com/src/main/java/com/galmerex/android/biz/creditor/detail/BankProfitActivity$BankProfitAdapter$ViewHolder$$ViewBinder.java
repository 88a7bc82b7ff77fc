/*
 * Fills a BankProfitAdapter row holder with its profit text, settle-time text and divider view,
 * looked up under the row's root view passed as source. lineBottom is declared as a plain View, so
 * it is assigned without castView. unbind nulls all three fields.
 */
package com.galmerex.android.biz.creditor.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class BankProfitActivity$BankProfitAdapter$ViewHolder$$ViewBinder<T extends com.galmerex.android.biz.creditor.detail.BankProfitActivity.BankProfitAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_profit, "field 'textProfit'");
    target.textProfit = finder.castView(view, R.id.text_profit, "field 'textProfit'");
    view = finder.findRequiredView(source, R.id.text_end_time, "field 'textEndTime'");
    target.textEndTime = finder.castView(view, R.id.text_end_time, "field 'textEndTime'");
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    target.lineBottom = view;
  }

  @Override public void unbind(T target) {
    target.textProfit = null;
    target.textEndTime = null;
    target.lineBottom = null;
  }
}
