/*
 * Binds BankProfitActivity's listview field to the view with that id under source, failing through
 * findRequiredView with the quoted description if the view is missing; unbind sets the field back
 * to null.
 */
package com.galmerex.android.biz.creditor.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class BankProfitActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.detail.BankProfitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
