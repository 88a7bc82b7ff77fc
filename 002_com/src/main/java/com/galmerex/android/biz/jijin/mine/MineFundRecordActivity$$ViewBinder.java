/*
 * Binds the single refresh_layout view of MineFundRecordActivity to its refreshLayout field,
 * failing with the quoted description when the id is missing or is not a LimaRefreshLayout, and
 * clears that field again in unbind.
 */
package com.galmerex.android.biz.jijin.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.refresh.LimaRefreshLayout;

public class MineFundRecordActivity$$ViewBinder<T extends MineFundRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.<LimaRefreshLayout>castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
  }
}
