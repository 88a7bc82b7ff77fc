/*
 * Binds OrderMarkActivity's content, text_num and preserve fields by required id lookup and cast,
 * and clears them in unbind. A missing id or mismatched type stops bind.
 */
package com.galmerex.android.biz.creditor.order;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class OrderMarkActivity$$ViewBinder<T extends OrderMarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.text_num, "field 'text_num'");
    target.text_num = finder.castView(view, R.id.text_num, "field 'text_num'");
    view = finder.findRequiredView(source, R.id.preserve, "field 'preserve'");
    target.preserve = finder.castView(view, R.id.preserve, "field 'preserve'");
  }

  /**
   * unbind nulls the same three fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.content = null;
    target.text_num = null;
    target.preserve = null;
  }
}
