/*
 * Binds the product detail screen's views. bind looks up three views by ID in the source, casts
 * each to its field's type and assigns it to the activity's title bar, refresh view and
 * empty-state view fields. unbind sets those same three fields back to null.
 */
package com.galmerex.android.biz.creditor.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.uibars.TitleBarDetail;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;

/**
 * ButterKnife生成的视图绑定
 */
public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the ID is absent and names the field in the
    // message, so a layout that lacks any of these IDs makes binding fail.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.refreshableView_layout, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refreshableView_layout, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.include_view_no_network, "field 'include_view_no_network'");
    target.include_view_no_network = finder.castView(view, R.id.include_view_no_network, "field 'include_view_no_network'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.mRefreshView = null;
    target.include_view_no_network = null;
  }
}
