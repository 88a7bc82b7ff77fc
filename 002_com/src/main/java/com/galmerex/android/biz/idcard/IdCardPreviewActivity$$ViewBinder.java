/*
 * Looks up the preview screen's index text and pager by id and casts them into the activity's
 * fields. unbind sets both fields back to null.
 */
package com.galmerex.android.biz.idcard;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class IdCardPreviewActivity$$ViewBinder<T extends com.galmerex.android.biz.idcard.IdCardPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_card_preview_index_text, "field 'indexText'");
    target.indexText = finder.castView(view, R.id.id_card_preview_index_text, "field 'indexText'");
    view = finder.findRequiredView(source, R.id.id_card_preview_pager, "field 'previewPager'");
    target.previewPager = finder.castView(view, R.id.id_card_preview_pager, "field 'previewPager'");
  }

  @Override
  public void unbind(T target) {
    target.indexText = null;
    target.previewPager = null;
  }
}
