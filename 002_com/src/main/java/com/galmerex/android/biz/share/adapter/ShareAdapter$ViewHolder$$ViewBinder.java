/*
 * Binds the share list row's image and text views to a holder and clears them again. bind looks up
 * each view by id and casts it into the matching holder field. unbind drops both references so the
 * holder no longer keeps the views.
 */
package com.galmerex.android.biz.share.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class ShareAdapter$ViewHolder$$ViewBinder<T extends ShareAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the row, and the quoted field name appears
   * in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_share, "field 'image_share'");
    target.image_share = finder.castView(view, R.id.image_share, "field 'image_share'");
    view = finder.findRequiredView(source, R.id.text_share, "field 'text_share'");
    target.text_share = finder.castView(view, R.id.text_share, "field 'text_share'");
  }

  @Override public void unbind(T target) {
    target.image_share = null;
    target.text_share = null;
  }
}
