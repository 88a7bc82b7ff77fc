/*
 * Binds four required views of a QuickInfoFragment by resource id into its fields and clears them
 * again. bind looks up each id in source through the finder, which treats a missing view as an
 * error. It then casts the view to the field's type and assigns it. unbind nulls the same four
 * fields, so the fragment keeps no reference to the old view tree.
 */
package com.galmerex.android.biz.news.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.refresh.LimaRefreshLayout;

public class QuickInfoFragment$$ViewBinder<T extends QuickInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.refresh_tip_text, "field 'refreshTipText'");
    target.refreshTipText = finder.castView(view, R.id.refresh_tip_text, "field 'refreshTipText'");
    view = finder.findRequiredView(source, R.id.first_loading_text, "field 'firstLoadingText'");
    target.firstLoadingText = finder.castView(view, R.id.first_loading_text, "field 'firstLoadingText'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned, so a bind followed by unbind leaves no view
    // references on the target.
    target.refreshLayout = null;
    target.refreshTipText = null;
    target.firstLoadingText = null;
    target.layoutContent = null;
  }
}
