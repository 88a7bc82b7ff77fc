/*
 * Connects ShareNewActivity's twelve annotated fields to the views of its content layout and
 * routes three kinds of event back to it. bind looks up each id in source, casts the view to the
 * field's type and stores it on the target. Grid item clicks go to the activity's onItemClick, and
 * taps on the cancel button and the top blank area go to its onClick. unbind nulls every field it
 * set.
 */
package com.galmerex.android.biz.share;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class ShareNewActivity$$ViewBinder<T extends com.galmerex.android.biz.share.ShareNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rel_preview, "field 'rel_preview'");
    target.rel_preview = finder.castView(view, R.id.rel_preview, "field 'rel_preview'");
    view = finder.findRequiredView(source, R.id.preview_content, "field 'preview_content'");
    target.preview_content = finder.castView(view, R.id.preview_content, "field 'preview_content'");
    view = finder.findRequiredView(source, R.id.horizontal_scroll, "field 'horizontal_scroll'");
    target.horizontal_scroll = finder.castView(view, R.id.horizontal_scroll, "field 'horizontal_scroll'");
    view = finder.findRequiredView(source, R.id.lin_share_channel, "field 'lin_share_channel'");
    target.lin_share_channel = finder.castView(view, R.id.lin_share_channel, "field 'lin_share_channel'");
    // Grid item taps are forwarded unchanged to the activity's onItemClick.
    view = finder.findRequiredView(source, R.id.grid, "field 'grid' and method 'onItemClick'");
    target.grid = finder.castView(view, R.id.grid, "field 'grid'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
          target.onItemClick(parent, itemView, position, id);
        }
      });
    // The cancel button and the top blank area share one onClick, which treats either one as a
    // request to close. The debouncing listener ignores a repeat tap that comes right after one it
    // has just passed on.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.common_share_title, "field 'common_share_title'");
    target.common_share_title = finder.castView(view, R.id.common_share_title, "field 'common_share_title'");
    view = finder.findRequiredView(source, R.id.share_earn, "field 'share_earn'");
    target.share_earn = finder.castView(view, R.id.share_earn, "field 'share_earn'");
    view = finder.findRequiredView(source, R.id.money_share_earn, "field 'money_share_earn'");
    target.money_share_earn = finder.castView(view, R.id.money_share_earn, "field 'money_share_earn'");
    view = finder.findRequiredView(source, R.id.share_earn_content, "field 'share_earn_content'");
    target.share_earn_content = finder.castView(view, R.id.share_earn_content, "field 'share_earn_content'");
    // share_earn_rule is bound only as a field. The activity attaches its click listener itself,
    // and only when the earn header is shown.
    view = finder.findRequiredView(source, R.id.share_earn_rule, "field 'share_earn_rule'");
    target.share_earn_rule = finder.castView(view, R.id.share_earn_rule, "field 'share_earn_rule'");
    view = finder.findRequiredView(source, R.id.top_blank, "field 'top_blank' and method 'onClick'");
    // No cast is needed because the field is declared as a plain View.
    target.top_blank = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Clears all twelve fields; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rel_preview = null;
    target.preview_content = null;
    target.horizontal_scroll = null;
    target.lin_share_channel = null;
    target.grid = null;
    target.btn_cancel = null;
    target.common_share_title = null;
    target.share_earn = null;
    target.money_share_earn = null;
    target.share_earn_content = null;
    target.share_earn_rule = null;
    target.top_blank = null;
  }
}
