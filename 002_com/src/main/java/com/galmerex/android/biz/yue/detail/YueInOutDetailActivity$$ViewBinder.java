/*
 * Fills the activity's two view fields: bind looks up each view by id in source, requiring it to
 * exist, casts it to the pull-to-refresh layout or the drop-down selector type, and stores it on
 * the target.
 */
package com.galmerex.android.biz.yue.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.refresh.LimaRefreshLayout;
import com.galmerex.android.common.widget.view.DropDownSelectView;

public class YueInOutDetailActivity$$ViewBinder<T extends com.galmerex.android.biz.yue.detail.YueInOutDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = (LimaRefreshLayout) finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = (View) finder.findRequiredView(source, R.id.dropDownSelectView, "field 'dropDownSelectView'");
    target.dropDownSelectView = (DropDownSelectView) finder.castView(view, R.id.dropDownSelectView, "field 'dropDownSelectView'");
  }

  /**
   * Clears both fields so the target stops holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.refreshView = null;
    target.dropDownSelectView = null;
  }
}
