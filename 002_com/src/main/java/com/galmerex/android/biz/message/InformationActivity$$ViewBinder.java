/*
 * Binds the message list screen's list view and pull-to-refresh container into the activity's
 * fields from the listview and refresh ids, failing if either id is absent, and nulls both fields
 * in unbind.
 */
package com.galmerex.android.biz.message;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class InformationActivity$$ViewBinder<T extends InformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.refresh = null;
  }
}
