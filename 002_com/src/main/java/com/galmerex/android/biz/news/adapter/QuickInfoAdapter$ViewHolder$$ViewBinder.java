/*
 * Fills the time, share and content views of a QuickInfoAdapter.ViewHolder from an item view and
 * clears them again. bind finds each view by id inside source and casts it to its field's type,
 * and unbind sets all three fields to null.
 */
package com.galmerex.android.biz.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class QuickInfoAdapter$ViewHolder$$ViewBinder<T extends QuickInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.share_image, "field 'shareImage'");
    target.shareImage = finder.castView(view, R.id.share_image, "field 'shareImage'");
    view = finder.findRequiredView(source, R.id.content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.content_text, "field 'contentText'");
  }

  @Override
  public void unbind(T target) {
    target.timeText = null;
    target.shareImage = null;
    target.contentText = null;
  }
}
