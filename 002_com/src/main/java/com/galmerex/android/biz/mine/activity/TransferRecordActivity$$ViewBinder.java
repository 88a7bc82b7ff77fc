/*
 * Fills TransferRecordActivity's refresh view, empty view and list fields from the layout by id,
 * and nulls all three on unbind so the activity no longer holds its views.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;

import com.galmerex.android.R;

public class TransferRecordActivity$$ViewBinder<T extends com.galmerex.android.biz.mine.activity.TransferRecordActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears only in the exception ButterKnife throws when a required id
    // is missing or cannot be cast.
    view = finder.findRequiredView(source, R.id.refreshview, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refreshview, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.mRefreshView = null;
    target.emptyView = null;
    target.list = null;
  }
}
