/*
 * bind looks up each of the three views in the source as a required view, so an absent id fails
 * with the quoted field description. It then casts each view into the matching ViewHolder field.
 * unbind nulls those same fields so the holder drops its view references.
 */
package com.galmerex.android.biz.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class LimaSayListAdapter$ViewHolder$$ViewBinder<T extends LimaSayListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_desc, "field 'textDesc'");
    target.textDesc = finder.castView(view, R.id.text_desc, "field 'textDesc'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override
  public void unbind(T target) {
    target.textTitle = null;
    target.textDesc = null;
    target.image = null;
  }
}
