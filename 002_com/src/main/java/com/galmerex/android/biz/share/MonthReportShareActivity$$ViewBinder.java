/*
 * Connects MonthReportShareActivity's annotated fields to the views of its content layout and
 * routes their events back to it. bind looks up each id in source, where findRequiredView expects
 * the view to exist. It casts each view to the field's type and stores it on the target. The close
 * view and the grid also get listeners that forward to the activity's onClick and onItemClick.
 * unbind nulls the same six fields so the views can be released.
 */
package com.galmerex.android.biz.share;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class MonthReportShareActivity$$ViewBinder<T extends com.galmerex.android.biz.share.MonthReportShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rel_preview, "field 'rel_preview'");
    target.rel_preview = finder.castView(view, R.id.rel_preview, "field 'rel_preview'");
    view = finder.findRequiredView(source, R.id.preview_content, "field 'preview_content'");
    target.preview_content = finder.castView(view, R.id.preview_content, "field 'preview_content'");
    // The close view is both a field and a click target. The debouncing listener drops a tap that
    // comes right after one it has just passed on, so a quick burst of taps does not run onClick
    // repeatedly.
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.horizontal_scroll, "field 'horizontal_scroll'");
    target.horizontal_scroll = finder.castView(view, R.id.horizontal_scroll, "field 'horizontal_scroll'");
    view = finder.findRequiredView(source, R.id.lin_share_channel, "field 'lin_share_channel'");
    target.lin_share_channel = finder.castView(view, R.id.lin_share_channel, "field 'lin_share_channel'");
    // The grid is cast to AdapterView because the activity handles item clicks on it, not plain
    // clicks.
    view = finder.findRequiredView(source, R.id.grid, "field 'grid' and method 'onItemClick'");
    target.grid = finder.castView(view, R.id.grid, "field 'grid'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
          target.onItemClick(parent, itemView, position, id);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rel_preview = null;
    target.preview_content = null;
    target.close = null;
    target.horizontal_scroll = null;
    target.lin_share_channel = null;
    target.grid = null;
  }
}
