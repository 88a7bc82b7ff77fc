/*
 * Binds the message center's pull-to-refresh container, list and empty view into the activity's
 * fields, failing if any id is absent. The listview id is stored in the recyclerView field, and
 * unbind nulls all three fields.
 */
package com.galmerex.android.biz.message;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class MessageCenterActivity$$ViewBinder<T extends MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshableView'");
    target.refreshableView = finder.castView(view, R.id.refresh, "field 'refreshableView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.listview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.refreshableView = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
