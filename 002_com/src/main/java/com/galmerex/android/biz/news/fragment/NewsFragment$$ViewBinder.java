/*
 * Fills NewsFragment's refresh layout, refresh tip text and content layout from its root view by
 * id, casting each to its field's type. unbind sets the three fields back to null so the fragment
 * drops its view references.
 */
package com.galmerex.android.biz.news.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.refresh.LimaRefreshLayout;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    // The explicit type argument fixes the cast target to LimaRefreshLayout.
    target.refreshLayout = finder.<LimaRefreshLayout>castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.refresh_tip_text, "field 'refreshTipText'");
    target.refreshTipText = finder.castView(view, R.id.refresh_tip_text, "field 'refreshTipText'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.refreshTipText = null;
    target.layoutContent = null;
  }
}
