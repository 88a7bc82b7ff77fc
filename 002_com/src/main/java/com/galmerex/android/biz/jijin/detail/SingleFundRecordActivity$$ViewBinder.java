package com.galmerex.android.biz.jijin.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

/**
 * Binds refreshLayout by id. The binding fails if R.id.refresh_layout is missing from the layout.
 */
public class SingleFundRecordActivity$$ViewBinder<T extends com.galmerex.android.biz.jijin.detail.SingleFundRecordActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    ((T) target).refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field \'refreshLayout\'"), R.id.refresh_layout, "field \'refreshLayout\'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
  }
}
