/*
 * Binds the four views of one news list row into IndexNewsAdapter.ViewHolder's fields, and unbind
 * clears them again. bind looks up each id in source through the finder's required-view call,
 * casts the view to the field's type and assigns it. unbind sets the same four fields to null so
 * the holder no longer holds references to those views.
 */
package com.galmerex.android.biz.home.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class IndexNewsAdapter$ViewHolder$$ViewBinder<T extends IndexNewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup is given the field name as a description, which the finder can use when it reports
   * a missing id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.textTitleNews = finder.castView((View) finder.findRequiredView(source, R.id.text_title_news, "field 'textTitleNews'"), R.id.text_title_news, "field 'textTitleNews'");

    target.textDateNews = finder.castView((View) finder.findRequiredView(source, R.id.text_date_news, "field 'textDateNews'"), R.id.text_date_news, "field 'textDateNews'");

    target.imageNews = finder.castView((View) finder.findRequiredView(source, R.id.image_news, "field 'imageNews'"), R.id.image_news, "field 'imageNews'");

    target.layoutContentNews = finder.castView((View) finder.findRequiredView(source, R.id.layout_content_news, "field 'layoutContentNews'"), R.id.layout_content_news, "field 'layoutContentNews'");
  }

  @Override public void unbind(T target) {
    target.textTitleNews = null;
    target.textDateNews = null;
    target.imageNews = null;
    target.layoutContentNews = null;
  }
}
