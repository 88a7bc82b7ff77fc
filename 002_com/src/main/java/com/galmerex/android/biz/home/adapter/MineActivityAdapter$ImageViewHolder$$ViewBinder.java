/*
 * Sets ImageViewHolder's img_activity field to the view with id img_activity found under the given
 * source, and findRequiredView fails if that view is absent. unbind nulls the field so the holder
 * drops its reference to the view.
 */
package com.galmerex.android.biz.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.roundedimageview.RoundedImageView;

public class MineActivityAdapter$ImageViewHolder$$ViewBinder<T extends MineActivityAdapter.ImageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.img_activity = finder.castView(finder.findRequiredView(source, R.id.img_activity, "field 'img_activity'"), R.id.img_activity, "field 'img_activity'");
  }

  @Override public void unbind(T target) {
    target.img_activity = null;
  }
}
