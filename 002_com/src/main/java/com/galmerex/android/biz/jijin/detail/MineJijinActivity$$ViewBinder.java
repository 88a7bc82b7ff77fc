/*
 * Binds the five view fields of the fund activity from its layout, then clears them. bind looks up
 * each id as a required view and casts it to the field's type. unbind sets each of those fields
 * back to null.
 */
package com.galmerex.android.biz.jijin.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class MineJijinActivity$$ViewBinder<T extends com.galmerex.android.biz.jijin.detail.MineJijinActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView call throws, naming the quoted field, when the id is absent, so the
   * layout must hold all five ids.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    ((T) target).refreshView = finder.castView((View) finder.findRequiredView(source, R.id.refreshView, "field \'refreshView\'"), R.id.refreshView, "field \'refreshView\'");
    ((T) target).list_mine_jijin = finder.castView((View) finder.findRequiredView(source, R.id.list_mine_jijin, "field \'list_mine_jijin\'"), R.id.list_mine_jijin, "field \'list_mine_jijin\'");
    ((T) target).lin_btn_buy = finder.castView((View) finder.findRequiredView(source, R.id.lin_btn_buy, "field \'lin_btn_buy\'"), R.id.lin_btn_buy, "field \'lin_btn_buy\'");
    ((T) target).text_buy = finder.castView((View) finder.findRequiredView(source, R.id.text_buy, "field \'text_buy\'"), R.id.text_buy, "field \'text_buy\'");
    ((T) target).emptyView_no_network = finder.castView((View) finder.findRequiredView(source, R.id.emptyView_no_network, "field \'emptyView_no_network\'"), R.id.emptyView_no_network, "field \'emptyView_no_network\'");
  }

  /**
   * After unbind these activity fields are null, so activity code that reads them must not run
   * until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.refreshView = null;
    target.list_mine_jijin = null;
    target.lin_btn_buy = null;
    target.text_buy = null;
    target.emptyView_no_network = null;
  }
}
