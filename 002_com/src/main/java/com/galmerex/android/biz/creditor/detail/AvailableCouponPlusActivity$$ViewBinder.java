/*
 * Binds AvailableCouponPlusActivity's list, title, explanation text and back image to their views
 * under source. Clicks on the back image go to the target's onClick through a listener that drops
 * rapid repeated taps. A missing view makes findRequiredView fail with the quoted description;
 * unbind nulls the four fields but leaves the click listener on the view.
 */
package com.galmerex.android.biz.creditor.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class AvailableCouponPlusActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.detail.AvailableCouponPlusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.text_explain, "field 'text_explain'");
    target.text_explain = finder.castView(view, R.id.text_explain, "field 'text_explain'");
    // Only the back image gets a click handler; the list and the texts are plain field bindings.
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back' and method 'onClick'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.text_title = null;
    target.text_explain = null;
    target.image_back = null;
  }
}
