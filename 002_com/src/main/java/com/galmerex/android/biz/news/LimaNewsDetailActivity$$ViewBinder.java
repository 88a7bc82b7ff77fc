/*
 * Binds the news detail screen's five view fields to their views in its layout: the body
 * container, title, source line, content and disclaimer text. It also clears them again on unbind.
 * Each view is found as required and cast to its field's type.
 */
package com.galmerex.android.biz.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class LimaNewsDetailActivity$$ViewBinder<T extends LimaNewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout_body id fills layoutBody, the container that showDetail makes visible once the
    // detail has loaded.
    view = finder.findRequiredView(source, R.id.layout_body, "field 'layoutBody'");
    target.layoutBody = finder.castView(view, R.id.layout_body, "field 'layoutBody'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_source, "field 'textSource'");
    target.textSource = finder.castView(view, R.id.text_source, "field 'textSource'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.text_declare, "field 'textDeclare'");
    target.textDeclare = finder.castView(view, R.id.text_declare, "field 'textDeclare'");
  }

  /**
   * Sets every bound field to null so the activity keeps no views after unbind.
   */
  @Override public void unbind(T target) {
    target.layoutBody = null;
    target.textTitle = null;
    target.textSource = null;
    target.textContent = null;
    target.textDeclare = null;
  }
}
