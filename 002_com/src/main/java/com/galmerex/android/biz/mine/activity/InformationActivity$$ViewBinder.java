/*
 * Binds InformationActivity's list and its refreshable container by resource id, failing if either
 * id is missing. unbind clears both fields.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class InformationActivity$$ViewBinder<T extends com.galmerex.android.biz.mine.activity.InformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  /**
   * Drops both view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.refresh = null;
  }
}
