/*
 * Fills the seven view fields of a LimaNewsAdapter.ViewHolder from an item view and clears them
 * again. bind looks up each view by its id inside source, casts it to the field's type and stores
 * it. unbind sets every field back to null so the holder stops referencing the views.
 */
package com.galmerex.android.biz.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class LimaNewsAdapter$ViewHolder$$ViewBinder<T extends LimaNewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // If findRequiredView cannot find a view, binding stops with an error, and the quoted field
    // name is the text used to describe that view.
    view = finder.findRequiredView(source, R.id.text_title_news, "field 'textTitleNews'");
    target.textTitleNews = finder.castView(view, R.id.text_title_news, "field 'textTitleNews'");
    view = finder.findRequiredView(source, R.id.text_label1, "field 'textLabel1'");
    target.textLabel1 = finder.castView(view, R.id.text_label1, "field 'textLabel1'");
    view = finder.findRequiredView(source, R.id.text_label2, "field 'textLabel2'");
    target.textLabel2 = finder.castView(view, R.id.text_label2, "field 'textLabel2'");
    view = finder.findRequiredView(source, R.id.text_source, "field 'textSource'");
    target.textSource = finder.castView(view, R.id.text_source, "field 'textSource'");
    view = finder.findRequiredView(source, R.id.image_news, "field 'imageNews'");
    target.imageNews = finder.castView(view, R.id.image_news, "field 'imageNews'");
    view = finder.findRequiredView(source, R.id.layout_content_news, "field 'layoutContentNews'");
    target.layoutContentNews = finder.castView(view, R.id.layout_content_news, "field 'layoutContentNews'");
    view = finder.findRequiredView(source, R.id.line_bellow, "field 'lineBellow'");
    // The divider is stored without a cast because its field is a plain View.
    target.lineBellow = view;
  }

  @Override
  public void unbind(T target) {
    target.textTitleNews = null;
    target.textLabel1 = null;
    target.textLabel2 = null;
    target.textSource = null;
    target.imageNews = null;
    target.layoutContentNews = null;
    target.lineBellow = null;
  }
}
