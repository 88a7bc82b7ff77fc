/*
 * Binds the success screen's eleven views to a BuyYueSuccessActivity and clears them on unbind.
 * Four of them forward debounced clicks to target.onClick: the finish button, the buy button, the
 * recommendation panel and the panel's own buy button. The activity tells these apart by view
 * identity.
 */
package com.galmerex.android.biz.yue.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyYueSuccessActivity$$ViewBinder<T extends BuyYueSuccessActivity> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.result_text, "field 'result_text'");
    target.result_text = finder.castView(view, R.id.result_text, "field 'result_text'");
    view = finder.findRequiredView(source, R.id.text_finish, "field 'text_finish' and method 'onClick'");
    target.text_finish = finder.castView(view, R.id.text_finish, "field 'text_finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
    target.text_buy = finder.castView(view, R.id.text_buy, "field 'text_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both the whole recommendation panel and the buy button inside it are clickable, and both
    // reach the same branch in the activity's onClick.
    view = finder.findRequiredView(source, R.id.recommend_product, "field 'recommend_product' and method 'onClick'");
    target.recommend_product = finder.castView(view, R.id.recommend_product, "field 'recommend_product'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.product_profit, "field 'product_profit'");
    target.product_profit = finder.castView(view, R.id.product_profit, "field 'product_profit'");
    view = finder.findRequiredView(source, R.id.text_buy_recommend, "field 'text_buy_recommend' and method 'onClick'");
    target.text_buy_recommend = finder.castView(view, R.id.text_buy_recommend, "field 'text_buy_recommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are display-only and get no listener; the activity fills them in
    // setupLayout.
    view = finder.findRequiredView(source, R.id.title_annual_benefit, "field 'title_annual_benefit'");
    target.title_annual_benefit = finder.castView(view, R.id.title_annual_benefit, "field 'title_annual_benefit'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.feature, "field 'feature'");
    target.feature = finder.castView(view, R.id.feature, "field 'feature'");
    view = finder.findRequiredView(source, R.id.time_num, "field 'time_num'");
    target.time_num = finder.castView(view, R.id.time_num, "field 'time_num'");
    view = finder.findRequiredView(source, R.id.time_danwei, "field 'time_danwei'");
    target.time_danwei = finder.castView(view, R.id.time_danwei, "field 'time_danwei'");
  }

  /**
   * Nulls exactly the fields that bind set, so none of the activity's views are usable after this.
   */
  @Override public void unbind(T target) {
    target.result_text = null;
    target.text_finish = null;
    target.text_buy = null;
    target.recommend_product = null;
    target.product_profit = null;
    target.text_buy_recommend = null;
    target.title_annual_benefit = null;
    target.right = null;
    target.feature = null;
    target.time_num = null;
    target.time_danwei = null;
  }
}
